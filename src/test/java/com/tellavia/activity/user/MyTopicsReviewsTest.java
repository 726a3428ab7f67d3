/*
 * Checks the favourites, own-posts and own-reviews lists and the screens their rows start. Rows
 * are clicked with performItemClick, and the started intent is checked or used to build the next
 * screen.
 */
package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.solrino.school.R;
import com.tellavia.activity.tribune.TribuneTopicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Favourites, own posts and own reviews, whose rows open the forum topic or the review. */
public class MyTopicsReviewsTest extends UserTestBase {

	private Intent open(android.app.Activity a, int position) {
		ListView l = (ListView) a.findViewById(R.id.listView);
		// Positions are ListView positions and count any header views, so the same item can need a
		// different number on different screens.
		l.performItemClick(null, position, position);
		return started(a);
	}

	@Test
	public void favouritesAndPostsOpenTheirTopic() {
		login(STUDENT, PWD);
		MyStoreActivity store = start(MyStoreActivity.class, "title", "收藏");
		assertEquals(2, MyListsTest.rows(store).getCount());
		MyListsTest.refresh(store);
		Intent topic = open(store, 1);
		assertEquals(TribuneTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("220", topic.getStringExtra("id"));
		// prefs now hold "true" under sc_215, the sc_ key form the forum screens use for favourite
		// state.
		assertEquals("true", prefs.getValue("sc_215"));

		MyTopicActivity mine = start(MyTopicActivity.class, "title", "帖子");
		assertEquals(1, MyListsTest.rows(mine).getCount());
		topic = open(mine, 0);
		assertEquals("223", topic.getStringExtra("id"));
		assertEquals("科目二倒车入库总是压线", topic.getStringExtra("title"));

		// Switching to the EMPTY user shows the empty-list toast for posts.
		login(EMPTY, PWD);
		start(MyTopicActivity.class, "title", "帖子");
		toast("您还没有发布过帖子");
	}

	@Test
	public void reviewsOpenTheReviewReadOnly() {
		login(STUDENT, PWD);
		MyDiscussListActivity list = start(MyDiscussListActivity.class, "title", "点评");
		assertEquals(1, MyListsTest.rows(list).getCount());
		MyListsTest.refresh(list);
		// The review screen is built from the intent the row started, with the same extras.
		MyDiscussActivity d = Robolectric.buildActivity(MyDiscussActivity.class, open(list, 1)).setup().get();
		assertEquals("西湖驾校", text(d, R.id.name));
		assertEquals("教练人数:32人 教练车数:45辆", text(d, R.id.desc));
		assertEquals("离学校近，很方便", text(d, R.id.plnr));
		// The review text field is disabled, so the review opens read-only.
		assertFalse(d.findViewById(R.id.plnr).isEnabled());
		// Both ratings come from the stored review; 0.01 allows for float rounding.
		assertEquals(4.0f, ((RatingBar) d.findViewById(R.id.star)).getRating(), 0.01);
		assertEquals(3.5f, ((RatingBar) d.findViewById(R.id.clyr_star)).getRating(), 0.01);
	}
}
