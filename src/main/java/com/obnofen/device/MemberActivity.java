/*
 * Member home screen: it shows the profile header, unread-message badges and entry points to the
 * member's lists, orders and settings, plus a share panel for social platforms. onResume refreshes
 * the header from BC.session and places the draggable tip. doWork handles share buttons directly.
 * Any other view id is stored in clickId before biz.checkLogin is called, and logined later
 * dispatches on that id. onPostExecute takes the unread-count result to toggle badges and hands
 * everything else to the base class.
 */
package com.obnofen.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnofen.device.op.GetUnReadMessageCount;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.UI;
import com.obnofen.util.WaitingDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class MemberActivity extends MyActionActivity implements
		PopupWindow.OnDismissListener {
	/**
	 * Draggable tip view; onResume restores its position from settings.
	 */
	private FrameLayout tip;
	private UMPostListener umPostListener;
	private String url = BC.SHARE_URL + "Share/Download.html";
	/**
	 * Created fresh each time the share panel opens; the share buttons in doWork dismiss it.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	private LinearLayout all_choice_layout;
	/**
	 * View id of the last non-share tap, remembered across the login check so logined knows which
	 * screen to open.
	 */
	private int clickId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member);
		hide(com.obnofen.common.R.id.ic_back);
		show(R.id.scan_comming);
		setisShowPictrue(true);
		tip = (FrameLayout) findViewById(R.id.tips);
		tip.setOnTouchListener(movingEventListener);
		// Alpha uses the 0 to 255 scale, so 190 leaves the tip background about 75% opaque.
		findViewById(R.id.tip).getBackground().setAlpha(190);
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
		// The "upversion" setting controls the update badge and defaults to hidden.
		if (settings.getBoolean("upversion", false))
			show(R.id.up_tag);
		else
			hide(R.id.up_tag);
	}
	
	/**
	 * Registers the platform keys with Umeng and installs a WaitingDialog as its progress dialog;
	 * doWork calls this on every share_layout tap, before the panel appears.
	 */
	private void addPlatform() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");// 微信
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
		// QQ和Qzone的appid到appkey
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");//QQ的
		WaitingDialog dialog=new WaitingDialog(this);
		Config.dialog=dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		initView();
		// Unless "isNew" is set, the tip goes to the stored left/top offsets, so a missing setting
		// (0, 0) puts it at the top-left corner.
		if (!settings.getBoolean("isNew", false)) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = settings.getInt("left", 0);
			params.topMargin = settings.getInt("top", 0);
			params.rightMargin = settings.getInt("right", 0);
			params.setMargins(settings.getInt("left", 0),
					settings.getInt("top", 0), 0, 0);
			tip.setLayoutParams(params);
		}
	}

	@Override
	public void logined(int code) {
		super.logined(code);
		Bundle b;
		switch (clickId) {
		case R.id.head_icon:
		case R.id.my_infos:
			Intent in = new Intent(MemberActivity.this, MyInfosActivity.class);
			startActivityForResult(in, 1002);
			break;
		case R.id.my_collect:
			openIntent(MyCollectListActivity.class, R.string.my_collect);
			break;
		case R.id.my_ticket:
			openIntent(TicketListActivity.class, R.string.my_ticket);
			break;
		case R.id.my_order:
			// MyOrderActivity gets status -1 and clickId 4 for the full list here, status 1 and
			// clickId 1 for paid orders, and status 0 and clickId 2 for unpaid ones.
			b = new Bundle();

			b.putInt("status", -1);

			b.putInt("clickId", 4);
			openIntent(MyOrderActivity.class, R.string.my_order, b);
			break;
		case R.id.my_give:// 我赠送的次卡
			b = new Bundle();
			openIntent(MyGiveActivity.class, R.string.my_give, b);
			break;
		case R.id.systemInfo:
			b = new Bundle();
			b.putBoolean("isSystem", true);
			openIntent(SettingActivity.class, R.string.system_info, b);
			break;
		case R.id.setting:
			b = new Bundle();
			b.putBoolean("isSystem", false);
			openIntent(SettingActivity.class, R.string.setting, b);
			break;
		case R.id.my_consult:
			openIntent(MyConsultListActivity.class, R.string.my_consult);
			break;
		case R.id.my_club:
			openIntent(MyClubListActivity.class, R.string.my_club);
			break;
		case R.id.my_coach:
			openIntent(MyCoachListActivity.class, R.string.my_coach);
			break;
		case R.id.my_notifications:
			openIntent(NotificationActivity.class, R.string.my_notifications);
			break;
		case R.id.order_paid:
			b = new Bundle();
			b.putInt("clickId", 1);
			b.putInt("status", 1);
			openIntent(MyOrderActivity.class, R.string.my_order, b);
			break;
		case R.id.order_unpay:
			b = new Bundle();
			b.putInt("clickId", 2);
			b.putInt("status", 0);
			openIntent(MyOrderActivity.class, R.string.my_order, b);
			break;
		case R.id.my_comment:
			openIntent(MyCommentListActivity.class, R.string.my_comment);
			break;
		case R.id.health_file:
			openIntent(CreateHealthActivity.class, R.string.health_file);
			break;
		case R.id.my_doctor:
			openIntent(MyDoctorListActivity.class, R.string.my_doctor);
			break;
		case R.id.my_iscoach:
			// IsCoach is a string; parseBoolean is true only for "true" in any case, so any other
			// value leads to the application screen.
			if (Boolean.parseBoolean(BC.session.m.IsCoach)) {
				Intent it = new Intent(this, MyCoachInfoActivity.class);
				startActivity(it);
			} else {
				Intent it = new Intent(this, ApplyToCoachActivity.class);
				it.putExtra("from", "member");
				startActivity(it);
			}
			break;
		case R.id.my_merchant:
			Intent i=new Intent(this, AmMerchantActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	public void initView() {
		// The login state decides the header: a logged-in user gets an avatar, a name and an
		// unread-count request, and anyone else gets the not_login prompt.
		if (((MyBiz) biz).isLogin()) {
			getUnReadMessageCount();
			setImage(R.id.head_icon, BC.session.m.HeadPortrait,
					R.drawable.defult_member);
			hide(R.id.not_login);
			setEText(
					R.id.name,
					BC.session.m.NickName
							+ "\n"
							+ (BC.session.m.Sex.equals("F") ? "女" : "男"));
		} else {
			setEText(R.id.name, "");
			show(R.id.not_login);
		}
		// The coach message entry stays visible only for a logged-in coach.
		if (!((MyBiz) biz).isLogin() || !Boolean.parseBoolean(BC.session.m.IsCoach)) {
			hide(R.id.coach_message);
		}
	}

	public void doWork(View view) {
		// A new listener is created on every tap, so each share callback goes to a fresh instance.
		umPostListener = new UMPostListener(this);
		switch (view.getId()) {
		case R.id.share_layout:
			addPlatform();
			showPopWindow(view);
			break;
		case R.id.weixin_friend:
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
					.withText(getString(R.string.share_content))
					.withTitle(getString(R.string.share_title)).withTargetUrl(url)
					.withMedia(new UMImage(this, R.drawable.sharelogo))
					.setCallback(umPostListener).share();
			popupWindow.dismiss();
			break;
		case R.id.weixin_quan:
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText(getString(R.string.share_content))
					.withTitle(getString(R.string.share_title) + "\n" + 
							getString(R.string.share_content)+"\n").withTargetUrl(url)
					.withMedia(new UMImage(this, R.drawable.sharelogo))
					.setCallback(umPostListener).share();
			popupWindow.dismiss();
			break;
		case R.id.qq_friend:
			new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
					.withText(getString(R.string.share_content))
					.withTitle(getString(R.string.share_title)).withTargetUrl(url)
					.withMedia(new UMImage(this, R.drawable.sharelogo))
					.setCallback(umPostListener).share();
			popupWindow.dismiss();
			break;
		case R.id.xinlang_weibo:
			// The "oauth" setting records a past Sina authorization so later shares skip
			// verification; otherwise umAuthListener shares once authorization completes.
			if (settings.getBoolean("oauth", false)) {
				shareSina();
			} else {
				UMShareAPI mShareAPI = UMShareAPI.get(this);
				mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
			}
			popupWindow.dismiss();
			break;
		case R.id.near_sao:
			// Hides the dim overlay and closes the panel before the image dialog opens.
			setBackgroundBlack(1);
			popupWindow.dismiss();
			showSaoimg();
			break;
		case R.id.close:
			setBackgroundBlack(1);
			popupWindow.dismiss();
			break;
		default:
			// Any id not handled above needs a logged-in user, so the action is deferred to
			// logined.
			clickId = view.getId();
			biz.checkLogin(111);
			break;
		}
	}

	
	/**
	 * Shows the sao_image_dialog layout in an AlertDialog window.
	 */
	private void showSaoimg() {
		AlertDialog ad=new AlertDialog.Builder(this).create();
		ad.show();
		Window	window = ad.getWindow();
		// The window content is replaced after show(), when the dialog window exists; the image is
		// then sized to a square half the screen width, so a 1080 px screen gives 540 by 540.
		window.setContentView(R.layout.sao_image_dialog);
		ImageView iv=(ImageView) ad.findViewById(R.id.img);
		LinearLayout.LayoutParams ly=new LinearLayout.LayoutParams(screen.getWidth()/2, screen.getWidth()/2);
		ly.gravity=Gravity.CENTER;
		iv.setLayoutParams(ly);
	}

	/**
	 * A successful authorization stores oauth true and shares right away; an error or cancel
	 * stores false, so the next Sina tap asks again.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			UI.showToast(MemberActivity.this, "授权成功!");
			saveSetting("oauth", true);
			shareSina();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			UI.showToast(MemberActivity.this, "授权出错!");
			saveSetting("oauth", false);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			UI.showToast(MemberActivity.this, "授权失败!");
			saveSetting("oauth", false);
		}
	};
	

	public void shareSina() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
				.withText(getString(R.string.share_title) + "\n" + 
						getString(R.string.share_content))
				.withTitle(getString(R.string.share_title)).withTargetUrl(url)
				.withMedia(new UMImage(this, R.drawable.sharelogo))
				.setCallback(umPostListener).share();

	}
	
	private void showPopWindow(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindowView = layoutInflater.inflate(R.layout.share_popwindow, null);
		// The last argument makes the popup focusable, so it takes key events while open.
		popupWindow = new PopupWindow(popupWindowView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 这些为了点击非PopupWindow区域，PopupWindow会消失的，如果没有下面的
		// 代码的话，你会发现，当你把PopupWindow显示出来了，无论你按多少次后退键
		// PopupWindow并不会关闭，而且退不出程序，加上下述代码可以解决这个问题
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// 设置popupwindow显示的动画
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		// 0 shows the all_choice_layout overlay behind the panel; onDismiss hides it again however
		// the panel is closed.
		setBackgroundBlack(0);
		
		popupWindow.setOnDismissListener(this);
		// 设置popupwindow的显示位置
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	

	@Override
	public void onDismiss() {
		setBackgroundBlack(1);
	}
	
	/**
	 * 0 shows the overlay and 1 hides it; any other value changes nothing.
	 */
	public void setBackgroundBlack(int what) {

		switch (what) {
		case 0:
			show(R.id.all_choice_layout);
			break;
		case 1:
			hide(R.id.all_choice_layout);
			break;
		}

	}

	@Override
	public void onPostExecute(Class<?> operation, Result result) {
		// The unread-count result is handled here alone and never reaches the base class; every
		// other operation goes to super first.
		if (operation == GetUnReadMessageCount.class) {
			if (result.code == RT.SUCCESS) {
				// result.obj is expected to be an Integer count; any positive value shows both
				// unread badges, and 0 hides them.
				int count = (Integer) result.obj;

				if (count > 0) {
					show(R.id.unread_tag0);
					show(R.id.unread_tag);
				} else {
					hide(R.id.unread_tag0);
					hide(R.id.unread_tag);
				}
			} else
				UI.showToast(this, result.msg);
		} else {
			super.onPostExecute(operation, result);
			if (operation == PostUploadImage.class) {
				if (result.code == RT.SUCCESS) {
					// On success the returned string goes to parser, then a save-success toast is
					// shown with 5000 as its duration argument.
					String xml = (String) result.obj;
					parser(xml);
					UI.showToast(this, R.string.save_picture_success, 5000);
				} else {
					UI.showToast(this, R.string.save_picture_fail, 5000);
				}
			}
		}
	}
	
	public void parser(String xml) {

	}
}
