/*
 * Decides sign-in by opening the encrypted preferences file with an Android keystore master key
 * and checking for a non-empty access token.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Whether a user is signed in: an access token is kept in the app's encrypted preferences
 * (where UserAuth stores it).
 */
public final class SessionUtils {
    private SessionUtils() {
    }

    public static boolean isLoggedIn(Context context) {
        try {
            // Each call gets or creates the AES-256-GCM master key, and the file name and schemes
            // have to match the writer's for the token to be readable.
            SharedPreferences preferences = EncryptedSharedPreferences.create("lorriro_app_pref",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            String token = preferences.getString("accessToken", null);
            // A missing token and an empty one both count as signed out.
            return token != null && !token.isEmpty();
        } catch (GeneralSecurityException | IOException e) {
            // A keystore or file failure is reported as signed out, not thrown.
            return false;
        }
    }
}
