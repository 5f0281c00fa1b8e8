/*
 * Lets the user review and edit their bank and PAN details and send them to the server. onCreate
 * fills the form from stored preferences, locks name, mobile and email, and attaches an IFSC
 * watcher that fills the bank name and branch address from a lookup service. The update button
 * runs Validate, which opens a confirmation dialog only when every check passes. That dialog's
 * proceed button calls updateUserDetails, which posts the form and, on success, saves the account
 * details locally and returns to Home. The EditText fields and the shared progressDialog carry
 * state between these steps.
 */
package com.brironia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brironia.utils.Utils;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileDetails extends BaseActivity {
    private Dialog dialog;
    public String userID;
    /**
     * Hold the stored values; inside updateUserDetails, local variables of the same names take
     * their place, so the request sends what is in the form fields.
     */
    public String mobile;
    public String email;
    public String user_name;
    public String bank_name;
    public String branch_address;
    public String ifsc_code;
    ImageView backbutton;
    private ProgressDialog progressDialog;
    private EditText confirmAcNo;
    private EditText txt_UDname,txt_UDemail,txt_UDMobile,pancard,
            txt_UDAcNumber,txt_UDBranchName,txt_UDBranchAddress,txt_UDIFSCCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_details);

        TextView tvTitle =findViewById(R.id.act_name);
        tvTitle.setText("Update Profile");
        backbutton =  findViewById(R.id.backbutton);

        dialog = new Dialog(getApplication());


        confirmAcNo = findViewById(R.id.txt_Cnfrm_UDAcNo);
        txt_UDname = findViewById(R.id.txt_UDuser_Name);
        txt_UDemail = findViewById(R.id.txt_UDemail);
        txt_UDMobile = findViewById(R.id.txt_UDphone);
        txt_UDAcNumber =  findViewById(R.id.txt_UDAcNo);
        txt_UDBranchName =  findViewById(R.id.txt_UDBranchName);
        txt_UDBranchAddress =  findViewById(R.id.txt_UDBranchAddress);
        pancard = findViewById(R.id.txt_UDPan);
        txt_UDIFSCCode =  findViewById(R.id.txt_UPIfcs_code);

       userID = PreferenceHelper.getStringPreference(this,"customer_id");
       mobile = PreferenceHelper.getStringPreference(this,"mobile");
       email = PreferenceHelper.getStringPreference(this,"email");
       user_name = PreferenceHelper.getStringPreference(this,"name");

        txt_UDname.setText(user_name);
        // Name, mobile and email are shown but disabled, so the user cannot change them here; the
        // request still reads them from these fields.
        txt_UDname.setEnabled(false);
        txt_UDMobile.setText(mobile);
        txt_UDMobile.setEnabled(false);
        txt_UDemail.setText(email);
        txt_UDemail.setEnabled(false);
        txt_UDAcNumber.setText(PreferenceHelper.getStringPreference(this,"Accountno"));
        txt_UDBranchName.setText(PreferenceHelper.getStringPreference(this,"BankName"));
        txt_UDBranchAddress.setText(PreferenceHelper.getStringPreference(this,"BranchAddress"));
        txt_UDIFSCCode.setText(PreferenceHelper.getStringPreference(this,"IFSCCode"));
        pancard.setText(PreferenceHelper.getStringPreference(this,"pan_card"));
        // Attached after the saved IFSC code has been set, so prefilling the form does not start a
        // lookup; only later edits do.
        txt_UDIFSCCode.addTextChangedListener(ifscWathcer);
        // Its message and cancel behaviour are set in updateUserDetails just before it is shown.
        progressDialog = new ProgressDialog(this);


        Button btnUpdate =  findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validate();
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, with one toast. For example, mismatched
     * account numbers and an empty bank name report only the mismatch. Both tests on each field
     * catch the same empty case. The PAN field is not checked, so an empty PAN is sent as an empty
     * string.
     */
    private void Validate(){

        if (txt_UDname.getText().toString().equals("") || txt_UDname.getText().length() == 0) {
            Toast.makeText(this,"Enter User Name",Toast.LENGTH_SHORT).show();
        }
        else if ((txt_UDemail.getText().toString().equals("")) || (txt_UDemail.getText().length() == 0)) {
            Toast.makeText(this,"Enter Email Id",Toast.LENGTH_SHORT).show();
        }
        else if ((txt_UDMobile.getText().toString().equals("")) || (txt_UDMobile.getText().length() == 0)) {
            Toast.makeText(this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
        }
        else if ((txt_UDAcNumber.getText().toString().equals("")) || (txt_UDAcNumber.getText().length() == 0)) {
            Toast.makeText(this,"Enter Your Account Number",Toast.LENGTH_SHORT).show();
        }
        else if (!txt_UDAcNumber.getText().toString().equals(confirmAcNo.getText().toString())){
            Toast.makeText(this,"Account Number Does Not Match",Toast.LENGTH_SHORT).show();

        }
        else if ((txt_UDBranchName.getText().toString().equals("")) || (txt_UDBranchName.getText().length() == 0)) {
            Toast.makeText(this,"Enter Your Bank Name",Toast.LENGTH_SHORT).show();
        }
        else if ((txt_UDBranchAddress.getText().toString().equals("")) || (txt_UDBranchAddress.getText().length() == 0)) {
            Toast.makeText(this,"Enter Your Branch Address",Toast.LENGTH_SHORT).show();
        }
        else if ((txt_UDIFSCCode.getText().toString().equals("")) || (txt_UDIFSCCode.getText().length() == 0)) {
            Toast.makeText(this,"Enter IFSC Code",Toast.LENGTH_SHORT).show();
        }
        else {
            // Passing every check is the only way to reach the confirmation dialog, and so the
            // only way to reach the update request.
            confirmDialog(this);
        }
    }

    private void updateUserDetails() {

        progressDialog.setMessage("Updating...");
        progressDialog.show();
        // Back and outside taps are blocked, so only the response callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The values are copied when the user confirms, so edits made while the request is in
        // flight change neither what is sent nor what is saved. The PAN entry in getParams is the
        // exception, because it reads the field again when the body is built.
        final String uname = txt_UDname.getText().toString();
        final String email = txt_UDemail.getText().toString();
        final String mobile = txt_UDMobile.getText().toString();
        final String accNumber = txt_UDAcNumber.getText().toString();
        final String branchName = txt_UDBranchName.getText().toString();
        final String branchAddress = txt_UDBranchAddress.getText().toString();
        final String ifcsCode = txt_UDIFSCCode.getText().toString();
        final String panNo = pancard.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app-server.example/api/updateprofile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Profile_update_resp", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("error").equalsIgnoreCase("false")) {
                        Toast.makeText(UpdateProfileDetails.this, "Profile Updated Successfully!!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // The local copy is updated only after the server confirms, using the
                        // copied values. Home is then started and this activity finished, so going
                        // back does not return to the form.
                        Utils.saveAccountDetails(UpdateProfileDetails.this, accNumber, branchName, branchAddress, ifcsCode,panNo);
                        Intent intent = new Intent(UpdateProfileDetails.this, Home.class);
                        startActivity(intent);
                        finish();

                    } else if (object.optString("error").equalsIgnoreCase("true")) {
                        Toast.makeText(UpdateProfileDetails.this, "Oops!! some error occured while updating", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON; the dialog is closed but no message
                    // is shown.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UpdateProfileDetails.this, "Server is  not Responding !!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // mobile and email here are the final locals read from the form, not the fields of
                // the same names.
                map.put("customer_id", userID);
                map.put("mobile", mobile);
                map.put("email", email);
                map.put("name", uname);
                map.put("account_num", accNumber);
                map.put("bank_name", branchName);
                map.put("branch_address", branchAddress);
                map.put("IFSC_code", ifcsCode);
                map.put("pan_card",pancard.getText().toString());
                map.put("client_id","1");

                // Only the key names are logged, not the values.
                Log.e("paramsUpdaateProf", map.keySet().toString());
                return map;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        // Allows 10000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds a fresh floating-style dialog on each call. Recheck only closes it and leaves the
     * form as it is. Proceed starts the update and then closes it.
     */
    public void confirmDialog(Activity activity) {

        dialog = new Dialog(activity, R.style.floatingDialog);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView proceed=dialog.findViewById(R.id.txt_proceed);
        TextView recheck=dialog.findViewById(R.id.txt_recheck);
        recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateUserDetails shows the progress dialog before this confirmation dialog is
                // dismissed.
                updateUserDetails();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // Looks up the bank once a full 11-character IFSC code has been typed
    TextWatcher ifscWathcer =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Log.e("ifsc length", String.valueOf(charSequence.length()));
            // Runs on every text change and fires only at exactly 11 characters. Typing the 11th
            // character or pasting 11 characters starts one lookup, a 12th character starts none,
            // and deleting back down to 11 starts another.
            if (charSequence.length() == 11){
                getIfsc(charSequence.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Sends a GET with the code appended to the service path. A matching reply fills the branch
     * address and bank name from its "ADDRESS" and "BANK" keys.
     */
    private  void getIfsc(String ifsc){
        StringRequest ifscRequest = new StringRequest(Request.Method.GET, "https://ifsc.razorpay.com/"+ifsc, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(String response) {
                Log.e("responseIfsc", response);
                try {
                    // The reply is used only if it still contains the field's current text, so a
                    // reply for a code the user has since changed clears both fields.
                    if (response.contains(txt_UDIFSCCode.getText().toString())){
                        JSONObject jsonObject = new JSONObject(response);
                        txt_UDBranchAddress.setText(jsonObject.getString("ADDRESS"));
                        txt_UDBranchName.setText(jsonObject.getString("BANK"));
                    }
                    else {
                        txt_UDBranchAddress.setText("");
                        txt_UDBranchName.setText("");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any parse failure or missing key clears only the bank name; the address
                    // keeps its earlier text.
                    txt_UDBranchName.setText("");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley treats non-2xx replies, such as an unknown code, as errors, so both
                // fields are cleared here as well.
                txt_UDBranchAddress.setText("");
                txt_UDBranchName.setText("");
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(ifscRequest);
    }

}
