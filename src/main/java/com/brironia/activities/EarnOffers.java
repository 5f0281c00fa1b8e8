/*
 * Displays one offer passed in through intent extras: title, credit, icon, English and Hindi
 * descriptions, and page URLs. The user can switch the description language, share the task link,
 * or claim the offer. Claiming posts the customer and campaign ids and a timestamp to the
 * work-status endpoint. On success a hidden, view-less WebView loads the work URL, and the address
 * it finishes on is handed to an external app. The customer id is read from shared preferences
 * once in onCreate, so it must be stored before this screen opens.
 */
package com.brironia.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brironia.ApiHandler.VolleySingleton;
import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.R;
import com.brironia.utils.internetConnectivity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class EarnOffers extends BaseActivity {
	/**
	 * web_instal shows the offer page inside the layout, while web_redirect is built in code and
	 * only follows the work URL after a successful claim.
	 */
	private WebView web_instal, web_redirect;
	private TextView txt_sub_text, full_txt;
	private TextView txtEng, txtHind;
	Switch languageSwitch;
	/**
	 * Filled once in onCreate and read later when the claim request builds its parameters.
	 */
	public String url_webView,packageId, userId;
	/**
	 * Both language sets are kept so the switch can swap texts and pages without reading the
	 * extras again; work_url serves both the claim redirect and the shared link.
	 */
	private String work_url,full_desc,short_desc,full_desc_hindi,short_desc_hindi,urlWebview_hindi;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_offers);
		TextView tvTitle = findViewById(R.id.act_name);
		tvTitle.setText("Earn Offers");

		ImageView backbutton=findViewById(R.id.backbutton);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Created with the activity context and never added to a layout, so it draws nothing; it
		// is used only as a loader in upDateWorkStatusParse.
		web_redirect = new WebView(this);
		web_redirect.setVisibility(View.GONE);
		//Get Data from SharedPreferences
		userId = PreferenceHelper.getStringPreference(this,"customer_id");

		languageSwitch = findViewById(R.id.languageSwitch);
		final TextView txt_title = findViewById(R.id.txt_title_earnOffers);
		TextView txt_Credit = findViewById(R.id.txt_Credit);
		txt_sub_text = findViewById(R.id.txt_sub_text);
		txtEng = findViewById(R.id.txtEng);
		txtHind = findViewById(R.id.txtHind);
		full_txt = findViewById(R.id.txt_FullText);
		web_instal = findViewById(R.id.web_view_instal);
		final Button btn_Install_Offer = findViewById(R.id.btn_instal_offers);
		btn_Install_Offer.setSelected(true);
		btn_Install_Offer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upDateWorkStatusParse();
			}
		});
		//Get Data from Intent extras
		Bundle extras = getIntent().getExtras();
		String txt_Amz = extras.getString("txt_Amz");
		String credit = extras.getString("txt_Credit");
		String image = extras.getString("icon");
		url_webView = extras.getString("url_webView");
		work_url = extras.getString("work_url");
		packageId = extras.getString("package_id");
		full_desc =  extras.getString("full_desc");
		String pauseFlag= extras.getString("pause");
		short_desc =  extras.getString("short_desc");
		full_desc_hindi =  extras.getString("full_desc_hindi");
		short_desc_hindi =  extras.getString("short_desc_hindi");
		urlWebview_hindi =  extras.getString("work_url_hindi");
		// A missing ClickBLabel extra makes equals throw NullPointerException, which is caught so
		// the layout's default button text stays; an empty label also keeps the default.
		try {
			if (!extras.getString("ClickBLabel").equals("")) {
				btn_Install_Offer.setText(extras.getString("ClickBLabel"));
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}

		ImageView img_logo = findViewById(R.id.img_logo);
		txt_title.setText(txt_Amz);
		txt_Credit.setText(credit);
		// The screen starts with the English set, matching the switch's unchecked state; the full
		// description goes to txt_sub_text and the short one to full_txt.
		txt_sub_text.setText(full_desc);
		full_txt.setText(short_desc);
		web_instal.loadUrl(url_webView);
		// An empty icon string loads the bundled placeholder directly instead of handing Picasso
		// an empty path; otherwise the placeholder shows while loading and on failure.
		if (image.isEmpty()){
			Picasso.with(this).load(R.drawable.icon_placeholder).placeholder(R.drawable.icon_placeholder)
					.error(R.drawable.icon_placeholder).into(img_logo);
		}else {
			Picasso.with(this).load(image).placeholder(R.drawable.icon_placeholder)
					.error(R.drawable.icon_placeholder).into(img_logo);
		}
		TextView toolbar_uName = findViewById(R.id.toolbar_uName);
		toolbar_uName.setText(PreferenceHelper.getStringPreference(this,"cust_userid"));

		findViewById(R.id.shareTask).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTask();
			}
		});

		// Unchecked restores the English descriptions and url_webView, checked swaps in the Hindi
		// descriptions and the work_url_hindi page; the two labels trade colors so the active
		// language shows in colorAccent.
		languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				if (!checked) {
					txt_sub_text.setText(full_desc);
					full_txt.setText(short_desc);
					web_instal.loadUrl(url_webView);
					txtEng.setTextColor(getResources().getColor(R.color.colorAccent));
					txtHind.setTextColor(getResources().getColor(R.color.gray));
				} else {
					txt_sub_text.setText(full_desc_hindi);
					full_txt.setText(short_desc_hindi);
					web_instal.loadUrl(urlWebview_hindi);
					txtHind.setTextColor(getResources().getColor(R.color.colorAccent));
					txtEng.setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		// Runs after the ClickBLabel step, so a paused offer ("Y" in any case) always ends with a
		// disabled button showing the pause text, whatever custom label was set.
		if (pauseFlag.equalsIgnoreCase("Y")) {
			btn_Install_Offer.setEnabled(false);
			btn_Install_Offer.setBackground(getDrawable(R.drawable.button_background_sharp_corner));
			btn_Install_Offer.setTextColor(getResources().getColor(R.color.colorPrimary));
			btn_Install_Offer.setText(R.string.taskPauseText);
		}
	}//End Oncreate

	/**
	 * Each tap creates its own dialog; it stays up through the request and, on success, until the
	 * hidden WebView finishes a page.
	 */
	private void upDateWorkStatusParse() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Progressing...");
		progressDialog.show();

		// The value sent as assing_work_task_duration is the device's local date and time at the
		// tap, in this pattern, not an elapsed duration.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date resultDate = new Date();
		final String taskduration = sdf.format(resultDate);
		Log.e("taskduration", taskduration);

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/updateworkstatus",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							Log.e("update work resp", response);
							// Only an error field equal to "false", ignoring case, counts as
							// success; optString returns an empty string for a missing field,
							// which falls to the failure toast.
							if (obj.optString("error").equalsIgnoreCase("false")) {
								web_redirect.loadUrl(work_url);
								// When the hidden WebView finishes a page, that page's URL is
								// opened with ACTION_VIEW so the system picks an app to show it;
								// any exception from starting that app is dropped without a
								// message.
								web_redirect.setWebViewClient(new WebViewClient() {
									@Override
									public void onPageFinished(WebView view, String url) {
										super.onPageFinished(view, url);
										progressDialog.dismiss();
										try {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse(url));
											startActivity(intent);
										} catch (Exception e) {}

									}
								});
							} else {
								progressDialog.dismiss();
								Toast.makeText(EarnOffers.this, "Install Unsuccessful !!", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A body that is not valid JSON lands here; the dialog closes and no
							// message is shown.
							e.printStackTrace();
							progressDialog.dismiss();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley delivers network failures and non-success HTTP statuses here.
						Toast.makeText(EarnOffers.this, "Server is not responding", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("customer_id", userId);
				params.put("campaign_id", packageId);
				params.put("assing_work_task_duration",taskduration);
				params.put("client_id", "1");
				Log.e("update work params", params.toString());

				return params;
			}
		};
		VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
	}//End of update work

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	//	Dailog for Share Task link//
	private void shareTask() {
		//Dialog to ask user to share the task
		AlertDialog.Builder builder = new AlertDialog.Builder(EarnOffers.this, R.style.floatingDialog);
		// The dialog is inflated from share_dailog, and its message and both button labels are set
		// in code, replacing any text the layout holds.
		View view = getLayoutInflater().inflate(R.layout.share_dailog, null);
		builder.setView(view);
		final AlertDialog shareDialog = builder.create();
		shareDialog.getWindow().getAttributes().windowAnimations = R.style.AppTheme;
		TextView share_task = view.findViewById(R.id.txt_share);
		TextView dialog_cancel = view.findViewById(R.id.txt_no);
		TextView share_text = view.findViewById(R.id.txt_share_msg);
		share_text.setText("Share this link with your friend.\nYou will Earn money as your friend complete the task");
		share_task.setText("Share");
		dialog_cancel.setText("Cancel");

		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});

		share_task.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shares plain text made of a fixed lead-in followed by work_url through a system
				// chooser; the share dialog stays open behind the chooser.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
				String shareMessage = "\nLet me recommend you this Task\n\n ";
				shareMessage = shareMessage + work_url;
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				startActivity(Intent.createChooser(shareIntent, "choose one"));
			}
		});

		shareDialog.show();

	}

}
