/*
 * Searches clubs and their goods by name, city, category and sort order, showing each club as an
 * expandable group. GetMainPageCategory fills the category menu, and GetMainPageSearch returns the
 * clubs for the paging criteria in c. initProduct rebuilds the list from each search response,
 * showing at most two goods per club until "see more" appends the rest from allData. Changing a
 * menu choice or returning from the city picker resets the page index to 1 and searches again.
 * Group and child clicks look rows up in allData by position, so allData must match what is shown.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obnofen.device.op.GetMainPageCategory;
import com.obnofen.device.op.GetMainPageSearch;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.obnofen.view.CustomPtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SearchProductActivity extends BaseActivity implements
		TextView.OnEditorActionListener, ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupExpandListener {
	private ExpandableListView list;
	private String sename;
	private SearchProductAdapter adapter;
	private Criteria c;
	/**
	 * styles and stylesID are parallel arrays filled from the category response; the same index
	 * gives a category's name and its ID.
	 */
	private String[] styles;
	private String[] stylesID;
	/**
	 * Sort labels from resources; menuSelected maps a chosen label to sortType by comparing text.
	 */
	private String[] stringArray;
	private int cityCode;
	private int typeId;
	private MyData fdata;
	/**
	 * Raw rows of the last search; refresh and both click handlers index into it by group
	 * position.
	 */
	private MyData allData;
	private MyRow row;
	private int sortType = 1;
	private MyRow group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setHeaderTitle(R.string.sou_data);
		stringArray = getResources().getStringArray(R.array.styles);
		// Empty until categories arrive, so the type menu shows no entries before the first
		// category response.
		styles = new String[0];
		stylesID = new String[0];
		setEText(R.id.styles, stringArray[0]);
		// A missing "cityCode" extra gives 0.
		cityCode = getIntent().getIntExtra("cityCode", 0);
		setEText(R.id.all_city, getIntent().getStringExtra("city"));
		// Category and search requests start together; their responses are handled independently
		// in onPostExecute, so arrival order does not matter.
		GetStyle();
		initView();
		refreshData();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);

		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout
				.setPtrHandler(new PtrHandler() {

					@Override
					public void onRefreshBegin(final PtrFrameLayout frame) {
						GetStyle();
						// Pull-to-refresh re-requests categories as well as the current search.
						refreshData(true, GetMainPageSearch.class);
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
						return PtrDefaultHandler
								.checkContentCanBePulledDown(frame, content,
										header);
					}
				});
	}

	public void GetStyle() {
		new MyAsyncTask(this, GetMainPageCategory.class).run();
	}

	private void initView() {
		sename = getIntent().getStringExtra("search");
		EditText editText = (EditText) findViewById(R.id.search);
		editText.setOnEditorActionListener(this);
		c = new Criteria();
		list = (ExpandableListView) findViewById(R.id.product_list);
		list.setGroupIndicator(null);
		list.setOnGroupClickListener(this);
		list.setOnChildClickListener(this);
		list.setOnGroupExpandListener(this);
		addEmptyView(list);
		hide(com.obnofen.common.R.id.emptyview);
		if (list.getChildCount() != 0) {
			list.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// load the next page once the last item comes into view
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// preLast keeps one bottom position from triggering more than one page load:
					// with first 5, visible 10, total 15, lastInScreen is 15, so the page index
					// goes up once, and later scroll events at 15 are skipped.
					if ((lastInScreen == totalItemCount)
							&& (preLast != lastInScreen)) {
						c.PageIndex++;
						refreshData();
						preLast = lastInScreen;
					}
					specificOnScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			});
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Order passed: page size, page index, city, sort type, category ID, name.
		new MyAsyncTask(this, GetMainPageSearch.class).run(c.PageSize,
				c.PageIndex, cityCode, sortType, typeId, sename);
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMainPageCategory.class) {
			if (result.code == RT.SUCCESS) {
				MyData da = (MyData) result.obj;
				styles = new String[da.size()];
				this.stylesID = new String[da.size()];
				for (int i = 0; i < da.size(); i++) {
					styles[i] = da.get(i).getString("Name");
					stylesID[i] = da.get(i).getString("TypeID");
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetMainPageSearch.class) {
			if (result.code == RT.SUCCESS) {
				allData = (MyData) result.obj;
				if (allData.size() > 0) {
					hide(com.obnofen.common.R.id.emptyview);
					initProduct(allData);
				} else {
					// An empty result still goes through initProduct, so the list is replaced by
					// an empty one before the empty view shows.
					initProduct(allData);
					show(com.obnofen.common.R.id.emptyview);
					UI.showToast(this, R.string.no_data);
				}
			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		}
	}

	/**
	 * Each response row becomes a new group with keys renamed for the adapter, such as Name to
	 * ClubName and ShopAddress to Address; an empty Score becomes an empty Rating. The whole list
	 * is replaced, not appended to.
	 */
	public void initProduct(MyData data) {

		MyData mdata = new MyData();
		adapter = new SearchProductAdapter(this, mdata);
		fdata = new MyData();

		for (int i = 0; i < data.size(); i++) {
			group = new MyRow();
			MyRow doj = data.get(i);
			if (group.size() == 0) {
				group.put("ClubName", doj.getString("Name"));
				group.put("ImagePath", doj.getString("ImageCoverURL"));
				if (TextUtils.isEmpty(doj.getString("Score"))) {
					group.put("Rating", "");
				} else {
					group.put("Rating", doj.getString("Score"));
				}
				group.put("Address", doj.getString("ShopAddress"));
				group.put("Distance", doj.getDouble("Distance"));
				group.put("isPromut", doj.getBoolean("IsPromotion"));
				group.put("IsAuthenticate", doj.getBoolean("IsAuthenticate"));
			}
			MyData mda = (MyData) doj.get("Goods");

			MyData chlist = new MyData();

			// With 5 goods, only the first two become children, each marked isMore with "left" set
			// to "3" (5 - 2, as a string). With 2 or fewer goods, all are kept and marked not
			// isMore. These flags are written into the response rows themselves.
			if (mda.size() > 2) {
				for (int j = 0; j < 2; j++) {
					mda.get(j).put("isMore", true);
					mda.get(j).put("left", mda.size() - 2 + "");
					chlist.add(mda.get(j));

				}
			} else {
				for (MyRow r : mda) {
					r.put("isMore", false);
					chlist.add(r);
				}
			}
			group.put("Child", chlist);
			fdata.add(group);
		}
		if (null != fdata) {
			adapter = new SearchProductAdapter(this, fdata);
			list.setAdapter(adapter);
			int groupCount = fdata.size();
			// Every group is expanded, so goods show without a tap.
			for (int i = 0; i < groupCount; i++) {
				list.expandGroup(i);
			}
		}
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.location:
			Intent intent = new Intent(this, MapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("row", null);
			intent.putExtra("isPoint", false);
			intent.putExtra("isProduct", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.all_type_layout:
			showMenu(view, 1, 2, styles);
			break;
		case R.id.styles_layout:
			showMenu(view, 2, 2, stringArray);
			break;
		case R.id.see_more_product:
			view.setVisibility(View.GONE);
			// The button's tag must hold the group position as an Integer; the button is hidden
			// because that group's goods become complete.
			refresh((Integer) view.getTag());
			break;
		}
	}

	/**
	 * Appends goods from index 2 onward in the raw response to the group's child list: with 5
	 * goods, children 0 and 1 exist and goods 2, 3 and 4 are added. The list then gets a new
	 * adapter, re-expands every group and scrolls the flat position position + 1 to the top.
	 */
	private void refresh(int position) {
		MyData ch = (MyData) fdata.get(position).get("Child");
		MyData allch = (MyData) allData.get(position).get("Goods");
		if (allch.size() > 2) {
			for (int i = 2; i < allch.size(); i++) {
				ch.add(allch.get(i));
			}
			group = fdata.get(position);
			group.put("Child", ch);
			fdata.remove(group);
			fdata.add(position, group);
			if (null != fdata) {
				adapter = new SearchProductAdapter(this, fdata);
				list.setAdapter(adapter);
			}
			int groupCount = fdata.size();
			for (int i = 0; i < groupCount; i++) {
				list.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
			list.setSelectionFromTop(position + 1, 0);
		}
	}

	@Override
	public void menuSelected(View v, int index) {
		super.menuSelected(v, index);
		switch (v.getId()) {
		case R.id.all_type_layout:
			setEText(R.id.all_type, styles[index]);
			// The ID string must parse as an int, or parseInt throws.
			typeId = Integer.parseInt(stylesID[index]);
			break;
		case R.id.styles_layout:
			setEText(R.id.styles, stringArray[index]);
			// The distance label gives 1, the rating label 2 and the collect label 4; any other
			// label falls back to 1.
			if (stringArray[index].equals(getString(R.string.distance_sort))) {
				sortType = 1;
			} else if (stringArray[index].equals(getString(R.string.better_sort))) {
				sortType = 2;
			} else if (stringArray[index].equals(getString(R.string.collect_sort))) {
				sortType = 4;
			}
			else{
				sortType = 1;
			}
			break;
		default:
			break;
		}
		// A new filter starts from page 1, since earlier pages belong to the old query.
		c.PageIndex = 1;
		hide(com.obnofen.common.R.id.emptyview);
		refreshData(true, GetMainPageSearch.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11 carries the chosen city name and a numeric "city_code" string; a
		// non-numeric code would make parseInt throw.
		if (requestCode == 11 && data != null) {
			setEText(R.id.all_city, data.getStringExtra("city_name"));
			cityCode = Integer.parseInt(data.getStringExtra("city_code"));
			c.PageIndex = 1;
			refreshData(true, GetMainPageSearch.class);
		}
	}

	/**
	 * Static, so this bottom-position guard is shared across all instances of this screen.
	 */
	private static int preLast = 0;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The child position indexes the full Goods list; the shown children are its first entries
		// in the same order, so the indexes match.
		MyData da = (MyData) allData.get(groupPosition).get("Goods");
		MyRow k = da.get(childPosition);
		Intent intent = new Intent(this, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Row", k);
		intent.putExtras(bundle);
		startActivity(intent);

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		MyRow k = allData.get(groupPosition);
		Intent intent = new Intent(this, TrainClubDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Row", k);
		intent.putExtras(bundle);
		startActivity(intent);

		// Returning true consumes the tap, so it opens club detail instead of collapsing the
		// group.
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		ExpandableListView.OnGroupExpandListener listener = new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		};
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The typed text replaces sename, which is sent as the name filter on this and later
			// searches.
			sename = getEText(R.id.search);
			refreshData(true, GetMainPageSearch.class);
			return true;
		}
		return false;
	}
}
