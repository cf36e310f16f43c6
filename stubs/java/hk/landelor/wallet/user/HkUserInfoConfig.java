package hk.landelor.wallet.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** Stand-in for the host's user key-value stores: one SharedPreferences file each for the plain store and AntKV. */
public class HkUserInfoConfig {
    private static final HkUserInfoConfig INSTANCE = new HkUserInfoConfig();

    public static HkUserInfoConfig getInstance() {
        return INSTANCE;
    }

    public boolean getDataFromSharePreference(String key, boolean defaultValue) {
        return prefs("hk_user_info").getBoolean(key, defaultValue);
    }

    public void putValue(String key, boolean value) {
        prefs("hk_user_info").edit().putBoolean(key, value).apply();
    }

    public boolean getDataFromAntKV(String key, boolean defaultValue) {
        return prefs("hk_user_info_antkv").getBoolean(key, defaultValue);
    }

    public void putAntValue(String key, boolean value) {
        prefs("hk_user_info_antkv").edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
