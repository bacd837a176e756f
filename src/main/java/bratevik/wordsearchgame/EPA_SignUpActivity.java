package bratevik.wordsearchgame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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

public class EPA_SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        System.loadLibrary("native-lib");
    }

    private EditText edt_first_name, edt_last_name, edt_Mobile_number, edt_password, edt_refer_code;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout);
        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        edt_last_name = (EditText) findViewById(R.id.edt_last_name);
        edt_Mobile_number = (EditText) findViewById(R.id.edt_Mobile_number);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_refer_code = (EditText) findViewById(R.id.edt_refer_code);
        findViewById(R.id.btn_signUp).setOnClickListener(this);
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (edt_first_name.getText().toString().equals("")) {
            edt_first_name.requestFocus();
            edt_first_name.setError("Enter first name.");
        } else if (edt_last_name.getText().toString().equals("")) {
            edt_last_name.requestFocus();
            edt_last_name.setError("Enter last name.");
        } else if (edt_Mobile_number.getText().toString().equals("")) {
            edt_Mobile_number.requestFocus();
            edt_Mobile_number.setError("Enter mobile number.");
        } else if (edt_Mobile_number.getText().toString().length() < 10) {
            edt_Mobile_number.requestFocus();
            edt_Mobile_number.setError("Enter 10 digit mobile number.");
        } else if (edt_password.getText().toString().equals("")) {
            edt_password.requestFocus();
            edt_password.setError("Enter password.");
        } else if (Connectivity.connectivityCheck(this)) {
            signUp();
        } else {
            Connectivity.connectivityDialog(this);
        }
    }

    public void signUp() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, stringFromSignUp(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    boolean valid = new JSONObject(response).getString("data").equalsIgnoreCase("VALID");
                    registerDialog(valid ? "Successfully,\n Registered" : "Mobile number already\n registered...", valid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("fname", edt_first_name.getText().toString());
                params.put("lname", edt_last_name.getText().toString());
                params.put("mobileno", edt_Mobile_number.getText().toString());
                params.put("pass", edt_password.getText().toString());
                params.put("refercode", edt_refer_code.getText().toString());
                params.put("imei", Preferences.LoadIMEIString(EPA_SignUpActivity.this));
                return params;
            }
        });
    }

    // The message in the register dialog; after a sign up its OK opens the login screen.
    private void registerDialog(String msg, final boolean openLogin) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.register_dialog_layout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText(msg);
        dialogView.findViewById(R.id.txt_register_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (openLogin) {
                    startActivity(new Intent(EPA_SignUpActivity.this, EPA_LoginActivity.class));
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    public native String stringFromSignUp();
}
