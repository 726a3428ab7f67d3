/*
 * Robolectric test for posting a forum topic with pictures. Logged out, the post button leads to
 * login. Logged in, it opens TribuneSaveTopicActivity, where pick adds each picture through the
 * app's image chooser by faking the album's result, and the posted topic then heads the forum
 * list. pick builds a 120×90 PNG, registers it with the content resolver under a media uri, and
 * passes the chooser's result back to the post screen. Native graphics mode is set for that bitmap
 * work.
 */
package com.tellavia.activity.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.common.image.ImageDialogAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Job 5: a new topic with pictures picked through the image chooser, uploaded, posted, and heading the list. */
public class TribuneSaveTopicTest extends TribuneTestBase {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newTopicWithPicturesHeadsTheList() {
		TribuneFragment out = openForum();
		out.getView().findViewById(R.id.right_txt).performClick();
		AppTestSupport.idle(100);
		// Logged out, the post button goes to login.
		assertTrue(sent.contains("login"));

		login(STUDENT);
		TribuneFragment forum = openForum();
		forum.getView().findViewById(R.id.right_txt).performClick();
		TribuneSaveTopicActivity post = follow(forum.getActivity(), TribuneSaveTopicActivity.class);
		GridView grid = (GridView) post.findViewById(R.id.grid);
		// An empty grid holds only the add tile.
		assertEquals(1, grid.getAdapter().getCount());
		for (int i = 1; i <= 4; i++) {
			pick(post, grid, "p" + i);
		}
		// four pictures: no "add" tile any more; tapping a picture removes it
		assertEquals(4, grid.getAdapter().getCount());
		// With four pictures, the fourth tile is a picture, not the add tile.
		assertTrue(!"add".equals(grid.getAdapter().getItem(3)));
		// Tapping picture 0 removes it; the add tile returns at index 3, so the count stays 4.
		grid.performItemClick(null, 0, 0);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("add", grid.getAdapter().getItem(3));

		((TextView) post.findViewById(R.id.bt)).setText("新手求助");
		((TextView) post.findViewById(R.id.content)).setText("侧方停车怎么看点？");
		// Posting shows the success toast, closes the screen and sends the topic broadcast.
		clickFor(post.findViewById(R.id.right_txt), "发布成功");
		assertTrue(post.isFinishing());
		assertTrue(sent.contains("topic"));
		AppTestSupport.idleUntil(() -> "新手求助".equals(topics(forum).getItem(0).getTitle()));
		assertEquals("侧方停车怎么看点？", topics(forum).getItem(0).getContent());
		// Three pictures are posted, since one of the four was removed.
		assertEquals(3, topics(forum).getItem(0).getImages().size());
		// The header topic count goes from 23 to 24.
		assertEquals("话题24", text(forum.getView(), R.id.hts));
	}

	/** Taps the "add" tile, chooses a PNG from the album in the app's chooser and hands its result back. */
	private void pick(TribuneSaveTopicActivity post, GridView grid, String name) {
		// The last tile is the add tile whenever fewer than four pictures are chosen.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		Intent toChooser = shadowOf(post).getNextStartedActivityForResult().intent;
		ImageDialogAcitivity chooser = Robolectric.buildActivity(ImageDialogAcitivity.class, toChooser).setup().get();
		chooser.findViewById(R.id.tuku).performClick();
		Intent album = shadowOf(chooser).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/" + name);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Registered so that reading the uri returns these PNG bytes.
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(chooser).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(chooser.isFinishing());
		// Passes the chooser's result code and intent to the post screen, as the system would on
		// return.
		shadowOf(post).receiveResult(toChooser, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}
}
