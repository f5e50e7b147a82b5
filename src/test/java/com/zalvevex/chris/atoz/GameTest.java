/*
 * Robolectric tests of GameActivity in Ordered, Backwards and Random order, started directly or
 * from the launcher. They check the result Bundle and the best time stored for each order.
 */
package com.zalvevex.chris.atoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The timed run in each order. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String EN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private GameActivity run(String order) {
        return Flow.start(GameActivity.class, new Intent().putExtra("Lang", 1).putExtra("Order", order));
    }

    private void tap(GameActivity run, String letters) {
        for (char c : letters.toCharArray()) {
            // Waiting 100 ms before each tap puts 26 taps at no less than 2600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Flow.letter(run, c).performClick();
        }
    }

    private long bestTime(String order) {
        GameActivity run = run(order);
        tap(run, new StringBuilder(EN).reverse().toString());
        Flow.follow(run, EndArcadeActivity.class);
        // Returns 600000 when no best time for Backwards in English is stored.
        return Flow.prefs().getLong("BestTime_ben", 600000);
    }

    @Test
    public void orderedRunFromLauncher() {
        GameActivity run = Flow.fromLauncher(R.id.Timebtn, GameActivity.class);
        tap(run, EN);
        // The clock stops at endRun, so after at least 2.6 s it reads between two and nine
        // seconds.
        assertTrue(((TextView) run.findViewById(R.id.tVtimer)).getText().toString().matches("00:0[2-9]:\\d{3}"));
        Bundle result = shadowOf(run).peekNextStartedActivity().getExtras();
        assertEquals("Ordered", result.getString("Order"));
        assertEquals(1, result.getInt("Success"));
        // GameLvl carries the stored progress, which is 1 when none is stored.
        assertEquals(1, result.getInt("GameLvl"));
        EndArcadeActivity end = Flow.follow(run, EndArcadeActivity.class);
        assertEquals("Completed", ((TextView) end.findViewById(R.id.tVtimeresult)).getText().toString());
        // The first win in order stores its time as the best under BestTime_en.
        assertEquals(result.getLong("compltedtime"), Flow.prefs().getLong("BestTime_en", 0));
    }

    @Test
    public void backwardsBestTimeKeptOnlyWhenFaster() {
        Flow.prefs().edit().putInt("gamelvl_en", 60).apply();
        long first = bestTime("Backwards");
        assertTrue(first >= 2600 && first < 10000);
        Flow.prefs().edit().putLong("BestTime_ben", 2000).apply();
        // A stored 2000 ms beats any run of at least 2600 ms, so it is kept.
        assertEquals(2000, bestTime("Backwards"));
    }

    @Test
    public void randomRunFollowsShownLetterAndIgnoresWrongTaps() {
        GameActivity run = run("Random");
        TextView next = run.findViewById(R.id.tVinfo);
        String shown = next.getText().toString();
        // Picks the letter after the shown one, wrapping Z to A, which is never the letter due.
        char wrong = EN.charAt((EN.indexOf(shown.charAt(shown.length() - 1)) + 1) % 26);
        Flow.letter(run, wrong).performClick();
        // A wrong tap neither moves on nor hides the letter.
        assertEquals(shown, next.getText().toString());
        assertEquals(View.VISIBLE, Flow.letter(run, wrong).getVisibility());
        for (int i = 0; i < 26; i++) {
            String text = next.getText().toString();
            // Tapping the letter named at the end of tvinfo, 26 times, completes the run.
            Flow.letter(run, text.charAt(text.length() - 1)).performClick();
        }
        assertEquals("Random", shadowOf(run).getNextStartedActivity().getStringExtra("Order"));
        // Only one result screen is started.
        assertNull(shadowOf(run).getNextStartedActivity());
    }
}
