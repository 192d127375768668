package com.obnofen.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The start of the app: the stand-in server on a free port of 127.0.0.1, the app's settings
 * pointed at it, and the app from its launcher (SplashActivity) under Robolectric, through the
 * splash, the guide and the first-start questions (location allowed, no push) as a new user goes,
 * then what the home screen shows, printed to standard output. The device's position is the
 * system properties location.latitude and location.longitude (central Beijing when unset). Not a
 * test of the normal run (its name does not end in Test); run it by name:
 * {@code mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			Context app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
					.putString("serverUrl", server.baseUrl()).commit();
			if (System.getProperty("location.latitude") == null) {
				System.setProperty("location.latitude", "39.90");
				System.setProperty("location.longitude", "116.40");
			}
			// The server calls run in place; their answers come on the main looper.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClass(app, SplashActivity.class);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
			// A tap ends the splash's wait early.
			splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				idle();
				next = shadowOf(splash).getNextStartedActivity();
				Thread.sleep(50);
			}
			if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
				GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
				System.out.println("Guide: " + ((ViewGroup) guide.findViewById(R.id.dots)).getChildCount()
						+ " pages, skipped");
				guide.findViewById(R.id.skip).performClick();
				next = shadowOf(guide).getNextStartedActivity();
			}
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			idle();
			answer(DialogInterface.BUTTON_NEGATIVE); // use my location: allow
			answer(DialogInterface.BUTTON_POSITIVE); // notifications: not now

			System.out.println("Home screen of the app (server " + server.baseUrl() + ")");
			System.out.println("City: " + text(main, R.id.city_name));
			GridView grid = (GridView) main.findViewById(R.id.style_cycle_viewpager);
			StringBuilder categories = new StringBuilder();
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				categories.append(i > 0 ? ", " : "").append(
						text(grid.getAdapter().getView(i, null, grid), R.id.grid_title));
			}
			System.out.println("Categories: " + categories);
			System.out.println("Banners: " + String.join(", ", banners(main)));
			System.out.println("Specials: " + String.join(", ", names(
					((GridView) main.findViewById(R.id.special_grid)).getAdapter(), "name")));
			System.out.println("Golf: " + text(main, R.id.golf_name));
			System.out.println("Recommended clubs:");
			ListView clubs = (ListView) main.findViewById(R.id.wonder_list);
			for (int i = clubs.getHeaderViewsCount(); i < clubs.getAdapter().getCount(); i++) {
				View row = clubs.getAdapter().getView(i, null, clubs);
				System.out.println("  " + text(row, R.id.woderful_title) + "  " + text(row, R.id.rating_title)
						+ "  " + text(row, R.id.limit));
			}
			ViewGroup tabs = (ViewGroup) main.findViewById(R.id.actionbar);
			StringBuilder tabNames = new StringBuilder();
			for (int i = 0; i < tabs.getChildCount(); i++) {
				tabNames.append(i > 0 ? " | " : "").append(text(tabs.getChildAt(i), R.id.name));
			}
			System.out.println("Tabs: " + tabNames);
		} finally {
			server.stop();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle();
	}

	private static String text(Object in, int id) {
		View v = in instanceof View ? ((View) in).findViewById(id) : ((MainActivity) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static Set<String> names(Adapter adapter, String column) {
		Set<String> out = new LinkedHashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((MyRow) adapter.getItem(i)).getString(column));
		}
		return out;
	}

	/** The activity each banner picture opens, found by tapping it. */
	private static Set<String> banners(MainActivity main) {
		View banner = main.getFragmentManager().findFragmentById(R.id.cycle_viewpager).getView();
		ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
		PagerAdapter pages = pager.getAdapter();
		Set<String> out = new LinkedHashSet<String>();
		// A looping banner puts a copy of the last picture first.
		for (int i = pages.getCount() > 1 ? 1 : 0; i < pages.getCount(); i++) {
			((View) pages.instantiateItem(pager, i)).performClick();
			out.add(U.getRow(shadowOf(main).getNextStartedActivity().getExtras(), "row").getString("name"));
		}
		return out;
	}
}
