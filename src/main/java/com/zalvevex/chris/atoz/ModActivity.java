/*
 * Mode chooser: the arcade and time buttons both open AlphaActivity, passing "Arcade" as 1 or 0.
 * AlphaActivity stores that value as Mod_type to show either the level picker or the order choice.
 * Both buttons and the back key finish this screen after starting the next one, and back goes to
 * MainActivity with reorder-to-front.
 */
package com.zalvevex.chris.atoz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ModActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mod);
    }
    public void bArcade(View v){
        Intent intent = new Intent(this,AlphaActivity.class);
        Bundle bundle = new Bundle();
        // 1 makes AlphaActivity hide the order group and use the level picker.
        bundle.putInt("Arcade",1);
        intent.putExtras(bundle);
        startActivity(intent);
        ModActivity.this.finish();
    }
    public void bTime(View v){
        Intent intent = new Intent(this,AlphaActivity.class);
        Bundle bundle = new Bundle();
        // 0 makes AlphaActivity hide the level picker and use the order group.
        bundle.putInt("Arcade",0);
        intent.putExtras(bundle);
        startActivity(intent);
        ModActivity.this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            ModActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
