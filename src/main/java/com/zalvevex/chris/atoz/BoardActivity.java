/*
 * Holds what both runs share. onCreate reads Lang and picks its alphabet; the subclass then sets
 * sequence and calls fillBoard. Every letter button routes to tap, which compares the letter with
 * sequence at index next and calls the subclass hooks rightTap, wrongTap or endRun. Each
 * subclass's endRun ends in showResult, which sets ended so that later taps are ignored.
 */
package com.zalvevex.chris.atoz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the arcade and the timed run share: the alphabets, the board of letter buttons and the
 * letters to tap in turn (sequence).
 */
public abstract class BoardActivity extends AppCompatActivity {
    /**
     * Indexed by lang - 1, like PROGRESS_KEYS, so the Lang extra must be 1 to 3.
     */
    static final String[] ALPHABETS = {"ABCDEFGHIJKLMNOPQRSTUVWXYZ", "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ",
            "ابتثجحخدذرزسشصضطظعغفقكلمنهوي"};
    static final String[] PROGRESS_KEYS = {"gamelvl_en", "gamelvl_sp", "gamelvl_ar"};
    public TextView tvtimer;
    TextView tvinfo;
    SharedPreferences prefs = null;
    Bundle bundle;
    int lang,next = 0;
    String alphabet,sequence;
    long starttime;
    boolean ended = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_arcade);
        tvtimer = findViewById(R.id.tVtimer);
        tvinfo = findViewById(R.id.tVinfo);
        prefs = getSharedPreferences("com.zalvevex.chris.atoz",
                MODE_PRIVATE);
        bundle = getIntent().getExtras();
        lang = bundle.getInt("Lang");
        alphabet = ALPHABETS[lang - 1];
    }

    int progress(){
        // Falls back to 1 when this language has no stored progress yet.
        return prefs.getInt(PROGRESS_KEYS[lang - 1],1);
    }

    /**
     * Lays the letters out in the given order, six to a row, and starts the time taken.
     */
    void fillBoard(String layout){
        LinearLayout board = findViewById(R.id.board);
        LinearLayout row = null;
        for (int i = 0; i < layout.length(); i++) {
            // Every sixth letter opens a new row, so 26 letters fill four rows of six and a fifth
            // row of two.
            if (i % 6 == 0) {
                row = new LinearLayout(this);
                row.setWeightSum(6);
                board.addView(row);
            }
            Button letter = new Button(this);
            letter.setText(String.valueOf(layout.charAt(i)));
            letter.setTextSize(24);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap((Button) v);
                }
            });
            // Width 0 with weight 1 against a weight sum of 6 gives each button a sixth of its
            // row, so a short last row keeps the same button width.
            row.addView(letter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        starttime = SystemClock.elapsedRealtime();
    }

    void tap(Button letter){
        if (ended)
            return;
        if (letter.getText().charAt(0) == sequence.charAt(next)) {
            // INVISIBLE rather than GONE keeps the cell's space, so the remaining letters do not
            // shift.
            letter.setVisibility(View.INVISIBLE);
            // On the last letter endRun is called instead of rightTap, so rightTap never reads
            // sequence at index length.
            if (++next == sequence.length())
                endRun(true);
            else
                rightTap();
        } else
            wrongTap();
    }

    abstract void rightTap();

    abstract void wrongTap();

    abstract void endRun(boolean success);

    /**
     * Opens the result screen with what both runs hand on; extras adds the rest.
     */
    void showResult(boolean success, int gamelvl, Bundle extras){
        // Set first, so taps or a countdown end arriving after this point do nothing.
        ended = true;
        extras.putInt("Lang", lang);
        extras.putInt("GameLvl", gamelvl);
        extras.putInt("Success", success ? 1 : 0);
        extras.putLong("compltedtime", SystemClock.elapsedRealtime() - starttime);
        Intent intent = new Intent(this, EndArcadeActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }
}
