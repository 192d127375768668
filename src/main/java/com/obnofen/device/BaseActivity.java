package com.obnofen.device;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obnofen.touchhealth.R;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.ContactInfo;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.ListObject;
import com.obnofen.domain.MapPoint;
import com.obnofen.domain.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of every screen: the settings, the app's biz, the screen size, the header, helpers to fill
 * views by id (texts, colours, images through universal-image-loader), pick lists, menus, date
 * pickers, the picture picker, paged lists, and the hooks that dialogs, pickers, lists, the login
 * check and the server calls (onPostExecute) call back.
 */
public class BaseActivity extends FragmentActivity {
	/** The app's settings; the default preferences of the package. */
	public SharedPreferences settings;
	public IBiz biz;
	public Display screen;
	public DisplayMetrics dm;
	/** The application context, for helpers that outlive this screen. */
	public Context app;
	/** The file of the last picture taken or chosen with getPicture; what biz.UploadFile sends. */
	public String picturePath;

	/** Request codes of the picture picker. */
	private static final int REQUEST_TAKE_PICTURE = 5001;
	private static final int REQUEST_PICK_PICTURE = 5002;
	/** Longest side, in pixels, of a picture before it is uploaded. */
	private static final int MAX_PICTURE_SIDE = 1024;
	/** Zoom of a map showing several markers (city level) and of a single marker (street level). */
	private static final int MAP_ZOOM = 12;
	private static final int MAP_ZOOM_SINGLE = 16;

	private final List<ListObject> lists = new ArrayList<ListObject>();
	private ImageView pictureView;
	private boolean isShowPictrue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = getApplicationContext();
		settings = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		screen = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		screen.getMetrics(dm);
		biz = new MyBiz(this);
		isShowPictrue = settings.getBoolean("showPicture", true);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
	}

	/**
	 * A &lt;fragment&gt; of a layout is a platform fragment (e.g. CycleViewPager): it is left to the
	 * activity's own fragment manager, which the support library's factory would bypass.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return null;
		}
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Sets the layout, then the header: the "title" extra that openIntent puts becomes the header
	 * title, and a header back button without a handler of its own calls back().
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initHeader();
	}

	private void initHeader() {
		String title = getIntent() != null ? getIntent().getStringExtra("title") : null;
		if (title != null) {
			setHeaderTitle(title);
		}
		View back = findViewById(R.id.header_back);
		if (back != null && !back.hasOnClickListeners()) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
		}
	}

	public void setHeaderTitle(int resId) {
		setHeaderTitle(getText(resId));
	}

	public void setHeaderTitle(CharSequence title) {
		setEText(R.id.header_title, title);
	}

	/** Leaves the screen; screens override it to go elsewhere. The Back key comes here too. */
	public void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Leaves the app: every screen of the task is closed. With confirm the user is asked first.
	 */
	public void exit(boolean confirm) {
		if (confirm) {
			new AlertDialog.Builder(this).setMessage(R.string.confirm_exit)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exit(false);
						}
					}).setNegativeButton(android.R.string.cancel, null).show();
		} else {
			finishAffinity();
		}
	}

	/** Signs the member out of this run; the stored login name and password stay. */
	public void logout() {
		BC.session.clear();
		saveSetting("member", "");
	}

	// ---------------------------------------------------------------- settings

	public void saveSetting(String key, String value) {
		settings.edit().putString(key, value).apply();
	}

	public void saveSetting(String key, boolean value) {
		settings.edit().putBoolean(key, value).apply();
	}

	public void saveSetting(String key, int value) {
		settings.edit().putInt(key, value).apply();
	}

	// ---------------------------------------------------------------- views by id

	public void show(int id) {
		setVisibility(findViewById(id), View.VISIBLE);
	}

	public void hide(int id) {
		setVisibility(findViewById(id), View.GONE);
	}

	public void show(View parent, int id) {
		setVisibility(parent.findViewById(id), View.VISIBLE);
	}

	public void hide(View parent, int id) {
		setVisibility(parent.findViewById(id), View.GONE);
	}

	private void setVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	public void setEText(int id, CharSequence text) {
		setText(findViewById(id), text);
	}

	public void setEText(int id, int resId) {
		setText(findViewById(id), getText(resId));
	}

	public void setEText(View parent, int id, CharSequence text) {
		setText(parent.findViewById(id), text);
	}

	private void setText(View v, CharSequence text) {
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	/** The text of a TextView or EditText, "" when there is none. */
	public String getEText(int id) {
		View v = findViewById(id);
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			return t == null ? "" : t.toString();
		}
		return "";
	}

	/** Colours a text with a colour resource. */
	public void setEColor(int id, int colorRes) {
		setEColor(findViewById(id), colorRes);
	}

	public void setEColor(View parent, int id, int colorRes) {
		setEColor(parent.findViewById(id), colorRes);
	}

	private void setEColor(View v, int colorRes) {
		if (v instanceof TextView) {
			((TextView) v).setTextColor(getResources().getColor(colorRes));
		}
	}

	/**
	 * Marks the tapped tab of a tab row: its text in the tab_click colour and its underline shown,
	 * the other tabs' texts in tab_title and their underlines hidden. lineIds runs parallel to
	 * textIds.
	 */
	public void setClickColor(int clickId, int[] textIds, int[] lineIds) {
		for (int i = 0; i < textIds.length; i++) {
			boolean clicked = textIds[i] == clickId;
			setEColor(textIds[i], clicked ? R.color.tab_click
					: R.color.tab_title);
			if (lineIds != null && i < lineIds.length) {
				View line = findViewById(lineIds[i]);
				if (line != null) {
					line.setVisibility(clicked ? View.VISIBLE : View.INVISIBLE);
				}
			}
		}
	}

	// ---------------------------------------------------------------- images

	/** Whether this screen loads pictures from the server; otherwise the default images show. */
	public void setisShowPictrue(boolean show) {
		isShowPictrue = show;
	}

	public void setImage(int id, String url) {
		setImage(id, url, 0);
	}

	public void setImage(int id, String url, int defaultRes) {
		View v = findViewById(id);
		if (v instanceof ImageView) {
			setImage((ImageView) v, url, defaultRes);
		}
	}

	public void setImage(View parent, int id, String url) {
		setImage(parent, id, url, 0, 0);
	}

	/**
	 * @param radius corner radius in pixels, 0 for square corners
	 */
	public void setImage(View parent, int id, String url, int defaultRes, int radius) {
		View v = parent.findViewById(id);
		if (v instanceof ImageView) {
			displayImage((ImageView) v, url, true, defaultRes, radius);
		}
	}

	public void setImage(ImageView iv, String url) {
		setImage(iv, url, 0);
	}

	public void setImage(ImageView iv, String url, int defaultRes) {
		displayImage(iv, url, true, defaultRes, 0);
	}

	/**
	 * @param cacheOnDisk keeps the picture in the disk cache, where getBitmapFromDiskCache finds it
	 */
	public void setImage(ImageView iv, String url, boolean cacheOnDisk, int defaultRes) {
		displayImage(iv, url, cacheOnDisk, defaultRes, 0);
	}

	private void displayImage(ImageView iv, String url, boolean cacheOnDisk, int defaultRes,
			int radius) {
		if (iv == null) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(cacheOnDisk)
				.displayer(radius > 0 ? new RoundedBitmapDisplayer(radius) : new SimpleBitmapDisplayer())
				.build();
		ImageLoader.getInstance().displayImage(isShowPictrue ? imageUrl(url) : null, iv, options);
	}

	/**
	 * The full address of a picture: a path relative to the server gets C.baseImageUrl before it,
	 * an address with a scheme stays as it is, and an empty one gives null.
	 */
	public static String imageUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		if (path.contains("://")) {
			return path;
		}
		String base = C.baseImageUrl == null ? "" : C.baseImageUrl;
		if (base.endsWith("/") && path.startsWith("/")) {
			return base + path.substring(1);
		}
		if (base.length() > 0 && !base.endsWith("/") && !path.startsWith("/")) {
			return base + "/" + path;
		}
		return base + path;
	}

	/** The picture of url as the image loader keeps it on disk, null when it is not there. */
	public Bitmap getBitmapFromDiskCache(String url) {
		String uri = imageUrl(url);
		if (uri == null) {
			return null;
		}
		File f = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
		return f != null && f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	// ---------------------------------------------------------------- navigation

	public void openIntent(Class<?> c, int titleRes) {
		openIntent(c, getString(titleRes), null);
	}

	public void openIntent(Class<?> c, String title) {
		openIntent(c, title, null);
	}

	public void openIntent(Class<?> c, int titleRes, Bundle b) {
		openIntent(c, getString(titleRes), b);
	}

	/**
	 * Opens screen c with title as its header title (the "title" extra) and the extras of b.
	 */
	public void openIntent(Class<?> c, String title, Bundle b) {
		startActivity(intentOf(c, title, b));
	}

	/** As openIntent, for a result that comes back to onActivityResult with requestCode. */
	public void openIntent(Class<?> c, int titleRes, int requestCode) {
		startActivityForResult(intentOf(c, getString(titleRes), null), requestCode);
	}

	private Intent intentOf(Class<?> c, String title, Bundle b) {
		Intent i = new Intent(this, c);
		i.putExtra("title", title);
		if (b != null) {
			i.putExtras(b);
		}
		return i;
	}

	/** Opens the dialler with the number filled in. */
	public void call(String number) {
		if (TextUtils.isEmpty(number)) {
			return;
		}
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
	}

	// ---------------------------------------------------------------- server calls

	/**
	 * A server call started with MyAsyncTask has ended. Screens handle their own calls and pass
	 * the rest here; the biz handles what concerns the whole app (e.g. the version check).
	 */
	public void onPostExecute(Class<?> op, Result result) {
		biz.processAsyncResult(op, result);
	}

	/** The login asked for by biz.checkLogin(code) has succeeded (or was not needed). */
	public void logined(int code) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PICTURE || requestCode == REQUEST_PICK_PICTURE) {
			if (resultCode == RESULT_OK && data != null) {
				pictureChosen(requestCode, data);
			}
		} else if (resultCode == RESULT_OK && requestCode != 0
				&& requestCode == biz.getLoginType() && ((MyBiz) biz).isLogin()) {
			logined(requestCode);
		}
	}

	// ---------------------------------------------------------------- lists

	/**
	 * Adds the empty view (R.layout.list_empty_view, id emptyview) over the place of the list,
	 * or over its pull-to-refresh frame, once: a screen that calls this again on each resume
	 * keeps the one it has. Screens show and hide it by its id.
	 */
	public void addEmptyView(ListView listView) {
		View target = listView;
		if (target.getParent() instanceof in.srain.cube.views.ptr.PtrFrameLayout) {
			target = (View) target.getParent();
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null || parent.findViewById(R.id.emptyview) != null) {
			return;
		}
		View empty = LayoutInflater.from(this).inflate(R.layout.list_empty_view, parent, false);
		if (empty.findViewById(R.id.emptyview) == null) {
			empty.setId(R.id.emptyview);
		}
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		if (parent instanceof RelativeLayout) {
			parent.addView(empty, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));
		} else if (parent instanceof FrameLayout) {
			parent.addView(empty, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp));
		} else {
			// Elsewhere the list's place becomes a frame holding the list and the empty view.
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(this);
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parent.addView(frame, index, lp);
		}
	}

	/** A list without paging, loaded by op. */
	public void initList(ListView listView, android.widget.BaseAdapter adapter, Class<?> op) {
		initList(listView, adapter, null, op);
	}

	/**
	 * Binds adapter to listView and pages the list with c: scrolling to the end of a full page
	 * steps c.PageIndex and calls refreshData().
	 */
	public void initList(ListView listView, android.widget.BaseAdapter adapter, Criteria c,
			Class<?> op) {
		listView.setAdapter(adapter);
		ListObject lo = null;
		for (ListObject o : lists) {
			if (o.listView == listView) {
				lo = o;
			}
		}
		if (lo == null) {
			lo = new ListObject(listView, adapter, c, op);
			lists.add(lo);
		} else {
			lo.adapter = adapter;
			lo.criteria = c;
			lo.op = op;
		}
		listView.setOnScrollListener(new MyOnScrollListener(this, lo));
	}

	/** Loads the screen's data; screens override it to start their server calls. */
	public void refreshData() {
	}

	/**
	 * Reloads the lists loaded by op: with clear they are emptied and go back to their first page
	 * before refreshData() runs.
	 */
	public void refreshData(boolean clear, Class<?> op) {
		if (clear) {
			for (ListObject lo : lists) {
				if (lo.op == op) {
					if (lo.adapter instanceof BaseAdapter) {
						((BaseAdapter) lo.adapter).clear();
					}
					if (lo.criteria != null) {
						lo.criteria.PageIndex = 1;
					}
				}
			}
		}
		refreshData();
	}

	/** The list has been scrolled to its end: the next page is loaded if the last one was full. */
	public void moreData(ListObject lo) {
		if (lo.criteria == null || lo.adapter == null) {
			return;
		}
		if (lo.adapter.getCount() >= lo.criteria.PageIndex * lo.criteria.PageSize) {
			lo.criteria.PageIndex++;
			refreshData();
		}
	}

	/** Called on every scroll of a list bound with initList. */
	public void specificOnScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/** Makes a grid inside a scroll view as tall as all its rows of numColumns cells. */
	public void setListViewHeightBasedOnChildren(GridView grid, int numColumns) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int rows = (adapter.getCount() + numColumns - 1) / numColumns;
		int height = 0;
		if (adapter.getCount() > 0) {
			View item = adapter.getView(0, null, grid);
			int width = grid.getWidth() > 0 ? grid.getWidth() / numColumns : dm.widthPixels / numColumns;
			item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height = item.getMeasuredHeight() * rows + grid.getVerticalSpacing() * Math.max(0, rows - 1);
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.height = height + grid.getPaddingTop() + grid.getPaddingBottom();
		grid.setLayoutParams(params);
	}

	/** Brings a scroll view back to its top (the "back to top" button, or after a list grew). */
	public void scrollToBottom(final ScrollView scrollView) {
		if (scrollView == null) {
			return;
		}
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	/** Lays the screen out again after parts of it were shown or hidden. */
	public void validate() {
		View content = findViewById(android.R.id.content);
		content.requestLayout();
		content.invalidate();
	}

	// ---------------------------------------------------------------- pick lists and menus

	public void showListDialog(View v, String[] items) {
		showListDialog(v, 0, items, null);
	}

	public void showListDialog(View v, int titleRes, String[] items) {
		showListDialog(v, titleRes, items, null);
	}

	/**
	 * A pick list for view v. Without checked one item is picked and listSelected(v, index)
	 * follows; with checked several are ticked and OK calls mlistSelected(v, checked).
	 */
	public void showListDialog(final View v, int titleRes, String[] items, final boolean[] checked) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		if (titleRes != 0) {
			b.setTitle(titleRes);
		}
		if (checked == null) {
			b.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listSelected(v, which);
				}
			});
		} else {
			b.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					checked[which] = isChecked;
				}
			});
			b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mlistSelected(v, checked);
				}
			});
			b.setNegativeButton(android.R.string.cancel, null);
		}
		b.show();
	}

	/** Item index of the pick list opened for view was chosen. */
	public void listSelected(View view, int index) {
	}

	/** The ticks of the multiple-choice list opened for view were confirmed. */
	public void mlistSelected(View view, boolean[] checked) {
	}

	/**
	 * A drop-down menu of items under the filter tab v. The menu is as wide as one of count equal
	 * tabs; position (from 1) places it under its tab when v is the whole tab row. Choosing calls
	 * menuSelected(v, index).
	 */
	public void showMenu(final View v, int position, int count, String[] items) {
		int width = dm.widthPixels / Math.max(1, count);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		final PopupWindow popup = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				popup.dismiss();
				menuSelected(v, index);
			}
		});
		int xoff = v.getWidth() > width ? (position - 1) * width : 0;
		popup.showAsDropDown(v, xoff, 0);
	}

	/** Item index of the menu shown under view was chosen. */
	public void menuSelected(View view, int index) {
	}

	// ---------------------------------------------------------------- dates

	/** A date picker starting at the "yyyy-MM-dd" date that view shows, or at today. */
	public void showDateDialog(View view) {
		showDateDialog(view, view instanceof TextView ? ((TextView) view).getText().toString() : "");
	}

	/** A date picker starting at date ("yyyy-MM-dd"), or at today when it is not one. */
	public void showDateDialog(View view, String date) {
		Calendar cal = Calendar.getInstance();
		try {
			Date d = C.df_yMd.parse(date.trim());
			cal.setTime(d);
		} catch (Exception e) {
			// not a date: today
		}
		showDateDialog(view, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), false);
	}

	/**
	 * A date picker starting at year-month-day (month from 1). pastOnly keeps later dates than
	 * today out (birthdays). The chosen date goes to dateSet(view, year, month from 0, day).
	 */
	public void showDateDialog(final View view, int year, int month, int day, boolean pastOnly) {
		DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int y, int m, int dd) {
				dateSet(view, y, m, dd);
			}
		}, year, month - 1, day);
		if (pastOnly) {
			d.getDatePicker().setMaxDate(System.currentTimeMillis());
		}
		d.show();
	}

	/**
	 * A picker of a year alone or of a month alone, starting at value: four digits pick a year
	 * (up to this one), one or two a month. The choice goes to dateSet(view, year, month from 0,
	 * 1), the part not picked being this year or January.
	 */
	public void showYearOrMonthDialog(final View view, String value) {
		final boolean isYear = value != null && value.trim().length() > 2;
		final Calendar now = Calendar.getInstance();
		final NumberPicker picker = new NumberPicker(this);
		int current;
		try {
			current = Integer.parseInt(value.trim());
		} catch (Exception e) {
			current = isYear ? now.get(Calendar.YEAR) : now.get(Calendar.MONTH) + 1;
		}
		if (isYear) {
			picker.setMinValue(1950);
			picker.setMaxValue(now.get(Calendar.YEAR));
		} else {
			picker.setMinValue(1);
			picker.setMaxValue(12);
		}
		picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), current)));
		new AlertDialog.Builder(this).setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isYear) {
							dateSet(view, picker.getValue(), 0, 1);
						} else {
							dateSet(view, now.get(Calendar.YEAR), picker.getValue() - 1, 1);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** A date was picked for view (month from 0). */
	public void dateSet(View view, int year, int month, int day) {
	}

	/** A time was picked for view. */
	public void timeSet(View view, int hour, int minute) {
	}

	// ---------------------------------------------------------------- dialogs and contacts

	/** The OK button of a UI.showDialog dialog with this id was pressed. */
	public void processDialogOK(int id, Object tag) {
	}

	/** The cancel button of a UI.showDialog dialog with this id was pressed. */
	public void processDialogCancel(int id, Object tag) {
	}

	/** A contact was chosen. */
	public void selectedContact(ContactInfo c) {
	}

	// ---------------------------------------------------------------- pictures

	/**
	 * Asks where a picture comes from (options: take one, choose one, cancel); the picture then
	 * shows in iv and is uploaded with biz.UploadFile to the folder BC.uploadType.
	 */
	public void getPicture(View v, String[] options, ImageView iv) {
		pictureView = iv;
		new AlertDialog.Builder(this).setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
							REQUEST_TAKE_PICTURE);
				} else if (which == 1) {
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.setType("image/*");
					startActivityForResult(i, REQUEST_PICK_PICTURE);
				}
			}
		}).show();
	}

	private void pictureChosen(int requestCode, Intent data) {
		Bitmap bmp = null;
		try {
			if (requestCode == REQUEST_TAKE_PICTURE) {
				Object o = data.getExtras() != null ? data.getExtras().get("data") : null;
				if (o instanceof Bitmap) {
					bmp = (Bitmap) o;
				}
			} else if (data.getData() != null) {
				bmp = decodePicture(data.getData());
			}
			if (bmp == null) {
				return;
			}
			File f = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
			OutputStream out = new FileOutputStream(f);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} finally {
				out.close();
			}
			picturePath = f.getPath();
		} catch (Exception e) {
			com.obnofen.util.UI.showToast(this, R.string.save_picture_fail);
			return;
		}
		if (pictureView != null) {
			pictureView.setImageBitmap(bmp);
		}
		biz.UploadFile(this, BC.uploadType);
	}

	/** The picture at uri, scaled down so its longer side is at most MAX_PICTURE_SIDE. */
	private Bitmap decodePicture(Uri uri) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
		int sample = 1;
		while (Math.max(o.outWidth, o.outHeight) / sample > MAX_PICTURE_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = sample;
		in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o2);
		} finally {
			in.close();
		}
	}

	// ---------------------------------------------------------------- map

	/** The zoom of a map showing several markers. */
	public int getMapZoom() {
		return MAP_ZOOM;
	}

	/** The map (R.id.bmapView) centred on one marker. */
	public void openMap(MapPoint point) {
		openMap(new MapPoint[] { point }, MAP_ZOOM_SINGLE);
	}

	/**
	 * The map (R.id.bmapView) with one marker a point, centred on the first at zoom; tapping a
	 * marker calls onMapItemClick with its index.
	 */
	public void openMap(MapPoint[] points, int zoom) {
		View v = findViewById(R.id.bmapView);
		if (!(v instanceof MapView) || points.length == 0) {
			return;
		}
		BaiduMap map = ((MapView) v).getMap();
		map.clear();
		final List<Overlay> markers = new ArrayList<Overlay>();
		for (MapPoint p : points) {
			MarkerOptions mo = new MarkerOptions().position(new LatLng(p.latitude, p.longitude));
			if (p.icon != 0) {
				mo.icon(BitmapDescriptorFactory.fromResource(p.icon));
			}
			if (p.title != null) {
				mo.title(p.title);
			}
			markers.add(map.addOverlay(mo));
		}
		map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				int index = markers.indexOf(marker);
				if (index >= 0) {
					onMapItemClick(index);
				}
				return index >= 0;
			}
		});
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
				new LatLng(points[0].latitude, points[0].longitude), zoom));
	}

	/** Marker itemIndex of the map was tapped. */
	public void onMapItemClick(int itemIndex) {
	}
}
