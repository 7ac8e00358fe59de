/*
 * Registers the application with AppContextProvider on start, and offers a debug check and a weak
 * slot for the newest activity.
 */
package com.vellalio.base.MVVM.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.lang.ref.WeakReference;

/**
 * Application base: registers itself in {@link AppContextProvider} and remembers the activity
 * created last.
 */
public class BaseApplication extends Application {

    private WeakReference<Activity> currentActivity;

    public static BaseApplication getInstance() {
        return AppContextProvider.get();
    }

    @Override
    public void onCreate() {
        // Attached before super.onCreate, so the provider already holds the app during the rest of
        // start-up.
        AppContextProvider.attach(this);
        super.onCreate();
    }

    /**
     * True for a debuggable build.
     */
    public boolean isDebug() {
        // Tests the debuggable bit of the manifest flags.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Remembers the activity being created (weakly).
     */
    public void attachActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
