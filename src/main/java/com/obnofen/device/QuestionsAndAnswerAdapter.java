/*
 * List adapter for question rows that shows the question and its reply. A question is greyed when
 * its ID is in the session's questionsRead list, which QuestionDetailActivity fills on each first
 * visit.
 */
package com.obnofen.device;

import android.view.View;
import android.widget.TextView;

import com.obnofen.domain.BC;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class QuestionsAndAnswerAdapter extends BaseAdapter {

    public QuestionsAndAnswerAdapter(BaseActivity context, MyData data) {
        super(context, R.layout.item_question_and_answer, data);
    }

    @Override
    protected void display(int position, View view, MyRow row) {
        TextView question_content = (TextView) view
                .findViewById(R.id.question_content);
        // 由于ListView有缓存机制，所以要在此处判定哪些条目是读过的
        if (BC.session.questionsRead.size() > 0) {
            // Each id that does not match sets black, and a match sets grey and stops the scan, so
            // the colour ends grey exactly when the id is found. Example: with ["3", "7"] read,
            // row 7 is set black, then grey.
            for (int i = 0; i < BC.session.questionsRead.size(); i++) {
                if (BC.session.questionsRead.get(i).equals(row.getString("ID"))) {
                    setEColor(view, R.id.question_content, R.color.main_gray);
                    setEText(view, R.id.question_content, row.getString("Contents"));
                    break;
                } else {
                    setEColor(view, R.id.question_content, R.color.black);
                    setEText(view, R.id.question_content, row.getString("Contents"));
                }
            }
        } else {
            setEText(view, R.id.question_content, row.getString("Contents"));
        }

        setEText(view, R.id.answer_content, row.getString("ReplyContent"));
    }
}
