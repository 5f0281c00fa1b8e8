/*
 * Shows one sign's daily horoscope. The sign name and its drawable come from the launching intent,
 * and a GET to the daily horoscope address with the sign appended then fills the date and text
 * fields. A progress dialog covers the screen from the moment the request is queued until either
 * callback dismisses it. The close button simply finishes the activity.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.brironia.R;
import com.brironia.configs.Constants;
import com.brironia.utils.internetConnectivity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Horoscoperesult extends BaseActivity {
    TextView date_tv, horoscope_tv;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscoperesult);

        //lowercase sign name and its picture's name, sent by Horoscope
        String sign = getIntent().getStringExtra("SIGN");
        ((TextView) findViewById(R.id.sign_name)).setText(sign.toUpperCase());
        ((ImageView) findViewById(R.id.sign_img)).setImageResource(getResources().getIdentifier(getIntent().getStringExtra("SIGNIMG"), "drawable", getPackageName()));
        // These two fields stay as the layout set them until the response arrives.
        date_tv = findViewById(R.id.date);
        horoscope_tv = findViewById(R.id.horoscope);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown before the request is queued so loading is visible at once; both the success and
        // error listeners dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The sign is appended directly to the address, so "aries" requests
        // Constants.horoscopeDaily followed by "aries".
        StringRequest request = new StringRequest(Request.Method.GET, Constants.horoscopeDaily + sign, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Parsing stops at the first missing key and the error is only logged. A reply
                // with "date" but no "horoscope" therefore fills the date and leaves the text
                // empty.
                try {
                    JSONObject object = new JSONObject(response);
                    date_tv.setText(object.getString("date"));
                    horoscope_tv.setText(object.getString("horoscope"));
                } catch (JSONException e) {
                    Log.e("horoscope", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show a toast; the dialog is dismissed on this path too.
                Toast.makeText(Horoscoperesult.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
