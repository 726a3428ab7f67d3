/*
 * Robolectric tests of paying for a course. pay() opens the pay screen with seed school 1 and
 * package 11 and presses pay, with type "1" going through Alipay and "2" through UnionPay.
 * plugin() runs the plugin activity the screen starts for a result and feeds that result back.
 * result() waits for the pay screen to finish and returns the text of the result screen it opened.
 * The plugin stubs answer from static fields that a test sets before paying and tearDown resets.
 */
package com.tellavia.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Paying for a course: SchoolDoPayActivity through Alipay or UnionPay, then SchoolPayResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Puts back the unpaid answers that tests not setting these fields rely on to read as
		// failure.
		PayTask.resultStatus = "6001";
		PayActivity.payResult = "cancel";
	}

	/** Opens the pay screen for 城东驾校 / C1手动挡 (seed school 1, package 11) and clicks the pay button. */
	private static SchoolDoPayActivity pay(String type) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SchoolDoPayActivity.class).putExtra("type", type)
				.putExtra("jxid", "1").putExtra("jxmc", "城东驾校").putExtra("bklxid", "11").putExtra("bklx", "C1手动挡")
				.putExtra("xm", "张伟").putExtra("sjh", "13800000001").putExtra("jiage", "3080").putExtra("xianjia", "3280")
				.putExtra("gmlj", "200.0").putExtra("zfyh", "0.00");
		SchoolDoPayActivity a = Robolectric.buildActivity(SchoolDoPayActivity.class, it).setup().get();
		a.findViewById(R.id.button).performClick();
		return a;
	}

	/** Waits until the pay screen closes, then shows the result screen it opened (and its order query); returns its text. */
	private static String result(SchoolDoPayActivity pay) {
		// The pay screen finishes itself once payment ends; the activity it started is expected to
		// be the result screen.
		AppTestSupport.idleUntil(pay::isFinishing);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(SchoolPayResultActivity.class.getName(), next.getComponent().getClassName());
		SchoolPayResultActivity r = Robolectric.buildActivity(SchoolPayResultActivity.class, next).setup().get();
		// The text is read only once the latest dialog is gone or none was shown, so the result
		// screen's order query has had its say.
		AppTestSupport.idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
		return ((TextView) r.findViewById(R.id.text)).getText().toString();
	}

	/** Waits for the UnionPay plugin the pay screen starts, runs it and hands its answer back; returns the TN it got. */
	private static String plugin(SchoolDoPayActivity a) {
		ShadowActivity sa = shadowOf(a);
		// The plugin is started for a result only after the TN arrives, so the test idles until it
		// appears.
		AppTestSupport.idleUntil(() -> sa.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		PayActivity p = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		// Setting up the plugin lets it record a result code and intent, which receiveResult hands
		// to the pay screen as the platform would.
		sa.receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		return started.intent.getStringExtra("tn");
	}

	@Test
	public void alipayPostsTheOrderAndTheUnpaidAnswerShowsFailure() {
		// With the default unpaid Alipay answer the result screen shows failure.
		assertEquals("支付失败", result(pay("1")));
		// the zfxx reply (only logged by the app): the server stored the order
		AppTestSupport.idleUntil(() -> ShadowLog.getLogsForTag("mp").stream().anyMatch(l -> l.msg.contains("\"data\":\"true\"")));
	}

	@Test
	public void unionPayGetsATnFromTheLocalServerAndTheUnpaidAnswerShowsFailure() {
		SchoolDoPayActivity a = pay("2");
		String tn = plugin(a);
		// The TN from the local server must be all digits; the assertion message shows the TN if
		// not.
		assertTrue(tn, tn.matches("\\d+"));
		assertEquals("支付失败", result(a));
	}

	@Test
	public void aFailedTnFetchShowsTheNetworkError() {
		String url = System.getProperty("unionpay.tn.url");
		// Points the TN fetch at a path the server does not serve; finally puts the old URL back.
		System.setProperty("unionpay.tn.url", "http://app.carschool.example/sim/none");
		try {
			SchoolDoPayActivity a = pay("2");
			AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络连接失败,请重试!", shadowOf(d).getMessage().toString());
			// With no TN the plugin must never be started.
			assertNull(shadowOf(a).getNextStartedActivityForResult());
		} finally {
			System.setProperty("unionpay.tn.url", url);
		}
	}

	@Test
	public void aPaidAnswerShowsSuccess() {
		// Set before paying so the plugin answers success.
		PayActivity.payResult = "success";
		SchoolDoPayActivity a = pay("2");
		plugin(a);
		assertEquals("支付成功", result(a));
	}

	@Test
	public void anAlipayResultInProcessAsksTheServerAndAnUnpaidOrderDoesNotReadAsPaid() {
		// This status makes the app ask the server about the order. The unpaid seed order must
		// yield empty text, not the success message.
		PayTask.resultStatus = "8000";
		assertEquals("", result(pay("1")));
	}
}
