/*
 * Opens the news, history, group and task screens with a saved mobile number and checks what their
 * lists show once the server answers. list saves the number and its refer code, builds the screen,
 * waits for the loading dialog to close and returns the news_recyclrView list, which each of these
 * screens uses. The results depend on the data the server holds for each number, and the group
 * test first posts sign-ups so the server has friends to report.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bratevik.wordsearchgame.c.Preferences;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The news, history and group lists, and the banner.
public class ListsTest extends AppTest {

    <T extends Activity> ViewGroup list(Class<T> screen, String mobile) {
        Preferences.SaveMobilePref(mobile, app);
        Preferences.SaveREFERCODEPref("WS" + mobile, app);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Expects the screen to have shown a dialog while loading, and waits until the newest one
        // is closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity.findViewById(R.id.news_recyclrView);
    }

    @Test
    public void newsListsEveryItemTheWalletAndTheBanner() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wordsearch_flag_pref", "true").commit();
        ViewGroup news = list(EPA_NewsActivity.class, "9400000001");
        Activity screen = (Activity) news.getContext();
        // The server's news for this number fills exactly three rows, and the empty panel stays
        // hidden.
        assertEquals(3, news.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_no_news).getVisibility());
        assertTrue(texts(news).startsWith("Welcome to the word search game\n"));
        // The wallet amount arrives by its own request, so it gets its own wait.
        await(() -> ((TextView) screen.findViewById(R.id.txt_amount)).getText().toString().equals("Wallet : Rs. 0"));
        // The banner container must end up holding exactly one ad view.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.banner_adView)).getChildCount());
    }

    @Test
    public void historyListsTheUsersWithdrawals() {
        ViewGroup history = list(EPA_HistoryActivity.class, "9000000001");
        assertEquals(View.VISIBLE, history.getVisibility());
        // Each withdrawal row shows its date, amount and status, in the order the server returns
        // them.
        assertEquals("2026-12-01\nRs. 50.0\nPaid\n2026-12-05\nRs. 20.0\nPending\n", texts(history));
    }

    @Test
    public void groupListsTheFriendsWhoUsedTheReferCode() throws Exception {
        // Two sign-ups use this user's refer code and one uses a different code, so only the first
        // two may appear in the group.
        post("/signup", "fname=Bo&lname=Ek&mobileno=9400000012&pass=p&refercode=WS9400000011");
        post("/signup", "fname=Cy&lname=Ro&mobileno=9400000013&pass=p&refercode=WS9400000011");
        post("/signup", "fname=Di&lname=Al&mobileno=9400000014&pass=p&refercode=WS9400000099");
        ViewGroup group = list(EPA_GroupActivity.class, "9400000011");
        // The friends are listed in the order they signed up, each with number, full name and
        // amount.
        assertEquals("9400000012\nBo Ek\nRs. 10\n9400000013\nCy Ro\nRs. 10\n", texts(group));
    }

    @Test
    public void aScreenResumedWhileLoadingLeavesNoWaitOpen() throws Exception {
        Preferences.SaveMobilePref("9400000031", app);
        // The server is stopped so that the socket below can take its port.
        server.Server.stop();
        for (Class<? extends Activity> screen : List.of(EPA_NewsActivity.class, EPA_HistoryActivity.class,
                EPA_GroupActivity.class, EPA_SpinMainActivity.class)) {
            Dialog first;
            // A port that takes the requests and never answers; closing it resets them.
            try (ServerSocket held = new ServerSocket(Integer.getInteger("server.port"), 50, InetAddress.getLoopbackAddress())) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
                first = ShadowDialog.getLatestDialog();
                // Pausing and resuming while the request hangs may open a second wait dialog, and
                // both must close once the connection fails.
                controller.pause().resume();
            }
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The first dialog is checked too, not only the latest one.
            assertTrue(!first.isShowing());
        }
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyPanel() {
        // A fresh number with no friends and no history gets an empty answer.
        ViewGroup group = list(EPA_GroupActivity.class, "9400000021");
        Activity screen = (Activity) group.getContext();
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_no_transaction).getVisibility());
        // The history screen hides its list for the same number.
        assertEquals(View.GONE, list(EPA_HistoryActivity.class, "9400000021").getVisibility());
    }
}
