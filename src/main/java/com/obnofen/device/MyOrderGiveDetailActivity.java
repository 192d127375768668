/*
 * Shows the gift details of one order. GetMyGivedDetail is run for the OrderID in the "Row" extra,
 * and onPostExecute renders the result. initView fills the header from the returned row and from
 * the session member's portrait and nickname, then calls getList for a fresh adapter.
 * onPostExecute fills that adapter with the GivePerson rows. Pull-to-refresh calls the base
 * refreshData(true, GetMyGivedDetail.class) and closes the header after 1800 ms.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnofen.device.op.GetMyGivedDetail;
import com.obnofen.domain.BC;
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

public class MyOrderGiveDetailActivity extends BaseActivity {

	/**
	 * id is the order id sent to the fetch. clubImg is kept from the extras because the image is
	 * never read from the fetch result.
	 */
	private String id, clubImg;
	private OrderGiveAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_detail_layout);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setEText(R.id.header_title, getString(R.string.give_detail));
		Bundle b = getIntent().getExtras();
		MyRow r = U.getRow(b, "Row");
		id = r.getString("OrderID");
		clubImg = r.getString("Img");
		// The fetch starts before any adapter exists; the adapter is only created when a result
		// arrives, inside initView.
		refreshData();
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(
				MyOrderGiveDetailActivity.this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData(true, GetMyGivedDetail.class);
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}
		});
	}

	@Override
	public void refreshData() {
		super.refreshData();
		new MyAsyncTask(MyOrderGiveDetailActivity.this, GetMyGivedDetail.class)
				.run(id);
	}

	/**
	 * Called on every successful fetch, so each refresh swaps in a new empty adapter instead of
	 * appending to the old rows.
	 */
	public void getList() {
		MyData data = new MyData();
		adapter = new OrderGiveAdapter(this, data);
		ListView lv = (ListView) findViewById(R.id.friend_listView);
		lv.setAdapter(adapter);
	}

	private void initView(MyRow row) {
		setImage(R.id.member_image, BC.session.m.HeadPortrait,
				R.drawable.defult_member);
		setEText(R.id.card_name, row.getString("GoodsName"));
		setEText(R.id.order_price, row.getString("GivePrice"));
		setEText(R.id.number, row.getString("GiveCount") + "个");
		setImage(R.id.club_image, clubImg, R.drawable.default_club);
		// The title is built as nickname, the give_detail_title text, then received over given
		// counts. For example, RecCount 2 and GiveCount 5 give "2/5" followed by order_uint.
		setEText(R.id.detail_title, BC.session.m.NickName
				+ getString(R.string.give_detail_title)
				+ row.getInt("RecCount") + "/" + row.getInt("GiveCount")
				+ getString(R.string.order_uint));
		setEText(R.id.give_content, row.getString("showmsg"));
		getList();
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMyGivedDetail.class) {
			if (result.code == RT.SUCCESS) {
				MyRow row = (MyRow) result.obj;
				initView(row);
				// This must come after initView, which creates the adapter these rows are added
				// to.
				MyData data = (MyData) row.get("GivePerson");
				if (data.size() > 0) {
					show(R.id.give_friend_layout);
					for (MyRow r : data) {
						adapter.add(r);
					}
					UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.friend_listView));
				} else {
					hide(R.id.give_friend_layout);
				}
			} else {
				// On failure the friend list is hidden and the server message is shown.
				hide(R.id.give_friend_layout);
				UI.showToast(this, result.msg);
			}
		}
	}
}
