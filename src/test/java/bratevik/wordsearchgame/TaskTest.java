/*
 * Exercises the task screen and its view, click and install tasks against the done counts the
 * server keeps per number. Each test takes a number from the nanosecond clock, so counts left on
 * the server by earlier tests do not carry over. settings saves that number with the click and
 * install preferences and short wait times. done posts counts straight to the server and reads
 * them back. play opens the task screen, waits for its totals and presses play. clickBanner taps a
 * banner, then sends the screen to the background and back again.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import bratevik.wordsearchgame.c.Preferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// The task screen, the view, click and install tasks, and no network.
public class TaskTest extends AppTest {

    /**
     * "93" followed by up to eight digits of nanoTime, so the number has at most ten digits.
     */
    String mobile = "93" + System.nanoTime() % 100000000;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void settings() {
        Preferences.SaveMobilePref(mobile, app);
        Preferences.SaveFLOWCLICKPref("0", app);
        Preferences.SaveFLOWINSTALLPref("1", app);
        // A wait time of 1 and a click time of 0 keep the view and click tasks quick. The click
        // test raises the click time to 60 to check the early-return case.
        pref.edit().putString("wordsearch_flag_pref", "true").putInt("wordsearch_waittime_pref", 1)
                .putInt("wordsearch_clicktime_pref", 0).commit();
    }

    // The done counts of view, click and install that the server holds, after setting the given ones.
    String done(String... counts) throws Exception {
        // The counts come in pairs of field name and value, and each pair is posted as its own
        // update.
        for (int i = 0; i < counts.length; i += 2) post("/viewtaskupdate", "mobileno=" + mobile + "&fieldname=" + counts[i] + "&fieldvalue=" + counts[i + 1]);
        String task = post("/gettask", "mobileno=" + mobile);
        // Returns the view, click and install counts in that order, although the answer lists them
        // as view, install, click. For example, view 1, install 1 and click 0 give "101".
        return task.replaceAll(".*\"viewdone\":(\\d+).*\"installdone\":(\\d+).*\"clickdone\":(\\d+).*", "$1$3$2");
    }

    EPA_SpinMainActivity play() {
        EPA_SpinMainActivity tasks = Robolectric.buildActivity(EPA_SpinMainActivity.class).setup().get();
        // A total of "2" and a filled wallet show that the task data has arrived before play is
        // pressed.
        await(() -> ((TextView) tasks.findViewById(R.id.txt_total_spin)).getText().toString().equals("2")
                && ((TextView) tasks.findViewById(R.id.txt_wallet)).getText().length() > 0);
        tasks.findViewById(R.id.play).performClick();
        return tasks;
    }

    static void clickBanner(ActivityController<?> controller, int id) {
        ((ViewGroup) controller.get().findViewById(id)).getChildAt(0).performClick();
        // Pausing, stopping, restarting and resuming the screen is the same sequence an activity
        // goes through when the user leaves for the ad and comes back.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void theScreenShowsTheCountsAndPlayOnWifiOnlyWarns() throws Exception {
        done("viewdone", "1", "installdone", "1");
        network(ConnectivityManager.TYPE_WIFI);
        // View and install are already done on the server. On Wi-Fi, play shows the wifi_connect
        // warning and starts no task.
        EPA_SpinMainActivity tasks = play();
        assertEquals("1", ((TextView) tasks.findViewById(R.id.txt_completed_spin)).getText().toString());
        assertEquals("1", ((TextView) tasks.findViewById(R.id.txt_completed_install)).getText().toString());
        assertEquals("Wallet : Rs. 6", ((TextView) tasks.findViewById(R.id.txt_wallet)).getText().toString());
        assertTrue(dialogText().contains(app.getString(R.string.wifi_connect)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineTheScreenSaysSoAndFetchesNothing() {
        // -1 makes the network report no active connection.
        network(-1);
        EPA_SpinMainActivity tasks = Robolectric.buildActivity(EPA_SpinMainActivity.class).setup().get();
        assertTrue(dialogText().contains("No Internet Connection"));
        // Offline, no wait dialog is left open, and after a second the total is still 0.
        assertTrue(!tasks.taskprogressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", ((TextView) tasks.findViewById(R.id.txt_total_spin)).getText().toString());
        tasks.findViewById(R.id.play).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyTaskListOnlyClosesTheWait() {
        // An empty number gets no tasks, so the wait closes and play reports that everything is
        // done.
        Preferences.SaveMobilePref("", app);
        EPA_SpinMainActivity tasks = Robolectric.buildActivity(EPA_SpinMainActivity.class).setup().get();
        await(() -> !tasks.taskprogressDialog.isShowing());
        tasks.findViewById(R.id.play).performClick();
        assertTrue(dialogText().contains("ALL TASK COMPLETED"));
    }

    @Test
    public void allDoneSaysSo() throws Exception {
        // With every count filled, play reports that all tasks are done.
        done("viewdone", "2", "clickdone", "1", "installdone", "1");
        play();
        assertTrue(dialogText().contains("ALL TASK COMPLETED"));
    }

    @Test
    public void theViewTaskWaitsThenCounts() throws Exception {
        done("clickdone", "1", "installdone", "1");
        play();
        // With click and install done, play leads to the timer screen once the looper has run.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        EPA_TimerActivity timer = next(EPA_TimerActivity.class);
        // While the timer runs, the view is not counted yet.
        assertEquals("011", done());
        // Advancing one second passes the one-second wait, so the timer finishes and the view
        // count becomes 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(timer::isFinishing);
        assertEquals("111", done());
        next(EPA_SpinMainActivity.class);
    }

    @Test
    public void theClickTaskCountsOnlyAfterTheWait() throws Exception {
        play();
        // With 60 seconds required, an immediate return from the ad is too early.
        pref.edit().putInt("wordsearch_clicktime_pref", 60).commit();
        ActivityController<EPA_ClickActivity> click = start(EPA_ClickActivity.class);
        clickBanner(click, R.id.banner_adView);
        // An early return only shows the toast and leaves the click uncounted.
        assertEquals("Please stay longer on the ad.", ShadowToast.getTextOfLatestToast());

        pref.edit().putInt("wordsearch_clicktime_pref", 0).commit();
        clickBanner(click, R.id.banner_adView);
        // With no time required, returning from the ad finishes the click screen and counts the
        // click, giving "010".
        await(click.get()::isFinishing);
        assertEquals("010", done());
        next(EPA_SpinMainActivity.class);
    }

    @Test
    public void theInstallTaskCountsAnAppInstalledAfterTheClick() throws Exception {
        // With the click done, the install task comes next.
        done("clickdone", "1");
        play();
        ActivityController<EPA_InstallActivity> install = start(EPA_InstallActivity.class);
        // Opening the install screen adds one entry for this number to the database task list.
        assertEquals(1, entries());
        clickBanner(install, R.id.banner_adView);
        // A banner click alone does not count an install, so the counts stay at "010".
        await(() -> "Please install the application.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("010", done());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.installed";
        // An update time after the click marks the package as installed afterwards, and the pause
        // and resume make the screen check again.
        app.lastUpdateTime = System.currentTimeMillis() + 1000;
        shadowOf(this.app.getPackageManager()).installPackage(app);
        install.pause().resume();
        await(() -> dialogText().contains("Install Successfully"));
        assertEquals("011", done());

        install.get().onBackPressed();
        // Leaving with back removes this user's entry from the task list.
        assertEquals(0, entries());
        next(EPA_SpinMainActivity.class);
    }

    // The entries of this user in the realtime database's task list.
    int entries() {
        // A one-element array lets the anonymous listener write the count. It is returned right
        // after the listener is added, so it is above 0 only if onDataChange ran during that call.
        int[] count = {0};
        FirebaseDatabase.getInstance().getReference().child("wordsearch_task").orderByChild(Preferences.FIRE_TOKEN_TASK).equalTo(mobile).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) count[0]++;
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        return count[0];
    }
}
