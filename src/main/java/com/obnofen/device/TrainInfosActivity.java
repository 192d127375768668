/*
 * Shows the training-info hub with entries for Q&A, the knowledge base and equipment, and hides
 * the header's back, collect and share controls. A floating tip can be dragged through
 * movingEventListener. onResume moves it to the saved left and top margins unless the "isNew"
 * setting is true, and fetches the unread-message count for a logged-in user.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obnofen.touchhealth.R;

/**
 * 培训资讯
 * 
 */
public class TrainInfosActivity extends MyActionActivity {
	private FrameLayout tip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traininfos);
		findViewById(com.obnofen.common.R.id.ic_back).setVisibility(View.GONE);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.GONE);
		setHeaderTitle(this.getString(R.string.trian_infos));
		
		tip= (FrameLayout) findViewById(R.id.tips);
		tip.setOnTouchListener(movingEventListener);
		// An alpha of 190 out of 255 leaves the tip background about three-quarters opaque.
		findViewById(R.id.tip).getBackground().setAlpha(190);
	}


	@Override
	public void onResume() {
		super.onResume();
		if (((MyBiz) biz).isLogin()) {
			getUnReadMessageCount();
		}
		if (!settings.getBoolean("isNew", false)) {
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = settings.getInt("left", 0);
			param.topMargin = settings.getInt("top", 0);
			param.rightMargin = settings.getInt("right", 0);
			// setMargins replaces the right margin set just above with 0, so only the saved left
			// and top values take effect.
			param.setMargins(settings.getInt("left", 0), settings.getInt("top", 0),0,0);

			tip.setLayoutParams(param);

		}
	}
	
	public void doWork(View v){
		
		
		switch (v.getId()) {
		//问答
		case R.id.question:
			Intent i=new Intent(this,QuestionAndAnswerActivity.class);
			startActivity(i);
			break;
		//知识库
		case R.id.train_infos:
			Intent in=new Intent(this,KnowledgeBaseActivity.class);
			startActivity(in);
			break;
			
		case R.id.tools:
			Intent intent=new Intent(this,EquipmentBaseActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
}
