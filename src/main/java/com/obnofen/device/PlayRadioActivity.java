/*
 * Shows one item in a WebView, with its comment list below. The item is a MyRow passed in the
 * intent extras under "Row". onCreate hides the share and collect controls, sets the title from
 * the row's Name, configures the WebView, loads the row's url and then requests comments.
 * Background operations run through MyAsyncTask and report back to onPostExecute, which branches
 * on the operation class. The row field is shared by all these steps, and its url is the key for
 * both fetching and submitting comments.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obnofen.device.op.DeleteFavorite;
import com.obnofen.device.op.GetCommentList;
import com.obnofen.device.op.SaveMemFavorite;
import com.obnofen.device.op.SubmitComment;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class PlayRadioActivity extends BaseActivity {
	private VideoCommentListAdapter listAdapter;
	/**
	 * Set once in onCreate. Its Name supplies the title and share text, and its url is the content
	 * to load and the comment key.
	 */
	private MyRow row;
	private WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_paly);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);

		Bundle b = getIntent().getExtras();
		row = U.getRow(b, "Row");
		setHeaderTitle(row.getString("Name"));
		String url = row.getString("url");
		initWebView();
		loadContent(url);
		// The item's comments (GetCommentList, by its url) list under the player.
		listAdapter = new VideoCommentListAdapter(this, new MyData());
		((ListView) findViewById(R.id.comment_list)).setAdapter(listAdapter);
		getComments();
	}

	/**
	 * The adapter is cleared first so that a reload after a successful submit replaces the list
	 * instead of appending duplicates. Results arrive in onPostExecute.
	 */
	private void getComments() {
		listAdapter.clear();
		new MyAsyncTask(this, GetCommentList.class).run(row.getString("url"),
				BC.session.m == null ? "" : BC.session.m.ID);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);

		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.getBackground().setAlpha(255);
		wv.setHorizontalScrollbarOverlay(true);

		wv.setWebChromeClient(new WebChromeClient());

		// keep link navigation inside this WebView
		wv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});
	}

	public void loadContent(String url) {
		if (url == null || url.equals("")) {
			show(R.id.empty_view);
		} else {
			if (getIntent().getStringExtra("from").equals("main")) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					wv.loadUrl(url);
				} else {
					// not a link: treat the value as HTML content
					try {
						// The template sets black text and caps images at the page width so inline
						// images fit. With a null base URL, the data is loaded as about:blank.
						wv.loadDataWithBaseURL(
								null,
								"<html><head></head><body><font color=\"#000000\" size=\"3\">"
										+ url
										+ "<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; max-height:auto;}</style></strong>&nbsp;</p></font></body></html>",
								"text/html", "utf-8", null);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				wv.setVisibility(View.VISIBLE);
			} else {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					wv.loadUrl(url);
					wv.setVisibility(View.VISIBLE);
				} else {
					show(R.id.empty_view);
				}
			}
		}
	}

	/**
	 * Dispatches on the clicked view's id. Other ids fall through and do nothing.
	 */
	public void doWork(View view) {

		switch (view.getId()) {
		case R.id.share:
			String baseUrl = C.baseUrl;
			MyBiz b = (MyBiz) biz;

			String title = row.getString("Name");
			// The Name is passed for all three text arguments, together with the row's url.
			b.shareShow(title, row.getString("Name"), row.getString("Name"),
					row.getString("url"));

			break;
		case R.id.submit:
			// Blank input only shows a toast, and nothing is sent.
			if (getEText(R.id.comment).isEmpty()) {
				UI.showToast(this, "请输入评论内容!");
			} else {
				new MyAsyncTask(this, SubmitComment.class).run(row.getString("url"), getEText(R.id.comment));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwarding the lifecycle pauses the page's scripts and media while the activity is in
		// the background.
		wv.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wv.onResume();
	}

	/**
	 * Only the back key is intercepted. Returning true keeps the default back handling from
	 * running as well.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// clear the page so playback stops before closing
			wv.loadData("", "text/html; charset=UTF-8", null);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetCommentList.class) {
			if (result.code == RT.SUCCESS) {
				MyData data = (MyData) result.obj;
				// An empty result leaves the adapter as getComments cleared it.
				if (data.size() >= 1) {
					// This loop variable shadows the row field within the loop.
					for (MyRow row : data) {
						listAdapter.add(row);
					}
					listAdapter.notifyDataSetChanged();
				}
			}
		} else if (op == SubmitComment.class) {
			if (result.code == RT.SUCCESS) {
				setEText(R.id.comment, "");
				UI.showToast(this, R.string.comment_sucess);
				// Reloading fetches the list again, so the new comment appears in the list.
				getComments();

			} else {
				UI.showToast(this, R.string.comment_failed);

			}
		} else if (op == SaveMemFavorite.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.add_bbs_succeed);
			} else {
				CheckBox collect = (CheckBox) findViewById(R.id.collect);
				// On failure the collect checkbox is set back to unchecked, so it matches the
				// favorite state that was not saved.
				collect.setChecked(false);

				UI.showToast(this, R.string.add_bbs_failed);
			}
		} else if (op == DeleteFavorite.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.del_bbs_succeed);
			} else {
				CheckBox collect = (CheckBox) findViewById(R.id.collect);
				// On a failed delete the checkbox is set back to checked, since the favorite still
				// exists.
				collect.setChecked(true);

				UI.showToast(this, R.string.del_bbs_failed);
			}
		}
	}
}
