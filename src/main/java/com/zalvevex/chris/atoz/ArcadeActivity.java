/*
 * Runs one arcade level. onCreate picks the level, seeds the board shuffle with it and starts a
 * 60-second countdown. BoardActivity.tap reports wrong taps here, each costing a life, and reports
 * the last right tap through endRun. The countdown ends through mytimerendact. endRun cancels the
 * timer, stores progress on a qualifying win and hands the result to showResult.
 */
package com.zalvevex.chris.atoz;

import android.os.Bundle;

import com.zalvevex.chris.atoz.Utility.MyCountDownTimer;
import com.zalvevex.chris.atoz.Utility.MyShuffle;

/**
 * Arcade run: a level's fixed board, tapped in alphabet order against a countdown, with 3 lives.
 */
public class ArcadeActivity extends BoardActivity {
    MyCountDownTimer timer;
    int lvlselect,level;
    int lives = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lvlselect 0 (or missing) plays the language's stored progress.
        lvlselect = bundle.getInt("lvlselect");
        level = lvlselect;
        if (level == 0)
            level = progress();
        sequence = alphabet;
        tvinfo.setText(getString(R.string.Lives, lives));
        // Seeding with the level number makes the same level give the same board on every play.
        fillBoard(new MyShuffle(alphabet, level).shuffle(alphabet));
        // Counts down 60000 ms and calls back mytimerendact on this activity when it reaches zero.
        timer = new MyCountDownTimer(60000, 10, this);
        timer.start();
    }

    @Override
    void rightTap() {
    }

    @Override
    void wrongTap() {
        lives--;
        tvinfo.setText(getString(R.string.Lives, lives));
        if (lives == 0)
            endRun(false);
    }

    /**
     * Called by MyCountDownTimer when the countdown reaches zero.
     */
    public void mytimerendact(){
        if (!ended)
            endRun(false);
    }

    @Override
    void endRun(boolean success) {
        timer.cancel();
        int gamelvl = level;
        // Only a win at or above stored progress advances it: with progress 1, winning level 1
        // stores 2, while winning level 1 at progress 5 stores nothing.
        if (success && level >= progress()) {
            prefs.edit().putInt(PROGRESS_KEYS[lang - 1], level + 1).apply();
            if (lvlselect == 0)
                gamelvl = level + 1;
        }
        Bundle extras = new Bundle();
        extras.putInt("lvlselect", lvlselect);
        extras.putInt("lives", lives);
        extras.putString("endtime", tvtimer.getText().toString());
        // The board is taken in alphabet order, so the result is kept under that order.
        extras.putString("Order", "Ordered");
        showResult(success, gamelvl, extras);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen abandons the run, so no result screen opens later on its own.
        if (!ended) {
            timer.cancel();
            finish();
        }
    }
}
