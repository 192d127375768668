/*
 * Shows one goods item: the row passed in the intent gives its ID and name, and a detail request,
 * a comment request and, after the detail arrives, a request for the shop's other goods are
 * started. Each request is a MyAsyncTask named by an op class, and onPostExecute dispatches on
 * that class. The detail result sets row, shopId and goodsImagesData, which the click and share
 * handlers read later. Actions that need a login go through biz.checkLogin with a numeric code
 * that logined switches on. Pull-to-refresh repeats the detail and comment requests.
 */
package com.obnofen.device;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetClassByShopID;
import com.obnofen.device.op.GetGoodsComment;
import com.obnofen.device.op.GetGoodsInfo;
import com.obnofen.device.op.GetShopGoods;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCollectGoods;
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
import com.obnofen.view.CustomPtrHeader;
import com.obnofen.view.CycleViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Besides its own clicks, it handles taps on comment rows and on banner images.
 */
public class ProductDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CycleViewPager.ImageCycleViewListener {

	/**
	 * Found in initImageBanner only when the goods has at least one image, so it stays null
	 * otherwise.
	 */
	public CycleViewPager cycleViewPager;
	/**
	 * Null until the first successful detail result; share checks it first.
	 */
	private MyRow row;
	private MyData productsData;
	private String id;
	private String shopId;
	private ProductListAdapter producListAdapter;
	private MyData goodsImagesData;
	private MyData commentData;
	private ListView commentList;
	private CommentListAdapter commentListAdapter;
	private CheckBox collect;
	/**
	 * Read once from the intent row and used as the key for every goods request.
	 */
	private int goodsID;
	private int type = 0;
	private String goodsName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		// Must run before any comment result arrives, because it creates commentListAdapter and
		// adds the header view to the comment list.
		getComments();
		collect = (CheckBox) findViewById(R.id.collect);
		// Starts unchecked; initView marks it checked only when the user is logged in and the row
		// says the goods is collected.
		setIsCollect(false);
		// Keeps the banner at a 2:1 aspect: on a 1080 px wide screen it is 540 px tall.
		findViewById(R.id.cycle_layout).setLayoutParams(
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, screen.getWidth() / 2));
		Bundle b = getIntent().getExtras();
		MyRow row = U.getRow(b, "Row");
		goodsID = row.getInt("ID");
		goodsName = row.getString("Name");
		getDetail();
		getCommentList();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		swipeRefreshLayout.disableWhenHorizontalMove(true);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);

		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A new detail result also runs getProducts, which builds a fresh adapter, so the
				// product list is replaced, not appended.
				getDetail();
				// Emptied first because comment results are added row by row and would otherwise
				// duplicate.
				if (commentListAdapter != null) {
					commentListAdapter.clear();
				}
				getCommentList();
				// The indicator closes after a fixed 1800 ms whether or not the requests have
				// finished.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
		});
	}

	public void getDetail() {
		MyAsyncTask task = new MyAsyncTask(this, GetGoodsInfo.class, true);
		task.run(goodsID);
	}

	/**
	 * Fills every section from the detail row and hides a section when its field is empty.
	 */
	private void initView(MyRow row) {
		goodsImagesData = (MyData) row.get("GoodsImages");
		initImageBanner(goodsImagesData);
		setHeaderTitle(row.getString("Name"));
		setEText(R.id.club_name, row.getString("Name"));
		setEText(R.id.card_style, row.getString("GoodsTypeName"));
		if (!TextUtils.isEmpty(row.getString("EffectDays"))) {
			setEText(R.id.card_date, row.getString("EffectDays") + "天");
		} else {
			hide(R.id.card_date_layout);
		}
		// On promotion the promotion price is the main price and the sale price is shown struck
		// through. Prices are parsed as doubles, formatted with C.nf_a, and any commas are
		// stripped.
		if (row.getBoolean("IsPromotion")) {
			show(R.id.cu_image);
			show(R.id.older_money_layout);
			setEText(R.id.changed_money, (C.nf_a.format(Double.parseDouble(row
					.getString("PromotionPrice")))
					+ "").replace(",", ""));
			setEText(
					R.id.older_money,
					getString(R.string.money_tip)
							+ C.nf_a.format(
									Double.parseDouble(row
											.getString("SalePrice"))).replace(
									",", ""));
			TextView oldermoney = (TextView) findViewById(R.id.older_money);
			oldermoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			setEText(R.id.changed_money, (C.nf_a.format(Double.parseDouble(row
					.getString("SalePrice")))
					+ "").replace(",", ""));
		}
		// Items matching this branch get a disabled, greyed-out buy button. The next block handles
		// the opposite case and shows sales as "sold/total": for example, "5" and "20" give
		// "5/20", an empty sales value with total "20" gives "0/20", and both empty give "0".
		if (row.getBoolean("IsFarmer") || row.getBoolean("IsUnShelve")) {
			Button buy = (Button) findViewById(R.id.quick_buy);
			buy.setClickable(false);
			buy.setBackgroundColor(getResources().getColor(R.color.light_gray));
			buy.setTextColor(getResources().getColor(com.obnofen.common.R.color.gray));
			buy.setText(getString(R.string.all_sell));
			setEText(R.id.already_sell, row.getString("SalesVolume"));
		}
		if (!row.getBoolean("IsFarmer") && !row.getBoolean("IsUnShelve")) {
			if (row.getString("SalesVolume").isEmpty()
					&& row.getString("TotalNumber").isEmpty()) {
				setEText(R.id.already_sell, "0");
			} else if (row.getString("TotalNumber").isEmpty()) {
				setEText(R.id.already_sell, row.getString("SalesVolume"));
			} else if (row.getString("SalesVolume").isEmpty()) {
				setEText(R.id.already_sell, "0/"
						+ row.getString("TotalNumber"));
			} else {
				setEText(R.id.already_sell, row.getString("SalesVolume") + "/"
						+ row.getString("TotalNumber"));
			}
		}
		setEText(R.id.address, row.getString("ShopAddress"));
		MyData phoneDa = (MyData) row.get("ContactPhone");
		// Requires at least one contact entry. A second number is shown only when present, and any
		// further entries are ignored.
		setEText(R.id.number, phoneDa.get(0).getString("ContactPhone"));
		if (phoneDa.size() > 1) {
			setEText(R.id.number1, phoneDa.get(1).getString("ContactPhone"));
		}
		if (row.getBoolean("IsCanstorepay")) {
			show(R.id.is_come_fee_layout);
		}
		if (row.getBoolean("IsAppointment")) {
			show(R.id.is_call_layout);
		}
		if (row.getBoolean("IsRefund")) {
			show(R.id.is_return_layout);
		}
		if (!TextUtils.isEmpty(row.getString("Description_no_html"))) {
			final TextView text = (TextView) findViewById(R.id.details);
			text.setText(row.getString("Description_no_html"));
			Handler handler = new Handler();
			// After layout, show the "see detail" entry only if the text is truncated
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (text.getLayout().getEllipsisCount(
							text.getLineCount() - 1) > 0) {
						show(R.id.see_detail);
						show(R.id.detail_img);
					} else {
						hide(R.id.see_detail);
						hide(R.id.detail_img);
					}
				}
			});
		} else {
			hide(R.id.product_intro_layout);
		}
		// Each date keeps its first ten characters, so a non-empty value shorter than ten
		// characters would throw StringIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(row.getString("EmployDateBegin"))) {
			if (TextUtils.isEmpty(row.getString("EmployDateEnd"))) {
				setEText(R.id.effect_days, row.getString("EmployDateBegin")
						.substring(0, 10));
			} else {
				setEText(
						R.id.effect_days,
						row.getString("EmployDateBegin").substring(0, 10)
								+ " 至 "
								+ row.getString("EmployDateEnd").substring(0, 10));
			}
		} else if (TextUtils.isEmpty(row.getString("EmployDateBegin"))
				&& TextUtils.isEmpty(row.getString("EmployDateEnd"))) {
			hide(R.id.effect_days_layout);
		}
		if (TextUtils.isEmpty(row.getString("ReserveInfo"))) {
			hide(R.id.reserve_info_layout);
		} else {
			setEText(R.id.reserve_info, row.getString("ReserveInfo"));
		}
		if (TextUtils.isEmpty(row.getString("SuitableNumber"))) {
			hide(R.id.suitable_number_layout);
		} else {
			setEText(R.id.suitable_number,
					row.getString("SuitableNumber") + "人");
		}
		if (TextUtils.isEmpty(row.getString("SuitableCrowd"))) {
			hide(R.id.suitable_crowed_layout);
		} else {
			setEText(R.id.suitable_crowed, row.getString("SuitableCrowd"));
		}
		if (TextUtils.isEmpty(row.getString("RulesRemind"))) {
			hide(R.id.rules_remind_layout);
		} else {
			setEText(R.id.rules_remind, row.getString("RulesRemind"));
		}
		if (TextUtils.isEmpty(row.getString("ShopServices"))) {
			hide(R.id.shop_services_layout);
		} else {
			setEText(R.id.shop_services, row.getString("ShopServices"));
		}
		if (TextUtils.isEmpty(row.getString("WarmPrompt"))) {
			hide(R.id.warm_prompt_layout);
		} else {
			setEText(R.id.warm_prompt, row.getString("WarmPrompt"));
		}
		// Reads back the texts written above, so the whole tips block is hidden only when all
		// seven fields ended up empty.
		if (getEText(R.id.effect_days).isEmpty()
				&& getEText(R.id.reserve_info).isEmpty()
				&& getEText(R.id.suitable_number).isEmpty()
				&& getEText(R.id.suitable_crowed).isEmpty()
				&& getEText(R.id.rules_remind).isEmpty()
				&& getEText(R.id.shop_services).isEmpty()
				&& getEText(R.id.warm_prompt).isEmpty()) {
			hide(R.id.buy_tips_layout);
		}
		// Logged-out users keep the unchecked state set in onCreate.
		if (((MyBiz) biz).isLogin()) {
			if (row.getBoolean("IsCollect")) {
				setIsCollect(true);
			} else {
				setIsCollect(false);
			}
		}
	}

	/**
	 * 初始化图片轮播
	 * 
	 * @param data
	 */
	public void initImageBanner(MyData data) {
		// With no images the banner is never configured, and cycleViewPager stays null.
		if (data.size() == 0) {
			hide(R.id.see_more_image);
		} else {
			cycleViewPager = (CycleViewPager) getFragmentManager()
					.findFragmentById(com.obnofen.common.R.id.cycle_viewpager);
			// Names the row key that holds each image's URL; the share action reads the same key.
			cycleViewPager.setPicUrl("ImagePath");
			// A single image has nothing to rotate to, so auto-play, looping and swiping are all
			// turned off.
			if (data.size() == 1) {
				cycleViewPager.setWheel(false);
				cycleViewPager.setCycle(false);
				cycleViewPager.setScrollable(false);
			} else {
				cycleViewPager.setWheel(true);
				cycleViewPager.setCycle(true);
				cycleViewPager.setScrollable(true);
			}
			cycleViewPager.setData(data, this);
			cycleViewPager.setTime(5000);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * 初始化数据列表
	 */
	public void getProducts() {
		// Needs shopId, which is only known after the detail result, so it is called from
		// onPostExecute and not from onCreate.
		ListView producList = (ListView) findViewById(R.id.product_list);
		producList.setOnItemClickListener(this);
		MyData data = new MyData();
		// Each call builds a new empty adapter, so products from an earlier call are dropped.
		producListAdapter = new ProductListAdapter(this, data);
		initList(producList, producListAdapter, GetShopGoods.class);
		MyAsyncTask task = new MyAsyncTask(this, GetShopGoods.class);
		task.run(shopId);
	}

	/**
	 * 初始化数据列表
	 */
	public void getComments() {
		// Sets up the comment list only; the request itself is sent by getCommentList.
		commentList = (ListView) findViewById(R.id.comment_list);
		commentList.addHeaderView(View.inflate(this,
				R.layout.activity_product_detail_top, null));
		commentList.setOnItemClickListener(this);
		MyData data = new MyData();
		commentListAdapter = new CommentListAdapter(this, data);
		// Set to false because these comments belong to goods, not to a club.
		commentListAdapter.isClub = false;
		initList(commentList, commentListAdapter, GetGoodsComment.class);
	}

	public void getCommentList() {
		MyAsyncTask task = new MyAsyncTask(this, GetGoodsComment.class);
		task.run(goodsID);
	}

	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		// Each branch matches an op class that was started with MyAsyncTask; a failure shows the
		// server message as a toast.
		if (clazz == GetGoodsInfo.class) {
			if (result.code == RT.SUCCESS) {
				row = (MyRow) result.obj;
				if (row != null) {
					// Set before getProducts, which sends it as the shop key.
					shopId = row.getString("ShopInfoId");
					show(R.id.top);
					initView(row);
					getProducts();
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (clazz == GetShopGoods.class) {
			if (result.code == RT.SUCCESS) {
				productsData = (MyData) result.obj;
				if (productsData.size() > 0) {
					show(R.id.product_list);
					for (MyRow row : productsData) {
						producListAdapter.add(row);
					}
					// Sizes the list's height from its children after the rows are added.
					UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.product_list));
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (clazz == GetGoodsComment.class) {
			if (result.code == RT.SUCCESS) {
				commentData = (MyData) result.obj;
				if (commentData.size() > 0) {
					show(R.id.comment_layout);
					show(R.id.comment_list);
					for (MyRow row : commentData) {
						commentListAdapter.add(row);
						// This runs on every pass of the loop but ends with the same total, for
						// example "(3)" for three comments.
						setEText(R.id.comment_num, "(" + commentData.size()
								+ ")");
					}
				} else {
					hide(R.id.comment_layout);
					hide(R.id.no_data);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (clazz == PostCollectGoods.class) {
			// A failed collect request puts the checkbox back to unchecked, and a failed cancel
			// puts it back to checked, so the checkbox keeps matching the server state.
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				setIsCollect(true);
			} else {
				UI.showToast(this, result.msg);
				setIsCollect(false);
			}
		} else if (clazz == PostCancelCollect.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_collect_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, R.string.cancel_collect_fail);
				setIsCollect(true);
			}
		} else if (clazz == GetClassByShopID.class) {
			// Opens the class plan with the current shopId only when the server reports success;
			// otherwise the message stays visible for 5000 ms.
			if (result.code == RT.SUCCESS) {
				Intent i = new Intent(this, ClassPlanActivity.class);
				i.putExtra("shopId", shopId);
				startActivity(i);
			} else {
				UI.showToast(this, result.msg, 5000);
			}
		}
	}

	/**
	 * Keeps the icon and the checked state in step; every change of collect state in this class
	 * goes through here.
	 */
	public void setIsCollect(boolean isCollect) {
		if (isCollect) {
			collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
			collect.setChecked(true);
		} else {
			collect.setBackgroundResource(R.drawable.big_ratingbar_white);
			collect.setChecked(false);
		}
	}

	/**
	 * The codes given to checkLogin are the ones that logined dispatches on: 111 to buy, 1111 to
	 * collect, and 112 to write a comment.
	 */
	public void doWork(View view) {

		Intent i;
		switch (view.getId()) {
		case R.id.see_detail:
			i = new Intent(this, ProductIntrosActivity.class);
			Bundle b = new Bundle();
			// The detail activity reads this row under the key "Row" and loads its Description
			// field.
			b.putSerializable("Row", row);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.write_comment:
			biz.checkLogin(112);
			break;
		case R.id.quick_buy:
			biz.checkLogin(111);
			break;
		case R.id.club_address:
			i = new Intent(this, MapActivity.class);
			b = new Bundle();
			b.putSerializable("row", row);
			i.putExtra("isPoint", false);
			i.putExtra("isProduct", true);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.number:
			call(getEText(R.id.number));
			break;
		case R.id.number1:
			call(getEText(R.id.number1));
			break;
		case R.id.class_plan:
			i = new Intent(this, ClassPlanActivity.class);
			i.putExtra("shopId", shopId);
			startActivity(i);
			break;
		case R.id.collect:
			biz.checkLogin(1111);
			break;
		case R.id.share:
			// Nothing to share until the detail row has loaded.
			if (row == null)
				break;
			String url = BC.SHARE_URL;
			String content;
			if (row.getBoolean("IsPromotion")) {
				content = "仅售"
						+ C.nf_a.format(Double.parseDouble(row
								.getString("PromotionPrice"))).replace(",", "")
						+ "元，价值"
						+ C.nf_a.format(
								Double.parseDouble(row.getString("SalePrice")))
								.replace(",", "") + "元的" + row.getString("Name")
						+ "办卡期限" + row.getString("EffectDays") + "天"
						+ row.getString("ReserveInfo");
			} else {
				content = "价值"
						+ C.nf_a.format(
								Double.parseDouble(row.getString("SalePrice")))
								.replace(",", "") + "元的" + row.getString("Name")
						+ "办卡期限" + row.getString("EffectDays") + "天"
						+ row.getString("ReserveInfo");
			}
			// Uses the first banner image as the share picture when there is one. The link is
			// BC.SHARE_URL plus the goods path, for example "...Share/Goods.aspx?goodsID=42" for
			// goods 42.
			if (goodsImagesData.size() > 0) {
				((MyBiz) biz).shareShow(
						row.getString("Name"),
						content,
						goodsImagesData.get(0).getString("ImagePath"),
						url + "Share/Goods.aspx?goodsID=" + goodsID);
			} else {
				((MyBiz) biz).shareShow(row.getString("Name"), content, "", url
						+ "Share/Goods.aspx?goodsID=" + goodsID);
			}
			break;
		case R.id.IsCoach:
			i = new Intent(this, CoachDetailActivity.class);
			// The clicked view's tag holds the comment's adapter position as an Integer.
			i.putExtra("coachID",
					commentListAdapter.getItem((Integer) view.getTag()).getInt("MemberID"));
			i.putExtra("shopId", shopId);
			startActivity(i);
			break;
		}
	}

	@Override
	public void logined(int type) {
		super.logined(type);
		if (type == 111) {
			Intent i = new Intent(this, CreateOrderActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("row", row);
			i.putExtra("goodsID", goodsID);
			i.putExtras(b);
			startActivity(i);
		} else if (type == 1111) {
			// When a click reaches here, the CheckBox has already switched state, so checked means
			// the user wants to collect and unchecked means cancel.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();
			if (iscollect) {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCollectGoods.class, true);
				task.run(goodsID, goodsName);
			} else {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCancelCollect.class, true);
				task.run(goodsID, 3);
			}
		} else {
			// Handles every other code, including 112 from the write-comment button.
			Intent i = new Intent(this, WriteCommentActivity.class);
			i.putExtra("clubName", getEText(R.id.club_name));
			i.putExtra("isClub", true);
			startActivity(i);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent i;
		// The list has a header view, and for the header this returns null, which the null check
		// below skips.
		MyRow item = (MyRow) parent.getItemAtPosition(position);
		switch (parent.getId()) {
		case R.id.comment_list:
			// Only comments written by coaches lead anywhere: to that coach's detail page.
			if (item != null && item.getBoolean("IsCoach")) {
				i = new Intent(this, CoachDetailActivity.class);
				i.putExtra("coachID", item.getInt("MemberID"));
				i.putExtra("shopId", shopId);
				startActivity(i);
			}
			break;
		}
	}

	@Override
	public void onImageClick(MyRow row, int position, View view) {
		Bundle b = new Bundle();
		Intent intent = new Intent(ProductDetailActivity.this,
				ClubDetailImagesActivity.class);
		b.putSerializable("imageData", goodsImagesData);
		intent.putExtras(b);
		intent.putExtra("isClub", false);
		startActivity(intent);
	}
}
