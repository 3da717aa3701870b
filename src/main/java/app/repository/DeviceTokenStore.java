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

    /**
     * The stored token, or null before registration (the same read as getValue).
     */
    public final Token getDeviceToken() {
        return getValue();
    }

    /**
     * The stored token, as the registration check reads it.
     */
    public final Token getToken() {
        return getValue();
    }

    /**
     * Stores the token the backend issued and caches it for the next requests.
     */
    public final void saveDeviceToken(String value) {
        sharedPreferences.edit().putString("DEVICE_TOKEN_KEY", value).apply();
        this.deviceToken = new Token(value);
    }

    /**
     * The id this device registers under, or null before the first registration.
     */
    public final String getDeviceId() {
        return sharedPreferences.getString("DEVICE_ID_KEY", null);
    }

    public final void saveDeviceId(String deviceId) {
        sharedPreferences.edit().putString("DEVICE_ID_KEY", deviceId).apply();
    }

}
