/*
 * Wraps the "Cyclo" preferences file with a single editor created in the constructor and reused by
 * every setter. Each string setter puts one key, commits it synchronously, and returns whether the
 * commit succeeded. setLogin and setListData commit without reporting the result. The getters
 * return false or null for keys never written, and the organisation list is stored as Gson JSON
 * text.
 */
package com.school.itacschool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.itacschool.login.LoginDto.OrgsDetail;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * Because one editor is shared, edits queued by one call are committed together with those of
     * the next call that commits.
     */
    SharedPreferences.Editor editor;
    Context context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared preferences file name
    private static final String PREF_NAME = "Cyclo";

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String USER_AUTHORIZED_KEY = "isKeyAuthorized";
    private static final String BASE_URL = "isBaseUrl";
    private static final String USERNAME = "isUsername";
    private static final String BOOKING_ID = "isBookingId";
    private static final String FIREBASE_TOKEN = "isFirebaseToken";

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    /**
     * Returns false when the commit fails to write the preferences to storage.
     */
    public boolean setBaseUrl(String isBaseUrl) {
        editor.putString(BASE_URL, isBaseUrl);

        if (editor.commit()) {
            Log.d(TAG, "Authorization key is set!");
            return true;
        } else {
            return false;
        }
    }

    public boolean setToken(String isKeyauthorized) {
        editor.putString(USER_AUTHORIZED_KEY, isKeyauthorized);

        if (editor.commit()) {
            Log.d(TAG, "Authorization key is set!");
            return true;
        } else {
            return false;
        }
    }

    public boolean setUsername(String isUsername) {
        editor.putString(USERNAME, isUsername);

        if (editor.commit()) {
            Log.d(TAG, "Authorization key is set!");
            return true;
        } else {
            return false;
        }
    }

    public boolean setBookingId(String isBookingId) {
        editor.putString(BOOKING_ID, isBookingId);

        if (editor.commit()) {
            Log.d(TAG, "Authorization key is set!");
            return true;
        } else {
            return false;
        }
    }

    public boolean setFirebaseToken(String isToken) {
        editor.putString(FIREBASE_TOKEN, isToken);

        if (editor.commit()) {
            Log.d(TAG, "Authorization key is set!");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads as false until setLogin has stored a value.
     */
    public boolean getLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Reads as null if no token was ever set, and again after deleteToken.
     */
    public String getToken() {
        return pref.getString(USER_AUTHORIZED_KEY, null);
    }

    public String getBaseUrl() {
        return pref.getString(BASE_URL, null);
    }

    public String getUsername() {
        return pref.getString(USERNAME, null);
    }

    public String getBookingId() {
        return pref.getString(BOOKING_ID, null);
    }

    public String getFirebaseToken() {
        return pref.getString(FIREBASE_TOKEN, null);
    }

    /**
     * Removes only the token. The login flag, base URL, username and other keys keep their values.
     */
    public boolean deleteToken() {
        editor.remove(USER_AUTHORIZED_KEY);
        if (editor.commit()) {
            Log.d(TAG, "Authorized key is deleted");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any previously stored list as a whole under the "ListData" key.
     */
    public void setListData(List<OrgsDetail> data) {

        String json = new Gson().toJson(data);
        editor.putString("ListData", json);
        editor.commit();
    }


    /**
     * Parses the list that setListData stored under "ListData". With no stored value, Gson returns
     * null.
     */
    public ArrayList<OrgsDetail> getListData() {

        String json = pref.getString("ListData", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<OrgsDetail>>() {}.getType());
    }
}
