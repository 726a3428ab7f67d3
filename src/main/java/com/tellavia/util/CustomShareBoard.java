/*
 * Bottom popup with four share buttons. show stores the title and content in this board's single
 * ShareUtils, then pops the panel up over the activity's decor view. A tap passes the matching
 * SHARE_MEDIA and this popup to ShareUtils.performShare, so every button shares whatever the
 * latest show call set.
 */
package com.tellavia.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.school.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板(微信、朋友圈、QQ、QQ空间), 经 ShareUtils 分享
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
	private Activity mActivity;
	private ShareUtils shareUtils;

	public CustomShareBoard(Activity activity) {
		super(activity);
		this.mActivity = activity;
		shareUtils = new ShareUtils(activity);
		// Inflated with a null parent, so the root's own layout params are dropped; the popup's
		// width and height are set below instead.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board4, null);
		setItem(rootView, R.id.wechat, R.drawable.umeng_socialize_wechat, "微信");
		setItem(rootView, R.id.wechat_circle, R.drawable.umeng_socialize_wxcircle, "朋友圈");
		setItem(rootView, R.id.qq, R.drawable.umeng_socialize_qq_on, "QQ");
		setItem(rootView, R.id.qzone, R.drawable.umeng_socialize_qzone_on, "QQ空间");
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A fully transparent background; combined with focusable and outside-touchable it lets a
		// touch outside or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
	}

	/**
	 * Each item view must contain platform_icon and platform_name children; all four items share
	 * this popup as click listener and onClick tells them apart by id.
	 */
	private void setItem(View rootView, int id, int icon, String name) {
		View item = rootView.findViewById(id);
		((ImageView) item.findViewById(R.id.platform_icon)).setImageResource(icon);
		((TextView) item.findViewById(R.id.platform_name)).setText(name);
		item.setOnClickListener(this);
	}

	/**
	 * 显示分享面板
	 * @param title 标题
	 * @param content 内容
	 */
	public void show(String title, String content) {
		// Content must be set before showing, because the buttons pass only the platform to
		// performShare.
		shareUtils.setShareContent(title, content, null, null);
		showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids outside the four branches are ignored.
		if (id == R.id.wechat) {
			shareUtils.performShare(SHARE_MEDIA.WEIXIN, this);
		} else if (id == R.id.wechat_circle) {
			shareUtils.performShare(SHARE_MEDIA.WEIXIN_CIRCLE, this);
		} else if (id == R.id.qq) {
			shareUtils.performShare(SHARE_MEDIA.QQ, this);
		} else if (id == R.id.qzone) {
			shareUtils.performShare(SHARE_MEDIA.QZONE, this);
		}
	}
}
