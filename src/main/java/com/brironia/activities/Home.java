/*
 * Main screen shown after login. It builds a navigation drawer, a toolbar with wallet and share
 * icons, a bottom navigation bar and a tabbed pager, and sends each drawer row to another screen.
 * On creation it tags the push subscription with the stored customer id, posts a profile request
 * through Volley, and caches the returned bank details in preferences. It also picks the starting
 * pager tab from the "focus" intent extra. The bottom bar switches between the pager layout and a
 * fragment container; both switches share one anim flag that alternates slide directions. Logout
 * posts to the server, clears preferences and restarts at the login screen.
 */
package com.brironia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.fragments.NotificationFragment;
import com.brironia.fragments.ProfileFragment;
import com.brironia.interfaces.TotalPoints;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.brironia.viewPager.ViewPagerAdapter;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a TotalPoints receiver, so any code holding this activity through that interface
 * can update the toolbar points figure.
 */
public class Home extends BaseActivity implements View.OnClickListener, TotalPoints {

    RelativeLayout homeLayout;
    FrameLayout container;
    ViewPager viewPager;
    BottomNavigationView bottomNavigationView;
    TabLayout tabLayout;
    private NavigationView navigationView;
    Dialog dialog;
    int oneDp;
    TextView txtLogout;
    ImageView wallet, share;
    private ProgressDialog progressDialog;
    private String userID;
    Animation topDown, bottomUp, leftToRight;
    RelativeLayout lytquiz, lytnetwork, lytshareandearn, lytmarkspam, faq, lytchangepassword, lyttearmandcondtion, lytwallet;
    /**
     * Set by the first back press when no fragment back stack entry exists, and cleared by a
     * handler 2000 ms later; a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Public so it can be reached from outside; totalPoints writes the formatted value here.
     */
    public TextView today_task_point;
    /**
     * Holds only 0 or 1 and is shared by animation() and homeAnimation(), so every call of either
     * one flips it and decides which slide the next call plays.
     */
    int anim = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        dialog = new Dialog(Home.this);
        oneDp = getResources().getDimensionPixelSize(R.dimen.oneDp);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab);
        navigationView = findViewById(R.id.navigation_view);
        DrawerLayout drawerLayout = findViewById(R.id.drawer);
        container = findViewById(R.id.container);
        homeLayout = findViewById(R.id.home_layout);
        wallet = findViewById(R.id.wallet);
        share = findViewById(R.id.share_app);

        today_task_point = findViewById(R.id.toolbar_today_task_points);
        View headerView = navigationView.getHeaderView(0);
        TextView navUsername = headerView.findViewById(R.id.tv_email);
        // The drawer header shows the stored "name" preference, not the email its view id
        // suggests.
        navUsername.setText(PreferenceHelper.getStringPreference(Home.this, "name"));

        // Read once here; both Volley requests put it in their POST params and the push tag uses
        // it, so it must be set before userDetailsParse runs below.
        userID = PreferenceHelper.getStringPreference(Home.this, "customer_id");

        // Enables push delivery and tags the device with the customer id, so messages can be
        // targeted at one customer.
        OneSignal.setSubscription(true);
        OneSignal.sendTag("userid", userID);

        Toolbar toolbar = findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        // The menu drawable is cast to BitmapDrawable, scaled to a fixed 45 x 45 pixels (not dp,
        // so its size on screen varies with density) and tinted white to serve as the up
        // indicator.
        Bitmap menuBitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.menu_new)).getBitmap();
        Drawable menuIcon = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(menuBitmap, 45, 45, true));
        menuIcon.setTint(getResources().getColor(R.color.white));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(menuIcon);
        // A null tint list keeps the drawer icons' own colours instead of the theme tint; the
        // bottom bar does the same below.
        navigationView.setItemIconTintList(null);
        ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toogle);

        bottomNavigationView.setOnNavigationItemSelectedListener(bottomnavigationItemSelectedListener());
        bottomNavigationView.setItemIconTintList(null);

        // Child 0 of the bottom bar is its menu view; each item's icon is forced to 28 dp square,
        // e.g. on a density of 2.0 that is 56 pixels a side.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom);
        topDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_top);
        leftToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);

        // Created before userDetailsParse because that method shows this dialog right away.
        progressDialog = new ProgressDialog(this);

        userDetailsParse();

        // Only a "focus" extra of exactly 1 starts the pager on focus 1; a missing extra or any
        // other value gives 0.
        if (getIntent().getIntExtra("focus", 0) == 1) {
            hometabLayout(1);
        } else {
            hometabLayout(0);
        }

        // The toolbar wallet icon and the lytwallet drawer row open the same screen with the same
        // transition.
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, MyNewWallet.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appShare();
            }
        });

        txtLogout = findViewById(R.id.txtLogout);
        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutalertDialog(Home.this);
            }
        });


        // Drawer rows; all of them route through onClick(View) below.
        lytquiz = findViewById(R.id.lytquiz);
        lytnetwork = findViewById(R.id.lytnetwork);
        lytshareandearn = findViewById(R.id.lytshareandearn);
        lytmarkspam = findViewById(R.id.lytmarkspam);
        faq = findViewById(R.id.faq);
        lytchangepassword = findViewById(R.id.lytchangepassword);
        lyttearmandcondtion = findViewById(R.id.lyttearmandcondtion);
        lytwallet = findViewById(R.id.lytwallet);

        lytquiz.setOnClickListener(this);
        lytnetwork.setOnClickListener(this);
        lytshareandearn.setOnClickListener(this);
        lytmarkspam.setOnClickListener(this);
        faq.setOnClickListener(this);
        lytchangepassword.setOnClickListener(this);
        lyttearmandcondtion.setOnClickListener(this);
        lytwallet.setOnClickListener(this);
        // These two rows are wired without keeping a field.
        findViewById(R.id.lytteam).setOnClickListener(this);
        findViewById(R.id.lytabout).setOnClickListener(this);

        // Runs after the header is available, since it looks up the profile image inside header
        // view 0.
        getGender();
    }

    /**
     * Returns true for the three known items so the bar marks them selected, and false otherwise.
     * During the callback getSelectedItemId still holds the previous selection, so comparing
     * against it detects a reselect. Home from another tab shows the pager layout and rebuilds it
     * on focus 0; reselecting Home rebuilds only when the pager is off page 0. Notification and
     * profile swap a new fragment into the container only when arriving from another tab, so a
     * reselect leaves the current fragment alone. The transaction is begun on every call but
     * committed only in those two branches.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomnavigationItemSelectedListener() {

        return new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                switch (item.getItemId()) {
                    case R.id.bottom_tab_home:
                        if (bottomNavigationView.getSelectedItemId() != R.id.bottom_tab_home) {
                            homeAnimation();
                            homeLayout.setVisibility(View.VISIBLE);
                            container.setVisibility(View.GONE);
                            hometabLayout(0);
                        } else {
                            if (viewPager.getCurrentItem() != 0) {
                                homeAnimation();
                                homeLayout.setVisibility(View.VISIBLE);
                                container.setVisibility(View.GONE);
                                hometabLayout(0);
                            }
                        }
                        return true;

                    case R.id.bottom_tab_notification:
                        if (bottomNavigationView.getSelectedItemId() != R.id.bottom_tab_notification) {
                            animation();
                            homeLayout.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            NotificationFragment notificationFragment = new NotificationFragment();
                            fragmentTransaction.replace(R.id.container, notificationFragment);
                            fragmentTransaction.commit();
                        }
                        return true;

                    case R.id.bottom_tab_profile:
                        if (bottomNavigationView.getSelectedItemId() != R.id.bottom_tab_profile) {
                            animation();
                            homeLayout.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            ProfileFragment profileFragment = new ProfileFragment();
                            fragmentTransaction.replace(R.id.container, profileFragment);
                            fragmentTransaction.commit();
                        }
                        return true;
                }
                return false;
            }
        };
    }

    /**
     * Shows a progress dialog and posts customer_id plus a fixed client_id of "1". The reply
     * counts as success when "error" is "false" or "error_msg" is "Log Out"; both checks are
     * case-sensitive here, unlike the profile request. On success all preferences are cleared and
     * "remember" is then written as false, so that value survives the clear. finishAffinity closes
     * this task's activities before the login screen starts. A parse failure is only printed, and
     * no message is shown.
     */
    private void logutParse() {
        progressDialog.setMessage("Logging Out");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://service.example/api/logout", new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Logout Response", response);
                    if (jsonObject.optString("error").equals("false") || jsonObject.optString("error_msg").equals("Log Out")) {
                        Toast.makeText(Home.this, "successfully logged out", Toast.LENGTH_SHORT).show();
                        PreferenceHelper.clearAllPreferences(Home.this);
                        PreferenceHelper.setSession(Home.this, "remember", false);
                        finishAffinity();
                        startActivity(new Intent(Home.this, LoginSystemActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Home.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", userID);
                params.put("client_id", "1");
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * A "gender" preference equal to "F" in any case selects the girl image; any other value
     * selects the default profile image. Below Lollipop neither branch sets an image, so the
     * layout's own image stays.
     */
    public void getGender() {
        View headerView = navigationView.getHeaderView(0);
        ImageView profile = headerView.findViewById(R.id.img_profile_navigation);

        if (PreferenceHelper.getStringPreference(Home.this, "gender").equalsIgnoreCase("F")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                profile.setImageDrawable(getDrawable(R.drawable.girl_user));

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                profile.setImageDrawable(getDrawable(R.drawable.profile));

            }
        }

    }

    /**
     * Builds a fresh ViewPagerAdapter that is handed the focus value, binds the tabs to the pager,
     * and adds one more page-change listener on each call.
     */
    public void hometabLayout(int focus) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), focus);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
    }

    /**
     * Replaces the dialog field, so onDestroy dismisses the most recent dialog. "No" only closes
     * it. "Yes" starts logutParse and leaves the dialog open until the activity finishes or is
     * destroyed.
     */
    public void logoutalertDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.logout_dialog_update);
        TextView yes = dialog.findViewById(R.id.txt_yes);
        TextView no = dialog.findViewById(R.id.txt_no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Logout", "Function calll");
                logutParse();
            }
        });

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Alternates slides on the fragment container. Example: with anim at 0 it plays
     * slide_in_bottom and sets 1, and the next call plays slide_out_top and sets 0. Because
     * homeAnimation shares the flag, going home to notifications to home plays slide-in on the
     * container and then slide-out on the home layout.
     */
    public void animation() {
        if (anim == 0) {
            container.startAnimation(bottomUp);
            anim = 1;
        } else {
            container.startAnimation(topDown);
            anim = 0;
        }
    }

    public void homeAnimation() {
        if (anim == 0) {
            homeLayout.startAnimation(bottomUp);
            anim = 1;
        } else {
            homeLayout.startAnimation(topDown);
            anim = 0;
        }
    }


    /**
     * Posts customer_id and client_id "1" to the profile endpoint. On success it reads all five
     * keys with getString before saving anything, so if one key is missing a JSONException is
     * thrown and none of the values is stored. The progress dialog is dismissed after the try on
     * every parsed reply, and in the error listener when the request fails.
     */
    public void userDetailsParse() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        StringRequest profileRequest = new StringRequest(Request.Method.POST, "https://service.example/api/customerprofile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("usedDedails_home", response.length() + " characters");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success check is case-insensitive: "error" equal to "false" or "error_msg"
                    // equal to "Success".
                    if (jsonObject.optString("error").equalsIgnoreCase("false") || jsonObject.optString("error_msg").equalsIgnoreCase("Success")) {
                        String accno = jsonObject.getString("Accountno");
                        String bankName = jsonObject.getString("BankName");
                        String branchAddress = jsonObject.getString("BranchAddress");
                        String Ifsccode = jsonObject.getString("IFSCCode");
                        String cust_userid = jsonObject.getString("cust_userid");

                        PreferenceHelper.setStringPreference(Home.this, "cust_userid", cust_userid);
                        saveAccountDetails(accno, bankName, branchAddress, Ifsccode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("usedDetails exception", error.toString());
                Toast.makeText(Home.this, "Server is not responding", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("customer_id", userID);
                params.put("client_id", "1");
                Log.e("usedDetails params", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(profileRequest);
        profileRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Stores each value under the same key name the profile response uses, overwriting earlier
     * values.
     */
    public void saveAccountDetails(String accno, String bankName, String branchAddress, String Ifsccode) {
        PreferenceHelper.setStringPreference(Home.this, "Accountno", accno);
        PreferenceHelper.setStringPreference(Home.this, "BankName", bankName);
        PreferenceHelper.setStringPreference(Home.this, "BranchAddress", branchAddress);
        PreferenceHelper.setStringPreference(Home.this, "IFSCCode", Ifsccode);

    }

    /**
     * Opens the system chooser with a plain-text share message; any exception is swallowed, so a
     * failed share does nothing visible.
     */
    public void appShare() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Shoure it");
            String body = "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=com.brironia" + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog when the screen leaves the foreground; a request that
        // completes later still calls dismiss on it.
        progressDialog.dismiss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Makes later getIntent calls see the newest extras; the focus extra is read only in
        // onCreate, so a new intent does not switch tabs by itself.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Fragment back stack entries are popped first. The bottom-bar transactions above are not
        // added to the back stack, so they do not count here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to Exit.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Each drawer row id opens one fixed screen with the same slide transition; ids without a
     * case, lytchangepassword among them, fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lytquiz:
                startActivity(new Intent(Home.this, QuizRules.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytnetwork:
                startActivity(new Intent(Home.this, Support.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytshareandearn:
                startActivity(new Intent(Home.this, Horoscope.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytmarkspam:
                startActivity(new Intent(Home.this, SpamActivity.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.faq:
                startActivity(new Intent(Home.this, FAQActivity.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lyttearmandcondtion:
                startActivity(new Intent(Home.this, TermsAndCondition.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytwallet:
                startActivity(new Intent(Home.this, MyNewWallet.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytteam:
                startActivity(new Intent(Home.this, TeamsDetails.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;

            case R.id.lytabout:
                startActivity(new Intent(Home.this, AboutUs.class));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
                break;
        }
    }

    @Override
    public void totalPoints(double points) {
        // Formats to two decimals in the device locale, e.g. 12.5 shows as "12.50", or "12,50" in
        // a locale that uses a decimal comma.
        today_task_point.setText(String.format(Locale.getDefault(), "%.2f",points ));
    }

}
