/*
 * Collects a new account's details, checks the username, mobile number and referral code against
 * the server, then posts the form and moves on to OTP verification. When the saved "flag"
 * preference is already set, onCreate jumps straight to VarificationOTP; otherwise it loads the
 * state list into the state spinner. Text watchers and verify buttons start Volley POSTs whose
 * callbacks toggle progress bars, tick icons and verify buttons, and set userNameAvailable and
 * referralValid. validation reads those same views and fields in a fixed order, so a pending or
 * failed check blocks submission. Only when every check passes are the values saved to preferences
 * and sent by registrationParse, whose success stores customer_id and sets the flag.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.utils.commonFunction;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends BaseActivity {
    EditText edt_uName;
    EditText edt_eMail;
    EditText edt_mobile;
    EditText edt_pwd;
    EditText edt_userName;
    EditText txt_CUpwd;
    EditText edt_city;
    EditText txt_Reffer;
    TextView btn_register;
    ImageView img_arrow;
    TextView txt_current_date;
    String current_date;
    Spinner sp_gender;
    /**
     * Labels for the gender spinner; only the first letter of the chosen label is saved and sent,
     * e.g. "Female" becomes "F".
     */
    String[] gender = {"Male","Female"};
    ProgressDialog progressDialog;
    Spinner sp_state;
    /**
     * Maps each state name shown in the state spinner to its server id. statelist() fills it and
     * adds "Select State" mapped to 0; saveRegistrationDetails uses it to turn the chosen name
     * into an id.
     */
    HashMap<String, Integer> statelist = new HashMap<>();
    /**
     * Server id of the chosen state, set in saveRegistrationDetails just before registrationParse,
     * whose getParams reads it.
     */
    int state;
    ImageView img_mobile_done;
    ImageView img_mobile_refer;
    ImageView img_user_done;
    ProgressBar refer_progressBar;
    ProgressBar mobileProgress;
    ProgressBar userProgress;
    /**
     * Copy of the "flag" preference read in onCreate; registrationParse sets that preference to
     * true on a successful registration.
     */
    boolean remeberDetails;
    /**
     * Set by referalUserCheck's response: 1 when the server reports status Y for the typed code, 0
     * when it reports anything else.
     */
    int referralValid = 0;
    /**
     * Starts at 0 and becomes 1 only when userCheck's response has a status other than Y;
     * validation refuses to submit while it is 0.
     */
    int userNameAvailable=0;
    /**
     * Referral code read from the "REFER_ID" preferences in findViewID and used to prefill the
     * referral field.
     */
    String refferCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // After a successful registration the flag is true, so the user goes straight to OTP
        // verification. The rest of onCreate still runs on the finishing activity, but the check
        // at the end stops the state list from being fetched.
        remeberDetails = PreferenceHelper.getFlag(this,"flag");
        if(remeberDetails==true) {
            startActivity(new Intent(SignUp.this,VarificationOTP.class));
            finish();
        }
        txt_current_date = findViewById(R.id.txt_current_date_spam);
        sp_gender = findViewById(R.id.sp_gender);
        sp_state = findViewById(R.id.sp_state);
        // The raw ArrayAdapter shows each gender label as a plain spinner row; validation and the
        // save step read the selected label back as a string.
        ArrayAdapter genderAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,gender);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gender.setAdapter(genderAdapter);
        // Must run before the listeners below, because validation and the date picker callback use
        // the views bound here.
        findViewID();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message and style are prepared here, but the dialog is shown only by
                // registrationParse, which sets its own message and makes it non-cancelable.
                progressDialog.setMessage("Registering.....");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                validation();
            }
        });

        // Tapping the date-of-birth area opens a spinner-style date picker that starts at today
        // and cannot go past today.
        findViewById(R.id.doblayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                SpinnerDatePickerDialogBuilder builder=new SpinnerDatePickerDialogBuilder();
                builder.context(SignUp.this);
                builder.callback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added, and "00" pads to two
                        // digits. For example year 1990, month 2, day 5 gives "1990-03-05". This
                        // displayed text is what validation checks and what is saved and sent as
                        // dob.
                        DecimalFormat df = new DecimalFormat("00");
                        String monthText = df.format(month + 1);
                        String dayText = df.format(day);
                        current_date = year + "-" + monthText + "-" + dayText;
                        txt_current_date.setText(current_date);
                    }

                }).spinnerTheme(R.style.NumberPickerStyle)
                        .defaultDate(year, month, day)
                        .maxDate(year, month, day)
                        .build()
                        .show();
            }
        });
        // The state list is fetched only when the user has not already registered, because a
        // registered user was already sent to OTP verification above.
        if(remeberDetails==false)
            statelist();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Binds the input fields, status icons and progress bars, attaches the text watchers, prefills
     * the referral code, and wires the back and verify buttons. The watchers only fire on text
     * changes, so the icons they touch are bound before the prefill below triggers one.
     */
    private void findViewID() {
        edt_uName = findViewById(R.id.txt_Uuser_Name);
        edt_userName = findViewById(R.id.txt_Username);
        edt_eMail = findViewById(R.id.txt_Uemail);
        edt_mobile = findViewById(R.id.txt_Umobile);
        edt_pwd = findViewById(R.id.txt_Upwd);
        edt_city = findViewById(R.id.txt_reg_City);
        txt_CUpwd = findViewById(R.id.txt_UCnfrm_pwd);
        txt_Reffer = findViewById(R.id.txt_Reffer);
        edt_mobile.addTextChangedListener(watch);
        img_mobile_done = findViewById(R.id.img_mobile_done);
        img_mobile_refer=findViewById(R.id.img_mobile_refer);
        img_user_done = findViewById(R.id.img_userName_done);
        txt_CUpwd.addTextChangedListener(cnfrmPassword);
        txt_Reffer.addTextChangedListener(watchRefer);
        edt_userName.addTextChangedListener(watchUser);
        refer_progressBar=findViewById(R.id.reffer_progress);
        mobileProgress=findViewById(R.id.mobile_progress);
        userProgress=findViewById(R.id.username_progress);
        img_arrow =findViewById(R.id.img_bck_arrow);
        try {
            SharedPreferences prefs = getSharedPreferences("REFER_ID", MODE_PRIVATE);
            // The default "0000000000" is returned when no code was saved, and it is treated as no
            // code. Any real code set here triggers watchRefer, which shows the referral verify
            // button.
            refferCode = prefs.getString("REF_USERID", "0000000000");
            if(refferCode.equals("0000000000")) {
                txt_Reffer.setText("");
            } else txt_Reffer.setText(refferCode);
        }catch (NullPointerException e){
            Log.e("signup parent id error" , e.toString());
            e.printStackTrace();
        }
        // The back arrow goes through onBackPressed, so the saved registration details are cleared
        // and the slide animation plays before the activity finishes.
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        findViewById(R.id.refer_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text is in the referral field and hides the tick until the
                // response decides whether to show it again.
                referalUserCheck(txt_Reffer.getText().toString());
                img_mobile_refer.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.user_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names shorter than 5 characters are rejected locally with no server call; for
                // example "abcd" has length 4 and only shows the toast.
                if(edt_userName.getText().length()<5){
                    Toast.makeText(SignUp.this, "Username must be minimun 5 character", Toast.LENGTH_SHORT).show();
                }
                else{
                userCheck(edt_userName.getText().toString());
                img_user_done.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A mobile check starts only when characters were added (count > 0) and the text is then
     * exactly 10 long. Typing or pasting the tenth digit starts it; deleting never does. Every
     * edit hides the tick, so the tick only appears after a fresh successful check.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(count > 0) {
                if(s.length() == 10){
                    mobileNumberAvilable(s.toString());
                    img_mobile_done.setVisibility(View.GONE);
                }
                img_mobile_done.setVisibility(View.GONE);
            } else {
                img_mobile_done.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Any non-empty referral text shows the verify button and hides the tick, so editing an
     * already verified code needs another verify tap.
     */
    TextWatcher watchRefer = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0) {
                findViewById(R.id.refer_verify).setVisibility(View.VISIBLE);
                img_mobile_refer.setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.refer_verify).setVisibility(View.GONE);
                img_mobile_refer.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Any non-empty username shows the verify button and hides the tick. Because validation
     * refuses to submit while that button is visible, every edit made after a check forces a new
     * check.
     */
    TextWatcher watchUser = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0) {
                findViewById(R.id.user_verify).setVisibility(View.VISIBLE);
                img_user_done.setVisibility(View.GONE);
            }
            else{
                findViewById(R.id.user_verify).setVisibility(View.GONE);
                img_user_done.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Compares the two passwords only once they have equal length. For example, password "abcd"
     * and confirmation "abce" get the error at the fourth character. Mismatches of other lengths
     * are caught later by validation.
     */
    TextWatcher cnfrmPassword = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()==edt_pwd.getText().length()) {
                if (!(txt_CUpwd.getText().toString().equals(edt_pwd.getText().toString()))) {
                    txt_CUpwd.setError("Password doesn't match");
                    txt_CUpwd.requestFocus();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field with
     * an error or showing a toast. Only the final branch saves and registers, so each later check
     * can assume the earlier ones passed.
     */
    private void validation() {
        if(edt_uName.getText().toString().isEmpty() || edt_uName.getText().length() == 0) {

                edt_uName.setError("Enter User Name");
                edt_uName.requestFocus();
        }

        else if(edt_eMail.getText().toString().isEmpty() || edt_eMail.getText().toString().length()==0 || !commonFunction.isValideEmailPattern(edt_eMail.getText().toString())) {

                edt_eMail.setError("Please Enter Correct Emailid");
                edt_eMail.requestFocus();

        }else if(edt_userName.getText().toString().isEmpty() || edt_userName.getText().toString().length()==0  ) {

                edt_userName.setError("Please Enter UserName");
                edt_userName.requestFocus();

        }else if(findViewById(R.id.user_verify).getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please verify User name", Toast.LENGTH_SHORT).show();
        }
        else if(edt_mobile.getText().toString().isEmpty() || edt_mobile.getText().length()<10) {
                edt_mobile.setError("Enter valid mobile number");
                edt_mobile.requestFocus();

        }  else  if(txt_current_date.getText().toString().isEmpty() || txt_current_date.getText().toString().equalsIgnoreCase("D.O.B.")) {
                Toast.makeText(this, "Enter Date Of Birth", Toast.LENGTH_SHORT).show();
        }
        else if(edt_pwd.getText().toString().isEmpty() || edt_pwd.getText().toString().length()<4) {
                edt_pwd.setError("Enter Valid password(Minimum 4 characters)");
                edt_pwd.requestFocus();
        }
        else if(!(txt_CUpwd.getText().toString().equals(edt_pwd.getText().toString())) || txt_CUpwd.getText().toString().length()==0) {
                txt_CUpwd.setError("Password doesn't match");
                txt_CUpwd.requestFocus();
        }
        else if(edt_city.getText().toString().isEmpty() || edt_city.getText().toString().length()==0) {
                edt_city.setError("Enter city name");
                edt_city.requestFocus();
        }
        else if(sp_gender.getSelectedItem().toString().isEmpty() || sp_gender.getSelectedItem().toString().length()==0) {
                Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
                sp_gender.requestFocus();
        }
        else if(sp_state.getSelectedItem() == null || sp_state.getSelectedItem().toString().equalsIgnoreCase("SELECT STATE") || sp_state.getSelectedItem().toString().length()==0) {
                Toast.makeText(this, "Select State", Toast.LENGTH_SHORT).show();
                sp_state.requestFocus();
        }

        else if(userProgress.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please wait while we check Username", Toast.LENGTH_SHORT).show();
        }
        else if(userNameAvailable == 0)
        {
            Toast.makeText(this, "User name is not Available", Toast.LENGTH_SHORT).show();
        }
        else if(mobileProgress.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please wait while we validate mobile number", Toast.LENGTH_SHORT).show();
        }else{
            saveRegistrationDetails();
        }

    }

    /**
     * Turns the chosen state name into its id through statelist; validation has already excluded a
     * null or placeholder choice. Each value is then stored in preferences under a fixed key
     * before registrationParse posts the same values.
     */
    private void saveRegistrationDetails() {
        state = statelist.get(sp_state.getSelectedItem().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"name", edt_uName.getText().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"cust_userid", edt_userName.getText().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"mobile", edt_mobile.getText().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"email", edt_eMail.getText().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"password", edt_pwd.getText().toString());
        // Only the first letter of the gender label is stored, matching the value
        // registrationParse sends.
        PreferenceHelper.setStringPreference(SignUp.this,"gender", sp_gender.getSelectedItem().toString().substring(0,1));
        PreferenceHelper.setStringPreference(SignUp.this,"dob",txt_current_date.getText().toString());
        PreferenceHelper.setStringPreference(SignUp.this,"state",String.valueOf(state));
        PreferenceHelper.setStringPreference(SignUp.this,"city",edt_city.getText().toString());
        // The referral field's text is stored as-is under parent_mobile; it is empty when no code
        // was entered.
        PreferenceHelper.setStringPreference(SignUp.this,"parent_mobile",txt_Reffer.getText().toString());
        registrationParse();

    }

    /**
     * Posts the number to the duplicate-mobile endpoint. Status "Y" means the number is taken,
     * which marks the field with an error; any other status shows the tick. Every response, parse
     * failure and network error hides the progress bar, because validation waits while it is
     * visible.
     */
    public void mobileNumberAvilable(final String mobile) {
        mobileProgress.setVisibility(View.VISIBLE);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://api.example/api/check_dublicate_mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("number check resp", response);


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("status").equalsIgnoreCase("Y")) {
                                edt_mobile.setError("Number already exists !");
                                edt_mobile.requestFocus();
                                img_mobile_done.setVisibility(View.GONE);
                                mobileProgress.setVisibility(View.INVISIBLE);
                            } else {

                                img_mobile_done.setVisibility(View.VISIBLE);
                                mobileProgress.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            mobileProgress.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Server Side Erorr", error.toString());
                mobileProgress.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                // Every request in this activity sends client_id "1" alongside its own fields.
                params.put("client_id", "1");
                Log.e("number check params", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        // Sets a 10-second timeout, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    /**
     * Uses the duplicate-username endpoint with the code as cust_userid. Here status "Y" means the
     * code matches an existing user id, so the code is accepted and the tick is shown. Any other
     * status shows a toast and brings the verify button back. A network error also brings the
     * button back so the user can retry.
     */
    public void referalUserCheck(final String refer_user) {

        refer_progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.refer_verify).setVisibility(View.GONE);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://api.example/api/check_dublicate_username",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Signuprefer response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("status").equalsIgnoreCase("Y")) {
                                txt_Reffer.requestFocus();

                                img_mobile_refer.setVisibility(View.VISIBLE);
                                refer_progressBar.setVisibility(View.GONE);
                                findViewById(R.id.refer_verify).setVisibility(View.GONE);
                                // Marks the referral as accepted; any later edit to the field
                                // hides the tick again through watchRefer.
                                referralValid = 1;
                            } else {
                                Toast.makeText(SignUp.this, "Wrong referral code !", Toast.LENGTH_SHORT).show();
                                img_mobile_refer.setVisibility(View.GONE);
                                refer_progressBar.setVisibility(View.GONE);
                                findViewById(R.id.refer_verify).setVisibility(View.VISIBLE);
                                referralValid = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Server Side Erorr", error.toString());
                refer_progressBar.setVisibility(View.GONE);
                findViewById(R.id.refer_verify).setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cust_userid", refer_user);
                params.put("client_id", "1");
                Log.e("Signuprefer params", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Posts the name to the duplicate-username endpoint. Status "Y" means the name is taken, so
     * userNameAvailable goes to 0 and the verify button returns. Any other status shows the tick
     * and sets userNameAvailable to 1. A network error shows the verify button again, which keeps
     * validation blocked until the user rechecks.
     */
    public void userCheck(final String userName) {

        userProgress.setVisibility(View.VISIBLE);
        findViewById(R.id.user_verify).setVisibility(View.GONE);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://api.example/api/check_dublicate_username",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Signuprefer response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("status").equalsIgnoreCase("Y")) {
                                Toast.makeText(SignUp.this, "User Name not available", Toast.LENGTH_SHORT).show();
                                img_user_done.setVisibility(View.GONE);
                                userProgress.setVisibility(View.GONE);
                                findViewById(R.id.user_verify).setVisibility(View.VISIBLE);
                                userNameAvailable = 0;
                            } else {
                                edt_userName.requestFocus();
                                img_user_done.setVisibility(View.VISIBLE);
                                userProgress.setVisibility(View.GONE);
                                findViewById(R.id.user_verify).setVisibility(View.GONE);
                                // This is the only place userNameAvailable becomes 1, and
                                // validation requires it.
                                userNameAvailable = 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Server Side Erorr", error.toString());
                userProgress.setVisibility(View.GONE);
                findViewById(R.id.user_verify).setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cust_userid", userName);
                params.put("client_id", "1");
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls return the newest one rather than
        // the one that first launched the activity.
        this.setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, this clears every entry in the "REGIST_DETAILS"
        // preferences and plays the right-to-left transition.
        super.onBackPressed();
        SharedPreferences prefs = getSharedPreferences("REGIST_DETAILS", MODE_PRIVATE);
        prefs.edit().clear().apply();
        overridePendingTransition(R.anim.ritht_to_left_in,R.anim.ritht_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a non-cancelable dialog and posts the form, dismissing the dialog in both callbacks. A
     * response whose "error" field is "false" stores customer_id, sets the flag so later launches
     * go straight to OTP, opens VarificationOTP and finishes. Any other response only shows a
     * toast.
     */
    private void registrationParse() {
        progressDialog.setMessage("Registering...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/api/addcustomer", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("signup res", response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "error" is compared as text, so a missing field gives an empty string and is
                    // treated as a failed registration.
                    if (jsonObject.optString("error").equalsIgnoreCase("false")) {

                        // getString throws when customer_id is absent; the catch below then logs
                        // it, and the flag stays unset.
                        PreferenceHelper.setStringPreference(SignUp.this,"customer_id",jsonObject.getString("customer_id"));
                        PreferenceHelper.setFlag(SignUp.this,"flag",true);
                        startActivity(new Intent(SignUp.this, VarificationOTP.class));
                        finish();
                    } else {
                        Toast.makeText(SignUp.this, "Mobile or Email already registered", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(SignUp.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                //Failure Callback
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when it builds the request body, so the values are read from
                // the views at that moment. The state id comes from the field set by
                // saveRegistrationDetails.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", edt_uName.getText().toString());
                params.put("email", edt_eMail.getText().toString());
                params.put("mobile", edt_mobile.getText().toString());
                params.put("password", edt_pwd.getText().toString());
                params.put("gender", sp_gender.getSelectedItem().toString().substring(0,1));
                params.put("city", edt_city.getText().toString());
                params.put("cust_userid", edt_userName.getText().toString());
                params.put("dob",txt_current_date.getText().toString());
                params.put("state",String.valueOf(state));
                params.put("parent_mobile",txt_Reffer.getText().toString());
                params.put("client_id", "1");
                // the password is kept out of the log
                Map<String, String> logged = new HashMap<String, String>(params);
                logged.remove("password");
                Log.e("Regis", logged.toString());
                return params;
            }
        };

        // Add StringRequest to the RequestQueue
        VolleySingleton.getInstance(SignUp.this).addToRequestQueue(sr);
    }


    /**
     * Fetches the states with GET and, when "error" is "false", rebuilds statelist and the
     * spinner. The names are sorted case-insensitively behind a leading "Select State". For
     * example "kerala", "Assam" and "Goa" display as Select State, Assam, Goa, kerala.
     */
    private void statelist(){

        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.example/api/statelist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("response regestration", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Regis Response", response);

                    if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                        JSONArray array = jsonObject.getJSONArray("statelist");
                        // The map is cleared before refilling. A name that appears twice keeps the
                        // id of its last occurrence, and it shows only once in the spinner.
                        statelist.clear();
                        statelist.put("Select State",0);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject stateJson = array.getJSONObject(i);
                            // The id arrives as a string and is parsed to int; a non-numeric id
                            // throws and is caught below, leaving the spinner without a list.
                            statelist.put(stateJson.getString("state"),Integer.parseInt(stateJson.getString("id")));
                        }
                        ArrayList<String> keys = new ArrayList(statelist.keySet());
                        // The placeholder is removed before sorting and added back first, so it
                        // always stays at position 0.
                        keys.remove("Select State");
                        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
                        ArrayList<String> sortedAndClean = new ArrayList<String>();
                        sortedAndClean.add("Select State");
                        sortedAndClean.addAll(keys);

                        ArrayAdapter stateAdapter = new ArrayAdapter(SignUp.this, android.R.layout.simple_spinner_item, sortedAndClean);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_state.setAdapter(stateAdapter);

                    } else {
                        Toast.makeText(SignUp.this, "Error fetching State List", Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    // Catching every Exception also covers missing keys and number parsing; the
                    // dialog was already dismissed before parsing began.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(SignUp.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                // On a network error the Login screen is opened, while this activity itself is not
                // finished.
                startActivity(new Intent(SignUp.this, Login.class));
            }
        });

        VolleySingleton.getInstance(SignUp.this).addToRequestQueue(request);

    }

}
