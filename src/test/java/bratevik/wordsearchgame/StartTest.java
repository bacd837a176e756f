/*
 * Runs the splash screen the way the launcher starts it and follows it to the next screen,
 * printing each screen's texts to standard output. The splash screen stores settings from the
 * server in the default shared preferences, then starts either the first screen or, when a login
 * is saved, the main screen. The tests run the main looper five seconds ahead of Robolectric's
 * clock before they expect that screen.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import bratevik.wordsearchgame.c.Preferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

// The start, as the README runs it: the launcher intent, then each screen reached with its texts.
public class StartTest extends AppTest {

    Activity show(Activity screen) {
        // Printed for a reader to see; nothing is asserted here.
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    @Test
    public void splashFetchesTheSettingsThenOpensTheFirstScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "bratevik.wordsearchgame.EPA_SplashActivity");
        show(Robolectric.buildActivity(EPA_SplashActivity.class, launcher).setup().get());
        // A non-empty banner setting marks that the settings from the server have been stored.
        await(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("wordsearch_banner_pref", "").isEmpty());
        System.out.println("settings from the server: " + PreferenceManager.getDefaultSharedPreferences(app).getAll());
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app).getString("wordsearch_flag_pref", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        show(next(EPA_FirstMainActivity.class));
    }

    @Test
    public void splashOpensTheMainScreenWhenLoggedIn() {
        // A saved login flag sends the splash screen to the main screen instead of the first
        // screen.
        Preferences.SaveLoginPref(true, app);
        Robolectric.buildActivity(EPA_SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(EPA_MainActivity.class);
    }
}
