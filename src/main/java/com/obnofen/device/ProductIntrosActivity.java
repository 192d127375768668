/*
 * Shows the full description of one goods item in a WebView. The item comes from the row passed
 * under "Row". The Description field is either loaded as a URL or wrapped in a minimal HTML page.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class ProductIntrosActivity extends BaseActivity {

	private WebView wv;
	private int goodsID;
	private String goodsName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_intros);
		setHeaderTitle("产品详情");
		// This screen hides the collect and share controls.
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		Bundle b = getIntent().getExtras();
		MyRow row = U.getRow(b, "Row");
		goodsID = row.getInt("ID");
		goodsName = row.getString("Name");
		initWebView();
		loadContent(row.getString("Description"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.details);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.setHorizontalScrollbarOverlay(true);
		// 设置只能纵向滚动
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setWebChromeClient(new WebChromeClient());
	}

	public void loadContent(String desc) {
		if (desc == null || desc.equals("")) {
			return;
		} else if (desc.startsWith("http://") || desc.startsWith("https://") || desc.startsWith("file:")) {
			wv.loadUrl(desc);
		} else {
			try {
				// The style rule caps each image at the page width, so wide pictures do not force
				// sideways scrolling.
				String summary = "<html>"
						+ "<head></head>"
						+ "<body>"
						+ "<font  size=\"3\">"
						+ desc
						+ "<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p></font>"
						+ "</body>" + "</html>";
				// Passing a null base URL means relative links in the markup have nothing to
				// resolve against.
				wv.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		wv.setVisibility(View.VISIBLE);
	}
}
