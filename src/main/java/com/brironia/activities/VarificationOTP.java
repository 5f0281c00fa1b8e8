/*
 * Verifies a one-time code for the customer whose id is saved in preferences. While the activity
 * is alive, it listens on the local broadcast action "otp" and fills the field with the digits of
 * the incoming message, so the code can arrive automatically or be typed. Verify posts the
 * customer id, the code and the client id. An "error" of "false" saves the remember session and
 * replaces this screen with Home; anything else shows the server's message. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.configs.Constants;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VarificationOTP extends BaseActivity {
    EditText edt_otp;
    ProgressDialog progressDialog;

    //digits of an incoming SMS, sent by MySMSBroadCastReceiver
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every non-digit run is stripped, so "Your code is 4821." becomes "4821", and a
            // message holding several numbers yields their digits joined together.
            edt_otp.setText(intent.getStringExtra("message").replaceAll("\\D+", ""));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varification_otp);
        edt_otp = findViewById(R.id.edt_otp);
        progressDialog = new ProgressDialog(this);
        // Registered before any user action so a code arriving while the screen is open is not
        // missed; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));

        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; length and content are left to the server.
                if (edt_otp.getText().toString().equals("")) {
                    Toast.makeText(VarificationOTP.this, "Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    verifyOtp(edt_otp.getText().toString());
                }
            }
        });
    }

    private void verifyOtp(final String otp) {
        progressDialog.setMessage("Verifying...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.otpVerify, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // optString yields "" when the key is absent, which counts as a failure rather
                    // than throwing.
                    if (object.optString("error").equalsIgnoreCase("false")) {
                        Toast.makeText(VarificationOTP.this, "OTP verified successfully", Toast.LENGTH_SHORT).show();
                        // Sets the same session Login sets, so the next launch goes straight to
                        // Home.
                        PreferenceHelper.setSession(VarificationOTP.this, "remember", true);
                        startActivity(new Intent(VarificationOTP.this, Home.class));
                        finish();
                    } else {
                        // Falls back to "Invalid OTP" when the reply carries no "error_msg".
                        Toast.makeText(VarificationOTP.this, object.optString("error_msg", "Invalid OTP"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VarificationOTP.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Reads "" when no customer id was saved, and that empty value is sent as is, so
                // "customer_id" must already be stored before this screen.
                params.put(Constants.KEY_CUSTOMER_ID, PreferenceHelper.getStringPreference(VarificationOTP.this, "customer_id"));
                params.put(Constants.KEY_OTP, otp);
                params.put(Constants.KEY_CLIENT_ID, Constants.CLIENT_ID);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching the field of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onDestroy();
    }
}
