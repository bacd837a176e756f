/*
 * Lets a user sign in with a mobile number and password, or reset the password, by posting form
 * fields to URLs returned by the native library. onCreate binds the views and click listeners,
 * asks for phone-state and storage permissions, and adds a banner ad only when a shared-preference
 * flag allows it. A sign-in tap checks the fields and connectivity, then loginCheck posts
 * mobileno, pass and the stored imei. On a VALID reply it saves the referral code, a login flag
 * and the mobile number through Preferences and opens EPA_MainActivity. Both requests send an imei
 * value that onRequestPermissionsResult stores only after both permissions are granted.
 */
package bratevik.wordsearchgame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import bratevik.wordsearchgame.c.Connectivity;
import bratevik.wordsearchgame.c.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EPA_LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Loads native-lib when the class is first used. stringFromLogin and stringFromForGotPass are
     * native, so calling them before the library is loaded would throw UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("native-lib");
    }

    /**
     * Request code given to startActivityForResult for the overlay settings screen, and matched
     * again in onActivityResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private Button btn_signIn;
    private EditText edt_Mobile_number, edt_password;
    private RelativeLayout rel_back;
    private TextView txt_signUp, txt_forgot_password;
    /**
     * Holds the user field from the last login response, which is compared with VALID ignoring
     * case.
     */
    private String imei_check;

    private Context mContext;
    private Activity activity;

    /**
     * Holds the data string from the last reset-password response.
     */
    private String forgot_pass_chk;
    /**
     * Filled with optString, so a response without myrefcode gives an empty string instead of
     * throwing.
     */
    String my_ref_code;
    private SharedPreferences pref;
    /**
     * Request code for the runtime permission dialog; onRequestPermissionsResult acts only on this
     * value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Checks the network again every time the screen comes to the foreground, so the dialog
     * reappears if the user returns while offline.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Connectivity.connectivityCheck(EPA_LoginActivity.this)) {
            Connectivity.connectivityDialog(EPA_LoginActivity.this);
        }
    }

    /**
     * Calls the initiating methods.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        bindView();
        addClickListner();


        mContext = this;
        activity = this;


        // Permissions are checked only on SDK levels above LOLLIPOP. If either one is missing,
        // both are requested together.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is stored as a string. Only a value equal to true, ignoring case, shows the ad,
        // and a missing key falls back to false.
        String flag_show = pref.getString("wordsearch_flag_pref", "false");

        if(flag_show.equalsIgnoreCase("true"))
        {
            // Any failure while building, attaching or loading the ad is swallowed, so the login
            // screen still works without a banner.
            try
            {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(pref.getString("wordsearch_banner_pref", ""));

                RelativeLayout rel_view = (RelativeLayout) findViewById(R.id.banner_adView);
                rel_view.addView(adView);

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Dismisses a progress dialog that loginCheck left showing, so it is not still attached to the
     * window while the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Opens EPA_FirstMainActivity instead of only going back. CLEAR_TOP removes any activities
     * above an existing instance of it, and finish drops this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent i = new Intent(this, EPA_FirstMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Initiates the view variables.
     */
    private void bindView() {

        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        // The on-screen back area repeats what onBackPressed does.
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EPA_LoginActivity.this, EPA_FirstMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });


        edt_Mobile_number = (EditText) findViewById(R.id.edt_Mobile_number);
        edt_password = (EditText) findViewById(R.id.edt_password);

        btn_signIn = (Button) findViewById(R.id.btn_signIn);
        txt_signUp = (TextView) findViewById(R.id.txt_signUp);
        txt_forgot_password = (TextView) findViewById(R.id.txt_forgot_password);

        // Runs on every focus change of the password field, whether focus is gained or lost. It
        // sends focus back to the mobile field when that field is empty or shorter than 10
        // characters; for example, 98765 gets the 10-digit error.
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {



                if ((edt_Mobile_number.getText().toString()).equals("")) {
                    edt_Mobile_number.requestFocus();
                    edt_Mobile_number.setError("Enter mobile number.");
                } else if (edt_Mobile_number.getText().toString().length() < 10) {
                    edt_Mobile_number.requestFocus();
                    edt_Mobile_number.setError("Enter 10 digit mobile number.");
                }
            }
        });
    }

    /**
     * Sets the click listeners.
     */
    private void addClickListner() {
        btn_signIn.setOnClickListener(this);
        txt_signUp.setOnClickListener(this);
        txt_forgot_password.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Sign-in checks for an empty mobile number first, then an empty
     * password, then connectivity, so only one error shows at a time. Sign-in itself does not
     * check the 10-character length.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signIn:

                if((edt_Mobile_number.getText().toString()).equals(""))
                {
                    edt_Mobile_number.requestFocus();
                    edt_Mobile_number.setError("Enter Mobile Number.");

                }

                else if((edt_password.getText().toString()).equals(""))
                {
                    edt_password.requestFocus();
                    edt_password.setError("Enter Password");
                }

                else if (Connectivity.connectivityCheck(EPA_LoginActivity.this)) {
                    loginCheck(EPA_LoginActivity.this);
                } else {
                    Connectivity.connectivityDialog(EPA_LoginActivity.this);
                }

                break;
            case R.id.txt_signUp:
                // Sign-up also needs connectivity before EPA_SignUpActivity is opened.
                if (Connectivity.connectivityCheck(EPA_LoginActivity.this)) {
                    Intent iReg = new Intent(this, EPA_SignUpActivity.class);
                    iReg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iReg);
                } else {
                    Connectivity.connectivityDialog(EPA_LoginActivity.this);
                }

                break;
            case R.id.txt_forgot_password:

                if (Connectivity.connectivityCheck(EPA_LoginActivity.this)) {
                    forgotPassword();
                } else {
                    Connectivity.connectivityDialog(EPA_LoginActivity.this);
                }

                break;
        }

    }


    /**
     * Logs in using a Volley POST call.
     */

    ProgressDialog progressDialog;

    /**
     * Shows a progress dialog that can't be cancelled, then queues a POST on a new Volley queue.
     * getParams reads the field values when Volley builds the request body. Every outcome
     * dismisses the dialog: a valid user, an invalid user, a JSON failure and a network error.
     */
    public void loginCheck(Context mcContext) {

        progressDialog = new ProgressDialog(EPA_LoginActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        Volley.newRequestQueue(mcContext).add(new StringRequest
                (Request.Method.POST, stringFromLogin(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("RESPONse", "" + response);
                                try {
                                    // Expects an object whose data object holds user and
                                    // optionally myrefcode. A missing data object or user key
                                    // throws JSONException, which only dismisses the dialog and
                                    // hides the keyboard, with no message shown.
                                    JSONObject obj = new JSONObject(response);
                                    JSONObject arrObj = obj.getJSONObject("data");
                                    imei_check = arrObj.getString("user");
                                    my_ref_code = arrObj.optString("myrefcode");
                                    // On VALID the referral code, a logged-in flag and the typed
                                    // mobile number are saved before EPA_MainActivity starts, and
                                    // finish removes the login screen from the back stack.
                                    if (imei_check.equalsIgnoreCase("VALID")) {
                                        Preferences.SaveREFERCODEPref(my_ref_code, EPA_LoginActivity.this);
                                        Preferences.SaveLoginPref(true, EPA_LoginActivity.this);
                                        Preferences.SaveMobilePref(edt_Mobile_number.getText().toString(), EPA_LoginActivity.this);
                                        startActivity(new Intent(EPA_LoginActivity.this, EPA_MainActivity.class));
                                        hideSoftKeyboard(EPA_LoginActivity.this);
                                        finish();
                                    } else {
                                        hideSoftKeyboard(EPA_LoginActivity.this);
                                        // Any user value other than VALID shows the
                                        // invalid-credentials dialog and keeps this screen open.
                                        registerSuccessfully("Please enter valid \n" + "Username Or Password...");
                                    }

                                    progressDialog.dismiss();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    hideSoftKeyboard(EPA_LoginActivity.this);

                                }
                            }


                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        hideSoftKeyboard(EPA_LoginActivity.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("mobileno", edt_Mobile_number.getText().toString());
                params.put("pass", edt_password.getText().toString());
                // The imei value is read from Preferences, where onRequestPermissionsResult saved
                // it through getUniqueIMEIId.
                params.put("imei", Preferences.LoadIMEIString(EPA_LoginActivity.this));
                return params;
            }
        });
    }

    /**
     * getCurrentFocus can return null when no view has focus. The resulting exception is caught
     * and logged, so this call never throws.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            Log.e("catch in hidekeyboard", ex.getMessage() + " error");
        }
    }

    /**
     * Sets the window's soft input mode to always visible, and does nothing for a null activity.
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null)
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Shows msg in a custom dialog that can't be cancelled. It is used here for failed logins and
     * for both reset outcomes. The transparent background lets the layout's own shape show, and
     * only the OK text closes the dialog.
     */
    public void registerSuccessfully(String msg) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.register_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView txt_title = (TextView) dialogView.findViewById(R.id.txt_title);
        txt_title.setText(msg);

        TextView txt_register_ok = (TextView) dialogView.findViewById(R.id.txt_register_ok);
        txt_register_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();


            }
        });
        alertDialog.show();
    }

    /**
     * Builds a dialog with mobile, new password and confirm fields, where focus listeners send the
     * user back to earlier fields that are empty. Done checks for a mobile number, then a new
     * password, then that the confirm field matches, and only then calls changedForgotPassword,
     * which closes the dialog when a reply arrives. Cancel just dismisses it.
     */
    public void forgotPassword() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.forgot_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final EditText edt_mobile_number = (EditText) dialogView.findViewById(R.id.edt_mobile_number);
        final EditText edt_new_pasword = (EditText) dialogView.findViewById(R.id.edt_new_pasword);
        edt_new_pasword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Acts only when focus is gained. A mobile number under 10 characters, such as
                // 12345, sends focus back with an error.
                if (hasFocus) {


                    if ((edt_mobile_number.getText().toString()).equals("")) {
                        edt_mobile_number.requestFocus();
                        edt_mobile_number.setError("Enter Mobile number");
                    }
                    else if (edt_mobile_number.getText().toString().length() < 10) {
                        edt_mobile_number.requestFocus();
                        edt_mobile_number.setError("Enter valid number.");
                    }

                }
            }
        });
        final EditText edt_confirm_pasword = (EditText) dialogView.findViewById(R.id.edt_confirm_pasword);
        edt_confirm_pasword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if ((edt_new_pasword.getText().toString()).equals("")) {
                        edt_new_pasword.requestFocus();
                        edt_new_pasword.setError("Enter Password");
                    }

                }

            }
        });

        TextView txt_cancle = (TextView) dialogView.findViewById(R.id.txt_cancle);

        TextView txt_done = (TextView) dialogView.findViewById(R.id.txt_done);
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((edt_mobile_number.getText().toString()).equals("")) {
                    edt_mobile_number.requestFocus();
                    edt_mobile_number.setError("Enter Mobile number");
                } else if ((edt_new_pasword.getText().toString()).equals("")) {
                    edt_new_pasword.requestFocus();
                    edt_new_pasword.setError("Enter Password");
                } else if ((edt_new_pasword.getText().toString()).equals(edt_confirm_pasword.getText().toString())) {
                    if (Connectivity.connectivityCheck(EPA_LoginActivity.this)) {
                        // Passes the confirm value, which equals the new password at this point.
                        changedForgotPassword(EPA_LoginActivity.this, edt_mobile_number.getText().toString(), edt_confirm_pasword.getText().toString(), alertDialog);
                    } else {
                        Connectivity.connectivityDialog(EPA_LoginActivity.this);
                    }
                } else {
                    edt_confirm_pasword.requestFocus();
                    edt_confirm_pasword.setError("Not matched");
                }

            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts mobileno, the new pass and the stored imei to the reset URL. Here data is expected to
     * be a string: VALID shows a success dialog and anything else shows an error dialog, and both
     * close the reset dialog first. A JSONException leaves the reset dialog open with no message,
     * while a network error closes it silently.
     */
    public void changedForgotPassword(Context context, final String mobile_number, final String password, final AlertDialog alertDialog) {

        Volley.newRequestQueue(context).add(new StringRequest
                (Request.Method.POST, stringFromForGotPass(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("RESPONse", "Forgot Passsword : " + response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    forgot_pass_chk = obj.getString("data");
                                    if (forgot_pass_chk.equalsIgnoreCase("VALID")) {
                                        alertDialog.dismiss();
                                        registerSuccessfully("Successfully,\n" + " Password Changed");
                                    } else {
                                        alertDialog.dismiss();
                                        registerSuccessfully("Please enter valid\n" + " Username Or Password...");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }


                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        alertDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("mobileno", mobile_number);
                params.put("pass", password);
                params.put("imei", Preferences.LoadIMEIString(EPA_LoginActivity.this));
                return params;
            }
        });
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted. Otherwise it returns the
     * device id when that is non-empty, Build.SERIAL when the id is null or empty, and not_found
     * if any call throws. It is static, so it needs only a Context.
     */
    public static String getUniqueIMEIId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String imei = telephonyManager.getDeviceId();
            Log.e("imei", "=" + imei);
            if (imei != null && !imei.isEmpty()) {
                return imei;
            } else {
                return android.os.Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "not_found";
        }
    }

    /**
     * True only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted.
     */
    private boolean checkPermission() {
        int result_phone_states = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result_write_states = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result_phone_states == PackageManager.PERMISSION_GRANTED && result_write_states == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions
                (this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Saves the device id only when both requested permissions are granted, and any denial
     * finishes the activity. Index 0 is phone state and index 1 is storage, matching the order
     * used in requestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantsResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantsResults.length > 0 && grantsResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantsResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Preferences.SaveIMEIPref(getUniqueIMEIId(EPA_LoginActivity.this), EPA_LoginActivity.this);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * On M and later, opens the system overlay settings for this package when the app cannot draw
     * over other apps. The result returns through REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void checkdrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                Settings.canDrawOverlays(this);
        }
    }

    /**
     * Both methods are implemented in native-lib and supply the URL passed to each StringRequest.
     */
    public native String stringFromForGotPass();

    public native String stringFromLogin();


}
