package com.tellavia.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tellavia.AppTestSupport;
import com.tellavia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Helpers the "me" screens' tests share: launch a screen, type, click, wait for the reply's toast. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserTestBase {
	/** Seed users (stubs/server/seed.json), password 123456: a student with orders, messages, codes, a review, a
	 * question, favourites and a topic; an approved agent with commissions; a user with nothing. */
	protected static final String STUDENT = "13800000001", AGENT = "13800000002", EMPTY = "13800000003",
			PWD = "123456";
	protected Application app;
	protected SharedPreferencesHelper prefs;

	@Before
	public void startServer() {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		prefs = new SharedPreferencesHelper(app);
	}

	/** One of the server store's lists (feedback, complaints, agents ...), as text. The server runs in the system
	 * class loader, not in Robolectric's. */
	protected static String serverList(String name) throws Exception {
		return String.valueOf(serverStore(name));
	}

	protected static Object serverStore(String name) throws Exception {
		Field f = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer").getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(null);
		Field list = store.getClass().getDeclaredField(name);
		list.setAccessible(true);
		return list.get(store);
	}

	/** Starts a screen with string extras given as name, value pairs. */
	protected static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** Waits until the latest toast shows this text (the reply has arrived). */
	protected static void toast(String text) {
		AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Actions of the broadcasts sent so far. */
	protected List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}
}
