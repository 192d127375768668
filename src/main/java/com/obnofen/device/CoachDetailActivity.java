/*
 * Shows one coach's profile, using the coach ID and shop ID from the launching intent. It starts
 * async operations whose results all return to onPostExecute, which branches on the operation
 * class. A successful detail result fills the profile views and the image, shop and certificate
 * sections, then reloads the comments when no comment fetch is pending. Praise, comment and
 * collect taps go through a login check. Its request code comes back in logined, which starts the
 * matching operation or screen. Pull-to-refresh re-runs the detail and comment fetches.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetCoachComment;
import com.obnofen.device.op.GetCoachDetail;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostCancelPraise;
import com.obnofen.device.op.PostCoachPraise;
import com.obnofen.device.op.PostCollectCoach;
import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.ImageDispProp;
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

public class CoachDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private int coachId;
	private int shopId;
	private CheckBox collect;
	private Criteria c;
	private GridView root;
	private CoachPersonalImgAdapter coachPersonalImgAdapter;
	private MyData imageData;
	private MyData productData;
	private MyData coachCertificate;
	private CoachClubAdapter listAdapter;
	private CoachDetailCtfAdapter ctfadapter;
	private MyData commentData;
	private CoachCommentAdapter adapter;
	private ListView commentList; 
	private MyRow row;
	private MyRow detailRow;
	/**
	 * Counts comment fetches in flight: raised in refreshData and lowered by each comment result,
	 * whether it succeeded or failed. A detail result reloads comments only while it is zero, so
	 * two overlapping fetches cannot both append rows.
	 */
	private int pendingComments;
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_detail);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		show(R.id.collect_layout);

		c = new Criteria();
		setHeaderTitle(R.string.coach_detail);
		coachId = getIntent().getIntExtra("coachID", 0);
		shopId = getIntent().getIntExtra("shopId", 0);
		getComments();
		collect =(CheckBox) findViewById(R.id.collect);
		// Must come after collect is assigned, because setIsCollect dereferences it.
		setIsCollect(false);
		getCoachDetial();
		//显示他的展示图片列表
		root = (GridView)findViewById(R.id.self_show_layout);
		final PtrClassicFrameLayout swipeRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.view_pager_ptr_frame);
		CustomPtrHeader header = new CustomPtrHeader(this);

		swipeRefreshLayout.setHeaderView(header);
		swipeRefreshLayout.addPtrUIHandler(header);
		swipeRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getCoachDetial();
				refreshData(true, GetCoachComment.class);
				// The header is closed after a fixed 1800 ms, whether or not both requests have
				// returned.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.refreshComplete();
					}
				}, 1800);
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,
					final View content, final View header) {
				// A pull only starts when the content is already scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A coach viewing their own page cannot praise or comment on themselves. The session ID is
		// a string, so coachId is converted before comparing.
		if (((MyBiz) biz).isLogin() && BC.session.m.ID.equals(String.valueOf(coachId)))
			hide(R.id.praise_comment_layout);
	}

	public void getCoachDetial() {
		MyAsyncTask task = new MyAsyncTask(this, GetCoachDetail.class);
		task.run(coachId);
	}

	public void getComments() {
		commentList = (ListView) findViewById(R.id.comment_list);
		commentList.setOnItemClickListener(this);
		commentList.addHeaderView(View.inflate(this, R.layout.activity_coach_detail_top, null));
		MyData data = new MyData();
		adapter = new CoachCommentAdapter(this, data);
		initList(commentList, adapter, c, GetCoachComment.class);
	}
	/**
	 * Fetches one comment page with the criteria's current index and size. The counter is raised
	 * before the request starts, so a detail result that arrives meanwhile does not start a second
	 * load.
	 */
	@Override 
	public void refreshData() {
		super.refreshData();
		pendingComments++;
		MyAsyncTask task = new MyAsyncTask(this, GetCoachComment.class);
		task.run(c.PageIndex, c.PageSize, coachId,shopId);

	}

	private void initView(MyRow row) {
		if(row.getBoolean("IsCollect")){
			setIsCollect(true);
		}else{
			setIsCollect(false);
		}
		setImage(R.id.coach_image, row.getString("selfImage"),R.drawable.defult_member);
		setEText(R.id.name, row.getString("nickName"));
		setEText(R.id.teach_type, row.getString("Job"));
		setEText(R.id.mobile, row.getString("mobileNo"));
		setEText(R.id.email, row.getString("email"));
		// Any sex value other than "M", including an empty one, is shown as female.
		setEText(R.id.sex, row.getString("sex").equals("M")?"男":"女");
		setEText(R.id.job_year, row.getString("workYears"));
		if(!row.getString("specialskill").isEmpty()){
			setEText(R.id.favorite, row.getString("specialskill"));
		}else{
			hide(R.id.favor_layout);
		}
		if(row.getString("SelfIntroduction").isEmpty()){
			hide(R.id.introduce_layout);
		}else{
			setEText(R.id.introduce, row.getString("SelfIntroduction"));
		}
		// PraiseCount must parse as an integer or this throws. Zero shows an empty count instead
		// of "(0)".
		if(Integer.parseInt(row.getString("PraiseCount"))>0){
			setEText(R.id.great_num,"("+ row.getString("PraiseCount")+")");
		}else{
			setEText(R.id.great_num,"");
		}

		TextView priase=(TextView) findViewById(R.id.praise);
		if(row.getBoolean("IsPraise")){
			priase.setBackgroundResource(R.drawable.praise);
		}else{
			priase.setBackgroundResource(R.drawable.praisecancel);
		}
		// The detail row carries nested lists. Each helper hides its section when its list is
		// empty.
		imageData =(MyData)row.get("coachimgs");
		getShowImages(imageData);
		productData =(MyData)row.get("bindShop");
		getProducts(productData);
		coachCertificate =(MyData)row.get("coachCertificate");
		getCretificateList();
 

	}
	public void setIsCollect(boolean isCollect){
		if(isCollect){
			collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
			collect.setChecked(true);
		}else{
			collect.setBackgroundResource(R.drawable.big_ratingbar_white);
			collect.setChecked(false);
		}
	}
	private void getCretificateList() {
		if (coachCertificate.size() == 0) {
			hide(R.id.ctfs_layout);
		} else {
			show(R.id.ctfs_layout);
			ListView certificates = (ListView) findViewById(R.id.certificate_list);
			ctfadapter = new CoachDetailCtfAdapter(this, coachCertificate);
			certificates.setAdapter(ctfadapter);
			UI.setListViewHeightBasedOnChildren(certificates);
		}

	}

	/**
	 * Rows are the ceiling of images / 4, e.g. 9 images gives 2 + 1 = 3 rows. Height is rows times
	 * the measured first cell, plus 60 px when there is more than one row. It needs the image
	 * adapter and at least one image.
	 */
	public void setGridHeight(){
	int itemSum=(  imageData.size() / 4);
	if ( imageData.size() % 4 > 0) {
		itemSum++;
	}
	ViewGroup.LayoutParams layout = root.getLayoutParams();
	View listItem = coachPersonalImgAdapter.getView(0, null, root);
	listItem.measure(0, 0);
	if (itemSum==1) {
		layout.height = itemSum*listItem.getMeasuredHeight();
	}else{
		layout.height = itemSum*listItem.getMeasuredHeight()+ 60 ;
	}
	root.setLayoutParams(layout);
	}
	public void getShowImages(MyData data){
		if (data.size() == 0) {
			hide(R.id.images_layout);
		} else {
			show(R.id.images_layout);
			coachPersonalImgAdapter = new CoachPersonalImgAdapter(this, data);
			root.setAdapter(coachPersonalImgAdapter);
			// Sizes the grid from its children, assuming four cells per row.
			setListViewHeightBasedOnChildren(root, 4);
		}

	}
	public void getProducts(MyData productData2){
		if (productData2.size() == 0) {
			hide(R.id.club_layout);
		} else {
			show(R.id.club_layout);
			ListView producList = (ListView) findViewById(R.id.product_list);
			producList.setOnItemClickListener(this);
			listAdapter = new CoachClubAdapter(this, productData2);
			producList.setAdapter(listAdapter);
			UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.product_list));
		}

	}
	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if (op == GetCoachDetail.class) {

			if (result.code == RT.SUCCESS) {
				detailRow = (MyRow) result.obj;
				initView(detailRow);
				// Clearing before reloading keeps already shown comments from being appended a
				// second time.
				if (pendingComments == 0) {
					if(adapter != null)
						adapter.clear();
					refreshData();
				}
			} else {
				UI.showToast(this, result.msg);
			}
		} else if (op == GetCoachComment.class) {
			pendingComments--;
			if (result.code == RT.SUCCESS) {
				commentData = (MyData) result.obj;
				// The count shown is the size of this page only.
				if (commentData.size() > 0) {
					setEText(R.id.comment_num, "("+commentData.size()+")");

					// isCoach is set only for a logged-in user; otherwise the adapter keeps its
					// previous value.
					if (((MyBiz) biz).isLogin()) {
						if(coachId == Integer.parseInt(BC.session.m.ID)){
							adapter.isCoach =true;
						}
						else
							adapter.isCoach = false;
					}
						show(R.id.comment_layout);
						for (MyRow row : commentData) {
							adapter.add(row);
						}

				}else if (adapter.getCount() == 0) {
					// Reached only when this page is empty and nothing was loaded before, so the
					// whole comment section is hidden.
					hide(R.id.no_data);
					hide(R.id.comment_layout);
				}
				adapter.notifyDataSetChanged();
			} else {
				hide(R.id.no_data);
				hide(R.id.comment_layout);
				UI.showToast(this, result.msg);
			}
		}
		else if(op == PostCollectCoach.class){
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.foucs_coach_succ);
				setIsCollect(true);
			} else {
				UI.showToast(this, result.msg);
				// The click had already toggled the box, so on failure it is put back to its
				// previous state.
				setIsCollect(false);
			}

		}else if(op == PostCancelCollect.class){
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.nofoucs_coach_succ);
				setIsCollect(false);
			} else {
				UI.showToast(this, result.msg);
				// Restores the checked state after a failed cancel.
				setIsCollect(true);
			}


		}else if(op == PostCoachPraise.class){

			if (result.code == RT.SUCCESS) {
				UI.showToast(this, result.msg);
				// Reloads the detail so the praise count and IsPraise come from the server. That
				// result also reloads comments if none are pending.
				MyAsyncTask task = new MyAsyncTask(this, GetCoachDetail.class);
				task.run(coachId);
			} else {
				UI.showToast(this, result.msg);

			}

		}else if(op == PostCancelPraise.class){
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.cancel_praise_succ);
				MyAsyncTask task = new MyAsyncTask(this, GetCoachDetail.class);
				task.run(coachId);
			} else {
				UI.showToast(this, result.msg);

			}

		}
	}

	public void doWork(View v) {

		// Login-gated taps pass a request code to checkLogin, which logined receives: 117 praise,
		// 115 comment, 113 collect. For reply and IsCoach taps, the view tag holds the comment's
		// adapter position.
		switch (v.getId()) {
		case R.id.praise_layout:
			biz.checkLogin(117);
			break;
		case R.id.comment:
			biz.checkLogin(115);
			break;
		case R.id.collect:
			biz.checkLogin(113);
			break;
		case R.id.IsCoach:
			Intent i = new Intent(this, CoachDetailActivity.class);
			i.putExtra("coachID",
					adapter.getItem((Integer) v.getTag()).getInt("MemberID"));
			startActivity(i);
			break;
		case R.id.reply:
			Intent in = new Intent(this, ReplyCommentActivity.class);
			in.putExtra("comID",
					adapter.getItem((Integer) v.getTag()).getInt("ID"));
			in.putExtra("isClub", false);
			startActivityForResult(in, 1110);
			break;
		case R.id.item_image:
			seeLargeImage((Integer)v.getTag());
			break;
		}
	}

	@Override
	public void logined(int requestCode) {
		super.logined(requestCode);
		if(requestCode==113){

			// The box state is read after the tap toggled it, so checked means the user asked to
			// collect.
			boolean iscollect=	((CheckBox) findViewById(R.id.collect)).isChecked();
			if(iscollect){
				// A coach cannot collect themselves, so the box is unchecked again.
				if(coachId == Integer.parseInt(BC.session.m.ID)){
					CheckBox collect=(CheckBox)findViewById(R.id.collect);
					collect.setChecked(false);
					UI.showToast(this, R.string.no_foucs_self);
				}else{
					MyAsyncTask task = new MyAsyncTask(this, PostCollectCoach.class);
					task.run(coachId);
				}
			}else{
				MyAsyncTask task = new MyAsyncTask(this, PostCancelCollect.class,true);
				task.run(coachId,1);

			}

		}else if(requestCode ==117){
			if(BC.session.m.ID.equals(String.valueOf(coachId)))
				hide(R.id.praise_comment_layout);
			else{
				// Relies on detailRow from an earlier successful detail result; it is null before
				// one arrives.
				if(detailRow.getBoolean("IsPraise")){
					MyAsyncTask task = new MyAsyncTask(this, PostCancelPraise.class,true);
					task.run(coachId);
				}else{
					MyAsyncTask task = new MyAsyncTask(this, PostCoachPraise.class,true);
					task.run(coachId);
				}
			}

		}else{
			// Any other code, which in doWork is only 115, opens the comment writer unless the
			// page is the user's own.
			if(BC.session.m.ID.equals(String.valueOf(coachId)))
				hide(R.id.praise_comment_layout);
			else{
				Intent i = new Intent(this, WriteCommentActivity.class);
				i.putExtra("coachId", coachId);
				i.putExtra("clubName", "");
				i.putExtra("shopId", shopId);
				i.putExtra("isClub", false);
				// Request code 1123 makes onActivityResult reload the comments.
				startActivityForResult(i, 1123);

			}


		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes reload the first comment page whatever resultCode is, even when the user
		// backed out.
		if(requestCode == 1123){
			refreshData(true, GetCoachComment.class);
		}
		else if(requestCode == 1110){
			refreshData(true, GetCoachComment.class);
		}
	}

	private void seeLargeImage(int id) {
		ImageDispProp prop = new ImageDispProp();
		prop.baseImageUrl = "";
		// The same ImgSrc column serves as the large and the small image, with no caption columns.
		prop.largePicCol = "ImgSrc";
		prop.smallPicCol = "ImgSrc";
		prop.captionFormat = "%s";
		prop.captionCols = "";
		prop.closeOnClickImage = true;
		prop.showName = false;

		Intent i = new Intent(this, ImageLargerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("prop", prop);
		// Passes the current image list, and pos indexes into it, so the tag must be a position in
		// imageData.
		b.putSerializable("data", imageData);
		i.putExtras(b);
		i.putExtra("pos", id);
		startActivity(i);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
		// The inflated header row has no data item, so tapping it yields null and is ignored.
		MyRow r = (MyRow) parent.getItemAtPosition(position);
		if (r == null)
			return;
		Intent i;
		// A shop row opens the club screen with the whole row. A comment row opens its author's
		// profile only when the author is a coach.
		switch(parent.getId()){
		case R.id.product_list: 
			i = new Intent(this, TrainClubDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("Row", r);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.comment_list:
			if(r.getBoolean("IsCoach")){
				i = new Intent(this, CoachDetailActivity.class);
				i.putExtra("coachID",
						r.getInt("MemberID"));
				startActivity(i);
			}
			break;}
	}
}
