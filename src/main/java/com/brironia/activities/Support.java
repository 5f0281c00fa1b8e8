/*
 * Shows a support request form whose name and mobile fields are prefilled from saved preferences
 * and locked. Validate checks the four fields in order and calls complainUser only when all are
 * non-empty. complainUser posts the subject, the complaint text and the saved customer id, then on
 * success opens Home and closes this screen; on any failure it stays and shows a toast.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Support extends BaseActivity {
    TextView toolbar_uName;
    /**
     * Created anew on each submit and dismissed by whichever listener answers.
     */
    ProgressDialog progressDoalog;
   public EditText txt_name,txt_mobile,txt_subject,txt_query;
    String sp_name, sp_mobile;
    ImageView backbutton;
    Button btn_ok,btn_cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        toolbar_uName=findViewById(R.id.act_name);
        toolbar_uName.setText("Supports");
        // Hides the act_layout part of the shared toolbar layout on this screen.
        findViewById(R.id.act_layout).setVisibility(View.GONE);
        backbutton=findViewById(R.id.backbutton);
        sp_name= PreferenceHelper.getStringPreference(Support.this,"name");
        sp_mobile=PreferenceHelper.getStringPreference(Support.this,"mobile");
        txt_name=findViewById(R.id.txt_customer_name);
        txt_mobile=findViewById(R.id.txt_cust_mobile);
        txt_subject=findViewById(R.id.txt_cust_subject);
        txt_query=findViewById(R.id.txt_cus_query);
        btn_ok=findViewById(R.id.btn_ok);
        btn_cancel=findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only subject and query; name and mobile stay because they are locked and
                // come from preferences.
                txt_subject.setText("");
                txt_query.setText("");
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validate();
            }
        });

        txt_name.setText(sp_name);
        txt_mobile.setText(sp_mobile);
        // Disabled so the user cannot change them; they only have to be non-empty for Validate to
        // pass.
        txt_name.setEnabled(false);
        txt_mobile.setEnabled(false);


        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void Validate() {
        // toString never returns null, so the length checks decide; fields are tested in order,
        // and only the first empty one gets a message.
        if (txt_name.getText().toString()!=null && txt_name.getText().length()!=0){
            // Name and mobile can only fail here when the saved preference values are empty, since
            // the user cannot edit them.
            if (txt_mobile.getText().toString()!=null && txt_mobile.getText().length()!=0){
                if (txt_subject.getText().toString()!=null && txt_subject.getText().length()!=0){
                    if (txt_query.getText().toString()!=null && txt_query.getText().length()!=0){
                        complainUser();
                    }else {
                        Toast.makeText(Support.this, "Please Enter Your Query", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Support.this, "Please Enter Your Subject", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(Support.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(Support.this, "please Enter Name", Toast.LENGTH_SHORT).show();
        }
    }
    private void complainUser() {
        // Read once, when submit is pressed, so later edits to the form do not change what
        // getParams sends.
        final String subject = txt_subject.getText().toString();
        final String complaintText = txt_query.getText().toString();
        progressDoalog = new ProgressDialog(Support.this);
        progressDoalog.setMessage("Please wait while submitting your request");
        progressDoalog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/addComplain",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("support_response",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only an "error" value of "false" counts as success; anything else,
                            // including a missing key, shows the generic error toast.
                            if (jsonObject.optString("error").equalsIgnoreCase("false")){
                                Toast.makeText(Support.this, "Your request has been registered successfully !!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Support.this, Home.class);
                                startActivity(intent);
                                // Finishing after opening Home removes this form from the back
                                // stack, so Back does not return to a submitted request.
                                finish();
                            } else {
                                Toast.makeText(Support.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            }
                        } catch (
                                JSONException e)
                        {
                            Toast.makeText(Support.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // Dismissed after either branch and after a parse failure, so the dialog
                        // never stays open once a reply arrives.
                        progressDoalog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Support.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressDoalog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("subject", subject);
                // The customer id is read from preferences when Volley builds the body; name and
                // mobile are shown on the form but never sent.
                params.put("customer_id", PreferenceHelper.getStringPreference(Support.this, "customer_id"));
                params.put("complaintext", complaintText);
                params.put("client_id", "1");
                Log.e("support params",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide animation used by the other screens when leaving.
        overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);

    }

}
