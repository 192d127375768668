/*
 * Drives the account screens through Robolectric as a user would, against the per-test StubServer
 * that AppTest starts, and checks three things after each step: the toast or field the screen
 * shows, whether the screen finished, and what the server's tables and the app's shared
 * preferences hold. Private helpers open each screen with the extras its real caller sets. Tests
 * then type, click and use follow to move from screen to screen along the intents each one
 * started. Sign-in state lives in the static BC.session, which AppTest clears before every test,
 * so a test either signs in through the login screen or seeds the session with login(). A
 * verification code exists only after the screen has requested one, so smsCode must be called
 * after that request.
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
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Map;

/** Sign-in, registration, password reset and change, the profile, settings. */
public class AccountTest extends AppTest {

	// ------------------------------------------------------------ helpers

	/** The login screen as MyBiz.openLoginActivity opens it. */
	private LoginActivity openLogin() {
		// Carries the same title extra the app's own caller sets; start runs the whole start-up
		// and idles, so any start-up calls have already answered when this returns.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		i.putExtra("title", str(R.string.Login));
		return start(LoginActivity.class, i);
	}

	private LoginActivity signIn(String name, String password) {
		// A fresh login screen on each call, so text typed in an earlier attempt never carries
		// over; click idles, so the login answer has been handled when this returns.
		LoginActivity a = openLogin();
		type(a, R.id.usercode, name);
		type(a, R.id.password, password);
		click(a, R.id.login);
		return a;
	}

	/** The settings screen as the member tab opens it (isSystem false: the setting entry). */
	private SettingActivity openSettings(boolean isSystem) {
		// The one flag picks both the header title and the isSystem extra; systemInfoShowsAbout
		// relies on true hiding the logout and change-password rows.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
		i.putExtra("title", str(isSystem ? R.string.system_info : R.string.setting));
		i.putExtra("isSystem", isSystem);
		return start(SettingActivity.class, i);
	}

	/** The code the stand-in sent to this number last. */
	private String smsCode(String mobile) {
		// Keeps overwriting on each match, so the last matching row wins, which is the latest code
		// sent; null means no code was ever sent to this number, as registeredNumberIsRefused
		// asserts.
		String code = null;
		for (Map<String, Object> row : rows("smscode")) {
			if (mobile.equals(row.get("mobile"))) {
				code = (String) row.get("Code");
			}
		}
		return code;
	}

	private Map<String, Object> member(String mobile) {
		for (Map<String, Object> row : rows("member")) {
			// String.valueOf lets a stored number of any type match; returning null is how tests
			// prove that no member row was written.
			if (mobile.equals(String.valueOf(row.get("MobileNO")))) {
				return row;
			}
		}
		return null;
	}

	private CheckBox hobby(MyInfosActivity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.member_love);
		// Reads laid-out grid children, so position is an index among the cells created so far,
		// and each cell is cast to the CheckBox itself.
		return (CheckBox) grid.getChildAt(position);
	}

	private MyInfosActivity openProfile() {
		return start(MyInfosActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyInfosActivity.class));
	}

	// ------------------------------------------------------------ log in

	@Test
	public void storedMemberSignsInAndTheCallerGoesOn() {
		// Success shows on three sides: the session member, the remembered name, id and password
		// in preferences, and the screen finishing with RESULT_OK for the screen that opened it.
		LoginActivity a = signIn("zhangsan", "123456");
		assertEquals("1", BC.session.m.ID);
		assertEquals("张三", BC.session.m.NickName);
		assertEquals("zhangsan", settings.getString("userName", ""));
		assertEquals("1", settings.getString("memberId", ""));
		assertEquals("123456", settings.getString("password", ""));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() {
		// An empty password and then an empty name both give the same empty-field toast; only the
		// third attempt, with both fields filled and a wrong password, gets a different message.
		LoginActivity a = signIn("zhangsan", "");
		assertEquals(str(R.string.login_info_null), toast());
		type(a, R.id.usercode, "");
		type(a, R.id.password, "123456");
		click(a, R.id.login);
		assertEquals(str(R.string.login_info_null), toast());
		type(a, R.id.usercode, "zhangsan");
		type(a, R.id.password, "12345");
		click(a, R.id.login);
		assertEquals("wrong name or password", toast());
		// A failed login leaves the session empty and keeps the screen open for another try.
		assertNull(BC.session.m);
		assertFalse(a.isFinishing());
	}

	@Test
	public void phoneLoginWithSmsCode() {
		LoginActivity login = openLogin();
		// Phone login reuses the find-password screen, and only its header title tells the two
		// modes apart.
		click(login, R.id.phone_login);
		FindPasswordActivity a = follow(login, FindPasswordActivity.class);
		assertEquals(str(R.string.phone_login), text(a, R.id.header_title));
		type(a, R.id.phone_number, "13800000001");
		click(a, R.id.get_verify);
		assertEquals(str(R.string.ask_verify_code_success), toast());
		// After a successful request the get-code button is disabled, so a second code cannot be
		// asked for at once.
		assertFalse(a.findViewById(R.id.get_verify).isEnabled());
		// Appending a digit gives a code that cannot match the one sent, so the wrong-code case
		// needs no knowledge of the code's value.
		type(a, R.id.verify_num, smsCode("13800000001") + "9");
		click(a, R.id.next);
		assertEquals("验证码错误", toast());
		assertNull(BC.session.m);
		type(a, R.id.verify_num, smsCode("13800000001"));
		click(a, R.id.next);
		assertEquals("zhangsan", BC.session.m.LoginName);
		assertTrue(a.isFinishing());
	}

	// ------------------------------------------------------------ register

	/** The registration screen as the login screen's register button opens it. */
	private RegistActivity openRegist() {
		// Goes through the login screen so the registration screen receives the intent that screen
		// builds rather than a hand-made one.
		LoginActivity login = openLogin();
		click(login, R.id.regist);
		return follow(login, RegistActivity.class);
	}

	@Test
	public void newMemberRegistersThenLogsIn() {
		RegistActivity a = openRegist();
		type(a, R.id.phone_number, "13700000123");
		click(a, R.id.btnAsk);
		assertEquals(str(R.string.ask_verify_code_success), toast());
		type(a, R.id.verify_num, smsCode("13700000123"));
		type(a, R.id.input_pass, "abc123");
		((CheckBox) a.findViewById(R.id.ok_agreement)).setChecked(true);
		click(a, R.id.regist);
		assertTrue(a.isFinishing());
		// Reads the password from the server's member table, proving the row was written and not
		// only that the screen closed.
		assertEquals("abc123", member("13700000123").get("Password"));

		// The login screen comes back filled in with the new member.
		LoginActivity again = openLogin();
		// The new number is pre-filled, and login then succeeds without typing a password, so the
		// stored password is filled in as well.
		assertEquals("13700000123", text(again, R.id.usercode));
		click(again, R.id.login);
		assertEquals("13700000123", BC.session.m.MobileNO);
		// A new member's profile, with no hobbies yet, shows.
		MyInfosActivity profile = openProfile();
		assertEquals("13700000123", text(profile, R.id.member_moblie));
		// A brand-new member has no hobbies, so the first cell is unchecked.
		assertFalse(hobby(profile, 0).isChecked());
	}

	@Test
	public void registrationChecksItsFieldsAndTheCode() {
		RegistActivity a = openRegist();
		// Seven digits is refused as a mobile number before any code is requested.
		type(a, R.id.phone_number, "1370000");
		click(a, R.id.btnAsk);
		assertEquals(str(R.string.invalid_mobile_no), toast());
		type(a, R.id.phone_number, "13700000124");
		click(a, R.id.btnAsk);
		String code = smsCode("13700000124");
		type(a, R.id.verify_num, code);
		// Checks run in a fixed order, each stopping at its own toast: password length (five
		// characters refused, six pass), then the agreement box, then the code.
		type(a, R.id.input_pass, "abc12");
		click(a, R.id.regist);
		assertEquals(str(R.string.shorter_pass), toast());
		type(a, R.id.input_pass, "abc123");
		click(a, R.id.regist);
		assertEquals(str(R.string.not_agree), toast());
		((CheckBox) a.findViewById(R.id.ok_agreement)).setChecked(true);
		type(a, R.id.verify_num, code + "9");
		click(a, R.id.regist);
		assertEquals(str(R.string.invalid_verify_no), toast());
		// The bad code leaves no member row behind.
		assertNull(member("13700000124"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void registeredNumberIsRefused() {
		RegistActivity a = openRegist();
		type(a, R.id.phone_number, "13800000001");
		click(a, R.id.btnAsk);
		assertEquals(str(R.string.member_has_regist), toast());
		// No code is recorded for an already registered number, so the refusal comes before any
		// code is sent.
		assertNull(smsCode("13800000001"));
		// the screen stays responsive while the toast is read, then keeps the number and closes
		assertFalse(a.isFinishing());
		// idle(5) moves the main looper's clock on five seconds; only then is the number saved as
		// userName and the screen finished.
		idle(5);
		assertEquals("13800000001", settings.getString("userName", ""));
		assertTrue(a.isFinishing());
	}

	// ------------------------------------------------------------ find and reset the password

	@Test
	public void forgottenPasswordIsReset() {
		LoginActivity login = openLogin();
		click(login, R.id.find_pass);
		FindPasswordActivity find = follow(login, FindPasswordActivity.class);
		// A number with no member is refused before a code is sent.
		type(find, R.id.phone_number, "13700009999");
		click(find, R.id.get_verify);
		assertEquals("该手机号未注册", toast());
		type(find, R.id.phone_number, "13900000100");
		click(find, R.id.get_verify);
		type(find, R.id.verify_num, smsCode("13900000100"));
		click(find, R.id.next);
		ResetPasswordActivity reset = follow(find, ResetPasswordActivity.class);
		type(reset, R.id.new_pass, "newpass1");
		// A mismatched confirmation is refused on the screen; the second submit, with both equal,
		// is the one that reaches the server.
		type(reset, R.id.sure_pass, "newpass2");
		click(reset, R.id.submit);
		assertEquals(str(R.string.pass_not_equal), toast());
		type(reset, R.id.sure_pass, "newpass1");
		click(reset, R.id.submit);
		assertEquals(str(R.string.set_pass_success), toast());
		// follow asserts that the reset screen went on to the login screen.
		follow(reset, LoginActivity.class);

		// The old password is now refused, and the new one signs in as member 100.
		signIn("lisi", "654321");
		assertNull(BC.session.m);
		signIn("lisi", "newpass1");
		assertEquals("100", BC.session.m.ID);
	}

	// ------------------------------------------------------------ change the password

	@Test
	public void signedInMemberChangesPassword() {
		// login() seeds the session directly without going through the login screen.
		login("zhangsan");
		SettingActivity s = openSettings(false);
		click(s, R.id.change_password);
		ChangePwdActivity a = follow(s, ChangePwdActivity.class);
		// The confirmation mismatch is checked before the old password; a wrong old password
		// leaves the stored password unchanged, as the next lines assert.
		type(a, R.id.old_password, "000000");
		type(a, R.id.new_password, "abcdef");
		type(a, R.id.new_password_confirm, "abcdeg");
		click(a, R.id.submit);
		assertEquals(str(R.string.password_not_match), toast());
		type(a, R.id.new_password_confirm, "abcdef");
		click(a, R.id.submit);
		assertEquals("原密码错误", toast());
		assertEquals("123456", member("13800000001").get("Password"));
		type(a, R.id.old_password, "123456");
		click(a, R.id.submit);
		assertEquals("abcdef", member("13800000001").get("Password"));
		// A successful change ends the session and sends the member on to the login screen.
		assertNull(BC.session.m);
		assertTrue(a.isFinishing());
		follow(a, LoginActivity.class);
	}

	// ------------------------------------------------------------ profile

	@Test
	public void profileIsShownEditedAndShownAgain() {
		login("lisi");
		MyInfosActivity a = openProfile();
		// Hobby cell p is stored as 101 + p in this data: cells 0, 2 and 3 checked become
		// "101,103,104" below.
		assertEquals("李四", text(a, R.id.member_name_title));
		assertEquals("女", text(a, R.id.member_sex));
		assertEquals("1992-03-15", text(a, R.id.member_birthday));
		assertEquals("上海", text(a, R.id.member_city));
		assertTrue(hobby(a, 0).isChecked());
		assertFalse(hobby(a, 1).isChecked());
		assertTrue(hobby(a, 2).isChecked());

		type(a, R.id.member_name, "小李");
		click(a, R.id.member_sex_layout);
		// Item 0 of the sex dialog shows as 男 and is stored as M.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("男", text(a, R.id.member_sex));
		hobby(a, 3).setChecked(true);
		hobby(a, 1).setChecked(true);
		// A fifth hobby is refused.
		hobby(a, 4).setChecked(true);
		// At this point cells 0, 1, 2 and 3 are checked, so four is the limit; the fifth box is
		// unchecked again by the screen.
		assertEquals(str(R.string.special_tip), toast());
		assertFalse(hobby(a, 4).isChecked());
		// Unchecking cell 1 leaves 0, 2 and 3, saved as 101,103,104.
		hobby(a, 1).setChecked(false);
		click(a, R.id.submit);
		assertEquals(str(R.string.save_success), toast());
		assertTrue(a.isFinishing());
		Map<String, Object> row = member("13900000100");
		assertEquals("小李", row.get("NickName"));
		assertEquals("M", row.get("Sex"));
		assertEquals("101,103,104", row.get("Hobby"));
		// The session member is updated in place, not only the server row.
		assertEquals("小李", BC.session.m.NickName);

		MyInfosActivity again = openProfile();
		assertEquals("小李", text(again, R.id.member_name));
		assertEquals("男", text(again, R.id.member_sex));
		assertTrue(hobby(again, 3).isChecked());
	}

	@Test
	public void profileNeedsNameAndMobile() {
		login("lisi");
		MyInfosActivity a = openProfile();
		// An empty name is checked first, then a seven-digit mobile; neither reaches the server,
		// since the stored number is unchanged.
		type(a, R.id.member_name, "");
		click(a, R.id.submit);
		assertEquals(str(R.string.no_name), toast());
		type(a, R.id.member_name, "李四");
		type(a, R.id.member_moblie, "1390000");
		click(a, R.id.submit);
		assertEquals(str(R.string.no_mobile), toast());
		assertEquals("13900000100", member("13900000100").get("MobileNO"));
		assertFalse(a.isFinishing());
	}

	// ------------------------------------------------------------ settings

	@Test
	public void systemInfoShowsAbout() {
		SettingActivity s = openSettings(true);
		// With isSystem true the member-only rows are hidden.
		assertEquals(View.GONE, s.findViewById(R.id.logout).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.change_password).getVisibility());
		click(s, R.id.about);
		AboutActivity a = follow(s, AboutActivity.class);
		assertEquals(str(R.string.about), text(a, R.id.header_title));
		assertEquals("1.0", text(a, R.id.textView4));
		assertTrue(text(a, R.id.copyright_en).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
	}

	@Test
	public void feedbackIsStored() {
		login("zhangsan");
		SettingActivity s = openSettings(false);
		click(s, R.id.feed_back);
		MyFeedBackActivity a = follow(s, MyFeedBackActivity.class);
		// Empty feedback is refused and writes no row.
		click(a, R.id.submit);
		assertEquals(str(R.string.msg_hint_feedback), toast());
		assertTrue(rows("feedback").isEmpty());
		type(a, R.id.feedback_content, "More yoga classes, please");
		click(a, R.id.submit);
		assertEquals(1, rows("feedback").size());
		assertEquals("More yoga classes, please", rows("feedback").get(0).get("Content"));
		// MemberID comes from the session that login() seeded.
		assertEquals("1", rows("feedback").get(0).get("MemberID"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void logoutClearsTheSession() {
		// signIn rather than login(), so preferences hold saved credentials for logout to clear.
		signIn("zhangsan", "123456");
		SettingActivity s = openSettings(false);
		assertEquals(View.VISIBLE, s.findViewById(R.id.logout).getVisibility());
		click(s, R.id.logout);
		assertNull(BC.session.m);
		// The "x" default tells a value cleared to empty apart from a key that was never written.
		assertEquals("", settings.getString("member", "x"));
		assertEquals("", settings.getString("memberId", "x"));
		assertEquals("", settings.getString("password", "x"));
		LoginActivity login = follow(s, LoginActivity.class);
		assertEquals("", text(login, R.id.usercode));
	}

	@Test
	public void serverTypeIsSwitched() {
		// Stores a test-server URL so that switching to server type 1 has one to use.
		settings.edit().putString("testServerUrl", "http://127.0.0.1:9/test/").commit();
		SwitchDebugActivity a = start(SwitchDebugActivity.class);
		// Menu.FIRST + 1 opens a confirmation dialog before switching to type 1; Menu.FIRST + 2 is
		// asserted straight after its click, with no dialog answered, and points C.baseUrl back at
		// the test server.
		shadowOf(a).clickMenuItem(Menu.FIRST + 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button queued, so the stored type and C.baseUrl have changed
		// before they are checked.
		idle();
		assertEquals(1, settings.getInt("serverType", 0));
		assertEquals("http://127.0.0.1:9/test/", C.baseUrl);
		shadowOf(a).clickMenuItem(Menu.FIRST + 2);
		assertEquals(2, settings.getInt("serverType", 0));
		assertEquals(server.baseUrl(), C.baseUrl);
	}
}
