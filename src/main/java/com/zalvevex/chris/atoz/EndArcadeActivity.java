/*
 * Shows the result of an arcade round from the launching intent's extras, records best completion
 * times in shared preferences, and offers retry, exit and leaderboard actions. onCreate builds a
 * Games API client and, unless the AddFree preference is set, preloads an interstitial ad. onStart
 * connects the client and onStop disconnects it. On success the retry button becomes "Next", and
 * bRetryArcade launches ArcadeActivity one level higher. When an ad is loaded it is shown first,
 * and its close handler taps retry again to continue. The language number (1–4) and order string
 * choose both the preference key in SaveBestScoreLocal and the leaderboard in
 * OpenLeaderboardsScore.
 */
package com.zalvevex.chris.atoz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.concurrent.TimeUnit;

public class EndArcadeActivity extends Activity implements  GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    TextView lvltxt,failtxt,resulttxt,timetext;
    String endtime,order;
    int gamelvl,success,lives,lang,lvl;
    /**
     * Highest arcade level; a successful retry never advances lvl past it.
     */
    int lastlevel = 190;
    InterstitialAd mInterstitialAd;
    int LoosingStreak = 1;
    Button retry;
    /**
     * Request code handed to BaseGameUtils when it starts a sign-in resolution.
     */
    private static int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set while a sign-in resolution is under way, so onConnectionFailed ignores further failures.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Lets only the first connection failure start the sign-in flow.
     */
    private boolean mAutoStartSignInflow = true;
    SharedPreferences prefs = null;
    /**
     * Request code for the leaderboard screen.
     */
    private int REQUEST_LEADERBOARD = 100;
    int curlvl;
    /**
     * compltedtime is the round's duration in milliseconds from the extras; besttime holds the
     * stored record it is compared with.
     */
    long compltedtime, besttime;
    /**
     * Keeps the interstitial to at most one showing per screen, so a later retry call goes
     * straight to the launch branch.
     */
    private boolean addisplayed = false;
    /**
     * Read once in onCreate. When true, no InterstitialAd is created and mInterstitialAd stays
     * null, so the ad branches check this flag before using it.
     */
    private boolean AddFree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("com.zalvevex.chris.atoz",
                MODE_PRIVATE);
        AddFree = prefs.getBoolean("AddFree", false);
        // Built here but connected only in onStart, and only when the ExplicitSignOut preference
        // is not set.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        setContentView(R.layout.activity_endarcade);
        retry = findViewById(R.id.RetryArcadebtn);
        if (!AddFree) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_Ads));
            // Closing the ad loads a fresh one, then simulates a tap on retry to continue past it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (!AddFree) {
                        requestNewInterstitial();
                        retry.performClick();
                    }
                }
            });
            // Loading now gives the ad time to be ready before retry is pressed; if it is still
            // not loaded then, retry starts the round directly.
            requestNewInterstitial();
        }
        //Check Success: 0 for failure and 1 for success
        try {
            lvltxt = findViewById(R.id.tVdescresult);
            resulttxt = findViewById(R.id.tVtimeresult);
            failtxt = findViewById(R.id.tVtimeresult1);
            timetext = findViewById(R.id.tVtimeresult2);
            // Bundle.getInt returns 0 for a missing key, so an absent "lvlselect" reads as 0, the
            // time-mode value.
            Bundle bundle = getIntent().getExtras();
            endtime = bundle.getString("endtime");
            lang = bundle.getInt("Lang");
            gamelvl = bundle.getInt("GameLvl");
            success = bundle.getInt("Success");
            compltedtime = bundle.getLong("compltedtime");
            lives = bundle.getInt("lives");
            lvl = bundle.getInt("lvlselect");
            order = bundle.getString("Order");
            // Formats minutes:seconds:milliseconds with hours dropped. For example, 83456 ms gives
            // "01:23:456", and 3,700,000 ms (61 min 40 s) gives "01:40:000".
            String msm = String.format("%02d:%02d:%03d",
                    TimeUnit.MILLISECONDS.toMinutes(compltedtime) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(compltedtime) % TimeUnit.MINUTES.toSeconds(1),
                    TimeUnit.MILLISECONDS.toMillis(compltedtime) % TimeUnit.SECONDS.toMillis(1));
            if(success == 1){
                failtxt.setVisibility(View.GONE);
                resulttxt.setText(getString(R.string.Completed));
                resulttxt.setTextColor(ContextCompat.getColor(this,R.color.colorGreen));
                retry.setText(getString(R.string.Next));
                timetext.setText(getString(R.string.Completed_in, msm));
                // Example: GameLvl 5 with lvlselect 0 displays level 4; with lvlselect 5 it
                // displays 5.
                curlvl = gamelvl - 1;
                if (lvl != 0)
                    curlvl = gamelvl;

                // Best times are saved only for a successful round.
                SaveBestScoreLocal();
            }else{
                // lives 0 shows Fmsg1 plus the remaining time from "endtime"; any other lives
                // value hides failtxt and shows FmsgTime.
                if (lives == 0){
                    failtxt.setText(getString(R.string.Fmsg1));
                    timetext.setText(getString(R.string.Remaining_time, endtime));
                }else{
                    failtxt.setVisibility(View.GONE);
                    timetext.setText(getString(R.string.FmsgTime));
                }
                // On failure the displayed level is GameLvl as received.
                curlvl = gamelvl;
                resulttxt.setTextColor(ContextCompat.getColor(this,R.color.colorRed));
                resulttxt.setText(getString(R.string.Failed));
            }
            lvltxt.setText(getString(R.string.Level_disp, curlvl));
        }catch (Exception exp){
            // An exception anywhere above is discarded, and the setup steps after it are skipped.
            exp.getMessage();
        }
    }
    public void bExitArcade(View v){
        // Exit goes to MainActivity and finishes this screen.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        EndArcadeActivity.this.finish();
    }
    public void bRetryArcade(View v){
        if(!AddFree){
            // The first call with a loaded ad only shows the ad. Setting addisplayed before show()
            // sends any later call to the launch branch.
            if (mInterstitialAd.isLoaded() && !addisplayed) {
                addisplayed = true;
                mInterstitialAd.show();
            } else {
                Intent intent = new Intent(this, ArcadeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("Lang", lang);
                //check for zero -> time mode
                if (lvl != 0) {
                    // Time mode (lvl 0) sends no "lvlselect". Otherwise, lvl 37 with success sends
                    // 38, lvl 37 with failure sends 37, and lvl 190 with success stays 190. ++lvl
                    // also updates the field.
                    if (lvl < lastlevel && success == 1)
                        bundle.putInt("lvlselect", ++lvl);
                    else{
                        bundle.putInt("lvlselect", lvl);
                    }
                }
                intent.putExtras(bundle);
                startActivity(intent);
                EndArcadeActivity.this.finish();
            }
        }else{
            // Same launch as the ad branch, taken when AddFree is set.
            Intent intent = new Intent(this, ArcadeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Lang", lang);
            //check for zero -> time mode
            if (lvl != 0) {
                if (lvl < lastlevel && success == 1)
                    bundle.putInt("lvlselect", ++lvl);
                else{
                    bundle.putInt("lvlselect", lvl);
                }
            }

            intent.putExtras(bundle);
            startActivity(intent);
            EndArcadeActivity.this.finish();
        }
    }
    /**
     * The leaderboard needs a connected client; otherwise only a toast is shown.
     */
    public void bLeaderend(View v){
        // check for connection
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            Toast.makeText(EndArcadeActivity.this,"Sign In Required",Toast.LENGTH_SHORT).show();
            return;
        }
        OpenLeaderboardsScore();
    }
    /**
     * Key is "BestTime_", then a prefix (none for Ordered, "b" for Backwards, "r" for Random),
     * then a language suffix (1 en, 2 sp, 3 ar, 4 ru); e.g. lang 2 with Random is "BestTime_rsp".
     * A missing record reads as 600000 ms, so only faster runs are stored: 83456 ms saves, while
     * 600000 or more never does. Other language numbers or order strings save nothing, and order
     * must be non-null.
     */
    private void SaveBestScoreLocal() {
        // Keep the best completion time per language and order
        switch (lang){
            case 1:
                if (order.equals("Ordered")){
                    besttime = prefs.getLong("BestTime_en", 600000);
                    // Strictly less, so an equal time keeps the existing record.
                    if (compltedtime <besttime) {
                        prefs.edit().putLong("BestTime_en", compltedtime).apply();
                    }
                }
                else{
                    if (order.equals("Backwards")){
                        besttime = prefs.getLong("BestTime_ben", 600000);
                        if (compltedtime < besttime){
                            prefs.edit().putLong("BestTime_ben", compltedtime).apply();
                        }
                    }
                    else{
                        if (order.equals("Random")){
                            besttime = prefs.getLong("BestTime_ren", 600000);
                            if (compltedtime <besttime) {
                                prefs.edit().putLong("BestTime_ren", compltedtime).apply();
                            }
                        }
                    }
                }
                break;
            case 2:
                if (order.equals("Ordered")){
                    besttime = prefs.getLong("BestTime_sp", 600000);
                    if (compltedtime <besttime) {
                        prefs.edit().putLong("BestTime_sp", compltedtime).apply();
                    }
                }
                else{
                    if (order.equals("Backwards")){
                        besttime = prefs.getLong("BestTime_bsp", 600000);
                        if (compltedtime <besttime) {
                            prefs.edit().putLong("BestTime_bsp", compltedtime).apply();
                        }
                    }
                    else{
                        if (order.equals("Random")){
                            besttime = prefs.getLong("BestTime_rsp", 600000);
                            if (compltedtime <besttime) {
                                prefs.edit().putLong("BestTime_rsp", compltedtime).apply();
                            }
                        }
                    }
                }
                break;
            case 3:
                if (order.equals("Ordered")){
                    besttime = prefs.getLong("BestTime_ar", 600000);
                    if (compltedtime <besttime) {
                        prefs.edit().putLong("BestTime_ar", compltedtime).apply();
                    }
                }
                else{
                    if (order.equals("Backwards")){
                        besttime = prefs.getLong("BestTime_bar", 600000);
                        if (compltedtime <besttime) {
                            prefs.edit().putLong("BestTime_bar", compltedtime).apply();
                        }
                    }else{
                        if (order.equals("Random")){
                            besttime = prefs.getLong("BestTime_rar", 600000);
                            if (compltedtime <besttime) {
                                prefs.edit().putLong("BestTime_rar", compltedtime).apply();
                            }
                        }
                    }
                }
                break;
            case 4:
                if (order.equals("Ordered")){
                    besttime = prefs.getLong("BestTime_ru", 600000);
                    if (compltedtime <besttime) {
                        prefs.edit().putLong("BestTime_ru", compltedtime).apply();
                    }
                }
                else{
                    if (order.equals("Backwards")){
                        besttime = prefs.getLong("BestTime_bru", 600000);
                        if (compltedtime <besttime) {
                            prefs.edit().putLong("BestTime_bru", compltedtime).apply();
                        }
                    }
                    else{
                        if (order.equals("Random")){
                            besttime = prefs.getLong("BestTime_rru", 600000);
                            if (compltedtime <besttime) {
                                prefs.edit().putLong("BestTime_rru", compltedtime).apply();
                            }
                        }
                    }
                }
                break;
        }

    }
    /**
     * Loads a default request into mInterstitialAd; it is called only from paths where AddFree is
     * false, so the ad object exists.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension under the same ExplicitSignOut rule that onStart uses.
        if (!prefs.getBoolean("ExplicitSignOut",false))
            mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            return;
        }
        // Sign-in might fail preventing other game functionality
        if (mAutoStartSignInflow){
            mAutoStartSignInflow = false;
            mResolvingConnectionFailure = true;

            // resolveConnectionFailure returns false when it cannot start a resolution, so the
            // flag is cleared. Otherwise the flag stays set and later failures return early.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error)))
                mResolvingConnectionFailure = false;
        }
    }
    /**
     * Uses the same language and order combinations as SaveBestScoreLocal to pick a leaderboard
     * string resource, and only displays the board; unmatched combinations do nothing.
     */
    private void OpenLeaderboardsScore(){
        switch (lang){
            case 1:
                if (order.equals("Ordered"))
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                            getString(R.string.leaderboard_english_alphabet)), REQUEST_LEADERBOARD);
                else{
                    if (order.equals("Backwards"))
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_benglish_alphabet)), REQUEST_LEADERBOARD);
                    else{
                        if (order.equals("Random"))
                            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    getString(R.string.leaderboard_renglish_alphabet)), REQUEST_LEADERBOARD);
                    }
                }
                break;
            case 2:
                if (order.equals("Ordered"))
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                            getString(R.string.leaderboard_spanish_alphabet)), REQUEST_LEADERBOARD);
                else{
                    if (order.equals("Backwards"))
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_bspanish_alphabet)), REQUEST_LEADERBOARD);
                    else {
                        if (order.equals("Random"))
                            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    getString(R.string.leaderboard_rspanish_alphabet)), REQUEST_LEADERBOARD);
                    }
                }
                break;
            case 3:
                if (order.equals("Ordered"))
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                            getString(R.string.leaderboard_arabic_alphabet)), REQUEST_LEADERBOARD);
                else{
                    if (order.equals("Backwards"))
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_barabic_alphabet)), REQUEST_LEADERBOARD);
                    else{
                        if (order.equals("Random"))
                            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    getString(R.string.leaderboard_rarabic_alphabet)), REQUEST_LEADERBOARD);
                    }
                }
                break;
            case 4:
                if (order.equals("Ordered"))
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                            getString(R.string.leaderboard_russian_alphabet)), REQUEST_LEADERBOARD);
                else{
                    if (order.equals("Backwards"))
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_brussian_alphabet)), REQUEST_LEADERBOARD);
                    else{
                        if (order.equals("Random"))
                            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    getString(R.string.leaderboard_rrussian_alphabet)), REQUEST_LEADERBOARD);
                    }
                }
                break;
        }

    }
    @Override
    protected void onStart() {
        // Skipping the connection after an explicit sign-out keeps the client disconnected, and
        // bLeaderend then shows "Sign In Required".
        if (!prefs.getBoolean("ExplicitSignOut",false))
            mGoogleApiClient.connect();
        super.onStart();
    }
    @Override
    protected void onStop() {
        // onStart connects again when the screen comes back.
        mGoogleApiClient.disconnect();
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity, bringing an existing instance to the front, finishes this
        // screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            EndArcadeActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
