/*
 * List adapter that binds each question row onto item_questions: question text, small image, club
 * name, job type, a certificate badge and the answer.
 */
package com.obnofen.device;

import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class QuestionsAdapter extends BaseAdapter {

    public QuestionsAdapter(BaseActivity context, MyData data) {
        super(context, R.layout.item_questions, data);
    }

    @Override
    protected void display(int position, View view, MyRow row) {
        setEText(view, R.id.question_content, row.getString("Content"));
        setImage(view, R.id.image, row.getString("SmallImage"));
        setEText(view, R.id.name, row.getString("ClubName"));
        setEText(view, R.id.job_type, row.getString("JobType"));
        setEText(view, R.id.now_club, row.getString("ClubName"));
        // The badge is hidden explicitly as well as shown, because a recycled item view may still
        // carry the state of an earlier row.
        if (row.getBoolean("HasCertificate")) {
            show(view, R.id.has_certificate);
        } else {
            hide(view, R.id.has_certificate);
        }
        setEText(view, R.id.anwser_content, row.getString("Anwser"));
    }
}
