package com.tellavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrino.school.R;

import stubserver.StubServer;

/**
 * The start command (README, run.sh): the app under Robolectric as Android would run it. The manifest's Application,
 * then the launcher activity, then each activity started in turn, until the tab screen shows the home tab's data
 * from the replacement server (slides, schools and their pictures); then the screen is saved to
 * target/app/home.png (-Dapp.out=<file> for another place). The server is the one running on 127.0.0.1:80
 * (run.sh starts it as a process); when none runs, it is started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMain {

	@Test
	public void run() throws Exception {
		if (!serverRuns()) {
			StubServer.startOnce();
		}
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		while (activity.findViewById(R.id.layout_bottom) == null) {
			Activity current = activity;
			AppTestSupport.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			activity = start(shadowOf(current).getNextStartedActivity());
		}
		View screen = activity.getWindow().getDecorView();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		AppTestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
				&& list.getAdapter() != null && list.getAdapter().getCount() > 1 && picturesShown(screen));
		AppTestSupport.idle(300);

		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("app.out", "target/app/home.png"));
		out.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(out)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
		}
		System.out.println("[AppMain] " + activity.getClass().getName() + " shown; screen saved to " + out.getAbsolutePath());
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Every image view laid out on the screen has its picture. */
	private static boolean picturesShown(View v) {
		if (v instanceof ImageView && v.isShown() && v.getWidth() > 0) {
			return ((ImageView) v).getDrawable() != null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (!picturesShown(((ViewGroup) v).getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean serverRuns() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.port", 80)), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
