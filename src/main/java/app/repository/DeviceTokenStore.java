package app.repository;

import android.content.SharedPreferences;

import app.sensor.Token;

public final class DeviceTokenStore {
    public Token deviceToken;
    public final SharedPreferences sharedPreferences;

    public DeviceTokenStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Reads preferences on every call and returns null when no token is stored; the deviceToken
     * field is not used by this read.
     */
    public final Token getValue() {
        String rawTokenValue = sharedPreferences.getString("DEVICE_TOKEN_KEY", null);
        if (rawTokenValue != null) {
            return new Token(rawTokenValue);
        }
        return null;
    }

}
