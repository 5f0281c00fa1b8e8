/*
 * Requests a password reset for a mobile number. The submit button validates the number, checks
 * connectivity, then posts the number to the forgot-password endpoint. On success a toast is
 * shown, Login is opened and this screen finishes. An unregistered number or any failure only
 * shows a toast and keeps the user here. Both the toolbar arrow and lytBackpress leave through
 * onBackPressed.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.R;
import com.brironia.utils.InternetStatus;
import com.brironia.utils.commonFunction;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPassword extends BaseActivity {
    private EditText forget_mobile;
    /**
     * Created anew for each request in forgetApi and dismissed by whichever callback Volley
     * delivers.
     */
    ProgressDialog progressDoalog;
    Toolbar toolbar;
    LinearLayout lytBackpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);


        toolbar=findViewById(R.id.toggle_toolbar);
        toolbar. setTitle("Forget Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        lytBackpress=findViewById(R.id.lytBackpress);
        lytBackpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        initView();
    }

    private void initView() {
        forget_mobile = findViewById(R.id.edt__forget_mobile);
        TextView btn_forget = findViewById(R.id.btn_forget_submit);
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginValidation();
            }
        });
    }//End of initView

    /**
     * A number passes only if it is non-empty, at least ten characters long and accepted by
     * commonFunction.isValidMobile. For example "98765" fails the length test, shows the toast and
     * puts focus back on the field before any network check.
     */
    private void loginValidation() {
        if (!forget_mobile.getText().toString().equals("")
                && forget_mobile.getText().length( ) >= 10
                && commonFunction.isValidMobile(forget_mobile.getText().toString())) {
            // When offline the request is not sent; a Snackbar with red text appears on the
            // login_relative_layout view instead.
            if (InternetStatus.getInstance(this).isOnline()) {
                forgetApi();
            } else {
                Snackbar msnackbar = Snackbar.make(findViewById(R.id.login_relative_layout), "Sorry Check Your Internet Connection !!", Snackbar.LENGTH_SHORT);
                View sbView = msnackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                msnackbar.show();
            }
        } else {
            Toast.makeText(this, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            forget_mobile.requestFocus();
        }
    }
    private void forgetApi() {
        // The number is captured now as a final local, so edits made while the request is pending
        // do not change what getParams sends.
        final String strMobile = forget_mobile.getText().toString();
        progressDoalog = new ProgressDialog(ForgetPassword.this);
        progressDoalog.setMessage("Sending...");
        progressDoalog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/forgotpassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so every outcome, including a body that is not
                        // valid JSON, closes the dialog.
                        progressDoalog.dismiss();
                        try {
                            Log.e("forgetResponse0", response);
                            JSONObject obj = new JSONObject(response);
                            // Success needs error equal to "false" or error_msg equal to "Password
                            // Sent", both ignoring case. optString returns an empty string for a
                            // missing key, so a reply that matches neither and whose error is not
                            // "true" shows nothing.
                            if (obj.optString("error").equalsIgnoreCase("false") || obj.optString("error_msg").equalsIgnoreCase("Password Sent")) {
                                Toast.makeText(ForgetPassword.this, "Your password has been sent to your registered mobile number", Toast.LENGTH_SHORT).show();
                                progressDoalog.dismiss();
                                // finish removes this screen, so pressing back from Login does not
                                // return to the reset form.
                                startActivity(new Intent(ForgetPassword.this, Login.class));
                                finish();
                            } else if (obj.optString("error").equalsIgnoreCase("true")) {
                                Toast.makeText(ForgetPassword.this, "This number is not registered", Toast.LENGTH_SHORT).show();
                                progressDoalog.dismiss();
                            }
                        } catch (Exception e) {
                            // Reached when the body is not valid JSON.
                            Toast.makeText(ForgetPassword.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley delivers network failures and non-success HTTP statuses here.
                        progressDoalog.dismiss();
                        Toast.makeText(ForgetPassword.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these while building the POST body; client_id is the same fixed
                // value on every request.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", strMobile);
                params.put("client_id", "1");
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }//End of forgetApi()
}
