/*
 * Binds ticket rows into item_ticket. ClubName fills both the name and club fields, PlayDate fills
 * both the validity and date fields, and OrderNo becomes the ticket number.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TicketAdapter extends BaseAdapter {
	private BaseActivity a;

	public TicketAdapter(BaseActivity a, MyData d) {
		super(a, R.layout.item_ticket, d);
		this.a = a;
	}

	protected void display(int position, View convertView, MyRow r) {
		super.display(position, convertView, r);
		r.getString("OrderNo");
		setEText(convertView, R.id.ticket_name, r.getString("ClubName"));
		setEText(convertView, R.id.club_name, r.getString("ClubName"));
		setEText(convertView, R.id.ticket_no, r.getString("OrderNo"));
		setEText(convertView, R.id.ticket_validity, r.getString("PlayDate"));
		setEText(convertView, R.id.ticket_date, r.getString("PlayDate"));

	}
}
