/*
 * Fetches a merchant image address with GetBusinessImage when the screen is created and shows it
 * in a WebView. initWebView must run before refreshData, because the result callback passes the
 * returned string to loadContent, which wraps it in an HTML img tag and loads it into wv. A failed
 * request shows the server message as a toast instead.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obnofen.device.op.GetBusinessImage;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

/**
 * 获取关于我们的商家介绍页面
 */
public class AmMerchantActivity extends BaseActivity {

	private Criteria c = new Criteria();
	private WebView wv;
	private int itemID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_am_merchant);
		setHeaderTitle(R.string.my_merchant);
		
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		
		initWebView();
		refreshData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());
	}

	public void loadContent(String desc) {
		// A null or empty string leaves the WebView untouched.
		if (desc != null && !desc.equals("")) {
			// The style caps images at 100% width. Its expression compares wide images against
			// screen.getWidth() and caps tall ones at a height of 8000px.
			String html = "<html><p><img src=\""
					+ desc
					+ "\"/></p><style>img{max-width:100%; max-height:auto; scale:expression((this.offsetWidth > this.offsetHeight)?(this.style.width = this.offsetWidth >= "
					+ screen.getWidth()
					+ " ? \" "
					+ screen.getWidth()
					+ "\" : \"auto\"):(this.style.height = this.offsetHeight >= 8000 ? \"8000px\" : \"auto\")); display:inline !important;}</style></p></html>";
			try {
				// With a null base URL the page has no site to resolve against, so the image
				// address must be absolute.
				wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			wv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Loading runs once at creation through this override, and again whenever the base class
		// calls refreshData.
		MyAsyncTask task = new MyAsyncTask(this, GetBusinessImage.class, true);
		task.run();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if(op == GetBusinessImage.class){
			if(result.code == RT.SUCCESS){
				String data = (String) result.obj;
				loadContent(data);
			}else{
				UI.showToast(this, result.msg);
			}
		}
	}
}
