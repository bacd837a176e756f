/*
 * Shows the user's daily task counters (views, clicks, installs) and wallet balance, and sends the
 * play button to the next task screen. Each onResume reloads the click and install flow lists from
 * Preferences and shows a blocking progress dialog. If a connection exists it fires two Volley
 * POSTs. One fills TaskDetails.arrayList_taskDetailData, and fillData then copies the first record
 * into the counter fields and labels; the other writes the wallet amount. onClick decides from
 * those counter fields, so it depends on fillData having run; before that every counter is zero
 * and the all-completed dialog appears. Banner and interstitial ads load only when the stored flag
 * pref is "true".
 */
package bratevik.wordsearchgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import bratevik.wordsearchgame.b.TaskDetailData;
import bratevik.wordsearchgame.b.TaskDetails;
import bratevik.wordsearchgame.c.Connectivity;
import bratevik.wordsearchgame.c.Dialogs;
import bratevik.wordsearchgame.c.NetworkUtil;
import bratevik.wordsearchgame.c.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPA_SpinMainActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rel_back;
    private Intent intent;
    private SharedPreferences pref;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Daily targets, copied from the first server record by fillData; they stay at their previous
     * values, zero on first use, until a non-empty response arrives.
     */
    private int view_total = 0, install_total = 0, click_total = 0;
    /**
     * Completed counts from the same record; their sum is what onClick looks up in the flow lists.
     */
    private int view_done = 0, install_done = 0, click_done = 0;
    /**
     * Comma-split flow lists reloaded in onResume; the *_store arrays are the ones onClick
     * searches and hold the same strings as flow_click and flow_install.
     */
    private String[] flow_click,flow_install,flow_click_store,flow_install_store;
    TextView txt_amount, txt_view_update,txt_view_click,txt_view_install;
    TextView txt_title_name, txt_view_total, txt_click_total, txt_install_total;
    Button rel_start;
    /**
     * A new dialog is created and shown in every onResume; fillData, the response and error
     * handlers, and onPause dismiss it.
     */
    ProgressDialog taskprogressDialog;
    String name;
    /**
     * check_count1 is written by fillData with the view-done count; net_task_total is recomputed
     * on each play click.
     */
    int check_count1 = 0, total_click_time = 1;
    int net_task_total = 0;

    // Used to load the 'native-lib' library on application startup.
    static {
        // Must be loaded before the native URL methods stringFromGetTask and
        // stringFromRefreshWallet are called from refreshDetail and refreshWallet.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_main);

        bindView();
        pref = PreferenceManager.getDefaultSharedPreferences(EPA_SpinMainActivity.this);
        // Created even when ads are off so onClick can always call isLoaded; with no unit id or
        // load it is not loaded, and onClick opens the timer screen directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // The flag string comes from preferences with a "false" default, so no ad is set up until
        // a server flag of "true" has been stored.
        if (pref.getString("wordsearch_flag_pref", "false").equalsIgnoreCase("true")) {
            try {
                final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));
                final RelativeLayout banner_adView = (RelativeLayout) findViewById(R.id.banner_adView);
                banner_adView.addView(mAdView);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            } catch (Exception ex) {
            }
        }
        if (pref.getString("wordsearch_flag_pref", "false").equalsIgnoreCase("true")) {
            try {
                mInterstitialAd.setAdUnitId(pref.getString("wordsearch_inter_pref", ""));
                // Closing a shown interstitial loads the next one, then opens the timer screen and
                // ends this activity, so a view task always continues on the timer screen.
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        intent = new Intent(EPA_SpinMainActivity.this, EPA_TimerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                requestNewInterstitial();
            } catch (Exception ex) {
            }
        }
    }

    private void requestNewInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindView();
        // A saved value such as "3,6" becomes ["3","6"]; these strings are later compared with the
        // done-count sum turned into a string.
        flow_click = Preferences.LoadFLOWCLICKString(this).split(",");
        for (int i=0; i<flow_click.length; i++){
            flow_click_store = flow_click;
        }
        flow_install = Preferences.LoadFLOWINSTALLString(this).split(",");
        for (int i=0; i<flow_install.length; i++){
            flow_install_store = flow_install;
        }
        // Not cancelable, so the screen stays blocked until a response, an error, the offline
        // branch or onPause dismisses it.
        taskprogressDialog = new ProgressDialog(this);
        taskprogressDialog.setMessage("Please wait...");
        taskprogressDialog.setCancelable(false);
        taskprogressDialog.show();

        boolean conn = Connectivity.connectivityCheck(EPA_SpinMainActivity.this);

        // Offline: no request is sent, so the counters keep whatever values they already had and
        // the wallet label is not refreshed.
        if (!conn) {
            taskprogressDialog.dismiss();
            Connectivity.connectivityDialog(EPA_SpinMainActivity.this);
        } else {
            // DetailTask only queues the Volley request from a background thread; Volley delivers
            // the response on the main thread, where fillData can update views.
            new DetailTask().execute();
            refreshWallet(EPA_SpinMainActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not outlive the visible screen; the next onResume
        // builds a fresh one.
        taskprogressDialog.dismiss();
    }

    /**
     * Runs from both onCreate and onResume; it looks up the same views again, re-attaches both
     * click listeners and sets the title to "Task".
     */
    public void bindView() {
        txt_amount = (TextView) findViewById(R.id.txt_wallet);
        txt_title_name = (TextView) findViewById(R.id.txt_title);
        txt_view_update = (TextView) findViewById(R.id.txt_completed_spin);
        txt_view_click = (TextView) findViewById(R.id.txt_done_click);
        txt_view_install = (TextView) findViewById(R.id.txt_completed_install);
        txt_view_total = (TextView) findViewById(R.id.txt_total_spin);
        txt_click_total = (TextView) findViewById(R.id.txt_total_click);
        txt_install_total= (TextView) findViewById(R.id.txt_total_install);
        rel_start  = (Button) findViewById(R.id.play);

        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        // The back area opens the main screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this one,
        // the same route as onBackPressed.
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EPA_SpinMainActivity.this, EPA_MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        txt_title_name.setText("Task");
        addclickListner();
    }

    public void addclickListner() {
        rel_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tasks start only on mobile data; on Wi-Fi a message dialog is shown instead, and with no
        // connection the connectivity dialog is shown.
        switch (v.getId()) {
            case R.id.play:
                int status = NetworkUtil.getConnectivityStatus(EPA_SpinMainActivity.this);
                if (status == NetworkUtil.TYPE_WIFI) {
                    Dialogs.task_CompleteDialog(EPA_SpinMainActivity.this, getResources().getString(R.string.wifi_connect));

                } else if (status == NetworkUtil.TYPE_MOBILE) {

                    // For example, 2 views, 1 install and 0 clicks done give 3.
                    net_task_total = view_done+install_done+click_done;

                    // When all three done counts equal their totals, nothing is started and only
                    // the completion dialog appears.
                    if (view_total == view_done && click_total == click_done && install_total == install_done) {
                        Dialogs.completeDialog(EPA_SpinMainActivity.this, "ALL TASK COMPLETED");
                    } else if (Arrays.asList(flow_click_store).contains(String.valueOf(net_task_total)) && click_total > click_done) {
                        Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_ClickActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (Arrays.asList(flow_install_store).contains(String.valueOf(net_task_total)) && install_total > install_done) {
                        Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_InstallActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                     else if (view_total > view_done) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_TimerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    } else if (click_total != click_done) {
                        Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_ClickActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);
                    }
                    else if (install_total != install_done){
                        Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_InstallActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else if (view_total != view_done) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(EPA_SpinMainActivity.this, EPA_TimerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                } else if (status == NetworkUtil.TYPE_NOT_CONNECTED) {
                    Connectivity.connectivityDialog(EPA_SpinMainActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only record 0 is used. The response handler calls this only for a non-empty data array, so
     * get(0) exists there.
     */
    public void fillData() {
        view_total = TaskDetails.arrayList_taskDetailData.get(0).getTask_view1();
        install_total = TaskDetails.arrayList_taskDetailData.get(0).getTask_install1();
        click_total = TaskDetails.arrayList_taskDetailData.get(0).getTask_click1();

        view_done = TaskDetails.arrayList_taskDetailData.get(0).getTask_view_done1();
        install_done = TaskDetails.arrayList_taskDetailData.get(0).getTask_install_done1();
        click_done = TaskDetails.arrayList_taskDetailData.get(0).getTask_click_done1();

        check_count1 = TaskDetails.arrayList_taskDetailData.get(0).getTask_view_done1();

        txt_view_total.setText("" + view_total);
        txt_install_total.setText("" + install_total);
        txt_click_total.setText("" + click_total);

        txt_view_update.setText("" + TaskDetails.arrayList_taskDetailData.get(0).getTask_view_done1());
        txt_view_install.setText("" + TaskDetails.arrayList_taskDetailData.get(0).getTask_install_done1());
        txt_view_click.setText("" + TaskDetails.arrayList_taskDetailData.get(0).getTask_click_done1());


        // End of the success path, so the dialog opened in onResume is closed here.
        taskprogressDialog.dismiss();

        // When every done count matches its total, the task is marked completed in Preferences,
        // and the install-app flag and its timing are reset to false and 0.
        if (TaskDetails.arrayList_taskDetailData.get(0).getTask_view_done1() == view_total && TaskDetails.arrayList_taskDetailData.get(0).getTask_click_done1() == click_total && TaskDetails.arrayList_taskDetailData.get(0).getTask_install_done1() == install_total) {
            Preferences.SaveTask_1_TaskCompletedPref(true, EPA_SpinMainActivity.this);
            Preferences.SaveInstallAppPref(false,EPA_SpinMainActivity.this);
            Preferences.SaveInstallAppTIMINGPref(0L,EPA_SpinMainActivity.this);
        }
    }

    /**
     * Moves the refreshDetail call off the main thread; onPreExecute and onPostExecute add nothing
     * beyond their superclass calls.
     */
    class DetailTask extends AsyncTask<Void, Void, Void> {
        public DetailTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            refreshDetail(EPA_SpinMainActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    // Fetch Self data from server //...............................................................
    public void refreshDetail(final Context context) {
        // Each call builds a new request queue and POSTs to the URL returned by the native method,
        // with the stored mobile number as the only form field.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, stringFromGetTask(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            JSONArray jArray_Data = jObject.getJSONArray("data");
                            // The shared static list is replaced on every response, so records
                            // from an earlier fetch are dropped before the new ones are added.
                            TaskDetails.arrayList_taskDetailData = new ArrayList<TaskDetailData>();
                            TaskDetails.arrayList_taskDetailData.clear();
                            for (int index = 0; index < jArray_Data.length(); index++) {
                                TaskDetailData taskDetailData = new TaskDetailData();
                                // getString and getInt throw JSONException on a missing key or a
                                // value of the wrong type. That jumps to the catch, which
                                // dismisses the dialog and leaves the list partly filled and
                                // fillData uncalled.
                                JSONObject object_Data = jArray_Data.getJSONObject(index);

                                Log.d("RESPONse1", "Data : " + object_Data.getString("mobileno"));
                                taskDetailData.setMobile_number(object_Data.getString("mobileno"));
                                taskDetailData.setTask_date(object_Data.getString("taskdate"));
                                taskDetailData.setTask_view1(object_Data.getInt("view"));
                                taskDetailData.setTask_view_done1(object_Data.getInt("viewdone"));
                                taskDetailData.setTask_install1(object_Data.getInt("install"));
                                taskDetailData.setTask_install_done1(object_Data.getInt("installdone"));
                                taskDetailData.setTask_click1(object_Data.getInt("click"));
                                taskDetailData.setTask_click_done1(object_Data.getInt("clickdone"));
                                taskDetailData.setMoneyview(object_Data.getInt("moneyview"));
                                taskDetailData.setMoneyclick(object_Data.getInt("moneyclick"));
                                taskDetailData.setMoneyinstall(object_Data.getInt("moneyinstall"));

                                TaskDetails.arrayList_taskDetailData.add(taskDetailData);

                            }
                            // An empty data array skips fillData, so the labels and counters keep
                            // their earlier values, and only the dialog is closed.
                            if (jArray_Data.length() > 0) {
                                fillData();
                            } else {
                                taskprogressDialog.dismiss();
                            }

                            Log.d("RESPONse1", "" + response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            taskprogressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
                taskprogressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getParams when it builds the request body, so the number is read
                // from Preferences at send time.
                params.put("mobileno", Preferences.LoadMobileString(context));
                return params;
            }
        });
    }

    // Refresh Wallet //.............................................................................
    public void refreshWallet(final Context context) {
        // Runs alongside refreshDetail and may finish before or after it; it never touches the
        // progress dialog, and on error the wallet label stays unchanged.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, stringFromRefreshWallet(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jObject = new JSONObject(response);
                            Log.d("RESPONse_update", " " + response);
                            JSONArray jArray_Data = jObject.getJSONArray("data");
                            // The label is overwritten for each entry, so with several entries the
                            // last amount is what shows.
                            for (int sch = 0; sch < jArray_Data.length(); sch++) {
                                JSONObject object_Data = jArray_Data.getJSONObject(sch);
                                Log.d("RESPONse_update", "" + object_Data.getString("amount"));
                                txt_amount.setText("Wallet : Rs. " + object_Data.getString("amount"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("mobileno", Preferences.LoadMobileString(context));

                return params;
            }
        });
    }

    /**
     * Endpoint URLs come from the native library loaded in the static block.
     */
    public native String stringFromGetTask();

    public native String stringFromRefreshWallet();

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity; the main screen is then started with
        // FLAG_ACTIVITY_CLEAR_TOP.
        super.onBackPressed();
        Intent i = new Intent(this, EPA_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
