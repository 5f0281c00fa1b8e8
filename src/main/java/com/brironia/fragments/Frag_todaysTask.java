/*
 * Builds a home screen of assigned tasks and a news feed inside a Home activity. On creation, and
 * on each swipe refresh while online, assignNewTask posts the user id; on success or failure it
 * then calls fetchTodayTask, which loads the day's tasks, sends their cost total (floored to two
 * decimals) to Home.totalPoints and fills the task recycler. loadViralNews runs alongside it to
 * fetch headlines for the saved category into the news recycler, and it runs again on every
 * onResume. Each recycler is sized to a fixed dp height per row times its row count. A focus of 1
 * scrolls the enclosing scroll view down to the news list.
 */
package com.brironia.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.activities.Home;
import com.brironia.activities.QuizRules;
import com.brironia.customViews.MyRecyclerView;
import com.brironia.models.TodayTaskModel;
import com.brironia.models.ViralNewsModel;
import com.brironia.recyclerAdapter.HomeRecyclerAdapter_TodayTasks;
import com.brironia.recyclerAdapter.HomeRecyclerAdapter_viralNews;
import com.brironia.utils.InternetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_todaysTask extends Fragment {

    /**
     * Read from the saved "customer_id" preference in onCreateView and sent as customer_id by both
     * task requests when Volley builds their params.
     */
    public String _userId;
    Button quiz;
    MyRecyclerView today_task_homeRecycler;
    RecyclerView viral_news_homeRecycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ScrollView scroll;
    /**
     * Set only by the one-argument constructor. 1 moves focus and scroll to the news list; any
     * other value, including the default 0 of a fragment built through the empty constructor,
     * leaves the scroll alone.
     */
    int focus;
    private TextView txt_no_task_available;
    private ImageView img_no_task_available;
    /**
     * Task total floored to two decimals. A no-task reply resets it to 0.0, and a reply that
     * matches neither branch keeps the previous value.
     */
    double countToDecimal = 0.0;
    /**
     * Set in onAttach by casting the context, so the host must be a Home activity; any other host
     * throws ClassCastException.
     */
    Home activity;
    private ProgressDialog progressDialog;

    public Frag_todaysTask() {
        // empty constructor
    }

    /**
     * Passes the news-focus request. The lint suppression is needed because fragments are expected
     * to have only a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public Frag_todaysTask(int focus) {
        this.focus = focus;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Home) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_task, container, false);

        // assignNewTask shows this dialog. It is dismissed by either task-fetch listener or by
        // onPause.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");

        today_task_homeRecycler = view.findViewById(R.id.home_recycler);
        viral_news_homeRecycler = view.findViewById(R.id.viralnews_recycler);
        quiz = view.findViewById(R.id.quizlayout);
        txt_no_task_available = view.findViewById(R.id.txt_no_task_available);
        img_no_task_available = view.findViewById(R.id.img_no_task_available);
        scroll = view.findViewById(R.id.scroll);

        // The same focus and scroll are applied again in loadViralNews once the news list has data
        // and its height.
        if (focus == 1) {
            Log.e("true", "true");
            viral_news_homeRecycler.setFocusable(true);
            viral_news_homeRecycler.setFocusableInTouchMode(true);
            viral_news_homeRecycler.requestFocus();
            scroll.scrollTo(0, viral_news_homeRecycler.getBottom());
        }
        //fetching user details
        _userId = PreferenceHelper.getStringPreference(activity, "customer_id");
        Log.e("User", _userId);

        //swipe refresh layout
        mSwipeRefreshLayout = view.findViewById(R.id.mainLAyout);
        // Set the colors used in the progress animation
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.CYAN, Color.BLUE, Color.YELLOW, Color.MAGENTA);
        //Adding an event listener for swipe to refresh
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onRefresh() {
                        // The spinner stays on until fetchTodayTask's response or error listener,
                        // or the offline branch, turns it off.
                        mSwipeRefreshLayout.setRefreshing(true);
                        checkConnection();
                    }
                });

        quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, QuizRules.class));
            }
        });
        // The task chain and the news request run independently, so their callbacks may arrive in
        // either order.
        assignNewTask();
        loadViralNews();

        return view;
    }

    /**
     * When online, both loads restart. Only fetchTodayTask's listeners clear the spinner;
     * loadViralNews never touches it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkConnection() {
        // When offline, the message is shown in the no-task text view.
        if (InternetStatus.getInstance(activity).isOnline()) {
            assignNewTask();
            loadViralNews();
        } else {
            txt_no_task_available.setText("Sorry Check Your Internet Connection !!");
            txt_no_task_available.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Reloads only the news. On first display this follows the load already started in
     * onCreateView, so the news request is sent twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadViralNews();
    }

    /**
     * First step of the task chain. It posts customer_id and a fixed client_id of "1" and only
     * logs the reply body. Because both listeners call fetchTodayTask, a failed assignment still
     * loads whatever tasks already exist.
     */
    private void assignNewTask() {
        progressDialog.show();
        StringRequest assignRequest = new StringRequest(Request.Method.POST, "https://tasks.example/api/userassingtask", new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                Log.e("Frag_tdyTsk assgn resp", response);
                fetchTodayTask();
            }
        }, new Response.ErrorListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onErrorResponse(VolleyError error) {
                fetchTodayTask();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", _userId);
                params.put("client_id", "1");

                Log.e("Frag_todayTsk parms", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(assignRequest);
    }

    /**
     * Posts the same two params and rebuilds the task list and total from the reply.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void fetchTodayTask() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://tasks.example/api/workassign", new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                Log.e("Frag_todayTsk resp", response);
                progressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);

                try {
                    ArrayList<TodayTaskModel> myListData = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);

                    // The checks use ||, so a reply with error "false" but the no-task message
                    // still lands here. In this branch the list stays empty and the total is
                    // forced to 0.0.
                    if (jsonObject.optString("error").equalsIgnoreCase("true") || jsonObject.optString("error_msg").equalsIgnoreCase("No Task Avaialable !!")) {
                        myListData.clear();
                        txt_no_task_available.setVisibility(View.VISIBLE);
                        txt_no_task_available.setText("No Task available !!");
                        img_no_task_available.setVisibility(View.VISIBLE);
                        countToDecimal = 0.0;
                        activity.totalPoints(0.0);
                    } else if (jsonObject.optString("error").equalsIgnoreCase("false") || jsonObject.optString("error_msg").equalsIgnoreCase("Task List Available")) {
                        txt_no_task_available.setVisibility(View.GONE);
                        img_no_task_available.setVisibility(View.GONE);

                        // Every field below is read with getString. One missing key throws
                        // JSONException, a cost that is no number NumberFormatException, and the
                        // whole response is dropped before the adapter is replaced.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        double total = 0.0;
                        myListData.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            TodayTaskModel todaytaskmodel = new TodayTaskModel();
                            JSONObject taskJson = jsonArray.getJSONObject(i);
                            todaytaskmodel.setAmount_Credit(taskJson.getString("pkgcost"));
                            todaytaskmodel.setPackage_id(taskJson.getString("campaign_id"));
                            todaytaskmodel.setPackage_Name(taskJson.getString("camping_name"));
                            todaytaskmodel.setWork_url(taskJson.getString("com_url"));
                            todaytaskmodel.setWebUrl(taskJson.getString("webUrl"));
                            todaytaskmodel.setAppDesc(taskJson.getString("com_desc"));
                            todaytaskmodel.setAppSdesc(taskJson.getString("com_sdesc"));

                            //hindi
                            todaytaskmodel.setAppDesc_hindi(taskJson.getString("cam_desc_in_hindi"));
                            todaytaskmodel.setAppSdesc_hindi(taskJson.getString("cam_short_desc_in_hindi"));
                            todaytaskmodel.setWebUrl_hindi(taskJson.getString("webUrl_in_hindi"));

                            todaytaskmodel.setPause(taskJson.getString("pous"));
                            todaytaskmodel.setWorkStatus(taskJson.getString("assing_work_status"));
                            todaytaskmodel.setClickBLabel(taskJson.getString("button_text"));
                            todaytaskmodel.setIcon(taskJson.getString("icone_url"));
                            // pkgcost is parsed again for the sum. For example, costs "1.25" and
                            // "2.499" give a total of 3.749.
                            total = total + Double.parseDouble(taskJson.getString("pkgcost"));
                            myListData.add(todaytaskmodel);
                        }
                        // This floors rather than rounds: 3.749 × 100 = 374.9, floored to 374,
                        // gives 3.74.
                        countToDecimal = Math.floor(total * 100) / 100;
                    }
                    // Runs after either branch. If the reply matched neither branch, the list is
                    // empty and the previous total is sent again.
                    activity.totalPoints(countToDecimal);
                    // Each response sets a new adapter and layout manager instead of updating the
                    // existing list.
                    HomeRecyclerAdapter_TodayTasks taskAdapter = new HomeRecyclerAdapter_TodayTasks(activity, myListData);
                    today_task_homeRecycler.setAdapter(taskAdapter);
                    today_task_homeRecycler.setLayoutManager(new GridLayoutManager(activity, 1));
                    today_task_homeRecycler.setHasFixedSize(true);
                    taskAdapter.notifyDataSetChanged();

                    int count = myListData.size();
                    try {
                        // Gives the recycler an explicit height of 155 dp per task so every row
                        // shows inside the outer scroll view. For example, 3 tasks at density 2.0
                        // give 310 px × 3 = 930 px. Zero tasks give a height of 0.
                        today_task_homeRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(155) * count));
                    } catch (Exception e) {
                        // If setting the fixed height throws, the list falls back to wrap-content
                        // height with nested scrolling turned on.
                        today_task_homeRecycler.setNestedScrollingEnabled(true);
                        today_task_homeRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                } catch (JSONException | NumberFormatException e) {
                    Log.e("frag_tda error", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure leaves the old adapter and total in place; only the
                // spinner, dialog and a toast change.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, "Server is not Responding !!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", _userId);
                params.put("client_id", "1");

                Log.e("Frag_todayTsk parms", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches top headlines for the source id saved under "category", or a fixed default source
     * when that preference is empty. It then fills the news list, sizes it at 309 dp per article
     * and reapplies the news focus.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void loadViralNews() {
        String url_new;

        String source_wise = PreferenceHelper.getStringPreference(activity, "category");

        // source_wise is added to the query string unchanged, so the saved value must already be a
        // valid, URL-safe source id.
        if (source_wise.equals("")) {
            url_new = "https://newsapi.org/v2/top-headlines?sources=google-news-in&apiKey=YOUR_NEWSAPI_KEY";
        } else {
            url_new = "https://newsapi.org/v2/top-headlines?sources=" + source_wise + "&apiKey=YOUR_NEWSAPI_KEY";
        }

        StringRequest stringRequest_news = new StringRequest(Request.Method.GET, url_new, new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                ArrayList<ViralNewsModel> listNews = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "ok" leaves listNews empty. The empty list still
                    // replaces the adapter and sets the list height to 0.
                    if (jsonObject.get("status").equals("ok")) {
                        JSONArray articles = jsonObject.getJSONArray("articles");

                        for (int i = 0; i < articles.length(); i++) {
                            ViralNewsModel viralNewsModel = new ViralNewsModel();
                            // A missing key in any article throws JSONException before the adapter
                            // is set, so the whole feed is dropped and the earlier list stays
                            // shown.
                            viralNewsModel.setAuthor(articles.getJSONObject(i).getString("author"));
                            viralNewsModel.setTitle(articles.getJSONObject(i).getString("title"));
                            viralNewsModel.setDescription(articles.getJSONObject(i).getString("description"));
                            viralNewsModel.setUrl(articles.getJSONObject(i).getString("url"));
                            viralNewsModel.setUrlToImage(articles.getJSONObject(i).getString("urlToImage"));
                            viralNewsModel.setPublishedAt(articles.getJSONObject(i).getString("publishedAt"));
                            listNews.add(viralNewsModel);
                        }
                    }

                    HomeRecyclerAdapter_viralNews newsAdapter = new HomeRecyclerAdapter_viralNews(activity, listNews);
                    viral_news_homeRecycler.setAdapter(newsAdapter);
                    viral_news_homeRecycler.setLayoutManager(new LinearLayoutManager(activity));
                    viral_news_homeRecycler.setHasFixedSize(true);

                    try {
                        // For example, 4 articles at density 3.0 give round(309 × 3.0) = 927 px,
                        // times 4 = 3708 px.
                        viral_news_homeRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(309) * listNews.size()));

                    } catch (Exception e) {
                        viral_news_homeRecycler.setNestedScrollingEnabled(true);
                        viral_news_homeRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // Repeated here because the list now has its real height. Clearing the task
                    // list's focus first lets the news list take it.
                    if (focus == 1) {
                        Log.e("true", "true");
                        viral_news_homeRecycler.setFocusable(true);
                        viral_news_homeRecycler.setFocusableInTouchMode(true);

                        today_task_homeRecycler.clearFocus();
                        viral_news_homeRecycler.requestFocus();
                        scroll.scrollTo(0, viral_news_homeRecycler.getBottom());

                    }
                } catch (JSONException e) {
                    Log.e("error_news catch", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the news list keeps whatever it showed before.
                Log.e("error_news", error.toString());
            }
        });
        VolleySingleton.getInstance(activity).addToRequestQueue(stringRequest_news);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes the dialog down when the fragment leaves the foreground, even if the task fetch is
        // still in flight.
        progressDialog.dismiss();
    }

    /**
     * Converts dp to px by the display density, rounded to the nearest int; for example, 155 dp at
     * density 1.5 is 232.5, which rounds to 233. requireNonNull throws if the fragment was never
     * attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Objects.requireNonNull(activity).getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }
}
