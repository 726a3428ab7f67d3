/*
 * Robolectric tests of the tab screen, built fresh after a server reset for every test: switching
 * among the five tabs, the back key, and the login broadcast. The click helper clicks a tab and
 * idles the main looper so the fragment transaction commits. It then checks the tagged fragment's
 * type and visibility, the tab's pressed icon and text colour, and that every other existing
 * tagged fragment is hidden. Icons are compared by the resource id each drawable was created from,
 * read through its Robolectric shadow.
 */
package com.tellavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.appointment.AppointMentFragment;
import com.tellavia.activity.main.MainFragment;
import com.tellavia.activity.school.SchoolFragment;
import com.tellavia.activity.tribune.TribuneFragment;
import com.tellavia.activity.user.LoginActivity;
import com.tellavia.activity.user.MyFragment;
import com.tellavia.util.BroadcastUtil;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentActivityTest {
	private ActivityController<TabFragmentActivity> controller;
	private TabFragmentActivity tab;

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		controller = Robolectric.buildActivity(TabFragmentActivity.class).setup();
		tab = controller.get();
	}

	/** Each tab shows its fragment (created once, by tag) with the selected icon and colour; the others are hidden. */
	@Test
	public void tabClickShowsItsFragmentAndReusesIt() {
		// The home tag exists before any click, so the home fragment is created during setup.
		Fragment home = fragment("sy");
		assertTrue(home instanceof MainFragment);
		click(R.id.icon_tab_jx, "jx", SchoolFragment.class, R.id.icon_tab_jx_icon, R.drawable.icon_tab_jx_p, R.id.icon_tab_jx_txt);
		click(R.id.icon_tab_sq, "sq", TribuneFragment.class, R.id.icon_tab_sq_icon, R.drawable.icon_tab_sq_p, R.id.icon_tab_sq_txt);
		click(R.id.icon_tab_yy, "lx", AppointMentFragment.class, R.id.icon_tab_yy_icon, R.drawable.icon_tab_yy_p, R.id.icon_tab_yy_txt);
		click(R.id.icon_tab_wd, "wd", MyFragment.class, R.id.icon_tab_wd_icon, R.drawable.icon_tab_wd_p, R.id.icon_tab_wd_txt);
		click(R.id.icon_tab_sy, "sy", MainFragment.class, R.id.icon_tab_sy_icon, R.drawable.icon_tab_sy_p, R.id.icon_tab_sy_txt);
		// Getting the same instance back after returning home shows that fragments are found again
		// by tag rather than recreated.
		assertSame(home, fragment("sy"));
		// After switching away, the previous tab shows its normal icon and text colour, and its
		// fragment stays hidden.
		assertEquals(R.drawable.icon_tab_wd_n, iconOf(R.id.icon_tab_wd_icon));
		assertEquals(tab.getResources().getColor(R.color.tab_txt), ((TextView) tab.findViewById(R.id.icon_tab_wd_txt)).getCurrentTextColor());
		assertTrue(fragment("wd").isHidden());
	}

	/** Back opens the exit dialog and leaves the tab screen open. */
	@Test
	public void backOpensExitDialog() {
		tab.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(tab.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertFalse(tab.isFinishing());
	}

	/** A "login" broadcast opens the login screen, until the tab screen is destroyed. */
	@Test
	public void loginBroadcastOpensLogin() {
		// Clears activities started during setup, so the check below sees only what the broadcast
		// starts.
		shadowOf(tab).clearNextStartedActivities();
		BroadcastUtil.sendBroadcast(tab.getApplicationContext(), "login");
		// Broadcast delivery is posted to the main looper; idling delivers it before the check.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

		// After destroy, the same broadcast must start nothing, so the receiver has to be gone.
		controller.pause().stop().destroy();
		BroadcastUtil.sendBroadcast(tab.getApplicationContext(), "login");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	private void click(int tabId, String tag, Class<?> type, int iconId, int iconRes, int txtId) {
		tab.findViewById(tabId).performClick();
		// Fragment transactions commit asynchronously; idling applies them before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = fragment(tag);
		assertTrue(type.isInstance(shown));
		assertTrue(shown.isVisible());
		assertEquals(iconRes, iconOf(iconId));
		assertEquals(tab.getResources().getColor(R.color.tab_txt_p), ((TextView) tab.findViewById(txtId)).getCurrentTextColor());
		for (String other : TabFragmentActivity.TAGS) {
			// Tabs not opened yet have no fragment and are skipped; the tag is passed as the
			// assertion message, so a failure names the tab.
			if (!other.equals(tag) && fragment(other) != null) {
				assertTrue(other, fragment(other).isHidden());
			}
		}
	}

	private Fragment fragment(String tag) {
		return tab.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private int iconOf(int iconId) {
		return shadowOf(((ImageView) tab.findViewById(iconId)).getDrawable()).getCreatedFromResId();
	}
}
