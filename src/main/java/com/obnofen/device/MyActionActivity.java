package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obnofen.device.op.GetUnReadMessageCount;
import com.obnofen.domain.BC;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.UI;
import com.easier.code.util.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyActionActivity extends ActionActivity{
	
	private int screenWidth;
	private int screenHeight;
	private int count;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The five arrays below list the tabs in the same order, one entry per tab. Add or remove
		// a tab at the same position in every array.
		tabs=new Class[]{MainActivity.class,TrainInfosActivity.class,InformationActivity.class,BBSActivity.class,
				MemberActivity.class};
		captions=new int[]{R.string.main,R.string.trian_infos,R.string.service,R.string.bbs_auth,R.string.myself};
		titles=new int[]{R.string.main,R.string.trian_infos,R.string.service,R.string.bbs_auth,R.string.myself};
		inactiveIcons=new int[]{R.drawable.i_tab1,R.drawable.i_tab2,R.drawable.i_tab3,R.drawable.i_tab4,R.drawable.i_tab5};
		activeIcons=new int[]{R.drawable.a_tab1,R.drawable.a_tab2,R.drawable.a_tab3,R.drawable.a_tab4,R.drawable.a_tab5};
		activeLayout=R.layout.action_active;
		inactiveLayout=R.layout.action_inactive;
		
		screenWidth = screen.getWidth();
		// The drag limits use this height. For example, a 1920 px screen gives 1870. A 100 px view
		// can then sit no lower than bottom 1870 - 200 - 30 = 1640.
		screenHeight = screen.getHeight() - 50;
	}

	public void getUnReadMessageCount() {
		new MyAsyncTask(this, GetUnReadMessageCount.class).run();
	}

	public void scanComming(View v) {
		Intent intent = new Intent(this, CaptureActivity.class);
		// The request code has to match the check in onActivityResult, or the scan result is
		// ignored.
		startActivityForResult(intent, 10007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10007) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("RESULT");
				Intent i = new Intent(this, PlayRadioActivity.class);
				Bundle b = new Bundle();
				MyRow row = new MyRow();
				row.put("Name", "");
				// The scanned text is passed on as the row's url, with an empty name.
				row.put("url", result);
				b.putSerializable("Row", row);
				i.putExtra("from", "main");
				i.putExtras(b);
				startActivity(i);

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, com.obnofen.common.R.string.scan_cancelled, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, com.obnofen.common.R.string.scan_abnormal, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public int backPressState = 1;
	public boolean isRun = false;
	private Handler h = new Handler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MainActivity.class == this.getClass()) {

				// Press back twice to exit. The first press arms backPressState = 2 and starts a 3
				// second timer that resets it to 1. A second press inside that window clears the
				// session, settings and image caches, then logs out.
				if (backPressState == 1) {
					backPressState = 2;
					isRun = true;
					ThreadShow shows = new ThreadShow();
					Thread myRecordThread = new Thread(shows);
					myRecordThread.start();
					UI.showToast(MyActionActivity.this, getString(R.string.system_out_1));
				} else if (backPressState == 2) {
					// Stops the timer loop once its current sleep ends.
					isRun=false;
					BC.session.clear();
					BC.session.clearList();
					saveSetting("locationCity", "");
					saveSetting("checkGPS", false);
					saveSetting("hasCheckVS",false);
					ImageLoader.getInstance().clearDiscCache();
					ImageLoader.getInstance().clearMemoryCache();
					logout();
					exit(false);
				}
				handled = true;
			} else {
				// On any tab other than MainActivity, back brings MainActivity forward instead of
				// exiting.
				Intent i = new Intent(this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public View.OnTouchListener movingEventListener  = new View.OnTouchListener() {

		int lastX, lastY;

		int dx;
		int dy;

		float x, y;

		int left;

		int right;

		int top;

		int bottom;

		float x1, y1;

		public boolean onTouch(View view, MotionEvent event) {

			// Stops a scrolling parent from taking over the gesture while the view is dragged.
			view.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				findViewById(R.id.tip).getBackground().setAlpha(255);
				lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
				lastY = (int) event.getRawY();

				x = (int) event.getRawX();
				y = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_UP:
				findViewById(R.id.tip).getBackground().setAlpha(190);
				x1 = event.getRawX();
				y1 = event.getRawY();
				double distance;
				distance = Math.sqrt((Math.abs(x - x1) * Math.abs(x - x1))
						+ (Math.abs(y - y1) * Math.abs(y - y1)));
				// Under 5 px of total movement between press and release counts as a tap, not a
				// drag.
				if (distance < 5) {
					openIntent(TinyChildActivity.class, getEText(R.id.city_name));
				} else {
					dx = (int) event.getRawX() - lastX;
					dy = (int) event.getRawY() - lastY;

					// Both distances use the press y, so the vertical term is the same in each.
					// The comparison is decided by x alone. With a 1080 px width, releasing at x =
					// 400 snaps to the left. When the two are equal, left keeps its value from the
					// last move.
					float xdistance = x1;
					float ydistance = y1;
					double leftdis = Math.sqrt((Math.abs(0F - xdistance) * Math
							.abs(0F - xdistance))
							+ (Math.abs(y - ydistance) * Math.abs(y
									- ydistance)));
					double rightdis = Math.sqrt((Math.abs(screenWidth
							- xdistance) * Math.abs(screenWidth - xdistance))
							+ (Math.abs(y - ydistance) * Math.abs(y
									- ydistance)));

					// snap to the nearer screen edge
					if (leftdis > rightdis || (view.getRight() > screenWidth)) {

						left = screenWidth - (view.getWidth());
					} else if (leftdis < rightdis || (view.getLeft() < 0)) {
						left = 0;
					}
					// 更新位置
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = left;
					layoutParams.topMargin = view.getTop();
					// Margins keep the snapped position through the next layout pass, which would
					// reset a position set only by layout().
					layoutParams.setMargins(left, view.getTop(), 0, 0);
					view.setLayoutParams(layoutParams);
					saveSetting("left", left);
					saveSetting("top", view.getTop());
					saveSetting("isNew",false);

				}

				break;
			case MotionEvent.ACTION_MOVE:
				findViewById(R.id.tip).getBackground().setAlpha(255);
				dx = (int) event.getRawX() - lastX;
				dy = (int) event.getRawY() - lastY;
				left = view.getLeft() + dx;
				top = view.getTop() + dy;
				right = view.getRight() + dx;
				bottom = view.getBottom() + dy;

				if (left < 0) {
					left = 0;
					right = left + view.getWidth();
				}

				if (right > screenWidth) {
					right = screenWidth;
					left = right - view.getWidth();
				}

				if (top < 0) {
					top = 0;
					bottom = top + view.getHeight();
				}

				if (bottom > screenHeight - (view.getHeight() * 2)-30) {
					bottom = screenHeight - (view.getHeight() * 2)-30;
					top = bottom - view.getHeight();
				}

				view.layout(left, top, right, bottom);

				// Resetting the last point makes each move's dx and dy a step from the previous
				// event, not from the press.
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			}

			return true;
		}
	};

	@Override
	public void back() {
		if (getClass() != MainActivity.class) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		super.back();
	}

	class ThreadShow implements Runnable {

		@Override
		public void run() {
			// The handler clears isRun, so normally the loop posts once and ends.
			while (isRun) {
				try {
					Thread.sleep(3000);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Created on the main thread, so backPressState and isRun are reset on the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				backPressState = 1;
				isRun = false;
			}
		}

	};

	@Override
	public void onPostExecute(Class<?> c, Result result) {
		super.onPostExecute(c, result);
		if (c == GetUnReadMessageCount.class) {
			if (result.code == RT.SUCCESS) {
				// A count above zero shows the unread badge.
				count = (Integer) result.obj;
				if (count > 0)
					show(R.id.unread_tag);
				else
					hide(R.id.unread_tag);
			} else
				UI.showToast(MyActionActivity.this, result.msg);
		}
	}
}
