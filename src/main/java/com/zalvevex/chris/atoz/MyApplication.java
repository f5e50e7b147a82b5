/*
 * Sets "AppLifeCycle" to true on each process start, in the preferences file the activities share.
 */
package com.zalvevex.chris.atoz;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // Open the shared preferences
        SharedPreferences prefs = getSharedPreferences("com.zalvevex.chris.atoz", MODE_PRIVATE);
        prefs.edit().putBoolean("AppLifeCycle",true).apply();
    }
}
