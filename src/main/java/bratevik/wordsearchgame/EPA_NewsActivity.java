/*
 * Shows a list of news items and the user's wallet amount, both fetched by POST from URLs returned
 * by native-lib. onCreate sets up an optional banner ad, the back button and a vertical
 * RecyclerView that starts hidden behind the no-news view. Every onResume with connectivity
 * fetches both again, so the list and the amount refresh whenever the screen returns. newsfeedData
 * shows a progress dialog that onPause dismisses, and refreshWallet sends the mobile number saved
 * at login.
 */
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import bratevik.wordsearchgame.a.NewsAdapter;
import bratevik.wordsearchgame.b.NewsData;
import bratevik.wordsearchgame.c.Connectivity;
import bratevik.wordsearchgame.c.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPA_NewsActivity extends AppCompatActivity {

    public RelativeLayout rel_back;
    public RelativeLayout rel_no_news;
    public RecyclerView news_recyclrView;
    /**
     * Reused across fetches: it is cleared before each response is parsed and then handed to a new
     * NewsAdapter.
     */
    private ArrayList<NewsData> newsDataArrayList = new ArrayList<>();
    public NewsAdapter newsAdapter;
    TextView txt_amount;
    private SharedPreferences pref;

    static {
        System.loadLibrary("native-lib");
    }

    public native String stringFromGetNews();

    public native String stringFromGetNewsWallet();


    @Override
    protected void onResume() {
        super.onResume();
        if (Connectivity.connectivityCheck(EPA_NewsActivity.this)) {
            newsfeedData(EPA_NewsActivity.this);
            refreshWallet(EPA_NewsActivity.this);
        } else {
            Connectivity.connectivityDialog(EPA_NewsActivity.this);

        }
    }

    /**
     * Dismisses the progress dialog when the screen is left, so a pending news request doesn't
     * keep it showing.
     */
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
        setContentView(R.layout.news_layout);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        String flag_show = pref.getString("wordsearch_flag_pref", "false");

        // Uses the same preference flag as the login screen, but requests a SMART_BANNER size
        // here.
        if(flag_show.equalsIgnoreCase("true"))
        {
            try
            {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));

                RelativeLayout rel_view = (RelativeLayout) findViewById(R.id.banner_adView);
                rel_view.addView(adView);

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception ex) {

            }
        }
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPA_NewsActivity.this.onBackPressed();

            }
        });


        rel_no_news = (RelativeLayout) findViewById(R.id.rel_no_news);
        news_recyclrView = (RecyclerView) findViewById(R.id.news_recyclrView);


        // The no-news view stays visible until a response with at least one item arrives.
        rel_no_news.setVisibility(View.VISIBLE);
        news_recyclrView.setVisibility(View.GONE);
        news_recyclrView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        news_recyclrView.setItemAnimator(new DefaultItemAnimator());

    }

    ProgressDialog progressDialog;

    /**
     * Each call creates a new Volley queue and a new progress dialog, replacing the field. The
     * request sends no parameters.
     */
    public void newsfeedData(Context mcContext) {

        progressDialog = new ProgressDialog(EPA_NewsActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Volley.newRequestQueue(mcContext).add(new StringRequest(Request.Method.POST,
                stringFromGetNews(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            // Expects data to be an array of objects with id and news. A missing
                            // key throws JSONException, which skips the adapter and visibility
                            // updates and only dismisses the dialog.
                            JSONArray arraobj = obj.getJSONArray("data");
                            newsDataArrayList.clear();
                            for (int i = 0; i < arraobj.length(); i++) {

                                NewsData newsObj = new NewsData();
                                JSONObject arrObjChild = arraobj.getJSONObject(i);
                                Log.d("RESPONse", "Data : " + arrObjChild.getString("id"));
                                Log.d("RESPONse", "Data : " + arrObjChild.getString("news"));


                                newsObj.setId(arrObjChild.getString("id"));
                                newsObj.setNews(arrObjChild.getString("news"));
                                newsDataArrayList.add(newsObj);
                            }

                            // An empty data array keeps the no-news view; one or more items switch
                            // to the list.
                            if (newsDataArrayList.size() == 0) {
                                rel_no_news.setVisibility(View.VISIBLE);
                                news_recyclrView.setVisibility(View.GONE);
                            } else {
                                rel_no_news.setVisibility(View.GONE);
                                news_recyclrView.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is set on every successful response rather than the
                            // existing one being updated.
                            newsAdapter = new NewsAdapter(EPA_NewsActivity.this, newsDataArrayList);
                            news_recyclrView.setAdapter(newsAdapter);

                            Log.d("RESPONse", "" + response);
                            progressDialog.dismiss();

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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });

    }


    /**
     * Shows no progress dialog, and failures are only logged. The label is set once for each array
     * element, so the last one wins: amounts 10 then 25 show Wallet : Rs. 25, and an empty array
     * leaves the old text.
     */
    public void refreshWallet(Context mcContext) {
        Volley.newRequestQueue(mcContext).add(new StringRequest(Request.Method.POST,
                stringFromGetNewsWallet(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.d("RESPONse_update", " " + response);
                            JSONArray arraobj = obj.getJSONArray("data");


                            for (int i = 0; i < arraobj.length(); i++) {
                                JSONObject arrObjChild = arraobj.getJSONObject(i);
                                Log.d("RESPONse_update", arrObjChild.getString("amount"));

                                txt_amount.setText("Wallet : Rs. " + arrObjChild.getString("amount"));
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
                Map<String, String> params = new HashMap<>();
                // The mobile number is loaded from Preferences; the login screen stores the typed
                // number there with SaveMobilePref after a VALID login.
                params.put("mobileno", Preferences.LoadMobileString(mcContext));

                return params;
            }
        });

    }


}
