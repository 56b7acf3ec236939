/*
 * Stand-in for Firebase's FirebaseInstanceId (not served here): the token of this install is made
 * once and kept in the app's own preferences file "firebase_stand_in".
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartedex.fwc.AppController;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's token; null while the application has not started. */
    public synchronized String getToken() {
        AppController app = AppController.getInstance();
        if (app == null) {
            return null;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        // Made here, never renewed; Firebase's token comes from its servers.
        if (token == null) {
            token = "stand-in-token-" + UUID.randomUUID();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
