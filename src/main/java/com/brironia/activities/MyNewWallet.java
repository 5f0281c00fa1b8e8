/*
 * Shows a customer's wallet. On creation and on every swipe-to-refresh, it fires four independent
 * Volley POST requests: payment summary, transfer history, redeemable history and approved monthly
 * history. Each handler parses a JSON reply carrying an "error" flag and fills one total label,
 * and three of them also fill a RecyclerView list. The redeem and transfer buttons are enabled or
 * disabled by comparing those replies with 500, and pressing either button posts a request whose
 * success re-runs the loaders it affects. Every request sends the customer id read once in
 * onCreate, and replies arrive in no fixed order, so each handler touches only its own views.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.models.ApprovedMonthlyHistoryModel;
import com.brironia.models.RedeemableHistoryModel;
import com.brironia.models.TransferHistoryModel;
import com.brironia.recyclerAdapter.ApprovedMonthlyHistoryAdapter;
import com.brironia.recyclerAdapter.RedeemableHistoryAdapter;
import com.brironia.recyclerAdapter.TransferHistoryAdapter;
import com.brironia.utils.Utils;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNewWallet extends BaseActivity {
    /**
     * Preference key under which the customer id is stored; the same text is also sent as the
     * parameter name in every request.
     */
    private static final String KEY_USER_ID = "customer_id";
    /**
     * Read once in onCreate and captured by every request's getParams, so it must be set before
     * any loader is called.
     */
    String userID;
    ImageView backbutton;
    RecyclerView recyclerApprovedMonthlyHistory, recycler_redeemable;
    /**
     * Collapsible panels; the approved and transferred panels are opened and shut by tapping their
     * summary rows, while the redeemable row opens another screen instead.
     */
    ExpandableLinearLayout expandableMonthlyApproved, expandableRedeemableHistory,expandedTransferredHistory;
    TextView txt_earned, txt_waiting_approval, txt_reedeemed, txt_trnsfered;
    LinearLayout linear_layout_earned, linear_layout_redeemable,transfered_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    Button transferButton, redeemButton;
    /**
     * Static, so it keeps the last Total_approved_amt from a successful payment summary across
     * instances of this screen until the next success overwrites it; it stays null until the first
     * one.
     */
    public static String bonus;
    private RecyclerView recycler_transfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_wallet);
        TextView actName = findViewById(R.id.act_name);
        backbutton = findViewById(R.id.backbutton);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txt_earned = findViewById(R.id.txt_earned);
        txt_waiting_approval = findViewById(R.id.txt_waiting_approval);
        txt_reedeemed = findViewById(R.id.txt_reedeemed);
        txt_trnsfered = findViewById(R.id.txt_trnsfered);

        swipeRefreshLayout = findViewById(R.id.swipe);
        expandableMonthlyApproved = findViewById(R.id.expanded_approved_history);
        expandableRedeemableHistory = findViewById(R.id.expanded_redeemable_history);
        expandedTransferredHistory=findViewById(R.id.expanded_transfer_history);
        recycler_transfer=findViewById(R.id.transfer_history_recycler);

        recyclerApprovedMonthlyHistory = findViewById(R.id.approvedMonthly_history_recycler);
        recycler_redeemable = findViewById(R.id.redemable_history_recycler);
        transferButton = findViewById(R.id.transferBalanceToAccount);
        redeemButton = findViewById(R.id.redeemBalance);
        linear_layout_earned = findViewById(R.id.linear_layout_earned);
        linear_layout_redeemable = findViewById(R.id.linear_layout_redeemable);
        transfered_layout=findViewById(R.id.linear_layout_transfered);
        // Must come before the loader calls below, because their getParams read userID when the
        // requests are sent.
        userID = PreferenceHelper.getStringPreference(MyNewWallet.this, KEY_USER_ID);
        actName.setTextColor(getResources().getColor(R.color.black));
        // The title joins Utils.getDate(), the localized wallet label and the stored name, with
        // four spaces between each part.
        actName.setText(Utils.getDate() + "    " + getResources().getString(R.string.my_wallet) + "    " + PreferenceHelper.getStringPreference(MyNewWallet.this, "name"));

        // Starts the four loaders at once; Volley may deliver their replies in any order, and only
        // paymentHistoryParse shows a blocking progress dialog.
        paymentHistoryParse();
        transferHistory();
        redeemable();
        approvedMonthlyRecord();

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.CYAN, Color.BLUE,
                Color.YELLOW, Color.MAGENTA);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off by paymentHistoryParse's reply or by any loader's
                // error listener, so on the normal path it stops as soon as the payment summary
                // returns, even if the lists are still loading.
                swipeRefreshLayout.setRefreshing(true);
                transferHistory();
                redeemable();
                approvedMonthlyRecord();
                paymentHistoryParse();
            }
        });

        linear_layout_earned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandableMonthlyApproved.toggle();
            }
        });
        linear_layout_redeemable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formats the current month with the device locale, so the month abbreviation
                // varies by language. This is the same "MMM-yyyy" pattern that differenceBwMonth
                // expects for its fromMonth.
                String currentMonth = new SimpleDateFormat("MMM-yyyy", Locale.getDefault()).format(new Date());
                Intent intent = new Intent(MyNewWallet.this, MonthlyTaskWiseHistory.class);
                // The status "R" and the month go to MonthlyTaskWiseHistory as extras; this screen
                // waits for no result.
                intent.putExtra("status", "R");
                intent.putExtra("month", currentMonth);
                Log.e("month", currentMonth);
                startActivity(intent);
            }
        });
        transfered_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandedTransferredHistory.toggle();
            }
        });
        // A disabled Button delivers no clicks, so whether this fires depends on the state last
        // set by redeemable() or by the layout.
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferRequest();
            }
        });
        // Its enabled state is set by approvedMonthlyRecord's running selfincome sum, so clicks
        // arrive only while that sum last reached 500 or the layout default allows it.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeemableButton();
            }
        });
    }

    /*payment summary*/
    private void paymentHistoryParse() {
        // Fetches totals only, with no list: a reply whose error flag is "false" sets the
        // waiting-approval label from Total_Pending and stores Total_approved_amt in bonus. A new
        // dialog is made per call, so overlapping refreshes each show and dismiss their own.
        final ProgressDialog pDialog = new ProgressDialog(MyNewWallet.this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/wallet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stops the swipe spinner before parsing, so it stops even when the body
                        // is not valid JSON.
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("New Wallet payment", response);
                            // optString returns an empty string when "error" is absent, so a reply
                            // without the flag leaves the label and bonus untouched instead of
                            // throwing.
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                txt_waiting_approval.setText(jsonObject.getString("Total_Pending"));
                                // getString throws JSONException if a key is missing; the catch
                                // swallows it, and Total_Pending may already be on screen by then.
                                bonus = jsonObject.getString("Total_approved_amt");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try so a parse failure still closes the dialog; the
                        // isFinishing check skips dismissal while the activity is going away.
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Every request here sends the same two parameters: a fixed client_id and the
                // stored customer id.
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                return prm;
            }
        };
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(postRequest);
        // Ten-second timeout with Volley's default retry count and backoff multiplier; redeemable
        // and transferHistory keep Volley's stock policy.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Loads the month-by-month approved income and its overall total into txt_earned, and enables
     * or disables the redeem button from the running sum of the items' selfincome.
     */
    private void approvedMonthlyRecord() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/approvedamount",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("New Wallet approved", response);
                            // A fresh list is built for each reply and the adapter is replaced,
                            // not updated, so the rows shown are exactly this reply's items.
                            ArrayList<ApprovedMonthlyHistoryModel> dataModels = new ArrayList<>();
                            dataModels.clear();
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                txt_earned.setText(jsonObject.getString("total"));
                                findViewById(R.id.approved_nodata_layout).setVisibility(View.GONE);
                                // getJSONArray throws if "data" is missing, which skips the
                                // adapter swap below and leaves the previous list on screen even
                                // though the total has already changed.
                                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                               // Running sum of selfincome, checked after every item rather than
                               // once at the end.
                               float bal = 0;
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject item = jsonArrayData.getJSONObject(i);
                                    ApprovedMonthlyHistoryModel monthlyWiseModel = new ApprovedMonthlyHistoryModel();
                                    monthlyWiseModel.setIncomebychild(item.getString("incomebychild"));
                                    monthlyWiseModel.setMonthwisetotal(item.getString("monthwisetotal"));
                                    monthlyWiseModel.setMonthYear(item.getString("MonthYear"));
                                    monthlyWiseModel.setSelfincome(item.getString("selfincome"));
                                    dataModels.add(monthlyWiseModel);
                                     // Example: items with selfincome 300 then 250 give bal 300,
                                     // which disables the button, then 550, which shows a "550.0"
                                     // toast and enables it; the final state follows the last
                                     // running sum. With an empty array the button keeps its
                                     // previous state. Non-numeric text makes Float.parseFloat
                                     // throw NumberFormatException, which the JSONException catch
                                     // does not handle.
                                     bal += Float.parseFloat(item.getString("selfincome"));
                                     if (bal>=500){
                                         Toast.makeText(MyNewWallet.this,""+bal,Toast.LENGTH_SHORT).show();
                                         redeemButton.setEnabled(true);
                                     }else {
                                         redeemButton.setEnabled(false);
                                     }
                                }
                            } else if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                findViewById(R.id.approved_nodata_layout).setVisibility(View.VISIBLE);
                                txt_earned.setText("0");
                                redeemButton.setEnabled(false);
                            }
                            ApprovedMonthlyHistoryAdapter adapter = new ApprovedMonthlyHistoryAdapter(MyNewWallet.this, dataModels);
                            recyclerApprovedMonthlyHistory.setAdapter(adapter);
                            // Each reply resets the layout manager and fixed size to the same
                            // values as before.
                            recyclerApprovedMonthlyHistory.setLayoutManager(new LinearLayoutManager(MyNewWallet.this));
                            recyclerApprovedMonthlyHistory.setHasFixedSize(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("apprvd exception", e.toString());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the spinner stops; the label, list and redeem
                        // button keep their last values.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                return prm;
            }
        };
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(postRequest);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Loads the redeemed history list and its total into txt_reedeemed; that total both gates the
     * transfer button and becomes the amount transferRequest sends.
     */
    private void redeemable() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/redeemable",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("New Wallet reedemable", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            ArrayList<RedeemableHistoryModel> dataModel = new ArrayList<>();
                            dataModel.clear();
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                txt_reedeemed.setText(jsonObject.getString("total"));
                                findViewById(R.id.redeemable_nodata_layout).setVisibility(View.GONE);
                                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArrayData.length(); j++) {
                                    JSONObject item = jsonArrayData.getJSONObject(j);
                                    RedeemableHistoryModel monthlyWiseModel = new RedeemableHistoryModel();
                                    monthlyWiseModel.setIncomebychild(item.getString("incomebychild"));
                                    monthlyWiseModel.setMonthwisetotal(item.getString("monthwisetotal"));
                                    monthlyWiseModel.setMonthYear(item.getString("MonthYear"));
                                    monthlyWiseModel.setSelfincome(item.getString("selfincome"));
                                    // The reply field is named redeemeddate while the setter is
                                    // setRedeemdate.
                                    monthlyWiseModel.setRedeemdate(item.getString("redeemeddate"));
                                    dataModel.add(monthlyWiseModel);

                                }
                                 // Gates on the reply's overall total rather than a per-item sum
                                 // as approvedMonthlyRecord does: a total of "499.5" disables
                                 // transfers and "500" enables them. A non-numeric total throws
                                 // NumberFormatException, which this catch does not handle.
                                 if (Float.parseFloat(jsonObject.getString("total"))>=500){
                                     transferButton.setEnabled(true);
                                 }else {
                                     transferButton.setEnabled(false);
                                 }
                            } else if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                findViewById(R.id.redeemable_nodata_layout).setVisibility(View.VISIBLE);
                                txt_reedeemed.setText("0");
                                transferButton.setEnabled(false);
                            }
                            RedeemableHistoryAdapter adapter = new RedeemableHistoryAdapter(MyNewWallet.this, dataModel);
                            recycler_redeemable.setAdapter(adapter);
                            recycler_redeemable.setLayoutManager(new LinearLayoutManager(MyNewWallet.this));
                            recycler_redeemable.setHasFixedSize(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the label, list and transfer button keep their last
                        // values.
                        Log.e("monthwise redemerr", error.toString());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                return prm;
            }
        };
        // No retry policy is set, so Volley's defaults apply.
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the transfer-request history, with entry date, amount and status for each row, plus
     * its total; no button depends on this reply.
     */
    private void transferHistory() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/transferamt",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("New Wallet transfer", response);
                            ArrayList<TransferHistoryModel> dataModels = new ArrayList<>();
                            dataModels.clear();
                            if (jsonObject.optString("error").equalsIgnoreCase("false")) {
                                findViewById(R.id.trnsfer_nodata_layout).setVisibility(View.GONE);
                                txt_trnsfered.setText(jsonObject.getString("total"));
                                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject item = jsonArrayData.getJSONObject(i);
                                    TransferHistoryModel transferModel = new TransferHistoryModel();
                                    transferModel.setEntrydate(item.getString("entrydate"));
                                    // The reply's transferamt field is stored through setPaid_amt.
                                    transferModel.setPaid_amt(item.getString("transferamt"));
                                    transferModel.setStatus(item.getString("status"));
                                    dataModels.add(transferModel);

                                }
                            } else if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                findViewById(R.id.trnsfer_nodata_layout).setVisibility(View.VISIBLE);
                                txt_trnsfered.setText("0");
                            }
                            TransferHistoryAdapter adapter = new TransferHistoryAdapter(MyNewWallet.this, dataModels);
                            recycler_transfer.setAdapter(adapter);
                            recycler_transfer.setLayoutManager(new LinearLayoutManager(MyNewWallet.this));
                            recycler_transfer.setHasFixedSize(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                return prm;
            }
        };
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(stringRequest);
    }

    /**
     * Returns how many months toMonth lies after fromMonth, as 12 × year difference plus month
     * difference, and is negative when toMonth is earlier. fromMonth must use a four-digit year
     * and toMonth a two-digit one, both with the device locale's month abbreviations. Example:
     * from March of year Y to January of Y+1 gives 12 × 1 + (0 − 2) = 10. Any parse failure
     * returns 0, the same as two equal months.
     */
    public static int differenceBwMonth(String fromMonth, String toMonth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy", Locale.getDefault());
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MMM-yy", Locale.getDefault());
        try {
            // Logs with fromMonth as the tag and toMonth as the message.
            Log.e(fromMonth, toMonth);
            Date from = simpleDateFormat.parse(fromMonth);
            // For a two-digit "yy" year, SimpleDateFormat picks the century so the date falls
            // within 80 years before and 20 years after the present.
            Date to = sDateFormat.parse(toMonth);
            Calendar toCal = Calendar.getInstance();
            Calendar fromCal = Calendar.getInstance();
            toCal.setTime(to);
            fromCal.setTime(from);
            // Calendar months are zero-based, which cancels out in the subtraction.
            int month1 = toCal.get(Calendar.MONTH);
            int year1 = toCal.get(Calendar.YEAR);
            int month2 = fromCal.get(Calendar.MONTH);
            int year2 = fromCal.get(Calendar.YEAR);
            return ((12 * (year1 - year2)) + (month1 - month2));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom exit animation after the default back handling finishes the activity.
        overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
    }

    /**
     * Asks the server to redeem the approved income, sending only the client and customer ids and
     * no amount. On success it reloads the redeemable and approved data so both totals and both
     * buttons reflect the new balances. When the flag is "true" it shows a toast and reloads
     * nothing.
     */
    private void redeemableButton() {
        final ProgressDialog pDialog = new ProgressDialog(MyNewWallet.this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/redeemedIncome",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the dialog closes whatever the reply contains.
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Log.e("New Wallet redem button", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                Toast.makeText(MyNewWallet.this, "Balance Not Redeemed", Toast.LENGTH_SHORT).show();

                            } else {
                                redeemable();
                                approvedMonthlyRecord();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MyNewWallet.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("monthwise redemerr", error.toString());
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // Stopping the spinner here has effect only if a refresh is still showing
                        // it.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                Log.e("Wallet redem button prm", prm.toString());
                return prm;
            }
        };
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(stringRequest);

    }

    /**
     * Asks the server to transfer the redeemed balance. Success shows a toast and reloads the
     * redeemable and transfer histories, so the transfer button is gated again from the new total.
     */
    private void transferRequest() {
        final ProgressDialog pDialog = new ProgressDialog(MyNewWallet.this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wallet-api.example/api/redeemedIncomeTransfer",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Log.e("New Wallet reedemable", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.optString("error").equalsIgnoreCase("true")) {
                                Toast.makeText(MyNewWallet.this, "Balance Not transferred", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyNewWallet.this, "Transferred request placed successfully", Toast.LENGTH_SHORT).show();
                                redeemable();
                                transferHistory();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MyNewWallet.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("monthwise redemerr", error.toString());
                        if (!isFinishing() && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> prm = new HashMap<>();
                prm.put("client_id", "1");
                prm.put("customer_id", userID);
                // The amount is whatever txt_reedeemed shows when Volley builds the request body:
                // the last total from redeemable(), or "0" after an error reply there.
                prm.put("transfer_amt", txt_reedeemed.getText().toString());
                return prm;
            }
        };
        VolleySingleton.getInstance(MyNewWallet.this).addToRequestQueue(stringRequest);

    }
}
