/*
 * Shows one month's self-income history in a pager with a single tab, loaded from a server by
 * month and status. onCreate reads the "month" extra (as "MMM-yyyy") and the "status" extra from
 * the launching intent. It converts the month with month() to "MM-yyyy" and calls
 * parsemonthlyHistory. The floating button, hidden when status is "P", opens a date picker, and
 * each month picked there triggers a new fetch with status "R". parsemonthlyHistory posts the
 * stored customer id, status and month, turns the JSON reply into self-income rows and hands them
 * to the shared adapter, or calls noDataSelf on it.
 */
package com.brironia.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.R;
import com.brironia.models.ReferReportModel;
import com.brironia.models.SelfRecodModel;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.brironia.viewPager.ApprovedTabAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlyTaskWiseHistory extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * These only seed the date picker and are reset on every button click; cMonth is zero-based,
     * as Calendar.MONTH returns it and DatePickerDialog expects it.
     */
    private int cMonth;
    private int cYear;
    private int cDay;
    /**
     * Created once in onCreate and used by every later response handler, so each fetch replaces
     * what the single tab shows.
     */
    ApprovedTabAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    private Toolbar toolbar;
    FloatingActionButton fab;
    TextView toolbar_uName;
    ImageView backbutton;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_payment_history);

        toolbar = findViewById(R.id.toggle_toolbar);
        fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.calender_red);
        toolbar_uName = findViewById(R.id.toolbar_uName);
        // The "month" extra must be present and in "MMM-yyyy" form, because month() cuts it at
        // fixed positions and a null extra would throw at substring.
        toolbar_uName.setText("Monthly History of "+ getIntent().getStringExtra("month"));
        backbutton = findViewById(R.id.backbutton);
        tabLayout = findViewById(R.id.tabLayout);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // With only this tab added, getTabCount() passes 1 to the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("Self Income"));

        adapter = new ApprovedTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager = findViewById(R.id.viewpager);
        // This listener moves the tab indicator when the pages are swiped, and onTabSelected moves
        // the pager when a tab is tapped; together they keep both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(this);


        // The "status" extra must not be null; the match ignores case, so "p" also hides the
        // button and the month cannot be changed.
        if (getIntent().getStringExtra("status").equalsIgnoreCase("P")) {
            fab.hide();
        }
        else{
            fab.show();
        }
        // The first load uses the status from the intent; loads started from the picker always
        // send "R".
        parsemonthlyHistory(getIntent().getStringExtra("status"),month(getIntent().getStringExtra("month")));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formatting now as "MMM-yyyy" and parsing it back drops the day and time, so the
                // calendar lands on the 1st of the current month and cDay becomes 1. If parsing
                // fails, the empty catch leaves cal at the current instant.
                final Calendar cal = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy", Locale.getDefault());
                try {
                    Date date = simpleDateFormat.parse(new SimpleDateFormat("MMM-yyyy", Locale.getDefault()).format(new Date()));
                    cal.setTime(date);
                } catch (Exception e) {
                }
                cYear = cal.get(Calendar.YEAR);
                cMonth = cal.get(Calendar.MONTH);
                cDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MonthlyTaskWiseHistory.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // The picker's month is zero-based, hence the +1; picking November
                            // gives monthOfYear 10, which becomes "11-" followed by the year.
                            Date date = new SimpleDateFormat("MM-yyyy", Locale.getDefault()).parse((monthOfYear + 1) + "-" + year);
                            // Locale.ENGLISH keeps the abbreviation in English ("Nov") whatever
                            // the device language, and those names are the only ones month()
                            // recognises.
                            String monthSecond = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(date);

                            toolbar_uName.setText("Monthly History of "+ monthSecond);

                            // The picked month goes back through month(), so "Nov-" plus the year
                            // is sent as "11-" plus the year.
                            parsemonthlyHistory("R",month(monthSecond));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.e("date error", e.toString());
                        }
                    }
                }, cYear, cMonth, cDay);
                datePickerDialog.show();

            }
        });

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map one to one onto pager pages.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Shows a progress dialog and queues a POST; both the success and the error listener dismiss
     * it. The error listener does nothing else, so the adapter keeps whatever it showed before.
     */
    public void parsemonthlyHistory(final String status, final String month)
    {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://workapp.example/api/monthwise_history",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("AprvlPmnt mnthwse hstry",response);

                        try
                        {
                            // Dismissed before parsing, so the dialog closes even when parsing
                            // below throws.
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "false" counts as success; a missing key gives
                            // "" from optString and falls to noDataSelf.
                            if(jsonObject.optString("error").equals("false"))
                            {
                                // New lists are built for each response, so the clear calls below
                                // run on empty lists.
                                ArrayList<ReferReportModel> referralList = new ArrayList<>();
                                ArrayList<SelfRecodModel> selfList = new ArrayList<>();

                                referralList.clear();
                                selfList.clear();

                                // optJSONArray gives null when the key is missing or not an array,
                                // so an absent section is skipped. A missing field inside an item
                                // makes getString throw instead, and the whole response ends in
                                // the catch below.
                                if(jsonObject.optJSONArray("datareferal") != null)
                                {
                                    JSONArray referralArray = jsonObject.getJSONArray("datareferal");
                                    for(int i=0;i<referralArray.length();i++)
                                    {
                                        JSONObject item = referralArray.getJSONObject(i);
                                        ReferReportModel model = new ReferReportModel();

                                        model.setMeberPoints(item.getString("referalincome"));
                                        model.setTaskName(item.getString("camping_name"));
                                        model.setMemberName(item.getString("customer_name"));
                                        model.setEntryDate(item.getString("entrydate"));
                                        referralList.add(model);
                                    }
                                }
                                if(jsonObject.optJSONArray("dataself") != null)
                                {
                                    JSONArray selfArray = jsonObject.getJSONArray("dataself");
                                    for(int j=0;j<selfArray.length();j++)
                                    {
                                        JSONObject item = selfArray.getJSONObject(j);
                                        SelfRecodModel model = new SelfRecodModel();

                                        model.setSelfTasks(item.getString("camping_name"));
                                        model.setApprovDate(item.getString("entrydate"));
                                        model.setApprovPoints(item.getString("selfincome"));
                                        selfList.add(model);
                                    }

                                }
                                // When "dataself" is absent, an empty list is passed here rather
                                // than noDataSelf being called.
                                adapter.updateSelf(selfList);
                            }
                            else
                            {
                                adapter.noDataSelf();
                            }

                        } catch (Exception e)
                        {
                            // Any failure, including a reply that is not JSON or an item missing a
                            // field, shows no data instead of a partial list.
                            Log.e("errormonthwise",e.toString());
                            adapter.noDataSelf();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pd.dismiss();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // The params are built when Volley creates the request body, so customer_id is
                // whatever the login screen last stored under that key.
                Map<String, String> map = new HashMap<String, String>();
                String customerId = PreferenceHelper.getStringPreference(MonthlyTaskWiseHistory.this, "customer_id");

                map.put("client_id","1");
                map.put("customer_id", customerId);
                map.put("status", status);
                // Sent in "MM-yyyy" form, as produced by month().
                map.put("month_name", month);
                Log.e("Approvehist params",map.toString());
                return map;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        // Sets a 10000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    // Turns "MMM-yyyy" into "MM-yyyy"; an unknown month name yields "null" as month part
    private String month(String month) {
        // The input needs at least four characters: the three-letter month at 0–2, a separator at
        // 3, and the year from index 4 on. "Sep-" plus a year splits into "Sep" and that year.
        String monthName = month.substring(0, 3);
        String year = month.substring(4);
        int M=0;

        // The match is case-sensitive and English-only, so "SEP" or a name in another language
        // goes to the default of -1.
        switch (monthName)
        {
            case "Jan":
                M = 0;
                break;
            case "Feb":
                M = 1;
                break;
            case "Mar":
                M = 2;
                break;
            case "Apr":
                M = 3;
                break;
            case "May":
                M = 4;
                break;
            case "Jun":
                M = 5;
                break;
            case "Jul":
                M = 6;
                break;
            case "Aug":
                M = 7;
                break;
            case "Sep":
                M = 8;
                break;
            case "Oct":
                M = 9;
                break;
            case "Nov":
                M = 10;
                break;
            case "Dec":
                M = 11;
                break;
            default:
                M = -1;
                break;
        }

        String MM = null;

        // Maps 0–11 to zero-padded "01"–"12"; for example "Sep" becomes 8 and then "09".
        switch (M)
        {
            case 0:
                MM = "01";
                break;
            case 1:
                MM = "02";
                break;
            case 2:
                MM = "03";
                break;
            case 3:
                MM = "04";
                break;
            case 4:
                MM = "05";
                break;
            case 5:
                MM = "06";
                break;
            case 6:
                MM = "07";
                break;
            case 7:
                MM = "08";
                break;
            case 8:
                MM = "09";
                break;
            case 9:
                MM = "10";
                break;
            case 10:
                MM = "11";
                break;
            case 11:
                MM = "12";
                break;
        }
        return MM + "-" + year;
    }

}
