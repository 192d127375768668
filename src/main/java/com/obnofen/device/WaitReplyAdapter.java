/*
 * Fills the item_coach_reply layout for each pending comment with the user name, a split
 * timestamp, the comment and the reply. Its reply button hands the tapped view to
 * CoachMessageActivity.showEdit, so the adapter must be built by that activity.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class WaitReplyAdapter extends BaseAdapter {
	public WaitReplyAdapter(BaseActivity a, MyData data) {
		super(a, R.layout.item_coach_reply, data);
		// The click handler below casts this stored activity to CoachMessageActivity, so passing
		// any other BaseActivity fails with ClassCastException on the first tap.
		this.a=a;
	}

	@Override
	protected void display(int position, View view, MyRow row) {
		super.display(position, view, row);
		setEText(view, R.id.name, row.getString("UserName"));
		// Takes characters 0–9 and 11–18 of ComTime and joins them with a tab, dropping the
		// character at index 10 and anything past index 18. A ComTime shorter than 19 characters
		// throws StringIndexOutOfBoundsException.
		setEText(view, R.id.date, row.getString("ComTime").substring(0,10)+"\t"+row.getString("ComTime").substring(11, 19));
		setEText(view, R.id.content, row.getString("ComContent"));
		setEText(view, R.id.recontent, row.getString("RepContent"));
		// It is final so the anonymous listener can capture it; its tag holds the row position, so
		// showEdit receives a view that identifies the row.
		final TextView just_reply=(TextView) view.findViewById(R.id.just_reply);
		just_reply.setTag(position);
		just_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CoachMessageActivity acticity=(CoachMessageActivity)a;
				acticity.showEdit(just_reply);
			}
		});
	}

}
