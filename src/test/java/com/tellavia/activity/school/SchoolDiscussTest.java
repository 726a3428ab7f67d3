/*
 * Robolectric tests that drive the school detail screen for school "1" into its ask and review
 * forms, submit them, and then page through that school's review list. form clicks a detail
 * button, checks which activity the click started and builds that activity from the same intent.
 * submit types into the plnr field, clicks submit and waits. The tests assume login has run before
 * a form is opened. A successful review leaves a local flag in shared preferences under "1dp", and
 * the detail screen's review gate checks that flag.
 */
package com.tellavia.activity.school;

import static com.tellavia.AppTestSupport.idleUntil;
import static com.tellavia.activity.school.SchoolTests.adapter;
import static com.tellavia.activity.school.SchoolTests.app;
import static com.tellavia.AppTestSupport.login;
import static com.tellavia.activity.school.SchoolTests.next;
import static com.tellavia.activity.school.SchoolTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.RatingBar;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.school.adapter.DiscussAdapter;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.view.listview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking and reviewing a school, and the paged reviews. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDiscussTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts against a newly started server; the ask test
		// also calls it partway through to lose the session.
		AppTestSupport.startServer();
	}

	/** The form the detail screen opens for the logged-in user. */
	private static <T extends android.app.Activity> T form(int button, Class<T> c) {
		SchoolDetailActivity d = SchoolDetailTest.detail("1");
		d.findViewById(button).performClick();
		Intent i = next(d);
		// buildActivity below builds c whatever class the intent names, so only this check proves
		// the detail screen opened the wanted form.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static void submit(android.app.Activity a, String text) {
		// Cleared first, so a toast left over from an earlier step cannot end the wait below.
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.plnr)).setText(text);
		a.findViewById(R.id.submit).performClick();
		// Either outcome ends the wait: a finishing activity means the text was accepted, and a
		// toast alone means it was refused or reported.
		idleUntil(() -> a.isFinishing() || toast() != null);
	}

	@Test
	public void aQuestionReachesTheServer() {
		login("13800000001", "123456");
		SchoolAskActivity ask = form(R.id.tw, SchoolAskActivity.class);
		assertEquals("城东驾校", ((android.widget.TextView) ask.findViewById(R.id.name)).getText().toString());
		// Empty text is refused on the screen itself with a prompt, and the form stays open.
		submit(ask, "");
		assertEquals("请输入评论内容", toast());
		submit(ask, "可以周末练车吗？");
		// submit may return as soon as the success toast shows, so this waits for the screen to
		// finish as well.
		idleUntil(ask::isFinishing);
		assertEquals("提问成功", toast());

		// 会话已失效：服务器拒绝，页面留着可重发
		AppTestSupport.startServer();
		// A new form after the server restart; its refused submission must leave the page open so
		// the text can be sent again.
		SchoolAskActivity again = form(R.id.tw, SchoolAskActivity.class);
		submit(again, "还在吗？");
		// submit can return on an earlier toast, so the wait is for the failure text itself.
		idleUntil(() -> "提问失败，请重试".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void aReviewIsListedAndASecondOneIsRefused() {
		login("13800000001", "123456");
		SchoolDiscussActivity form = form(R.id.dp, SchoolDiscussActivity.class);
		((RatingBar) form.findViewById(R.id.jxhj_star)).setRating(3);
		submit(form, "教练很耐心");
		idleUntil(form::isFinishing);
		assertEquals("评论成功", toast());
		// The accepted review sets the local flag, keyed as school id plus "dp", here "1dp", to
		// "true".
		assertEquals("true", new SharedPreferencesHelper(app()).getValue("1dp"));

		// 评论列表（每页20条）：新评论在最前，翻到最后一页后“已经到底了”
		Intent i = new Intent(app(), SchoolDiscussListActivity.class).putExtra("schoolId", "1").putExtra("title", "城东驾校");
		SchoolDiscussListActivity list = Robolectric.buildActivity(SchoolDiscussListActivity.class, i).setup().get();
		XListView lv = (XListView) list.findViewById(R.id.listView);
		idleUntil(() -> lv.getAdapter() != null);
		DiscussAdapter a = adapter(lv);
		// The first page holds 20 reviews, and the new review is the first one.
		assertEquals(20, a.getCount());
		assertEquals("教练很耐心", a.getItem(0).getContent());
		assertEquals("小伟", a.getItem(0).getName());
		HeaderViewListAdapter h = (HeaderViewListAdapter) lv.getAdapter();
		// The last position of the header/footer wrapper is the footer, so clicking it loads page
		// two; the count rising from 20 to 23 shows three more reviews.
		h.getView(h.getCount() - 1, null, lv).performClick();
		idleUntil(() -> a.getCount() == 23);
		// Clicking the footer past the last page loads nothing and shows the bottom-reached toast
		// instead.
		h.getView(h.getCount() - 1, null, lv).performClick();
		assertEquals("已经到底了", toast());
		// 到底后底栏收起加载，再点还能提示
		ShadowToast.reset();
		h.getView(h.getCount() - 1, null, lv).performClick();
		assertEquals("已经到底了", toast());

		// 本地标记清掉后再评：详情页从服务器得知已评过，不打开表单
		new SharedPreferencesHelper(app()).setValue("1dp", "");
		gateRefuses("您已经评论过了，请不要重复评论");
	}

	private static void gateRefuses(String message) {
		// Opens a fresh detail screen, presses the review button and expects the given refusal
		// toast and no started activity.
		SchoolDetailActivity d = SchoolDetailTest.detail("1");
		ShadowToast.reset();
		d.findViewById(R.id.dp).performClick();
		assertEquals(message, toast());
		// next returns null when nothing was started, which proves the form did not open.
		assertEquals(null, next(d));
	}

	@Test
	public void reviewGateChecksTheLocalFlagAndRefusesNonBuyers() {
		login("13800000001", "123456");
		// With the local flag already "true", the gate refuses before asking the server.
		new SharedPreferencesHelper(app()).setValue("1dp", "true");
		gateRefuses("您已经评论过了，请不要重复评论");

		// 没在这所驾校买过课程：详情页先拒绝，不打开表单
		new SharedPreferencesHelper(app()).setValue("1dp", "");
		// The flag is cleared before switching accounts, so this refusal can only come from the
		// purchase check.
		login("13800000002", "123456");
		gateRefuses("非购买用户无法点评");
	}
}
