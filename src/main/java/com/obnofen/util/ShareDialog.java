/*
 * A dialog anchored to the bottom of the screen shows a four-column grid of share targets and
 * shares ShareData through the Baidu Frontia social share API. Both setShareScope and setShareData
 * must be called before the dialog is shown, because the adapter and the click handler read
 * shareScope and sd. Each target's label and icon are found by resource name from the media type's
 * string. A click sets platform client keys from the share data, sends the content and hides the
 * dialog, and ShareListener reports the result with a toast.
 */
package com.obnofen.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.obnofen.common.R;
import com.obnofen.device.BaseActivity;
import com.obnofen.domain.ShareData;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnTouchListener {
	private FrontiaAuthorization.MediaType[] shareScope;
	/**
	 * Screen height in pixels, read from the display metrics when the dialog is built.
	 */
	private int height;
	private BaseActivity ba;
	private ShareData sd;

	public ShareDialog(BaseActivity a) {
		super(a, R.style.myShareTheme);
		ba = a;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.sharedialog, null);
		GridView grid = (GridView) layout.findViewById(R.id.dialog_grid);
		ShareAdapter adapter = new ShareAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// Four columns, the same row width that getCount rounds up to.
		grid.setNumColumns(4);
		setContentView(layout);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置背景透明度
		// Bottom-left gravity with full width and wrapped height lays the dialog out as a sheet
		// across the bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.x = 0;
		lp.y = -1;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
	}

	public void setShareScope(FrontiaAuthorization.MediaType[] sharecope) {
		shareScope = sharecope;
	}

	public void setShareData(ShareData shareData) {
		sd = shareData;
	}

	private class ShareAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ShareAdapter() {
			mInflater = LayoutInflater.from(ba);
		}

		@Override
		public int getCount() {
			String numcount = String.valueOf(4);
			// Rounds the target count up to a multiple of four so the last row is padded with
			// blank cells. For example, 6 targets give ceil(1.5) = 2 rows, which is 8 cells with 2
			// blank.
			return (int) Math.ceil(shareScope.length / Double.parseDouble(numcount)) * Integer.parseInt(numcount);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (position < shareScope.length) {
				// Blank padding cells carry no tag, so a recycled blank view is inflated again
				// instead of being cast to a holder.
				if (convertView == null || convertView.getTag() == null) {
					convertView = mInflater.inflate(R.layout.shareitem, null);
					holder = new ViewHolder();
					holder.item_icon = (ImageView) convertView.findViewById(R.id.share_img);
					holder.item_name = (TextView) convertView.findViewById(R.id.share_txt);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Resource names are built as "share_name_" or "share_image_" followed by the
				// media type's string, so every type in the scope needs both resources.
				String name = ba.getString(UI.getId(ba, "share_name_" + shareScope[position].toString(), "string"));
				holder.item_name.setText(name);
				String t = "share_image_" + shareScope[position].toString();
				Log.d("Imagename", t);
				holder.item_icon.setImageResource(UI.getId(ba, "share_image_" + shareScope[position].toString(), "drawable"));
				// Registers the press highlight handled in onTouch.
				convertView.setOnTouchListener(ShareDialog.this);
			} else {
				// Padding cells are fresh, untagged and have no touch handler, so they stay inert.
				convertView = mInflater.inflate(R.layout.shareitem, null);
			}
			return convertView;
		}
	}

	class ViewHolder {
		public ImageView item_icon;
		public TextView item_name;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down sets the translucent background and up restores it. Returning false lets the grid
		// still receive the item click.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.color.translucent);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.color.share_background);
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Clicks on blank padding cells do nothing.
			if (position < shareScope.length) {
				FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
				FrontiaSocialShareContent front = new FrontiaSocialShareContent();
				FrontiaAuthorization.MediaType eShareType = shareScope[position];
				// QQ friend and QZone register the QQ key under their own type name.
				if (eShareType == MediaType.QQFRIEND || eShareType == MediaType.QZONE){
					mSocialShare.setClientId(eShareType.toString(),sd.getKey("SHARE_KEY_QQ"));
				}
				// Both WeChat targets register the WeChat key under the generic WEIXIN type. A
				// shareType other than "Text" or "Image" leaves the media object type unset.
				if (eShareType == MediaType.WEIXIN_TIMELINE || eShareType == MediaType.WEIXIN_FRIEND) {
					// 1: text, 2: image
					if (sd.shareType.equals("Text")) {
						front.setWXMediaObjectType(1);
					}
					if (sd.shareType.equals("Image")) {
						front.setWXMediaObjectType(2);
					}
					mSocialShare.setClientId(MediaType.WEIXIN.toString(),sd.getKey("SHARE_KEY_WEIXIN"));
				}
				if (eShareType == MediaType.SINAWEIBO) {
					mSocialShare.setClientId(eShareType.toString(), sd.getKey("SHARE_KEY_SINAWEIBO"));
				}
				mSocialShare.setContext(ba);
				mSocialShare.setParentView(ba.getWindow().getDecorView());
				front.setTitle(sd.title);
				front.setContent(sd.content);
				// WeChat targets get a fixed link instead of sd.url.
				if (eShareType == MediaType.WEIXIN_TIMELINE || eShareType == MediaType.WEIXIN_FRIEND) {
					front.setLinkUrl("http://fir.im/adT");

				} else {
					front.setLinkUrl(sd.url);
				}
				front.setImageUri(Uri.parse(sd.imageUrl));
				// sd.enableEdit is unboxed here, so a null value throws into the catch below.
				mSocialShare.share(front, eShareType.toString(), new ShareListener(), sd.enableEdit);
				// hide() keeps the dialog and its state, so it can be shown again without being
				// rebuilt.
				hide();
			}
		} catch (Exception e) {
			// Any failure while building or sending the share is only logged, and the dialog stays
			// open because hide() is skipped.
			e.printStackTrace();
		}
	}

	private class ShareListener implements FrontiaSocialShareListener {
		@Override
		public void onSuccess() {
			Log.d("Test", "share success");
			UI.showToast(ba, R.string.share_success);
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			Log.d("Test", "share errCode " + errCode);
			// Code -1 gets its own message; every other code gets the generic failure text.
			if (errCode == -1) {
				UI.showToast(ba, ba.getString(R.string.share_fail_keystore));
			} else {
				UI.showToast(ba, ba.getString(R.string.share_fail));
			}

		}

		@Override
		public void onCancel() {
			Log.d("Test", "cancel ");
		}
	}
}
