/*
 * Launch screen that fetches ad and task-flow settings, records the screen size and a device id,
 * reports the first launch once, then after five seconds opens either the first-run screen or the
 * main screen based on the login flag. CardsCountTask POSTs the package name in the background. On
 * success it stores ad ids, the ad flag, wait times, version, group URL and the flow lists in
 * default SharedPreferences and Preferences, where EPA_SpinMainActivity later reads them. The
 * five-second handler does not wait for that request, so if it is still pending the next screen
 * sees older or default values. Phone-state and storage permissions are requested at start, and a
 * refusal finishes the activity.
 */
package bratevik.wordsearchgame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import bratevik.wordsearchgame.c.Preferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPA_SplashActivity extends Activity {

    private Context mContext;
    int db_count = 0;
    SharedPreferences pref;
    /**
     * Filled by getCardsCount on the background thread, then copied into preferences in the same
     * call.
     */
    String ad_banner = "", ad_inter = "", ad_flag = "", ad_url = "";
    int wait_time = 0,click_time = 0;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    Typeface type;
    String version_name = "";

    // Used to load the 'native-lib' library on application startup.
    static {
        // Must be loaded before stringFromADS and stringFromUpdateCount are called from the
        // background tasks.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isTablet(getApplicationContext())) {
            setContentView(R.layout.splashactivity);
        }
        else {
            setContentView(R.layout.splashactivity);
        }

        mContext = this;

        // The request does not block; the settings fetch and the five-second timer start whether
        // or not the user has answered.
        if (!checkPermission()) {
            requestPermission();
        }

        new CardsCountTask().execute();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editorPref = pref.edit();
        // Screen pixel size is stored in default preferences under screenWidth and screenHeight on
        // every launch.
        editorPref.putInt("screenWidth", width);
        editorPref.putInt("screenHeight", height);
        editorPref.commit();


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // When a permission refusal has already finished the activity, or the user left,
                // the delayed code stops before saving an id or starting a screen.
                if (isFinishing()) {
                    return;
                }
                // If the phone-state permission is still ungranted, the stored id is "" here;
                // onRequestPermissionsResult saves it again once it is granted.
                Preferences.SaveIMEIPref(getUniqueIMEIId(EPA_SplashActivity.this),EPA_SplashActivity.this);
                // checkNewInstall returns false only on the first call after install, so the
                // download counter is posted once per install.
                if (!checkNewInstall()){
                    new DownloadCounterTask().execute();
                }
                gotoHome();

            }
        }, 5000);

    }

    // Fetch Ads from Server//.......................................................................
    private void getCardsCount() {

        // A blocking HTTP call, so it has to run off the main thread, as CardsCountTask does.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(stringFromADS());
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
            nameValuePairs.add(new BasicNameValuePair("package_name", mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String str = EntityUtils.toString(entity);
            Log.i("Response Count : ", "" + str);

            JSONObject object = new JSONObject(str);
            // Only a success value of 1 writes anything; other values, network errors and JSON
            // errors leave the stored settings untouched.
            int success = object.getInt("success");
            if (success == 1) {
                JSONArray array = object.getJSONArray("data");

                // Only the first data entry is read; an empty array throws JSONException, which is
                // caught and ignored.
                JSONObject jsonObject = array.getJSONObject(0);
                ad_banner = jsonObject.getString("banner");
                ad_inter = jsonObject.getString("inter");
                ad_flag = jsonObject.getString("flag");
                wait_time = jsonObject.getInt("native");
                version_name = jsonObject.getString("version");
                ad_url = jsonObject.getString("groupurl");
                click_time = jsonObject.getInt("clickwait");
                // The flow lists are saved before the other values, so a JSONException on the
                // flowinstall key leaves the click list saved and the rest unsaved.
                Preferences.SaveFLOWCLICKPref(jsonObject.getString("flowclick"),EPA_SplashActivity.this);
                Preferences.SaveFLOWINSTALLPref(jsonObject.getString("flowinstall"),EPA_SplashActivity.this);

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("wordsearch_banner_pref", ad_banner);
                editor.putString("wordsearch_inter_pref", ad_inter);
                // Stored as a string; EPA_SpinMainActivity shows ads only when it equals "true",
                // ignoring case.
                editor.putString("wordsearch_flag_pref", ad_flag);
                editor.putInt("wordsearch_waittime_pref", wait_time);
                editor.putString("wordsearch_version_pref", version_name);
                editor.putString("wordsearch_groupurl_pref", ad_url);
                editor.putInt("wordsearch_clicktime_pref", click_time);
                editor.commit();
            }
        } catch (ClientProtocolException | JSONException e) {
        } catch (IOException e) {
        }
    }

    private class CardsCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            getCardsCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    // Open the first screen or the home screen depending on the login state
    private void gotoHome() {
        // The login flag from Preferences picks the target: false opens the first-run screen, true
        // opens the main screen. Both finish the splash.
        boolean grp = Preferences.LoadLoginString(EPA_SplashActivity.this);
        if (!grp) {
            Intent i = new Intent(mContext, EPA_FirstMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(mContext, EPA_MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    // STATIC PREF CHECK// .........................................................................
    private static String INSTALL_PREF = "install_pref_mp_picwordpuzzle";

    /**
     * Returns the flag's previous value and sets it to true. The first call after install returns
     * false and every later call returns true. It uses a preferences file named after the package,
     * separate from the default preferences.
     */
    private boolean checkNewInstall() {
        boolean newInstall = false;
        SharedPreferences pref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        newInstall = pref.getBoolean(INSTALL_PREF, false);
        if (!newInstall) {
            pref.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return newInstall;
    }

    String result = "";
    public native String stringFromADS();

    public native String stringFromUpdateCount();

    /**
     * POSTs the package name under the key "packagename" to the native-supplied URL and keeps the
     * raw response text in result; errors are ignored.
     */
    private void updateDownloadCounter() {

        String url = stringFromUpdateCount();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            Log.i("Response : ", "" + result);


        } catch (ClientProtocolException e) {

        } catch (IOException e) {
        }

    }

    private class DownloadCounterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCounter();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns true when an active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public boolean isTablet(Context context) {
        // The size bits of screenLayout are masked out and compared, so both large and xlarge
        // screens count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Returns "" without the phone-state permission, the device id when it is non-empty, otherwise
     * Build.SERIAL, and "not_found" if any exception is thrown.
     */
    public static String getUniqueIMEIId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                return "";
            }
            String imei = telephonyManager.getDeviceId();
            Log.e("imei", "="+imei);
            if(imei != null && !imei.isEmpty()) {
                return imei;
            } else {
                return android.os.Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "not_found";
    }

    private boolean checkPermission() {
        int Permission1 = ContextCompat.checkSelfPermission(EPA_SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
        int Permission2 = ContextCompat.checkSelfPermission(EPA_SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when both phone-state and storage permissions are granted; either one missing
        // triggers the request in onCreate.
        return Permission1 == PackageManager.PERMISSION_GRANTED && Permission2 == PackageManager.PERMISSION_GRANTED;
    }

    private static final int PERMISSION_REQUEST_CODE = 1;
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // When both permissions are granted, the device id is saved again, since the
                // delayed save may have stored "". Otherwise the activity finishes, and the
                // isFinishing check stops the delayed navigation.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Preferences.SaveIMEIPref(getUniqueIMEIId(this),EPA_SplashActivity.this);
                } else {
                    finish();
                }
                break;
        }
    }
}
