/*
 * Shows how many team members the user has at each of ten levels. onCreate sets the toolbar title,
 * the back button and a progress dialog, then calls teamdetailsLevel at once. That method posts
 * the stored customer id to the server and keeps the dialog up until a reply or an error arrives.
 * A successful reply becomes ten label and count rows that TeamAdapter shows in the RecyclerView.
 * The progress dialog is the state shared by the request callbacks and onBackPressed, and each of
 * them dismisses it.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.brironia.recyclerAdapter.TeamAdapter;
import com.brironia.utils.internetConnectivity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamsDetails extends BaseActivity {
    ImageView backbutton;
    /**
     * Stays null until Volley builds the request body in getParams, which is where it is read from
     * preferences.
     */
    String userId;
    ProgressDialog progressDialog;
    RecyclerView teamView;
    TextView toolbar_uName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_details);
        Toolbar toolbar = findViewById(R.id.toggle_toolbar);

        toolbar_uName = findViewById(R.id.toolbar_uName);
        toolbar_uName.setText("Team Details");
        backbutton = findViewById(R.id.backbutton);
        teamView = findViewById(R.id.team_view);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");
        // The user cannot dismiss it by back or an outside tap; only the response callbacks and
        // onBackPressed close it.
        progressDialog.setCancelable(false);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The request is sent on every onCreate, so a recreated activity fetches the counts again.
        teamdetailsLevel();
    }

    public void teamdetailsLevel(){

        // Shown before the request is queued; the success and error listeners both dismiss it, so
        // every outcome closes it.
        progressDialog.show();

        StringRequest apiRequest = new StringRequest(Request.Method.POST, "https://app-server.example/api/countchildlevel", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("teamdetails response", response);
                progressDialog.dismiss();

                try {
                    JSONObject teamObj = new JSONObject(response);

                    // getString throws if the "error" key is absent, which lands in the catch with
                    // a toast; any value other than "false" (in any case) hides the list.
                    if (teamObj.getString("error").equalsIgnoreCase("false")) {

                        // The response holds one member count per level, keyed "Level 1" to "Level 10"
                        ArrayList<TeamDetailsModal> teamDetailsModals = new ArrayList<>();

                            // Each getInt throws if its key is missing or not numeric, so one
                            // absent level discards the whole list and shows the error toast.
                            // Counts become strings, so {"Level 1": 4} gives the row ("Level 1",
                            // "4").
                            teamDetailsModals.add(
                                    new TeamDetailsModal("Level 1",String.valueOf( teamObj.getInt("Level 1")))
                            );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 2",String.valueOf( teamObj.getInt("Level 2")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 3",String.valueOf( teamObj.getInt("Level 3")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 4",String.valueOf( teamObj.getInt("Level 4")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 5",String.valueOf( teamObj.getInt("Level 5")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 6",String.valueOf( teamObj.getInt("Level 6")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 7",String.valueOf( teamObj.getInt("Level 7")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 8",String.valueOf( teamObj.getInt("Level 8")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 9",String.valueOf( teamObj.getInt("Level 9")))
                        );
                        teamDetailsModals.add(
                                new TeamDetailsModal("Level 10",String.valueOf( teamObj.getInt("Level 10")))
                        );


                        // Rows keep the order they were added in, Level 1 first; "all" is passed
                        // to the adapter as it stands.
                        TeamAdapter teamAdapter = new TeamAdapter(TeamsDetails.this, teamDetailsModals,"all");
                        teamView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // Tells RecyclerView that its own size does not change with the adapter's
                        // content.
                        teamView.setHasFixedSize(true);
                        teamView.setAdapter(teamAdapter);
                        teamAdapter.notifyDataSetChanged();
                    } else {
                        // Only a server-reported error hides the list; parse failures and network
                        // errors leave it visible but empty.
                        teamView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exep teamdet", e.toString());
                    Toast.makeText(TeamsDetails.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network failure is only logged, and no message is shown to the user.
                Log.e("Server Side Erorr", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read when the body is built, so the request uses whatever customer id is stored
                // at that moment; both values are sent as form fields.
                userId = PreferenceHelper.getStringPreference(TeamsDetails.this, "customer_id");
                params.put("client_id", "1");
                params.put("customer_id", userId);

                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(apiRequest);
    }

    @Override
    public void onBackPressed() {
        // Dismissed first so the dialog is not left attached when the activity finishes while a
        // request is still pending.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onBackPressed();
        // Replaces the default exit transition with the app's own slide animations.
        overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
    }
}
