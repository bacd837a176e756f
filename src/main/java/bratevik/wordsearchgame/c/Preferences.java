package bratevik.wordsearchgame.c;

import android.content.Context;
import android.content.SharedPreferences;

// The values that the app keeps between screens and starts.
public class Preferences {

    public static final String FIRE_TOKEN_TASK = "mobileno";
    public static final String TOKEN_TASK = "imei";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences("wordsearch_pref", Context.MODE_PRIVATE);
    }

    private static void save(String key, String value, Context context) {
        pref(context).edit().putString(key, value).commit();
    }

    private static void save(String key, boolean value, Context context) {
        pref(context).edit().putBoolean(key, value).commit();
    }

    public static void SaveIMEIPref(String imei, Context context) {
        save("imei", imei, context);
    }

    public static String LoadIMEIString(Context context) {
        return pref(context).getString("imei", "");
    }

    public static void SaveMobilePref(String mobile, Context context) {
        save("mobile", mobile, context);
    }

    public static String LoadMobileString(Context context) {
        return pref(context).getString("mobile", "");
    }

    public static void SaveREFERCODEPref(String referCode, Context context) {
        save("refercode", referCode, context);
    }

    public static String LoadREFERCODEString(Context context) {
        return pref(context).getString("refercode", "");
    }

    public static void SaveLoginPref(boolean login, Context context) {
        save("login", login, context);
    }

    public static boolean LoadLoginString(Context context) {
        return pref(context).getBoolean("login", false);
    }

    public static void SaveFLOWCLICKPref(String flow, Context context) {
        save("flowclick", flow, context);
    }

    public static String LoadFLOWCLICKString(Context context) {
        return pref(context).getString("flowclick", "");
    }

    public static void SaveFLOWINSTALLPref(String flow, Context context) {
        save("flowinstall", flow, context);
    }

    public static String LoadFLOWINSTALLString(Context context) {
        return pref(context).getString("flowinstall", "");
    }

    public static void SaveTask_1_TaskCompletedPref(boolean completed, Context context) {
        save("task_1_completed", completed, context);
    }

    public static void SaveInstallAppPref(boolean installed, Context context) {
        save("installapp", installed, context);
    }

    public static void SaveInstallAppTIMINGPref(long time, Context context) {
        pref(context).edit().putLong("installapp_timing", time).commit();
    }

    public static long LoadInstallAppTIMINGString(Context context) {
        return pref(context).getLong("installapp_timing", 0);
    }
}
