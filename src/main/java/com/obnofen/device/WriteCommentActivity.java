/*
 * Collects star ratings and text for either a club or a coach, chosen by the isClub intent extra,
 * and posts them as a CommentInfo through PostShopComment or a CoachCommentInfo through
 * PostAddCoachComment. initView shows the rating rows for the chosen mode. doWork reads those bars
 * on launch, truncates each rating to a whole-number string, and runs the task. onPostExecute sets
 * RESULT_OK and closes on success, and otherwise shows the server message.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.obnofen.device.op.PostAddCoachComment;
import com.obnofen.device.op.PostShopComment;
import com.obnofen.domain.BC;
import com.obnofen.domain.CoachCommentInfo;
import com.obnofen.domain.CommentInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.UI;

/**
 * @描述：写评论的页面
 */

public class WriteCommentActivity extends BaseActivity {
	/**
	 * Set once in initView from the intent. doWork relies on it to read the bars that initView
	 * made visible for the same mode.
	 */
	private boolean isClub;
	/**
	 * Built fresh on each coach-mode launch; it holds that submission's payload.
	 */
	private CoachCommentInfo cc;
	private ImageView image;
	/**
	 * Built fresh on each club-mode launch; it holds that submission's payload.
	 */
	private CommentInfo c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_comment);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		initView();
	}

	private void initView() {
		// A missing extra defaults to false, so the page falls back to coach mode.
		isClub = getIntent().getBooleanExtra("isClub", false);
		EditText tip = (EditText)findViewById(R.id.comment_tip);
		if (isClub) {
			setHeaderTitle(getIntent().getStringExtra("clubName"));
			// Club mode shows the mechain, envoroment and server rows. The all_ratingbar is read
			// in both modes without being shown here.
			show(R.id.mechain_layout);
			show(R.id.envoroment_layout);
			show(R.id.server_layout);
			tip.setHint("请填写评价");
		} else {
			setHeaderTitle(R.string.coach_comment);
			// Coach mode shows the server, taidu and comunacation rows instead, matching the bars
			// doWork reads in the else branch.
			show(R.id.server_layout);
			show(R.id.taidu_layout);
			show(R.id.comunacation_layout);
			tip.setHint("请填写评价");
		}
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void doWork(View view) {
		switch (view.getId()) {
		case R.id.launch:
			if (TextUtils.isEmpty(getEText(R.id.comment_tip))) {
				UI.showToast(this, R.string.input_reply);
			} else {
				if (isClub) {
					c=new CommentInfo();
					// The bar variables are named differently from their fields: mechain_ratingbar
					// feeds facilityScore and envoroment_ratingbar feeds environmentScore.
					float allR = ((RatingBar) findViewById(R.id.all_ratingbar)).getRating();
					float mechR = ((RatingBar) findViewById(R.id.mechain_ratingbar)).getRating();
					float envoR = ((RatingBar) findViewById(R.id.envoroment_ratingbar)).getRating();
					float serverR = ((RatingBar) findViewById(R.id.server_ratingbar)).getRating();
					// The (int) cast truncates toward zero, so a 3.5-star rating is sent as "3"
					// and 0.5 as "0".
					c.allScore=((Integer)((int)allR)).toString();
					c.environmentScore=((Integer)((int)envoR)).toString();
					c.facilityScore=((Integer)((int)mechR)).toString();
					c.serverScore=((Integer)((int)serverR)).toString();
					// A missing shopId extra becomes the string "0" rather than failing.
					c.shopId=((Integer)getIntent().getIntExtra("shopId", 0)).toString();
					c.memberID = BC.session.m.ID;
		        	c.content = getEText(R.id.comment_tip);
		            MyAsyncTask task = new MyAsyncTask(this, PostShopComment.class,true);
					task.run(c);
				} else {
					cc=new CoachCommentInfo();
				   
					float allR = ((RatingBar) findViewById(R.id.all_ratingbar)).getRating();
					float serverR = ((RatingBar) findViewById(R.id.server_ratingbar)).getRating();
					float taiduR = ((RatingBar) findViewById(R.id.taidu_ratingbar)).getRating();
					float comR = ((RatingBar) findViewById(R.id.comunacation_ratingbar)).getRating();
					cc.shopID=((Integer)getIntent().getIntExtra("shopId", 0)).toString();
					cc.totalStar=((Integer)((int)allR)).toString();
					cc.attStar=((Integer)((int)taiduR)).toString();
					cc.comStar=((Integer)((int)comR)).toString();
					cc.serStar=((Integer)((int)serverR)).toString();
					// The coach id comes from the "coachId" extra and defaults to "0" in the same
					// way as shopId.
					cc.coachID=((Integer)getIntent().getIntExtra("coachId", 0)).toString();
					cc.userID = BC.session.m.ID;
					cc.content = getEText(R.id.comment_tip);
					MyAsyncTask task=new MyAsyncTask(this,PostAddCoachComment.class);
					task.run(cc);
				}
			}
			break;
		}
	}

	private TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			int len=s.toString().length();
			if(len>=50){
				UI.showToast(WriteCommentActivity.this, "字符不能超过50个");
			}
		}
	};

	/**
	 * Both post operations are handled the same way. Success shows a 5000-duration toast, returns
	 * RESULT_OK to the caller and closes; failure keeps the page open and shows r.msg.
	 */
	@Override
	public void onPostExecute(Class<?> op, Result r) {
		super.onPostExecute(op, r);
		if (op == PostAddCoachComment.class) {
			if (r.code == RT.SUCCESS) {
				UI.showToast(this, getString(R.string.comment_success),5000);
				setResult(RESULT_OK);
				finish();
			} else {
				UI.showToast(this, r.msg);
			}
		} else if(op == PostShopComment.class){
			if(r.code == RT.SUCCESS){
				UI.showToast(this, getString(R.string.comment_success),5000);
				setResult(RESULT_OK);
                finish();
			}else {
				UI.showToast(this, r.msg);
			}
		}
	}
}
