/*
 * Tests the profile screen against the replacement server. Each test logs in a seed user, opens
 * UserInfoActivity and drives it through the nickname and school editors, the sex dialog, the
 * camera-and-crop avatar flow and logging out. Because replies arrive on the main looper, each
 * step waits on a toast, a broadcast or the stored user before asserting. started() pops the next
 * queued intent, so the order of clicks and reads matters.
 */
package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The profile screen: nickname, sex and school, the avatar, logging out. */
public class ProfileTest extends UserTestBase {

	/**
	 * Logs in first, so the screen has a stored user to show; login returns only once that user is
	 * present.
	 */
	private UserInfoActivity info() {
		login(STUDENT, PWD);
		return start(UserInfoActivity.class);
	}

	/** Opens the editor a row starts, types the value and submits it. */
	private UpdateNickActivity edit(UserInfoActivity info, int row, String value) {
		// The row's click queues an intent, and the editor is built from that same intent and its
		// extras.
		click(info, row);
		UpdateNickActivity u = Robolectric.buildActivity(UpdateNickActivity.class, started(info)).setup().get();
		type(u, R.id.nick, value);
		click(u, R.id.right_txt);
		return u;
	}

	@Test
	public void nicknameSexAndSchoolAreSavedAndShown() {
		UserInfoActivity info = info();
		assertEquals("小伟", text(info, R.id.nick));
		// the editor starts from the nickname shown, not from the account name (张伟)
		click(info, R.id.nick_line);
		assertEquals("小伟", started(info).getStringExtra("text"));
		// The row is clicked again here because started() above has already consumed the first
		// intent.
		UpdateNickActivity u = edit(info, R.id.nick_line, "阿伟");
		assertEquals("修改昵称", text(u, R.id.title));
		toast("修改成功");
		assertTrue(u.isFinishing());
		assertEquals("阿伟", prefs.getUser().getNick());
		assertEquals("阿伟", text(info, R.id.nick));

		// The school row reuses the same editor; the new value is checked in the stored user,
		// which changes only after the reply.
		edit(info, R.id.xx, "城西学院");
		AppTestSupport.idleUntil(() -> "城西学院".equals(prefs.getUser().getXx()));
		assertEquals("城西学院", text(info, R.id.xx_txt));

		click(info, R.id.sex_line);
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Item 0 of the dialog's list is the one expected to store 女.
		items.performItemClick(null, 0, 0);
		AppTestSupport.idleUntil(() -> "女".equals(prefs.getUser().getXb()));
		assertEquals("女", text(info, R.id.sex));
		// the server kept them: a new login brings them back
		login(STUDENT, PWD);
		assertEquals("阿伟", prefs.getUser().getNick());
		assertEquals("女", prefs.getUser().getXb());
	}

	@Test
	public void emptyValueIsRefused() {
		// The empty value is refused before any request, so the nickname stays 小伟.
		UpdateNickActivity u = edit(info(), R.id.nick_line, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("小伟", prefs.getUser().getNick());
	}

	@Test
	public void avatarTakenWithTheCameraIsCroppedUploadedAndShownOnTheMeTab() throws Exception {
		UserInfoActivity info = info();
		FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commit();
		tab.getSupportFragmentManager().executePendingTransactions();
		click(info, R.id.photo_line);
		// The photo row shows a popup window rather than starting a screen; its camera button
		// starts the capture intent.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		click(menu.getContentView().findViewById(R.id.camera_btn));
		Intent camera = started(info);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 200×200 JPEG to the path that EXTRA_OUTPUT names, as a camera would; the crop
		// intent must then point at that same Uri.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = started(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(out, crop.getData());
		// The crop result carries a 100×100 bitmap under "data", and that is the picture that gets
		// uploaded.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		AppTestSupport.idleUntil(() -> broadcasts().contains("photo"));
		// The imgpath of the "photo" broadcast names the uploaded file, which must appear in the
		// server's uploads list.
		String name = shadowOf(app).getBroadcastIntents().get(broadcasts().indexOf("photo")).getStringExtra("imgpath");
		assertTrue(serverList("uploads").contains(name));
		// the user is logged in again and now carries the new avatar
		AppTestSupport.idleUntil(() -> prefs.getUser().getPhoto().endsWith("/" + name));
		// The Me tab, added before the upload, is checked with 100, the width of the cropped
		// bitmap.
		MyFragmentTest.avatarWidth(tab, 100);
	}

	@Test
	public void logoutClearsTheUserAndEndsTheSession() {
		login(STUDENT, PWD);
		// The controller is kept so that the screen can be destroyed after it finishes.
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = screen.get();
		click(info, R.id.zhuxiao);
		toast("注销登录成功");
		assertTrue(info.isFinishing());
		// the closed screen no longer listens
		screen.destroy();
		// Once the screen is destroyed, no receiver for "user" remains registered.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("user")).isEmpty());
		assertNull(prefs.getUser());
		assertNull(prefs.getLogin());
		assertTrue(broadcasts().contains("user"));
		// With the session ended, the messages request fails and the screen shows its failure
		// toast.
		start(MyNoticeActivity.class, "title", "消息");
		toast("获取消息失败，请重试");
	}
}
