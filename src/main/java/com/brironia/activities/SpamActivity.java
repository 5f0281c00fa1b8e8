/*
 * Shows the user's campaigns or spam-marked campaigns for one date and lets them move selected
 * entries between the two lists. The spinner chooses which list is fetched and also sets the
 * action button's label, "Spam" or "Unspam", which onClick reads to choose between asking for a
 * reason and sending a plain removal. fetchSpamList posts the user id, the date in current_date
 * and the list name, then rebuilds the recycler view from the reply. Ticked ids reach this class
 * through addPackageId and the static checkedStatus, and updateSpamList sends them before
 * reloading whichever list the spinner shows.
 */
package com.brironia.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.models.SpamListModel;
import com.brironia.recyclerAdapter.SpamAdapter;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpamActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public ProgressDialog progressDialog;
    ImageView backbutton;
    public ImageView img_cal;
    ArrayAdapter<String> dataAdapter;
    private TextView toolbar;
    /**
     * Static, so one count is shared by every instance; onClick only sends an update when it is
     * above zero and resets it to 0 first.
     */
    public static int checkedStatus = 0;
    private RecyclerView spamRecyleView;
    private TextView txt_current_date;
    private TextView txt_no_task_available, txt_list_heading;
    public ImageView no_spam_list_img;
    /**
     * pacageID holds the ticked campaign ids as a comma-terminated string built by addPackageId,
     * and updateSpamList trims its last character.
     */
    public String _userId, pacageID;
    public static final String KEY_USERDATE = "date";
    public static final String KEY_STATUS = "status";
    public static final String KEY_USER_ID = "customer_id";
    public static final String KEY_PACKAGE_ID = "campaign_id";
    public static final String KEY_REASON = "reason";
    private Spinner sp_mark;
    private int cYear, cMonth, cDay;
    /**
     * Date sent as the "date" parameter of every list fetch; it starts as today in yyyy-MM-dd and
     * is replaced by the date picker.
     */
    public String current_date;
    private Button update_list;
    private String status;
    /**
     * Spam reason shared between the radio listener and the submit button of the reason dialog; it
     * keeps its last value across dialogs and starts empty.
     */
    String reason="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spam);
        toolbar = findViewById(R.id.toolbar_uName);
        toolbar.setText("Campaign List");
        progressDialog = new ProgressDialog(this);
        update_list = findViewById(R.id.update_list);
        no_spam_list_img = findViewById(R.id.no_spam_list_img);
        backbutton = findViewById(R.id.backbutton);
        spamRecyleView = findViewById(R.id.recycl_view_for_spamlist);
        img_cal = findViewById(R.id.img_cal);
        sp_mark = findViewById(R.id.sp_mark);
        txt_no_task_available = findViewById(R.id.txt_no_text_available);
        txt_list_heading = findViewById(R.id.txt_list_heading);
        txt_current_date = findViewById(R.id.txt_current_date_spam);
        sp_mark.setOnItemSelectedListener(this);

        //setting data into spinner
        List<String> categories = new ArrayList<String>();
        // Position 0 is "Campaign" and position 1 is "Spam"; onDateSet relies on position 0 being
        // the campaign list, and onItemSelected compares these exact strings.
        categories.add("Campaign");
        categories.add("Spam");
        dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_mark.setAdapter(dataAdapter);
        // The same preference key is sent back as customer_id in both requests.
        _userId = PreferenceHelper.getStringPreference(this, KEY_USER_ID);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        txt_current_date.setText(date);
        current_date = date;

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Loads the campaign list for today so the screen has content before the user picks
        // anything.
        fetchSpamList("Campaign");
    }

    @Override
    public void onClick(View view) {
        // Only the calendar icon and the update button are handled here; views are compared by
        // identity.
        if (view == img_cal) {
            final Calendar c = Calendar.getInstance();
            cYear = c.get(Calendar.YEAR);
            cMonth = c.get(Calendar.MONTH);
            cDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so 1 is added, and no zero padding is
                    // applied, so month 3 and day 5 give "-3-5" rather than the "-03-05" form of
                    // the initial date.
                    current_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    txt_current_date.setText(current_date);
                    fetchSpamList("Campaign");
                    toolbar.setText("Campaign List");
                    // Resetting the spinner to position 0 keeps the spinner, toolbar and button
                    // label consistent with the campaign list that was just requested.
                    sp_mark.setSelection(0);
                }
            }, cYear, cMonth, cDay);
            datePickerDialog.show();
        } else if (view == update_list) {
            // The count is cleared before any request is sent, so a second tap sends nothing until
            // more items are ticked again.
            if (SpamActivity.checkedStatus > 0) {
                SpamActivity.checkedStatus = 0;
                // The label was set in onItemSelected: "Spam" means the campaign list is showing,
                // so a reason is asked for before sending status "Y"; any other label sends status
                // "Remove" with an empty reason.
                if (update_list.getText().toString().equalsIgnoreCase("Spam")) {
                    spamReason();
                } else {
                    updateSpamList("Remove", "");
                }
            } else {
                Toast.makeText(this, "Please select atleast one campaign", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the campaign list for the selected date and status and shows it in the recycler view.
     */

    private void fetchSpamList(final String statuspara) {
        // The dialog is dismissed on every outcome: in the error branch, after a successful build,
        // at the end of the response handler, and in the error listener.
        progressDialog.setMessage("List Showing");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/spamList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("spam Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply is read through optString, so a missing "error" key yields
                            // an empty string and matches neither branch, leaving the previous
                            // list on screen.
                            if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                txt_no_task_available.setVisibility(View.VISIBLE);
                                no_spam_list_img.setVisibility(View.VISIBLE);
                                spamRecyleView.setVisibility(View.INVISIBLE);
                                txt_no_task_available.setText(jsonObject.optString("error_msg"));
                                progressDialog.dismiss();
                            }
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                ArrayList<SpamListModel> list = new ArrayList<>();

                                // Only the exact message "Success!" (case ignored) leads to
                                // parsing; "No List found!!" shows the empty state, and any other
                                // message changes nothing.
                                if (jsonObject.optString("error_msg").equalsIgnoreCase("Success!")) {
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            SpamListModel model = new SpamListModel();
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            // The keys are spelled "campaing_id", "campaing_name"
                                            // and "icone"; getString throws if one is missing,
                                            // which skips the whole list and shows the toast
                                            // below.
                                            String campaing_id = object.getString("campaing_id");
                                            String campaing_name = object.getString("campaing_name");
                                            String icon = object.getString("icone");


                                            model.setPackage_Name(campaing_name);
                                            model.setPackage_ID(campaing_id);
                                            model.setIcon(icon);
                                            // Every entry starts with type "false".
                                            model.setType("false");

                                            list.add(model);
                                        }

                                        // A new adapter replaces the old one on each fetch, so
                                        // nothing from the previous list or date carries over.
                                        SpamAdapter adapter = new SpamAdapter(SpamActivity.this, list);
                                        adapter.setData(list);
                                        spamRecyleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                        spamRecyleView.setAdapter(adapter);
                                        spamRecyleView.setHasFixedSize(true);
                                        progressDialog.dismiss();

                                        txt_no_task_available.setVisibility(View.INVISIBLE);
                                        no_spam_list_img.setVisibility(View.INVISIBLE);
                                        spamRecyleView.setVisibility(View.VISIBLE);


                                    } catch (JSONException e) {
                                        Toast.makeText(SpamActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                                        e.fillInStackTrace();
                                    }
                                } else if (jsonObject.optString("error_msg").equalsIgnoreCase("No List found!!")) {
                                    spamRecyleView.setVisibility(View.INVISIBLE);
                                    txt_no_task_available.setVisibility(View.VISIBLE);
                                    no_spam_list_img.setVisibility(View.VISIBLE);
                                    txt_no_task_available.setText(jsonObject.optString("error_msg"));

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Erro", e.toString());
                        }
                        progressDialog.dismiss();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SpamActivity.this, "Empty Task !!", Toast.LENGTH_SHORT).show();
                Log.e("Erro", error.toString());
                progressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, _userId);
                params.put(KEY_USERDATE, current_date);
                // statuspara is the spinner text, "Campaign" or "Spam", so the same endpoint
                // serves both lists.
                params.put(KEY_STATUS, statuspara);
                params.put("client_id", "1");
                Log.e("spam params", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * In this method we are updating the spam status of the selected campaigns
     */
    private void updateSpamList(final String status, final String spam_reason) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/updatespam",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("update spam response", response);
                            JSONObject object = new JSONObject(response);
                            // Either condition counts as success, so an "error" of "false" reloads
                            // the list whatever the message says.
                            if (object.optString("error").equalsIgnoreCase("false") || object.optString("error_msg").equalsIgnoreCase("Updated successfully!!!!")) {

                                Toast.makeText(SpamActivity.this, "Updated successfully!!!!", Toast.LENGTH_SHORT).show();
                                // Reloads the list the spinner currently shows, so moved entries
                                // disappear from it.
                                fetchSpamList(sp_mark.getSelectedItem().toString());
                            } else if (object.optString("error").equalsIgnoreCase("true")) {
                                Toast.makeText(SpamActivity.this, "Updated Unsuccessfully!!!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e("update spam err", e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SpamActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, _userId);
                // Drops the trailing comma left by addPackageId, so ids 5 and 9 build "5,9," and
                // are sent as "5,9".
                params.put(KEY_PACKAGE_ID, pacageID.substring(0, pacageID.length() - 1));
                params.put(KEY_STATUS, status);
                params.put(KEY_REASON, spam_reason);
                params.put("client_id", "1");
                Log.e("params spam", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs when the selection changes and also when onDateSet resets the spinner, so each
        // change triggers a fresh fetch for the selected date.
        status = adapterView.getItemAtPosition(position).toString();
        if (status.equalsIgnoreCase("Select List")) {
            ((TextView) sp_mark.getSelectedView()).setTextColor(Color.GRAY);
        } else if (status.equalsIgnoreCase("Campaign")) {
            ((TextView) sp_mark.getSelectedView()).setTextColor(Color.GRAY);
            // The button label names the action available on the list now showing and is read back
            // in onClick to choose the update path.
            update_list.setText("Spam");
            fetchSpamList(status);
            toolbar.setText("Campaign List");
        } else if (status.equalsIgnoreCase("Spam")) {
            ((TextView) sp_mark.getSelectedView()).setTextColor(Color.GRAY);
            update_list.setText("Unspam");
            toolbar.setText("Spam List");
            fetchSpamList(status);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * In this method we are adding the pacakage id in the global variable separted by the comma which is used for updating the pacakage status
     */

    public void addPackageId(ArrayList<SpamListModel> checkedList) {
        // The string is rebuilt from scratch on every call, so the latest ticked list replaces any
        // earlier one; an empty list leaves it empty.
        pacageID = "";
        for (SpamListModel item : checkedList) {
            // Each id is followed by a comma, including the last one, which updateSpamList strips
            // before sending.
            pacageID += item.getPackage_ID() + ",";
            Log.e("spam pakage add", pacageID);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation after the activity is finished.
        overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
    }

    private void spamReason() {
        final Dialog dialog = new Dialog(this, R.style.floatingDialog);
        dialog.setContentView(R.layout.dialog_spam_reason);
        dialog.setCancelable(true);
        Button btnSubmit = dialog.findViewById(R.id.dialogbutton);
        final RadioButton reason1 = dialog.findViewById(R.id.radioreason1);
        final RadioButton reason2 = dialog.findViewById(R.id.radio_reason2);
        final RadioGroup radioGroup = dialog.findViewById(R.id.RGroup);
        final RadioButton otherReasonButton = dialog.findViewById(R.id.radio_other_reason);
        final EditText other = dialog.findViewById(R.id.txt_other);


        // Selecting one of the two fixed reasons copies that button's text into reason and hides
        // the free-text box; selecting "other" only shows the box, and its text is read on submit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_other_reason:
                        other.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_reason2:
                         reason = reason2.getText().toString();
                        other.setVisibility(View.GONE);
                        break;
                    case R.id.radioreason1:
                        other.setVisibility(View.GONE);
                        reason = reason1.getText().toString();
                        break;

                    default:
                        break;
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 while no button is checked, so a reason must
                // be chosen before anything is sent.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(SpamActivity.this, "Please select a reason", Toast.LENGTH_SHORT).show();
                } else {
                    // A visible free-text box means "other" is selected, so its text replaces any
                    // fixed reason stored earlier, even if that text is empty.
                    if (other.getVisibility() == View.VISIBLE) {
                        reason = other.getText().toString();
                    }
                    // Status "Y" marks the ticked campaigns as spam with the chosen reason; the
                    // dialog closes right away and does not wait for the reply.
                    updateSpamList("Y", reason);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


}
