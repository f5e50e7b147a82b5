/*
 * Shows a full-screen start screen whose only action, bPlay, opens the mode choice.
 */
package com.zalvevex.chris.atoz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
    }
    /**
     * Click handler taking the tapped View. It opens ModActivity without finishing, so this screen
     * stays on the back stack.
     */
    public void bPlay(View v){
        Intent intent = new Intent(this,ModActivity.class);
        startActivity(intent);
    }
}
