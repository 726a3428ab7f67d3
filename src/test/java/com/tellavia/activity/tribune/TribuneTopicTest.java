/*
 * Drives the forum's notice and topic screens against the test server that the base class starts,
 * checking what they show and what they send back. Each test opens the forum tab and follows the
 * intents its rows and buttons start, so every screen is built from the extras a real tap gives
 * it. Like and favourite taps are judged by the toast each server reply brings and by the icon
 * drawn afterwards. Logged-out taps are judged by the "login" action the base class's receiver
 * records. Steps within a test depend on order: a login or a like made by one click is read back
 * by later steps.
 */
package com.tellavia.activity.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.tribune.adapter.TopicDiscussAdapter;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.view.textview.DetailView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2-4 and 6: a notice, a topic with its pictures, comments, 赞 and 收藏, and commenting; the like/favourite rule. */
public class TribuneTopicTest extends TribuneTestBase {

	@Test
	public void noticeRowOpensTheNotice() {
		TribuneFragment forum = openForum();
		((LinearLayout) forum.getView().findViewById(R.id.notice)).getChildAt(1).performClick();
		TribuneNoticeDetailActivity notice = follow(forum.getActivity(), TribuneNoticeDetailActivity.class);
		assertEquals("每日签到活动", text(notice.getWindow().getDecorView(), R.id.title));
		// trim makes the check ignore whitespace that the rendered body carries at either end.
		assertEquals("每天签到一次，累计签到可参加抽奖。",
				((DetailView) notice.findViewById(R.id.content)).getText().toString().trim());
	}

	@Test
	public void topicShowsPicturesAndCommentsAndTogglesLikeAndFavourite() {
		// Index 0 is the first topic row; openTopic turns it into the matching ListView position.
		TribuneTopicDetailActivity topic = openTopic(0);
		View v = topic.getWindow().getDecorView();
		assertEquals("科目二倒车入库总是压线", text(v, R.id.title));
		assertEquals("小伟", text(v, R.id.name));
		// The picture arrives after the screen is built, so the test idles until the ImageView has
		// a drawable instead of asserting at once.
		AppTestSupport.idleUntil(() -> ((ImageView) v.findViewById(R.id.photo)).getDrawable() != null);
		TopicDiscussAdapter comments = comments(topic);
		assertEquals(2, comments.getCount());
		// Building the row directly from the adapter avoids depending on the list having been laid
		// out.
		View first = comments.getView(0, null, list(v));
		assertEquals("多练几次就好了，加油！", text(first, R.id.content));
		// The first child of the row's hf container holds a reply, written as the replier's name,
		// a full-width colon, then the text.
		assertEquals("小伟：谢谢鼓励", ((TextView) ((LinearLayout) first.findViewById(R.id.hf)).getChildAt(0)).getText().toString());
		// Both comments came on the first page, so asking for more gives only the end-of-list
		// toast.
		topic.onLoadMore();
		AppTestSupport.idleUntil(() -> "已经到底了".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

		v.findViewById(R.id.imgs_1).performClick();
		Intent viewer = shadowOf(topic).getNextStartedActivity();
		assertEquals(PhotoExpolorActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer opens at the tapped picture, index 0, and gets the whole picture set, here
		// one item, as a serializable array.
		assertEquals(0, viewer.getIntExtra("index", -1));
		assertEquals(1, ((Object[]) viewer.getSerializableExtra("photos")).length);

		// logged out: the server asks for login, 评论 sends the login broadcast
		clickFor(v.findViewById(R.id.zan), "请先登录");
		// A refused like leaves the icon unpressed.
		assertEquals(R.drawable.zan, icon(v, R.id.zan));
		v.findViewById(R.id.pl).performClick();
		// The comment button shows no toast, so clickFor cannot wait for it; a short idle lets the
		// broadcast reach the recorder first.
		AppTestSupport.idle(100);
		assertTrue(sent.contains("login"));

		// login clears the stored user before signing in, so this also works as a user switch.
		login(STUDENT);
		clickFor(v.findViewById(R.id.zan), "点赞成功");
		assertEquals(R.drawable.zan_p, icon(v, R.id.zan));
		clickFor(v.findViewById(R.id.sc), "收藏成功");
		assertEquals(R.drawable.sc_p, icon(v, R.id.sc));
		// A second tap on the same button undoes it, with its own toast and the plain icon.
		clickFor(v.findViewById(R.id.zan), "取消点赞");
		assertEquals(R.drawable.zan, icon(v, R.id.zan));
		clickFor(v.findViewById(R.id.sc), "取消收藏");
		assertEquals(R.drawable.sc, icon(v, R.id.sc));
	}

	/** Like/favourite state is kept per topic: the list's rows and a reopened topic show it. */
	@Test
	public void likeAndFavouriteStateIsPerTopic() {
		TribuneFragment forum = openForum();
		// Adapter position 2 is the third topic; the row is built straight from the adapter,
		// without headers.
		View row = topics(forum).getView(2, null, list(forum.getView()));
		row.findViewById(R.id.zan).performClick();
		AppTestSupport.idle(100);
		assertTrue(sent.contains("login"));
		// Like state lives in prefs under a zan_ key with the topic id, and a refused tap stores
		// nothing.
		assertNull(prefs.getValue("zan_221"));

		login(STUDENT);
		// The same row view is clicked again after login, so its icons must update in place.
		clickFor(row.findViewById(R.id.zan), "点赞成功");
		clickFor(row.findViewById(R.id.sc), "收藏成功");
		assertEquals(R.drawable.zan_p, icon(row, R.id.zan));
		// A freshly built row for another topic still shows both icons unpressed.
		View other = topics(forum).getView(0, null, list(forum.getView()));
		assertEquals(R.drawable.zan, icon(other, R.id.zan));
		assertEquals(R.drawable.sc, icon(other, R.id.sc));

		// openTopic builds a new forum tab and topic screen, so the pressed icons here come from
		// stored state, not from the row above.
		View reopened = openTopic(2).getWindow().getDecorView();
		assertEquals(R.drawable.zan_p, icon(reopened, R.id.zan));
		assertEquals(R.drawable.sc_p, icon(reopened, R.id.sc));
		assertEquals(R.drawable.zan, icon(openTopic(0).getWindow().getDecorView(), R.id.zan));
	}

	@Test
	public void commentReachesTheServerAndShowsInTheTopicOnce() {
		login(STUDENT);
		TribuneTopicDetailActivity topic = openTopic(0);
		// Logged in, the comment button starts the write screen instead of sending the login
		// broadcast.
		topic.findViewById(R.id.pl).performClick();
		TribuneSaveDiscussActivity write = follow(topic, TribuneSaveDiscussActivity.class);
		assertEquals("发布评论", text(write.getWindow().getDecorView(), R.id.title));
		View send = write.findViewById(R.id.right_txt);
		// An empty text is refused by the client with its own toast before anything is sent.
		clickFor(send, "请填写内容");

		((TextView) write.findViewById(R.id.content)).setText("先练好看点位");
		clickFor(send, "发布评论成功");
		assertTrue(write.isFinishing());
		AppTestSupport.idleUntil(() -> comments(topic).getCount() == 3);
		// The extra idle and second count check catch a duplicate reload: two additions from one
		// "discuss" broadcast would give more than 3.
		AppTestSupport.idle(300);
		assertEquals(3, comments(topic).getCount());
		// The new comment is appended last, at index 2.
		assertEquals("先练好看点位", comments(topic).getItem(2).getContent());
		assertTrue(sent.contains("discuss"));
	}

	/**
	 * Job 6: the leftover copy of the topic screen still builds and shows a topic's comments (nothing starts it); a
	 * "discuss" reload shows them once; destroyed, it and the topic screen no longer listen for "discuss".
	 */
	@Test
	public void leftoverCopyOfTheTopicScreenShowsComments() {
		// The intent carries the topic id, its title and an empty image list, and is built by
		// hand.
		Intent in = new Intent(app, CopyOfTribuneTopicDetailActivity.class).putExtra("id", "223")
				.putExtra("title", "科目二倒车入库总是压线").putStringArrayListExtra("images", new java.util.ArrayList<String>());
		ActivityController<CopyOfTribuneTopicDetailActivity> copy = Robolectric.buildActivity(CopyOfTribuneTopicDetailActivity.class, in).setup();
		ListView list = list(copy.get().getWindow().getDecorView());
		AppTestSupport.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// The broadcast makes the screen reload; the count staying at 2 shows the reload replaces
		// rows instead of appending them.
		BroadcastUtil.sendBroadcast(app, "discuss");
		AppTestSupport.idle(300);
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// receiver is the screen's field for its "discuss" listener; it is registered while the
		// screen lives and gone after destroy.
		assertTrue(listens(copy.get().receiver));
		copy.pause().stop().destroy();
		assertFalse(listens(copy.get().receiver));
		// The same intent is reused, with only its target class changed.
		ActivityController<TribuneTopicDetailActivity> topic = Robolectric.buildActivity(TribuneTopicDetailActivity.class,
				in.setClass(app, TribuneTopicDetailActivity.class)).setup();
		assertTrue(listens(topic.get().receiver));
		topic.pause().stop().destroy();
		assertFalse(listens(topic.get().receiver));
	}

	private boolean listens(android.content.BroadcastReceiver receiver) {
		// Asks Robolectric's shadow application which registered receivers match a "discuss"
		// intent.
		return shadowOf(app).getReceiversForIntent(new Intent("discuss")).contains(receiver);
	}

	/** Opens the topic in row {@code index} of the forum tab, as a tap on that row does, once its comments arrived. */
	private TribuneTopicDetailActivity openTopic(int index) {
		TribuneFragment forum = openForum();
		ListView list = list(forum.getView());
		// The forum list has two header views, so the item at adapter index i sits at ListView
		// position i + 2.
		list.performItemClick(null, index + 2, 0);
		TribuneTopicDetailActivity topic = follow(forum.getActivity(), TribuneTopicDetailActivity.class);
		// Waiting for the comment list's adapter means the first comment page has been shown.
		AppTestSupport.idleUntil(() -> list(topic.getWindow().getDecorView()).getAdapter() != null);
		return topic;
	}

	private static TopicDiscussAdapter comments(TribuneTopicDetailActivity topic) {
		// The comment list is wrapped in a HeaderViewListAdapter; unwrapping it gives the rows
		// without headers or footers.
		return (TopicDiscussAdapter) ((HeaderViewListAdapter) list(topic.getWindow().getDecorView()).getAdapter())
				.getWrappedAdapter();
	}
}
