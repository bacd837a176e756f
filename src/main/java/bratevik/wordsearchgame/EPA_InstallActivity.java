package bratevik.wordsearchgame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import bratevik.wordsearchgame.b.TaskDetails;
import bratevik.wordsearchgame.c.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EPA_InstallActivity extends AppCompatActivity {
    long installed;
    long startTime;
    private List<ApplicationInfo> pkgAppsList;
    int check_count = 0;
    boolean install_flag = false;
    String installed_time;
    String name;
    ProgressDialog progressDialog;
    public static boolean isInstalling;
    private SharedPreferences pref;
    private RelativeLayout rel_back;

    @Override
    protected void onResume() {
        super.onResume();
        PackageManager pm = getPackageManager();
        pkgAppsList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // A saved start time means an ad was left to install an app; check for it now
        if( Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) != 0 ) {
            new InstalledAppsTask().execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        FirebaseDatabase.getInstance().getReference().child("wordsearch_task").orderByChild(Preferences.FIRE_TOKEN_TASK).equalTo(Preferences.LoadMobileString(this))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Remove every matching child entry
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            ds.getRef().removeValue();
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        Intent i = new Intent(EPA_InstallActivity.this, EPA_SpinMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install_layout);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        com.firebase.client.Firebase.setAndroidContext(EPA_Application.getAppContext());
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("wordsearch_task/"+Preferences.LoadMobileString(this));

        Map<String, Object> users = new HashMap<String, Object>();
        users.put(Preferences.FIRE_TOKEN_TASK, Preferences.LoadMobileString(this));
        users.put(Preferences.TOKEN_TASK, Preferences.LoadIMEIString(this));
        usersRef.setValue(users);
        if (pref.getString("wordsearch_flag_pref", "false").equalsIgnoreCase("true")) {
            try {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));
                RelativeLayout bannerView = (RelativeLayout) findViewById(R.id.banner_adView);
                bannerView.addView(adView);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        startTime = System.currentTimeMillis();
                        Log.d("System Time : ", ""+startTime);
                        PackageManager packageManager = getPackageManager();
                        pkgAppsList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                        if( Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) == 0 ) {
                            try {
                                Preferences.SaveInstallAppTIMINGPref(startTime, EPA_InstallActivity.this);
                                Log.d("Load System Time : ", "" + Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this));
                            }catch (ActivityNotFoundException e) {
                                Preferences.SaveInstallAppTIMINGPref(startTime, EPA_InstallActivity.this);
                            }
                        }
                    }
                });

                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
                adView1.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView1.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));
                RelativeLayout bannerView1 = (RelativeLayout) findViewById(R.id.banner_adView1);
                bannerView1.addView(adView1);
                com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView1.loadAd(adRequest1);
                adView1.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        startTime = System.currentTimeMillis();
                        Log.d("System Time : ", ""+startTime);
                        PackageManager packageManager = getPackageManager();
                        pkgAppsList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                        if( Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) == 0 ) {
                            try {
                                Preferences.SaveInstallAppTIMINGPref(startTime, EPA_InstallActivity.this);
                                Log.d("Load System Time : ", "" + Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this));
                            }catch (ActivityNotFoundException e) {
                                Preferences.SaveInstallAppTIMINGPref(startTime, EPA_InstallActivity.this);
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public class InstalledAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EPA_InstallActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PackageManager packageManager = getPackageManager();
            pkgAppsList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            for (int i=0; i<pkgAppsList.size(); i++){
                try {
                    PackageInfo packageInfo = EPA_InstallActivity.this.getPackageManager().getPackageInfo(pkgAppsList.get(i).packageName, 0);
                    installed = packageInfo.lastUpdateTime;
                    Log.d("SYSTEM", "" + "START_TIME : "+Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) +"  INSTALL : "+installed+" NAME : "+ pkgAppsList.get(i));
                    // An app installed or updated after the ad was left counts as the install
                    if(Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) <= installed){
                        int install = TaskDetails.arrayList_taskDetailData.get(0).getTask_install_done1();
                        taskUpdate(EPA_InstallActivity.this,"installdone", (install+1));
                        install_flag = true;
                        Preferences.SaveInstallAppPref(true, EPA_InstallActivity.this);
                        Log.d("FIRST_INSTALL", "******" + "INSTALLED TIME : " + installed + " STRT : " + Preferences.LoadInstallAppTIMINGString(EPA_InstallActivity.this) + "    NAME  : " + pkgAppsList.get(i).packageName);
                        Preferences.SaveInstallAppTIMINGPref(0, EPA_InstallActivity.this);
                        Preferences.SaveInstallAppPref(true, EPA_InstallActivity.this);
                        break;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if(install_flag == true) {
                Toast.makeText(EPA_InstallActivity.this, "Success.", Toast.LENGTH_SHORT).show();
                Preferences.SaveInstallAppTIMINGPref(0, EPA_InstallActivity.this);
                Preferences.SaveInstallAppPref(true, EPA_InstallActivity.this);

                final View layout = LayoutInflater.from(EPA_InstallActivity.this).inflate(R.layout.completed_dialog_layout, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(EPA_InstallActivity.this);
                alert.setView(layout);
                alert.setCancelable(false);
                final AlertDialog answers_dialog = alert.create();
                answers_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView textView = (TextView) layout.findViewById(R.id.txt_title);
                textView.setText("Install Successfully...");
                TextView submit = (TextView) layout.findViewById(R.id.txt_register_ok);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers_dialog.dismiss();
                        Intent i = new Intent(EPA_InstallActivity.this, EPA_SpinMainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });
                answers_dialog.show();
            } else {
                Preferences.SaveInstallAppPref(false, EPA_InstallActivity.this);
                Toast.makeText(EPA_InstallActivity.this, "Please install the application.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public native String stringFromInstallTaskUpdate();

    public void taskUpdate(Context context, final String fieldname, final int fieldvalue){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, stringFromInstallTaskUpdate(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    new JSONObject(response);
                    Log.d("RESPONse_update", "" + response);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> param = new HashMap<>();
                param.put("mobileno", Preferences.LoadMobileString(context));
                param.put("fieldname", fieldname);
                param.put("fieldvalue", String.valueOf(fieldvalue));
                return param;
            }
        };
        Volley.newRequestQueue(context).add(stringRequest);
    }

    static {
        System.loadLibrary("native-lib");
    }
}
