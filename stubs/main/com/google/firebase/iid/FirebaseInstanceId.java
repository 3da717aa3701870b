// Stand-in for Firebase's FirebaseInstanceId (not served here); hands out one push token per install.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The token is a random UUID made the first time it is asked for and kept in the application's
 * SharedPreferences (file "firebase_instance_id", key "token"), so it stays the same for the life of
 * the install and a fresh install (e.g. each Robolectric test's new application) gets a new one.
 * Without an application it is kept in memory for the process instead.
 */
public final class FirebaseInstanceId {
    static final String PREFS = "firebase_instance_id";
    static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String processToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** An already completed task holding this install's token. */
    public Task<InstanceIdResult> getInstanceId() {
        // Already complete, unlike Firebase's task, so getResult() here never throws
        // IllegalStateException.
        return Tasks.forResult(new InstanceIdResult(token()));
    }

    private static synchronized String token() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            if (processToken == null) {
                processToken = UUID.randomUUID().toString();
            }
            return processToken;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
