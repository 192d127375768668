/*
 * Robolectric tests of the app's first screens: the splash and where it leads, the guide pager,
 * and the home tab with its city, categories, banners, clubs, paging and back-to-exit. They also
 * cover the city picker and its search, the keyword search, and the activities list and detail.
 * State passes between screens through the settings each test writes before starting, the static
 * baseUrl, and the rows the local server stores, so each test sets what it needs first. No screen
 * is launched by the framework: a test takes the intent a screen started and starts the next one
 * from it, and hands results back with receiveResult.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The start, the guide, the home tab, the city picker, the search and the activities. */
public class StartAndHomeTest extends AppTest {

	/** The home screen after the first-start questions were answered once (Beijing, no location). */
	private MainActivity home() {
		// isFrist true stands for the first-start questions being answered, so no dialog waits
		// over home; tests that start home without it answer the dialog themselves.
		settings.edit().putBoolean("isFrist", true).commit();
		return start(MainActivity.class);
	}

	/** Starts the app from its launcher, taps the splash and waits for the screen it opens. */
	private Intent launch() throws InterruptedException {
		// A launcher intent, as from the device's home screen; the VIEW intent in the test below
		// leaves the splash where it is.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// A touch is what moves the splash on.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The next screen may be started after other work, so this idles and sleeps 50 ms up to
		// 100 times, about five seconds, stopping once a start is recorded; peek leaves the intent
		// for nextStarted.
		for (int i = 0; i < 100; i++) {
			idle();
			if (shadowOf(splash).peekNextStartedActivity() != null) {
				break;
			}
			Thread.sleep(50);
		}
		return nextStarted(splash);
	}

	private void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle();
	}

	/**
	 * Items that are not MyRow, such as headers, are skipped; an adapter with none gives an empty
	 * list.
	 */
	private List<String> column(android.widget.Adapter adapter, String name) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MyRow) {
				out.add(((MyRow) adapter.getItem(i)).getString(name));
			}
		}
		return out;
	}

	/** The texts (view textId) of the rows the groups of the list show. */
	private List<String> children(ExpandableListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				// Each child view is built through the adapter with no view to reuse, whether or
				// not its group is expanded.
				out.add(text(a.getChildView(g, c, false, null, list), textId));
			}
		}
		return out;
	}

	private void search(Activity a, String key) {
		type(a, R.id.search, key);
		((EditText) a.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	@Test
	public void firstStartGoesThroughGuideToHome() throws Exception {
		// seenGuide false sends the splash to the guide, and serverUrl is stored for the start to
		// read.
		settings.edit().putBoolean("seenGuide", false).putString("serverUrl", server.baseUrl()).commit();
		// Emptied first, so its value after launch can only come from the stored serverUrl.
		C.baseUrl = "";
		Intent guide = launch();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(server.baseUrl(), C.baseUrl);

		GuideActivity g = start(GuideActivity.class, guide);
		ViewGroup dots = (ViewGroup) g.findViewById(R.id.dots);
		// Two dots for two pages; next stays hidden until the last page.
		assertEquals(2, dots.getChildCount());
		assertEquals(View.GONE, g.findViewById(R.id.next).getVisibility());
		((ViewPager) g.findViewById(R.id.viewpager)).setCurrentItem(1);
		idle();
		assertEquals(View.VISIBLE, g.findViewById(R.id.next).getVisibility());
		click(g, R.id.next);
		assertEquals(MainActivity.class.getName(), nextStarted(g).getComponent().getClassName());
		// Leaving the guide records seenGuide and finishes the guide.
		assertTrue(settings.getBoolean("seenGuide", false));
		assertTrue(g.isFinishing());
	}

	@Test
	public void aViewIntentWithoutAddressKeepsTheSplashOpenThroughATouch() {
		Intent view = new Intent(Intent.ACTION_VIEW)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		SplashActivity splash = start(SplashActivity.class, view);
		// The touch is handled, yet without a launcher intent nothing starts and the splash stays
		// open.
		assertTrue(splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		idle();
		assertNull(nextStarted(splash));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void draggingOnTheLastGuidePageLeavesTheGuideOnceAfterThreeSeconds() {
		settings.edit().putBoolean("seenGuide", false).commit();
		GuideActivity g = start(GuideActivity.class);
		ViewPager pager = (ViewPager) g.findViewById(R.id.viewpager);
		pager.setCurrentItem(1, false);
		idle();
		// Two drags of -20 pixels while on the last page.
		pager.beginFakeDrag();
		pager.fakeDragBy(-20);
		pager.fakeDragBy(-20);
		pager.endFakeDrag();
		idle();
		// the screen stays responsive meanwhile
		assertFalse(g.isFinishing());
		// Idles over three seconds; only then does MainActivity start, and the second nextStarted
		// being null shows it started once for both drag steps.
		idle(3);
		assertEquals(MainActivity.class.getName(), nextStarted(g).getComponent().getClassName());
		assertNull(nextStarted(g));
		assertTrue(settings.getBoolean("seenGuide", false));
		assertTrue(g.isFinishing());
	}

	@Test
	public void homeShowsCityCategoriesBannersAndClubs() {
		MainActivity main = home();
		assertEquals("北京", text(main, R.id.city_name));
		GridView grid = (GridView) main.findViewById(R.id.style_cycle_viewpager);
		// Six category cells.
		assertEquals(6, grid.getAdapter().getCount());
		GridView specials = (GridView) main.findViewById(R.id.special_grid);
		assertEquals(List.of("夏日游泳季", "瑜伽体验周"), column(specials.getAdapter(), "name"));
		assertEquals("北京高尔夫练习场", text(main, R.id.golf_name));
		ListView list = (ListView) main.findViewById(R.id.wonder_list);
		assertEquals(List.of("力健健身中心", "蓝海游泳馆"), column(list.getAdapter(), "Name"));
		// Position 0 is a header, so the click starts nothing.
		clickItem(list, 0); // the header opens nothing
		assertNull(nextStarted(main));
	}

	@Test
	public void startLocatesTheDeviceAndFirstHomeAsksToUseIt() throws Exception {
		// The start reads the location from these properties; the finally block clears them so
		// other tests see none.
		System.setProperty("location.latitude", "23.13");
		System.setProperty("location.longitude", "113.26");
		C.baseUrl = "";
		try {
			Intent main = launch();
			assertEquals(23.13, C.location.getLatitude(), 1e-6);
			// The last stored location row holds the longitude as sent; String.valueOf accepts it
			// stored as a number or as text.
			Map<String, Object> reported = rows("location").get(rows("location").size() - 1);
			assertEquals("113.26", String.valueOf(reported.get("longitude")));
			MainActivity home = start(MainActivity.class, main);
			// The location then picks the city: 23.13, 113.26 gives 广州.
			answer(DialogInterface.BUTTON_NEGATIVE); // allow the location
			assertTrue(settings.getBoolean("location", false));
			assertEquals("广州", text(home, R.id.city_name));
			// A second dialog asks about push; its positive button declines and stores jpush_cache
			// false.
			answer(DialogInterface.BUTTON_POSITIVE); // no push
			assertFalse(settings.getBoolean("jpush_cache", true));
		} finally {
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
		}
	}

	@Test
	public void homeWithoutServerTellsWhyAndShowsNoClubs() {
		// Nothing listens on port 1, so each request fails.
		settings.edit().putString("serverUrl", "http://127.0.0.1:1/").commit();
		MainActivity main = home();
		assertEquals("北京", text(main, R.id.city_name));
		// The transport's own words for a server that is not there.
		assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
		// The failed load leaves the grid and the club list empty while the city still shows 北京.
		assertEquals(0, ((GridView) main.findViewById(R.id.style_cycle_viewpager)).getAdapter().getCount());
		assertEquals(List.of(), column(((ListView) main.findViewById(R.id.wonder_list)).getAdapter(), "Name"));
	}

	@Test
	public void declinedLocationShowsBeijing() {
		MainActivity main = start(MainActivity.class);
		// Without isFrist the first-start dialog is up; its positive button declines location, and
		// the city falls back to 北京, code 43, with its banner still loaded.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("北京", text(main, R.id.city_name));
		assertEquals(43, settings.getInt("city_code", 0));
		assertEquals("北京高尔夫练习场", text(main, R.id.golf_name));
	}

	@Test
	public void tabsSwitchAndCategoriesOpenTheirScreens() {
		MainActivity main = home();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.actionbar);
		assertEquals(5, tabs.getChildCount());
		// The tab at index 3 starts BBSActivity with active 3, its own index.
		tabs.getChildAt(3).performClick();
		Intent tab = nextStarted(main);
		assertEquals(BBSActivity.class.getName(), tab.getComponent().getClassName());
		assertEquals(3, tab.getIntExtra("active", 0));

		GridView grid = (GridView) main.findViewById(R.id.style_cycle_viewpager);
		// Cell 1 passes TypeID 2 as a string, one more than its index, and the stored city code 43
		// as an int; cell 5 opens the recruitment hall.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent club = nextStarted(main);
		assertEquals(TrainClubActivity.class.getName(), club.getComponent().getClassName());
		assertEquals("2", club.getStringExtra("TypeID"));
		assertEquals(43, club.getIntExtra("city_code", 0));
		grid.getAdapter().getView(5, null, grid).performClick();
		assertEquals(RecruitInfosActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void chosenCityReloadsTheHome() {
		MainActivity main = home();
		click(main, R.id.city_search_layout);
		Intent toCities = nextStarted(main);
		// Started from the intent home sent, so its result can be handed back with the same
		// request.
		CityListActivity cities = start(CityListActivity.class, toCities);
		ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.city_list);
		assertEquals(List.of("北京", "上海", "广州", "深圳", "香港"), children(list, R.id.city).subList(0, 5));
		// Group 0, child 1 is packed and turned into a flat position, which counts the group rows,
		// so 上海 is clicked.
		long packed = ExpandableListView.getPackedPositionForChild(0, 1);
		list.performItemClick(null, list.getFlatListPosition(packed), 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		// The picker's result is handed to home by hand; home then reloads for 上海, code 50, with
		// its banner and clubs.
		shadowOf(main).receiveResult(toCities, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		idle();
		assertEquals("上海", text(main, R.id.city_name));
		assertEquals(50, settings.getInt("city_code", 0));
		assertEquals("上海高尔夫球会", text(main, R.id.golf_name));
		ListView clubs = (ListView) main.findViewById(R.id.wonder_list);
		assertEquals(List.of("外滩健身会所", "浦东搏击俱乐部"), column(clubs.getAdapter(), "Name"));
	}

	@Test
	public void citySearchByKeyAndNoMatch() {
		CityListActivity cities = start(CityListActivity.class);
		ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.city_list);
		search(cities, "shang");
		// The Latin key finds 上海 in two groups, so it shows twice; a key with no match leaves no
		// children.
		assertEquals(List.of("上海", "上海"), children(list, R.id.city));
		search(cities, "nowhere");
		assertEquals(List.of(), children(list, R.id.city));
	}

	@Test
	public void cityListLocatesOnlyWhenLocationIsOn() {
		CityListActivity cities = start(CityListActivity.class);
		// With location off the located city shows location_fail; tapping it asks to turn location
		// on, and the negative button does.
		assertEquals(cities.getString(R.string.location_fail), text(cities, R.id.gps_city));
		click(cities, R.id.gps_city);
		answer(DialogInterface.BUTTON_NEGATIVE); // turn on
		assertEquals("上海", text(cities, R.id.gps_city));
		click(cities, R.id.gps_city);
		// Once located, tapping the city returns code 50 as a string extra.
		assertEquals("50", shadowOf(cities).getResultIntent().getStringExtra("city_code"));
	}

	@Test
	public void locatedCityTappedBeforeItIsKnownChoosesNoCity() {
		settings.edit().putBoolean("location", true).commit();
		// Only created, not resumed, so no city is located yet; the tap finishes the picker with
		// no result intent.
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).create().get();
		cities.findViewById(R.id.gps_city).performClick();
		assertTrue(cities.isFinishing());
		assertNull(shadowOf(cities).getResultIntent());
	}

	@Test
	public void searchByKeywordShowsOnlyMatchingClubsAndGoods() {
		MainActivity main = home();
		search(main, "游泳");
		Intent i = nextStarted(main);
		// Searching from home starts SearchProductActivity with the key under search.
		assertEquals("游泳", i.getStringExtra("search"));
		SearchProductActivity s = start(SearchProductActivity.class, i);
		ExpandableListView list = (ExpandableListView) s.findViewById(R.id.product_list);
		ExpandableListAdapter found = list.getExpandableListAdapter();
		List<String> clubs = new ArrayList<String>();
		for (int g = 0; g < found.getGroupCount(); g++) {
			clubs.add(((MyRow) found.getGroup(g)).getString("ClubName"));
			// For this key each club found carries it in its own name.
			assertTrue(clubs.get(g).contains("游泳"));
		}
		assertTrue(clubs.contains("蓝海游泳馆"));
		assertTrue(children(list, R.id.club_name).contains("游泳次卡十次"));
		// The first goods row shows its price with two decimals.
		assertEquals("450.00", text(found.getChildView(0, 0, false, null, list), R.id.changed_money));
		assertEquals(View.GONE, s.findViewById(R.id.emptyview).getVisibility());
		search(s, "nothing like it");
		assertEquals(View.VISIBLE, s.findViewById(R.id.emptyview).getVisibility());
		// A club whose goods match is found too.
		search(s, "月卡");
		assertEquals("力健健身中心", ((MyRow) list.getExpandableListAdapter().getGroup(0)).getString("ClubName"));
		assertTrue(children(list, R.id.club_name).contains("健身月卡"));
		assertEquals(View.GONE, s.findViewById(R.id.emptyview).getVisibility());

		// An empty key shows every club again before the type filter is used; menu item 2 is 游泳.
		search(s, "");
		click(s, R.id.all_type_layout);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		clickItem(menu, 2);
		assertEquals("游泳", text(s, R.id.all_type));
		found = list.getExpandableListAdapter();
		for (int g = 0; g < found.getGroupCount(); g++) {
			assertEquals("蓝海游泳馆", ((MyRow) found.getGroup(g)).getString("ClubName"));
		}
		// The loop above passes on zero groups, so the count is checked as well.
		assertEquals(1, found.getGroupCount());
	}

	@Test
	public void pullToRefreshReloadsTheStoredCity() {
		MainActivity main = home();
		// The city changes only in settings; the refresh reads it from there, not from the screen.
		settings.edit().putString("locationCity", "上海").putInt("city_code", 50).commit();
		((PtrFrameLayout) main.findViewById(R.id.view_pager_ptr_frame)).autoRefresh(true, 0);
		idle();
		assertEquals("上海", text(main, R.id.city_name));
		GridView grid = (GridView) main.findViewById(R.id.style_cycle_viewpager);
		assertEquals(6, grid.getAdapter().getCount());
		ListView clubs = (ListView) main.findViewById(R.id.wonder_list);
		assertEquals(List.of("外滩健身会所", "浦东搏击俱乐部"), column(clubs.getAdapter(), "Name"));
	}

	@Test
	public void activitiesListOpensAnActivitysDetail() {
		MainActivity main = home();
		GridView specials = (GridView) main.findViewById(R.id.special_grid);
		// The banner is opened through the grid's item click at position 0.
		specials.performItemClick(specials.getAdapter().getView(0, null, specials), 0, 0);
		ProducterSportsActivity acts = start(ProducterSportsActivity.class, nextStarted(main));
		assertEquals("夏日游泳季", text(acts, R.id.header_title));
		ListView list = (ListView) acts.findViewById(R.id.sports_list);
		assertEquals(List.of("游泳季开幕，首课免费"), column(list.getAdapter(), "name"));
		clickItem(list, 0);
		SportsDetailActivity detail = start(SportsDetailActivity.class, nextStarted(acts));
		assertEquals("游泳季开幕，首课免费", text(detail, R.id.header_title));
		WebView web = (WebView) detail.findViewById(R.id.webView);
		// The body is loaded into the WebView as data, so its text is read from what the shadow
		// recorded.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("免费体验游泳课"));
		ListView clubs = (ListView) detail.findViewById(R.id.sports_list);
		assertEquals(List.of("力健健身中心", "蓝海游泳馆"), column(clubs.getAdapter(), "ShopName"));
		// Positions count header views, as on home where position 0 is a header.
		clickItem(clubs, 2);
		Intent club = nextStarted(detail);
		assertEquals(TrainClubDetailActivity.class.getName(), club.getComponent().getClassName());
	}

	@Test
	public void unreadMessagesAndBackTwiceToExit() {
		login("zhangsan");
		MainActivity main = home();
		// The logged-in member has unread messages, so the tag shows.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_tag).getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back only toasts system_out_1; the second one finishes home.
		assertEquals(main.getString(R.string.system_out_1), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertNull(BC.session.m);
	}

	/** Lays the list out on a tall screen, as a scroll to its end does. */
	private void showAll(ListView list) {
		// A 480 by 4000 pixel layout fits every loaded row, which reaches the list's end as a
		// scroll would and can ask for the next page.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		idle();
	}

	@Test
	public void recommendedClubsComeAPageAtATime() {
		MainActivity main = home();
		ListView clubs = (ListView) main.findViewById(R.id.wonder_list);
		showAll(clubs);
		// Before the refresh, the clubs all came as page 1.
		assertEquals(1, main.c.PageIndex);
		// With PageSize 1 the refresh loads one club; laying out to the end then loads page 2 and
		// appends the second club.
		main.c.PageSize = 1;
		((PtrFrameLayout) main.findViewById(R.id.view_pager_ptr_frame)).autoRefresh(true, 0);
		idle();
		assertEquals(List.of("力健健身中心"), column(clubs.getAdapter(), "Name"));
		showAll(clubs);
		assertEquals(2, main.c.PageIndex);
		assertEquals(List.of("力健健身中心", "蓝海游泳馆"), column(clubs.getAdapter(), "Name"));
	}

}
