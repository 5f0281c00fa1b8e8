/*
 * Login screen that jumps straight to Home when a remembered session exists, and otherwise turns
 * push subscription off and waits for credentials. The login button leads to loginValidation, then
 * an online check, then thirdPartyLogin. thirdPartyLogin shows a spinner, posts the credentials
 * and hands the first element of the returned array to registrationParse. registrationParse posts
 * the profile to the customer service, stores the returned fields and sets remember to true so the
 * next onCreate skips this screen, then opens Home on a cleared task. The single progressBar spans
 * both requests and is dismissed in each of their callbacks.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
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
import com.brironia.utils.InternetStatus;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemTwoLogin extends BaseActivity {
    /**
     * Set by thirdPartyLogin and read later by its getParams when Volley sends the request; the
     * response handler declares its own local of the same name, so it never writes back to this
     * field.
     */
    String mobile;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    EditText edt_user, edt_password;
    TextView frgtPswrd, login, signup;
    /**
     * One dialog is shared by both network steps; it is shown once in thirdPartyLogin and
     * dismissed by whichever callback runs, and dismissing it twice is harmless.
     */
    private ProgressDialog progressBar;
    /**
     * pwdststus tracks whether the password is masked, and rememberMe holds the stored session
     * flag read in onCreate.
     */
    boolean pwdststus = true, rememberMe;
    String advertisingId = "";
    private String type = "U";

    ImageView img_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_two_login);

        img_show = findViewById(R.id.img_show);
        edt_password = findViewById(R.id.pasword);
        edt_user = findViewById(R.id.usrname);
        login = findViewById(R.id.login);
        // Html.fromHtml renders the markup so HERE appears bold and coloured inside the sign-up
        // prompt.
        Spanned spanned = Html.fromHtml("Not a member ? Click <b> <font color=\"#FDD835\"> HERE </font> </b>to sign up now");
        signup = findViewById(R.id.signup);
        signup.setText(spanned);
        frgtPswrd = findViewById(R.id.frgtPassword);
        progressBar = new ProgressDialog(this);
        //rememberme checked or not
        rememberMe = PreferenceHelper.getSession(this, "remember");
        if (rememberMe) {
            // finish drops this screen from the back stack, but the rest of onCreate still runs,
            // so the listeners below are still attached.
            startActivity(new Intent(SystemTwoLogin.this, Home.class));
            finish();
        } else {
            // With no remembered session, the OneSignal subscription is turned off until a login
            // completes.
            OneSignal.setSubscription(false);
        }


        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdststus) {
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdststus = false;
                    img_show.setImageResource(R.drawable.eye_close_up);
                } else {
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdststus = true;
                    img_show.setImageResource(R.drawable.eye);
                }
            }
        });


        frgtPswrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemTwoLogin.this, ForgetPassword.class));
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemTwoLogin.this, SignUp.class));
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loginValidation();
            }
        });


    }

    private void loginValidation() {
        // Only an exactly empty string fails; text made only of spaces passes and is sent as
        // typed.
        if (edt_user.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Valid User Name", Toast.LENGTH_SHORT).show();
            edt_user.requestFocus();
        } else if (edt_password.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
            edt_password.requestFocus();
        } else {

            // When isOnline returns false, this method shows nothing and sends nothing, so a tap
            // does nothing on screen.
            if (InternetStatus.getInstance(this).isOnline()) {

                // call userLogin Api
                thirdPartyLogin();

            }
        }
    }


    private void thirdPartyLogin() {

        // The user field is stored in the mobile field because getParams reads it only at send
        // time, after this method has returned.
        mobile = edt_user.getText().toString();
        final String password = edt_password.getText().toString();
        // Cancelling the dialog with Back only hides it; the request is not tied to the dialog
        // here and still completes.
        progressBar.setCancelable(true);
        progressBar.setMessage("Logging in.....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        String URL = "https://shop.example/portal/api_loginuser.php";

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissing before parsing means the spinner closes even when the body fails
                    // to parse, and it is not shown again for the registration step.
                    progressBar.dismiss();

                    // the response carries the user's password, so only its size is logged
                    Log.e("login Respionse", "response length " + response.length());
                    // The reply must be a JSON array whose first element holds every key read
                    // below; a missing key or an empty array throws and ends in the credential
                    // toast.
                    JSONArray resultArr = new JSONArray(response);
                    JSONObject jsonObject = resultArr.getJSONObject(0);

                    //parsing response
                    String mobile = jsonObject.getString("mobile");
                    // required in the response, though its value is not used
                    jsonObject.getString("msg");
                    // rid is passed as registrationParse's state argument, and dob is passed as an
                    // empty string.
                    String rid = jsonObject.getString("rid");
                    String uid = jsonObject.getString("uid");
                    String email = jsonObject.getString("email");
                    String fullname = jsonObject.getString("fullname");
                    String gender = jsonObject.getString("gender");
                    // The password sent on to registration is the one in the reply, not the one
                    // typed on this screen.
                    String pass = jsonObject.getString("pass");
                    // Registration starts only after every key has been read, so a partly parsed
                    // reply never reaches the customer service.
                    registrationParse(fullname, email, mobile, pass, gender, uid, "", rid);

                } catch (JSONException e) {

                    Log.e("login exception", e.toString());
                    // Covers both malformed replies and replies missing a key, shown to the user
                    // as a credential problem.
                    Toast.makeText(SystemTwoLogin.this, "Check your credential", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show this toast and close the spinner, leaving the
                // fields as typed for another try.
                Toast.makeText(SystemTwoLogin.this, "Server is not responding !!!", Toast.LENGTH_SHORT).show();
                progressBar.dismiss();

            }
        }) {
            // Reads the mobile field at send time, together with the password captured when the
            // request was built.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("mobile", mobile);
                params.put("pass", password);

                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Posts the login profile to the customer service; getParams fixes city and state to empty,
     * user_type to "PM" and client_id to "1".
     */
    private void registrationParse(final String name, final String email, final String mobile, final String password, final String gender, final String u_id, final String dob, final String state) {

        String url = "https://api.example/api/addcustomer";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("signup res", response);
                // Dismissed again here in case the spinner is still showing; the call has no
                // effect if it is already closed.
                progressBar.dismiss();

                try {
                    JSONObject object = new JSONObject(response);

                    // optString gives an empty string when "error" is missing, so such a reply
                    // goes to the else branch instead of throwing.
                    if (object.optString("error").equalsIgnoreCase("false")) {
                        Log.e("TAG", object.optString("error"));
                        Toast.makeText(SystemTwoLogin.this, "Successfull", Toast.LENGTH_SHORT).show();
                        //saving data in preference
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "customer_id", object.getString("customer_id"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "cust_userid", object.getString("cust_userid"));

                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "name", object.getString("name"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "email", object.getString("email"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "mobile", object.getString("mobile"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "city", object.getString("city"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "state", object.getString("state"));

                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "gender", object.getString("gender"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "dob", object.getString("dob"));
                        PreferenceHelper.setFlag(SystemTwoLogin.this, "flag", true);

                        // Setting remember to true here is what makes onCreate skip straight to
                        // Home next time.
                        PreferenceHelper.setSession(SystemTwoLogin.this, "remember", true);

                        Intent sigup = new Intent(SystemTwoLogin.this, Home.class);
                        // A new, cleared task keeps Back from Home from returning to this login
                        // screen.
                        sigup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sigup);
                    } else {
                        // When the flag is anything but "false", the same keys are read and stored
                        // and Home still opens; a missing key throws and ends in the catch.
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "customer_id", object.getString("customer_id"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "cust_userid", object.getString("cust_userid"));

                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "name", object.getString("name"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "email", object.getString("email"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "mobile", object.getString("mobile"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "city", object.getString("city"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "state", object.getString("state"));

                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "gender", object.getString("gender"));
                        PreferenceHelper.setStringPreference(SystemTwoLogin.this, "dob", object.getString("dob"));
                        PreferenceHelper.setFlag(SystemTwoLogin.this, "flag", true);

                        PreferenceHelper.setSession(SystemTwoLogin.this, "remember", true);

                        Intent sigup = new Intent(SystemTwoLogin.this, Home.class);
                        sigup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sigup);
                    }
                } catch (JSONException e) {
                    // Only the exception text is logged here; the full reply was already logged on
                    // arrival.
                    Log.e("TAG", e.toString());
                    Toast.makeText(SystemTwoLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure here shows the same message as a parse failure, and the
                // spinner closes.
                Toast.makeText(SystemTwoLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("gender", gender);
                // city and state are always sent empty from this screen.
                params.put("city", "");
                params.put("cust_userid", u_id);
                params.put("dob", dob);
                params.put("state", "");
                // user_type "PM" marks accounts created through this screen, unlike the "MW" sent
                // by SystemThreeLogin.
                params.put("user_type", "PM");

                params.put("parent_mobile", "");
                params.put("client_id", "1");
                // log the request without the password
                Map<String, String> logged = new HashMap<String, String>(params);
                // The logged copy has no password, while the returned map still carries it to the
                // service.
                logged.remove("password");
                Log.e("Regis", logged.toString());
                return params;
            }
        };
        // Queued only from thirdPartyLogin's success handler, through the same shared queue.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
