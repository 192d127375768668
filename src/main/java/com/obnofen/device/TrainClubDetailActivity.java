/*
 * Shows one training club's details: onCreate takes the shop ID from the intent's "Row" extra and
 * sets up pull-to-refresh, and the GetShopInfo result stores the shop in row and passes it to
 * initView, which fills the banner, products, coaches and comments. Actions that need an account
 * call biz.checkLogin with a code from 115 to 119. logined(what) sends the request that matches
 * each code, and onPostExecute handles each reply by updating the collect box or reloading the
 * shop. The row, commentData, coachData, imagesData and phoneDa fields are set by initView and
 * read later by the click handlers, so those handlers depend on a load having finished.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.obnofen.device.op.GetClassByShopID;
import com.obnofen.device.op.GetCoachDetail;
import com.obnofen.device.op.GetShopInfo;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCancelPraise;
import com.obnofen.device.op.PostCoachPraise;
import com.obnofen.device.op.PostCollectShop;
import com.obnofen.device.op.PostShopCommentPraise;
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
 * 培训俱乐部详情页
 * 
 */
public class TrainClubDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CycleViewPager.ImageCycleViewListener {
	private MyRow coachItem;
	/**
	 * Set in doWork from the praise button's tag, before checkLogin(119). logined reads its
	 * IsPraise and ID to choose between praising the comment and cancelling the praise.
	 */
	private MyRow commentItem;
	public CycleViewPager cycleViewPager;
	private MyData productData;
	private ListView commentList;
	private GridView grid;
	private CheckBox collect;
	private ProductListAdapter producListAdapter;
	private CommentListAdapter commentListAdapter;
	private MyData coachData;

	/**
	 * Contact phone rows from the last shop load. The first two are shown, and the first is also
	 * put into the share text.
	 */
	private MyData phoneDa;
	private TeacherGridListAdapter adapter;

	private MyData commentData;

	private MyData imagesData;
	/**
	 * Last shop row returned by GetShopInfo, and null until the first successful load. Code 116,
	 * the address action and the share action all read it.
	 */
	private MyRow row;

	/**
	 * Taken from the intent row's "ID" and passed to every request and to every child screen.
	 */
	private int shopId;

	/**
	 * True while the coach grid shows all rows; false while it is folded to one row. itemSum is
	 * the number of rows used for the grid height.
	 */
	private boolean isUp = false;
	private int itemSum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_club_detail);
		commentList = (ListView) findViewById(R.id.comment_list);
		// The whole club section is a header of the comment list, so everything scrolls as one
		// list. For that header position getItemAtPosition returns null, which is why onItemClick
		// checks for null.
		commentList.addHeaderView(View.inflate(this,
				R.layout.activity_train_club_detail_top, null));

		MyData data = new MyData();
		// The adapter starts empty; getComments clears and refills it on each load.
		commentListAdapter = new CommentListAdapter(this, data);
		commentListAdapter.isClub = true;
		commentList.setOnItemClickListener(TrainClubDetailActivity.this);
		commentList.setAdapter(commentListAdapter);

		collect = (CheckBox) findViewById(R.id.collect);
		// Stays unchecked until initView reads IsCollect for a logged-in user.
		setIsCollect(false);

		View view = findViewById(R.id.cycle_layout);
		// The banner height is half the screen width, for a 2:1 ratio. For example, a 1080 px wide
		// screen gives 540 px.
		int vheight = screen.getWidth() / 2;
		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, vheight);
		view.setLayoutParams(param2);

		Bundle b = this.getIntent().getExtras();
		MyRow row = U.getRow(b, "Row");
		shopId = row.getInt("ID");

		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) this
				.findViewById(R.id.view_pager_ptr_frame);

		// 启用水平移动的时候, 下拉刷新不启动
		swipeRefreshLayout.disableWhenHorizontalMove(true);

		final CustomPtrHeader header = new CustomPtrHeader(this);

		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,
					final View content, final View header) {
				// A pull starts a refresh only when the content can move down, which in practice
				// means the list is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				refreshData(true, GetShopInfo.class);

				// The spinner closes after a fixed 1800 ms, whether or not the request has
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

	/*
	 * 登录后的回调：收藏、申请教练、评论、点赞
	 */
	@Override
	public void logined(int what) {
		super.logined(what);
		if (what == 115) {
			// The tap has already toggled the box, so checked means "collect", which sends the
			// club name, and unchecked means "cancel", which sends shopId and 2.
			boolean iscollect = ((CheckBox) findViewById(R.id.collect))
					.isChecked();
			if (iscollect) {
				MyAsyncTask task = new MyAsyncTask(this, PostCollectShop.class,
						true);
				task.run(shopId, this.getEText(R.id.club_name));
			} else {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCancelCollect.class, true);
				task.run(shopId, 2);
			}
		}

		else if (what == 116) {
			// Code 116 needs a loaded row. An earlier application only shows a 5-second notice;
			// otherwise the member's coach detail is fetched, and onPostExecute then opens the
			// application screen.
			if (row == null)
				return;
			if (row.getBoolean("IsApplyCoach")) {
				UI.showToast(this, "您已申请该商家教练，请等待审核！", 5000);
			} else {
				MyAsyncTask task = new MyAsyncTask(this, GetCoachDetail.class);
				task.run(BC.session.m.ID);
			}
		}

		else if (what == 117) {
			// The written comment appears after return because onResume reloads the shop.
			Intent i = new Intent(this, WriteCommentActivity.class);
			i.putExtra("clubName", this.getEText(R.id.club_name));
			i.putExtra("shopId", shopId);
			i.putExtra("isClub", true);
			startActivityForResult(i, 1002);

		} else if (what == 118) {
			if (coachItem.getBoolean("IsPraise")) {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCancelPraise.class, true);
				task.run(coachItem.getString("CoachsID"));
			} else {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCoachPraise.class, true);
				task.run(coachItem.getString("CoachsID"));
			}
		} else if (what == 119) {
			// Cancelling uses the same PostCancelPraise as coaches, but with the comment's ID.
			if (commentItem.getBoolean("IsPraise")) {
				MyAsyncTask task = new MyAsyncTask(this,
						PostCancelPraise.class, true);
				task.run(commentItem.getString("ID"));
			} else {
				MyAsyncTask task = new MyAsyncTask(this,
						PostShopCommentPraise.class, true);
				task.run(commentItem.getString("ID"));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate starts no load, so this call does the first load and also reloads each time the
		// user comes back to this screen.
		refreshData(true, GetShopInfo.class);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		MyAsyncTask task = new MyAsyncTask(this, GetShopInfo.class);
		task.run(shopId);
	}

	/*
	 * 俱乐部的展示页值设置类
	 */
	private void initView(MyRow row) {
		this.setHeaderTitle(row.getString("Name"));
		this.setEText(R.id.club_name, row.getString("Name"));
		// size() is called on each of these lists without a null check, so the shop row must carry
		// Images, ContactPhone, Goods, Coachs and Comment.
		imagesData = (MyData) row.get("Images");
		initImageBanner(imagesData);
		if (row.getBoolean("IsPromotion")) {
			this.show(R.id.cu_image);
		}
		// Grouping commas are removed from the formatted distance before the unit is added, so a
		// formatted "1,250" shows as "1250".
		setEText(
				R.id.limit,
				C.nf_a.format(Double.parseDouble(row.getString("Distance")))
						.replace(",", "") + this.getString(R.string.kynomiter));
		
		RatingBar ratingBar = (RatingBar) this.findViewById(R.id.ratingbar);
		// An empty Score gives zero stars and "0.0分". Otherwise the same string drives both the
		// stars, as a float, and the text, through nf_s.
		if (TextUtils.isEmpty(row.getString("Score"))) {
			ratingBar.setRating(0);
			setEText(R.id.rating,  "0.0分");
		} else {
			ratingBar.setRating(Float.parseFloat(row.getString("Score")));
			setEText(R.id.rating, C.nf_s.format(Double.parseDouble(row
					.getString("Score"))) + "分");
		}
		setEText(R.id.address, row.getString("Address"));
		phoneDa = (MyData) row.get("ContactPhone");
		// At most two numbers are shown, and any further rows are ignored.
		if (phoneDa.size() > 0) {
			setEText(R.id.number, phoneDa.get(0).getString("ContactPhone"));
		}
		if (phoneDa.size() > 1) {
			setEText(R.id.number1, phoneDa.get(1).getString("ContactPhone"));
		}
		productData = (MyData) row.get("Goods");
		coachData = (MyData) row.get("Coachs");
		commentData = (MyData) row.get("Comment");

		getProducts(productData);
		getTeachers(coachData);
		getComments(commentData);
		// The collect state and the become-teacher entry are only updated for a logged-in user.
		if (((MyBiz) biz).isLogin()) {
			if (row.getBoolean("IsCollect")) {
				setIsCollect(true);
			} else {
				setIsCollect(false);

			}
			// 当前用户已是该商家教练时隐藏"成为教练"入口
			for (MyRow coachRow : coachData) {
				// The entry is shown for each non-matching coach until a match hides it and leaves
				// initView. With no coaches, its visibility is left as it was.
				if (coachRow.getString("ID").equals(BC.session.m.ID)) {
					this.hide(R.id.become_teacher);
					return;
				} else {
					this.show(R.id.become_teacher);
				}
			}
		}
	}

	/*
	 * 俱乐部详情页，轮播图设置
	 */
	public void initImageBanner(MyData imageUrls) {
		if (imageUrls.size() == 0) {
			// A height of 0 collapses the banner area, and the pager is never set up.
			View view = findViewById(R.id.cycle_layout);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 0);
			view.setLayoutParams(lp);

		} else {
			cycleViewPager = (CycleViewPager) getFragmentManager()
					.findFragmentById(com.obnofen.common.R.id.cycle_viewpager);

			// baseImageUrl is a static field of C, so this change stays in place for any other
			// code that reads it.
			C.baseImageUrl = "";
			cycleViewPager.setPicUrl("ImagePath");
			// With one image, wheeling, cycling and scrolling are all turned off. With two or
			// more, all three are on.
			if (imageUrls.size() == 1) {
				cycleViewPager.setWheel(false);
				cycleViewPager.setCycle(false);
				cycleViewPager.setScrollable(false);

			} else {
				cycleViewPager.setWheel(true);
				cycleViewPager.setCycle(true);
				cycleViewPager.setScrollable(true);
			}
			cycleViewPager.setData(imageUrls, this);
			// 设置轮播
			cycleViewPager.setTime(5000);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/*
	 * 评论列表数据的装配
	 */
	public void getComments(MyData comments) {
		// 0×0 layout params hide the section while keeping it in the layout. The other branch
		// restores full width and wrapped height.
		if (comments.size() == 0) {
			View view = findViewById(R.id.comment_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, 0);
			view.setLayoutParams(layoutParams);

		} else {
			View view = findViewById(R.id.comment_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			setEText(R.id.comment_num, "(" + comments.size() + ")");

			if (commentListAdapter != null) {
				// The adapter created in onCreate is reused, so it is cleared first to keep
				// comments from doubling on each reload.
				commentListAdapter.clear();
			}

			for (MyRow ro : comments) {
				commentListAdapter.add(ro);

			}
			commentListAdapter.notifyDataSetChanged();

		}
	}

	/*
	 * 主营项目数据的装配
	 */
	public void getProducts(MyData productData) {
		if (productData.size() == 0) {
			View view = findViewById(R.id.product_list_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, 0);
			view.setLayoutParams(layoutParams);
		} else {
			View view = findViewById(R.id.product_list_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);

			ListView producList = (ListView) findViewById(R.id.product_list);
			producList.setOnItemClickListener(this);
			// A new adapter is built on each load, so the list always shows the latest goods.
			producListAdapter = new ProductListAdapter(this, productData);
			producListAdapter.fromClub = true;
			producList.setAdapter(producListAdapter);
			producListAdapter.notifyDataSetChanged();
			// The list sits inside the comment list's header, so its height is set from its rows
			// to show every product.
			UI.setListViewHeightBasedOnChildren(producList);
		}

	}

	/*
	 * 俱乐部教练展示类
	 */
	public void getTeachers(MyData teacherData) {
		if (teacherData.size() == 0) {
			this.hide(R.id.coach_layout);
		} else {
			this.show(R.id.coach_layout);
			setEText(R.id.teacher_num, "(" + teacherData.size() + ")");
			grid = (GridView) findViewById(R.id.coach_list);
			adapter = new TeacherGridListAdapter(this, teacherData);
			grid.setOnItemClickListener(this);
			grid.setAdapter(adapter);
			setListViewHeightBasedOnChildren(grid, 4);
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		// 获取培训机构信息结果回调
		if (op == GetShopInfo.class) {
			if (result.code == RT.SUCCESS) {
				// The field is replaced only on success. A null obj leaves the old row and the top
				// section as they were.
				row = (MyRow) result.obj;
				if (row != null) {
					this.show(R.id.top);
					initView(row);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// 收藏培训机构结果回调
		else if (op == PostCollectShop.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				// On failure the box is set back, undoing the toggle the user's tap made.
				setIsCollect(true);
			} else {
				setIsCollect(false);
				UI.showToast(this, result.msg);
			}
		}
		// 取消收藏结果回调
		else if (op == PostCancelCollect.class) {
			if (result.code == RT.SUCCESS) {
				setIsCollect(false);
				UI.showToast(this, R.string.cancel_collect_succ);
			} else {
				setIsCollect(true);
				UI.showToast(this, result.msg);
			}
		}
		// 评论点赞结果回调
		else if (op == PostShopCommentPraise.class) {
			// Each praise change reloads the shop, so IsPraise and the counts come back from the
			// server.
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				refreshData(true, GetShopInfo.class);
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// 教练点赞结果回调
		else if (op == PostCoachPraise.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				refreshData(true, GetShopInfo.class);
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// 取消点赞结果回调
		else if (op == PostCancelPraise.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_praise_succ);
				refreshData(true, GetShopInfo.class);
			} else {
				UI.showToast(this, result.msg);
			}
		}
		// 获取教练信息后进入申请教练页
		else if (op == GetCoachDetail.class) {
			// The application screen opens in every branch. When the member's coach row is missing
			// or the request fails, an empty row and empty lists are sent, so the next screen
			// always gets Row, imageData and certData.
			Intent i = new Intent(this, ApplyToCoachActivity.class);
			Bundle b = new Bundle();
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				if (row != null) {
					b.putSerializable("Row", row);
					b.putSerializable("imageData", (MyData) row.get("coachimgs"));
					b.putSerializable("certData",
							(MyData) row.get("coachCertificate"));

					i.putExtra("from", "clubInfo");
					i.putExtra("ShopId", shopId);
					i.putExtras(b);

					startActivity(i);
				} else {
					b.putSerializable("Row", new MyRow());
					b.putSerializable("imageData", new MyData());
					b.putSerializable("certData", new MyData());
					i.putExtra("from", "clubInfo");
					i.putExtra("ShopId", shopId);
					i.putExtras(b);

					startActivity(i);
				}
			} else {
				UI.showToast(this, result.msg, 5000);
				b.putSerializable("Row", new MyRow());
				b.putSerializable("imageData", new MyData());
				b.putSerializable("certData", new MyData());
				i.putExtra("from", "clubInfo");
				i.putExtra("ShopId", shopId);
				i.putExtras(b);
				startActivity(i);
			}

		}
		// 课程结果回调
		else if (op == GetClassByShopID.class) {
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
	 * The background and the checked state always change together, so logined's isChecked()
	 * reflects the last state set.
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

	public void doWork(View v) {
		switch (v.getId()) {
		// 点赞
		case R.id.praise_layout:
			// The view's tag holds the comment's index in commentData, as an Integer.
			commentItem = commentData.get((Integer) v.getTag());
			biz.checkLogin(119);
			break;

		// 我要评论
		case R.id.write_comment:
			biz.checkLogin(117);
			break;

		// 地址
		case R.id.club_address:
			Intent i = new Intent(this, MapActivity.class);
			Bundle b = new Bundle();
			// This passes the whole shop row, which is null until a load has finished.
			b.putSerializable("row", row);
			i.putExtra("isPoint", false);
			i.putExtra("isProduct", false);
			i.putExtras(b);
			this.startActivity(i);
			break;

		case R.id.number:
			// 拨号
			call(this.getEText(R.id.number));
			break;

		case R.id.number1:
			// 拨号
			call(this.getEText(R.id.number1));
			break;
		// 课程计划
		case R.id.class_plan:
			Intent intent = new Intent(this, ClassPlanActivity.class);
			// shopId is sent as a String here, while the other screens get it as an int extra.
			intent.putExtra("shopId", String.valueOf(shopId));
			startActivity(intent);
			break;
		// 商家介绍
		case R.id.jieshao:
			Intent in = new Intent(this, ProducterDetailActivity.class);
			in.putExtra("shopId", shopId);
			startActivity(in);
			break;
		// 申请成为该商家的教练
		case R.id.become_teacher:
			biz.checkLogin(116);
			break;

		// 教练箭头，点击时教练列表在一行展示和全部展示之间切换
		case R.id.coach_arrow:

			ImageView img = (ImageView) findViewById(R.id.coach_arrow);
			// 折叠 (收)
			if (isUp) {
				img.setImageResource(R.drawable.arrow_bottom);
				itemSum = 1;
				ViewGroup.LayoutParams layout = grid.getLayoutParams();
				// Both heights are measured from item 0. The arrow sits inside coach_layout, which
				// is only shown when at least one coach exists.
				View listItem = adapter.getView(0, null, grid);
				listItem.measure(0, 0);
				layout.height = (itemSum * listItem.getMeasuredHeight());
				grid.setLayoutParams(layout);
				isUp = false;
			}

			// 展开
			else {
				img.setImageResource(R.drawable.arrow_top);
				// 计算教练列表（按3列）所占行数
				itemSum = coachData.size() / 3;
				if (coachData.size() % 3 > 0)
					itemSum++;
				ViewGroup.LayoutParams layout = grid.getLayoutParams();
				View listItem = adapter.getView(0, null, grid);
				listItem.measure(0, 0);
				layout.height = (itemSum * listItem.getMeasuredHeight()) + 10;
				grid.setLayoutParams(layout);
				isUp = true;
			}

			break;

		case R.id.collect:
			// 收藏
			biz.checkLogin(115);
			break;

		case R.id.share:
			// 分享
			if (row == null)
				break;
			String url = BC.SHARE_URL;
			// The share image is the first banner path, or "" when there is none. The text is the
			// address plus the first phone, joined by a newline only in the branch that has an
			// image. The link is BC.SHARE_URL + "Share/shop.aspx?shopId=" + shopId.
			if (imagesData.size() > 0) {
				if (phoneDa.size() > 0) {
					((MyBiz) biz).shareShow(
							row.getString("Name"),
							row.getString("Address") + "\n"
									+ phoneDa.get(0).getString("ContactPhone"),
							imagesData.get(0).getString("ImagePath"), url
									+ "Share/shop.aspx?shopId=" + shopId);
				} else {
					((MyBiz) biz).shareShow(row.getString("Name"),
							row.getString("Address"), imagesData.get(0)
									.getString("ImagePath"), url
									+ "Share/shop.aspx?shopId=" + shopId);
				}
			} else if (phoneDa.size() > 0) {
				((MyBiz) biz).shareShow(
						row.getString("Name"),
						row.getString("Address")
								+ phoneDa.get(0).getString("ContactPhone"), "",
						url + "Share/shop.aspx?shopId=" + shopId);
			} else {
				((MyBiz) biz).shareShow(row.getString("Name"),
						row.getString("Address"), "", url
								+ "Share/shop.aspx?shopId=" + shopId);
			}
			break;
		// 去该教练详情
		case R.id.IsCoach:
			Intent coachIntent = new Intent(this, CoachDetailActivity.class);

			// As with praise, the tag is an index into commentData; that comment's MemberID is
			// opened as the coach.
			coachIntent.putExtra("coachID", commentData.get(
					(Integer) v.getTag()).getInt("MemberID"));

			coachIntent.putExtra("shopId", shopId);
			startActivity(coachIntent);
			break;
		default:
			break;
		}
	}

	/*
	 * 各列表Item 点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		Bundle b = new Bundle();
		switch (parent.getId()) {
		case R.id.comment_list:
			// A null r is the header row; only comments flagged IsCoach open a coach page.
			if (r != null && r.getBoolean("IsCoach")) {
				Intent i = new Intent(this, CoachDetailActivity.class);
				i.putExtra("coachID", r.getInt("MemberID"));
				i.putExtra("shopId", shopId);
				startActivity(i);
			}
			break;
		// 打开商品详细页
		case R.id.product_list:
			Intent i = new Intent(this, ProductDetailActivity.class);
			// The product row is changed in place by adding ShopID as a string before it is passed
			// on.
			r.put("ShopID",shopId+"");
			b.putSerializable("Row", r);
			i.putExtras(b);
			startActivity(i);
			break;
		// 打开教练详情页
		case R.id.coach_list:
			Intent coachIntent = new Intent(this, CoachDetailActivity.class);

			// Grid rows carry the coach's own ID, while comment rows use MemberID.
			coachIntent.putExtra("coachID", r.getInt("ID"));

			coachIntent.putExtra("shopId", shopId);
			startActivity(coachIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onImageClick(MyRow info, int position, View imageView) {
		Bundle b = new Bundle();
		// 图片浏览页跳转
		Intent i = new Intent(this, ClubDetailImagesActivity.class);
		// The viewer always gets the full image list; the tapped info and position are not used.
		b.putSerializable("imageData", imagesData);
		i.putExtras(b);
		i.putExtra("isClub", true);
		startActivity(i);
	}

}
