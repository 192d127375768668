/*
 * Shows one notification's full text. onCreate configures the WebView, reads the "id" and
 * "search_type" extras and calls refreshData, which runs GetMessageDetail with both values.
 * onPostExecute fills the header fields and hands the Contents string to loadContent, which either
 * loads it as a URL or wraps it in an HTML page.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obnofen.device.op.GetMessageDetail;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

public class NotificationDetail extends BaseActivity {
	private MyRow row;
	private String id;
	private WebView wv;
	private String searchType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_detail_web);
		setHeaderTitle(R.string.my_notification_detail);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		initWebView();
		id = getIntent().getStringExtra("id");
		searchType=getIntent().getStringExtra("search_type");
		refreshData();

	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetMessageDetail.class, true);
		task.run(id,searchType);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMessageDetail.class) {
			if (result.code == RT.SUCCESS) {
				row = (MyRow) result.obj;
				// A successful result with no row is reported with the same toast as a failure.
				if (row!=null) {
					initView();
				} else {
					UI.showToast(this, result.msg);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}

	}

	private void initView() {
		setEText(R.id.title, row.getString("Headline"));
		// Characters 0–9 of CreateDate give the date and characters 11–15 give the hours and
		// minutes, skipping the separator at index 10; the two parts are joined by a tab, so
		// CreateDate needs at least 16 characters.
		setEText(R.id.put_time,
				row.getString("CreateDate").substring(0, 10)+"\t"+row.getString("CreateDate").substring(11, 16));

		if (!TextUtils.isEmpty(row.getString("ShopName"))) {
			show(R.id.notification_club_name);
			setEText(R.id.notification_club_name, row.getString("ShopName"));
		} else {
			hide(R.id.notification_club_name);
		}
		loadContent(row.getString("Contents"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.getBackground().setAlpha(255);
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());
	}

	public void loadContent(String contents) {
		String desc = contents;
		// Null or empty contents leave the WebView untouched.
		if (desc != null && !desc.equals("")) {
			if (desc.startsWith("http://") || desc.startsWith("https://")) {
				wv.loadUrl(desc);
			} else {
				try {
					final String mimeType = "text/html";
					final String encoding = "utf-8";
					// Wraps the fragment in black text and adds a style rule that limits images to
					// the view's width.
					String html = "<html><head></head><body><font color=\"#000000\" size=\"3\">"
							+ desc
							+ "<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p></font></body></html>";
					wv.loadDataWithBaseURL(null, html, mimeType, encoding, null);
					// Reapplies the WebView settings after loading.
					initWebView();
				} catch (Exception e) {
					e.printStackTrace();
				}
				wv.setVisibility(View.VISIBLE);
			}
		}
	}
}
