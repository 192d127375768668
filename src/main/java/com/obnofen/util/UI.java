package com.obnofen.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.obnofen.device.BaseActivity;

import java.util.regex.Pattern;

/**
 * Screen helpers: toasts, the OK/cancel dialogs whose buttons call back the activity's
 * processDialogOK / processDialogCancel, an image dialog, list heights, input checks and
 * resource lookup by name.
 */
public class UI {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getString(resId), duration);
	}

	/**
	 * @param duration in milliseconds (e.g. 5000) or a Toast length; more than 2 seconds shows
	 *            the long toast.
	 */
	public static void showToast(Context context, String msg, int duration) {
		int length = duration > 2000 || duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT;
		Toast.makeText(context, msg, length).show();
	}

	/**
	 * A message with one OK button that only closes it.
	 *
	 * @param icon a drawable id for the title, 0 for none
	 */
	public static void showDialog(BaseActivity a, String title, String msg, int icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null);
		if (icon != 0)
			b.setIcon(icon);
		b.show();
	}

	/**
	 * OK calls a.processDialogOK(requestCode, tag); with showCancel a Cancel button calls
	 * a.processDialogCancel(requestCode, tag).
	 */
	public static void showDialog(BaseActivity a, String title, String msg, boolean showCancel,
			int requestCode, Object tag, int icon) {
		showDialog(a, title, msg, a.getString(android.R.string.ok),
				a.getString(android.R.string.cancel), showCancel, requestCode, tag, icon);
	}

	/**
	 * As above with the button texts given: okText's button calls processDialogOK, cancelText's
	 * button processDialogCancel.
	 */
	public static void showDialog(final BaseActivity a, String title, String msg, String okText,
			String cancelText, boolean showCancel, final int requestCode, final Object tag, int icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						a.processDialogOK(requestCode, tag);
					}
				});
		if (showCancel) {
			b.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					a.processDialogCancel(requestCode, tag);
				}
			});
		}
		if (icon != 0)
			b.setIcon(icon);
		b.show();
	}

	/**
	 * Asks msgId with an okId button (calls processDialogOK(requestCode, null)) and Cancel (calls
	 * processDialogCancel(requestCode, null)).
	 */
	public static void showOKCancel(BaseActivity a, int requestCode, int msgId, int okId) {
		showDialog(a, null, a.getString(msgId), a.getString(okId),
				a.getString(android.R.string.cancel), true, requestCode, null, 0);
	}

	/** Shows the bitmap alone in a dialog; a tap closes it. A null bitmap shows nothing. */
	public static void showImageDialog(Context context, Bitmap bitmap) {
		if (bitmap == null)
			return;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(context);
		image.setImageBitmap(bitmap);
		image.setAdjustViewBounds(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(image);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Makes a list that sits inside a scroll view as tall as all its rows, so it shows them all.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		// Before the first layout the list has no width yet: rows are then measured unbounded.
		int width = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(
				listView.getWidth(), View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	public static boolean validateEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** The id of the app's resource of that name and type ("drawable", "string"...), 0 if none. */
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
