/*
 * Shows the signed-in customer's profile and bank details. Each time the fragment resumes, it
 * first fills the text views from saved preferences. It then posts the stored customer id to the
 * server and overwrites the views with the reply, saving the bank fields back through Utils. The
 * views, the dialog and the user id are set up in onCreateView, so the calls made from onResume
 * depend on that having run first. The edit icon opens UpdateProfileDetails and is hidden once the
 * server reports a non-empty account number.
 */
package com.brironia.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brironia.activities.UpdateProfileDetails;
import com.brironia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    //Layout variables
    private TextView txt_Uname, txt_Uemail, txt_UMobile, txt_Ucity,
            txt_UBranchName, txt_BranchAddress, txt_IFSCCode, txt_UAcNumber;
    private TextView pan;
    private ImageView btn_edit;

    private ImageView profileimg;

    View view;
    /**
     * Captured in onAttach and used for preferences, the dialog, Volley and drawables, so every
     * use assumes the fragment is attached.
     */
    Context context;

    /**
     * Used both as the preference key the customer id is read from and as the POST parameter name
     * sent to the server.
     */
    private static final String KEY_USER_ID = "customer_id";

    private String userID;

    private String mobileNo;

    //Progress Dialog
    private ProgressDialog progressDialog;


    private String webmobileuser, user_Name, userId;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile_new, container, false);

        // Created once per view so that userDetailsParse and onPause act on the same dialog
        // instance.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        profileimg = view.findViewById(R.id.profile_image);


        txt_Uname = view.findViewById(R.id.u_name_profile);
        pan = view.findViewById(R.id.user_pan);
        txt_Uemail = view.findViewById(R.id.user_email_profile);
        txt_Ucity = view.findViewById(R.id.user_city_profile);
        txt_UMobile = view.findViewById(R.id.user_mobile_profile);
        txt_UAcNumber = view.findViewById(R.id.user_ac_no_profile);
        txt_UBranchName = view.findViewById(R.id.user_bank_name_profile);
        txt_BranchAddress = view.findViewById(R.id.branch_address_profile);
        txt_IFSCCode = view.findViewById(R.id.user_ifsc_profile);

        btn_edit = view.findViewById(R.id.profile_edit);

        // To Edit profile details..
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateProfileDetails.class);
                startActivity(intent);
            }
        });

        // Read once per view creation, so a different stored id is only picked up when the view is
        // recreated.
        userID = PreferenceHelper.getStringPreference(context, KEY_USER_ID);

        return view;
    }

    //To display saved user profile details and refresh them from server
    private void userDetailsParse() {

        txt_UAcNumber.setText(PreferenceHelper.getStringPreference(context, "Accountno"));
        txt_UBranchName.setText(PreferenceHelper.getStringPreference(context, "BankName"));
        txt_BranchAddress.setText(PreferenceHelper.getStringPreference(context, "BranchAddress"));
        txt_IFSCCode.setText(PreferenceHelper.getStringPreference(context, "IFSCCode"));
        pan.setText(PreferenceHelper.getStringPreference(context, "pan_card"));
        txt_Uname.setText(PreferenceHelper.getStringPreference(context, "name"));
        txt_Uemail.setText(PreferenceHelper.getStringPreference(context, "email"));
        txt_UMobile.setText(PreferenceHelper.getStringPreference(context, "mobile"));
        txt_Ucity.setText(PreferenceHelper.getStringPreference(context, "city"));


        // Because the dialog cannot be cancelled, it stays until the response, the error listener
        // or onPause removes it.
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        StringRequest recordRequest = new StringRequest(Request.Method.POST, "https://app.example/api/customerprofile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        Log.e("Profile_frag_resp", response.length() + " characters");

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Either "error" equal to "false" or "error_msg" equal to "Success"
                            // counts as success, ignoring case; optString gives an empty string
                            // for missing keys, so a reply with neither is ignored and the cached
                            // values stay.
                            if (jsonObject.optString("error").equalsIgnoreCase("false") || jsonObject.optString("error_msg").equalsIgnoreCase("Success")) {

                                // Every getString runs before any view is touched, so one missing
                                // key throws into the catch below and leaves all the cached values
                                // on screen.
                                String fullName = jsonObject.getString("Name");
                                String mobileNo = jsonObject.getString("Mobileno");
                                String emailId = jsonObject.getString("EmailID");
                                String city = jsonObject.getString("City");
                                String ac_Number = jsonObject.getString("Accountno");
                                String bank_Name = jsonObject.getString("BankName");
                                String branch_address = jsonObject.getString("BranchAddress");
                                String IFSC_code = jsonObject.getString("IFSCCode");
                                String pan_card = jsonObject.getString("pan_card");


                                // With an empty account number the button's visibility is left as
                                // it is, not made visible again.
                                if (!ac_Number.equals(""))
                                    btn_edit.setVisibility(View.INVISIBLE);

                                txt_Uname.setText(fullName);
                                txt_Uemail.setText(emailId);
                                txt_UMobile.setText(mobileNo);
                                txt_Ucity.setText(city);
                                txt_UAcNumber.setText(ac_Number);
                                txt_UBranchName.setText(bank_Name);
                                txt_BranchAddress.setText(branch_address);
                                txt_IFSCCode.setText(IFSC_code);
                                pan.setText(pan_card);

                                // Only the bank fields and PAN are written back here, so the next
                                // resume shows them before the reply arrives.
                                Utils.saveAccountDetails(context, ac_Number, bank_Name, branch_address,
                                        IFSC_code, pan_card);


                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Profile frag exep", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or HTTP failure shows this toast and leaves the cached values
                // displayed.
                Toast.makeText(context, "Server is not responding", Toast.LENGTH_SHORT).show();
                Log.e("Profile frag err", volleyError.toString());
                progressDialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, userID);
                params.put("client_id", "1");
                Log.e("profile_frag_param", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(recordRequest);
    }

    /**
     * On Lollipop and later sets the user_profile drawable; on older versions the image defined in
     * the layout is kept.
     */
    public void getGender() {
        String gender = PreferenceHelper.getStringPreference(context, "gender");
        if (gender.equalsIgnoreCase("F")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getDrawable(R.drawable.user_profile);
                profileimg.setImageDrawable(drawable);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getDrawable(R.drawable.user_profile);
                profileimg.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running on every resume means that returning from UpdateProfileDetails triggers a fresh
        // fetch.
        userDetailsParse();

        getGender();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the dialog from staying on the window while the fragment is not in the foreground.
        progressDialog.dismiss();
    }
}
