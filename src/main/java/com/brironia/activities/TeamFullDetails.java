/*
 * Shows one level of the signed-in customer's team in a list. onCreate reads the "level" extra and
 * calls teamdetailsLevelWise only when that extra is present, so without it the list stays empty.
 * teamdetailsLevelWise posts the client id, the stored customer_id and the level, builds
 * TeamDetailsModal rows from customerdata and attaches a new TeamFullAdapter. Mobile numbers are
 * shown only for Level1; every other level gets a fixed marker in their place.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.brironia.models.TeamDetailsModal;
import com.brironia.recyclerAdapter.TeamFullAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFullDetails extends AppCompatActivity {
    RecyclerView recycleTeamFull;
    TextView toolbar_uName;
    ImageView backbutton;
    /**
     * Put in place of the mobile number for every level other than Level1, so rows at those levels
     * never carry a real number.
     */
    private String dontShow = "dontShow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_full_details);

        recycleTeamFull = findViewById(R.id.recycleTeamFull);

        Toolbar toolbar = findViewById(R.id.toggle_toolbar);
        toolbar_uName = findViewById(R.id.toolbar_uName);
        toolbar_uName.setText("Team Full Details");
        backbutton = findViewById(R.id.backbutton);
        // With no level extra, no request is made and the list keeps its empty layout state.
        if(getIntent().getStringExtra("level")!=null){
            teamdetailsLevelWise(getIntent().getStringExtra("level"));
        }




        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




    }

    private void teamdetailsLevelWise(final String Level) {
        final ProgressDialog progressDialog = new ProgressDialog(TeamFullDetails.this);
        progressDialog.setMessage("Loading..");
        // The dialog cannot be cancelled, so it stays up until one of the two callbacks dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String url = "https://api.example/api/getchildlevelwise";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("teamdetails response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when "error" is absent, which sends the reply to the catch
                    // and its error toast.
                    if (object.getString("error").equalsIgnoreCase("false")) {
                        ArrayList<TeamDetailsModal> teamFullListModelArrayList = new ArrayList<>();
                        recycleTeamFull.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = object.getJSONArray("customerdata");

                        // An empty customerdata array still builds an adapter with no rows and
                        // leaves the list visible.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The match ignores case, so "level1" also shows mobiles, while any
                            // other value, e.g. "Level2", gets the marker instead.
                            if (Level.equalsIgnoreCase("Level1")) {
                                teamFullListModelArrayList.add(new TeamDetailsModal(jsonObject.getString("name"), jsonObject.getString("email"), jsonObject.getString("referral_amount"), jsonObject.getString("mobile")));
                            } else {
                                teamFullListModelArrayList.add(new TeamDetailsModal(jsonObject.getString("name"), jsonObject.getString("email"), jsonObject.getString("referral_amount"), dontShow));
                            }
                        }
                        // A new adapter is created for each reply; it always receives the literal
                        // "level", not the level value requested.
                        TeamFullAdapter teamFullAdapter = new TeamFullAdapter(TeamFullDetails.this, teamFullListModelArrayList, "level");
                        recycleTeamFull.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recycleTeamFull.setHasFixedSize(true);
                        recycleTeamFull.setAdapter(teamFullAdapter);
                        teamFullAdapter.notifyDataSetChanged();
                    } else {
                        // An error flag other than "false" hides the list rather than showing a
                        // message.
                        recycleTeamFull.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exep teamdet", e.toString());
                    Toast.makeText(TeamFullDetails.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the dialog and log the error; the user sees no
                // message.
                progressDialog.dismiss();
                Log.e("Server Side Erorr", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // customer_id is read when the request is sent; it is the value stored by the
                // login screens' registration step.
                String customer_id = PreferenceHelper.getStringPreference(TeamFullDetails.this, "customer_id");
                params.put("client_id", "1");
                params.put("customer_id", customer_id);
                params.put("level",Level);

                return params;
            }
        };

        // The request joins the shared Volley queue, and its callbacks later update the list and
        // the dialog on the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


}
