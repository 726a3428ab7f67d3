package com.tellavia;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.SharedPreferencesHelper;

import stubserver.StubServer;

/** What the app's tests share: the replacement server, and waiting on the main looper for HTTP callbacks. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the replacement server once per JVM and gives it a fresh store from the seed. */
	public static void startServer() {
		StubServer.reset();
	}

	/** Logs in as the app does at start: the stored login is posted again by UserHttp.autoLogin. */
	public static void login(String phone, String pwd) {
		Context app = RuntimeEnvironment.getApplication();
		final SharedPreferencesHelper prefs = new SharedPreferencesHelper(app);
		prefs.setLogin(phone, pwd);
		prefs.setUser(null);
		UserHttp.autoLogin(app);
		idleUntil(() -> prefs.getUser() != null);
	}

	/** Pumps the main looper until the condition holds; fails after 10 s. */
	public static void idleUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			pump();
		}
	}

	/** Pumps the main looper for the given time, so that pending HTTP callbacks arrive. */
	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			pump();
		} while (System.currentTimeMillis() < end);
	}

	private static void pump() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
