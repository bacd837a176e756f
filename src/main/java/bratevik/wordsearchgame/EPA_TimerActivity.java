package bratevik.wordsearchgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import bratevik.wordsearchgame.b.TaskDetails;
import bratevik.wordsearchgame.c.Preferences;

import java.util.HashMap;
import java.util.Map;

public class EPA_TimerActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_layout);
        final TextView txt_timer = (TextView) findViewById(R.id.txt_timer);
        int wait_time = PreferenceManager.getDefaultSharedPreferences(this).getInt("wordsearch_waittime_pref", 0);

        timer = new CountDownTimer(wait_time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_timer.setText("Please wait " + (millisUntilFinished + 999) / 1000 + " seconds");
            }

            @Override
            public void onFinish() {
                txt_timer.setText("Task done");
                int view = TaskDetails.arrayList_taskDetailData.get(0).getTask_view_done1();
                taskUpdate(EPA_TimerActivity.this, stringFromViewTaskUpdate(), "viewdone", view + 1);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    // Posts a done count to the server, then returns to the task screen.
    public static void taskUpdate(final Activity activity, String url, final String fieldname, final int fieldvalue) {
        Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESPONse_update", "" + response);
                backToTasks(activity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
                backToTasks(activity);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("mobileno", Preferences.LoadMobileString(activity));
                param.put("fieldname", fieldname);
                param.put("fieldvalue", String.valueOf(fieldvalue));
                return param;
            }
        });
    }

    private static void backToTasks(Activity activity) {
        Intent i = new Intent(activity, EPA_SpinMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    public native String stringFromViewTaskUpdate();
}
