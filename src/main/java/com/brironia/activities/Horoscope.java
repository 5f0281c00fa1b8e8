/*
 * Lets the user pick one of twelve zodiac tiles and opens Horoscoperesult for that sign. Each tile
 * click stores a lowercase sign name and a drawable-style name, then passes both as the "SIGN" and
 * "SIGNIMG" extras with a slide transition. The toolbar back button and the system back key both
 * leave through onBackPressed, which plays the reverse slide.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;

public class Horoscope extends BaseActivity implements View.OnClickListener {
    /**
     * Both are overwritten by every tile click, because initControl registers exactly the twelve
     * ids the switch handles; zodiac_img starts as null and zodiac_sign as an empty string.
     */
    String zodiac_sign = "";
    String zodiac_img;
    TextView horoscope_tv, close, date_tv, lucky_color_tv, number_tv, lord_tv, day_tv, sanskrit_name_tv;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope);


        ((TextView) findViewById(R.id.act_name)).setText("Daily Horoscope");
        // Routes the toolbar back button through onBackPressed so it plays the same exit animation
        // as the system back key.
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("android id", androidId);
        // Must run after setContentView, since it looks up the tile views in the inflated layout.
        initControl();
        date_tv = findViewById(R.id.date);
        horoscope_tv = findViewById(R.id.horoscope);
        close = findViewById(R.id.close);
        lord_tv = findViewById(R.id.lord_name);
        lucky_color_tv = findViewById(R.id.lucky_color);
        day_tv = findViewById(R.id.lucky_day);
        sanskrit_name_tv = findViewById(R.id.sanskrit_name);
        number_tv = findViewById(R.id.lucky_number);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

    }

    @Override
    public void onClick(View v) {
        // The id spelled scorpius sends the sign "scorpio" and image name "zodiac_scorpio"; every
        // other tile sends its own lowercase name.
        switch (v.getId()) {
            case R.id.libra:
                zodiac_sign = "libra";
                zodiac_img = "zodiac_libra";
                break;

            case R.id.leo:
                zodiac_sign = "leo";
                zodiac_img = "zodiac_leo";
                break;

            case R.id.aries:
                zodiac_sign = "aries";
                zodiac_img = "zodiac_aries";
                break;

            case R.id.cancer:
                zodiac_sign = "cancer";
                zodiac_img = "zodiac_cancer";
                break;

            case R.id.gemini:
                zodiac_sign = "gemini";
                zodiac_img = "zodiac_gemini";
                break;

            case R.id.taurus:
                zodiac_sign = "taurus";
                zodiac_img = "zodiac_taurus";
                break;

            case R.id.scorpius:
                zodiac_sign = "scorpio";
                zodiac_img = "zodiac_scorpio";
                break;

            case R.id.virgo:
                zodiac_sign = "virgo";
                zodiac_img = "zodiac_virgo";

                break;

            case R.id.aquarius:
                zodiac_sign = "aquarius";
                zodiac_img = "zodiac_aquarius";
                break;

            case R.id.sagittarius:
                zodiac_sign = "sagittarius";
                zodiac_img = "zodiac_sagittarius";
                break;

            case R.id.pisces:
                zodiac_sign = "pisces";
                zodiac_img = "zodiac_pisces";
                break;

            case R.id.capricorn:
                zodiac_sign = "capricorn";
                zodiac_img = "zodiac_capricorn";
                break;

        }
        // Runs after the switch for every click, so the result screen always receives the values
        // just chosen.
        Intent intent = new Intent(this, Horoscoperesult.class);
        intent.putExtra("SIGN", zodiac_sign);
        intent.putExtra("SIGNIMG", zodiac_img);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right);
    }


    /**
     * Registers this activity as the click listener for all twelve tiles, so one onClick handles
     * every sign.
     */
    private void initControl() {
        findViewById(R.id.aries).setOnClickListener(this);
        findViewById(R.id.taurus).setOnClickListener(this);
        findViewById(R.id.gemini).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        findViewById(R.id.leo).setOnClickListener(this);
        findViewById(R.id.virgo).setOnClickListener(this);
        findViewById(R.id.libra).setOnClickListener(this);
        findViewById(R.id.scorpius).setOnClickListener(this);
        findViewById(R.id.sagittarius).setOnClickListener(this);
        findViewById(R.id.capricorn).setOnClickListener(this);
        findViewById(R.id.aquarius).setOnClickListener(this);
        findViewById(R.id.pisces).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide after the default back handling finishes the activity.
        overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
    }
}
