/*
 * Holds the SharedPreferences file name and key strings shared across the app, plus helpers for
 * the device id, URL validation and a version string. HttpClient reads SETTINGS_ID with
 * SETTING_SERVER_ADDRESS, LOGIN_UPORABNIK and LOGIN_GESLO to build its request URLs.
 */
package pririza.skladisce.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.orhanobut.logger.Logger;

public class SettingString {

    public static final String SETTINGS_ID = "SETTINGS_ID_SKLADISCE";

    /**
     * SETTING_SRV_ADDRESS and SETTING_SERVER_ADDRESS are separate keys; the request URLs in
     * HttpClient read only SETTING_SERVER_ADDRESS.
     */
    public static final String SETTING_SRV_ADDRESS = "SRV_ADDRESS";
    public static final String SETTING_SERVER_ADDRESS = "SERVER_ADDRESS";

    public static final String SETTING_MSG_ADDRESS = "MSG_ADDRESS";
    public static final String SETTING_SRV_ADDRESS_REMOTE = "SRV_ADDRESS_REMOTE";
    public static final String SETTING_MSG_ADDRESS_REMOTE = "MSG_ADDRESS_REMOTE";

    //login
    public static final String LOGIN_UPORABNIK = "UPORABNIK";
    public static final String LOGIN_UPORABNIK_IME = "UPORABNIK_IME";
    public static final String LOGIN_GESLO = "GESLO";
    public static final String LOGIN_STATUS = "STATUS";
    public static final String LOGIN_UID = "UID";
    public static final String LOGIN_TELEFON = "TELEFON";
    public static final String LOGIN_CAS = "CAS";
    public static final String LOGIN_UPORABNIK_OPIS = "UPORABNIK_OPIS";
    /**
     * The stored key is the string "LIMITED", which differs from the constant's name.
     */
    public static final String LOGIN_UNLIMITED = "LIMITED";


    public static final String SETTING_VIRTUAL_KEY = "VIRTUAL_KEY";

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
            return telephonyManager.getDeviceId();
        } catch (SecurityException | NullPointerException e) {
            Logger.e("Can't get device IMEI: " + e);
            return "?";
        }
    }

    public static boolean isValidURL(String urlString) {
        // Patterns.WEB_URL must match the whole string, and null gives false instead of an
        // exception.
        return urlString != null && Patterns.WEB_URL.matcher(urlString).matches();
    }

    public static String getVersion() {
        return "0.1.0";
    }
}
