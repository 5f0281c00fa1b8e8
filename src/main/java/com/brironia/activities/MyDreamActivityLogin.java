/*
 * Login screen that checks the user with an outside partner service and then registers or looks up
 * the same user on the app's own server. If the "remember" session is already set, onCreate jumps
 * straight to Home; otherwise it switches off OneSignal push subscription. The login button runs
 * loginValidation, which checks that both fields are filled and the device is online, then calls
 * thirdPartyLogin. That method puts the credentials in the request path and maps the JSON reply
 * into profile values, with fallbacks for empty ones, for registrationParse. registrationParse
 * posts those values and, on any reply that parses, stores the returned profile in preferences,
 * sets the remember session and restarts the task at Home. One ProgressDialog, progressBar, is
 * shown before the first request and dismissed by each response and error handler.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyDreamActivityLogin extends BaseActivity
{
    EditText edt_password, edt_user;
    TextView login, signup;
    TextView frgtPswrd;
    ImageView img_show;
    /**
     * True while the password is masked; each tap on the eye icon flips it along with the input
     * type and icon.
     */
    boolean pwdststus = true;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    String advertisingId = "";
    boolean rememberMe;
    private ProgressDialog progressBar;
    String mobile;
    private String type ="U";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_dream_login);
        edt_password = findViewById(R.id.pasword);
        edt_user = findViewById(R.id.usrname);
        login = findViewById(R.id.login);

        // Renders "HERE" in bold yellow inside the sign-up text; the whole view is the click
        // target.
        Spanned sp = Html.fromHtml("Not a member ? Click <b> <font color=\"#FDD835\"> HERE </font> </b>to sign up now");
        signup = findViewById(R.id.signup);
        signup.setText(sp);
        frgtPswrd = findViewById(R.id.frgtPassword);

        progressBar = new ProgressDialog(this);
        // Skip the login screen when a session is remembered
        rememberMe = PreferenceHelper.getSession(MyDreamActivityLogin.this, "remember");

        // finish() does not end onCreate early, so the view setup below still runs while the
        // activity closes.
        if (rememberMe) {
            startActivity(new Intent(MyDreamActivityLogin.this, Home.class));
            finish();
        } else {
            OneSignal.setSubscription(false);
        }

        img_show = findViewById(R.id.img_show);
        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdststus) {
                    // The visible-password variation shows the text in plain form; the else branch
                    // restores masking.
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
            public void onClick(View view) {
                startActivity(new Intent(MyDreamActivityLogin.this, ForgetPassword.class));
            }
        });


        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyDreamActivityLogin.this, SignUp.class));
            }
        });


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginValidation();
            }
        });
    }

    private void loginValidation() {
        // Only empty text is rejected; a value of spaces passes and is sent.
        if (edt_user.getText().toString().equals("")) {

            Toast.makeText(this, "Enter Valid User Name", Toast.LENGTH_SHORT).show();

            edt_user.requestFocus();
        } else if (edt_password.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();

            edt_password.requestFocus();
        } else {
            // When isOnline is false this class sends no request and shows no message.
            if (InternetStatus.getInstance(this).isOnline()) {

                thirdPartyLogin();

            }

        }
    }

    private void thirdPartyLogin() {

         // Assigns the field mobile; the response handler declares its own local mobile, which
         // hides this field there.
         mobile = edt_user.getText().toString();
        final String password = edt_password.getText().toString();
        // Cancelable, so the user can close the spinner with back while the request keeps running.
        progressBar.setCancelable(true);
        progressBar.setMessage("Logging in.....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        // Uri.encode percent-encodes each credential so characters such as "/" or spaces stay
        // inside one path segment; "a/b" becomes "a%2Fb".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://loginpartner.example/api/api.php/usersapi/" + Uri.encode(mobile) + "/" + Uri.encode(password),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressBar.dismiss();
                            // getString throws JSONException for any missing key. Like a reply
                            // that is not JSON, that ends in the "Check your credential" toast, so
                            // a rejected login shows up only as a reply without these fields.
                            JSONObject jsonObject = new JSONObject(response);

                            // Empty fields from the partner login fall back to placeholder values
                            String mobile = jsonObject.getString("id").equalsIgnoreCase("") ? "MRW000000" : jsonObject.getString("id");
                            String name = jsonObject.getString("firstname").equalsIgnoreCase("") ? "ABC" : jsonObject.getString("firstname");
                            // Both mobile and id come from the partner's "id" field, so the same
                            // value is sent as mobile and as cust_userid.
                            String id = jsonObject.getString("id").equalsIgnoreCase("") ? "MRW000000" : jsonObject.getString("id");
                            String mail = jsonObject.getString("email").equalsIgnoreCase("") ? "contact@mail.example" : jsonObject.getString("email");
                            String gender = jsonObject.getString("sex").equalsIgnoreCase("") ? "m" : jsonObject.getString("sex");
                            // The password sent on is the partner's "passworda" field, not the
                            // text typed into edt_password.
                            String pwd = jsonObject.getString("passworda").equalsIgnoreCase("") ? "no password" : jsonObject.getString("passworda");
                            String DOB = jsonObject.getString("dob").equalsIgnoreCase("") ? "0000-00-00" : jsonObject.getString("dob");
                            String state = jsonObject.getString("state").equalsIgnoreCase("") ? "1" : jsonObject.getString("state");
                            String city = jsonObject.getString("city").equalsIgnoreCase("") ? "1" : jsonObject.getString("city");


                            // The argument order must match the signature: mobile third, pwd
                            // fourth, id sixth as cust_id, state and city last.
                            registrationParse(name, mail,mobile,pwd,gender,id,DOB,"No Referal",state,city);


                        } catch (JSONException e) {
                            Log.e("login exception", e.toString());
                            Toast.makeText(MyDreamActivityLogin.this, "Check your credential", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyDreamActivityLogin.this, "Server is not responding !!!", Toast.LENGTH_SHORT).show();
                progressBar.dismiss();
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the partner profile to the app server, which answers with the canonical profile that
     * gets stored. progressBar has already been dismissed by thirdPartyLogin's handler, so
     * dismissing it here again has no visible effect.
     */
    private void registrationParse(final  String name, final String email, final String mobile, final String password, final String gender,
                                   final String cust_id, final String dbo, final String referral,final String state,final String city) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://workapp.example/api/addcustomer",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        Log.e("signup res", response);
                        progressBar.dismiss();


                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Both branches store the same fields and open Home; "false" only adds
                            // the success toast and log. The reply must carry all nine keys, or
                            // getString throws partway through, leaving some preferences written
                            // and no navigation.
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                Log.e("TAG", jsonObject.optString("error"));
                                Toast.makeText(MyDreamActivityLogin.this, "Successfull", Toast.LENGTH_SHORT).show();

                                // These values come from the server reply, not from the arguments;
                                // "customer_id" is the key the monthly history screen reads when
                                // it posts.
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "customer_id", jsonObject.getString("customer_id"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "cust_userid", jsonObject.getString("cust_userid"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "name", jsonObject.getString("name"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "email", jsonObject.getString("email"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "mobile", jsonObject.getString("mobile"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "city", jsonObject.getString("city"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "state", jsonObject.getString("state"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "gender", jsonObject.getString("gender"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "dob", jsonObject.getString("dob"));
                                PreferenceHelper.setFlag(MyDreamActivityLogin.this, "flag", true);
                                // Setting "remember" makes the next onCreate of this screen skip
                                // straight to Home.
                                PreferenceHelper.setSession(MyDreamActivityLogin.this, "remember", true);
                                // NEW_TASK together with CLEAR_TASK removes this login activity
                                // from the back stack, so back from Home does not return here.
                                startActivity(new Intent(MyDreamActivityLogin.this,Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                            }
                            else {

                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "customer_id", jsonObject.getString("customer_id"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "cust_userid", jsonObject.getString("cust_userid"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "name", jsonObject.getString("name"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "email", jsonObject.getString("email"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "mobile", jsonObject.getString("mobile"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "city", jsonObject.getString("city"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "state", jsonObject.getString("state"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "gender", jsonObject.getString("gender"));
                                PreferenceHelper.setStringPreference(MyDreamActivityLogin.this, "dob",jsonObject.getString("dob"));
                                PreferenceHelper.setFlag(MyDreamActivityLogin.this, "flag", true);
                                PreferenceHelper.setSession(MyDreamActivityLogin.this, "remember", true);
                                startActivity(new Intent(MyDreamActivityLogin.this,Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));



                            }

                        } catch (JSONException e) {
                            Log.e("TAG", e.toString());
                            Toast.makeText(MyDreamActivityLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error leaves all stored preferences unchanged.
                        Toast.makeText(MyDreamActivityLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                        progressBar.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // user_type is fixed at "MDC", parent_mobile is sent empty, and client_id "1"
                // matches the value the history screen sends.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("gender", gender);
                params.put("city", city);
                params.put("cust_userid", cust_id);
                params.put("dob", dbo);
                params.put("state", state);
                params.put("user_type", "MDC");
                params.put("parent_mobile", "");
                params.put("client_id", "1");
                return params;
            }

        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
