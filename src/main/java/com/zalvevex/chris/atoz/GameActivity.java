/*
 * Runs the timed game. onCreate builds sequence from the Order extra, fills the board and starts
 * tick, which reposts itself every 10 ms to show the time elapsed since fillBoard. Each right tap
 * shows the next letter and wrong taps change nothing. endRun stops the clock before passing the
 * order and stored progress to showResult.
 */
package com.zalvevex.chris.atoz;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.zalvevex.chris.atoz.Utility.MyShuffle;

import java.util.concurrent.TimeUnit;

/**
 * Timed run: a new random board, tapped in the chosen order while a clock shows the time taken.
 */
public class GameActivity extends BoardActivity {
    String order;
    Handler clock = new Handler();
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            long millis = SystemClock.elapsedRealtime() - starttime;
            // Shows minutes, seconds within the minute and milliseconds, so 83456 ms reads
            // 01:23:456.
            tvtimer.setText(String.format("%02d:%02d:%03d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % 60, millis % 1000));
            clock.postDelayed(this, 10);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = bundle.getString("Order");
        // The Order extra must be present; any value other than Backwards or Random plays the
        // alphabet in order.
        if (order.equals("Backwards"))
            sequence = new StringBuilder(alphabet).reverse().toString();
        else if (order.equals("Random"))
            sequence = new MyShuffle(alphabet, 0).shuffle(alphabet);
        else
            sequence = alphabet;
        fillBoard(new MyShuffle(alphabet, 0).shuffle(alphabet));
        rightTap();
        tick.run();
    }

    @Override
    void rightTap() {
        tvinfo.setText(getString(R.string.Next_letter, String.valueOf(sequence.charAt(next))));
    }

    @Override
    void wrongTap() {
    }

    @Override
    void endRun(boolean success) {
        // Stopping the clock first leaves the final elapsed time on tvtimer.
        clock.removeCallbacks(tick);
        Bundle extras = new Bundle();
        extras.putString("Order", order);
        showResult(success, progress(), extras);
    }

    @Override
    protected void onDestroy() {
        clock.removeCallbacks(tick);
        super.onDestroy();
    }
}
