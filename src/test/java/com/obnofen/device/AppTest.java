package com.obnofen.device;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.MemberInfo;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Base of the screen tests: a fresh stand-in server on a free port of 127.0.0.1 for each test,
 * the app pointed at it through its settings, background calls run in place, and helpers to
 * drive a screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	protected SharedPreferences settings;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		Context app = RuntimeEnvironment.getApplication();
		settings = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		settings.edit().putString("serverUrl", server.baseUrl()).putBoolean("seenGuide", true).commit();
		// What SplashActivity's biz.setServerType does at start, for screens opened directly.
		C.baseUrl = server.baseUrl();
		C.baseImageUrl = server.baseUrl();
		BC.session.clear();
		BC.session.clearList();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Signs in as the seeded member with this login name, as PostLogin's answer would. */
	protected MemberInfo login(String loginName) {
		for (Map<String, Object> row : server.rows("member")) {
			if (loginName.equals(row.get("LoginName"))) {
				BC.session.m = U.toObject(MyRow.fromMap(row), MemberInfo.class);
				return BC.session.m;
			}
		}
		throw new AssertionError("no member " + loginName);
	}

	/** Starts a screen through its whole start-up and lets its calls come back. */
	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen,
				intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent);
		T activity = controller.setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, null);
	}

	/** Runs what the main thread has to do, including the answers of calls made meanwhile. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread's clock run on by the given seconds, running what falls due. */
	protected void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Comes back to a screen another one covered: it pauses and resumes, and its calls come back. */
	protected void backTo(Activity a) {
		getInstrumentation().callActivityOnPause(a);
		getInstrumentation().callActivityOnResume(a);
		idle();
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
		idle();
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the view id inside parent (e.g. a list row's item view). */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected void clickItem(ListView list, int position) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	/** Opens the screen that a opened last, checking that it is that screen. */
	protected <T extends Activity> T follow(Activity a, Class<T> screen) {
		Intent next = nextStarted(a);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The screen the activity opened last, or null. */
	protected Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected List<Map<String, Object>> rows(String table) {
		return server.rows(table);
	}
}
