/*
 * Stores the Application in a static field before initializing the utility library and LitePal
 * with it, so getContext returns null only before onCreate runs.
 */
package com.obdetix;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

/**
 * Sets up the database and the utility library; getContext serves code without a context of its
 * own.
 */
public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        LitePal.initialize(this);
    }
}
