/*
 * Shows the About Us page in a JavaScript-enabled WebView under a toolbar whose up arrow leaves
 * through onBackPressed. A progress dialog opens before the page loads. The WebView client shows
 * it again on every page start and dismisses it on every finish, so it also tracks navigation
 * inside the page. Leaving the screen always plays the custom slide transition.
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
import android.widget.TextView;

import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;

public class AboutUs extends BaseActivity {
private Toolbar toolbar;
private WebView about_Webview;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_about_us);
	toolbar=findViewById(R.id.toggle_toolbar);
	TextView tvTitle = findViewById(R.id.act_name);
	tvTitle.setText("About Us");
	setSupportActionBar(toolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	toolbar.setNavigationOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onBackPressed();
		}
	});
	
	about_Webview=findViewById(R.id.about_Webview);
	about_Webview.loadUrl("http://about.example/aboutus_mobile_app/");
	WebSettings webSettings = about_Webview.getSettings();
	webSettings.setJavaScriptEnabled(true);
	// Setting cancelable after show lets the user close the spinner with the back key even if the
	// page never finishes loading.
	final ProgressDialog pd = ProgressDialog.show(this, "", "Please wait...",true);
	pd.setCancelable(true);
	about_Webview.setWebViewClient(new WebViewClient() {

		public void onReceivedError(WebView view,
									int errorCode,
									String description,
									String failingUrl) {
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pd.show();
		}

		public void onPageFinished(WebView view, String url) {
			pd.dismiss();
		}

	});
	
	
	}
/**
 * The transition is set after super so it applies to the exit that super starts, whether that
 * comes from the system back key or from the toolbar arrow.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
	 overridePendingTransition(R.anim.ritht_to_left_in, R.anim.ritht_to_left);
	}
	
	}
