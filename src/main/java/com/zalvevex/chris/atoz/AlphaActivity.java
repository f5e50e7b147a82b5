/*
 * Lets the player pick a language and launches a round, adding an order choice in time mode or a
 * starting level in arcade mode. onCreate reads the mode from the "Arcade" extra into Mod_type and
 * shows either the order radio group or the level picker. A list tap passes a 1-based language
 * number to startGame. startGame reads that language's saved level, refuses locked choices with a
 * toast, and otherwise starts ArcadeActivity or GameActivity with a bundle and finishes this
 * screen.
 */
package com.zalvevex.chris.atoz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zalvevex.chris.atoz.Adapter.LangAdapter;
import com.zalvevex.chris.atoz.Model.Lang;

import java.util.ArrayList;

public class AlphaActivity extends AppCompatActivity {
    SharedPreferences prefs = null;
    private RadioGroup radioGroup;
    LinearLayout lvl_layout;
    NumberPicker lvlselect;
    String radiovalue;
    /**
     * Saved progress per language, each defaulting to 1 when its key is absent; here they feed
     * only the arcade lock check.
     */
    int gamelvl_en,gamelvl_sp,gamelvl_ar,gamelvl_ru;
    int Mod_type;
    /**
     * usrlvl is the saved level startGame reads for the chosen language; lvl is the picker value
     * taken in arcade mode.
     */
    int lvl,usrlvl;
    LinearLayout rg_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alpha);
        lvl_layout = findViewById(R.id.lvl_layout);
        lvlselect = findViewById(R.id.numberPicker);
        prefs = getSharedPreferences("com.zalvevex.chris.atoz",
                MODE_PRIVATE);
        try {
            // Picker range is 0..190; EndArcadeActivity uses 190 as lastlevel and treats a
            // "lvlselect" of 0 as time mode.
            lvlselect.setMinValue(0);
            lvlselect.setMaxValue(190);
        }catch(Exception exp){
            exp.getMessage();
        }
            radioGroup = findViewById(R.id.radio_grp);
            radioGroup.check(R.id.radio_alpha);
            rg_layout = findViewById(R.id.rg_layout);
            // ModActivity's arcade button sends 1 and its time button sends 0; any value other
            // than 1 is handled as time mode below.
            Mod_type = getIntent().getExtras().getInt("Arcade");
            gamelvl_en = prefs.getInt("gamelvl_en",1);
            gamelvl_sp = prefs.getInt("gamelvl_sp",1);
            gamelvl_ar = prefs.getInt("gamelvl_ar",1);
            gamelvl_ru = prefs.getInt("gamelvl_ru",1);
            // Arcade hides the order choice, and it also hides the level picker until at least one
            // language reaches level 10; e.g. English at 12 with the rest at 1 keeps the picker
            // shown.
            if (Mod_type == 1){
                rg_layout.setVisibility(View.GONE);
                //Check for lock arcade
                if((gamelvl_en < 10) && (gamelvl_sp < 10) && (gamelvl_ar < 10) && (gamelvl_ru < 10) )
                    lvl_layout.setVisibility(View.GONE);
            }
            else{
                // Time mode shows the order group and hides the picker.
                lvl_layout.setVisibility(View.GONE);
            }

            // Construct the data source
            ArrayList<Lang> languages = new ArrayList<Lang>();
            // Create the adapter to convert the array to views
            LangAdapter adapter = new LangAdapter(this, languages);
            // Attach the adapter to a ListView
            ListView listView = findViewById(R.id.lVLang);
            listView.setAdapter(adapter);
            // Language number is list position + 1, so English is 1, Spanish 2 and Arabic 3,
            // matching the en, sp, ar, ru key order in startGame.
            adapter.add(new Lang("English"));
            adapter.add(new Lang("Spanish"));
            adapter.add(new Lang("Arabic"));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each listed case passes position+1, and any position past 3 falls back to
                    // language 1.
                    switch (position){
                        case 0:
                            startGame(position+1);
                            break;
                        case 1:
                            startGame(position+1);
                            break;
                        case 2:
                            startGame(position+1);
                            break;
                        case 3:
                            startGame(position+1);
                            break;
                        default:
                            startGame(1);
                            break;
                    }

                }
            });
    }

    public void startGame(int item){
        Bundle bundle = new Bundle();
        bundle.putInt("Lang", item);
        // item picks whose saved level becomes usrlvl; an item outside 1..4 leaves usrlvl at its
        // value from an earlier call.
        switch (item){
            case 1:
                 usrlvl = prefs.getInt("gamelvl_en",1);
                break;
            case 2:
                 usrlvl = prefs.getInt("gamelvl_sp",1);
                break;
            case 3:
                usrlvl = prefs.getInt("gamelvl_ar",1);
                break;
            case 4:
                usrlvl = prefs.getInt("gamelvl_ru",1);
        }
        if (Mod_type == 1) {
            lvl = lvlselect.getValue();
            // Example: with a saved level of 12, picking 15 shows the locked toast, while picking
            // 12 or lower starts ArcadeActivity with that value under "lvlselect".
            if (lvl > usrlvl){
                Toast.makeText(AlphaActivity.this,"Level Locked!",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(AlphaActivity.this, ArcadeActivity.class);
                bundle.putInt("lvlselect", lvl);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing after the launch keeps this screen off the back stack.
                AlphaActivity.this.finish();
            }
        }else {
            Intent intent = new Intent(AlphaActivity.this, GameActivity.class);
            // The order comes from the checked button's visible text, so the checks below depend
            // on the labels "Backwards" and "Random"; onCreate pre-checks radio_alpha.
            radiovalue = ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
            // Backwards needs level 60 and Random needs 120. With level 75, Backwards starts but
            // Random toasts and returns without launching. Any other label passes unchecked.
            if (radiovalue.equals("Backwards")){
                if (usrlvl < 60){
                    Toast.makeText(AlphaActivity.this, "Order Locked\nUnlock At level 60" , Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                if (radiovalue.equals("Random")) {
                    if (usrlvl < 120) {
                        Toast.makeText(AlphaActivity.this, "Order Locked\nUnlock At level 120", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // EndArcadeActivity compares an "Order" extra against "Ordered", "Backwards" and
            // "Random".
            bundle.putString("Order", radiovalue);
            intent.putExtras(bundle);
            startActivity(intent);
            AlphaActivity.this.finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to ModActivity, bringing an existing instance to the front rather than
        // stacking a new one, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,ModActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            AlphaActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
