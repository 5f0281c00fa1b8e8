/*
 * Shows a pull-to-refresh list of tasks still in progress for the customer whose id is stored in
 * preferences. The first load posts the request directly, skipping the connectivity check. A swipe
 * runs checkConnection first, which posts only when online and shows a snackbar either way. A
 * progress dialog covers each request. The response handler rebuilds the shared list from the JSON
 * "data" array, including Hindi text fields and a pause flag, then installs a fresh adapter on the
 * custom recycler.
 */
package com.brironia.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.customViews.MyRecyclerView;
import com.brironia.models.TodayTaskModel;
import com.brironia.recyclerAdapter.HomeRecyclerAdapter_InProgress;
import com.brironia.utils.InternetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_InProgress extends Fragment {
    /**
     * Cleared only in the error, success and parse-failure paths, so any other response shape
     * keeps the earlier items.
     */
    ArrayList<TodayTaskModel> list=new ArrayList<>();
    private ProgressDialog progressDialog;
    public View view;
   public LinearLayout linearLayout;
   private ImageView img_no_task_progressing;
    private TextView txt_no_task_progressing;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public String _userId;
    MyRecyclerView homeRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_in_progress,container,false);

        // A new dialog is created each time the view is created; fetchInProgress relies on it
        // being set before it runs.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");

        homeRecycler = view.findViewById(R.id.home_recycler);
        linearLayout=view.findViewById(R.id.linear_layout);
        img_no_task_progressing=view.findViewById(R.id.img_no_task_progressing);
        txt_no_task_progressing=view.findViewById(R.id.txt_no_task_progressing);

        mSwipeRefreshLayout=view.findViewById(R.id.swifeRefresh_for_inprogress);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN,Color.BLUE,Color.YELLOW,Color.MAGENTA);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                checkConnection();
            }
        });
        _userId= PreferenceHelper.getStringPreference(getContext(), "customer_id");

        // The initial load skips checkConnection, so no snackbar or offline message appears on
        // first display.
        fetchInProgress();
        return view;
    }
    /**
     * Reached only through the swipe listener; the snackbar is anchored to the linear_layout view.
     */
    private void checkConnection() {
        InternetStatus internetStatus = InternetStatus.getInstance(getContext());
        boolean isOnline = internetStatus.isOnline();
        String message;

        if (isOnline)
        {
            message = "Good! Connected to Internet";
            fetchInProgress();
        }
        else
        {
            message = "Sorry Check Your Internet Connection !!";
            txt_no_task_progressing.setText(message);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        Snackbar snackbar = Snackbar
                .make(linearLayout, message, Snackbar.LENGTH_SHORT);



        snackbar.show();


    }


    private void fetchInProgress() {
        {
            // The dialog is dismissed in both the response listener and the error listener, so
            // every request outcome closes it while the fragment is still attached.
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://tasks.example/api/inProgressWork", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Guards against a response arriving after the fragment has detached; the early
                // return also skips dismissing the dialog and touching views.
                if (getContext() == null) return;
                Log.e("Frag_inprogress resp", response);



                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);

                    // Three outcomes: "true" empties the list and shows the empty-state views;
                    // "false" parses "data"; any other value, including a missing key, leaves the
                    // list as it was and rebinds it below.
                    if (jsonObject.optString("error").equalsIgnoreCase("true")){

                        txt_no_task_progressing.setVisibility(View.VISIBLE);
                        list.clear();
                        img_no_task_progressing.setVisibility(View.VISIBLE);


                    }
                    else if (jsonObject.optString("error").equalsIgnoreCase("false")){

                        txt_no_task_progressing.setVisibility(View.INVISIBLE);
                        img_no_task_progressing.setVisibility(View.INVISIBLE);
                        list.clear();
                        // A missing "data" key, or any item missing one of the keys read below,
                        // throws and jumps to the catch, discarding the items already added.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++){

                            TodayTaskModel todayTaskModel=new TodayTaskModel();
                            JSONObject taskJson=jsonArray.getJSONObject(i);

                            // Unlike the completed-task list, each item here also carries Hindi
                            // description, short description and web URL fields.
                            todayTaskModel.setAppDesc_hindi(taskJson.getString("cam_desc_in_hindi"));
                            todayTaskModel.setAppSdesc_hindi(taskJson.getString("cam_short_desc_in_hindi"));
                            todayTaskModel.setWebUrl_hindi(taskJson.getString("webUrl_in_hindi"));

                            todayTaskModel.setAmount_Credit(taskJson.getString("pkgcost"));
                            todayTaskModel.setPackage_id(taskJson.getString("campaign_id"));
                            todayTaskModel.setPackage_Name(taskJson.getString("camping_name"));
                            todayTaskModel.setWebUrl(taskJson.getString("webUrl"));
                            todayTaskModel.setWork_url(taskJson.getString("com_url"));
                            todayTaskModel.setAppDesc(taskJson.getString("com_desc"));
                            todayTaskModel.setWorkStatus(taskJson.getString("assing_work_status"));
                            todayTaskModel.setClickBLabel("Complete");
                            todayTaskModel.setIcon(taskJson.getString("icone_url"));
                            todayTaskModel.setAppSdesc(taskJson.getString("com_sdesc"));
                            // The "pous" field is stored as the task's pause state.
                            todayTaskModel.setPause(taskJson.getString("pous"));


                            list.add(todayTaskModel);


                        }
                    }
                    // getContext() is non-null here because of the guard at the top of this
                    // listener.
                    HomeRecyclerAdapter_InProgress recyclerAdapter = new HomeRecyclerAdapter_InProgress(getContext(), list);
                    homeRecycler.setAdapter(recyclerAdapter);
                    homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    homeRecycler.setHasFixedSize(true);
                    // Called after the adapter and layout manager are attached.
                    homeRecycler.expandFraomCentre();
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    Log.e("error in progress",e.toString());
                    e.printStackTrace();
                    // The empty-state views are left unchanged, so a parse failure can show an
                    // empty list without the no-task image.
                    list.clear();
                    homeRecycler.setAdapter(new HomeRecyclerAdapter_InProgress(getContext(), list));
                }
                // Placed after the try/catch so the spinner stops on both the success and the
                // parse-failure paths.
                mSwipeRefreshLayout.setRefreshing(false);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog and spinner are reset; the list and adapter keep their last
                // contents.
                progressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Both values are sent as form fields in the POST body when Volley builds the
                // request.
                Map<String,String> params = new HashMap<>();
                params.put("client_id", "1");
                params.put("customer_id",_userId);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }


}
