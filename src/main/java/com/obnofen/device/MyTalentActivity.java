/*
 * Two-tab screen over the user's resumes. On the default tab (isRecruit false) GetMyResumeList
 * fills a TalentListAdapter. On the out_record tab, GetMyResumeList and GetSendScondList both run,
 * the second filling a TalentJobAdapter while the first only supplies resume titles for the
 * picker. Every server call goes through MyAsyncTask and returns to onPostExecute, which branches
 * on the op class; successful delete, visibility and refresh posts fall back to the resume tab
 * state and reload. Rows ticked with the choose checkbox gather in tadata, and put_talent then
 * offers a resume picker whose choice is sent by listSelected.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obnofen.device.op.GetMyResumeList;
import com.obnofen.device.op.GetSendScondList;
import com.obnofen.device.op.PostDeleteResumeInfo;
import com.obnofen.device.op.PostRefreshResumeInfo;
import com.obnofen.device.op.PostSendResume;
import com.obnofen.device.op.PostSetIsOpen;
import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.PutTalentInfo;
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

public class MyTalentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * The two tab ids whose colors setClickColor toggles.
	 */
	private int[] clickTextId;
	private ListView talent_list;
	private MyData data;
	/**
	 * Rows ticked with the choose checkbox. They are cleared on switching to the out_record tab
	 * and sent by listSelected.
	 */
	private MyData tadata;
	/**
	 * Titles of the loaded resumes plus one trailing slot that put_talent fills with the add
	 * entry.
	 */
	private String[] talents;
	/**
	 * Resume rows from the last successful non-empty GetMyResumeList. listSelected indexes it, so
	 * talents[i] must match talentsDa row i.
	 */
	private MyData talentsDa;
	private String jobType;
	/**
	 * Static, so it is shared by every instance. It holds the lastItem value at which a page
	 * request last fired, so repeated scroll events at the same end of the list do not request
	 * twice.
	 */
	private static int preLast;
	private TalentListAdapter talentAdapter;
	private TalentJobAdapter adapter;
	private int pos;
	/**
	 * Paging criteria passed to each list op. The scroll listener advances PageIndex, and an empty
	 * GetSendScondList result resets it to 0.
	 */
	private Criteria criteria;
	private boolean isRecruit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytalent);
		setHeaderTitle(R.string.my_talent);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		criteria = new Criteria();
		tadata = new MyData();
		talent_list = (ListView) findViewById(R.id.talent_list);
		talent_list.setOnItemClickListener(this);
		addEmptyView(talent_list);
		// The empty view stays hidden until a load reports no rows or fails.
		hide(com.obnofen.common.R.id.emptyview);
		clickTextId = new int[] { R.id.my_talent, R.id.out_record };
		final RadioGroup group = (RadioGroup) findViewById(R.id.type_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both tabs start from fresh criteria; only out_record also drops the ticked rows
				// in tadata.
				if (checkedId == R.id.out_record) {
					criteria = new Criteria();
					tadata = new MyData();
					isRecruit = true;
				} else {
					criteria = new Criteria();
					isRecruit = false;
					hide(R.id.put_talent);
				}
				setClickColor(checkedId, clickTextId);
				clearData();
				if (talentAdapter != null) {
					talentAdapter.clear();
				}
				if (adapter != null) {
					adapter.clear();
				}
				hide(com.obnofen.common.R.id.emptyview);
				refreshData();
			}
		});
		if (isRecruit && talent_list.getChildCount() != 0) {
			talent_list.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// For example, with firstVisibleItem 10 and 5 visible, lastItem is 15. If
					// totalItemCount is 15 and preLast is not 15, PageIndex goes up by one and
					// preLast becomes 15, so no further request fires until the total grows.
					int lastItem = firstVisibleItem + visibleItemCount;
					// load the next page once the end of the list is reached
					if (lastItem == totalItemCount
							&& preLast != lastItem) {
						criteria.PageIndex++;
						refreshData();
						preLast = lastItem;
					}
					specificOnScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			});
		}
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);
		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				clearData();
				refreshData();
				// The header is closed after a fixed 1800 ms, whether or not the reload has
				// returned.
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
				// Pull is allowed only when the list cannot scroll further up, that is when it
				// sits at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume. This is what refreshes the list after returning from
		// AddTalentActivity, since onActivityResult only delegates.
		clearData();
		refreshData();
	}

	@SuppressLint("ResourceAsColor")
	public void setClickColor(int clickid, int[] clickTextId) {
		for (int i = 0; i < clickTextId.length; i++) {
			if (clickid == clickTextId[i]) {
				setEColor(clickid, com.obnofen.common.R.color.white);
			} else {
				setEColor(clickTextId[i], R.color.tab_title);
			}
		}

	}

	public void clearData() {
		if (talentAdapter != null) {
			talentAdapter.clear();
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// On the recruit tab both ops get the same criteria instance, and each result is handled
		// on its own in onPostExecute.
		if (isRecruit) {
			MyAsyncTask task1 = new MyAsyncTask(this, GetMyResumeList.class);
			task1.run(criteria);
			MyAsyncTask task2 = new MyAsyncTask(this, GetSendScondList.class);
			task2.run(criteria);
		} else {
			MyAsyncTask task = new MyAsyncTask(this, GetMyResumeList.class);
			task.run(criteria);
		}
	}

	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetMyResumeList.class) {
			if (result.code == RT.SUCCESS) {
				// On the recruit tab this result is not shown; it only rebuilds talents and
				// talentsDa for the resume picker.
				data = (MyData) result.obj;
				talentsDa = (MyData) result.obj;
				if (data.size() > 0) {
					if (!isRecruit) {
						hide(com.obnofen.common.R.id.emptyview);
						talentAdapter = new TalentListAdapter(this,
								R.layout.item_talent_resume_list, data);
						talent_list.setAdapter(talentAdapter);
						talentAdapter.notifyDataSetChanged();
					}
					// One slot larger than the list. With 3 resumes, talents has length 4: titles
					// (key "Tittle") at 0 to 2, and index 3 is left for put_talent to fill.
					talents = new String[talentsDa.size() + 1];
					for (int i = 0; i < data.size(); i++) {
						talents[i] = data.get(i).getString("Tittle");
					}
				} else if (!isRecruit) {
					show(com.obnofen.common.R.id.emptyview);
				}

			} else {
				show(com.obnofen.common.R.id.emptyview);
				UI.showToast(this, result.msg);
			}
		} else if (op == GetSendScondList.class) {
			if (result.code == RT.SUCCESS) {
				data = (MyData) result.obj;
				if (data.size() > 0) {
					hide(R.id.put_talent);
					hide(com.obnofen.common.R.id.emptyview);
					adapter = new TalentJobAdapter(this, R.layout.item_job_list,
							data);
					talent_list.setAdapter(adapter);
				} else {
					// An empty page resets paging to the first page and hides the put_talent
					// button.
					criteria.PageIndex = 0;
					hide(R.id.put_talent);
					show(com.obnofen.common.R.id.emptyview);
					hide(R.layout.list_footer);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {

				UI.showToast(this, result.msg);
			}
		} else if (op == PostDeleteResumeInfo.class) {
			if (result.code == RT.SUCCESS) {
				// isRecruit is set false so the reload runs only GetMyResumeList. The same applies
				// after PostSetIsOpen and PostRefreshResumeInfo succeed.
				isRecruit = false;
				clearData();
				refreshData();
			} else {

				UI.showToast(this, result.msg);
			}
		} else if (op == PostSetIsOpen.class) {
			if (result.code == RT.SUCCESS) {
				isRecruit = false;
				clearData();
				refreshData();
			} else {

				UI.showToast(this, result.msg);
			}
		} else if (op == PostRefreshResumeInfo.class) {
			if (result.code == RT.SUCCESS) {
				isRecruit = false;
				clearData();
				refreshData();
			} else {

				UI.showToast(this, result.msg);
			}
		} else if (op == PostSendResume.class) {
			if (result.code == RT.SUCCESS) {
				// result.obj is a Boolean here. The success toast reports how many rows are in
				// tadata.
				boolean isput = (Boolean) result.obj;
				if (isput) {
					UI.showToast(
							this,
							String.format(getString(R.string.put_tanlent_succ),
									tadata.size()));
				} else {

					UI.showToast(this, result.msg);
				}
			} else {
				UI.showToast(this, result.msg);
			}
		}
	}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.new_talent:
			Intent i = new Intent(this, AddTalentActivity.class);
			i.putExtra("From", "");
			// Request code 123 is not handled in onActivityResult; the list reloads through
			// onResume.
			startActivityForResult(i, 123);
			break;
		case R.id.put_talent:
			// Sending needs at least one ticked row in tadata.
			if (tadata.size() == 0) {
				UI.showDialog(this, getString(R.string.prompt), "请选择要投递的简历!",
						0);
			} else {
				// Writes the add entry into the spare last slot. Only a zero-length talents array
				// gets replaced by a one-element array.
				if (talents.length > 0) {
					talents[talents.length - 1] = "+新增简历";
				} else {
					talents = new String[1];
					talents[0] = "+新增简历";
				}

				showListDialog(view, R.string.choice_talent, talents, null);
			}
			break;
		case R.id.modify_layout:
			// The modify, delete, baomi and refresh views carry the row position as an Integer tag
			// into data. The choose checkbox instead carries the MyRow itself.
			MyRow r = data.get((Integer) view.getTag());
			Intent i1 = new Intent(this, AddTalentActivity.class);
			i1.putExtra("id", r.getInt("ID"));
			i1.putExtra("From", "Detail");
			startActivityForResult(i1, 123);
			break;
		case R.id.choose:
			boolean isChecked = ((CheckBox) view).isChecked();
			MyRow rr = (MyRow) view.getTag();
			if (isChecked) {
				tadata.add(rr);
			} else {
				// Removes every ticked entry with the same ID. The s-- keeps the index on the
				// element that shifted into the removed slot, so adjacent matches are not skipped.
				for (int s = 0; s < tadata.size(); s++) {
					if (tadata.get(s).getInt("ID") == rr.getInt("ID")) {
						tadata.remove(s);
						s--;
					}
				}
			}
			break;
		case R.id.delete:
			pos = (Integer) view.getTag();
			r = data.get(pos);
			// Dialog type 102 carries the row, and processDialogOK runs PostDeleteResumeInfo with
			// that row's ID when it is confirmed.
			UI.showDialog(this, getString(R.string.prompt),
					getString(R.string.sure_delete_talent), true, 102, r, 0);
			break;
		case R.id.baomi:// 切换简历是否公开
			pos = (Integer) view.getTag();
			r = data.get(pos);
			// Sends the opposite of the row's current IsOpen value.
			if (!r.getBoolean("IsOpen")) {
				UI.showToast(this, R.string.open_talent);
				MyAsyncTask task = new MyAsyncTask(this, PostSetIsOpen.class);
				task.run(r.getInt("ID"), true);
			} else {
				UI.showToast(this, R.string.close_talent);
				MyAsyncTask task = new MyAsyncTask(this, PostSetIsOpen.class);
				task.run(r.getInt("ID"), false);
			}
			break;
		case R.id.refresh:
			pos = (Integer) view.getTag();
			r = data.get(pos);
			MyAsyncTask task = new MyAsyncTask(this, PostRefreshResumeInfo.class);
			task.run(r.getInt("ID"));
			break;
		default:
			break;
		}

	}

	@Override
	public void listSelected(View view, int index) {
		super.listSelected(view, index);
		// The last index is the add entry that put_talent appended.
		if (index == talents.length - 1) {
			Intent i = new Intent(this, AddTalentActivity.class);
			i.putExtra("From", "");
			startActivityForResult(i, 123);
		} else {
			PutTalentInfo info = new PutTalentInfo();
			MyData das = new MyData();
			// Each ticked row yields one entry pairing it (ID as RecruitmentID, RASId, ShopId,
			// IsSend) with the chosen resume from talentsDa, sent by the session member's ID. All
			// entries go out in a single PostSendResume call.
			for (MyRow r : tadata) {
				info.ID = r.getInt("RASId") + "";
				info.ResumeID = talentsDa.get(index).getInt("ID") + "";
				info.RecruitmentID = r.getInt("ID") + "";
				info.ShopID = r.getInt("ShopId") + "";
				info.IsSend = r.getBoolean("IsSend");
				info.SendBy = BC.session.m.ID;
				das.add(U.toRow(info));
			}
			MyAsyncTask task = new MyAsyncTask(this, PostSendResume.class);
			task.run(das);
		}

	}

	@Override
	public void processDialogOK(int type, Object obj) {
		super.processDialogOK(type, obj);
		if (type == 102) {
			MyAsyncTask task = new MyAsyncTask(this, PostDeleteResumeInfo.class);
			task.run(((MyRow) obj).getInt("ID"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the row from the adapter currently attached, so it works on either tab.
		MyRow clubRow = (MyRow) parent.getItemAtPosition(position);
		Intent i;
		if (isRecruit) {
			i = new Intent(this, RecruitDetailActivity.class);
		} else {
			i = new Intent(this, MyTalentDetailActivity.class);
			i.putExtra("from", "my");
		}
		Bundle b = new Bundle();
		b.putSerializable("Row", clubRow);
		i.putExtras(b);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
