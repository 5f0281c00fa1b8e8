/*
 * Shows the FAQ page in a JavaScript-enabled WebView, with a custom back button in the toolbar. A
 * progress dialog opens before the layout's views are looked up. It is shown again whenever a page
 * starts and dismissed whenever one finishes. Leaving the screen plays the custom slide
 * transition.
 */
package com.brironia.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;

public class FAQActivity extends BaseActivity {
    ImageView backbutton;
	private Toolbar toolbar;
    private WebView faq_WebView;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

        // With no setCancelable call, this four-argument show leaves the dialog non-cancelable, so
        // only onPageFinished closes it.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Please wait...",true);

		toolbar=findViewById(R.id.toggle_toolbar);

		TextView toolbar_uName=findViewById(R.id.toolbar_uName);
		// The screen title is written into the toolbar_uName text view, not set as the toolbar's
		// own title.
		toolbar_uName.setText("FAQs");

		backbutton=findViewById(R.id.backbutton);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

        faq_WebView =findViewById(R.id.faq_webview);
        faq_WebView.loadUrl("http://faq.example/app-faq.html");
        WebSettings webSettings = faq_WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        faq_WebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pd.show();
            }

            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }

            public void onReceivedError(WebView view,
                                        int errorCode,
                                        String description,
                                        String failingUrl) {
            }
        });
    }
	
	/**
	 * The transition is set after super so it applies to the exit that super starts, whether that
	 * comes from the back key or from backbutton.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
	}

}
