/*
 * Base for the Robolectric tests. Before each test it starts server.Server on the port from the
 * server.port system property, reports an active mobile network, and grants the phone-state and
 * storage permissions. Subclasses drive screens on the main looper. await runs that looper until
 * asynchronous answers land, and start and next pick up the activity the app launched last. post
 * sets data on the server directly, and dialogText reads what the newest dialog shows.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

// What the tests share: the stand-in server, the network, and waiting for answers.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Robolectric's application for the current test, shared by the helpers and by subclasses.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // The port comes from a system property, so the build must set server.port. post reads the
        // same property to reach this server.
        server.Server.start(Integer.getInteger("server.port"));
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means offline and clears the active network. Any other value gives a
        // connected network of that type, for example ConnectivityManager.TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    // Idles the main looper until the condition holds (a server answer has landed).
    static void await(BooleanSupplier condition) {
        // A 10-second budget is checked before each pass, so a condition that never holds fails
        // with "timed out" instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the work posted to the main thread, such as answer callbacks, and the
            // short sleep gives background threads time to deliver them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // The screen that the app started last, created and resumed as the system would.
    <T extends Activity> ActivityController<T> start(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // once. A null means nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("expected " + cls.getSimpleName() + ", got " + intent, intent != null
                && cls.getName().equals(intent.getComponent().getClassName()));
        // Building with the app's own intent passes its extras to the new activity, and setup
        // takes it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    <T extends Activity> T next(Class<T> cls) {
        return start(cls).get();
    }

    // A form POST to the stand-in server, as another phone would send it.
    static String post(String path, String form) throws Exception {
        // Goes straight to the loopback address without the app, so tests can put accounts or
        // counts on the server first.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("server.port") + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the response body completes the request, and HttpURLConnection throws an
        // IOException here for an error status.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when there is no dialog or it has been dismissed, so a wait on
        // contains keeps going until one shows.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    // Every text that a view shows, one per line.
    static String texts(View view) {
        // Hidden and gone views count for nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons and EditTexts are TextViews too, so their text is included.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
