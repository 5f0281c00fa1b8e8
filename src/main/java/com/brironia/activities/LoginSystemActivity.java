/*
 * Entry screen for choosing a login system. If the "remember" session is saved, it forwards to
 * Home at once without inflating a layout. Otherwise it shows four buttons that each open a
 * separate login screen, with one click handler serving all four by view id.
 */
package com.brironia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;

public class LoginSystemActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remembered session goes straight to Home
        if (PreferenceHelper.getSession(this, "remember")) {
            startActivity(new Intent(LoginSystemActivity.this, Home.class));
            // Finishing keeps this chooser out of the back stack behind Home.
            finish();
            return;
        }
        setContentView(R.layout.activity_login_system);
        findViewById(R.id.btn_own_login).setOnClickListener(this);
        findViewById(R.id.btn_system_two).setOnClickListener(this);
        findViewById(R.id.btn_system_three).setOnClickListener(this);
        findViewById(R.id.btn_my_dream).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // None of these branches finish, so Back from a chosen login screen returns to this
        // chooser.
        switch (v.getId()) {
            case R.id.btn_own_login:
                startActivity(new Intent(LoginSystemActivity.this, Login.class));
                break;
            case R.id.btn_system_two:
                startActivity(new Intent(LoginSystemActivity.this, SystemTwoLogin.class));
                break;
            case R.id.btn_system_three:
                startActivity(new Intent(LoginSystemActivity.this, SystemThreeLogin.class));
                break;
            case R.id.btn_my_dream:
                startActivity(new Intent(LoginSystemActivity.this, MyDreamActivityLogin.class));
                break;
        }
    }
}
