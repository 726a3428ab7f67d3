/*
 * Robolectric test that opens the photo viewer on a chosen index among three slide images served
 * by the local test server. It then checks that pressing save writes exactly the picture being
 * shown into the download folder, with each save adding a file of its own. Saved bytes are
 * compared with a fresh fetch of the same URL.
 */
package com.tellavia.activity.common.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.util.FileUtil;
import com.tellavia.util.URLS;

@RunWith(RobolectricTestRunner.class)
public class PhotoExpolorActivityTest {

	@Before
	public void setUp() {
		// The viewer and fetch() both load images from URLS.IMAGE_URL, so the server must be
		// running before either.
		AppTestSupport.startServer();
	}

	/** Opens on the given index; save writes the shown picture, each save to a file of its own. */
	@Test
	public void opensOnIndexAndSavesShownPicture() throws Exception {
		// Photos go in a plain Object array, which Intent stores as a Serializable extra; the
		// viewer and other tests read it back as Object[].
		Object[] photos = new Object[3];
		for (int i = 0; i < 3; i++) {
			Photo p = new Photo();
			// Images slide_1 to slide_3 fill slots 0 to 2, so index 2 below points at slide_3.
			p.setImage(URLS.IMAGE_URL + "slide_" + (i + 1) + ".jpg");
			p.setName("");
			photos[i] = p;
		}
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PhotoExpolorActivity.class);
		in.putExtra("photos", photos);
		// With index 2 the pager must open on the third photo rather than the first.
		in.putExtra("index", 2);
		PhotoExpolorActivity a = Robolectric.buildActivity(PhotoExpolorActivity.class, in).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());

		// The download directory is the parent of the path FileUtil builds for any name, here "x".
		// The file counts below assume it holds nothing else before the first save.
		File dir = new File(FileUtil.getDownLoadFullPath("x")).getParentFile();
		a.findViewById(R.id.save).performClick();
		// Saving finishes off the main thread, so the test idles until the single toast appears.
		AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(a.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		// The saved file must match byte for byte what the server returns for slide_3.
		assertArrayEquals(fetch("slide_3.jpg"), Files.readAllBytes(saved[0].toPath()));

		// After moving to item 0, the next save must write slide_1 as a second file, not overwrite
		// the first.
		pager.setCurrentItem(0);
		a.findViewById(R.id.save).performClick();
		AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
		File[] both = dir.listFiles();
		assertEquals(2, both.length);
		// listFiles gives no order, so the new file is whichever entry is not the one saved first.
		File second = both[0].equals(saved[0]) ? both[1] : both[0];
		assertArrayEquals(fetch("slide_1.jpg"), Files.readAllBytes(second.toPath()));
	}

	private static byte[] fetch(String file) throws Exception {
		// Reads the whole image straight from the server; try-with-resources closes the stream.
		try (InputStream s = new URL(URLS.IMAGE_URL + file).openStream()) {
			return s.readAllBytes();
		}
	}
}
