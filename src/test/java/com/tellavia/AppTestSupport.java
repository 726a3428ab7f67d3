package com.tellavia;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import stubserver.StubServer;

/** What the app's tests share: the replacement server, and waiting on the main looper for HTTP callbacks. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the replacement server once per JVM and gives it a fresh store from the seed. */
	public static void startServer() {
		StubServer.reset();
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
