/*
 * Test helpers that drive the app through its screens. start builds an activity through setup, and
 * follow checks and opens the activity that a screen started. fromLauncher chains follow from
 * MainActivity to a run, and letter finds a board button. Each screen is a separate Robolectric
 * instance, so each hand-off goes through the recorded intent.
 */
package com.zalvevex.chris.atoz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app as a user does: the screen that an activity started next, and the board's letters. */
final class Flow {
    static SharedPreferences prefs() {
        // Opens the same preference file the app writes, so tests can seed and read progress and
        // best times.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.zalvevex.chris.atoz", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the intent at the requested screen while keeping its extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Asserts that from started the given screen next, and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent off the started-activity queue, so the same intent is not seen twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** From the launcher: Play, the given mode button, then English. */
    static <T extends Activity> T fromLauncher(int modeButton, Class<T> run) {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.Playbtn).performClick();
        ModActivity mod = follow(main, ModActivity.class);
        mod.findViewById(modeButton).performClick();
        AlphaActivity alpha = follow(mod, AlphaActivity.class);
        ((ListView) alpha.findViewById(R.id.lVLang)).performItemClick(null, 0, 0);
        return follow(alpha, run);
    }

    static Button letter(Activity run, char c) {
        ViewGroup board = run.findViewById(R.id.board);
        for (int r = 0; r < board.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) board.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                Button b = (Button) row.getChildAt(i);
                // Hidden letters are still found; the first button whose text starts with c is
                // returned.
                if (b.getText().charAt(0) == c)
                    return b;
            }
        }
        throw new AssertionError("no letter " + c);
    }
}
