/*
 * Collects a topic for a question gathered on earlier screens and submits it. Pressing the
 * keyboard's search action builds a fresh adapter, attaches it to R.id.topic_list and appends the
 * rows returned by GetTopicList. Tapping a row stores its TopicName. The launch button sends the
 * Question, Descript and IsShow intent extras with that stored topic, or with the typed text if
 * none was picked. A successful SubmitQuestion opens QuestionDetailActivity for the returned id.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetTopicList;
import com.obnofen.device.op.SubmitQuestion;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.domain.TopicInfo;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * Topic search screen. The keyboard search action builds the list and starts GetTopicList with the
 * typed text; launch sends the question of the earlier pages with its topic (SubmitQuestion).
 */
public class AddTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener{
	
	/**
	 * Stays null until the first search and is replaced on each later one.
	 */
	private QuestionAnswerAdapter adapter;
	private TopicInfo info;
	/**
	 * Holds the last tapped TopicName, which takes priority over the search text at launch.
	 */
	private String topic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_topic);
		setHeaderTitle(R.string.add_topic);
		EditText search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
	}
	
	@Override
	public void onPostExecute(Class<?> op, Result result) {
		super.onPostExecute(op, result);
		if(op == GetTopicList.class)
		{
			if(result.code == RT.SUCCESS)
			{
				MyData gridData = (MyData) result.obj;
				// Rows are appended after the ten that testDta seeds, and an empty result leaves
				// the list unchanged.
				if(gridData.size() >= 1)
				{	
					for (MyRow row : gridData) {
						adapter.add(row);
					}
				}
			}
		} else if (op == SubmitQuestion.class) {
			if (result.code == RT.SUCCESS) {
				UI.showToast(this, getString(R.string.launch_question_succ));
				// On success, result.obj is cast and unboxed as the new question's Integer id.
				goSucc((Integer) result.obj);
			} else {
				UI.showToast(this, getString(R.string.launch_question_fail));
			}
		}
	}

	private void goSucc(int id) {
		Intent i = new Intent(this, QuestionDetailActivity.class);
		i.putExtra("id", id);
		startActivity(i);
	}

	public void doWork(View v) {
		switch (v.getId()) {
		case R.id.launch:
			 // An empty topic only shows a hint; otherwise the question of the earlier pages goes out
			 // with the chosen topic (or the typed one).
			 if(TextUtils.isEmpty(getEText(R.id.search)))
			 {
				 UI.showToast(this, R.string.add_topic);
			 } else {
				 // IsShow is sent as false when the extra is missing.
				 new MyAsyncTask(this, SubmitQuestion.class).run(getIntent().getStringExtra("Question"),
						 getIntent().getStringExtra("Descript"), getIntent().getBooleanExtra("IsShow", false),
						 TextUtils.isEmpty(topic) ? getEText(R.id.search) : topic);
			 }
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> item, View view, int pos, long id) {
		MyRow row = (MyRow)item.getItemAtPosition(pos);
		topic = row.getString("TopicName");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is consumed; returning false for other actions lets the editor's
		// default handling run.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			ListView list = (ListView) findViewById(R.id.topic_list);
			adapter = new QuestionAnswerAdapter(this, testDta());
			list.setOnItemClickListener(this);
			// The list, its click listener and the operation class are wired on every search,
			// because the adapter is rebuilt each time.
			initList(list, adapter ,GetTopicList.class);
			MyAsyncTask task = new MyAsyncTask(this, GetTopicList.class);
			task.run(getEText(R.id.search));
			return true;
		}
		return false;
	}
	
	/**
	 * Returns ten identical rows under the keys SmallImage, ClubName and Content, used as the
	 * starting contents of each search adapter.
	 */
	public MyData testDta(){
		MyData data =new MyData();
		for (int i = 0; i < 10; i++) {
			MyRow row =new MyRow();
			row.put("SmallImage", "http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=%E7%8C%AB%E5%92%AA&step_word=&pn=11&spn=0&di=180138464880&pi=&rn=1&tn=baiduimagedetail&is=&istype=0&ie=utf-8&oe=utf-8&in=&cl=2&lm=-1&st=undefined&cs=3046880418%2C3879780453&os=2900206612%2C3688815505&simid=3502413785%2C216665503&adpicid=0&ln=1991&fr=&fmq=1447404793999_R&ic=undefined&s=undefined&se=&sme=&tab=0&width=&height=&face=undefined&ist=&jit=&cg=&bdtype=0&objurl=http%3A%2F%2Fabc.2008php.com%2F2013_Website_appreciate%2F2013-10-23%2F20131023021015.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fwkv_z%26e3Bdaabrir_z%26e3Bv54AzdH3FDjft2g_gjof_z%26e3Brir%3Ft1%3Dldb98l%26p5ry%3Dl88&gsm=0");
			row.put("ClubName", "测试数据");
			row.put("Content", "低洼地围绕温柔哦跑可怕【品牌风格分类广告广告广告广告广告广告广告广告广告广告广告广告");
			data.add(row);
		}
		return data;
	}


}
