/*
 * Stores login state, tokens, the profile picture URL and the current conversation user id in one
 * private SharedPreferences file named by prefName. Each setter writes a single key, and each
 * getter returns an empty string or false when its key is absent. clear resets the session keys
 * but leaves the Firebase token in place.
 */
package com.lanririo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPreferences {


    public Context context;
    private boolean login;
    private String firebaseToken;
    private String prefName = "chat.preference";

    private final SharedPreferences sharedPreferences;

    public ChatPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putString("user.token", token);
        // commit writes synchronously on the calling thread, and its success flag is ignored; the
        // other setters use apply, which returns at once and writes in the background.
        editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString("user.token", "");
    }

    public void setLogin(boolean login) {
        SharedPreferences.Editor sharedPreferencesEditor = this.sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean("user.state", login);
        sharedPreferencesEditor.apply();
    }

    public void setProfilePic(String url) {
        SharedPreferences.Editor sharedPreferencesEditor = this.sharedPreferences.edit();
        sharedPreferencesEditor.putString("user.pic", url);
        sharedPreferencesEditor.apply();
    }

    public String getProfilePic() {
        return sharedPreferences.getString("user.pic", "");
    }

    public boolean getLogin() {
        return sharedPreferences.getBoolean("user.state", false);
    }

    public void setConversationUserId(String userId) {
        SharedPreferences.Editor sharedPreferencesEditor = this.sharedPreferences.edit();
        sharedPreferencesEditor.putString("user.conversation.id", userId);
        sharedPreferencesEditor.apply();
    }

    public String getCoversationUserId() {
        return  sharedPreferences.getString("user.conversation.id", "");
    }

    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putString("firebase.token", token);
        // Committed synchronously, like setToken.
        editor.commit();
    }

    public String getFirebaseToken() {
        return sharedPreferences.getString("firebase.token", "");
    }

    /**
     * Stores false and empty strings rather than removing keys, so the getters return the same
     * values as for a preference that was never set.
     */
    public void clear() {

        SharedPreferences.Editor sharedPreferencesEditor = this.sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean("user.state", false);
        sharedPreferencesEditor.putString("user.token", "");
        sharedPreferencesEditor.putString("user.conversation.id", "");
        sharedPreferencesEditor.putString("user.pic", "");
        sharedPreferencesEditor.apply();
    }

}
