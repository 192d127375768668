/*
 * Shows one sports activity as a WebView holding its detail, above a list of the rows from its
 * shopsinfo, with pull-to-refresh. onCreate reads the activity ID from the launching row.
 * refreshData then starts a GetActivityInfo task, and onPostExecute fills the WebView through
 * loadContent and appends the shop rows to the adapter. Tapping a shop opens
 * TrainClubDetailActivity with that shop's row.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnofen.device.op.GetActivityInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SportsDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView list;
	private WebView wv;
	private SportsClubListAdapter adapter;
	private MyData shopData;
	/**
	 * Key sent to GetActivityInfo; it is set once in onCreate and reused by every refresh.
	 */
	private int ActivityID;
	private MyRow row;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sports_list);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		list = (ListView) findViewById(R.id.sports_list);
		list.setOnItemClickListener(this);
		View headview = View.inflate(this,
				R.layout.activity_sports_list_top, null);
		// Passing false makes the header unselectable, so taps on it never reach onItemClick,
		// though it still occupies position 0 of the list.
		list.addHeaderView(headview, null, false);
		MyData data = new MyData();
		// The adapter starts empty and is attached to the list only in onPostExecute after a
		// successful load.
		adapter = new SportsClubListAdapter(this, data);
		initWebView();
		Bundle b = getIntent().getExtras();
		// Requires the launching extras to hold a row under "row" with ActivityID and name.
		MyRow row = U.getRow(b, "row");
		ActivityID = row.getInt("ActivityID");
		setHeaderTitle(row.getString("name"));
		refreshData();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		final CustomPtrHeader customPTRHeader = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(customPTRHeader);
		swipeRefreshLayout.addPtrUIHandler(customPTRHeader);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				
				// Clearing first stops a reload from listing the same shops twice, since
				// onPostExecute only appends.
				if(adapter!=null){
					adapter.clear();
				}
				refreshData();
				// The refresh indicator is closed after a fixed 1800 ms, whether or not the
				// request has finished.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {

						swipeRefreshLayout.refreshComplete();

					}
				}, 1800);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Allows a pull only while the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	public void refreshData() {
		super.refreshData();
		// Runs asynchronously; the result returns through onPostExecute with GetActivityInfo as
		// op.
		new MyAsyncTask(this, GetActivityInfo.class).run(ActivityID);
	}

	public void onPostExecute(Class<?> op, Result res) {
		super.onPostExecute(op, res);
		if (op == GetActivityInfo.class) {
			if (res.code == RT.SUCCESS) {
				row = (MyRow) res.obj;
				if (row != null) {
					// detail may be a URL or an HTML fragment; loadContent picks which.
					loadContent(row.getString("detail"));
					shopData = (MyData) row.get("shopsinfo");
					if (shopData.size() > 0) {
						for (MyRow r : shopData) {
							adapter.add(r);
						}
					}
					list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					UI.showToast(this, res.msg);
				}
			} else {
				UI.showToast(this, res.msg);
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.getBackground().setAlpha(255); // 设置填充透明度 范围：0-255
		wv.setHorizontalScrollbarOverlay(true);
		wv.setWebChromeClient(new WebChromeClient());
	}

	public void loadContent(String content) {
		// Null or empty content leaves the WebView unchanged, including its visibility.
		if (content != null && !content.equals("")) {
			if (content.startsWith("http://") || content.startsWith("https://")) {
				wv.loadUrl(content);
			} else {

				String body = "<html><head></head><body>"
						+ "<font color=\"#000000\" size=\"3\">";
				body += content;
				// The style rule caps images at the page width so wide pictures scale down to fit.
				body += "<p align=\"center\"><strong><style type=\"text/css\">"
						+ "img {max-width:100%; max-height:auto;}"
						+ "</style></"
						+ "strong>&nbsp;</p></font></body></html>";
				try {
					wv.loadDataWithBaseURL(null, body, "text/html", "utf-8",
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			wv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		if (r != null) {
			Intent intent = new Intent(this,
					TrainClubDetailActivity.class);
			Bundle bundle = new Bundle();
			// Copies ShopID into an ID key on the same row object the adapter holds, then sends
			// the row under the key "Row".
			r.put("ID", r.getString("ShopID"));
			bundle.putSerializable("Row", r);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
