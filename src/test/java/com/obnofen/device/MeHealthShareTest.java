/*
 * Robolectric tests that drive the me tab and the screens it reaches. Each test builds activities
 * from intents, clicks their views and then checks the next started intent, the toasts, the
 * dialogs and the stored rows read through rows(). Several steps depend on call order. A result is
 * handed back only after the finishing screen has set it. The version test points C.baseUrl at a
 * second stub server, seeded from a temporary JSON file, before it clicks. The helpers build the
 * tab's intent, pass a result back to the screen that asked for it, and open a health file through
 * its list so HealthFileActivity gets the list's extras.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.easier.code.util.CaptureActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.zxing.BarcodeFormat;
import com.obnofen.domain.C;
import com.obnofen.domain.ShareData;
import com.obnofen.touchhealth.R;
import com.obnofen.util.EncodingHandler;
import com.obnofen.util.MyRow;
import com.obnofen.util.ShareDialog;
import com.obnofen.util.U;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The me tab (its header, entries behind the login check, the share pop-up and its QR),
 * scanning, health files and their charts, the share screens and the version check.
 */
public class MeHealthShareTest extends AppTest {

	/**
	 * Explicit intent on the Robolectric application context, so its component class name is what
	 * the tests compare against screen classes.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The me tab as the tab bar opens it. */
	private static Intent meTab() {
		// The "active" extra carries the tab's index: 4 for the me tab. The other test class
		// builds its news and boards tabs the same way with 2 and 3.
		return intent(MemberActivity.class).putExtra("active", 4);
	}

	/** Hands the screen that started intent for a result the result of the finished screen. */
	private void returnResult(Activity from, Intent intent, Activity finished) {
		// The finished screen must already be finishing, or its result code and intent would still
		// hold the shadow's defaults and the caller would see no real answer.
		assertTrue(finished.isFinishing());
		// The caller's onActivityResult receives the code and intent exactly as the finished
		// screen set them, under the same request intent it was started with.
		shadowOf(from).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		// Lets the work the result triggers on the caller run before the test looks at its
		// effects.
		idle();
	}

	/** The health file at position of the signed-in member's list, opened from that list. */
	private HealthFileActivity openFile(int position) {
		// Goes through the list rather than building the intent by hand, so HealthFileActivity
		// gets exactly the extras the list puts in: healthId, sex, IsMarriage and Age.
		CreateHealthActivity list = start(CreateHealthActivity.class);
		clickItem((ListView) list.findViewById(R.id.health_listView), position);
		return start(HealthFileActivity.class, nextStarted(list));
	}

	@Test
	public void loggedOutEntryAsksLoginFirstThenOpensAndHeaderShowsTheMember() {
		// Built through a controller rather than start, so the same instance can later be paused
		// and resumed to see the header after login.
		ActivityController<MemberActivity> c = Robolectric.buildActivity(MemberActivity.class, meTab()).setup();
		MemberActivity me = c.get();
		idle();
		assertEquals(str(R.string.myself), text(me, R.id.header_title));
		assertEquals(View.VISIBLE, me.findViewById(R.id.not_login).getVisibility());
		// Logged out, the name view is empty and the not_login view is visible.
		assertEquals("", text(me, R.id.name));

		// The entry needs a member. The click first goes to LoginActivity, and only the login's
		// result makes the tab start the health file list with its title extra.
		click(me, R.id.health_file);
		Intent toLogin = nextStarted(me);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.usercode, "zhangsan");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		returnResult(me, toLogin, login);
		Intent health = nextStarted(me);
		assertEquals(CreateHealthActivity.class.getName(), health.getComponent().getClassName());
		assertEquals(str(R.string.health_file), health.getStringExtra("title"));

		// The header is checked only after a pause and resume of the same instance; before that,
		// the login had gone only through the result path.
		c.pause().resume();
		idle();
		// The name view joins the member's name and sex with a line break.
		assertEquals("张三\n男", text(me, R.id.name));
		assertEquals(View.GONE, me.findViewById(R.id.not_login).getVisibility());
		// Two of the seeded messages are unread.
		assertEquals(View.VISIBLE, me.findViewById(R.id.unread_tag).getVisibility());
	}

	@Test
	public void eachEntryOpensItsScreen() {
		login("zhangsan");
		MemberActivity me = start(MemberActivity.class, meTab());
		// Each pair is a view id and the screen its click must start. Several entries share a
		// target and differ only in the extras checked below.
		Object[][] entries = { { R.id.head_icon, MyInfosActivity.class }, { R.id.my_collect, MyCollectListActivity.class },
				{ R.id.my_ticket, TicketListActivity.class }, { R.id.my_give, MyGiveActivity.class },
				{ R.id.my_consult, MyConsultListActivity.class }, { R.id.my_club, MyClubListActivity.class },
				{ R.id.my_coach, MyCoachListActivity.class }, { R.id.my_notifications, NotificationActivity.class },
				{ R.id.my_comment, MyCommentListActivity.class }, { R.id.health_file, CreateHealthActivity.class },
				{ R.id.my_doctor, MyDoctorListActivity.class }, { R.id.my_iscoach, ApplyToCoachActivity.class },
				{ R.id.my_merchant, AmMerchantActivity.class }, { R.id.my_order, MyOrderActivity.class },
				{ R.id.order_unpay, MyOrderActivity.class }, { R.id.order_paid, MyOrderActivity.class },
				{ R.id.setting, SettingActivity.class }, { R.id.systemInfo, SettingActivity.class } };
		for (Object[] e : entries) {
			int id = (Integer) e[0];
			click(me, id);
			Intent i = nextStarted(me);
			assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
			// Only the order entries carry status and clickId: unpaid gives 0/2, paid gives 1/1
			// and the plain orders entry gives -1/4. A missing extra would show up as the default
			// 9 in the joined text.
			if (i.hasExtra("status")) {
				assertEquals(id == R.id.order_unpay ? "0/2" : id == R.id.order_paid ? "1/1" : "-1/4",
						i.getIntExtra("status", 9) + "/" + i.getIntExtra("clickId", 9));
			}
			// Both settings entries open SettingActivity, and only systemInfo passes isSystem as
			// true.
			if (i.hasExtra("isSystem")) {
				assertEquals(id == R.id.systemInfo, i.getBooleanExtra("isSystem", false));
			}
		}
		// The doctors' screen has no content of its own yet; it opens all the same.
		assertFalse(start(MyDoctorListActivity.class).isFinishing());
	}

	@Test
	public void sharePopupTellsEachPlatformsAnswer() {
		MemberActivity me = start(MemberActivity.class, meTab());
		click(me, R.id.share_layout);
		// The popup is taken from the application shadow because the click creates it inside the
		// activity. The all_choice_layout view shows while the popup is up and hides with it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, me.findViewById(R.id.all_choice_layout).getVisibility());
		popup.getContentView().findViewById(R.id.weixin_friend).performClick();
		idle();
		// No WeChat client answers the share stand-in.
		assertEquals(str(R.string.share_fail), toast());
		// The popup closes after a platform is chosen, whatever that platform answered.
		assertFalse(popup.isShowing());
		assertEquals(View.GONE, me.findViewById(R.id.all_choice_layout).getVisibility());

		// Weibo asks to sign in first; the sign-in stand-in answers "not signed in".
		click(me, R.id.share_layout);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.xinlang_weibo).performClick();
		idle();
		assertEquals("授权失败!", toast());
		// The failed authorization writes false under oauth. The default of true in this read
		// makes the check fail if nothing was written.
		assertFalse(me.settings.getBoolean("oauth", true));
		assertFalse(popup.isShowing());

		// Face to face: the layout's picture, a square half the screen wide.
		click(me, R.id.share_layout);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.near_sao).performClick();
		idle();
		ImageView img = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.img);
		assertNotNull(img.getDrawable());
		// The QR picture is sized to half of me.screen's width; on a 480-pixel-wide screen it is
		// 240 across.
		assertEquals(me.screen.getWidth() / 2, img.getLayoutParams().width);
	}

	@Test
	public void scanOpensThePlayerWithTheTextOrTellsTheCancel() throws Exception {
		MemberActivity me = start(MemberActivity.class, meTab());
		// The scan entry is visible to a guest; no login precedes this test.
		assertEquals(View.VISIBLE, me.findViewById(R.id.scan_comming).getVisibility());

		// No picture to scan: the scanner cancels.
		click(me, R.id.scan_comming);
		Intent scan = nextStarted(me);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The capture screen built from the scan intent finishes during setup. With no picture
		// configured, it ends cancelled, the tab shows the scan_cancelled toast and nothing is
		// started.
		returnResult(me, scan, Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		assertEquals(me.getString(com.obnofen.common.R.string.scan_cancelled), toast());
		assertNull(nextStarted(me));

		// A real QR code of HTML text is written to a temporary PNG, and its path is passed
		// through the capture.image system property for the capture screen to read.
		File picture = File.createTempFile("scan", ".png");
		picture.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			EncodingHandler.createQRCode("<p>晨跑十分钟</p>", 240, 240, BarcodeFormat.QR_CODE)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("capture.image", picture.getPath());
		try {
			click(me, R.id.scan_comming);
			scan = nextStarted(me);
			returnResult(me, scan, Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		} finally {
			System.clearProperty("capture.image");
		}
		Intent play = nextStarted(me);
		assertEquals(PlayRadioActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("main", play.getStringExtra("from"));
		// The scanned text arrives unchanged as the url of the Row bundle the tab hands to the
		// player, with from set to main.
		assertEquals("<p>晨跑十分钟</p>", U.getRow(play.getExtras(), "Row").getString("url"));
		// Text that is no link shows as the page.
		assertEquals(View.VISIBLE, start(PlayRadioActivity.class, play).findViewById(R.id.webView).getVisibility());
	}

	@Test
	public void healthFilesListOpenAndDelete() {
		login("zhangsan");
		// The title extra is an arbitrary value; the text checked below comes from string
		// resources instead.
		CreateHealthActivity a = start(CreateHealthActivity.class, intent(CreateHealthActivity.class).putExtra("title", "x"));
		ListView list = (ListView) a.findViewById(R.id.health_listView);
		// Only the member's own files.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(str(R.string.create_health_title), text(a, R.id.create_health_other));
		// The first file has a latest measurement date and shows it after its label; the second
		// has none and hides that line.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("最近测评日期：2024-03-02", ((android.widget.TextView) first.findViewById(R.id.create_time)).getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.create_time).getVisibility());

		clickItem(list, 0);
		Intent file = nextStarted(a);
		assertEquals(HealthFileActivity.class.getName(), file.getComponent().getClassName());
		// The list passes the file's id as a String, its sex and marriage as display text, and its
		// age as an int.
		assertEquals("701", file.getStringExtra("healthId"));
		assertEquals("男", file.getStringExtra("sex"));
		assertEquals("已婚", file.getStringExtra("IsMarriage"));
		assertEquals(34, file.getIntExtra("Age", 0));

		// Each pass long-presses the top row and confirms. The count drops 2 → 1 → 0, with the
		// 删除成功 toast each time.
		for (int left = 1; left >= 0; left--) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals("删除成功", toast());
			assertEquals(left, list.getAdapter().getCount());
		}
		// Another member's file stays.
		assertEquals(1, rows("healthFile").size());
		// With no files left, the header text switches to the hint string.
		assertEquals(str(R.string.health_hint), text(a, R.id.create_health_other));
	}

	@Test
	public void newHealthFileIsCheckedStoredAndOpened() {
		login("zhangsan");
		CreateHealthDetail a = start(CreateHealthDetail.class);
		assertEquals("张三", text(a, R.id.member_name_title));
		// Submit checks its fields in order: name, then sex, then (after a birthday) marriage.
		// Each missing field gives its own hint toast.
		click(a, R.id.submit);
		assertEquals(str(R.string.hint_member_name), toast());
		type(a, R.id.member_name, "张小三");
		click(a, R.id.submit);
		assertEquals(str(R.string.hint_member_sex), toast());

		click(a, R.id.member_sex_layout);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(a, R.id.member_birthday_layout);
		// The month in updateDate is zero-based, so 5 is June and the stored birthday reads
		// 2015-06-01.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2015, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		click(a, R.id.submit);
		assertEquals(str(R.string.hint_marriage), toast());
		click(a, R.id.marriage_layout);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(a, R.id.submit);

		// Kept in the server's own form.
		Map<String, Object> row = rows("healthFile").get(3);
		assertEquals("张小三", row.get("Name"));
		// Sex item 1 is stored as F and marriage item 1 as true. The list maps them back to the
		// same array entries checked below.
		assertEquals("F", row.get("Sex"));
		assertEquals("2015-06-01T00:00:00", row.get("Birthday"));
		assertEquals(true, row.get("IsMarriage"));
		assertEquals("1", row.get("MemberID"));
		Intent file = nextStarted(a);
		assertEquals(HealthFileActivity.class.getName(), file.getComponent().getClassName());
		// The new row's Id, whatever its stored type, reaches the file screen as a String extra.
		assertEquals(String.valueOf(row.get("Id")), file.getStringExtra("healthId"));
		assertTrue(a.isFinishing());
		// Opened again from the list, it shows what was chosen.
		CreateHealthActivity list = start(CreateHealthActivity.class);
		// Position 2 is the new file, after the member's two seeded ones.
		clickItem((ListView) list.findViewById(R.id.health_listView), 2);
		file = nextStarted(list);
		assertEquals(a.getResources().getStringArray(R.array.sex_select)[1], file.getStringExtra("sex"));
		assertEquals(a.getResources().getStringArray(R.array.marriage_select)[1], file.getStringExtra("IsMarriage"));
	}

	@Test
	public void healthFileChartsItsMeasurementsAndSavesANewOne() {
		login("zhangsan");
		HealthFileActivity a = openFile(0);
		assertEquals("34岁  已婚", text(a, R.id.older));
		// The date field starts at today, in C.df_yMd's format.
		assertEquals(C.df_yMd.format(new Date()), text(a, R.id.health_date));
		// Submit with no measurement typed stores nothing and asks for data.
		click(a, R.id.submit);
		assertEquals("请填写您的测量数据", toast());

		click(a, R.id.health_data);
		ListView charts = (ListView) a.findViewById(R.id.health_listView);
		assertEquals(View.VISIBLE, charts.getVisibility());
		// Ten charts. The one at position 1 is weight: one x label per seeded measurement in MM/dd
		// form, and 71 as its second value.
		assertEquals(10, charts.getAdapter().getCount());
		LineData weight = ((LineChart) charts.getAdapter().getView(1, null, charts).findViewById(R.id.chart)).getData();
		assertEquals(List.of("01/05", "03/02"), weight.getXVals());
		assertEquals(71f, weight.getDataSets().get(0).getYVals().get(1).getVal(), 0f);
		// Blood pressure: the high and the low line.
		LineData pressure = ((LineChart) charts.getAdapter().getView(2, null, charts).findViewById(R.id.chart)).getData();
		// Blood pressure holds two data sets in one chart rather than one set per chart.
		assertEquals(2, pressure.getDataSets().size());

		click(a, R.id.member_data);
		assertEquals(View.VISIBLE, a.findViewById(R.id.member_layout).getVisibility());
		// The measurement is dated between the two seeded ones. It becomes row 2 of healthDetail,
		// with the date in the server's ISO date-time form and the weight kept as text.
		type(a, R.id.health_date, "2024-02-10");
		type(a, R.id.health_weight, "69.5");
		click(a, R.id.submit);
		assertEquals("保存成功!", toast());
		Map<String, Object> saved = rows("healthDetail").get(2);
		assertEquals("701", saved.get("HealthId"));
		assertEquals("69.5", saved.get("Weight"));
		assertEquals("2024-02-10T00:00:00", saved.get("MeasureTime"));
		// The charts show again, now with the new measurement in its time order.
		charts = (ListView) a.findViewById(R.id.health_listView);
		weight = ((LineChart) charts.getAdapter().getView(1, null, charts).findViewById(R.id.chart)).getData();
		// The chart orders points by measure time, so 02/10 lands between 01/05 and 03/02, and
		// 69.5 becomes the second value.
		assertEquals(List.of("01/05", "02/10", "03/02"), weight.getXVals());
		assertEquals(69.5f, weight.getDataSets().get(0).getYVals().get(1).getVal(), 0f);

		// A measurement of today becomes the file's latest date.
		click(a, R.id.member_data);
		// The date field is not typed this time. The file list afterwards shows today as the
		// file's latest evaluation date.
		type(a, R.id.health_height, "176");
		click(a, R.id.submit);
		ListView files = (ListView) start(CreateHealthActivity.class).findViewById(R.id.health_listView);
		View first = files.getAdapter().getView(0, null, files);
		assertEquals("最近测评日期：" + C.df_yMd.format(new Date()),
				((android.widget.TextView) first.findViewById(R.id.create_time)).getText().toString());
	}

	@Test
	public void fileWithoutMeasurementsShowsTheEmptyViewAndAgeFromBirthday() throws Exception {
		login("zhangsan");
		HealthFileActivity a = openFile(1);
		// The expected age is whole days since 1962-08-15, divided by 365. Both dates are parsed
		// back from C.df_yMd, so the time of day drops out. For example, 22,000 days gives 60.
		long days = (C.df_yMd.parse(C.df_yMd.format(new Date())).getTime() - C.df_yMd.parse("1962-08-15").getTime()) / 86400000L;
		assertEquals(days / 365 + "岁  已婚", text(a, R.id.older));
		click(a, R.id.health_data);
		// The data tab of a file without measurements shows the common empty view in place of
		// charts.
		assertEquals(View.VISIBLE, a.findViewById(com.obnofen.common.R.id.emptyview).getVisibility());
	}

	@Test
	public void shareScreenAndShareDialogShowTheirResults() {
		ShareActivity s = start(ShareActivity.class, intent(ShareActivity.class).putExtra("orderName", "健身月卡"));
		// The tip is the order name from the extra, followed by share_tip1.
		assertEquals("健身月卡" + str(R.string.share_tip1), text(s, R.id.share_tips));
		click(s, R.id.share_paper);
		// Choosing the paper share hides the share_layout choices.
		assertEquals(View.GONE, s.findViewById(R.id.share_layout).getVisibility());
		click(s, R.id.quick_get);
		assertEquals(str(R.string.get_success), toast());

		// The dialog is built directly, with three platforms and minimal ShareData: no editing,
		// and keys as an empty MyRow.
		ShareDialog d = new ShareDialog(s);
		d.setShareScope(new MediaType[] { MediaType.WEIXIN_FRIEND, MediaType.SINAWEIBO, MediaType.QQFRIEND });
		ShareData sd = new ShareData();
		sd.title = "健身月卡";
		sd.url = "http://127.0.0.1/share";
		sd.shareType = "Text";
		sd.enableEdit = false;
		sd.keys = new MyRow();
		d.setShareData(sd);
		d.show();
		GridView grid = (GridView) d.findViewById(R.id.dialog_grid);
		// Three platforms and one blank cell: whole rows of four.
		assertEquals(4, grid.getAdapter().getCount());
		// Cells follow the scope order, so index 1 carries Sina Weibo's label.
		View weibo = grid.getAdapter().getView(1, null, grid);
		assertEquals(str(R.string.share_name_sinaweibo), ((android.widget.TextView) weibo.findViewById(R.id.share_txt)).getText().toString());
	}

	@Test
	public void umShareBoardTellsTheAnswerOfEachPlatform() {
		MemberActivity me = start(MemberActivity.class, meTab());
		((MyBiz) me.biz).shareShow("健身月卡", "<b>月卡</b>", "http://127.0.0.1/goods/1");
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// The board lists four platforms. Item 3 needs an authorization that fails here with the
		// same toast as the Weibo case in the me tab.
		assertEquals(4, board.getListView().getAdapter().getCount());
		shadowOf(board).clickOnItem(3);
		idle();
		assertEquals("授权失败!", toast());
	}

	@Test
	public void versionCheckFromSettingsOffersTheNewVersionAndDownloadsIt() throws Exception {
		login("zhangsan");
		SettingActivity s = start(SettingActivity.class, intent(SettingActivity.class).putExtra("isSystem", false));
		// The seeded version is the installed one: nothing to offer.
		click(s, R.id.updata_version);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(s.settings.getBoolean("upversion", true));

		// Port 0 picks a free loopback port. The handler answers with a 4-byte body, so the
		// download has a file to save.
		HttpServer apk = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		apk.createContext("/touchhealth-2.apk", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("APK!".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		apk.start();
		File seed = File.createTempFile("version", ".json");
		seed.deleteOnExit();
		// Seed for a second stub server. Its CheckNewVersion route returns the one row of the
		// version table, with VersionCode 2 and a Url on the APK server's port.
		Files.writeString(seed.toPath(), "{\"routes\": {\"CheckNewVersion\": {\"kind\": \"one\", \"table\": \"version\"}},"
				+ " \"tables\": {\"version\": [{\"ID\": 1, \"type\": \"android\", \"VersionCode\": 2, \"VersionName\": \"2.0\","
				+ " \"Url\": \"http://127.0.0.1:" + apk.getAddress().getPort() + "/touchhealth-2.apk\", \"Description\": \"\", \"IsForce\": false}]}}");
		// The property is set only around this server's start and is cleared right after it.
		System.setProperty("stubserver.seed", seed.getPath());
		StubServer newer = StubServer.start(0);
		System.clearProperty("stubserver.seed");
		try {
			// From here on, the app's requests go to the newer server.
			C.baseUrl = newer.baseUrl();
			click(s, R.id.updata_version);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(offer.isShowing());
			// An offered update leaves upversion true; the false default would fail the check if
			// it were not written.
			assertTrue(s.settings.getBoolean("upversion", false));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		} finally {
			// Both servers stop in finally. The download must therefore complete within the idle
			// above, since the install intent is read only afterwards.
			newer.stop();
			apk.stop(0);
		}
		// The downloaded file goes to the system installer.
		Intent install = nextStarted(s);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent views the downloaded file, named after the last part of the Url.
		assertTrue(install.getData().getPath().endsWith("touchhealth-2.apk"));
		// The me tab marks the new version on its settings entry.
		MemberActivity me = start(MemberActivity.class, meTab());
		// The me tab shows up_tag; the offer above is the step that set upversion to true.
		assertEquals(View.VISIBLE, me.findViewById(R.id.up_tag).getVisibility());
	}
}
