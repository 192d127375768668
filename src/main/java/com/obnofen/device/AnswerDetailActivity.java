/*
 * Shows one answer from the row passed in the "Row" extra and lets the user praise it, save or
 * remove it as a favourite, or share it. The answer's "ID" is read once in initView and sent to
 * the praise and save requests, while delete sends the "itemID" that a successful save writes back
 * into the same row. The collect checkbox flips before the request runs, and onPostExecute flips
 * it back when the request fails, so it only stays changed on success.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.obnofen.device.op.DeleteFavorite;
import com.obnofen.device.op.PostShopCommentPraise;
import com.obnofen.device.op.SaveMemFavorite;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

//回答详情
public class AnswerDetailActivity extends BaseActivity {
	private QuestionAnswerAdapter adapter;
	/**
	 * Answer key read from row in initView; doWork sends it to PostShopCommentPraise and
	 * SaveMemFavorite.
	 */
	private String id;
	/**
	 * Shared by initView, doWork and onPostExecute; also holds the "itemID" written after a
	 * successful save.
	 */
	private MyRow row;
	private MyData coachData;
	private MyData productData;
	private MyData commentData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_detail);
		show(R.id.share);
		
		CheckBox collect= (CheckBox) findViewById(R.id.collect);
    	// The box always starts unchecked; the favourite state is built up only by clicks in this
    	// screen.
    	collect.setChecked(false);
    	show(R.id.collect_layout);
		initView();
	}
	private void initView() {
		
		// The answer that QuestionDetailActivity hands on, with its question under "Question".
		row = U.getRow(getIntent().getExtras(), "Row");
		// initView must run before any click, since doWork reads id and row.
		id = row.getString("ID");
		setHeaderTitle(row.getString("Question"));
		setImage(R.id.comment_image, row.getString("SmallImage"));
		setEText(R.id.club_name, row.getString("ClubName"));
		setEText(R.id.content, row.getString("Content"));
		
	};

	// 收藏评论
	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		// Only the favourite requests are handled here; the praise result goes to the base class
		// alone.
		if (op == SaveMemFavorite.class) {
			if (result.code == RT.SUCCESS) {
				// The new favourite's id, which DeleteFavorite takes back.
				row.put("itemID", result.obj);
				UI.showToast(this,R.string.add_bbs_succeed);
			} else {
				// Undo the click's tick, since the save did not happen.
				CheckBox collect= (CheckBox) findViewById(R.id.collect);
		    	collect.setChecked(false);
				UI.showToast(this,R.string.add_bbs_failed);
			}		}else if (op == DeleteFavorite.class) {
				if (result.code == RT.SUCCESS) {
					UI.showToast(this,R.string.del_bbs_succeed);
				} else {
					// Re-tick the box, since the favourite is still stored.
					CheckBox collect= (CheckBox) findViewById(R.id.collect);
			    	collect.setChecked(true);
					UI.showToast(this,R.string.del_bbs_failed);
				}
		
	
	}}

	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.praise:// 点赞
			new  MyAsyncTask(this, PostShopCommentPraise.class,true).run(id);
			break;
		case R.id.collect:
			// The click has already toggled the box, so checked means the user is adding and
			// unchecked means removing.
			boolean iscollect=((CheckBox) findViewById(R.id.collect)).isChecked();
			if (iscollect) {
		    	new MyAsyncTask(this, SaveMemFavorite.class,true).run(id);
		    }else {
		    	// Deletes by the favourite id from the last successful save, not by the answer id.
		    	new MyAsyncTask(this, DeleteFavorite.class,true).run(row.getString("itemID"));	
			}
			
			break;
		case R.id.share:
			String url = C.baseUrl;
			((MyBiz) biz).shareShow("标题","内容", "路径");
			break;
		
		}
	};

	
	
	/**
	 * Builds sample data with the same keys initView reads; the loop runs once (j < 1), so it
	 * yields one row.
	 */
	public MyData testDta() {
		MyData myData = new MyData();
		String content = "\u8303\u73ae\u742a\u70ed\u70ed\u70ed\u70ed\u541e\u541e\u5410\u5410\u560e\u560e\u560e\u560e\u560e\u560e\u560e\u560e\u8fc7\u563f\u563f\u563f\u563f\u563f\u563f\u563f\u563f\u563f\u563f\u563f\u975e\u5443\u5443\u5443\u5443\u5443\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1\u53d1";
		for (int j = 0; j < 1; j++) {
			MyRow row = new MyRow();
			row.put("SmallImage", "http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=%E7%8C%AB%E5%92%AA&step_word=&pn=11&spn=0&di=180138464880&pi=&rn=1&tn=baiduimagedetail&is=&istype=0&ie=utf-8&oe=utf-8&in=&cl=2&lm=-1&st=undefined&cs=3046880418%2C3879780453&os=2900206612%2C3688815505&simid=3502413785%2C216665503&adpicid=0&ln=1991&fr=&fmq=1447404793999_R&ic=undefined&s=undefined&se=&sme=&tab=0&width=&height=&face=undefined&ist=&jit=&cg=&bdtype=0&objurl=http%3A%2F%2Fabc.2008php.com%2F2013_Website_appreciate%2F2013-10-23%2F20131023021015.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fwkv_z%26e3Bdaabrir_z%26e3Bv54AzdH3FDjft2g_gjof_z%26e3Brir%3Ft1%3Dldb98l%26p5ry%3Dl88&gsm=0");
			row.put("Question", "测试球会");
			row.put("Content", content);
			row.put("ClubName", "而哦我结果");
			
			myData.add(row);
		}
		return myData;
	}
	

}
