/*
 * Shows a pull-to-refresh list of completed tasks for the customer whose id is stored in
 * preferences. Creating the view reads that id and runs the connectivity check. When online, the
 * check posts a form request; when offline, it writes a message into the empty-state text instead.
 * A swipe repeats the same check. The response handler rebuilds the shared list field from the
 * JSON "data" array, toggles the empty-state image and text, installs a fresh adapter on the
 * recycler and stops the refresh spinner.
 */
package com.brironia.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brironia.models.TodayTaskModel;
import com.brironia.recyclerAdapter.HomeRecyclerAdapter_completedTask;
import com.brironia.utils.InternetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_CompletedTask extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The same list instance is cleared at the start of each parse and handed to every new
     * adapter, so each response replaces the previous one's items rather than appending to them.
     */
    ArrayList<TodayTaskModel> list=new ArrayList<>();

    Activity activity;
    public String _userId;
    View rootView;

    private ImageView img_no_task_available;
    private TextView txt_no_task_available;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host context is not an Activity; the stored reference is later
        // used for preferences, the connectivity check, the request queue and the adapters.
        activity=(Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_completed_task, container, false);

        txt_no_task_available=rootView.findViewById(R.id.txt_no_task_available);
        img_no_task_available=rootView.findViewById(R.id.img_no_task_available);
        mSwipeRefreshLayout=rootView.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.CYAN,Color.BLUE,Color.YELLOW,Color.MAGENTA);
        // The listener is registered before the first load, so a swipe always goes through the
        // same connectivity check as the initial load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                checkConnection();
            }
        });
        // The id must be read before checkConnection below, because getParams reads this field
        // when the request body is built.
        _userId= PreferenceHelper.getStringPreference(activity, "customer_id");
        recyclerView=rootView.findViewById(R.id.recyclearvier);

        checkConnection();

        return rootView;
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkConnection() {
        // requireNonNull throws if onAttach has not yet stored the activity.
        InternetStatus internetStatus = InternetStatus.getInstance(Objects.requireNonNull(activity));
        boolean isOnline = internetStatus.isOnline();
        String message;

        // Only the online branch sends a request; offline, the message replaces the empty-state
        // text and the spinner is stopped at once.
        if (isOnline)
        {
            message = "Good! Connected to Internet";
            fetchTodayTask();
        }
        else
        {
            message = "Sorry Check Your Internet Connection !!";
            txt_no_task_available.setText(message);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // The snackbar is shown in both branches, anchored to the coordinatorLayout view inside
        // this fragment's layout.
        Snackbar snackbar = Snackbar
                .make(rootView.findViewById(R.id.coordinatorLayout), message, Snackbar.LENGTH_SHORT);



        snackbar.show();


    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void fetchTodayTask()
    {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://tasks.example/api/completedTask",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Frag_completed resp", response);

                        JSONObject jsonObject;

                        try {
                            list.clear();
                            jsonObject= new JSONObject(response);
                            // Passes unless "error" is "true" or "error_msg" is the no-task
                            // message, both compared ignoring case; for example {"error":"TRUE"}
                            // goes to the else branch and shows the empty-state views over an
                            // empty list.
                            if (!jsonObject.optString("error").equalsIgnoreCase("true") &&
                            !jsonObject.optString("error_msg").equalsIgnoreCase("No Task Avaialable !!"))
                            {
                                // If the outer test passes but neither marker matches (for example
                                // "error" absent and "error_msg" empty), the list stays empty and
                                // the empty-state views keep whatever visibility they had.
                                if (jsonObject.optString("error").equalsIgnoreCase("false")
                                        || jsonObject.optString("error_msg").equalsIgnoreCase("Task List Available")){

                                    txt_no_task_available.setVisibility(View.INVISIBLE);
                                    img_no_task_available.setVisibility(View.INVISIBLE);

                                    // getJSONArray and each getString throw if a key is absent.
                                    // That jumps to the catch, which shows the emptied list.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        TodayTaskModel todayTaskModel = new TodayTaskModel();

                                        JSONObject taskJson = jsonArray.getJSONObject(i);

                                        todayTaskModel.setAmount_Credit(taskJson.getString("pkgcost"));
                                        todayTaskModel.setPackage_id(taskJson.getString("campaign_id"));
                                        todayTaskModel.setPackage_Name(taskJson.getString("camping_name"));
                                        todayTaskModel.setWebUrl(taskJson.getString("webUrl"));
                                        todayTaskModel.setWork_url(taskJson.getString("com_url"));
                                        todayTaskModel.setAppDesc(taskJson.getString("com_sdesc"));
                                        todayTaskModel.setWorkStatus(taskJson.getString("assing_work_status"));
                                        // Every completed task gets the same fixed button label,
                                        // whatever the server sends.
                                        todayTaskModel.setClickBLabel("Complete");
                                        todayTaskModel.setIcon(taskJson.getString("icone_url"));
                                        todayTaskModel.setAppSdesc(taskJson.getString("com_desc"));

                                        list.add(todayTaskModel);

                                    }

                                }

                            } else
                                {
                                    // The list was already cleared above, so the adapter built
                                    // below shows no rows.
                                    txt_no_task_available.setVisibility(View.VISIBLE);
                                    img_no_task_available.setVisibility(View.VISIBLE);

                            }

                            // A new adapter and layout manager are installed on each response
                            // instead of notifying the existing adapter.
                            HomeRecyclerAdapter_completedTask recyclerAdapter = new HomeRecyclerAdapter_completedTask(activity, list);
                            recyclerView.setAdapter(recyclerAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            recyclerView.setHasFixedSize(true);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (JSONException e) {
                            // The empty-state views are not touched here, so they keep their
                            // previous visibility while the list is emptied.
                            Log.e("error cmplttask",e.toString());
                            e.printStackTrace();
                            list.clear();
                            recyclerView.setAdapter(new HomeRecyclerAdapter_completedTask(activity, list));
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list and adapter are left as they were, so the last loaded tasks stay on
                // screen.
                Toast.makeText(activity, "Server is not Responding !!", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // Sent as form fields in the POST body; _userId is whatever the preference lookup
                // returned.
                params.put("customer_id",_userId);
                params.put("client_id", "1");
                return params;
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(stringRequest);

    }
}
