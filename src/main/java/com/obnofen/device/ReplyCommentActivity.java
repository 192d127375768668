/*
 * Sends a reply text. The "isClub" extra chooses the request: true posts a shop comment built from
 * the "shopId" extra and the session member's ID, and false replies to the comment given by
 * "comID". An empty text sends nothing. Either request's success sets RESULT_OK and finishes; a
 * failure shows a toast and keeps the screen open.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnofen.device.op.PostReplyComment;
import com.obnofen.device.op.PostShopComment;
import com.obnofen.domain.BC;
import com.obnofen.domain.CommentInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

/**
 * 教练回复界面
 *
 */
public class ReplyCommentActivity extends BaseActivity {

	
	private CommentInfo c;
	private boolean isShow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment);
		setHeaderTitle("教练回复");
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);		
	}
	@SuppressLint("NewApi") public void doWork(View view) {
		switch (view.getId()) {
		case R.id.launch:
			// Blank content stops here, before any request is built.
			if (TextUtils.isEmpty(getEText(R.id.content))) {
				UI.showToast(this, R.string.input_reply);
				return;
			}
			if(getIntent().getBooleanExtra("isClub", false)){ //回复店铺的评论
				c = new CommentInfo();
				// Only the text is filled in; all score fields are set to empty strings.
				c.allScore = "";
				c.environmentScore = "";
				c.facilityScore = "";
				c.serverScore = "";
				// A missing "shopId" extra falls back to 0 and is sent as "0".
				c.shopId = getIntent().getIntExtra("shopId", 0)+"";
				c.memberID = BC.session.m.ID;
				c.content = getEText(R.id.content);
				new MyAsyncTask(this, PostShopComment.class, true).run(c);
			}else{ //回复教练的评论
				// A missing "comID" extra falls back to 0.
				new MyAsyncTask(this,PostReplyComment.class).run(getEText(R.id.content),getIntent().getIntExtra("comID", 0));
			}
			break;
		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPostExecute(Class<?> clz, Result result) {
		super.onPostExecute(clz, result);
		if (clz == PostReplyComment.class || clz == PostShopComment.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, getString(R.string.reply_success), 5000);
				// RESULT_OK is set only after a successful post of either kind; a failure leaves
				// the result unset.
				this.setResult(RESULT_OK);
				finish();
			} else {
				UI.showToast(this, getString(R.string.reply_fail), 5000);
			}

		}
	}
	
}
