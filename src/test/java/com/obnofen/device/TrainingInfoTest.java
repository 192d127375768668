/*
 * Robolectric tests drive the training screens as a user would: they open a screen with one extra,
 * tap views, pick drop-down entries, type and search, then check what the lists show and which
 * screen each action starts. The private helpers read a list back as one field per data row
 * (shown) and read a column of the rows the inherited rows(table) call returns (column, count), so
 * each test can set what the screen shows against what was stored. The collect tests first read
 * the box's state and assert relative to it, because the collection rows may be shared with other
 * areas.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyRow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Training info, equipment, fitness knowledge, videos, questions and answers. */
public class TrainingInfoTest extends AppTest {

	/** The rows a list or grid shows (list headers left out), as one of their fields. */
	private List<String> shown(AdapterView<?> list, String field) {
		// A ListView's adapter counts header and footer views as positions, and getItemAtPosition
		// counts them too, so data starts after the headers. For example, with 1 header, 3 rows
		// and 1 footer the count is 5, giving from=1 and to=4, which reads positions 1 to 3. A
		// grid has neither, so it reads 0 to count.
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		int to = list instanceof ListView ? list.getAdapter().getCount() - ((ListView) list).getFooterViewsCount()
				: list.getAdapter().getCount();
		List<String> out = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			// Every data position must hold a MyRow, or the cast throws. A field the row lacks is
			// added as whatever getString returns for it.
			out.add(((MyRow) list.getItemAtPosition(i)).getString(field));
		}
		return out;
	}

	private ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** Chooses item index of the drop-down menu last shown. */
	private void pickMenu(int index) {
		// Takes the latest popup window the application shadow recorded, so it must follow the
		// click that opens the menu; called too early, it picks from an older menu.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		clickItem((ListView) menu.getContentView(), index);
	}

	/** Types text into the search field and presses the keyboard's search key. */
	private void search(Activity a, String text) {
		type(a, R.id.search, text);
		((EditText) a.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/**
	 * Integer values go in as int extras; any other value is cast to String, so a Long or another
	 * type throws ClassCastException here.
	 */
	private Intent open(Class<?> screen, String key, Object value) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (value instanceof Integer) {
			i.putExtra(key, (Integer) value);
		} else {
			i.putExtra(key, (String) value);
		}
		return i;
	}

	/**
	 * Each value goes through String.valueOf, so a number comes back as text such as "371", and a
	 * missing field comes back as "null".
	 */
	private List<String> column(String table, String field) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> row : rows(table)) {
			out.add(String.valueOf(row.get(field)));
		}
		return out;
	}

	private boolean checked(Activity a) {
		return ((CheckBox) a.findViewById(R.id.collect)).isChecked();
	}

	/** How many rows of the table (whose rows other areas may share) hold value in field. */
	private int count(String table, String field, Object value) {
		int n = 0;
		for (String v : column(table, field)) {
			// Both sides are turned into strings, so an Integer 321 matches a stored 321 held as a
			// number or as text. This is also why a String ID from column(...) can be passed as
			// value.
			n += v.equals(String.valueOf(value)) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void trainingTabOpensTheThreeParts() {
		// The "active" extra is given as an int (1), since open() writes Integers as int extras.
		TrainInfosActivity a = start(TrainInfosActivity.class, open(TrainInfosActivity.class, "active", 1));
		click(a, R.id.train_infos);
		assertEquals(KnowledgeBaseActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		click(a, R.id.tools);
		assertEquals(EquipmentBaseActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		click(a, R.id.question);
		assertEquals(QuestionAndAnswerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void equipmentListsByTypeAndBrand() {
		EquipmentBaseActivity a = start(EquipmentBaseActivity.class);
		assertEquals("家用器械", text(a, R.id.home_use));
		assertEquals("跑步机", text(a, R.id.comm_use));
		assertEquals(List.of("家用跑步机 T1", "商务跑步机 X9"), shown(list(a, R.id.function_list), "Name"));
		click(a, R.id.brand_layout);
		// Index 1 is the second brand entry. Only the X9 stays listed, so the type choice and the
		// brand choice filter together.
		pickMenu(1);
		assertEquals("乔山", text(a, R.id.brand));
		assertEquals(List.of("商务跑步机 X9"), shown(list(a, R.id.function_list), "Name"));
		click(a, R.id.home_use_layout);
		pickMenu(1);
		assertEquals("力量器械", text(a, R.id.comm_use));
		assertEquals(List.of("龙门架"), shown(list(a, R.id.function_list), "Name"));
		// A brand without equipment shows the empty view; a search with rows takes it away again.
		click(a, R.id.brand_layout);
		// Brand index 2 has no equipment of the current type, so the list is empty and the empty
		// view shows. The search that follows must hide the view again.
		pickMenu(2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());
		search(a, "哑铃");
		assertEquals(List.of("可调哑铃 20kg"), shown(list(a, R.id.function_list), "Name"));
		assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void brandGridFiltersAndMoreBrandsHandsOneBack() {
		EquipmentBaseNewActivity a = start(EquipmentBaseNewActivity.class);
		GridView grid = (GridView) a.findViewById(R.id.brand_grid);
		// Eight cells in all; the last one (index 7) is the "more brands" cell checked below, not
		// a brand.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(List.of("跑步机", "哑铃"), shown(list(a, R.id.type_list), "Name"));
		clickItem(list(a, R.id.type_list), 1);
		assertEquals(List.of("可调哑铃 20kg"), shown(list(a, R.id.function_list), "Name"));
		clickItem(list(a, R.id.type_list), 0);
		// Position 1 with a null view and id 1; idle() lets the reloaded list's answer reach the
		// screen before it is read.
		grid.performItemClick(null, 1, 1);
		idle();
		assertEquals(List.of("商务跑步机 X9"), shown(list(a, R.id.function_list), "Name"));
		assertEquals(str(R.string.more_brand), text(grid.getAdapter().getView(7, null, grid), R.id.brand_name));
		grid.performItemClick(null, 7, 7);
		idle();
		// The request is kept because receiveResult matches the result to the intent that started
		// MoreBrandActivity. Robolectric hands no result back on its own.
		Intent request = nextStarted(a);
		MoreBrandActivity more = start(MoreBrandActivity.class, request);
		((GridView) more.findViewById(R.id.brand_grid)).performItemClick(null, 0, 0);
		// Picking a brand on the more-brands screen must finish it with a result. Its result
		// intent is then passed to the first screen, which shows only that brand's equipment.
		assertTrue(more.isFinishing());
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(more).getResultIntent());
		idle();
		assertEquals(List.of("家用跑步机 T1"), shown(list(a, R.id.function_list), "Name"));
	}

	@Test
	public void equipmentDetailTakesCommentsAndCollects() {
		login("zhangsan");
		EquipmentDetailActivity a = start(EquipmentDetailActivity.class, open(EquipmentDetailActivity.class, "id", 321));
		assertEquals("家用跑步机 T1", text(a, R.id.header_title));
		// The count is shown in brackets; one comment exists for id 321 before the test posts.
		assertEquals("(1)", text(a, R.id.comment_count));
		assertEquals(List.of("张三"), shown(list(a, R.id.question_list), "NickName"));
		type(a, R.id.comment, "跑起来很稳");
		click(a, R.id.submit);
		assertEquals("(2)", text(a, R.id.comment_count));
		assertEquals("跑起来很稳", shown(list(a, R.id.question_list), "Content").get(1));
		// After a successful post the input box is emptied.
		assertEquals("", text(a, R.id.comment));

		// The box shows what the member's collection holds; each tap turns it over.
		boolean held = checked(a);
		// Worked case: if the box starts unchecked there are 0 rows, a tap makes 1, a fresh screen
		// shows it checked, and a second tap brings it back to 0. A started box runs the same
		// steps the other way.
		assertEquals(held ? 1 : 0, count("collect", "CollectID", 321));
		click(a, R.id.collect);
		assertEquals(held ? 0 : 1, count("collect", "CollectID", 321));
		// A new activity for the same id shows that the box state is read from the stored
		// collection, not kept from the tap.
		a = start(EquipmentDetailActivity.class, open(EquipmentDetailActivity.class, "id", 321));
		assertEquals(!held, checked(a));
		click(a, R.id.collect);
		assertEquals(held ? 1 : 0, count("collect", "CollectID", 321));
		assertEquals(held, checked(a));
	}

	@Test
	public void commentNeedsAMemberAndAText() {
		EquipmentDetailActivity a = start(EquipmentDetailActivity.class, open(EquipmentDetailActivity.class, "id", 322));
		type(a, R.id.comment, "好");
		click(a, R.id.submit);
		// Without a member, submit opens login and posts nothing. With a member but no text, a
		// toast refuses it, so the comment table keeps its single row.
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		login("zhangsan");
		type(a, R.id.comment, "");
		click(a, R.id.submit);
		assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("equComment").size());
	}

	@Test
	public void equipmentVideoPlaysWithItsComments() {
		EquipmentDetailActivity a = start(EquipmentDetailActivity.class, open(EquipmentDetailActivity.class, "id", 321));
		clickItem(list(a, R.id.radio_list), 0);
		// Tapping the first video row starts the player screen, which shows the equipment name and
		// its own comment list.
		PlayRadioActivity p = follow(a, PlayRadioActivity.class);
		assertEquals("家用跑步机 T1", text(p, R.id.header_title));
		assertEquals(View.VISIBLE, p.findViewById(R.id.webView).getVisibility());
		assertEquals(List.of("讲得很清楚。"), shown(list(p, R.id.comment_list), "Content"));
		login("zhangsan");
		type(p, R.id.comment, "学会了");
		click(p, R.id.submit);
		assertEquals(List.of("讲得很清楚。", "学会了"), shown(list(p, R.id.comment_list), "Content"));
		// The new comment's row carries the member's nickname in the ClubName field.
		assertEquals("张三", shown(list(p, R.id.comment_list), "ClubName").get(1));
	}

	@Test
	public void knowledgeListsByTypeAndSearchesByName() {
		KnowledgeBaseActivity a = start(KnowledgeBaseActivity.class);
		assertEquals(List.of("上班族", "学生"), shown(list(a, R.id.type_list), "Name"));
		assertEquals(List.of("上班族的午间拉伸", "久坐人群的腰背训练"), shown(list(a, R.id.function_list), "Name"));
		clickItem(list(a, R.id.type_list), 1);
		// The second type, 学生, has no entries, so the empty view shows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());
		// A search after the empty type shows its rows, and no "no data" over them.
		search(a, "拉伸");
		assertEquals(List.of("上班族的午间拉伸"), shown(list(a, R.id.function_list), "Name"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.function_list).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
		// Switching to the training kind replaces both the type list and the entry list.
		click(a, R.id.train_type);
		assertEquals(List.of("有氧训练"), shown(list(a, R.id.type_list), "Name"));
		assertEquals(List.of("慢跑入门"), shown(list(a, R.id.function_list), "Name"));
	}

	@Test
	public void knowledgeDetailTakesCommentsAndCollects() {
		login("zhangsan");
		KnowledgeDetailActivity a = start(KnowledgeDetailActivity.class, open(KnowledgeDetailActivity.class, "id", 352));
		assertEquals("久坐人群的腰背训练", text(a, R.id.header_title));
		assertEquals("(0)", text(a, R.id.comment_count));
		type(a, R.id.comment, "每天坚持");
		click(a, R.id.submit);
		assertEquals("(1)", text(a, R.id.comment_count));
		assertEquals(List.of("每天坚持"), shown(list(a, R.id.question_list), "Content"));
		boolean held = checked(a);
		click(a, R.id.collect);
		assertEquals(held ? 0 : 1, count("collect", "CollectID", 352));
		a = start(KnowledgeDetailActivity.class, open(KnowledgeDetailActivity.class, "id", 352));
		assertEquals(!held, checked(a));
	}

	@Test
	public void aKnowledgeEntryThatDidNotLoadIsNeitherSharedNorCollected() {
		login("zhangsan");
		// Entry 999 does not load. Sharing and collecting must do nothing, so no collect row
		// appears for it.
		KnowledgeDetailActivity a = start(KnowledgeDetailActivity.class, open(KnowledgeDetailActivity.class, "id", 999));
		click(a, R.id.share);
		click(a, R.id.collect);
		assertEquals(0, count("collect", "CollectID", 999));
	}

	@Test
	public void searchFindsOnlyMatchingRowsOrShowsTheEmptyView() {
		// Each case holds the "from" key, the query, the field to read and the expected rows
		// joined by commas. c[0] is also the assertion message, so a failure names its case.
		String[][] cases = { { "equipment", "跑步机", "Name", "家用跑步机 T1,商务跑步机 X9" },
				{ "konwledge", "慢跑", "Name", "慢跑入门" }, { "question", "膝盖", "Contents", "跑步膝盖疼怎么办？" } };
		for (String[] c : cases) {
			SearchActivity a = start(SearchActivity.class, open(SearchActivity.class, "from", c[0]));
			search(a, c[1]);
			assertEquals(c[0], List.of(c[3].split(",")), shown(list(a, R.id.function_list), c[2]));
			assertEquals(View.GONE, a.findViewById(R.id.emptyview).getVisibility());
			search(a, "没有这个");
			assertTrue(shown(list(a, R.id.function_list), c[2]).isEmpty());
			assertEquals(View.VISIBLE, a.findViewById(R.id.emptyview).getVisibility());
			// A search with rows after one without takes the empty view away again.
			search(a, c[1]);
			assertEquals(c[0], List.of(c[3].split(",")), shown(list(a, R.id.function_list), c[2]));
			assertEquals(c[0], View.GONE, a.findViewById(R.id.emptyview).getVisibility());
		}
	}

	@Test
	public void questionDetailFollowsAndPraises() {
		QuestionAndAnswerActivity q = start(QuestionAndAnswerActivity.class);
		// The list holds three questions; the first is question 371.
		assertEquals(3, shown(list(q, R.id.question_list), "Contents").size());
		clickItem(list(q, R.id.question_list), 0);
		QuestionDetailActivity a = follow(q, QuestionDetailActivity.class);
		assertEquals("跑步膝盖疼怎么办？", text(a, R.id.question));
		assertEquals(List.of("换一双缓震好的跑鞋。"), shown(list(a, R.id.comment_list), "Content"));
		click(a, R.id.foucs);
		// Following a question without a member opens login instead.
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		login("zhangsan");
		click(a, R.id.foucs);
		// Following stores one row with the question id as text; the button label switches to
		// remove_foucs. A second tap deletes the row and restores the label.
		assertEquals(List.of("371"), column("foucs", "QuestionID"));
		assertEquals(str(R.string.remove_foucs), text(a, R.id.foucs));
		click(a, R.id.foucs);
		assertTrue(rows("foucs").isEmpty());
		assertEquals(str(R.string.foucs), text(a, R.id.foucs));
		click(a, R.id.praise_layout);
		assertEquals(1, count("praise", "TargetID", 371));
		// Only the leading digit of the praise label is checked. A second tap takes the praise
		// back.
		assertTrue(text(a, R.id.praise_num).startsWith("1"));
		click(a, R.id.praise_layout);
		assertEquals(0, count("praise", "TargetID", 371));
		assertTrue(text(a, R.id.praise_num).startsWith("0"));
	}

	@Test
	public void askingAQuestionRefusesAnEmptyOneAndShowsTheNewOne() {
		login("zhangsan");
		WriteQuestionActivity w = start(WriteQuestionActivity.class); // nothing opens it
		click(w, R.id.next);
		assertEquals("请输入问题!", ShadowToast.getTextOfLatestToast());
		// An empty question shows a toast and starts no next screen.
		assertNull(nextStarted(w));
		type(w, R.id.content, "深蹲膝盖响正常吗？");
		click(w, R.id.next);
		DescriptQuestionActivity d = follow(w, DescriptQuestionActivity.class);
		type(d, R.id.descript, "蹲到底时会响");
		click(d, R.id.next);
		AddTopicActivity t = follow(d, AddTopicActivity.class);
		click(t, R.id.launch);
		assertEquals(t.getString(R.string.add_topic), ShadowToast.getTextOfLatestToast());
		// Launching without a topic shows the add_topic toast, and the question table stays at its
		// three rows.
		assertEquals(3, rows("question").size());
		type(t, R.id.search, "力量训练");
		click(t, R.id.launch);
		// Index 3, the fourth row, is the question just asked, with its text and the typed topic.
		Map<String, Object> asked = rows("question").get(3);
		assertEquals("深蹲膝盖响正常吗？", asked.get("Contents"));
		assertEquals("力量训练", asked.get("TopicName"));
		QuestionDetailActivity a = follow(t, QuestionDetailActivity.class);
		assertEquals("深蹲膝盖响正常吗？", text(a, R.id.question));
	}

	@Test
	public void answeringShowsTheAnswerWhichCanBePraisedAndKept() {
		login("zhangsan");
		// The controller is kept so the screen's lifecycle can be run again later, making it load
		// its answers anew.
		ActivityController<QuestionDetailActivity> question = Robolectric.buildActivity(QuestionDetailActivity.class,
				open(QuestionDetailActivity.class, "id", 372)).setup();
		idle();
		QuestionDetailActivity a = question.get();
		assertTrue(shown(list(a, R.id.comment_list), "Content").isEmpty());
		click(a, R.id.add_answer);
		WriteAnswerActivity w = follow(a, WriteAnswerActivity.class);
		click(w, R.id.launch);
		assertEquals(w.getString(R.string.input_answer), ShadowToast.getTextOfLatestToast());
		// An empty answer is refused with a toast; the answer table keeps its one row.
		assertEquals(1, rows("answer").size());
		type(w, R.id.content, "练后一小时内吃一顿");
		click(w, R.id.is_show_name);
		click(w, R.id.launch);
		// Row 1 is the new answer. The tap on is_show_name stored IsShow as true.
		assertEquals("372", column("answer", "QuestionID").get(1));
		assertEquals("true", column("answer", "IsShow").get(1));
		// Back on the question, its answers load again.
		question.pause().stop().restart().start().resume();
		idle();
		assertEquals(List.of("练后一小时内吃一顿"), shown(list(a, R.id.comment_list), "Content"));
		clickItem(list(a, R.id.comment_list), 0);
		AnswerDetailActivity d = follow(a, AnswerDetailActivity.class);
		assertEquals("增肌期一天吃几顿？", text(d, R.id.header_title));
		assertEquals("练后一小时内吃一顿", text(d, R.id.content));
		assertEquals("张三", text(d, R.id.club_name));
		click(d, R.id.praise);
		// The praise is found by the answer's ID as text; count() compares strings, so that still
		// matches.
		assertEquals(1, count("praise", "TargetID", column("answer", "ID").get(1)));
		// Snapshot of favourite IDs before collecting. The new favourite is expected at index
		// kept.size(), with the answer's ID in its "fav" field.
		List<String> kept = column("favorite", "ID");
		click(d, R.id.collect);
		assertEquals(column("answer", "ID").get(1), String.valueOf(rows("favorite").get(kept.size()).get("fav")));
		// Taken back by the ID the server gave: that favourite alone goes.
		click(d, R.id.collect);
		// After the second tap the favourites are back to the snapshot, so only the row this test
		// added was removed.
		assertEquals(kept, column("favorite", "ID"));
	}
}
