/*
 * Shows one common question, chosen by the int "id" extra. onCreate sets up the answer list,
 * starts two background loads and adds the id to the session's questionsRead list on the first
 * visit. Each result comes back through onPostExecute, which fills the header and counters from
 * the question row or refills the answer adapter. Praise and follow taps pass through the login
 * check and continue in logined with codes 113 and 114. Every successful praise or follow change
 * reloads both the question and its answers.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.FoucsQuestion;
import com.obnofen.device.op.GetAnswerList;
import com.obnofen.device.op.GetCommonProblemById;
import com.obnofen.device.op.PostCancelPraise;
import com.obnofen.device.op.PostPraiseCommonProblem;
import com.obnofen.device.op.RemoveFoucs;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;

/**
 * Detail screen for one common question. It loads the question and its answers by id, marks it
 * read for the session, toggles praise and follow and builds the share link.
 */
public class QuestionDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Last question row loaded. It stays null until the first successful load, and the share and
     * praise taps do nothing while it is null.
     */
    private MyRow row;
    private String id;
    private MyData data;
    private QuestionAnswerAdapter adapter;
    /**
     * True when the id was already in questionsRead before this screen opened; only then is the
     * question text greyed.
     */
    private boolean hasRead = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        findViewById(R.id.collect_layout).setVisibility(View.GONE);
        // The share button gets 100 pixels of left padding once the collect control beside it is
        // hidden.
        findViewById(R.id.share).setPadding(100, 0, 0, 0);
        CheckBox collect = (CheckBox) findViewById(R.id.collect);
        collect.setChecked(false);
        // getIntExtra falls back to 0, so a missing extra becomes the id "0". Appending "" turns
        // the number into the string that is compared against questionsRead and sent with every
        // request.
        id = getIntent().getIntExtra("id", 0) + "";
        // The adapter must exist before the GetAnswerList result arrives, because that result
        // clears and refills it.
        getComments();
        refreshData();
        // Linear scan for the id. It runs before the id is added, so only a repeat visit in the
        // same session sees hasRead true. For example, opening question 7 twice leaves a single
        // "7" in the list and greys the text the second time.
        if (BC.session.questionsRead.size() > 0) {
            for (int i = 0; i < BC.session.questionsRead.size(); i++) {
                if (BC.session.questionsRead.get(i).equals(id)) {
                    hasRead = true;
                    break;
                }
            }
        }
        if (!hasRead) {
            BC.session.questionsRead.add(id);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        MyAsyncTask task = new MyAsyncTask(this, GetCommonProblemById.class);
        task.run(id);
        new MyAsyncTask(this, GetAnswerList.class).run(id);
    }

    /** Back from writing an answer (or elsewhere): the question and its answers load again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }

    /**
     * Fills the header, question, praise count, reply and follow button from the row. The follow
     * button reads remove_foucs when IsFoucs is true, and logined(114) compares against that same
     * string to pick the request.
     */
    private void initView(MyRow row) {
        setHeaderTitle(row.getString("Contents"));
        if (hasRead) {
            setEColor(R.id.question, com.obnofen.common.R.color.gray);
        }
        setEText(R.id.question, row.getString("Contents"));
        // The count is followed directly by the praise_num text, e.g. 12 followed by that suffix.
        setEText(R.id.praise_num,
                row.getInt("PraiseCount") + getString(R.string.praise_num));
        setEText(R.id.answer, row.getString("ReplyContent"));
        setEText(R.id.foucs, row.getBoolean("IsFoucs") ? R.string.remove_foucs : R.string.foucs);
        TextView praise = (TextView) findViewById(R.id.praise);
        // logined(113) reads the same IsPraise flag from row to choose between praising and
        // cancelling.
        if (row.getBoolean("IsPraise")) {
            praise.setBackgroundResource(R.drawable.praise);
        } else {
            praise.setBackgroundResource(R.drawable.praisecancel);
        }

    }

    /**
     * Builds the adapter over an empty data set and hands the list to initList with GetAnswerList.
     * The height is set from the children here and again after each refill, since this first pass
     * covers an empty list.
     */
    public void getComments() {
        ListView commentList = (ListView) findViewById(R.id.comment_list);
        commentList.setOnItemClickListener(this);
        MyData data = new MyData();
        adapter = new QuestionAnswerAdapter(this, data);
        initList(commentList, adapter, GetAnswerList.class);
        UI.setListViewHeightBasedOnChildren(commentList);
    }

    @Override
    public void onPostExecute(Class<?> op, Result result) {
        super.onPostExecute(op, result);
        if (op == GetCommonProblemById.class) {
            if (result.code == RT.SUCCESS) {
                row = (MyRow) result.obj;
                // A successful result that carries no row leaves the screen as it was.
                if (row != null) {
                    initView(row);
                }
            }
        } else if (op == PostPraiseCommonProblem.class) {// 赞
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, R.string.praise_succ);
                refreshData();
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == PostCancelPraise.class) {// 取消赞
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, R.string.cancel_praise_succ);
                refreshData();
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == GetAnswerList.class && result.code == RT.SUCCESS) {
            // Clearing first keeps a reload after praise or follow from doubling the answers.
            adapter.clear();
            for (MyRow r : (MyData) result.obj) {
                adapter.add(r);
            }
            // Recomputed after the items change, so the list height matches the new number of
            // answers.
            UI.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.comment_list));
        } else if (op == FoucsQuestion.class || op == RemoveFoucs.class) {
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, op == FoucsQuestion.class ? R.string.foucs_succ : R.string.remove_foucs_succ);
                refreshData();
            } else {
                UI.showToast(this, op == FoucsQuestion.class ? R.string.foucs_fail : R.string.remove_foucs_fail);
            }
        }
    }

    /**
     * Click handler dispatched by view id. Praise and follow only ask for a login check; the
     * request itself is sent later from logined with the same code.
     */
    public void doWork(View view) {
        switch (view.getId()) {
            case R.id.praise_layout:// 赞
                biz.checkLogin(113);
                break;
            case R.id.add_answer:// 新增回答
                Intent i = new Intent(this, WriteAnswerActivity.class);
                // The id goes as a String extra. When this screen shows again, onRestart reloads
                // the question and answers.
                i.putExtra("id", id);
                startActivity(i);
                break;
            case R.id.foucs:// 关注
                // The follow is the member's: sent from logined(114) once the login check passes.
                biz.checkLogin(114);
                break;
            case R.id.share:
                // Sharing needs the loaded question text, so taps before the first load are
                // ignored.
                if (row == null) {
                    break;
                }
                String url = BC.SHARE_URL;
                // The title is always the question. The description is the reply when one exists
                // and the question otherwise. The link is SHARE_URL +
                // "Share/CommonProblem.aspx?id=" + id, so id 7 ends in ?id=7.
                if (TextUtils.isEmpty(row.getString("ReplyContent"))) {
                    ((MyBiz) biz).shareShow(row.getString("Contents"),
                            row.getString("Contents"), "",
                            url + "Share/CommonProblem.aspx?id=" + id);
                } else {
                    ((MyBiz) biz).shareShow(row.getString("Contents"),
                            row.getString("ReplyContent"), "", url + "Share/CommonProblem.aspx?id=" + id);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void logined(int type) {
        super.logined(type);
        if (type == 113) {
            if (row == null) {
                return;
            }
            if (row.getBoolean("IsPraise")) {
                MyAsyncTask task = new MyAsyncTask(this,
                        PostCancelPraise.class);
                task.run(id);
            } else {
                MyAsyncTask task = new MyAsyncTask(this, PostPraiseCommonProblem.class);
                task.run(id);
            }
        } else if (type == 114) {
            // The button reads "unfollow" while the question is followed.
            if (getEText(R.id.foucs).equals(getString(R.string.remove_foucs))) {
                // Both follow requests send the question id and the member id from the session.
                new MyAsyncTask(this, RemoveFoucs.class).run(id, BC.session.m.ID);
            } else {
                new MyAsyncTask(this, FoucsQuestion.class).run(id, BC.session.m.ID);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
            long rowId) {
        Intent i = new Intent(this, AnswerDetailActivity.class);
        Bundle b = new Bundle();
        MyRow answer = (MyRow) parent.getItemAtPosition(position);
        answer.put("Question", row.getString("Contents"));
        b.putSerializable("Row", answer);
        i.putExtras(b);
        startActivity(i);
    }
}
