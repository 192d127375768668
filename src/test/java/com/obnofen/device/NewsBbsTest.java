/*
 * Robolectric tests for the news, boards, weather, messages, push and alarm screens. Each drives
 * real activities against the stub back end and checks adapters, started intents, toasts and
 * stored rows. Tab screens are started with the same "active" intent the tab bar sends, and
 * screens below a list are opened through that list so they get its extras. The counting helpers
 * read stored tables and match the member with ID 1, so most tests log in first. Two tests point
 * C.baseUrl at an unreachable port to reach the load-failure paths. The view helpers skip header
 * rows, so the indexes given to them count data rows only.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnofen.device.op.UpdateLocation;
import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;

import cn.jpush.android.api.JPushInterface;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Service news (types, lists, detail, collect, comments), the BBS boards, topics and
 * comments, the weather screen and its shortcuts, the messages, the push and the alarm.
 */
public class NewsBbsTest extends AppTest {

	// ---------------------------------------------------------------- news

	@Test
	public void newsTabShowsTypesAndTheListOfTheChosenType() {
		// Index 2 is the news tab's place in the tab bar.
		InformationActivity a = start(InformationActivity.class, tab(InformationActivity.class, 2));
		RadioGroup menu = (RadioGroup) a.findViewById(R.id.rg_items);
		assertEquals(4, menu.getChildCount());
		assertEquals("推荐", ((TextView) menu.getChildAt(0)).getText().toString());
		// The first type, 推荐, lists two news items. titles reads the Title column of each MyRow
		// item.
		assertEquals(List.of("夏季健身指南", "跑步前的热身"), titles((ListView) a.findViewById(R.id.Information_list), "Title"));

		// A type without news hides the list for the empty view; the next type's list takes its
		// place, with no "no data" text over it.
		menu.getChildAt(3).performClick();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.Information_list).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
		menu.getChildAt(1).performClick();
		idle();
		assertEquals(List.of("哑铃入门"), titles((ListView) a.findViewById(R.id.Information_list), "Title"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.Information_list).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());

		// The second type's list has a single news row, reached at position 1, and its id goes out
		// as a String extra.
		clickItem((ListView) a.findViewById(R.id.Information_list), 1);
		Intent detail = nextStarted(a);
		assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("402", detail.getStringExtra("id"));
	}

	@Test
	public void typeSettingsRemoveATypeFromTheMenu() {
		InformationActivity news = start(InformationActivity.class, tab(InformationActivity.class, 2));
		click(news, R.id.add_layout);
		Intent open = nextStarted(news);
		// The settings screen is started with the very intent the news tab sent, so the result
		// below can be matched to it.
		InformationTypeListActivity types = start(InformationTypeListActivity.class, open);
		GridView grid = (GridView) types.findViewById(R.id.type_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// 推荐 (1) and NBA,CBA (6) are fixed; 健身 goes down to the other types.
		assertFalse(grid.getAdapter().getView(0, null, grid).findViewById(R.id.name).isEnabled());
		// Tapping an enabled type moves it from the grid (4 → 3) to the add_list of other types.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.name).performClick();
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(1, ((ListView) types.findViewById(R.id.add_list)).getAdapter().getCount());

		// back finishes with RESULT_OK and the chosen types. The test then hands that result to
		// the news screen, which rebuilds its menu from it.
		types.back();
		assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
		shadowOf(news).receiveResult(open, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		idle();
		RadioGroup items = (RadioGroup) news.findViewById(R.id.rg_items);
		assertEquals(3, items.getChildCount());
		assertEquals("NBA,CBA", ((TextView) items.getChildAt(2)).getText().toString());
		// The choice is kept: the tab opened again builds its menu from it.
		InformationActivity again = start(InformationActivity.class, tab(InformationActivity.class, 2));
		RadioGroup menu = (RadioGroup) again.findViewById(R.id.rg_items);
		assertEquals(3, menu.getChildCount());
		assertEquals("营养", ((TextView) menu.getChildAt(1)).getText().toString());
		assertEquals("NBA,CBA", ((TextView) menu.getChildAt(2)).getText().toString());
		// Leaving the settings when their types could not load keeps the choice.
		String saved = settings.getString("myInforTypes", "");
		C.baseUrl = "http://127.0.0.1:1/";
		start(InformationTypeListActivity.class, open).back();
		assertEquals(saved, settings.getString("myInforTypes", ""));
	}

	@Test
	public void newsDetailCollectOnAndOffAndComment() {
		login("zhangsan");
		InformationDetailActivity a = start(InformationDetailActivity.class, detailOf("400"));
		assertEquals("夏季健身指南", text(a, R.id.title));
		assertEquals("2024-06-01 08:00", text(a, R.id.put_time));
		ListView comments = (ListView) a.findViewById(R.id.comment_list);
		// The detail's comment list starts with the one seeded comment for news 400.
		assertEquals(List.of("很实用"), titles(comments, "Content"));

		// The member has this news in the collection (the store's row): the detail shows it.
		CheckBox collect = (CheckBox) a.findViewById(R.id.collect);
		assertTrue(collect.isChecked());
		click(a, R.id.collect);
		assertFalse(collect.isChecked());
		// collects counts collect rows for CollectID 400 with type 4, the type a news collection
		// carries.
		assertEquals(0, collects("400", 4));
		InformationDetailActivity again = start(InformationDetailActivity.class, detailOf("400"));
		assertFalse(((CheckBox) again.findViewById(R.id.collect)).isChecked());
		click(again, R.id.collect);
		assertTrue(((CheckBox) again.findViewById(R.id.collect)).isChecked());
		assertEquals(1, collects("400", 4));
		// A fresh detail reads the stored state, and the tap there adds the row back with a 收藏成功
		// toast.
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// An empty comment gives a toast and adds no row; newsComment keeps its single seeded row.
		click(a, R.id.submit);
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("newsComment").size());
		type(a, R.id.comment, "学到了");
		click(a, R.id.submit);
		assertEquals(List.of("很实用", "学到了"), titles(comments, "Content"));
		// The input is cleared after a successful comment, and the list shows the new comment
		// after the seeded one.
		assertEquals("", text(a, R.id.comment));
	}

	// ---------------------------------------------------------------- boards

	@Test
	public void boardsJoinAndQuit() {
		login("zhangsan");
		BBSActivity a = start(BBSActivity.class, tab(BBSActivity.class, 3));
		// The grid holds the member's joined boards and the list holds all boards.
		GridView mine = (GridView) a.findViewById(R.id.socail_grid);
		ListView all = (ListView) a.findViewById(R.id.bbs_list);
		assertEquals(List.of("跑步圈"), titles(mine, "Name"));
		assertEquals(List.of("跑步圈", "瑜伽圈", "健身打卡"), titles(all, "Name"));

		// The first call joins 瑜伽圈 (data row 1) and the second undoes it. members counts this
		// member's bbsMember rows for board 401.
		joinOrQuit(all, 1);
		assertEquals(List.of("跑步圈", "瑜伽圈"), titles(mine, "Name"));
		assertEquals(1, members("401"));
		joinOrQuit(all, 1);
		assertEquals(List.of("跑步圈"), titles(mine, "Name"));
		assertEquals(0, members("401"));

		// clickItem counts the list's header row, so position 2 is 瑜伽圈 and position 0 is the
		// header.
		clickItem(all, 2);
		Intent board = nextStarted(a);
		assertEquals(BBSListActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("瑜伽圈", board.getStringExtra("title"));
		clickItem(all, 0); // the header opens nothing
		assertNull(nextStarted(a));
	}

	@Test
	public void boardsThatCouldNotLoadComeWithAPull() {
		// Port 1 makes the first load fail, so the empty view shows. Restoring server.baseUrl
		// before the pull lets the refresh succeed.
		C.baseUrl = "http://127.0.0.1:1/";
		BBSActivity a = start(BBSActivity.class, tab(BBSActivity.class, 3));
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());
		C.baseUrl = server.baseUrl();
		((PtrFrameLayout) a.findViewById(R.id.view_pager_ptr_frame)).autoRefresh(true, 0);
		idle();
		assertEquals(3, titles((ListView) a.findViewById(R.id.bbs_list), "Name").size());
		assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void aGuestSeesBoardsAndJoiningAsksToLogIn() {
		BBSActivity a = start(BBSActivity.class, tab(BBSActivity.class, 3));
		// As a guest, add_bbs shows and the joined grid hides. A join tap sends the guest to login
		// and writes no row.
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_bbs).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.socail_grid).getVisibility());
		ListView all = (ListView) a.findViewById(R.id.bbs_list);
		assertEquals(3, titles(all, "Name").size());
		joinOrQuit(all, 1);
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals(0, members("401"));
		// 跑步圈, which zhangsan has joined: joining as a guest and then logging in keeps him in it.
		joinOrQuit(all, 0);
		Intent toLogin = nextStarted(a);
		login("zhangsan");
		shadowOf(a).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
		idle();
		assertEquals(1, members("400"));
	}

	@Test
	public void aNewTopicWithAPictureShowsInTheBoard() {
		login("zhangsan");
		// boardIntent(0) opens the first board, 跑步圈, through the tab's list.
		BBSListActivity board = start(BBSListActivity.class, boardIntent(0));
		assertEquals("跑步圈", text(board, R.id.bbs_name));
		ListView topics = (ListView) board.findViewById(R.id.bbs_list);
		// Tittle is the column name as the topic rows spell it.
		assertEquals(List.of("周末一起跑", "新手求带"), titles(topics, "Tittle"));
		View first = topics.getAdapter().getView(0, null, topics);
		assertEquals("张三", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.images_show).getVisibility());

		click(board, R.id.submit);
		Intent open = nextStarted(board);
		// Submit opens the topic creator with the board's id as the int BBSID 400.
		assertEquals(400, open.getIntExtra("BBSID", 0));
		CreateBBSContentActivity create = start(CreateBBSContentActivity.class, open);
		// The title is checked before the content. Both failures show their hint, and topic keeps
		// its three seeded rows.
		click(create, R.id.ok);
		assertEquals(create.getString(R.string.submit_hint_bbs_title), ShadowToast.getTextOfLatestToast());
		type(create, R.id.title, "夜跑");
		click(create, R.id.ok);
		assertEquals(create.getString(R.string.submit_hint_bbs_content), ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows("topic").size());

		type(create, R.id.content, "周三晚上八点");
		click(create, R.id.image);
		// Item 0 of the picture chooser starts a screen for a result. The test answers with an 8×8
		// bitmap under data, the extra a camera thumbnail arrives in.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, photo);
		idle();
		LinearLayout pictures = (LinearLayout) create.findViewById(R.id.show_image_layout);
		assertEquals(1, pictures.getChildCount());
		// A second picture, then the first taken away again: only one goes with the topic.
		click(create, R.id.image);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
		idle();
		// Tapping a picture asks to remove it, and confirming drops it, leaving one of the two.
		pictures.getChildAt(0).findViewById(R.id.item_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, pictures.getChildCount());
		// Counted relative to before, because seeded topics already carry image rows. Exactly one
		// row is added for the one picture left.
		int images = rows("topicImage").size();
		click(create, R.id.ok);
		assertTrue(create.isFinishing());
		assertEquals(images + 1, rows("topicImage").size());

		BBSListActivity shown = start(BBSListActivity.class, boardIntent(0));
		ListView list = (ListView) shown.findViewById(R.id.bbs_list);
		assertEquals(List.of("周末一起跑", "新手求带", "夜跑"), titles(list, "Tittle"));
		View added = list.getAdapter().getView(2, null, list);
		assertEquals("周三晚上八点", ((TextView) added.findViewById(R.id.description)).getText().toString());
		assertEquals(View.VISIBLE, added.findViewById(R.id.images_show).getVisibility());

		// A first topic in a board without topics takes the empty view away on return.
		BBSListActivity empty = start(BBSListActivity.class, boardIntent(2));
		assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyview).getVisibility());
		click(empty, R.id.submit);
		CreateBBSContentActivity firstTopic = start(CreateBBSContentActivity.class, nextStarted(empty));
		type(firstTopic, R.id.title, "打卡第一天");
		type(firstTopic, R.id.content, "跑了五公里");
		click(firstTopic, R.id.ok);
		backTo(empty);
		assertEquals(List.of("打卡第一天"), titles((ListView) empty.findViewById(R.id.bbs_list), "Tittle"));
		assertEquals(View.GONE, empty.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void topicCommentsPraiseAndCollect() {
		login("zhangsan");
		BBSListActivity board = start(BBSListActivity.class, boardIntent(0));
		clickItem((ListView) board.findViewById(R.id.bbs_list), 0);
		BBSDetailActivity a = start(BBSDetailActivity.class, nextStarted(board));
		assertEquals("周末一起跑", text(a, R.id.header_title));
		assertEquals("周六早上七点奥森南门集合", text(a, R.id.content));
		assertEquals("张三", text(a, R.id.name));
		// The seeded topic has one image, shown as one child of the images layout.
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.bbs_imgs_layout)).getChildCount());
		ListView comments = (ListView) a.findViewById(R.id.comment_list);
		assertEquals(List.of("算我一个"), titles(comments, "CommentContent"));

		click(a, R.id.submit);
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.comment, "我也去");
		click(a, R.id.submit);
		assertEquals(List.of("算我一个", "我也去"), titles(comments, "CommentContent"));
		// The new comment is credited to the signed-in member's name.
		assertEquals("张三", ((TextView) item(comments, 1).findViewById(R.id.name)).getText().toString());

		// item rebuilds the row after each idle, so the praise count is read from fresh views. The
		// first tap shows (1) and the second clears it, with no praise row for target 400 left.
		item(comments, 0).findViewById(R.id.praise_layout).performClick();
		idle();
		assertEquals("(1)", ((TextView) item(comments, 0).findViewById(R.id.praise_total)).getText().toString());
		item(comments, 0).findViewById(R.id.praise_layout).performClick();
		idle();
		assertEquals("", ((TextView) item(comments, 0).findViewById(R.id.praise_total)).getText().toString());
		assertFalse(rows("praise").stream().anyMatch(r -> "400".equals(String.valueOf(r.get("TargetID")))));

		// Collected already (the store's row): the first tap takes it out, the next puts it back.
		assertTrue(((CheckBox) a.findViewById(R.id.collect)).isChecked());
		click(a, R.id.collect);
		// Topic collections carry type 7, against 4 for news.
		assertEquals(0, collects("400", 7));
		click(a, R.id.collect);
		assertEquals(1, collects("400", 7));
	}

	@Test
	public void myBoardsAndABoardsInfo() {
		login("zhangsan");
		// Nothing opens the board's info: it is started with the board's row of the BBS tab.
		BBSActivity tab = start(BBSActivity.class, tab(BBSActivity.class, 3));
		Bundle b = new Bundle();
		// Adapter item 1 is the first board row after the header, and it goes into the bundle
		// under row.
		b.putSerializable("row", (MyRow) ((ListView) tab.findViewById(R.id.bbs_list)).getAdapter().getItem(1));
		BBSInfoActivity info = start(BBSInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BBSInfoActivity.class).putExtras(b));
		assertEquals("跑步圈", text(info, R.id.bbs_name));
		// The member count of the board shows as plain text.
		assertEquals("1", text(info, R.id.bbs_number_people));
		GridView people = (GridView) info.findViewById(R.id.pepole_list);
		assertEquals(List.of("张三"), titles(people, "Name"));
		// add_or_rmove toggles membership: the first tap leaves the board and the second joins it
		// again.
		click(info, R.id.add_or_rmove);
		assertEquals(0, members("400"));
		click(info, R.id.add_or_rmove);
		assertEquals(1, members("400"));

		MyBBSActivity mine = start(MyBBSActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.bbs_list);
		assertEquals(List.of("跑步圈"), titles(list, "Name"));
		// Quitting from my boards drops the row from the list, and with none left the common empty
		// view shows.
		list.getAdapter().getView(0, null, list).findViewById(R.id.add_or_rmove_layout).performClick();
		idle();
		assertEquals(0, members("400"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, mine.findViewById(com.obnofen.common.R.id.emptyview).getVisibility());
	}

	@Test
	public void weatherOfTheCityAndTheShortcuts() {
		login("zhangsan");
		InformationActivity news = start(InformationActivity.class, tab(InformationActivity.class, 2));
		// The device reports a position in Guangzhou, as its location listener does.
		new MyAsyncTask(RuntimeEnvironment.getApplication(), UpdateLocation.class, false).run("udid", 113.26, 23.13);
		idle();
		// tips is reached with a real touch pair rather than performClick.
		tap(news.findViewById(R.id.tips));
		Intent open = nextStarted(news);
		assertEquals(TinyChildActivity.class.getName(), open.getComponent().getClassName());
		TinyChildActivity a = start(TinyChildActivity.class, open);
		assertEquals("广州", text(a, R.id.header_title));
		assertEquals("19" + str(R.string.temp_tip), text(a, R.id.temp));
		LocalDate today = LocalDate.now();
		// Maps the ISO day value 1..7, Monday first, onto 一 to 日. Wednesday, value 3, gives 周三.
		assertEquals("周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1), text(a, R.id.day));
		LinearLayout days = (LinearLayout) a.findViewById(R.id.weather_layout);
		assertEquals(5, days.getChildCount());
		// Five forecast rows from today on, each labelled with its ISO date.
		for (int i = 0; i < 5; i++) {
			assertEquals(today.plusDays(i).toString(), ((TextView) days.getChildAt(i).findViewById(R.id.today)).getText().toString());
		}
		assertEquals(List.of("跑步圈"), titles((ListView) a.findViewById(R.id.social_list), "Name"));
		// The member has unread messages, so new_msg is visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.new_msg).getVisibility());

		click(a, R.id.my_message_layout);
		assertEquals(NotificationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		click(a, R.id.social_layout);
		assertEquals(MyBBSActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		clickItem((ListView) a.findViewById(R.id.social_list), 0);
		assertEquals(BBSListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	// ---------------------------------------------------------------- messages

	@Test
	public void readingAMessageMarksItReadAndTheUnreadCountGoesDown() {
		login("zhangsan");
		// unread counts every message row with IsRead 0, across the whole table.
		assertEquals(4, unread());
		NotificationActivity list = start(NotificationActivity.class);
		ListView items = (ListView) list.findViewById(R.id.notification_list);
		// The row is found by its ID column, so the check does not depend on the list's order.
		int at = titles(items, "ID").indexOf("400");
		assertEquals(5, items.getAdapter().getCount());
		clickItem(items, at);
		Intent open = nextStarted(list);
		// Member messages open with search_type 1; the system list below uses 2.
		assertEquals("1", open.getStringExtra("search_type"));
		NotificationDetail detail = start(NotificationDetail.class, open);
		assertEquals("教练回复了你", text(detail, R.id.title));
		assertEquals("2024-06-05\t15:20", text(detail, R.id.put_time));
		assertEquals("力健健身中心", text(detail, R.id.notification_club_name));
		// Opening the detail marks the message read, 4 → 3.
		assertEquals(3, unread());
		// Back on the list, which loads again, nothing covers it.
		backTo(list);
		assertEquals(5, items.getAdapter().getCount());
		assertFalse(showsEmptyView(list.getWindow().getDecorView()));

		NotificationActivity again = start(NotificationActivity.class);
		TextView title = (TextView) item((ListView) again.findViewById(R.id.notification_list), at).findViewById(R.id.title);
		// A read message's title is drawn in the gray color resource.
		assertEquals(again.getResources().getColor(R.color.gray), title.getCurrentTextColor());

		again.findViewById(R.id.system).performClick();
		idle();
		ListView system = (ListView) again.findViewById(R.id.notification_list);
		assertEquals(List.of("系统维护通知"), titles(system, "Headline"));
		clickItem(system, 0);
		assertEquals("2", nextStarted(again).getStringExtra("search_type"));
	}

	@Test
	public void aTappedPushOpensTheMessagesOrTheLogin() {
		// The push opens an intent that is resolved through the package manager. Its class is then
		// set explicitly, so start can build the screen from it.
		JPushInterface.openNotification(RuntimeEnvironment.getApplication());
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(push, 0).activityInfo.name;
		assertEquals(NotifyActivity.class.getName(), screen);
		push.setClassName(RuntimeEnvironment.getApplication(), screen);

		// A guest is sent to login. A member is sent to the messages, and the push screen
		// finishes.
		NotifyActivity guest = start(NotifyActivity.class, push);
		assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
		login("zhangsan");
		NotifyActivity member = start(NotifyActivity.class, push);
		assertEquals(NotificationActivity.class.getName(), nextStarted(member).getComponent().getClassName());
		assertTrue(member.isFinishing());
	}

	@Test
	public void theAlarmShowsItsExtras() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AlarmAlertActivity.class)
				.putExtra("datetime", "2024-06-08 07:00").putExtra("description", "晨跑");
		AlarmAlertActivity a = start(AlarmAlertActivity.class, i);
		assertEquals("2024-06-08 07:00", text(a, R.id.datetime));
		assertEquals("晨跑", text(a, R.id.description));
		// closeAlarm is called directly, so it gets a null view in place of the clicked one.
		a.closeAlarm(null);
		assertTrue(a.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	/** The intent a tab of the tab bar sends. */
	private Intent tab(Class<?> screen, int index) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("active", index);
	}

	private Intent detailOf(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("id", id);
	}

	/** The intent the boards tab sends for the board at index of its list. */
	private Intent boardIntent(int index) {
		// Goes through the boards tab's list, where index + 1 skips the header row, and returns
		// the intent that click started.
		BBSActivity tab = start(BBSActivity.class, tab(BBSActivity.class, 3));
		clickItem((ListView) tab.findViewById(R.id.bbs_list), index + 1);
		return nextStarted(tab);
	}

	/** Whether an empty view shows in the tree under v. */
	private static boolean showsEmptyView(View v) {
		// Depth-first walk. The loop condition ends at once for views that are not groups, so
		// leaves return false unless they are the empty view themselves.
		if (v.getId() == R.id.emptyview && v.getVisibility() == View.VISIBLE) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsEmptyView(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** The column of each row a list or grid shows (header rows left out). */
	private List<String> titles(android.widget.AbsListView list, String column) {
		// Items that are not MyRow, such as header rows, are skipped, so the result holds data
		// rows only. The value is read with MyRow.getString for the given column.
		ListAdapter adapter = list.getAdapter();
		List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MyRow) {
				out.add(((MyRow) adapter.getItem(i)).getString(column));
			}
		}
		return out;
	}

	private View item(ListView list, int index) {
		// Adds the header count, so index counts data rows. getView builds a fresh row with no
		// view to recycle.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private void joinOrQuit(ListView boards, int index) {
		item(boards, index).findViewById(R.id.add_or_rmove_layout).performClick();
		idle();
	}

	private void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at (5, 5) inside the view, 50 ms apart, so listeners on the view see a short
		// tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	private int members(String board) {
		int n = 0;
		for (Map<String, Object> row : rows("bbsMember")) {
			// Counts only rows of the given board with MemberID 1. Both ids are compared as
			// strings, so numeric and text values match alike.
			n += board.equals(String.valueOf(row.get("BBSID"))) && "1".equals(String.valueOf(row.get("MemberID"))) ? 1 : 0;
		}
		return n;
	}

	private int collects(String id, int type) {
		int n = 0;
		for (Map<String, Object> row : rows("collect")) {
			// Matches CollectID and CollectType through their string forms, so the int type
			// matches whether stored as a number or as text.
			n += id.equals(String.valueOf(row.get("CollectID"))) && String.valueOf(type).equals(String.valueOf(row.get("CollectType"))) ? 1 : 0;
		}
		return n;
	}

	private int unread() {
		int n = 0;
		for (Map<String, Object> row : rows("message")) {
			// A row counts as unread only when its IsRead prints as "0"; null or any other value
			// is skipped.
			n += "0".equals(String.valueOf(row.get("IsRead"))) ? 1 : 0;
		}
		return n;
	}
}
