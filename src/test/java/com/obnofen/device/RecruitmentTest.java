/*
 * Robolectric tests that drive the recruitment screens from the outside. They cover the hall of
 * jobs and resumes with its menus, search and paging, and sending a resume to jobs. They also
 * cover job and resume details with collecting, a club's other jobs, and the member's own resumes
 * being created, edited, closed, refreshed and deleted. Most tests reach the hall through
 * openHall, which replays the home screen's steps, so a change to the home dialog, the city result
 * or the category grid breaks them all. Each effect is checked twice: on the views, through shown
 * and the lists' MyRow items, and in the stored rows the inherited rows helper returns, whose
 * prior contents the expected IDs and counts depend on.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnofen.device.op.GetResumeList;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The recruitment hall, jobs, resumes and the member's resumes. */
public class RecruitmentTest extends AppTest {

	/** The hall as a user reaches it: home, location allowed, 北京 chosen, the last category. */
	private RecruitInfosActivity openHall() {
		MainActivity home = start(MainActivity.class);
		// Answers the dialog the home screen opens with. Its negative button is the one that
		// allows location, as the start tests also mark it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The city picker itself is never run: the intent home started is taken back and handed a
		// result with city 北京 and code 43, as a picked city would return it.
		click(home, R.id.city_search_layout);
		shadowOf(home).receiveResult(nextStarted(home), Activity.RESULT_OK,
				new Intent().putExtra("city_name", "北京").putExtra("city_code", "43"));
		// Lets the work queued by the result run before the grid is read, so the grid holds the
		// categories for the chosen city.
		idle();
		GridView grid = (GridView) home.findViewById(R.id.style_cycle_viewpager);
		// Builds the last cell's view and clicks it directly; the start tests show cell 5 of 6
		// starting RecruitInfosActivity.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
		return follow(home, RecruitInfosActivity.class);
	}

	/** The rows a list shows (its headers left out), as one of their fields. */
	private List<String> shown(ListView list, String field) {
		List<String> out = new ArrayList<String>();
		// Positions start after the header views because getItemAtPosition counts them, and the
		// adapter count includes them too, so the bound matches.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			// Each data position must hold a MyRow, or the cast throws.
			out.add(((MyRow) list.getItemAtPosition(i)).getString(field));
		}
		return out;
	}

	/** Chooses item index of the drop-down menu last shown. */
	private void pickMenu(int index) {
		// The drop-down menus are PopupWindows found as the latest one shown, so this must follow
		// the click that opened the menu.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		clickItem((ListView) menu.getContentView(), index);
	}

	/** Chooses item index of the pick list last shown. */
	private void pickItem(int index) {
		// The idle lets the choice's effects finish before the caller asserts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	@Test
	public void hallListsTheJobsOfTheCityAndFiltersThem() {
		RecruitInfosActivity a = openHall();
		assertEquals("北京", text(a, R.id.area));
		// Three jobs in the last category for code 43. Each filter shows in its label as well as
		// in the rows.
		assertEquals(List.of("健身教练", "会籍顾问", "游泳教练"), shown(a.recruit_list, "Tittle"));
		click(a, R.id.money_layout);
		pickMenu(1);
		assertEquals("3000-5000", text(a, R.id.money));
		assertEquals(List.of("会籍顾问", "游泳教练"), shown(a.recruit_list, "Tittle"));
		click(a, R.id.job_layout);
		pickMenu(0);
		assertEquals("教练", text(a, R.id.woder_job));
		assertEquals(List.of("游泳教练"), shown(a.recruit_list, "Tittle"));
	}

	@Test
	public void searchFindsJobsByTitle() {
		RecruitInfosActivity a = openHall();
		type(a, R.id.search, "教练");
		((EditText) a.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals(List.of("健身教练", "游泳教练"), shown(a.recruit_list, "Tittle"));
	}

	@Test
	public void resumeTabListsOpenResumesFiltersAndPages() {
		RecruitInfosActivity a = openHall();
		// talent_center switches the same recruit_list to resumes, so rows are read by Name
		// instead of Tittle.
		click(a, R.id.talent_center);
		assertEquals(List.of("张三", "李四"), shown(a.recruit_list, "Name"));
		// getItemAtPosition counts header views, unlike the list shown returns.
		assertEquals("1-3年", ((MyRow) a.recruit_list.getItemAtPosition(1)).getString("Experience"));
		click(a, R.id.job_layout);
		pickMenu(1);
		assertEquals("离职", text(a, R.id.woder_job));
		assertEquals(List.of("李四"), shown(a.recruit_list, "Name"));

		// Pages of one row: reaching the end of the list brings the next page, once.
		click(a, R.id.hot_job);
		// Going to the job tab and back gives a fresh resume tab before the page size shrinks.
		click(a, R.id.talent_center);
		// With PageSize 1, the two resumes shown above need two pages.
		a.c.PageSize = 1;
		// The listener is read from AbsListView's private field by reflection, so the end of the
		// list can be reported by hand below.
		AbsListView.OnScrollListener end = ReflectionHelpers.getField(a.recruit_list, "mOnScrollListener");
		// preLast is set to -1 before the reload, so its state from earlier scrolls cannot decide
		// the scroll below.
		ReflectionHelpers.setField(end, "preLast", -1);
		a.refreshData(true, GetResumeList.class);
		idle();
		// First visible 0 with the visible count equal to the total puts the last row on screen,
		// which is what asks for the next page.
		end.onScroll(a.recruit_list, 0, a.recruit_list.getCount(), a.recruit_list.getCount());
		idle();
		// Both names after one end scroll: page two was appended to page one, not put in its
		// place.
		assertEquals(List.of("张三", "李四"), shown(a.recruit_list, "Name"));
	}

	/** Ticks the job at position of the hall's list, as its check box does. */
	private void tick(RecruitInfosActivity a, int position) {
		ListView list = a.recruit_list;
		// The row view is built afresh from the adapter; its choose box's click is what records
		// the tick.
		View item = list.getAdapter().getView(position, null, list);
		item.findViewById(R.id.choose).performClick();
	}

	@Test
	public void sendsAResumeToTheTickedJobs() {
		login("zhangsan");
		RecruitInfosActivity a = openHall();
		// Positions count the list header, as getItemAtPosition does.
		tick(a, 1);
		tick(a, 3);
		click(a, R.id.put_talent);
		// Item 0 of the pick list is resume 650, as the stored rows show.
		pickItem(0);
		assertEquals("投递成功!", ShadowToast.getTextOfLatestToast());
		List<String> sent = new ArrayList<String>();
		for (Map<String, Object> r : rows("send")) {
			sent.add(r.get("ResumeID") + ">" + r.get("RecruitmentID") + " by " + r.get("SendBy"));
		}
		// The first row was stored before the test, as the refused-send test's count of 1 shows;
		// the two new rows follow, one per ticked job, in tick order, each sent by member 1.
		assertEquals(List.of("650>642 by 1", "650>640 by 1", "650>642 by 1"), sent);
	}

	@Test
	public void sendingWithNoJobTickedIsRefused() {
		login("zhangsan");
		RecruitInfosActivity a = openHall();
		click(a, R.id.put_talent);
		// The refusal is a dialog message, and the send rows keep only the one they had before.
		assertEquals("请选择要投递的简历!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, rows("send").size());
	}

	@Test
	public void jobDetailShowsTheJobAndCollectsIt() {
		login("zhangsan");
		RecruitInfosActivity hall = openHall();
		clickItem(hall.recruit_list, 1);
		// The same intent is used twice below, so the second detail starts with exactly the first
		// one's extras.
		Intent open = nextStarted(hall);
		RecruitDetailActivity a = start(RecruitDetailActivity.class, open);
		assertEquals("健身教练", text(a, R.id.name));
		assertEquals("2016-03-01 09:30", text(a, R.id.launch_date));
		assertEquals("5000-8000/月", text(a, R.id.month_money));
		assertEquals("北京朝阳区建国路88号", text(a, R.id.where_work));
		// Each welfare item ends with a newline, the last one included.
		assertEquals("五险一金\n年终奖\n", text(a, R.id.welfare));
		// The seeded job is collected already: a tap takes it out, another puts it back.
		CheckBox collect = (CheckBox) a.findViewById(R.id.collect);
		assertTrue(collect.isChecked());
		click(a, R.id.collect);
		// Jobs are collected under type 9; taking one out removes its row rather than marking it.
		assertEquals(List.of(), collected("9"));
		click(a, R.id.collect);
		assertEquals(List.of("640 健身教练"), collected("9"));
		// A fresh detail reads the collected state again, so a check here proves the collect was
		// stored, not just ticked.
		a = start(RecruitDetailActivity.class, open);
		assertTrue(((CheckBox) a.findViewById(R.id.collect)).isChecked());
	}

	@Test
	public void jobDetailSendsAResume() {
		login("zhangsan");
		// Only the ID of the job is given, under the Row key the hall also uses; the send needs
		// nothing else of the job.
		MyRow job = new MyRow();
		job.put("ID", 641);
		Bundle b = new Bundle();
		b.putSerializable("Row", job);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class).putExtras(b);
		RecruitDetailActivity a = start(RecruitDetailActivity.class, i);
		click(a, R.id.put_talent);
		pickItem(0);
		assertEquals("投递成功!", ShadowToast.getTextOfLatestToast());
		// Index 1 because row 0 was stored before. List.of equality means the three values are
		// stored as strings.
		Map<String, Object> sent = rows("send").get(1);
		assertEquals(List.of("650", "641", "1"), List.of(sent.get("ResumeID"), sent.get("RecruitmentID"), sent.get("ShopID")));
	}

	/** The server's collected items of a type, as "ID headline". */
	private List<String> collected(String type) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> r : rows("collect")) {
			// String.valueOf lets a CollectType stored as a number or as text both match; with no
			// match the list comes back empty.
			if (type.equals(String.valueOf(r.get("CollectType")))) {
				out.add(r.get("CollectID") + " " + r.get("Headline"));
			}
		}
		return out;
	}

	@Test
	public void clubJobsListTheClubsJobsAndOpenOne() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AllClubRecruitActivity.class);
		// ShopId picks the club and Id is the job it was opened from, which the list leaves out.
		i.putExtra("ShopId", 1);
		i.putExtra("Id", 640);
		AllClubRecruitActivity a = start(AllClubRecruitActivity.class, i);
		ListView list = (ListView) a.findViewById(R.id.works_list);
		// The club's other jobs: the one it was opened from left out.
		assertEquals(List.of("会籍顾问"), shown(list, "Tittle"));
		clickItem(list, 0);
		Intent next = nextStarted(a);
		assertEquals(RecruitDetailActivity.class.getName(), next.getComponent().getClassName());
		// The clicked row reaches the detail as a MyRow under Row, here job 641.
		assertEquals(641, U.getRow(next.getExtras(), "Row").getInt("ID"));
	}

	/** Opens the new-resume form from the member's resumes, as its button does. */
	private AddTalentActivity newResume() {
		login("zhangsan");
		MyTalentActivity mine = start(MyTalentActivity.class);
		click(mine, R.id.new_talent);
		// The form is started from the intent the list's button sent, so it opens for a new
		// resume.
		return start(AddTalentActivity.class, nextStarted(mine));
	}

	/** Picks item index of the choice list a row of the form opens. */
	private void choose(AddTalentActivity a, int row, int index) {
		click(a, row);
		pickItem(index);
	}

	@Test
	public void newResumeIsSavedAndShownInTheListsAndDetail() {
		AddTalentActivity a = newResume();
		// A new form starts with sex 男 already chosen.
		assertEquals("男", text(a, R.id.member_sex));
		type(a, R.id.member_birthday, "1995-06-01");
		choose(a, R.id.jobyear_layout, 1);
		choose(a, R.id.degree_layout, 2);
		choose(a, R.id.money_layout, 0);
		choose(a, R.id.state_layout, 0);
		choose(a, R.id.job_layout, 2);
		choose(a, R.id.job_style_layout, 1);
		// Item 2 of the job list is 游泳教练; it is stored as ExpectedPositionValue 03, as item 0 is
		// stored as 01, the index plus one in two digits.
		assertEquals("游泳教练", text(a, R.id.woder_job));
		click(a, R.id.area_layout);
		shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK,
				new Intent().putExtra("city_name", "北京").putExtra("city_code", "43"));
		// The certificate rows are built before submit, as in the edit test below, as a scroll
		// through them would build them.
		shadowOf((ListView) a.findViewById(R.id.certificate_list)).populateItems(); // scrolled through
		((GridView) a.findViewById(R.id.my_special)).getChildAt(2).performClick();
		type(a, R.id.self_comment, "热爱游泳");
		click(a, R.id.submit_apply);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		// A successful save finishes the form.
		assertTrue(a.isFinishing());

		// The new resume is the last stored row; its MemberID is the string 1, the same member the
		// send rows carry in SendBy for this login.
		Map<String, Object> saved = rows("resume").get(rows("resume").size() - 1);
		assertEquals("1", saved.get("MemberID"));
		assertEquals("03", saved.get("ExpectedPositionValue"));
		MyTalentActivity mine = start(MyTalentActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.talent_list);
		assertEquals(List.of("健身教练", "游泳教练"), shown(list, "ExpectedPosition"));
		clickItem(list, 1);
		MyTalentDetailActivity detail = start(MyTalentDetailActivity.class, nextStarted(mine));
		assertEquals("游泳教练  2000-3000", text(detail, R.id.title));
		// Whole years from the birthday to today, as the detail shows them, so the expected text
		// holds on any run date; a birthday whose month and day are still ahead this year gives
		// one year less than the difference of the years.
		int age = Period.between(LocalDate.of(1995, 6, 1), LocalDate.now()).getYears();
		// Sex, age with 岁, degree item 2 and work type item 1, joined by single spaces.
		assertEquals("男 " + age + "岁 本科 兼职", text(detail, R.id.sex));
		assertEquals("热爱游泳", text(detail, R.id.self_comment));
		GridView strengths = (GridView) detail.findViewById(R.id.my_special);
		assertEquals("康复", ((MyRow) strengths.getAdapter().getItem(0)).getString("Name"));
	}

	@Test
	public void resumeFormRefusesEmptyRequiredFieldsAndBadMobile() {
		AddTalentActivity a = newResume();
		click(a, R.id.submit_apply);
		// Each submit stops at the first bad field and toasts it. The mobile is refused while work
		// experience is still empty, so the mobile is checked before it.
		assertEquals("请选择出生年月!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.member_birthday, "1995-06-01");
		click(a, R.id.submit_apply);
		assertEquals("请选择工作经验!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.member_moblie, "12345");
		click(a, R.id.submit_apply);
		assertEquals(a.getString(R.string.invalid_mobile_no), ShadowToast.getTextOfLatestToast());
		// Still three resume rows: no refused submit stored one.
		assertEquals(3, rows("resume").size());
	}

	@Test
	public void editedResumeKeepsItsChoicesAndIsSaved() {
		login("zhangsan");
		MyTalentActivity mine = start(MyTalentActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.talent_list);
		shadowOf(list).populateItems();
		// modify_layout of the first row opens the form for that resume with its choices filled
		// in.
		list.getChildAt(0).findViewById(R.id.modify_layout).performClick();
		AddTalentActivity a = start(AddTalentActivity.class, nextStarted(mine));
		assertEquals("1-3年", text(a, R.id.job_year));
		assertEquals("健身教练", text(a, R.id.woder_job));
		assertEquals("北京", text(a, R.id.woder_area));
		type(a, R.id.self_comment, "更新过");
		shadowOf((ListView) a.findViewById(R.id.certificate_list)).populateItems(); // scrolled through
		click(a, R.id.submit_apply);
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		Map<String, Object> saved = rows("resume").get(0);
		assertEquals("更新过", saved.get("SelfEvaluate"));
		// 01 follows the index-plus-one rule seen in the new resume's 03.
		assertEquals("01", saved.get("ExpectedPositionValue"));
		// Strengths are stored as a list of maps, each with a two-digit code under Strengths.
		assertEquals(List.of(Map.of("Strengths", "01"), Map.of("Strengths", "02")), saved.get("MyStrengthsInfo"));
		assertEquals("健身教练证", ((Map<?, ?>) ((List<?>) saved.get("Certificate")).get(0)).get("Certificate"));
		// Row 0 changed in place and the count stayed at three, so an edit stores no new resume.
		assertEquals(3, rows("resume").size());
	}

	/** Taps a button of the row at position of the member's resumes. */
	private void tapRow(MyTalentActivity a, int position, int button) {
		ListView list = (ListView) a.findViewById(R.id.talent_list);
		// populateItems builds the rows so getChildAt finds them; the idle lets the tap's work
		// finish.
		shadowOf(list).populateItems();
		list.getChildAt(position).findViewById(button).performClick();
		idle();
	}

	@Test
	public void myResumeIsClosedRefreshedAndDeleted() {
		login("zhangsan");
		MyTalentActivity a = start(MyTalentActivity.class);
		assertEquals("保密", text(a, R.id.baomi));
		tapRow(a, 0, R.id.baomi);
		// While the resume is open the button reads 保密; a tap stores IsOpen false and the label
		// turns to 公开.
		assertEquals("false", String.valueOf(rows("resume").get(0).get("IsOpen")));
		assertEquals("公开", text(a, R.id.baomi));
		tapRow(a, 0, R.id.refresh);
		// Only the date part of CreateDate is compared, so the time of the refresh does not
		// matter.
		assertEquals(LocalDate.now().toString(), rows("resume").get(0).get("CreateDate").toString().substring(0, 10));
		tapRow(a, 0, R.id.delete);
		// Delete asks first; the positive button confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Resume 650 is gone, so 651 and 652 move up to positions 0 and 1, and the member's list
		// empties and shows the empty view.
		assertEquals(List.of(651, 652), List.of(rows("resume").get(0).get("ID"), rows("resume").get(1).get("ID")));
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());

		// Without a resume, the sent-to tab still lists where the deleted one went.
		click(a, R.id.out_record);
		// The sent-to tab reuses talent_list, read by Tittle, and hides the empty view even
		// without a resume.
		assertEquals(List.of("游泳教练"), shown((ListView) a.findViewById(R.id.talent_list), "Tittle"));
		assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
		// A new first resume takes the empty view away when the list shows again.
		click(a, R.id.my_talent);
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());
		click(a, R.id.new_talent);
		AddTalentActivity add = start(AddTalentActivity.class, nextStarted(a));
		type(add, R.id.member_birthday, "1995-06-01");
		for (int row : new int[] { R.id.jobyear_layout, R.id.degree_layout, R.id.money_layout,
				R.id.state_layout, R.id.job_layout, R.id.job_style_layout }) {
			// Item 0 of each required choice is enough for the form to save.
			choose(add, row, 0);
		}
		click(add, R.id.area_layout);
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
				new Intent().putExtra("city_name", "北京").putExtra("city_code", "43"));
		click(add, R.id.submit_apply);
		// The list must reload when shown again, since only then does the empty view hide.
		backTo(a);
		assertEquals(List.of("健身教练"), shown((ListView) a.findViewById(R.id.talent_list), "ExpectedPosition"));
		assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void sentToTabListsTheJobsMyResumesWentTo() {
		login("zhangsan");
		MyTalentActivity a = start(MyTalentActivity.class);
		click(a, R.id.out_record);
		ListView list = (ListView) a.findViewById(R.id.talent_list);
		assertEquals(List.of("游泳教练"), shown(list, "Tittle"));
		clickItem(list, 0);
		Intent next = nextStarted(a);
		assertEquals(RecruitDetailActivity.class.getName(), next.getComponent().getClassName());
		// The sent-to row opens job 642, the job resume 650 was sent to in the stored send row.
		assertEquals(642, U.getRow(next.getExtras(), "Row").getInt("ID"));
	}

	@Test
	public void hallResumeDetailShowsTheResumeAndCollectsIt() {
		login("zhangsan");
		RecruitInfosActivity hall = openHall();
		click(hall, R.id.talent_center);
		// Position 2 counts the header, so this is the second resume, 李四's 651.
		clickItem(hall.recruit_list, 2);
		MyTalentDetailActivity a = start(MyTalentDetailActivity.class, nextStarted(hall));
		assertEquals("瑜伽老师  3000-5000", text(a, R.id.title));
		// The resume is opened from the hall, not from the member's list, and it hides the modify
		// button and certificates.
		assertEquals(View.GONE, a.findViewById(R.id.modify_talent).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ctfs_layout).getVisibility());
		click(a, R.id.collect);
		// Resumes are collected under type 8; the new headline joins the name and expected job
		// with a tab.
		assertEquals(List.of("650 张三的简历", "651 李四\t瑜伽老师"), collected("8"));
	}

	@Test
	public void myRecruitmentOpensThePublishForm() {
		login("zhangsan");
		MyRecruitActivity mine = start(MyRecruitActivity.class);
		click(mine, R.id.add_recruit);
		AddRecruitActivity a = start(AddRecruitActivity.class, nextStarted(mine));
		// call_num comes filled with the logged-in member's number.
		assertEquals("13800000001", text(a, R.id.call_num));
		click(a, R.id.degree);
		pickItem(2);
		// The degree pick list shows the add_degree array, so the chosen index maps straight to
		// its text.
		assertEquals(a.getResources().getStringArray(R.array.add_degree)[2], text(a, R.id.degree));
	}
}
