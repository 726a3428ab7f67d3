/*
 * Shows one forum topic, handed over through Intent extras, above a paged list of its discussions.
 * onCreate finds the action icons and the list, then setTopic builds a Topic from the extras and
 * addTop inflates and fills a header view, binds its click handlers and starts the first getList.
 * getList goes through listDiscuss, whose HTTP callback parses the response into page and hands
 * the discussions to setAdapter. The fields pageNo and page are shared by onLoadMore, the
 * broadcast receiver and that callback. A "discuss" broadcast reloads from page 1; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.tellavia.activity.tribune;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.tribune.adapter.TopicDiscussAdapter;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.http.TopicHttp;
import com.tellavia.activity.tribune.http.TribuneHttp;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.UserUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class TribuneTopicDetailActivity extends MyActivity implements XListView.IXListViewListener {

    private Activity mContext;
    private TopicDiscussAdapter discussAdapter;
    private BitmapUtils bitmapUtils;
    private SharedPreferencesHelper sharedPreferencesHelper;

    private Topic topic;
    /**
     * Latest parsed response, set only in the success callback of listDiscuss; onLoadMore compares
     * pageNo with its total page count.
     */
    private PageMsg page;

    private XListView listView;

    /**
     * One-based page counter. onLoadMore raises it, the receiver resets it to 1, and listDiscuss
     * appends results only while it is above 1.
     */
    private int pageNo = 1;
    private LayoutInflater layoutInflater;
    private TextView textView;
    private TextView content;
    private TextView name;
    private TextView time;
    private ImageView photo;
    private ImageView imgs_1;
    private ImageView imgs_2;
    private ImageView imgs_3;
    private ImageView imgs_4;
    private LinearLayout imgs;

    private ImageView zan;
    private ImageView sc;
    private ImageView pl;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribune_topic_detail);
        mContext = this;

        sharedPreferencesHelper = new SharedPreferencesHelper(mContext);
        bitmapUtils = new BitmapUtils(mContext);

        zan = (ImageView) findViewById(R.id.zan);
        sc = (ImageView) findViewById(R.id.sc);
        pl = (ImageView) findViewById(R.id.pl);

        listView = (XListView) findViewById(R.id.listView);
        // Pull-to-load is enabled so that onLoadMore fires. The header is hidden and onRefresh
        // does nothing, so pull-to-refresh has no effect here.
        listView.setPullLoadEnable(true);
        listView.hideHeader();
        listView.setXListViewListener(this);

        // Must come after listView is found, because addTop adds its header to the list and calls
        // getList.
        setTopic();
        // Listens for the "discuss" action so that the list reloads after a discussion is posted.
        BroadcastUtil.registerReceiver(mContext, receiver, new String[]{"discuss"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that the receiver does not outlive the
        // activity.
        BroadcastUtil.unregisterReceiver(mContext, receiver);
    }

    private void setTopic() {
        // The sender must supply the images extra as a string list, since setHuanjing and showImg
        // both call size on it.
        topic = new Topic();
        topic.setContent(getIntent().getStringExtra("content"));
        topic.setId(getIntent().getStringExtra("id"));
        topic.setImages(getIntent().getStringArrayListExtra("images"));
        topic.setTime(getIntent().getStringExtra("time"));
        topic.setUserName(getIntent().getStringExtra("userName"));
        topic.setUserPhoto(getIntent().getStringExtra("userPhoto"));
        topic.setTitle(getIntent().getStringExtra("title"));
        addTop();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * 广播监听器
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent in) {
            if (in.getAction().equals("discuss")) {
                // Resetting to page 1 makes the reload replace the adapter data instead of
                // appending it to what is already shown.
                pageNo = 1;
                getList();
            }
        }
    };

    public void addTop() {
        // The header is inflated without a parent. It is attached as a list header at the end of
        // addTop, so it scrolls with the discussions.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.tribune_topic_detail_info, null, false);
        name = (TextView) convertView.findViewById(R.id.name);
        content = (TextView) convertView.findViewById(R.id.content);
        time = (TextView) convertView.findViewById(R.id.time);
        photo = (ImageView) convertView.findViewById(R.id.photo);
        imgs_1 = (ImageView) convertView.findViewById(R.id.imgs_1);
        imgs_2 = (ImageView) convertView.findViewById(R.id.imgs_2);
        imgs_3 = (ImageView) convertView.findViewById(R.id.imgs_3);
        imgs_4 = (ImageView) convertView.findViewById(R.id.imgs_4);
        imgs = (LinearLayout) convertView.findViewById(R.id.imgs);
        textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(topic.getTitle());
        back = (ImageView) convertView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name.setText(topic.getUserName());
        content.setText(topic.getContent());
        time.setText(topic.getTime());
        // A non-empty user photo is loaded. An empty one falls back to the default drawable.
        if (StringUtils.isNotEmpty(topic.getUserPhoto())) {
            Logger.info("topic.getUserPhoto()===" + topic.getUserPhoto());
            bitmapUtils.display(photo, topic.getUserPhoto());
        } else {
            photo.setImageResource(R.drawable.photo_detualt);
        }

        setHuanjing(imgs, imgs_1, imgs_2, imgs_3, imgs_4, topic.getImages());

        // 每次打开本页的时候需要判断是否赞过，如果赞过全亮，反之相反
        if ("true".equals(sharedPreferencesHelper.getValue("zan_" + topic.getId()))) {
            zan.setImageResource(R.drawable.zan_p);
        } else {
            zan.setImageResource(R.drawable.zan);
        }
        // Both flags are per-topic keys ("zan_" or "sc_" plus the id). Any value other than the
        // string "true", including a missing one, shows the plain icon.
        if ("true".equals(sharedPreferencesHelper.getValue("sc_" + topic.getId()))) {
            sc.setImageResource(R.drawable.sc_p);
        } else {
            sc.setImageResource(R.drawable.sc);
        }

        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon view is passed along with the topic id, so TribuneHttp receives the
                // view that shows the like state.
                TribuneHttp.zan(mContext, zan, topic.getId());
            }
        });
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TribuneHttp.store(mContext, sc, topic.getId());
            }
        });
        pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到发布评论界面
                if (UserUtils.checkLogin(mContext)) {

                    // Reached only when UserUtils.checkLogin returns true. The target activity
                    // receives the topic id under "topicId".
                    Intent intent = new Intent();
                    intent.setClass(mContext, TribuneSaveDiscussActivity.class);
                    intent.putExtra("topicId", topic.getId());
                    startActivity(intent);
                }

            }
        });

        // The four thumbnails open the viewer at fixed indices 0 to 3, the same order in which
        // setHuanjing fills them.
        imgs_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showImg(0);
            }
        });
        imgs_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showImg(1);
            }
        });
        imgs_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showImg(2);
            }
        });
        imgs_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showImg(3);
            }
        });

        // The header goes in before the first load, so it sits above the first page of
        // discussions.
        listView.addHeaderView(convertView);
        getList();
    }

    @Override
    public void onLoadMore() {
        // For example, with 3 total pages, pageNo 2 becomes 3 and a fetch starts. At pageNo 3 the
        // "end reached" dialog appears instead.
        if (pageNo < page.getTotalPages()) {
            ++pageNo;
            getList();
        } else {
            MsgDialog.show(mContext, "已经到底了");
        }
    }

    @Override
    public void stopLoad() {

    }

    @Override
    public void getList() {
        // Only delegates, so reloads from the receiver, addTop and onLoadMore all take the same
        // path.
        listDiscuss();
    }

    /**
     * 获得话题评论列表
     */
    public void listDiscuss() {
        // When checkNet reports no connection, no request is made and the list is left unchanged.
        if (DeviceUtil.checkNet(mContext)) {
            HttpClientUtil.get(MyApplication.instance.getApplicationContext(),
                    URLS.SQ_TOPIC_DETAIL_URL + "?id=" + topic.getId(), new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.info("onSuccess============");
                            // Kept in the field so that onLoadMore can read the total page count
                            // later.
                            page = TopicHttp.getTopicDiscussList(responseInfo);
                            List<Discuss> list = page.getList();
                            // Page 1 creates the adapter or replaces its data; later pages append to
                            // the adapter's existing data, so earlier discussions stay on screen.
                            if (discussAdapter != null && pageNo > 1) {
                                // The adapter's own list is extended in place and then handed back
                                // through setAdapter, which triggers the notify.
                                List<Discuss> all = discussAdapter.getData();
                                all.addAll(list);
                                setAdapter(all);
                            } else {
                                setAdapter(list);
                            }
                            // Both indicators are stopped on success and on failure, whichever
                            // gesture started the load.
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            // Shows the message string supplied by the HTTP library's failure
                            // callback.
                            MsgDialog.show(mContext, msg);
                        }
                    });
        }

    }

    /**
     * 设置adapter
     *
     * @param list
     */
    public void setAdapter(List<Discuss> list) {
        Logger.info("setAdapter============" + list.size());
        // The first call creates the adapter and attaches it to the list. Later calls swap its
        // data and notify it so that the rows redraw.
        if (discussAdapter == null) {
            discussAdapter = new TopicDiscussAdapter(mContext, list);
            listView.setAdapter(discussAdapter);
        } else {
            discussAdapter.setData(list);
            discussAdapter.notifyDataSetChanged();
        }
        // On an append, list holds the combined count. For example, 12 items hides the footer,
        // while exactly 20 leaves it shown.
        if (list.size() < 20) {
            listView.hideFooter();
        }
    }

    /**
     * Fills up to four thumbnails from the image list. Unused slots become INVISIBLE so they keep
     * their space, and the whole row is GONE when the list is empty. With 3 images, slots 1 to 3
     * load and slot 4 hides; with 6 images, only the first four are shown.
     */
    private void setHuanjing(LinearLayout imgs, ImageView imgs_1, ImageView imgs_2, ImageView imgs_3, ImageView imgs_4, List<String> images) {
        if (images.size() > 0) {
            if (images.size() == 1) {
                bitmapUtils.display(imgs_1, images.get(0));
                imgs_1.setVisibility(View.VISIBLE);
                imgs_2.setVisibility(View.INVISIBLE);
                imgs_3.setVisibility(View.INVISIBLE);
                imgs_4.setVisibility(View.INVISIBLE);
            } else if (images.size() == 2) {
                bitmapUtils.display(imgs_1, images.get(0));
                bitmapUtils.display(imgs_2, images.get(1));
                imgs_1.setVisibility(View.VISIBLE);
                imgs_2.setVisibility(View.VISIBLE);
                imgs_3.setVisibility(View.INVISIBLE);
                imgs_4.setVisibility(View.INVISIBLE);
            } else if (images.size() == 3) {
                bitmapUtils.display(imgs_1, images.get(0));
                bitmapUtils.display(imgs_2, images.get(1));
                bitmapUtils.display(imgs_3, images.get(2));
                imgs_1.setVisibility(View.VISIBLE);
                imgs_2.setVisibility(View.VISIBLE);
                imgs_3.setVisibility(View.VISIBLE);
                imgs_4.setVisibility(View.INVISIBLE);
            } else if (images.size() >= 4) {
                bitmapUtils.display(imgs_1, images.get(0));
                bitmapUtils.display(imgs_2, images.get(1));
                bitmapUtils.display(imgs_3, images.get(2));
                bitmapUtils.display(imgs_4, images.get(3));
                imgs_1.setVisibility(View.VISIBLE);
                imgs_2.setVisibility(View.VISIBLE);
                imgs_3.setVisibility(View.VISIBLE);
                imgs_4.setVisibility(View.VISIBLE);
            }
            imgs.setVisibility(View.VISIBLE);
        } else {
            imgs.setVisibility(View.GONE);
        }
    }

    public void showImg(int position) {
        // The viewer starts at the tapped thumbnail's index within the full photo list.
        Intent intent = new Intent(this, PhotoExpolorActivity.class);
        intent.putExtra("index", position);

        List<Photo> photos = new ArrayList<Photo>();
        // Wraps every image URL in the topic, not just the four shown, so the viewer can page past
        // the thumbnails. Name and coordinates are blank.
        for (int i = 0; i < topic.getImages().size(); ++i) {
            Photo p = new Photo();
            p.setImage(topic.getImages().get(i));
            p.setName("");
            p.setLats("");
            p.setLons("");

            photos.add(p);
        }
        // The photos go into the intent as an array under "photos".
        intent.putExtra("photos", photos.toArray());
        startActivity(intent);
    }

}
