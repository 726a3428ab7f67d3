/*
 * Tests the settings screen: the version text, the intents its rows start, the share popup, and
 * the message shown when no app store is installed. It also checks that feedback reaches the
 * server's store and that empty feedback is refused.
 */
package com.tellavia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solrino.school.R;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.util.CustomShareBoard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, feedback. */
public class SettingTest extends UserTestBase {

	@Test
	public void settingsShowTheVersionOpenContactAndAboutAndShare() {
		SettingActivity s = start(SettingActivity.class);
		// The same version, 1.0, appears here and, with a different label, on the about screen.
		assertEquals("当前版本:1.0", text(s, R.id.version_now));

		click(s, R.id.about);
		Intent about = started(s);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("版本:1.0", text(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.version));

		click(s, R.id.lxwm);
		Intent web = started(s);
		assertEquals("联系我们", web.getStringExtra("title"));
		// Contact opens WebActivity with its title, and the web view loads a bundled asset page.
		WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals("file:///android_asset/lxwm.html",
				shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());

		click(s, R.id.fxhy);
		// Share shows a CustomShareBoard popup instead of starting a screen.
		assertTrue(shadowOf(app).getLatestPopupWindow() instanceof CustomShareBoard);
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

		click(s, R.id.fankui);
		assertEquals(FeedBackActivity.class.getName(), started(s).getComponent().getClassName());

		// no app store on the device: a message, not a crash
		shadowOf(app).checkActivities(true);
		// With checkActivities on, an intent that nothing resolves fails to start, and the screen
		// turns that failure into this toast.
		click(s, R.id.gghp);
		assertEquals("请安装应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsStoredOnTheServerAndEmptyIsRefused() throws Exception {
		FeedBackActivity f = start(FeedBackActivity.class);
		// With the content empty, the screen refuses before sending anything.
		click(f, R.id.right_txt);
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		type(f, R.id.content, "希望增加夜间练车");
		click(f, R.id.right_txt);
		toast("反馈成功");
		assertTrue(f.isFinishing());
		// The feedback list is read from the server's store through the system class loader.
		assertTrue(serverList("feedback").contains("希望增加夜间练车"));
	}
}
