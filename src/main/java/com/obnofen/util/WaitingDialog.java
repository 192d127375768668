package com.obnofen.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnofen.touchhealth.R;

/**
 * Small "loading" dialog (a spinner and the loading text) shown while a server call or a share
 * runs.
 */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Context context) {
		super(context, R.style.WaitingDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(R.string.loading_data);
		text.setGravity(Gravity.CENTER);
		layout.addView(text);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}
}
