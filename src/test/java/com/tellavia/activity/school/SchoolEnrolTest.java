/*
 * Robolectric tests for enrolling at school "1": the package rows on the buy screen, the
 * pay-detail form with its SMS code and invitation code, and the payment-method screen that starts
 * the pay activity. buy opens the detail screen, presses enrol and waits until package rows are
 * added to jglb. payDetail presses the buy button of the first row. smsCode asks for a code and
 * reads it back through reflection. ok presses confirm and returns the toast text, which is null
 * when the form passes. The form checks its fields in a fixed order, code then name then phone,
 * and one test walks through that order.
 */
package com.tellavia.activity.school;

import static com.tellavia.AppTestSupport.idleUntil;
import static com.tellavia.activity.school.SchoolTests.app;
import static com.tellavia.activity.school.SchoolTests.next;
import static com.tellavia.activity.school.SchoolTests.text;
import static com.tellavia.activity.school.SchoolTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Enrolling: packages, the form, the choice of payment. */
@RunWith(RobolectricTestRunner.class)
public class SchoolEnrolTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/** The buy screen as the detail opens it, with its packages loaded. */
	private static SchoolBuyActivity buy() {
		SchoolDetailActivity d = SchoolDetailTest.detail("1");
		d.findViewById(R.id.ljbm).performClick();
		SchoolBuyActivity b = Robolectric.buildActivity(SchoolBuyActivity.class, next(d)).setup().get();
		// The package rows arrive after the server replies, so the helper waits for at least one
		// child before returning.
		idleUntil(() -> ((LinearLayout) b.findViewById(R.id.jglb)).getChildCount() > 0);
		return b;
	}

	private static SchoolPayDetailActivity payDetail() {
		View row = ((LinearLayout) buy().findViewById(R.id.jglb)).getChildAt(0);
		row.findViewById(R.id.gm).performClick();
		// The row's context is the buy activity, so the started intent is read from that activity.
		return Robolectric.buildActivity(SchoolPayDetailActivity.class, next((android.app.Activity) row.getContext())).setup().get();
	}

	private static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Asks for the SMS code and returns the one sent. */
	private static String smsCode(SchoolPayDetailActivity p) throws Exception {
		p.findViewById(R.id.hqyzm).performClick();
		// Idles a fixed 300 ms, because nothing the test can wait on shows that the code was
		// issued.
		AppTestSupport.idle(300);
		// The issued code is kept in the private field random, and reflection reads it because the
		// test receives no SMS.
		Field f = SchoolPayDetailActivity.class.getDeclaredField("random");
		f.setAccessible(true);
		return (String) f.get(p);
	}

	private static String ok(SchoolPayDetailActivity p) {
		ShadowToast.reset();
		p.findViewById(R.id.button).performClick();
		// A null result means the press raised no toast, which the tests treat as passing
		// validation.
		return toast();
	}

	@Test
	public void packagesFormAndPaymentChoiceReachThePayScreen() throws Exception {
		SchoolBuyActivity b = buy();
		LinearLayout jglb = (LinearLayout) b.findViewById(R.id.jglb);
		// School "1" offers two packages.
		assertEquals(2, jglb.getChildCount());
		assertEquals("C1手动挡", ((TextView) jglb.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("￥3680", ((TextView) jglb.getChildAt(0).findViewById(R.id.yj)).getText().toString());
		assertEquals("再减￥200", ((TextView) jglb.getChildAt(0).findViewById(R.id.zj)).getText().toString());
		assertEquals(View.VISIBLE, b.findViewById(R.id.jlfc_2).getVisibility());
		// The second teacher-photo slot is shown and the third hidden, which matches the two
		// images the "more" button passes on.
		assertEquals(View.INVISIBLE, b.findViewById(R.id.jlfc_3).getVisibility());
		b.findViewById(R.id.jlfcgd).performClick();
		assertEquals(2, next(b).getStringArrayListExtra("images").size());

		jglb.getChildAt(0).findViewById(R.id.gm).performClick();
		Intent i = next(b);
		// The amount passed on is the original price minus the extra discount: 3680 − 200 = 3080,
		// sent as "3080.0".
		assertEquals("3080.0", i.getStringExtra("money"));
		SchoolPayDetailActivity p = Robolectric.buildActivity(SchoolPayDetailActivity.class, i).setup().get();
		assertEquals("价格：3080元", text(p, R.id.money));

		type(p, R.id.xm, "王芳");
		type(p, R.id.sjhm, "13700000000");
		String code = smsCode(p);
		assertEquals(null, toast());
		// The issued code must differ from the fixed default, which a later test shows is also
		// refused.
		assertNotEquals("123456", code);
		type(p, R.id.yzm, code);
		// 8位邀请码：取优惠金额
		type(p, R.id.yqm, "DL888888");
		// An 8-character invitation code triggers a server lookup, and the price drops by 200 from
		// 3080 to 2880; the updated label uses an ASCII colon where the first label uses a
		// full-width one.
		idleUntil(() -> text(p, R.id.money).equals("价格:2880元"));
		assertEquals("邀请码有效，优惠200元", toast());

		assertEquals(null, ok(p));
		Intent pay = next(p);
		assertEquals(SchoolPayActivity.class.getName(), pay.getComponent().getClassName());
		SchoolPayActivity choose = Robolectric.buildActivity(SchoolPayActivity.class, pay).setup().get();
		assertEquals("￥2880元", text(choose, R.id.money));
		choose.findViewById(R.id.ylzf).performClick();
		choose.findViewById(R.id.ok).performClick();
		Intent doPay = next(choose);
		assertEquals("com.tellavia.activity.school.SchoolDoPayActivity", doPay.getComponent().getClassName());
		// jiage 2880 is the final price, gmlj and yqm are the two 200 discounts, yuanjia 3080.0 is
		// the price before the invitation code, and xianjia 3280 equals 2880 + 200 + 200.
		String[][] extras = { { "type", "2" }, { "jxid", "1" }, { "jxmc", "城东驾校" }, { "bklxid", "11" }, { "bklx", "C1手动挡" },
				{ "xm", "王芳" }, { "sjh", "13700000000" }, { "jiage", "2880" }, { "gmlj", "200" }, { "yqm", "200.0" },
				{ "zfyh", "0.00" }, { "yuanjia", "3080.0" }, { "xianjia", "3280" }, { "yqmNo", "DL888888" } };
		for (String[] e : extras) {
			// The key doubles as the failure message, so a mismatch names the extra that differs.
			assertEquals(e[0], e[1], doPay.getStringExtra(e[0]));
		}
		// Confirming a payment method also finishes the chooser screen.
		assertTrue(choose.isFinishing());
	}

	@Test
	public void teachersStayHiddenWhenThePackagesCannotBeHad() {
		// Opened directly with school id "999", for which the buy screen gets no enrolment data.
		Intent i = new Intent(app(), SchoolBuyActivity.class).putExtra("schoolId", "999").putExtra("schoolDesc", "");
		SchoolBuyActivity b = Robolectric.buildActivity(SchoolBuyActivity.class, i).setup().get();
		// A fixed wait, since no row will ever appear to wait for.
		AppTestSupport.idle(500);
		// 没有报名信息：“更多”和教练照片都不显示，点不到
		assertEquals(View.GONE, b.findViewById(R.id.jlfcview).getVisibility());
	}

	@Test
	public void formChecksCodeThenNameThenPhone() throws Exception {
		SchoolPayDetailActivity p = payDetail();
		// The code is checked first: empty, wrong, and the fixed default "123456" all fail before
		// name or phone is looked at.
		assertEquals("请填写验证码", ok(p));
		type(p, R.id.yzm, "000000");
		assertEquals("验证码有误", ok(p));
		// 没获取验证码：原来的默认值也不通过
		type(p, R.id.yzm, "123456");
		assertEquals("验证码有误", ok(p));

		// Ten digits are also refused when asking for a code, so the phone format is checked there
		// as well.
		type(p, R.id.sjhm, "1370000000");
		p.findViewById(R.id.hqyzm).performClick();
		assertEquals("请填写正确的手机号码", toast());
		type(p, R.id.sjhm, "13700000000");
		type(p, R.id.yzm, smsCode(p));
		assertEquals("请填写姓名", ok(p));
		type(p, R.id.xm, "王芳");
		// Once the name is filled, an empty phone is reported before a malformed one.
		type(p, R.id.sjhm, "");
		assertEquals("请填写手机号码", ok(p));
		type(p, R.id.sjhm, "1370000000");
		assertEquals("请填写正确的手机号码", ok(p));
		type(p, R.id.sjhm, "13700000000");
		assertEquals(null, ok(p));
		// All fields pass, so confirming starts the payment-method screen.
		assertEquals(SchoolPayActivity.class.getName(), next(p).getComponent().getClassName());

		// 无效的邀请码：提示，价格不变
		type(p, R.id.yqm, "XXXXXXXX");
		// Checking the invitation code happens asynchronously, so the test waits for the toast,
		// and the price stays 3080.
		idleUntil(() -> "无效的优惠码".equals(toast()));
		assertEquals("价格:3080元", text(p, R.id.money));

		// 有效的邀请码改掉后：优惠取消，不再带到付款
		type(p, R.id.yqm, "DL888888");
		idleUntil(() -> text(p, R.id.money).equals("价格:2880元"));
		// Shortening the code to seven characters drops the discount at once, with no wait, and
		// the label returns to its first form with 3080.
		type(p, R.id.yqm, "DL88888");
		assertEquals("价格：3080元", text(p, R.id.money));
		assertEquals(null, ok(p));
		Intent pay = next(p);
		// Without a valid code, the pay intent carries the full 3080 and no yqmNo extra.
		assertEquals("3080", pay.getStringExtra("jiage"));
		assertEquals(null, pay.getStringExtra("yqmNo"));
	}
}
