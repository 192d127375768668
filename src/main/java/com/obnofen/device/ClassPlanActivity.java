/*
 * Shows a shop's class plan either as a web page or HTML fragment in a WebView, or as a two-column
 * grid of up to twelve monthly images, depending on the server response. onCreate sets up the
 * grid, the WebView and an empty adapter, then refreshData starts GetClassByShopID with the
 * "shopId" intent extra. The result comes back through onPostExecute, which either picks a display
 * mode or shows a toast and closes the screen two seconds later. Tapping a grid cell opens
 * ImageLargerActivity with the rows collected in the data field and the tapped item's id as the
 * starting index.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnofen.device.op.GetClassByShopID;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

public class ClassPlanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ClassPlanAdapter adapter;
	private MyData data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_plan);
		setHeaderTitle(R.string.class_plan);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		// Each column is half the screen width, so a 1080-pixel-wide display gives 540-pixel
		// columns and therefore two columns.
		GridView gv = (GridView) findViewById(R.id.calss_grid);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		gv.setColumnWidth(width / 2);
		initWebView();
		// The adapter starts from a list local to this method; rows reach the grid later through
		// adapter.add once the request returns.
		MyData data = new MyData();
		adapter = new ClassPlanAdapter(this, data);
		gv.setOnItemClickListener(this);
		gv.setAdapter(adapter);
		refreshData();
	}

	private WebView wv;

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		wv = (WebView) findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wv.setHorizontalScrollbarOverlay(true);
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		wv.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask t = new MyAsyncTask(this, GetClassByShopID.class, true);
		// The reply arrives asynchronously in onPostExecute, which tells operations apart by their
		// class.
		t.run(getIntent().getStringExtra("shopId"));
	}

	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		if (clazz == GetClassByShopID.class) {
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				// A false IsShowToApp means the shop has nothing to show, so the user is told and
				// the screen closes on its own.
				if (!row.getBoolean("IsShowToApp")) {
					UI.showToast(this, "该商家没有课程信息", 5000);
					ThreadShow ts = new ThreadShow();
					new Thread(ts).start();// 开启一个线程，2秒后关闭该activity
				} else {
					data = new MyData();
					// ShowType "2" selects WebView mode, and any other number selects the image
					// grid; a non-numeric value makes parseInt throw NumberFormatException.
					if (Integer.parseInt(row.getString("ShowType")) == 2) {// 按照WebView	显示
						hide(R.id.calss_grid);					
						loadContent(row.getString("Content"));
					} else {// 按照图片列表形式显示
						show(R.id.calss_grid);					
						// Checks Img1 through Img12 and keeps only the non-empty ones, each titled
						// by its month number; if only Img3 and Img7 are set, the grid gets two
						// cells titled "3月" and "7月" in that order.
						for (int i = 0; i < 12; i++) {
							MyRow map = new MyRow();
							if (!row.getString("Img" + (i + 1)).isEmpty()) {
								map.put("image", row.getString("Img" + (i + 1)));
								map.put("title", (i + 1) + "月");
								data.add(map);
							}
						}
						if (data != null) {
							// The same rows go into both the adapter and the data field, so grid
							// positions match the list that onItemClick sends to the enlarged
							// view.
							for (MyRow map : data) {
								adapter.add(map);
							}
						}
					}
				}
			} else {
				UI.showToast(this, result.msg, 5000);
				ThreadShow ts = new ThreadShow();
				new Thread(ts).start();// 开启一个线程，2秒后关闭该activity
			}
		}
	}

	/**
	 * Sleeps two seconds off the UI thread before finishing, which leaves time for the toast to be
	 * read.
	 */
	class ThreadShow implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(2000);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void loadContent(String imgByte) {
		if ((imgByte == null) || (imgByte.equals(""))) {
			// Null or empty content returns here, so the WebView's visibility is left unchanged.
			return;
		} else {
			if (imgByte.startsWith("http://") || imgByte.startsWith("https://") || imgByte.startsWith("file:")) {// 如果是网址的连接直接请求加载
				wv.loadUrl(imgByte);
			} else {
				try {
					StringBuilder sb = new StringBuilder();
					sb.append("<html><head></head><body><font  size=\"3\">")
							.append(imgByte)
							.append("<p align=\"center\"><strong><style type=\"text/css\">img {max-width:100%; ")
							.append("max-height:auto;}</style></strong>&nbsp;</p></font></body></html>");
					wv.loadDataWithBaseURL(null, sb.toString(), "text/html",
							"utf-8", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		wv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The column names match the keys built in onPostExecute: "image" for both picture sizes
		// and "title" as the caption.
		ImageDispProp prop = new ImageDispProp();
		prop.baseImageUrl = "";
		prop.largePicCol = "image";
		prop.smallPicCol = "image";
		prop.captionFormat = "%s";
		prop.captionCols = "title";
		prop.closeOnClickImage = true;
		prop.showName = true;
		Intent intent = new Intent(ClassPlanActivity.this,
				ImageLargerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("prop", prop);
		b.putSerializable("data", data);
		intent.putExtras(b);
		intent.putExtra("pos", (int) id);
		startActivity(intent);
	}

}
