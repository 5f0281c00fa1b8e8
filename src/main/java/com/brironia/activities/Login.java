/*
 * Signs a customer in with mobile number and password. The login button runs loginValidation,
 * which checks the fields in order and, when the device is online, calls userLogin to POST the
 * credentials with the client id. A reply whose "error" is "false" has its customer details copied
 * into PreferenceHelper. It also sets the flag and the remember session, so later launches skip
 * login, and replaces this screen with Home. Any other reply shows the server's message. The
 * remaining buttons toggle password visibility and open the forgot-password and sign-up screens.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.configs.Constants;
import com.brironia.utils.InternetStatus;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {
    EditText edt_mobile, edt_password;
    ImageView img_show;
    /**
     * True while the password is masked; each tap on the eye icon flips it together with the input
     * type and the icon.
     */
    boolean pwdststus = true;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_mobile = findViewById(R.id.edt_login_mobile);
        edt_password = findViewById(R.id.edt_login_password);
        img_show = findViewById(R.id.img_show);
        progressDialog = new ProgressDialog(this);

        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdststus) {
                    // Shows the typed characters; the else branch restores the masked text type.
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdststus = false;
                    img_show.setImageResource(R.drawable.eye_close_up);
                } else {
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdststus = true;
                    img_show.setImageResource(R.drawable.eye);
                }
            }
        });

        findViewById(R.id.frgtPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgetPassword.class));
            }
        });

        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, SignUp.class));
            }
        });

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginValidation();
            }
        });
    }

    /**
     * Checks run in order: empty mobile, then empty password, each with a toast and focus on that
     * field. Only when both are filled and InternetStatus reports online does userLogin run;
     * otherwise no request is sent from here.
     */
    private void loginValidation() {
        if (edt_mobile.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            edt_mobile.requestFocus();
        } else if (edt_password.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
            edt_password.requestFocus();
        } else if (InternetStatus.getInstance(this).isOnline()) {
            userLogin();
        }
    }

    private void userLogin() {
        // Read once here; these final copies are what getParams sends, even if the fields change
        // before Volley builds the body.
        final String mobile = edt_mobile.getText().toString();
        final String password = edt_password.getText().toString();
        progressDialog.setMessage("Logging in.....");
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, Constants.url_login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // optString gives "" when "error" is absent, so a reply without that key falls
                    // to the else branch instead of throwing.
                    if (object.optString("error").equalsIgnoreCase("false")) {
                        // getString throws JSONException if any of these keys is missing. Keys
                        // already written stay saved, while the flag, the session and the move to
                        // Home are skipped.
                        PreferenceHelper.setStringPreference(Login.this, "customer_id", object.getString("customer_id"));
                        PreferenceHelper.setStringPreference(Login.this, "cust_userid", object.getString("cust_userid"));
                        PreferenceHelper.setStringPreference(Login.this, "name", object.getString("name"));
                        PreferenceHelper.setStringPreference(Login.this, "email", object.getString("email"));
                        PreferenceHelper.setStringPreference(Login.this, "mobile", object.getString("mobile"));
                        PreferenceHelper.setStringPreference(Login.this, "city", object.getString("city"));
                        PreferenceHelper.setStringPreference(Login.this, "state", object.getString("state"));
                        PreferenceHelper.setStringPreference(Login.this, "gender", object.getString("gender"));
                        PreferenceHelper.setStringPreference(Login.this, "dob", object.getString("dob"));
                        PreferenceHelper.setFlag(Login.this, "flag", true);
                        // Session "remember" is what LoginSystemActivity checks on the next launch
                        // to go straight to Home.
                        PreferenceHelper.setSession(Login.this, "remember", true);
                        startActivity(new Intent(Login.this, Home.class));
                        // Finishing removes Login from the back stack, so Back from Home does not
                        // return here.
                        finish();
                    } else {
                        // Uses the server's "error_msg" when present, otherwise the default text.
                        Toast.makeText(Login.this, object.optString("error_msg", "Invalid mobile or password"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the dialog was already dismissed above, so
                    // the screen stays usable.
                    Log.e("login exception", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure; no preferences are touched on this path.
                Toast.makeText(Login.this, "Server is not responding !!!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(Constants.KEY_MOBILE, mobile);
                params.put(Constants.KEY_PASSWORD, password);
                params.put(Constants.KEY_CLIENT_ID, Constants.CLIENT_ID);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
