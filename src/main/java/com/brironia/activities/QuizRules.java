/*
 * Static rules screen that sets its layout, installs its toolbar as the action bar with the up
 * arrow shown, and finishes when the arrow is tapped.
 */
package com.brironia.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;

public class QuizRules extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_rules);

        Toolbar toolbar = findViewById(R.id.toggle_toolbar);
        toolbar.setTitle("Quiz Rules");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation listener handles the up arrow directly, so no options-menu handling is
        // needed to close the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
