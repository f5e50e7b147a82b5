/*
 * Robolectric tests of the menus: MainActivity's Play button, ModActivity's mode buttons and Back,
 * and AlphaActivity's language list with its order radio buttons and arcade level picker. Choices
 * are checked through the intents each screen starts and the toasts shown when a choice is locked.
 */
package com.zalvevex.chris.atoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zalvevex.chris.atoz.Model.Lang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start, the mode and the language, order and level choices. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private AlphaActivity alpha(int arcade) {
        // Arcade 1 opens the language list for the arcade and 0 opens it for the timed run.
        return Flow.start(AlphaActivity.class, new Intent().putExtra("Arcade", arcade));
    }

    private void pick(AlphaActivity alpha, int row) {
        ListView list = alpha.findViewById(R.id.lVLang);
        // List rows map to Lang as row plus one: 0 is English, 1 Spanish and 2 Arabic.
        list.performItemClick(null, row, row);
    }

    @Test
    public void playOpensModeSelect() {
        MainActivity main = Flow.start(MainActivity.class, new Intent());
        // Starting the launcher screen must leave AppLifeCycle set to true.
        assertTrue(Flow.prefs().getBoolean("AppLifeCycle", false));
        main.findViewById(R.id.Playbtn).performClick();
        Flow.follow(main, ModActivity.class);
    }

    @Test
    public void modeButtonsAndBack() {
        ModActivity mod = Flow.start(ModActivity.class, new Intent());
        mod.findViewById(R.id.Arcadebtn).performClick();
        // Arcade is passed as 1 for the arcade button and 0 for the timed one.
        assertEquals(1, shadowOf(mod).getNextStartedActivity().getIntExtra("Arcade", -1));
        mod.findViewById(R.id.Timebtn).performClick();
        assertEquals(0, shadowOf(mod).getNextStartedActivity().getIntExtra("Arcade", -1));
        mod.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Flow.follow(mod, MainActivity.class);
        // Back opens MainActivity and finishes the mode screen.
        assertTrue(mod.isFinishing());
    }

    @Test
    public void timedModeStartsOrderedGame() {
        AlphaActivity alpha = alpha(0);
        ListView list = alpha.findViewById(R.id.lVLang);
        assertEquals(3, list.getCount());
        assertEquals("Arabic", ((Lang) list.getItemAtPosition(2)).Desc);
        // The level picker stays hidden for the timed run.
        assertEquals(View.GONE, alpha.findViewById(R.id.lvl_layout).getVisibility());
        pick(alpha, 1);
        Intent game = shadowOf(alpha).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("Lang", 0));
        // Without touching the radio buttons the order is Ordered.
        assertEquals("Ordered", game.getStringExtra("Order"));
    }

    @Test
    public void backwardsAndRandomUnlockWithProgress() {
        // Only Spanish progress is raised to 60, so English stays at the default 1.
        Flow.prefs().edit().putInt("gamelvl_sp", 60).apply();
        AlphaActivity alpha = alpha(0);
        alpha.findViewById(R.id.radio_back).performClick();
        pick(alpha, 0);
        // Backwards in English is locked below level 60, with a toast and no activity started.
        assertEquals("Order Locked\nUnlock At level 60", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alpha).getNextStartedActivity());
        alpha.findViewById(R.id.radio_rand).performClick();
        pick(alpha, 1);
        // Random needs level 120, so Spanish at 60 is still locked, while Backwards in Spanish at
        // 60 opens.
        assertEquals("Order Locked\nUnlock At level 120", ShadowToast.getTextOfLatestToast());
        alpha.findViewById(R.id.radio_back).performClick();
        pick(alpha, 1);
        assertEquals("Backwards", shadowOf(alpha).getNextStartedActivity().getStringExtra("Order"));
    }

    @Test
    public void arcadeLevelPickerAndLock() {
        AlphaActivity locked = alpha(1);
        // With Arabic progress at the default 1, the arcade shows neither the order radio group
        // nor the level picker.
        assertEquals(View.GONE, locked.findViewById(R.id.rg_layout).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.lvl_layout).getVisibility());

        Flow.prefs().edit().putInt("gamelvl_ar", 10).apply();
        AlphaActivity alpha = alpha(1);
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.lvl_layout).getVisibility());
        NumberPicker picker = alpha.findViewById(R.id.numberPicker);
        picker.setValue(11);
        pick(alpha, 2);
        // A level above stored progress is refused with a toast, and the screen stays open.
        assertEquals("Level Locked!", ShadowToast.getTextOfLatestToast());
        assertFalse(alpha.isFinishing());
        picker.setValue(10);
        pick(alpha, 2);
        Intent arcade = shadowOf(alpha).getNextStartedActivity();
        assertEquals(ArcadeActivity.class.getName(), arcade.getComponent().getClassName());
        assertEquals(3, arcade.getIntExtra("Lang", 0));
        // A level up to stored progress is passed as lvlselect, with Lang 3 for the Arabic row.
        assertEquals(10, arcade.getIntExtra("lvlselect", 0));
    }

    @Test
    public void backFromLanguagesOpensModeSelect() {
        AlphaActivity alpha = alpha(1);
        alpha.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back from the language list opens ModActivity.
        Flow.follow(alpha, ModActivity.class);
    }
}
