// Stand-in for Firebase Crashlytics (not served here); records nothing remotely, only logs.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Crash reporting is not served: calls are written to the Android log and otherwise ignored. */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        // Only writes to the log; real Crashlytics attaches the id to later crash reports.
        Log.i(TAG, "setUserId(" + identifier + ")");
    }
}
