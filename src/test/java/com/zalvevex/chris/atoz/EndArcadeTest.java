/*
 * Robolectric tests of EndArcadeActivity, started directly with a fixed result: Spanish,
 * Backwards, GameLvl 8, 83456 ms taken and 00:12:345 left. They check the texts for a win and for
 * each way of losing, which level Next or Retry starts, Exit and Back, and that the leaderboard
 * opens only while signed in and started.
 */
package com.zalvevex.chris.atoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The result screen, Next / Retry, Exit and Back, leaderboards and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class EndArcadeTest {
    /**
     * success 1 is a win. On a loss, lives 0 means the lives ran out and any other count means the
     * time ran out.
     */
    private EndArcadeActivity end(int success, int lives, int lvlselect) {
        return Flow.start(EndArcadeActivity.class, new Intent().putExtra("Lang", 2).putExtra("Order", "Backwards")
                .putExtra("Success", success).putExtra("lives", lives).putExtra("lvlselect", lvlselect)
                .putExtra("GameLvl", 8).putExtra("compltedtime", 83456L).putExtra("endtime", "00:12:345"));
    }

    private String text(EndArcadeActivity end, int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }

    @After
    public void signOut() {
        // Clears the test sign-in so a signed-in player does not carry into the next test.
        GoogleApiClient.signInForTest(null);
    }

    @Test
    public void successShowsTimeAndKeepsBest() {
        EndArcadeActivity end = end(1, 3, 0);
        // A win with lvlselect 0 shows one less than GameLvl, because the arcade then sends the
        // next level as GameLvl.
        assertEquals("Level 7", text(end, R.id.tVdescresult));
        assertEquals("Completed", text(end, R.id.tVtimeresult));
        assertEquals(0xFF2E7D32, ((TextView) end.findViewById(R.id.tVtimeresult)).getCurrentTextColor());
        // 83456 ms reads 01:23:456, and a win stores that time under BestTime_bsp, the key for
        // Backwards in Spanish.
        assertEquals("Completed in 01:23:456", text(end, R.id.tVtimeresult2));
        assertEquals("Next", text(end, R.id.RetryArcadebtn));
        assertEquals(83456, Flow.prefs().getLong("BestTime_bsp", 0));
    }

    @Test
    public void failureTexts() {
        EndArcadeActivity noLives = end(0, 0, 5);
        // A loss with lvlselect 5 names GameLvl unchanged, Level 8.
        assertEquals("Level 8", text(noLives, R.id.tVdescresult));
        assertEquals("Failed", text(noLives, R.id.tVtimeresult));
        assertEquals(0xFFC62828, ((TextView) noLives.findViewById(R.id.tVtimeresult)).getCurrentTextColor());
        assertEquals("You ran out of lives", text(noLives, R.id.tVtimeresult1));
        // On a loss the second line shows endtime as the time that remained.
        assertEquals("Remaining time: 00:12:345", text(noLives, R.id.tVtimeresult2));
        EndArcadeActivity timeUp = end(0, 2, 5);
        // With lives left, the out-of-lives line is hidden and the time-up text takes its place; a
        // loss stores no best time.
        assertEquals(View.GONE, timeUp.findViewById(R.id.tVtimeresult1).getVisibility());
        assertEquals("Time is up", text(timeUp, R.id.tVtimeresult2));
        assertFalse(Flow.prefs().contains("BestTime_bsp"));
    }

    @Test
    public void nextAfterTheAdStartsNextLevel() {
        EndArcadeActivity end = end(1, 3, 5);
        end.findViewById(R.id.RetryArcadebtn).performClick();
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(ArcadeActivity.class.getName(), next.getComponent().getClassName());
        // After a win, Next opens the arcade at lvlselect plus one in the same language, and only
        // one activity is started.
        assertEquals(6, next.getIntExtra("lvlselect", 0));
        assertEquals(2, next.getIntExtra("Lang", 0));
        assertNull(shadowOf(end).getNextStartedActivity());

        EndArcadeActivity last = end(1, 3, 190);
        last.findViewById(R.id.RetryArcadebtn).performClick();
        // At lvlselect 190, Next starts 190 again rather than 191.
        assertEquals(190, shadowOf(last).getNextStartedActivity().getIntExtra("lvlselect", 0));

        EndArcadeActivity failed = end(0, 0, 5);
        failed.findViewById(R.id.RetryArcadebtn).performClick();
        // After a loss the button replays the same level.
        assertEquals(5, shadowOf(failed).getNextStartedActivity().getIntExtra("lvlselect", 0));
    }

    @Test
    public void adFreeRetryKeepsStoredProgressLevel() {
        Flow.prefs().edit().putBoolean("AddFree", true).apply();
        // With AddFree set the button starts the arcade at once. A lvlselect of 0 is not passed
        // on, so the arcade reads 0 and plays stored progress.
        EndArcadeActivity end = end(0, 0, 0);
        end.findViewById(R.id.RetryArcadebtn).performClick();
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(ArcadeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("lvlselect"));
        assertTrue(end.isFinishing());
    }

    @Test
    public void exitAndBackOpenMain() {
        EndArcadeActivity end = end(1, 3, 0);
        end.findViewById(R.id.ExitArcadebtn).performClick();
        Flow.follow(end, MainActivity.class);
        EndArcadeActivity back = end(1, 3, 0);
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Flow.follow(back, MainActivity.class);
    }

    @Test
    public void leaderboardNeedsSignIn() {
        EndArcadeActivity end = end(1, 3, 0);
        // With no signed-in player, starting the screen shows a sign-in error dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(end.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());
        end.findViewById(R.id.Leaderendbtn).performClick();
        assertEquals("Sign In Required", ShadowToast.getTextOfLatestToast());
        // When not signed in, the leaderboard tap shows a toast and starts nothing.
        assertNull(shadowOf(end).getNextStartedActivityForResult());

        GoogleApiClient.signInForTest("player");
        ActivityController<EndArcadeActivity> signedIn =
                Robolectric.buildActivity(EndArcadeActivity.class, end.getIntent()).setup();
        signedIn.get().findViewById(R.id.Leaderendbtn).performClick();
        Intent board = shadowOf(signedIn.get()).getNextStartedActivityForResult().intent;
        // When signed in, the tap opens the Backwards Spanish leaderboard for a result.
        assertEquals("leaderboard-bspanish", board.getStringExtra("leaderboardId"));
        signedIn.pause().stop();
        signedIn.get().findViewById(R.id.Leaderendbtn).performClick();
        // While stopped the tap does nothing; after restart, resume and idling the main looper it
        // works again.
        assertNull(shadowOf(signedIn.get()).getNextStartedActivityForResult());
        signedIn.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.get().findViewById(R.id.Leaderendbtn).performClick();
        assertNotNull(shadowOf(signedIn.get()).getNextStartedActivityForResult());
    }

    @Test
    public void explicitSignOutSkipsConnecting() {
        Flow.prefs().edit().putBoolean("ExplicitSignOut", true).apply();
        end(1, 3, 0);
        // With ExplicitSignOut stored the screen skips connecting, so no sign-in dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
