/*
 * Drives the club, class-plan, picture, map and coach screens through Robolectric against
 * AppTest's per-test server, checking what each screen lists and which rows the server's tables
 * then hold. Small helpers read one field from every row an AdapterView's adapter holds, click on
 * or inside list and grid items, hand a result back to a screen that started another for a result,
 * and answer the latest dialog. club and coach build the intents the detail screens are opened
 * with. A test usually opens a screen, acts, then reopens that screen or another one to see the
 * stored change. Signed-in tests seed BC.session with login() first, and the static C.location is
 * set and cleared by the map test.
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
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.obnofen.device.op.GetShopList;
import com.obnofen.domain.C;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Club lists and details, class plans, pictures, the map route, coaches and their comments. */
public class ClubsAndCoachesTest extends AppTest {

	/** One field of each row a list or grid shows (list headers left out). */
	private List<String> shown(Activity a, int id, String field) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		// A ListView's header views take its first adapter positions, so reading starts after
		// them; a grid has none, and each remaining item is cast to MyRow.
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		List<String> out = new ArrayList<String>();
		// Goes by the adapter's count rather than the laid-out children, so rows that are off
		// screen are read too.
		for (int i = from; i < list.getAdapter().getCount(); i++) {
			out.add(((MyRow) list.getItemAtPosition(i)).getString(field));
		}
		return out;
	}

	/** Clicks the view id inside the item at position (headers counted) of a list or grid. */
	private void clickIn(Activity a, int listId, int position, int id) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// Builds a fresh item view from the adapter with no recycled view and clicks inside it;
		// position counts headers, so on a list with one header, 1 is the row shown() lists first.
		list.getAdapter().getView(position, null, (ViewGroup) list).findViewById(id).performClick();
		idle();
	}

	private void clickCell(Activity a, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
		// Passes position as the row id too, and idles so any call the click made has answered.
		grid.performItemClick(grid.getAdapter().getView(position, null, (ViewGroup) grid), position, position);
		idle();
	}

	/** Hands the result of the screen a started for a result back to a. */
	private void result(Activity a, Intent data) {
		// Takes the start-for-result the screen made last, so one must be pending; the result is
		// always RESULT_OK, and data may be null.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
		idle();
	}

	private void pick(int index) {
		// Chooses an item of the most recent dialog, then idles so the choice's calls have
		// answered.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Whether a row of the table holds these column, value pairs. */
	private boolean has(String table, Object... pairs) {
		// pairs alternates column name and value, and a row must match every pair; both sides go
		// through String.valueOf, so the int 201 matches a stored 201 of any type.
		for (Map<String, Object> r : rows(table)) {
			boolean all = true;
			for (int i = 0; i < pairs.length; i += 2)
				all &= String.valueOf(pairs[i + 1]).equals(String.valueOf(r.get((String) pairs[i])));
			if (all)
				return true;
		}
		return false;
	}

	private static Intent open(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private Intent club(Class<?> screen, int shopId) {
		// Only ID is filled in the MyRow passed under Row, so everything else the screen shows
		// comes from its own calls.
		MyRow row = new MyRow();
		row.put("ID", shopId);
		Bundle b = new Bundle();
		b.putSerializable("Row", row);
		return open(screen).putExtras(b);
	}

	private CoachDetailActivity coach(int coachId) {
		Intent i = open(CoachDetailActivity.class);
		// shopId is always 201 here; the coach tests open coaches 201 and 202.
		return start(CoachDetailActivity.class, i.putExtra("coachID", coachId).putExtra("shopId", 201));
	}

	@Test
	public void clubListShowsTheCategoryClubsOfTheCityPageByPageAndOpensAClub() {
		Intent i = open(TrainClubActivity.class);
		// TypeID and city_code pick which clubs come back; in this first load all three arrive
		// together.
		TrainClubActivity a = start(TrainClubActivity.class, i.putExtra("TypeID", "1").putExtra("Name", "健身").putExtra("city_code", 43));
		assertEquals("健身", text(a, R.id.header_title));
		assertEquals(List.of("力健健身中心", "朝阳动感健身", "西城力量工坊"), shown(a, R.id.club_list, "Name"));
		assertTrue(a.findViewById(R.id.cycle_viewpager_layout).getLayoutParams().height > 0);
		// Pages of two: a list that ends on the screen loads the next page.
		a.c.PageSize = 2;
		// With PageSize 2 the refresh loads two clubs; the list then ends on screen, so the next
		// page loads as well, and PageIndex ends at 2 with 2 + 1 = 3 clubs shown.
		a.refreshData(true, GetShopList.class);
		idle();
		assertEquals(2, a.c.PageIndex);
		assertEquals(3, shown(a, R.id.club_list, "Name").size());
		ListView list = (ListView) a.findViewById(R.id.club_list);
		clickItem(list, 0); // the header opens nothing
		assertNull(nextStarted(a));
		// Position 2 counts the header, so it is the second club.
		clickItem(list, 2);
		assertEquals("朝阳动感健身", text(follow(a, TrainClubDetailActivity.class), R.id.club_name));
	}

	@Test
	public void clubDetailShowsTheClubItsCoachesGoodsAndCommentsAndAsksAGuestToLogIn() {
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		assertEquals("北京市朝阳区三里屯路19号", text(d, R.id.address));
		assertEquals("010-88880002", text(d, R.id.number1));
		assertEquals(List.of("李教练", "王教练"), shown(d, R.id.coach_list, "Name"));
		assertEquals(List.of("动感单车季卡"), shown(d, R.id.product_list, "Name"));
		assertEquals(List.of("环境不错，器械新。", "团课氛围好。"), shown(d, R.id.comment_list, "Content"));
		clickItem((ListView) d.findViewById(R.id.comment_list), 0); // the header opens nothing
		assertNull(nextStarted(d));
		// A guest tapping collect is sent to the login screen instead of collecting.
		click(d, R.id.collect);
		assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
		// The coach grid has no header, so cell 1 is the second coach, ID 202.
		clickCell(d, R.id.coach_list, 1);
		assertEquals(202, nextStarted(d).getIntExtra("coachID", 0));
	}

	@Test
	public void aCollectedClubShowsInMyClubsUntilTheCollectIsCancelled() {
		login("zhangsan");
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		CheckBox collect = (CheckBox) d.findViewById(R.id.collect);
		assertFalse(collect.isChecked());
		click(d, R.id.collect);
		// CollectType 2 marks a collected club; the coach tests use 1 for a collected coach.
		assertTrue(has("collect", "CollectID", 201, "CollectType", 2));
		assertTrue(shown(start(MyClubListActivity.class), R.id.club_list, "Name").contains("朝阳动感健身"));
		// Reopening shows that the checkbox follows the stored collect, not just the local toggle.
		d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		assertTrue(((CheckBox) d.findViewById(R.id.collect)).isChecked());
		click(d, R.id.collect);
		assertFalse(has("collect", "CollectID", 201, "CollectType", 2));
		// The other club stays, because it is collected in the seeded data.
		assertEquals(List.of("力健健身中心"), shown(start(MyClubListActivity.class), R.id.club_list, "Name"));
	}

	@Test
	public void classPlanShowsMonthPicturesOrTheClubsPageAndSaysWhenThereIsNone() {
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.class_plan);
		ClassPlanActivity p = follow(d, ClassPlanActivity.class);
		// Club 201 has month pictures shown in a grid; club 202 shows a web page instead; club 3
		// gets an error toast.
		assertEquals(List.of("1月", "2月"), shown(p, R.id.calss_grid, "title"));
		clickCell(p, R.id.calss_grid, 1);
		ImageLargerActivity large = follow(p, ImageLargerActivity.class);
		assertEquals("2月", text(large, R.id.name));
		assertEquals("2", text(large, R.id.total));
		Intent i = open(ClassPlanActivity.class);
		// shopId is a String extra here, unlike the int extras of the coach and recruit screens.
		p = start(ClassPlanActivity.class, i.putExtra("shopId", "202"));
		assertEquals(View.VISIBLE, p.findViewById(R.id.webview).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.calss_grid).getVisibility());
		start(ClassPlanActivity.class, new Intent(i).putExtra("shopId", "3"));
		assertEquals("not found", toast());
	}

	@Test
	public void clubPicturesOpenFromTheBannerAndShowLarge() {
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		// The banner fragment's view is walked two levels down to the first picture page, which is
		// clicked.
		ViewGroup banner = (ViewGroup) d.getFragmentManager().findFragmentById(R.id.cycle_viewpager).getView();
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		ClubDetailImagesActivity pictures = follow(d, ClubDetailImagesActivity.class);
		assertEquals(List.of("训练大厅", "泳池"), shown(pictures, R.id.product_images_grid, "Description"));
		clickCell(pictures, R.id.product_images_grid, 1);
		ImageLargerActivity large = follow(pictures, ImageLargerActivity.class);
		assertEquals("泳池", text(large, R.id.name));
		// pos is one-based: cell 1 shows as 2.
		assertEquals("2", text(large, R.id.pos));
		// Keeping a picture: none was loaded here, so the save tells it failed.
		((ViewGroup) large.findViewById(R.id.pager)).getChildAt(0).performLongClick();
		// Item 0 of the long-press menu is the save, which fails because no picture was loaded.
		pick(0);
		assertEquals(str(R.string.save_picture_failed), toast());
	}

	@Test
	public void imagePagerShowsTheChosenPictureAndClosesOnATap() {
		// Built by hand without the server: ImageDispProp names the columns to read, Pic for both
		// picture sizes and Name for the caption.
		MyData data = new MyData();
		for (String name : new String[] { "前台", "泳池" }) {
			MyRow r = new MyRow();
			r.put("Pic", "img/" + name + ".jpg");
			r.put("Name", name);
			data.add(r);
		}
		ImageDispProp prop = new ImageDispProp();
		prop.largePicCol = prop.smallPicCol = "Pic";
		prop.captionCols = "Name";
		prop.closeOnClickImage = true;
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		b.putSerializable("prop", prop);
		// pos 1 opens the second picture, shown one-based as 2.
		Intent i = open(ImageLargeActivity.class).putExtras(b).putExtra("pos", 1);
		ImageLargeActivity a = start(ImageLargeActivity.class, i);
		assertEquals("泳池", text(a, R.id.name));
		assertEquals("2", text(a, R.id.pos));
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.pager);
		// Pager pages carry their position as a tag; only the page tagged 1 is clicked, and
		// closeOnClickImage makes that tap finish the screen.
		for (int c = 0; c < pager.getChildCount(); c++) {
			if (Integer.valueOf(1).equals(pager.getChildAt(c).getTag())) {
				pager.getChildAt(c).performClick();
			}
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void merchantDetailShowsTheClub() {
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.jieshao);
		// The merchant screen repeats the club name and shows its own phone and introduction
		// fields.
		ProducterDetailActivity m = follow(d, ProducterDetailActivity.class);
		assertEquals("朝阳动感健身", text(m, R.id.club_name));
		assertEquals("010-88880001", text(m, R.id.number));
		assertEquals("器械齐全，另有团课与私教。", text(m, R.id.jieshao));
	}

	@Test
	public void recruitingClubShowsTheClubAndItsAddressOnTheMap() {
		Intent i = open(RecruitClubDetailActivity.class);
		RecruitClubDetailActivity r = start(RecruitClubDetailActivity.class, i.putExtra("ShopId", 202));
		assertEquals("西城力量工坊", text(r, R.id.clubName));
		// The size text carries a suffix after the number.
		assertEquals("30人", text(r, R.id.how_big));
		click(r, R.id.work_address_layout);
		// The address tap passes the club as a MyRow under row, which U.getRow reads back from the
		// extras.
		assertEquals("北京市西城区金融街7号", U.getRow(nextStarted(r).getExtras(), "row").getString("Address"));
	}

	/** Taps the middle of the map, where the club's marker is. */
	private void tapCentre(Activity m) {
		View map = m.findViewById(R.id.bmapView);
		// A lone ACTION_UP with no ACTION_DOWN before it is dispatched at the map's centre.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		idle();
	}

	@Test
	public void tappingTheClubOnTheMapShowsTheDrivingRouteFromHere() {
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.club_address);
		Intent i = nextStarted(d);
		// C.location is static and is read by the map screen, so it is set before each start; with
		// null the tap gives a no-result toast and the route row stays hidden.
		C.location = null;
		MapActivity m = start(MapActivity.class, i);
		tapCentre(m);
		assertEquals("抱歉，未找到结果", toast());
		assertEquals(View.GONE, m.findViewById(R.id.row_route).getVisibility());
		C.location = new BDLocation();
		C.location.setLatitude(39.90);
		C.location.setLongitude(116.40);
		m = start(MapActivity.class, i);
		tapCentre(m);
		// Cleared straight after the tap so later tests never see this location.
		C.location = null;
		assertEquals(View.VISIBLE, m.findViewById(R.id.row_route).getVisibility());
		assertEquals("5.0", text(m, R.id.distance));
		assertEquals("10", text(m, R.id.time));
	}

	@Test
	public void coachPraiseCountsUpAndDownAgain() {
		login("zhangsan");
		CoachDetailActivity d = coach(202);
		assertEquals("王教练", text(d, R.id.name));
		// No praise shows as empty text rather than (0); one praise shows as (1), and a second tap
		// removes it again.
		assertEquals("", text(d, R.id.great_num));
		click(d, R.id.praise_layout);
		assertTrue(has("praise", "TargetID", 202));
		assertEquals("(1)", text(d, R.id.great_num));
		click(d, R.id.praise_layout);
		assertFalse(has("praise", "TargetID", 202));
		assertEquals("", text(d, R.id.great_num));
	}

	@Test
	public void aCollectedCoachShowsInMyCoachesUntilCancelledThere() {
		login("zhangsan");
		CoachDetailActivity d = coach(202);
		click(d, R.id.collect);
		// MemberID 1 is the signed-in member.
		assertTrue(has("collect", "CollectID", 202, "CollectType", 1, "MemberID", 1));
		MyCoachListActivity mine = start(MyCoachListActivity.class);
		assertEquals(List.of("李教练", "王教练"), shown(mine, R.id.coach_list, "Name"));
		// This list has no header, so position 1 is the second coach; remove_or_add drops it from
		// the list and the collect row, as the reopened detail shows.
		clickIn(mine, R.id.coach_list, 1, R.id.remove_or_add);
		assertEquals(List.of("李教练"), shown(mine, R.id.coach_list, "Name"));
		assertFalse(((CheckBox) coach(202).findViewById(R.id.collect)).isChecked());
		// Coach 201 is collected in the seeded data.
		d = coach(201);
		assertTrue(((CheckBox) d.findViewById(R.id.collect)).isChecked());
		click(d, R.id.collect);
		assertFalse(has("collect", "CollectID", 201, "CollectType", 1));
	}

	@Test
	public void aCoachCannotFollowOrPraiseThemself() {
		// Signed in as coach 202 itself: the praise and comment row is hidden and collect is
		// refused.
		login("coach_wang");
		CoachDetailActivity d = coach(202);
		assertEquals(View.GONE, d.findViewById(R.id.praise_comment_layout).getVisibility());
		click(d, R.id.collect);
		assertEquals(str(R.string.no_foucs_self), toast());
		assertFalse(((CheckBox) d.findViewById(R.id.collect)).isChecked());
		assertFalse(has("collect", "CollectID", 202, "CollectType", 1));
	}

	@Test
	public void aCommentOnACoachIsRefusedEmptyAndShownAfterPosting() {
		login("zhangsan");
		CoachDetailActivity d = coach(202);
		click(d, R.id.comment);
		WriteCommentActivity w = follow(d, WriteCommentActivity.class);
		// The count taken first proves that the empty comment wrote nothing.
		int before = rows("coachComment").size();
		click(w, R.id.launch);
		assertEquals(str(R.string.input_reply), toast());
		assertEquals(before, rows("coachComment").size());
		type(w, R.id.comment_tip, "很有耐心");
		click(w, R.id.launch);
		assertTrue(w.isFinishing());
		assertTrue(has("coachComment", "CoachID", 202, "MemberID", 1, "ComContent", "很有耐心"));
		// The detail screen started the writer for a result; handing back RESULT_OK makes it
		// reload, and the new comment is then the third row.
		result(d, null);
		assertTrue(shown(d, R.id.comment_list, "ComContent").contains("很有耐心"));
		assertEquals("张三", shown(d, R.id.comment_list, "UserName").get(2));
	}

	@Test
	public void aClubCommentIsStoredAndShownAndCanBePraised() {
		login("zhangsan");
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.write_comment);
		WriteCommentActivity w = follow(d, WriteCommentActivity.class);
		assertEquals("朝阳动感健身", text(w, R.id.header_title));
		type(w, R.id.comment_tip, "教练很专业");
		click(w, R.id.launch);
		assertTrue(has("shopComment", "ShopID", 201, "Content", "教练很专业"));
		d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		// (3) counts the new comment along with the two seeded ones.
		assertEquals("(3)", text(d, R.id.comment_num));
		// Position 1 is the first comment after the header; praising it stores target 250 and
		// raises that row's PraiseCount to 1.
		clickIn(d, R.id.comment_list, 1, R.id.praise_layout);
		assertTrue(has("praise", "TargetID", 250));
		assertEquals("1", shown(d, R.id.comment_list, "PraiseCount").get(0));
	}

	@Test
	public void aCoachRepliesToACommentOnTheirPage() {
		login("coach_wang");
		CoachDetailActivity d = coach(202);
		clickIn(d, R.id.comment_list, 1, R.id.reply);
		ReplyCommentActivity r = follow(d, ReplyCommentActivity.class);
		click(r, R.id.launch);
		assertEquals(str(R.string.input_reply), toast());
		type(r, R.id.content, "谢谢支持");
		click(r, R.id.launch);
		// The reply updates the comment row with ID 202 in place, filling RepContent and setting
		// ComStatus 1.
		assertTrue(has("coachComment", "ID", 202, "RepContent", "谢谢支持", "ComStatus", 1));
		result(d, null);
		assertEquals("谢谢支持", shown(d, R.id.comment_list, "RepContent").get(0));
	}

	@Test
	public void coachMessagesListNotRepliedAndRepliedComments() {
		login("coach_wang");
		MyCoachInfoActivity info = start(MyCoachInfoActivity.class);
		click(info, R.id.see_message);
		CoachMessageActivity m = follow(info, CoachMessageActivity.class);
		assertEquals(List.of("瑜伽课很放松。"), shown(m, R.id.reply_list, "ComContent"));
		// Back to this tab before the other tab's list has come: that list stays out.
		m.findViewById(R.id.replied).performClick();
		// Both tab clicks come before idle, so the replied tab's answer arrives while not-replied
		// is shown again and must not replace its list.
		m.findViewById(R.id.not_reply).performClick();
		idle();
		assertEquals(List.of("瑜伽课很放松。"), shown(m, R.id.reply_list, "ComContent"));
		clickIn(m, R.id.reply_list, 0, R.id.just_reply);
		assertEquals(View.VISIBLE, m.findViewById(R.id.reply_content).getVisibility());
		type(m, R.id.reply_content, "下次见");
		((EditText) m.findViewById(R.id.reply_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		// The keyboard's send action submits the reply; the answered comment leaves the
		// not-replied list, which is then empty with the empty view shown.
		idle();
		assertTrue(has("coachComment", "ID", 202, "RepContent", "下次见"));
		assertEquals(List.of(), shown(m, R.id.reply_list, "ComContent"));
		assertEquals(View.VISIBLE, m.findViewById(R.id.emptyview).getVisibility());
		click(m, R.id.replied);
		// The replied tab now holds the new reply together with the seeded one.
		assertEquals(List.of("瑜伽课很放松。", "专业！"), shown(m, R.id.reply_list, "ComContent"));
		assertEquals(View.GONE, m.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void aMemberAppliesWithACertificateAndAPictureAndSeesTheCoachPage() {
		login("zhangsan");
		Intent i = open(ApplyToCoachActivity.class);
		// Opened with from set to member; the name is pre-filled from the session.
		ApplyToCoachActivity a = start(ApplyToCoachActivity.class, i.putExtra("from", "member"));
		assertEquals("张三", text(a, R.id.name));
		type(a, R.id.name, "");
		// Checks run in order: name, then mobile (three digits is refused), then job.
		click(a, R.id.submit_apply);
		assertEquals(str(R.string.no_name), toast());
		type(a, R.id.name, "张三");
		type(a, R.id.member_moblie, "123");
		click(a, R.id.submit_apply);
		assertEquals(str(R.string.invalid_mobile_no), toast());
		type(a, R.id.member_moblie, "13800000001");
		click(a, R.id.submit_apply);
		assertEquals("请选择职位!", toast());
		// Job item 0 and year item 1 are stored as the values the coach row check below expects.
		click(a, R.id.job_layout);
		pick(0);
		click(a, R.id.job_year_layout);
		pick(1);
		click(a, R.id.certificate_upload_text);
		EditCersActivity e = follow(a, EditCersActivity.class);
		// An empty certificate form is refused; the year and month pickers are then confirmed with
		// whatever they show.
		click(e, R.id.ok);
		assertEquals(str(R.string.msg_data_required), toast());
		type(e, R.id.certificate_name, "救生员证");
		click(e, R.id.year);
		confirm();
		click(e, R.id.month);
		confirm();
		click(e, R.id.ok);
		// Passes the certificate screen's own result intent back, as the system would.
		result(a, shadowOf(e).getResultIntent());
		click(a, R.id.image);
		// Item 0 of the picture menu asks another screen for a result; the returned data carries
		// an 8×8 bitmap under data, which the screen uploads.
		pick(0);
		result(a, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(str(R.string.upload_succ), toast());
		click(a, R.id.submit_apply);
		assertTrue(has("coach", "ID", 1, "nickName", "张三", "Job", "健身教练", "workYears", "1-3年"));
		MyCoachInfoActivity info = follow(a, MyCoachInfoActivity.class);
		assertEquals("健身教练", text(info, R.id.job_type));
		assertEquals(List.of("救生员证"), shown(info, R.id.certificate_list, "Name"));
		// One picture is in the self-show adapter.
		assertEquals(1, ((AdapterView<?>) info.findViewById(R.id.self_show_layout)).getAdapter().getCount());
		// Signed in again, the member is a coach.
		assertEquals("true", login("zhangsan").IsCoach);
	}

	@Test
	public void aCoachReleasesAClubAndEditsTheProfile() {
		login("coach_wang");
		MyCoachInfoActivity info = start(MyCoachInfoActivity.class);
		assertEquals(List.of("朝阳动感健身", "西城力量工坊"), shown(info, R.id.bind_club_list, "Name"));
		// Position 1 of the bound-club list is club 202; release deletes its shopCoach link and
		// drops it from the list.
		clickIn(info, R.id.bind_club_list, 1, R.id.release);
		assertFalse(has("shopCoach", "ShopID", 202, "CoachID", 202));
		assertEquals(List.of("朝阳动感健身"), shown(info, R.id.bind_club_list, "Name"));
		click(info, R.id.modify);
		ApplyToCoachActivity edit = follow(info, ApplyToCoachActivity.class);
		assertEquals("王教练", text(edit, R.id.name));
		type(edit, R.id.special_skill, "普拉提");
		click(edit, R.id.submit_apply);
		assertTrue(edit.isFinishing());
		// Handing back the result makes the coach page reload and show the edited skill.
		result(info, null);
		assertEquals("普拉提", text(info, R.id.special_skill));
	}

	@Test
	public void aMemberAppliesToCoachAtAClubOnlyOnce() {
		login("zhangsan");
		TrainClubDetailActivity d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.become_teacher);
		ApplyToCoachActivity a = follow(d, ApplyToCoachActivity.class);
		// Opened from a club, the submit button shows the submit_apply text.
		assertEquals(str(R.string.submit_apply), text(a, R.id.submit_apply));
		type(a, R.id.name, "张三");
		type(a, R.id.member_moblie, "13800000001");
		type(a, R.id.member_email, "zhangsan@example.com");
		click(a, R.id.job_layout);
		pick(1);
		click(a, R.id.job_year_layout);
		pick(0);
		click(a, R.id.submit_apply);
		assertEquals("提交成功!", toast());
		// Applying from club 201 stores that club as ApplyShopID, with job item 1.
		assertTrue(has("coach", "ID", 1, "ApplyShopID", 201, "Job", "瑜伽老师"));
		d = start(TrainClubDetailActivity.class, club(TrainClubDetailActivity.class, 201));
		click(d, R.id.become_teacher);
		// A second application to the same club is refused while the first awaits review.
		assertEquals("您已申请该商家教练，请等待审核！", toast());
	}
}
