/*
 * Counts down and writes the remaining time as minutes:seconds:milliseconds into the arcade
 * activity's timer TextView, then calls the activity's end handler when time runs out. isRunning
 * becomes true at the first tick and false at finish.
 */
package com.zalvevex.chris.atoz.Utility;

import android.os.CountDownTimer;

import com.zalvevex.chris.atoz.ArcadeActivity;

import java.util.concurrent.TimeUnit;

public class MyCountDownTimer extends CountDownTimer{
ArcadeActivity act;
    public boolean isRunning = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval,ArcadeActivity act){
        super(millisInFuture,countDownInterval);
        this.act = act;
    }

    @Override
    public void onTick(long millis) {
        isRunning = true;
        try{
            // Example: 75,250 ms gives 1 minute, 75 − 60 = 15 seconds and 75250 − 75000 = 250 ms,
            // shown as "01:15:250".
            String msm = String.format("%02d:%02d:%03d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.
                            toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
                    TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.
                            toMillis(TimeUnit.MILLISECONDS.toSeconds(millis)));
            act.tvtimer.setText(msm);
        }
        catch(Exception exp){
            exp.getMessage();
        }
    }


    @Override
    public void onFinish() {
        isRunning = false;
        act.mytimerendact();
    }
}
