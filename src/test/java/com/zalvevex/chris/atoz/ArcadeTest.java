/*
 * Robolectric tests of ArcadeActivity: a full level reached from the launcher, the seeded board,
 * losing all lives, the countdown running out and leaving mid-run. Runs start through Flow, and
 * the result Bundle handed to EndArcadeActivity is read from the next started activity.
 */
package com.zalvevex.chris.atoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvevex.chris.atoz.Utility.MyShuffle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** The arcade run, its board, lives and countdown. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {
    private static final String EN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ArcadeActivity run(int lang, int lvlselect) {
        // Lang 1 is English; a lvlselect of 0 plays the stored progress.
        return Flow.start(ArcadeActivity.class, new Intent().putExtra("Lang", lang).putExtra("lvlselect", lvlselect));
    }

    @Test
    public void levelFromLauncherToResult() {
        ArcadeActivity run = Flow.fromLauncher(R.id.Arcadebtn, ArcadeActivity.class);
        for (char c : EN.toCharArray()) {
            // Advancing the clock 200 ms before each tap makes 26 taps take at least 5200 ms, the
            // lower bound checked below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Flow.letter(run, c).performClick();
        }
        // Fresh progress is 1, so winning level 1 stores 2 and reports GameLvl 2, while the result
        // screen still names the level played, Level 1.
        assertEquals(2, Flow.prefs().getInt("gamelvl_en", 1));
        Bundle result = shadowOf(run).peekNextStartedActivity().getExtras();
        assertEquals(0, result.getInt("lvlselect"));
        assertEquals(2, result.getInt("GameLvl"));
        assertEquals(1, result.getInt("Success"));
        assertEquals(3, result.getInt("lives"));
        long taken = result.getLong("compltedtime");
        assertTrue(taken >= 26 * 200 && taken < 10000);
        assertEquals("Ordered", result.getString("Order"));
        EndArcadeActivity end = Flow.follow(run, EndArcadeActivity.class);
        assertEquals("Completed", ((TextView) end.findViewById(R.id.tVtimeresult)).getText().toString());
        assertEquals("Level 1", ((TextView) end.findViewById(R.id.tVdescresult)).getText().toString());
        // The result screen formats compltedtime as seconds and milliseconds, so for example 5234
        // ms reads 00:05:234.
        assertEquals(String.format("Completed in 00:%02d:%03d", taken / 1000, taken % 1000),
                ((TextView) end.findViewById(R.id.tVtimeresult2)).getText().toString());
    }

    @Test
    public void boardIsTheLevelsSeededShuffle() {
        // The same seed gives the same permutation and another seed gives a different one. Sorting
        // restores the alphabet, so no letter is lost or repeated.
        String level2 = new MyShuffle(EN, 2).shuffle(EN);
        assertEquals(level2, new MyShuffle(EN, 2).shuffle(EN));
        assertNotEquals(level2, new MyShuffle(EN, 3).shuffle(EN));
        char[] sorted = level2.toCharArray();
        Arrays.sort(sorted);
        assertEquals(EN, new String(sorted));
        ArcadeActivity run = run(1, 2);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) run.findViewById(R.id.board)).getChildAt(0);
        // The board's first button shows the first letter of that shuffle.
        assertEquals(level2.substring(0, 1), ((TextView) firstRow.getChildAt(0)).getText().toString());
    }

    @Test
    public void thirdWrongTapEndsTheRun() {
        Flow.prefs().edit().putInt("gamelvl_en", 5).apply();
        ArcadeActivity run = run(1, 3);
        // A is due first, so it counts as right; C is then tapped twice while B is due, costing
        // two lives.
        Flow.letter(run, 'A').performClick();
        Flow.letter(run, 'C').performClick();
        Flow.letter(run, 'C').performClick();
        assertEquals("Lives: 1", ((TextView) run.findViewById(R.id.tVinfo)).getText().toString());
        // The third wrong tap empties lives and ends the run. A lost level 3 below progress 5
        // reports GameLvl 3 and leaves progress at 5.
        Flow.letter(run, 'Z').performClick();
        Bundle result = shadowOf(run).getNextStartedActivity().getExtras();
        assertEquals(0, result.getInt("Success"));
        assertEquals(0, result.getInt("lives"));
        assertEquals(3, result.getInt("GameLvl"));
        assertEquals(3, result.getInt("lvlselect"));
        assertEquals(5, Flow.prefs().getInt("gamelvl_en", 1));
    }

    @Test
    public void countdownEndFailsWithLivesLeft() {
        ArcadeActivity run = run(3, 0);
        // Halfway through, the countdown shows 29 or 30 seconds left; 31 more seconds pass the
        // 60-second end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(run.tvtimer.getText().toString().matches("00:(29|30):\\d{3}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Bundle result = shadowOf(run).getNextStartedActivity().getExtras();
        assertEquals(0, result.getInt("Success"));
        assertEquals(3, result.getInt("lives"));
        assertEquals(1, result.getInt("GameLvl"));
        // endtime is the countdown text when the run ended, here with no seconds left.
        assertTrue(result.getString("endtime").matches("00:00:\\d{3}"));
        assertTrue(run.isFinishing());
    }

    @Test
    public void leavingTheScreenStopsTheCountdown() {
        ActivityController<ArcadeActivity> controller =
                Robolectric.buildActivity(ArcadeActivity.class, new Intent().putExtra("Lang", 1)).setup();
        controller.pause().stop();
        // onStop has cancelled the timer, so a full countdown passes without a result screen being
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }
}
