/*
 * Binds each certificate row into item_talent_list, showing its Certificate name and, when
 * CertificateUrl is non-empty, loading that image with defult_member as placeholder.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

@SuppressLint("ResourceAsColor")
public class TalentCtfAdapter extends BaseAdapter {

	public TalentCtfAdapter(BaseActivity a, MyData d) {
		super(a, R.layout.item_talent_list, d);
	}

	protected void display(int position, View convertView, MyRow r) {
		super.display(position, convertView, r);
		setEText(convertView, R.id.ctf_name, r.getString("Certificate"));
		// An empty URL skips the image request entirely.
		if (!r.getString("CertificateUrl").isEmpty()) {

			setImage(convertView, R.id.ctf_image,
					r.getString("CertificateUrl"), R.drawable.defult_member, 0);
		}

	}
}
