/*
 * Signs a member in against one login service, then registers or syncs that member with a second
 * customer service and stores the returned profile before opening Home. initview wires the login
 * button to isvalidation, which checks both fields and calls getlogin. getlogin's response handler
 * takes the first element of a JSON array, swaps empty fields for fixed defaults and passes them
 * to registrationParse. registrationParse posts the profile, writes the returned fields to
 * preferences, sets the remember session and starts Home in a fresh task. Both requests go through
 * the shared Volley queue and run asynchronously, so each step starts only from the previous
 * step's success callback.
 */
package com.brironia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.brironia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemThreeLogin extends AppCompatActivity {
    EditText usrname, pasword;
    TextView login;
    /**
     * True while the password is masked; the eye icon flips it on each tap, and it picks which
     * input type and icon come next.
     */
    boolean pwdststus = true;
    ImageView img_show;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_three_login);

        initview();
    }

    /**
     * Must run after setContentView, because findViewById looks the views up in the layout that
     * call inflated.
     */
    public void initview() {

        usrname = findViewById(R.id.usrname);
        pasword = findViewById(R.id.pasword);
        img_show = findViewById(R.id.img_show);
        login = findViewById(R.id.login);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isvalidation();
            }
        });

        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdststus) {
                    // Switching the input type to the visible-password variation shows the typed
                    // characters without clearing the text, and the icon changes to match.
                    pasword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdststus = false;
                    img_show.setImageResource(R.drawable.eye_close_up);
                } else {
                    pasword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdststus = true;
                    img_show.setImageResource(R.drawable.eye);
                }
            }
        });

    }


    /**
     * The user name is checked first, so at most one toast shows per tap, and getlogin runs only
     * when both fields hold text.
     */
    public void isvalidation() {
        if (usrname.getText().toString().isEmpty() || usrname.getText().toString().length() < 0)
            Toast.makeText(SystemThreeLogin.this, "Entre user name Or Mobile number", Toast.LENGTH_SHORT).show();
        else if (pasword.getText().toString().isEmpty() || pasword.getText().toString().length() < 0)
            Toast.makeText(SystemThreeLogin.this, "Entre user password", Toast.LENGTH_SHORT).show();
        else
            getlogin();

    }

    public void getlogin() {

        // Both values are read once and captured as finals for getParams, which Volley calls later
        // when it sends the request, so edits made after the tap do not change what is sent.
        final String mobile = usrname.getText().toString();
        final String password = pasword.getText().toString();

        String URL = "https://trade.example/sw/api_access.php";

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // the response carries the member's password, so only its size is logged
                Log.e("res", "response length " + response.length());


                try {
                    // The body must be a JSON array with at least one object; a bare object, an
                    // empty array or non-JSON text throws JSONException and ends in the credential
                    // toast.
                    JSONArray resultArr = new JSONArray(response);
                    JSONObject jsonObject = resultArr.getJSONObject(0);
                    //gettinf all the details
                    String member_mobile = jsonObject.getString("member_mobile").equalsIgnoreCase("") ? "0000000000" : jsonObject.getString("member_mobile");
                    String member_name = jsonObject.getString("member_name").equalsIgnoreCase("") ? "SampleTrade" : jsonObject.getString("member_name");
                    String member_code = jsonObject.getString("member_code").equalsIgnoreCase("") ? "MRW000000" : jsonObject.getString("member_code");
                    String under_refere_code = jsonObject.getString("under_referal_code").equalsIgnoreCase("") ? "MRW111111" : jsonObject.getString("under_referal_code");
                    String member_email = jsonObject.getString("member_email").equalsIgnoreCase("") ? "contact@trade.example" : jsonObject.getString("member_email");
                    String member_gender = jsonObject.getString("member_gender").equalsIgnoreCase("") ? "m" : jsonObject.getString("member_gender");
                    String member_password = jsonObject.getString("member_password").equalsIgnoreCase("") ? "no password" : jsonObject.getString("member_password");
                    String member_dob = jsonObject.getString("member_dob").equalsIgnoreCase("") ? "0000-00-00" : jsonObject.getString("member_dob");
                    // After these fields are resolved they go to registrationParse in its
                    // parameter order, with city passed as the literal "0" and member_code
                    // becoming u_id.
                    String member_state = jsonObject.getString("member_state").equalsIgnoreCase("") ? "1" : jsonObject.getString("member_state");


                    //calling the method of registration to save the user deatil automatically

                    registrationParse(member_name, member_email, member_mobile, member_password, member_gender, member_code, member_dob, member_state, "0", under_refere_code);


                } catch (JSONException e) {
                    // Any parse failure, including a missing key, shows this single message, and
                    // registration is never started.
                    Toast.makeText(SystemThreeLogin.this, "Check your credential", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network or HTTP failures; no parsing or registration happens on this
                // path.
                Toast.makeText(SystemThreeLogin.this, "Server is not responding !!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Whatever was typed in the user field is sent as member_code, whether it is a user
            // name or a mobile number.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("member_code", mobile);
                params.put("password", password);
                // keys is derived from the same typed value through Utils.getMd5, so it changes
                // whenever the user field changes.
                params.put("keys", Utils.getMd5(mobile));
                return params;
            }
        };
        // The request joins the queue held by VolleySingleton, and the callbacks above run on the
        // main thread when it completes.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * Posts the profile to the customer service; u_id is sent as cust_userid and city and
     * referralCode come from the caller, while user_type, parent_mobile and client_id are fixed in
     * getParams.
     */
    public void registrationParse(final String name, final String email, final String mobile, final String password, final String gender, final String u_id, final String dob, final String state, final String city, final String referralCode) {

        String url = "https://api.example/api/addcustomer";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("signup res", response);


                try {
                    JSONObject object = new JSONObject(response);

                    // optString returns an empty string when "error" is absent, so a missing flag
                    // falls to the else branch rather than throwing.
                    if (object.optString("error").equalsIgnoreCase("false")) {
                        Toast.makeText(SystemThreeLogin.this, "Successfull", Toast.LENGTH_SHORT).show();
                        //saving data in preference
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "customer_id", object.getString("customer_id"));
                        // The stored values come from the service's reply, not from the arguments
                        // sent, so whatever the service returns is what later screens read.
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "cust_userid", object.getString("cust_userid"));

                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "name", object.getString("name"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "email", object.getString("email"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "mobile", object.getString("mobile"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "city", object.getString("city"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "state", object.getString("state"));

                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "gender", object.getString("gender"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "dob", object.getString("dob"));
                        // The flag and the remember session are both set to true; SystemTwoLogin
                        // reads "remember" on start and goes straight to Home when it is true.
                        PreferenceHelper.setFlag(SystemThreeLogin.this, "flag", true);

                        PreferenceHelper.setSession(SystemThreeLogin.this, "remember", true);

                        Intent sigup = new Intent(SystemThreeLogin.this, Home.class);
                        // Clearing the task removes this login screen from the back stack, so Back
                        // from Home does not return here.
                        sigup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sigup);
                    } else {
                        // When the error flag is anything but "false", the same fields are still
                        // read and stored and Home still opens; a missing key in this reply throws
                        // and ends in the catch below.
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "customer_id", object.getString("customer_id"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "cust_userid", object.getString("cust_userid"));

                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "name", object.getString("name"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "email", object.getString("email"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "mobile", object.getString("mobile"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "city", object.getString("city"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "state", object.getString("state"));

                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "gender", object.getString("gender"));
                        PreferenceHelper.setStringPreference(SystemThreeLogin.this, "dob", object.getString("dob"));
                        PreferenceHelper.setFlag(SystemThreeLogin.this, "flag", true);

                        PreferenceHelper.setSession(SystemThreeLogin.this, "remember", true);

                        Intent sigup = new Intent(SystemThreeLogin.this, Home.class);
                        sigup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sigup);
                    }
                } catch (JSONException e) {
                    // The reply is logged in full above, but only the exception text is logged
                    // here before the generic toast.
                    Log.e("TAG", e.toString());
                    Toast.makeText(SystemThreeLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure on this second step shows the same message as a parse failure,
                // so the two cannot be told apart on screen.
                Toast.makeText(SystemThreeLogin.this, "Some error occurred", Toast.LENGTH_SHORT).show();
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
                params.put("city", city);
                params.put("cust_userid", u_id);
                // user_type is fixed to "MW" for members coming through this screen.
                params.put("user_type", "MW");
                params.put("dob", dob);
                params.put("state", state);

                // parent_mobile is always sent empty and client_id is always "1".
                params.put("parent_mobile", "");
                params.put("client_id", "1");
                // log the request without the password
                Map<String, String> logged = new HashMap<String, String>(params);
                // The log uses a copy without the password, while the map returned to Volley keeps
                // it.
                logged.remove("password");
                Log.e("Regis", logged.toString());
                return params;
            }
        };
        // Uses the same shared queue as getlogin; this request is only ever queued from getlogin's
        // success handler.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
