/*
 * Drives the sign-up, login and forgot-password screens with Robolectric clicks against the server
 * that AppTest starts, and checks dialogs, field errors and saved preferences. signUp and login
 * each open the first screen, follow the button to the form through next, fill in the fields and
 * press submit. signUp waits for its result dialog, but login returns at once, so each caller
 * waits for the result it expects. The tests rely on the server keeping accounts for the whole
 * test; for example, a second sign-up with the same number is refused.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import bratevik.wordsearchgame.c.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The first screen, sign up, login and forgot password.
public class AccountTest extends AppTest {

    /**
     * Sets the text and returns the view as an EditText, so a caller can keep it and read its
     * error later.
     */
    static EditText field(View view, String text) {
        ((EditText) view).setText(text);
        return (EditText) view;
    }

    EPA_SignUpActivity signUp(String mobile, String password) {
        // The click only starts the sign-up screen; next checks that this screen was the one
        // started and builds it.
        Robolectric.buildActivity(EPA_FirstMainActivity.class).setup().get().findViewById(R.id.btn_signup).performClick();
        EPA_SignUpActivity signUp = next(EPA_SignUpActivity.class);
        field(signUp.findViewById(R.id.edt_first_name), "Ann");
        field(signUp.findViewById(R.id.edt_last_name), "Lee");
        field(signUp.findViewById(R.id.edt_Mobile_number), mobile);
        field(signUp.findViewById(R.id.edt_password), password);
        signUp.findViewById(R.id.btn_signUp).performClick();
        // The wait matches the dialog for either outcome, because the tests check both an accepted
        // and a refused sign-up after it.
        await(() -> dialogText().contains("egistered"));
        return signUp;
    }

    EPA_LoginActivity login(String mobile, String password) {
        Robolectric.buildActivity(EPA_FirstMainActivity.class).setup().get().findViewById(R.id.btn_login).performClick();
        EPA_LoginActivity login = next(EPA_LoginActivity.class);
        field(login.findViewById(R.id.edt_Mobile_number), mobile);
        field(login.findViewById(R.id.edt_password), password);
        login.findViewById(R.id.btn_signIn).performClick();
        return login;
    }

    @Test
    public void signUpOpensLoginThenOnlyTheRightPasswordLogsIn() {
        signUp("9200000001", "secret");
        assertTrue(dialogText().contains("Successfully"));
        // After a successful sign-up, OK leads to the login screen, which next checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_register_ok).performClick();
        next(EPA_LoginActivity.class);
        signUp("9200000001", "other");
        assertTrue(dialogText().contains("already"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_register_ok).performClick();
        // After a refused sign-up, OK starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        login("9200000001", "wrong");
        await(() -> dialogText().contains("Please enter valid"));
        // A wrong password must leave the saved login flag unset.
        assertTrue(!Preferences.LoadLoginString(app));
        EPA_LoginActivity login = login("9200000001", "secret");
        // The login screen finishing marks a successful login, after which the main screen must be
        // the one started.
        await(login::isFinishing);
        next(EPA_MainActivity.class);
        assertTrue(Preferences.LoadLoginString(app));
        assertEquals("9200000001", Preferences.LoadMobileString(app));
        // The saved refer code is the mobile number with "WS" in front.
        assertEquals("WS9200000001", Preferences.LoadREFERCODEString(app));
    }

    @Test
    public void fieldChecksStopTheRequest() {
        Robolectric.buildActivity(EPA_FirstMainActivity.class).setup().get().findViewById(R.id.btn_signup).performClick();
        EPA_SignUpActivity signUp = next(EPA_SignUpActivity.class);
        field(signUp.findViewById(R.id.edt_first_name), "Ann");
        field(signUp.findViewById(R.id.edt_last_name), "Lee");
        EditText mobile = field(signUp.findViewById(R.id.edt_Mobile_number), "12345");
        signUp.findViewById(R.id.btn_signUp).performClick();
        assertEquals("Enter 10 digit mobile number.", String.valueOf(mobile.getError()));
        // A short number is rejected on the field itself, and no dialog appears at all.
        assertNull(ShadowDialog.getLatestDialog());

        // Each login call opens a new first screen and login form, so the second check starts with
        // fresh fields.
        EPA_LoginActivity login = login("", "secret");
        assertEquals("Enter Mobile Number.", String.valueOf(((EditText) login.findViewById(R.id.edt_Mobile_number)).getError()));
        login = login("9200000009", "");
        assertEquals("Enter Password", String.valueOf(((EditText) login.findViewById(R.id.edt_password)).getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAnswerFromTheServerOnlyClosesTheWait() {
        // The server is stopped before the request, so the login attempt gets no answer.
        server.Server.stop();
        EPA_LoginActivity login = login("9200000003", "secret");
        await(() -> !login.progressDialog.isShowing());
        // With no answer, the wait dialog closes without a message, no screen starts, and the
        // login screen stays open.
        assertEquals("", dialogText());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forgotPasswordChangesItOnlyWhenConfirmed() {
        signUp("9200000002", "old");
        // The empty password stops at the field error, which leaves the login screen open so the
        // forgot-password link can be clicked.
        EPA_LoginActivity login = login("9200000002", "");
        login.findViewById(R.id.txt_forgot_password).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        field(forgot.findViewById(R.id.edt_mobile_number), "9200000002");
        field(forgot.findViewById(R.id.edt_new_pasword), "new");
        EditText confirm = field(forgot.findViewById(R.id.edt_confirm_pasword), "nwe");
        forgot.findViewById(R.id.txt_done).performClick();
        // A mismatched confirmation shows the error on the confirm field.
        assertEquals("Not matched", String.valueOf(confirm.getError()));

        confirm.setText("new");
        forgot.findViewById(R.id.txt_done).performClick();
        await(() -> dialogText().contains("Password Changed"));
        // A successful login with the new password shows that the change was stored on the server.
        await(login("9200000002", "new")::isFinishing);
        next(EPA_MainActivity.class);
    }
}
