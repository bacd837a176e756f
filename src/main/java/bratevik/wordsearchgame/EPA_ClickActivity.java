package bratevik.wordsearchgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bratevik.wordsearchgame.b.TaskDetails;

public class EPA_ClickActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    long startTime;
    private SharedPreferences pref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.click_layout);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.txt_title)).setText("Click the ad below and stay on it for "
                + pref.getInt("wordsearch_clicktime_pref", 0) + " seconds.");

        if (pref.getString("wordsearch_flag_pref", "false").equalsIgnoreCase("true")) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));
            RelativeLayout bannerView = (RelativeLayout) findViewById(R.id.banner_adView);
            bannerView.addView(adView);
            adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    startTime = System.currentTimeMillis();
                }
            });
        }
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the ad: it counts once the user stayed the click wait
        if (startTime != 0) {
            if (System.currentTimeMillis() - startTime >= pref.getInt("wordsearch_clicktime_pref", 0) * 1000L) {
                int click = TaskDetails.arrayList_taskDetailData.get(0).getTask_click_done1();
                EPA_TimerActivity.taskUpdate(this, stringFromClickTaskUpdate(), "clickdone", click + 1);
            } else {
                Toast.makeText(this, "Please stay longer on the ad.", Toast.LENGTH_SHORT).show();
            }
            startTime = 0;
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, EPA_SpinMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public native String stringFromClickTaskUpdate();
}
