/*
 * Robolectric tests of the bookings flow against the stub server, reset before each test. They
 * cover choosing a stage and a slot, booking, and the server's refusals; the rules screen; the
 * list of one's own bookings with cancel, check-in and review; and how each state code renders in
 * a row. Logins go through AppTestSupport.login, so the server session matches the cached user.
 * Waits pump the main looper until the toast, child count or finish that marks the end of an HTTP
 * round trip. Helpers drive the date screen, lay out the bookings list so its rows exist, and post
 * raw requests.
 */
package com.tellavia.activity.appointment;

import static com.tellavia.AppTestSupport.idle;
import static com.tellavia.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.appointment.adapter.AppointMentMyAdapter;
import com.tellavia.activity.appointment.adapter.AppointMentTimeAdapter;
import com.tellavia.activity.appointment.entity.AppointMentMy;
import com.tellavia.activity.user.LoginActivity;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.ScrollGridView;

/**
 * The bookings tab against the stub server. Seed: 13800000001 is a 科目二 (kme) student of school 1 with bookings
 * 403 (cancelled), 402 (done) and 401 (reviewed); 13800000004's booking fills tomorrow's single 18:30 place;
 * 13800000002 has no enrolment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointMentTest {
	/**
	 * Both accounts log in with the same password through the login helper below.
	 */
	private static final String STUDENT = "13800000001", NOT_STUDENT = "13800000002";
	/** The last bookable day: every slot there starts more than 24 h from now. */
	private static final String LAST_DAY = LocalDate.now().plusDays(6).toString();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	// --- job 1: the booking screen (AppointMentActivity hosting AppointMentFragment) and the date screen

	@Test
	public void bookingScreenShowsStageAndBooksTheChosenSlot() {
		login(STUDENT);
		// The stage rows arrive from the server, so the test waits for all four before touching
		// them.
		AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class, new Intent().putExtra("next", "next")).setup().get();
		LinearLayout top = a.findViewById(R.id.top);
		idleUntil(() -> top.getChildCount() == 4);
		// 科目二 is the student's stage: only that row is flagged
		for (int i = 0; i < 4; i++) {
			// Index 2 is the student's stage; the other rows hide their check mark but keep its
			// space, because they use INVISIBLE and not GONE.
			assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, top.getChildAt(i).findViewById(R.id.check).getVisibility());
		}
		// Clicking a stage row opens the date screen and passes that stage's name as its title.
		top.getChildAt(2).performClick();
		Intent dateIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(AppointMentDateActivity.class.getName(), dateIntent.getComponent().getClassName());
		assertEquals("科目二", dateIntent.getStringExtra("title"));

		AppointMentDateActivity d = openDates(dateIntent);
		// Tab 6 is the last of seven days, where every slot starts more than 24 h ahead, so slot 0
		// can be chosen.
		tab(d, 6);
		chooseSlot(d, 0);
		d.findViewById(R.id.button).performClick();
		// Result code 1 carries the choice back as the date and the slot range joined by a space.
		assertEquals(1, shadowOf(d).getResultCode());
		Intent result = shadowOf(d).getResultIntent();
		assertEquals(LAST_DAY + " 08:00~10:00", result.getStringExtra("time"));

		// Robolectric does not route results between activities, so the result is handed to the
		// booking screen directly.
		shadowOf(a).receiveResult(dateIntent, 1, result);
		assertEquals(LAST_DAY + " 08:00~10:00", ((TextView) a.findViewById(R.id.yyrq)).getText().toString());
		a.findViewById(R.id.button).performClick();
		// The booking counts as done only once the server's success toast appears.
		idleUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

		// booked on the server: the slot now has one place less and is closed to this student
		AppointMentDateActivity again = openDates(dateIntent);
		tab(again, 6);
		AppointMentTimeAdapter slots = (AppointMentTimeAdapter) ((ScrollGridView) again.findViewById(R.id.grid)).getAdapter();
		// These values come from a newly opened date screen, so they reflect what the server
		// stored, not what the first screen showed.
		assertEquals("2", slots.getItem(0).getKyrs());
		assertEquals("false", slots.getItem(0).getOpen());
	}

	@Test
	public void bookingRefusalsShowTheServersMessageAndNoUserAsksForLogin() {
		// no user: 预约 sends the "login" broadcast and nothing else
		AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
		// The stage rows load even without a login.
		idleUntil(() -> ((LinearLayout) a.findViewById(R.id.top)).getChildCount() == 4);
		List<String> actions = new ArrayList<>();
		// A receiver on the same local broadcast lets the test record exactly which actions the
		// press sends.
		BroadcastUtil.registerReceiver(a, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, "login");
		a.findViewById(R.id.button).performClick();
		// This is a fixed idle rather than a condition, because the check is that nothing beyond
		// the one login action arrives.
		idle(200);
		assertEquals(List.of("login"), actions);

		// a full slot (tomorrow's single 18:30 place is taken)
		login(STUDENT);
		// Another seeded booking already holds tomorrow's only 18:30 place, so the server refuses.
		assertEquals("该时间段已约满", bookThrough(LocalDate.now().plusDays(1) + " 18:30~20:30"));
		// no enrolment: no stage is flagged, and the server says why
		login(NOT_STUDENT);
		assertEquals("您还没有驾校学籍，不能预约", bookThrough(LAST_DAY + " 08:00~10:00"));
	}

	// --- job 4: the booking rules open from the booking screen

	@Test
	public void bookingRulesOpenFromTheBookingScreen() {
		AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
		// The title image opens the rules screen; Robolectric doesn't launch the intent, so it is
		// built here.
		a.findViewById(R.id.title_image).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		AppointMentAttationActivity rules = Robolectric.buildActivity(AppointMentAttationActivity.class, in).setup().get();
		assertEquals("在线预约使用须知", ((TextView) rules.findViewById(R.id.title)).getText().toString());
	}

	// --- jobs 2 and 3: my bookings, cancel, check in, review and the refresh broadcast

	@Test
	public void myBookingsCancelCheckInReviewAndRefresh() {
		login(STUDENT);
		// Books through the raw endpoint, so the list gains a future booking in state 0 besides
		// the three seeded ones.
		post(URLS.YY_ZXYY_URL, "yylx", "3", "yyrq", LAST_DAY, "yysj", "08:00~10:00");
		AppointMentMyActivity my = Robolectric.buildActivity(AppointMentMyActivity.class, new Intent().putExtra("title", "预约")).setup().get();
		ListView list = my.findViewById(R.id.listView);
		// Four rows: the new booking plus the three seeded bookings.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("教练：刘建国", text(my, R.id.jlxm));
		assertEquals("已预约：3次", text(my, R.id.yycs));
		assertEquals("可预约：7次", text(my, R.id.kycs));
		// newest first: the new booking (state 0), 403 (-1), 402 (2), 401 (3)
		View fresh = row(list, 0);
		fresh.findViewById(R.id.sc).performClick();
		// No idle comes before this assertion, because the refusal is decided on the device from
		// the slot time, with no request.
		assertEquals("预约时间还没到，您不能进行上车打卡操作", ShadowToast.getTextOfLatestToast());
		fresh.findViewById(R.id.cx).performClick();
		// Cancelling goes to the server, and the label changes only after the reply.
		idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已取消", ((TextView) fresh.findViewById(R.id.cx)).getText().toString());

		// review 402: over 70 characters is refused, then scores and text reach the server
		row(list, 2).findViewById(R.id.pl).performClick();
		Intent in = shadowOf(my).getNextStartedActivity();
		AppointMentDiscussActivity review = Robolectric.buildActivity(AppointMentDiscussActivity.class, in).setup().get();
		// The overall rating already shows 4 stars before any input.
		assertEquals(4.0f, ((RatingBar) review.findViewById(R.id.star)).getRating(), 0.01f);
		EditText plnr = review.findViewById(R.id.plnr);
		// 71 characters is one over the limit, so the screen refuses with a toast and stays open.
		plnr.setText("好".repeat(71));
		review.findViewById(R.id.submit).performClick();
		assertEquals("输入评论内容不能大于70个字", ShadowToast.getTextOfLatestToast());
		assertFalse(review.isFinishing());
		plnr.setText("准时，耐心");
		((RatingBar) review.findViewById(R.id.jxzl_star)).setRating(3.5f);
		// Submit posts the text and the scores, and the screen closes on success.
		review.findViewById(R.id.submit).performClick();
		idleUntil(() -> review.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// the refresh broadcast reloads the list: 402 is now reviewed, with what was sent
		idleUntil(() -> "3".equals(((AppointMentMyAdapter) list.getAdapter()).getItem(2).getState()));
		AppointMentMy reviewed = ((AppointMentMyAdapter) list.getAdapter()).getItem(2);
		assertEquals("准时，耐心", reviewed.getPlxx());
		// The score set in the test comes back as "3.5", which shows that the rating reached the
		// server as given.
		assertEquals("3.5", reviewed.getJxzl());
		assertEquals("已评论", ((TextView) row(list, 2).findViewById(R.id.pl)).getText().toString());
	}

	/** On the app's 360 dp screen every rating row shows its five stars whole. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void reviewedBookingOpensReadOnly() {
		login(STUDENT);
		AppointMentMyActivity my = Robolectric.buildActivity(AppointMentMyActivity.class, new Intent().putExtra("title", "预约")).setup().get();
		ListView list = my.findViewById(R.id.listView);
		// Without the extra booking, the list holds only the three seeded rows, and index 2 is the
		// already reviewed one.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		row(list, 2).findViewById(R.id.pl).performClick();
		AppointMentDiscussActivity review = Robolectric.buildActivity(AppointMentDiscussActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		// A reviewed booking opens read-only: no submit button, disabled text, and the stored
		// review and scores shown.
		assertEquals(View.GONE, review.findViewById(R.id.submit).getVisibility());
		EditText plnr = review.findViewById(R.id.plnr);
		assertFalse(plnr.isEnabled());
		assertEquals("教练很耐心，讲解清楚", plnr.getText().toString());
		assertEquals(4.5f, ((RatingBar) review.findViewById(R.id.wmyy_star)).getRating(), 0.01f);
		for (int id : new int[] { R.id.crcm_star, R.id.wmyy_star, R.id.jxtd_star, R.id.jxzl_star }) {
			View bar = review.findViewById(id);
			View row = (View) bar.getParent();
			// An unbounded measure gives each bar its natural width of five whole stars; the bar's
			// left edge plus that width must fit inside the row's padding, or stars would be cut
			// off.
			int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			bar.measure(unbounded, unbounded);
			assertTrue(bar.getLeft() + bar.getMeasuredWidth() <= row.getWidth() - row.getPaddingRight());
		}
	}

	@Test
	public void myBookingsWithoutSessionOpenLogin() {
		AppointMentMyActivity my = Robolectric.buildActivity(AppointMentMyActivity.class).setup().get();
		// Without a session, the screen finishes and opens login; finishing signals that the reply
		// arrived.
		idleUntil(my::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}

	// --- rules: slot availability, date tabs, state codes

	@Test
	public void dateTabsAndSlotAvailability() {
		login(STUDENT);
		AppointMentDateActivity d = openDates(new Intent().putExtra("title", "科目二"));
		LinearLayout dates = d.findViewById(R.id.dates);
		// Seven date tabs, with today's label first.
		assertEquals(7, dates.getChildCount());
		assertEquals(AppointMentDateActivity.getWeekDayByDate(LocalDate.now().toString()), ((TextView) dates.getChildAt(0)).getText().toString());
		// Labels give month, day and weekday; input that doesn't parse comes back unchanged.
		assertEquals("03月07日(周一 )", AppointMentDateActivity.getWeekDayByDate("2016-03-07"));
		assertEquals("x", AppointMentDateActivity.getWeekDayByDate("x"));
		// tomorrow 18:30 is full: it can't be chosen
		tab(d, 1);
		AppointMentTimeAdapter slots = (AppointMentTimeAdapter) ((ScrollGridView) d.findViewById(R.id.grid)).getAdapter();
		// Tomorrow's slot 4 has no places left, so choosing it selects nothing, and the button
		// shows a toast instead of returning a result.
		assertEquals("0", slots.getItem(4).getKyrs());
		chooseSlot(d, 4);
		d.findViewById(R.id.button).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		// a slot chosen on one day does not carry over to another day
		chooseSlot(d, 0);
		// Switching day drops the slot chosen on the previous day, so the button asks for a time
		// again.
		tab(d, 2);
		// Cleared so that the assertion sees a new toast, not the identical one left from the
		// previous press.
		ShadowToast.reset();
		d.findViewById(R.id.button).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		// No result was set, so the code stays at its default of 0.
		assertEquals(0, shadowOf(d).getResultCode());

		// no enrolment: the server's reason; no session: login
		login(NOT_STUDENT);
		openDates(new Intent());
		// openDates returns once a toast appears, here the server's refusal for the account
		// without an enrolment.
		assertEquals("您还没有驾校学籍，不能预约", ShadowToast.getTextOfLatestToast());
		// Both the cached user and the server session are cleared, so the date screen sees no
		// login at all.
		new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).setUser(null);
		post(URLS.SZ_LOGINOUT_URL);
		AppointMentDateActivity out = Robolectric.buildActivity(AppointMentDateActivity.class, new Intent()).setup().get();
		// Here the wait is for the login screen to be started, not for a toast.
		idleUntil(() -> shadowOf(out).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stateCodesOfABooking() {
		// A plain Activity is enough as host, because the adapter is tested here without any
		// server.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Three days ahead, so the slot has neither started nor ended; the timing refusals below
		// depend on that.
		String future = LocalDate.now().plusDays(3).toString();
		List<AppointMentMy> rows = new ArrayList<>();
		for (String state : new String[] { "0", "1", "2", "3", "-1", "-2" }) {
			AppointMentMy m = new AppointMentMy();
			m.setState(state);
			m.setYyrq(future);
			m.setYysj("08:00~10:00");
			rows.add(m);
		}
		AppointMentMyAdapter adapter = new AppointMentMyAdapter(host, rows);
		// Rows follow the order of the states above: 0, 1, 2, 3, -1, -2.
		String[][] expected = { // sc, cx, pl
				{ "上车打卡", "取消", "去评论" }, { "下车打卡", "取消", "去评论" }, { "已完成", "取消", "去评论" },
				{ "已完成", "取消", "已评论" }, { "已完成", "已取消", "去评论" }, { "已完成", "已违约", "去评论" } };
		// null where the review button opens a screen instead of showing a toast; those cases are
		// checked separately below.
		String[] plMessage = { "完成后才可以评论", "完成后才可以评论", null, null, "该预约已取消，不能进行评论", "完成后才可以评论" };
		for (int i = 0; i < rows.size(); i++) {
			View v = adapter.getView(i, null, new LinearLayout(host));
			assertEquals(expected[i][0], ((TextView) v.findViewById(R.id.sc)).getText().toString());
			assertEquals(expected[i][1], ((TextView) v.findViewById(R.id.cx)).getText().toString());
			assertEquals(expected[i][2], ((TextView) v.findViewById(R.id.pl)).getText().toString());
			// Only states 0 and 1 leave the check-in button clickable.
			assertEquals(i == 0 || i == 1, v.findViewById(R.id.sc).isClickable());
			if (plMessage[i] != null) {
				v.findViewById(R.id.pl).performClick();
				assertEquals(plMessage[i], ShadowToast.getTextOfLatestToast());
			}
		}
		// State 1 on a future day: check-out is refused because the practice has not ended.
		adapter.getView(1, null, new LinearLayout(host)).findViewById(R.id.sc).performClick();
		assertEquals("练车时间还没结束，您不能进行下车打卡操作", ShadowToast.getTextOfLatestToast());
		// State -2: the cancel button tells the user to contact the school's staff.
		adapter.getView(5, null, new LinearLayout(host)).findViewById(R.id.cx).performClick();
		assertEquals("请联系驾校工作人员处理", ShadowToast.getTextOfLatestToast());
		// states 2 and 3 open the review screen; 3 passes the stored review for reading
		adapter.getView(3, null, new LinearLayout(host)).findViewById(R.id.pl).performClick();
		assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("sfypl", false));
	}

	// --- helpers

	/** Picks a slot by the time screen's result on the booking screen and presses 预约; returns the toast. */
	private String bookThrough(String time) {
		// The stage rows must load first; then the time result is handed in directly, without
		// building a date screen.
		AppointMentActivity a = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
		idleUntil(() -> ((LinearLayout) a.findViewById(R.id.top)).getChildCount() == 4);
		a.findViewById(R.id.time).performClick();
		Intent dateIntent = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(dateIntent, 1, new Intent().putExtra("time", time));
		// Earlier toasts are cleared, so the wait stops only on this press's reply.
		ShadowToast.reset();
		a.findViewById(R.id.button).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns once the date tabs load or a toast reports a refusal, whichever comes first; callers
	 * check which one happened.
	 */
	private static AppointMentDateActivity openDates(Intent in) {
		ShadowToast.reset();
		AppointMentDateActivity d = Robolectric.buildActivity(AppointMentDateActivity.class, in).setup().get();
		LinearLayout dates = d.findViewById(R.id.dates);
		idleUntil(() -> dates.getChildCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return d;
	}

	private static void tab(AppointMentDateActivity d, int i) {
		((LinearLayout) d.findViewById(R.id.dates)).getChildAt(i).performClick();
	}

	private static void chooseSlot(AppointMentDateActivity d, int position) {
		ScrollGridView grid = d.findViewById(R.id.grid);
		// With a null view, the grid's item listener receives only the position and id.
		grid.performItemClick(null, position, position);
	}

	private static View row(ListView list, int position) {
		// Rows exist only after layout. A short idle lets pending adapter updates land, then a
		// fixed 720 by 5000 layout is tall enough for every row, and the index is shifted by the
		// first visible position.
		idle(50);
		list.measure(0, 0);
		list.layout(0, 0, 720, 5000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void login(String phone) {
		AppTestSupport.login(phone, "123456");
	}

	/**
	 * Keys and values alternate in kv; an odd count throws on the last key.
	 */
	private static String post(String url, String... kv) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		// A one-element array filled by the callback; a failure is stored as text, so the wait
		// ends either way.
		String[] body = new String[1];
		HttpClientUtil.post(RuntimeEnvironment.getApplication(), url, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				body[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				body[0] = "failure: " + msg;
			}
		});
		idleUntil(() -> body[0] != null);
		assertNotNull(body[0]);
		return body[0];
	}
}
