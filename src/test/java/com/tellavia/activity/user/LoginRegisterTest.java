package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.http.HttpClientUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Logging in, registering, resetting and changing the password, and keeping the session. */
public class LoginRegisterTest extends UserTestBase {

	private LoginActivity logIn(String phone, String pwd) {
		LoginActivity a = start(LoginActivity.class);
		if (phone != null) {
			type(a, R.id.uid, phone);
			type(a, R.id.psw, pwd);
		}
		click(a, R.id.ok);
		return a;
	}

	@Test
	public void goodLoginStoresLoginAndUserAndBroadcastsUser() {
		LoginActivity a = logIn(STUDENT, PWD);
		AppTestSupport.idleUntil(a::isFinishing);
		assertEquals(STUDENT + "," + PWD, prefs.getValue("login"));
		assertEquals("小伟", prefs.getUser().getNick());
		assertEquals(STUDENT, prefs.getUser().getPhone());
		assertTrue(broadcasts().contains("user"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
		LoginActivity a = logIn("", "");
		assertEquals(app.getString(R.string.nullInputLabel), ShadowToast.getTextOfLatestToast());
		a = logIn(STUDENT, "654321");
		toast("用户名或密码错误");
		assertFalse(a.isFinishing());
		assertNull(prefs.getUser());
		assertNull(prefs.getLogin());
	}

	/** Asks for an SMS code and returns the one the screen made (NumUtil) and will compare with. */
	private String code(RegisterActivity r, String phone) {
		type(r, R.id.uid, phone);
		click(r, R.id.hqyzm);
		return ReflectionHelpers.getField(r, "code");
	}

	@Test
	public void newPhoneRegistersAndCanLogIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.zhuce);
		RegisterActivity r = start(RegisterActivity.class, "title", started(login).getStringExtra("title"));
		assertEquals("注册", text(r, R.id.ok));
		String code = code(r, "13712345678");
		assertEquals(6, code.length());
		AppTestSupport.idleUntil(() -> serverListOk("sms", code));
		type(r, R.id.yzm, code);
		// the password goes in the form body: an & in it reaches the server whole
		type(r, R.id.psw, "secret&1");
		click(r, R.id.ok);
		toast("注册成功");
		assertTrue(r.isFinishing() && login.isFinishing());
		// the login screen comes prefilled with the new account
		logIn(null, null);
		AppTestSupport.idleUntil(() -> prefs.getUser() != null);
		assertEquals("13712345678", prefs.getUser().getPhone());
	}

	private boolean serverListOk(String list, String text) {
		try {
			return serverList(list).contains(text);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void resetPasswordWorksAndAWrongCodeIsRefused() {
		RegisterActivity r = start(RegisterActivity.class, "title", "找回密码");
		click(r, R.id.ok);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// no code asked for yet: no typed code matches, the field's old default neither
		type(r, R.id.uid, STUDENT);
		type(r, R.id.psw, "newpwd1");
		type(r, R.id.yzm, "1qiodueeee");
		click(r, R.id.ok);
		assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
		type(r, R.id.psw, "");
		String code = code(r, STUDENT);
		click(r, R.id.ok);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(r, R.id.psw, "newpwd1");
		type(r, R.id.yzm, code.equals("000000") ? "111111" : "000000");
		click(r, R.id.ok);
		assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
		type(r, R.id.yzm, code);
		click(r, R.id.ok);
		toast("密码重置成功");
		login(STUDENT, "newpwd1");
	}

	@Test
	public void changedPasswordWorksAtTheNextLoginAndBadInputIsRefused() {
		ChangePwdActivity c = start(ChangePwdActivity.class);
		String[][] steps = { { "", "", "", "", "用户名不能为空" }, { STUDENT, "", "", "", "旧密码不能为空" },
				{ STUDENT, PWD, "abc12", "abc12", "新密码长度不能小于6" }, { STUDENT, PWD, "abc123", "abc124", "两次密码不一致" },
				{ STUDENT, "wrong1", "abc123", "abc123", "修改密码失败" } };
		for (String[] s : steps) {
			type(c, R.id.uid, s[0]);
			type(c, R.id.psw1, s[1]);
			type(c, R.id.psw2, s[2]);
			type(c, R.id.psw3, s[3]);
			click(c, R.id.ok);
			toast(s[4]);
		}
		type(c, R.id.psw1, PWD);
		click(c, R.id.ok);
		toast("修改密码成功");
		assertTrue(c.isFinishing());
		assertEquals(STUDENT + ",abc123", prefs.getValue("login"));
		LoginActivity a = logIn(null, null);
		AppTestSupport.idleUntil(a::isFinishing);
		assertEquals(STUDENT, prefs.getUser().getPhone());
	}

	@Test
	public void sessionIsKeptAcrossARestartAndAutoLoginRefreshesOrDropsTheUser() {
		login(STUDENT, PWD);
		// a restart: a new client, which reads the stored session cookie
		ReflectionHelpers.setStaticField(HttpClientUtil.class, "http", null);
		MyNoticeActivity n = start(MyNoticeActivity.class, "title", "消息");
		AppTestSupport.idleUntil(() -> ((android.widget.ListView) n.findViewById(R.id.listView)).getAdapter() != null);
		// at start the stored login is posted again: the cached user is replaced by the server's
		prefs.setUser("{\"msg\":\"登录成功\",\"data\":{\"name\":\"\",\"nickname\":\"旧\",\"xb\":\"\",\"xx\":\"\","
				+ "\"tx\":\"\",\"phone\":\"\",\"sfydl\":\"0\"}}");
		UserHttp.autoLogin(app);
		AppTestSupport.idleUntil(() -> prefs.getUser() != null && "小伟".equals(prefs.getUser().getNick()));
		// a stored password the server no longer takes logs out
		prefs.setLogin(STUDENT, "654321");
		UserHttp.autoLogin(app);
		AppTestSupport.idleUntil(() -> prefs.getUser() == null);
	}
}
