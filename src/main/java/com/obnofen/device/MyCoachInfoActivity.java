/*
 * Shows the signed-in coach's own profile and lets them edit it, read messages and release a bound
 * club. refreshData clears the three adapters and starts GetCoachDetail for the session member's
 * ID. onPostExecute passes the returned row to initView, which fills the header fields and builds
 * the club list, certificate list and image grid from the row's nested MyData. doWork handles
 * clicks: edit opens ApplyToCoachActivity for result 1006, and onActivityResult reloads after it
 * returns; release starts PostReleaseCoach, and on success the profile reloads.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.obnofen.device.op.GetCoachDetail;
import com.obnofen.device.op.PostReleaseCoach;
import com.obnofen.domain.BC;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

public class MyCoachInfoActivity extends BaseActivity {

	private MyRow coachInfo;
	private GridView root;
	/**
	 * Nested lists taken from the detail row in initView; doWork and seeLargeImage read them
	 * later, so they hold whatever the last successful load returned.
	 */
	private MyData imageData, certData, bindClubData;
	private BindClubAdapter adapter;
	private CoachCtfAdapter ctfadapter;
	private CoachPersonalImgAdapter coachPersonalImgAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coachinfo);

		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		setHeaderTitle(R.string.coach_info_title);
		root = (GridView) findViewById(R.id.self_show_layout);
		refreshData();
	}
	@Override
	public void refreshData() {
		super.refreshData();
		if(adapter!=null){
			adapter.clear();
		}
		if(ctfadapter!=null){
			ctfadapter.clear();
		}
		if(coachPersonalImgAdapter!=null){
			coachPersonalImgAdapter.clear();
		}
		new MyAsyncTask(this, GetCoachDetail.class).run(BC.session.m.ID);
	}
	private void initView(MyRow row) {
		setImage(R.id.coach_image, row.getString("selfImage"),R.drawable.defult_member);
		setEText(R.id.name, row.getString("nickName"));
		setEText(R.id.job_type, row.getString("Job"));
		if (row.getBoolean("IsVip")) {
			show(R.id.is_vip);
		}
		setEText(R.id.job_year, row.getString("workYears"));
		setEText(R.id.mobile_num, row.getString("mobileNo"));
		setEText(R.id.qq_mail, row.getString("email"));
		if(!TextUtils.isEmpty(row.getString("specialskill"))){
			show(R.id.special_title);
			setEText(R.id.special_skill, row.getString("specialskill"));
		}else{
			hide(R.id.special_title);
			hide(R.id.special_skill);
		}
		// The image list is read before the introduction check because the section title stays
		// visible whenever there are images, even without introduction text.
		imageData = (MyData) row.get("coachimgs");
		if (!TextUtils.isEmpty(row.getString("SelfIntroduction"))) {
			show(R.id.my_show);
			setEText(R.id.my_show, Html.fromHtml(row.getString("SelfIntroduction")));
		} else {
			if (imageData.size()>0) {
				hide(R.id.my_show);
			}else {
				hide(R.id.coach_show_title);
				hide(R.id.my_show);
			}
			
		} 
		certData = (MyData) row.get("coachCertificate");
		bindClubData = (MyData) row.get("bindShop");
		// Each builder below makes a new adapter from the MyData just read, replacing the ones
		// cleared in refreshData.
		getBindClubList();
		getCretificateList();
		getImagesList();
	}

	private void getBindClubList() {
		ListView clubs = (ListView) findViewById(R.id.bind_club_list);
		adapter = new BindClubAdapter(this, bindClubData);
		clubs.setAdapter(adapter);
		UI.setListViewHeightBasedOnChildren(clubs);
	}

	private void getCretificateList() {
		ListView certificates = (ListView) findViewById(R.id.certificate_list);
		ctfadapter = new CoachCtfAdapter(this, certData);
		certificates.setAdapter(ctfadapter);
		
		// getCount reflects the adapter just set, so an empty certificate list hides its title.
		if(certificates.getCount()==0){
			hide(R.id.certificate_title);
		}
		UI.setListViewHeightBasedOnChildren(certificates);
	}
	
	/**
	 * 根据数量加载行数
	 */
	public void setGridHeight(){
		// Rounds up to four images per grid row; for example 9 images give 9/4 = 2 rows plus 1 for
		// the remainder 1, so 3 rows.
		int itemSum=imageData.size()/4;
		if(imageData.size()%4>0){
			itemSum++;
		}
		
		ViewGroup.LayoutParams layout=root.getLayoutParams();
		// The first cell is inflated and measured with unspecified specs to get one row's height,
		// which needs at least one image; getImagesList only calls this when the list is not
		// empty.
		View listItem=coachPersonalImgAdapter.getView(0, null, root);
		listItem.measure(0, 0);
		if(itemSum == 1){
			// One row gets exactly its height; more rows add 60 pixels, so 3 rows of height 200
			// give 660.
			layout.height = itemSum * listItem.getMeasuredHeight();
		}else{
			layout.height = itemSum * listItem.getMeasuredHeight()+60;
		}
		root.setLayoutParams(layout);
	}

	private void getImagesList() {
		LayoutInflater inflat = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		coachPersonalImgAdapter = new CoachPersonalImgAdapter(this, imageData);
		root.setAdapter(coachPersonalImgAdapter);
		if (imageData.size() > 0)
			setGridHeight();
	}

	@Override
	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		if (clazz == GetCoachDetail.class) {
			if (result.code == RT.SUCCESS) {
				coachInfo = (MyRow) result.obj;
				initView(coachInfo);
			}else{
				UI.showToast(this, result.msg);
			}
		} else if (clazz == PostReleaseCoach.class) {
			if(result.code == RT.SUCCESS){
				refreshData();
				UI.showToast(this, getString(R.string.release_success));
			}else{
				UI.showToast(this, result.msg);
			}
		}
	}

	public void doWork(View view) {
		Bundle b = new Bundle();
		switch (view.getId()) {
		case R.id.modify:
			Intent i = new Intent(MyCoachInfoActivity.this, ApplyToCoachActivity.class);
			// The edit screen gets the whole profile row plus the image and certificate lists, and
			// "from" set to "info".
			b.putSerializable("Row" , coachInfo);
			b.putSerializable("imageData",imageData);
			b.putSerializable("certData",certData);
			i.putExtra("from", "info");
			i.putExtra("ShopId", "");
			i.putExtras(b);
			startActivityForResult(i, 1006);
			break;
		case R.id.see_message:
			openIntent(CoachMessageActivity.class, R.string.coach_message);
			break;
		case R.id.release:
			// The release button's tag is read as an index into bindClubData, and that row's ID
			// goes to PostReleaseCoach.
			MyRow selectRow = bindClubData.get((Integer)view.getTag());
			new MyAsyncTask(this, PostReleaseCoach.class).run(selectRow.getInt("ID"));
			break;
		case R.id.item_image:
			int index = (Integer) view.getTag();
			seeLargeImage(index);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1006) {
			refreshData();
		}
	}
	
	/**
	 * Opens the image viewer over the whole image list, starting at position i; both the large and
	 * small picture come from the ImgSrc column.
	 */
	private void seeLargeImage(int i){
		ImageDispProp prop = new ImageDispProp();
		prop.baseImageUrl = "";
		prop.largePicCol = "ImgSrc";
		prop.smallPicCol = "ImgSrc";
		prop.captionFormat = "%s";
		prop.captionCols= "";
		prop.closeOnClickImage = true;
		prop.showName = true;
		
		Intent intent = new Intent(this, ImageLargerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("prop", prop);
		b.putSerializable("data", imageData);
		intent.putExtras(b);
		intent.putExtra("pos", i);
		
		startActivity(intent);
	}
}
