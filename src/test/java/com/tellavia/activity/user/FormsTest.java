/*
 * Fills in and submits the complaint, agent-application and commission-query screens as seed
 * users, then reads back what the test server stored through serverList and serverStore. Picking a
 * picture is simulated by answering the camera or gallery intent with receiveResult, and a
 * BaseCursor answers the gallery query. Validation is walked one refusal at a time: each failed
 * submit must show its own toast before the next field is filled. The commission test changes the
 * server's live row list to force extra pages, a failing page and an empty reply.
 */
package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/** Complaint, agent application, commissions. */
public class FormsTest extends UserTestBase {

	/**
	 * Starts the complaint screen with its title extra and types the text; an empty text is used
	 * to test the refusal.
	 */
	private WqssActivity complain(String text) {
		WqssActivity w = start(WqssActivity.class, "title", "维权申诉");
		type(w, R.id.content, text);
		return w;
	}

	/**
	 * Native graphics mode lets Bitmap.compress write a real JPEG, which the screen then decodes
	 * for its preview.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void complaintWithAnImageThenOneWithout() throws Exception {
		login(STUDENT, PWD);
		WqssActivity w = complain("");
		click(w, R.id.right_txt);
		toast("请填写申请内容");
		click(w, R.id.xiangji);
		Intent camera = started(w);
		// The camera intent names in EXTRA_OUTPUT the file the screen will read; the test writes a
		// 300x200 JPEG there, as a camera app would.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// The result carries no data, so the screen must take the picture from the output file.
		shadowOf(w).receiveResult(camera, Activity.RESULT_OK, null);
		AppTestSupport.idleUntil(() -> w.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
		type(w, R.id.content, "教练收取额外费用");
		click(w, R.id.right_txt);
		toast("提交维权申诉成功");
		assertTrue(w.isFinishing());
		// (?s) lets .* span line breaks in the dumped list; tps must be a numeric .jpg name, the
		// uploaded picture's stored name.
		assertTrue(serverList("complaints").matches("(?s).*ssnr=教练收取额外费用, tps=\\d+\\.jpg.*"));

		WqssActivity plain = complain("预约后教练未到");
		click(plain, R.id.right_txt);
		AppTestSupport.idleUntil(plain::isFinishing);
		// A complaint without a picture is stored with an empty tps.
		assertTrue(serverList("complaints").contains("ssnr=预约后教练未到, tps=,"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPictureIsReadFromItsPathColumnAndACancelledCaptureKeepsIt() throws Exception {
		login(STUDENT, PWD);
		WqssActivity w = complain("报名费收据没给");
		File jpg = File.createTempFile("gallery", ".jpg");
		try (FileOutputStream f = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// a gallery whose rows hold the path in _data, not in column 1
		Uri picture = Uri.parse("content://gallery.test/images/7");
		// getString returns the real path only for column 2, the one named DATA; every other
		// column yields a bare file name that would not load.
		shadowOf(app.getContentResolver()).setCursor(picture, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public int getColumnIndex(String column) {
				return MediaStore.Images.Media.DATA.equals(column) ? 2 : -1;
			}

			@Override
			public String getString(int column) {
				return column == 2 ? jpg.getPath() : "gallery.jpg";
			}
		});
		click(w, R.id.tuku);
		shadowOf(w).receiveResult(started(w), Activity.RESULT_OK, new Intent().setData(picture));
		AppTestSupport.idleUntil(() -> w.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
		click(w, R.id.xiangji);
		// A cancelled capture after a gallery pick must not clear the picture, as the upload check
		// below shows.
		shadowOf(w).receiveResult(started(w), Activity.RESULT_CANCELED, null);
		click(w, R.id.right_txt);
		toast("提交维权申诉成功");
		assertTrue(serverList("complaints").matches("(?s).*ssnr=报名费收据没给, tps=\\d+\\.jpg.*"));
	}

	private SqdlActivity sqdl() {
		SqdlActivity a = start(SqdlActivity.class, "title", "申请代理");
		// The scroll view becomes visible only after the screen's first server reply, so waiting
		// for it means the form is filled in from the server.
		AppTestSupport.idleUntil(() -> a.findViewById(R.id.scrool).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void agentApplicationIsCheckedInOrderSubmittedAndShownAsPendingOnReopen() {
		login(STUDENT, PWD);
		SqdlActivity a = sqdl();
		assertEquals(STUDENT, text(a, R.id.tel));
		// An empty first entry means press submit and expect that toast; otherwise the entry names
		// a field and its text. The order follows the screen's checks, e.g. "33010219" is too
		// short and gives the wrong-id-number toast.
		String[][] steps = { { "", "请填写姓名" }, { "xm", "张伟" }, { "", "请填写身份证号" }, { "sfzh", "33010219" },
				{ "", "请填写正确身份证号" }, { "sfzh", "330102199501011234" }, { "", "请填写邮箱" },
				{ "email", "zw@example.com" }, { "tel", "" }, { "", "请填写手机号" }, { "tel", "1380000" },
				{ "", "请填写正确的手机号" }, { "tel", STUDENT }, { "", "请填写支付宝姓名" }, { "zfbxm", "张伟" },
				{ "", "请填写支付宝账号" }, { "zfbzh", "zw@example.com" }, { "", "请选择性别" } };
		for (String[] s : steps) {
			if (s[0].isEmpty()) {
				click(a, R.id.button);
				toast(s[1]);
			} else {
				// getIdentifier turns the field name into its view id at run time.
				type(a, a.getResources().getIdentifier(s[0], "id", a.getPackageName()), s[1]);
			}
		}
		click(a, R.id.xb);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		assertEquals("男", text(a, R.id.xb));
		click(a, R.id.button);
		toast("提交申请代理成功");
		assertTrue(a.isFinishing());

		SqdlActivity again = sqdl();
		// Reopened after submitting, the button shows the pending state and the form keeps the
		// stored id number.
		assertEquals("审核中", text(again, R.id.button));
		assertEquals("330102199501011234", text(again, R.id.sfzh));
		assertFalse(again.findViewById(R.id.tel).isEnabled());
		assertTrue(again.findViewById(R.id.xm).isEnabled() && again.findViewById(R.id.button).isEnabled());
	}

	@Test
	public void approvedApplicationIsLocked() {
		// The AGENT seed user already has an approved application, so every field and the button
		// are disabled.
		login(AGENT, PWD);
		SqdlActivity a = sqdl();
		assertEquals("审核通过", text(a, R.id.button));
		assertEquals("李娜", text(a, R.id.xm));
		for (int id : new int[] { R.id.xm, R.id.xb, R.id.sfzh, R.id.email, R.id.tel, R.id.zfbzh, R.id.button }) {
			assertFalse(a.findViewById(id).isEnabled());
		}
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void commissionsArePagedWithTheirTotal() throws Exception {
		login(AGENT, PWD);
		// serverStore returns the server's live list, so rows added here are served at once.
		List<Object> rows = (List<Object>) serverStore("commissions");
		for (int i = 0; i < 43; i++) {
			// Shallow clones of the first row are added; with the seeded rows the total is 45,
			// served as pages of 20, 20 and 5.
			rows.add(((HashMap) rows.get(0)).clone());
		}
		DlcxActivity d = start(DlcxActivity.class, "title", "代理查询");
		ListAdapter list = MyListsTest.rows(d);
		assertEquals(20, list.getCount());
		assertEquals("6750元", text(d, R.id.dlcx_zje));
		ListView l = (ListView) d.findViewById(R.id.listView);
		// The footer is the last adapter position; clicking it asks for the next page.
		View footer = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		click(footer);
		AppTestSupport.idleUntil(() -> list.getCount() == 40);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		click(footer);
		AppTestSupport.idleUntil(() -> list.getCount() == 45);
		// After the short last page the footer content is hidden.
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

		// a failed page is asked for again, not skipped (a broken row makes the server answer 500)
		MyListsTest.refresh(d);
		// A null row makes the server answer 500 for the page; refresh first brought the list back
		// to page 1.
		rows.add(null);
		click(footer);
		AppTestSupport.idleUntil(() -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE);
		rows.remove(null);
		click(footer);
		// Reaching 40 rows, not 45, shows that the failed page 2 was requested again rather than
		// page 3.
		AppTestSupport.idleUntil(() -> list.getCount() == 40);
		// an empty reply empties the list and stops the spinner
		rows.clear();
		MyListsTest.refresh(d);
		assertEquals(0, MyListsTest.rows(d).getCount());
		assertEquals("0元", text(d, R.id.dlcx_zje));
	}
}
