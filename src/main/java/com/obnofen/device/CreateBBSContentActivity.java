/*
 * Lets the user compose a forum topic with a title, content and up to 9 images. Each image tap
 * inflates a new item view and calls getPicture. On a successful PostUploadImage, the saved path
 * goes into imgesDa and the item view into ll_show. Tapping a shown image opens a delete dialog
 * with request code 200, which removes both. The OK button checks the title, then the content,
 * then posts PostSaveTopics with the topic and imgesDa, and the screen closes once that succeeds.
 */
package com.obnofen.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnofen.device.op.PostSaveTopics;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.TopicInfo;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * @阐述 创建话题内容
 */
public class CreateBBSContentActivity extends BaseActivity {
	private TopicInfo info;
	private LinearLayout ll_show;
	private ImageView showImg; // 展示的图片;
	private LinearLayout child1;// 展示图片的linearlayout
	private ListView listView;
	/**
	 * Read from the intent extra "BBSID", or 0 when absent, and sent as a string.
	 */
	private int BBSID;
	/**
	 * One row per uploaded image with ImagePath and Description. Its order must match the children
	 * of ll_show, because deletion uses a child's index in ll_show as the index into this list.
	 */
	private MyData imgesDa;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createbbs_activity);
		setEText(R.id.header_title, "发表话题");
		imgesDa = new MyData();
		BBSID = getIntent().getIntExtra("BBSID", 0);//论坛ID
		
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case com.obnofen.common.R.id.ic_back:
			finish();
			break;
		case R.id.ok:
			if (TextUtils.isEmpty(getEText(R.id.title))) {
				UI.showToast(this, R.string.submit_hint_bbs_title);
			} else if (TextUtils.isEmpty(getEText(R.id.content))) {
				UI.showToast(this, R.string.submit_hint_bbs_content);
			} else {
				info = new TopicInfo();
				info.BBSID = BBSID+"";
				info.ID= "";
				info.Content = getEText(R.id.content);
				info.Tittle = getEText(R.id.title);
				new MyAsyncTask(this, PostSaveTopics.class).run(info, imgesDa);
			}
			break;
		case R.id.image:
			String[] pic_options = getResources().getStringArray(
					com.obnofen.common.R.array.takePic);
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			BC.uploadType = "BBSImgPath"; // 设置保存到服务器上的文件夹类型
			ll_show = (LinearLayout) findViewById(R.id.show_image_layout);
			// Each pick inflates a new item view. It is added to ll_show only after a successful
			// upload, so a failed upload leaves no trace. showImg and child1 hold only the latest
			// pick, and the upload result is applied to them.
			child1 = (LinearLayout) vi.inflate(R.layout.item_image, null);// 布局文件
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// For example, a 1080-pixel-wide display gives items 270 pixels wide.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width / 4,
					LinearLayout.LayoutParams.MATCH_PARENT);
			child1.setLayoutParams(lp1);
			showImg = (ImageView) child1.findViewById(R.id.item_image);
			// The limit counts only images already added, so at most 9 can be attached.
			if (ll_show.getChildCount() >= 9) {
				UI.showToast(this, getString(R.string.max_images));
			} else {
				getPicture(v, pic_options, showImg);
			}
			break;
		case R.id.item_image:
			deleteImage(v);
			break;
		default:
			break;
		}
	}

	private void deleteImage(View v) {
		// Request code 200 and the tapped image's tag, its item view, are handed back to
		// processDialogOK when the dialog is confirmed.
		UI.showDialog(this, getString(R.string.prompt),
				getString(com.obnofen.common.R.string.confirm_delete), true, 200, v.getTag(), 0);
	}

	public void onPostExecute(Class<?> clazz, Result result) {
		super.onPostExecute(clazz, result);
		if (clazz == PostSaveTopics.class) {// 发表
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, R.string.submit_sucess, 5000);
				finish();
			} else {
				UI.showToast(this, result.msg);
			}
		} else if(clazz==PostUploadImage.class){
			if (result.code == RT.SUCCESS) {
				MyData images = (MyData)result.obj;
				// Only the first returned row is used: showUrl is used for display and saveUrl is
				// the path saved with the topic.
				String showUrl = images.get(0).getString("showUrl");//显示路径
				MyRow row = new MyRow();
				row.put("ImagePath", images.get(0).getString("saveUrl")); //保存路径;
				row.put("Description","");
				imgesDa.add(row);
				setImage(showImg, showUrl, R.drawable.default_club);
				// The tag is the item view being added, which the delete dialog later uses to
				// remove it.
				showImg.setTag(child1);//当导出成功后再设置tag
				ll_show.addView(child1);
				UI.showToast(this, R.string.save_picture_success);
			} else {
				UI.showToast(this, getString(R.string.save_picture_fail));
			}
		}
	}

	public void processDialogOK(int requestCode, final Object data) {
		super.processDialogOK(requestCode, data);
		// Request code 10 closes the screen.
		if (requestCode == 10) {
			finish();
		}else if(requestCode==200){
			// Removes the item view stored in the tapped image's tag, and its saved path.
			imgesDa.remove(ll_show.indexOfChild((View) data));
			// The index has to be read before the view is removed. After removeView, indexOfChild
			// would no longer find the view.
			ll_show.removeView((View) data);
		}
	}
}
