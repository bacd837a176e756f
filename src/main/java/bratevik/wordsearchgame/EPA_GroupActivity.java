package bratevik.wordsearchgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import bratevik.wordsearchgame.a.GroupAdapter;
import bratevik.wordsearchgame.b.GroupProfileDetailModel;
import bratevik.wordsearchgame.c.Connectivity;
import bratevik.wordsearchgame.c.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPA_GroupActivity extends AppCompatActivity {
    public  RecyclerView news_recyclrView;

    public  RelativeLayout rel_back;

    public  RelativeLayout rel_no_transaction;

    public ArrayList<GroupProfileDetailModel> groupDataArrayList;

    public GroupAdapter groupAdapter;

    ProgressDialog progressDialog;
    private SharedPreferences pref;

    @Override
    protected void onResume() {
        super.onResume();
        if(Connectivity.connectivityCheck(this)){
            groupFeedData(EPA_GroupActivity.this);
        }else{
            Connectivity.connectivityDialog(EPA_GroupActivity.this);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_layout);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        if (pref.getString("wordsearch_flag_pref", "false").equalsIgnoreCase("true")) {
            try {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));
                RelativeLayout bannerView = (RelativeLayout) findViewById(R.id.banner_adView);
                bannerView.addView(adView);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception e) {
            }
        }

        news_recyclrView = (RecyclerView) findViewById(R.id.news_recyclrView);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rel_no_transaction = (RelativeLayout) findViewById(R.id.rel_no_transaction);
        news_recyclrView.setVisibility(View.GONE);
        rel_no_transaction.setVisibility(View.VISIBLE);
        news_recyclrView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        news_recyclrView.setItemAnimator(new DefaultItemAnimator());
    }

    public native String stringFromGetFriend();

    public void groupFeedData(Context context) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, stringFromGetFriend(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    groupDataArrayList = new ArrayList<>();
                    groupDataArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GroupProfileDetailModel groupProfileDetailModel = new GroupProfileDetailModel();
                        JSONObject jsonObjDetails = jsonArray.getJSONObject(i);
                        groupProfileDetailModel.setMob_no(jsonObjDetails.getString("mobileno"));
                        groupProfileDetailModel.setFirst_name(jsonObjDetails.getString("fname"));
                        groupProfileDetailModel.setLast_name(jsonObjDetails.getString("lname"));
                        groupProfileDetailModel.setAmount(jsonObjDetails.getString("refamount"));
                        groupDataArrayList.add(groupProfileDetailModel);

                    }
                    if (groupDataArrayList.size() == 0) {
                        news_recyclrView.setVisibility(View.GONE);
                        rel_no_transaction.setVisibility(View.VISIBLE);
                    } else {
                        news_recyclrView.setVisibility(View.VISIBLE);
                        rel_no_transaction.setVisibility(View.GONE);
                        groupAdapter = new GroupAdapter(EPA_GroupActivity.this, groupDataArrayList);
                        news_recyclrView.setAdapter(groupAdapter);
                    }
                    progressDialog.dismiss();
                    Log.d("RESPONse", "" + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
                progressDialog.dismiss();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("mobileno", Preferences.LoadMobileString(EPA_GroupActivity.this));
                param.put("myrefcode", Preferences.LoadREFERCODEString(EPA_GroupActivity.this));
                return param;
            }
        };
        Volley.newRequestQueue(context).add(stringRequest);
    }

    static {
        System.loadLibrary("native-lib");
    }

}
