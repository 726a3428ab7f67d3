/*
 * Wraps a social-sharing controller for one Activity. The constructor registers WeChat friend,
 * WeChat Moments, QQ and QZone handlers, using app ids and keys read from string resources. The
 * setShareContent, setShareImage and setShareText methods each build one content object per
 * platform and pass them to the shared controller. share and performShare pass no content of their
 * own, so callers set content first. share opens the SDK's platform chooser, while performShare
 * posts straight to one platform and reports back through a listener.
 */
package com.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng_social_sdk_res_lib.R;

public class ShareUtils {
	Activity context;
	/**
	 * Every setShare method and both performShare overloads go through this single controller.
	 */
	final private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public ShareUtils(Activity activity) {
		context = activity;

		// Handlers are registered during construction, so the platforms are configured before
		// share or performShare can be called.
		configPlatforms(); 
	}

	private void configPlatforms() {

		addQQQZonePlatform();
		addWXPlatform();
	}

	public void share() {
		// Offers five platforms in the chooser, including TENCENT, for which this class registers
		// no handler.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ,SHARE_MEDIA.TENCENT);
		mController.openShare(context, false);
	}
	
	/**
	 * Posts to the given platform and dismisses popupWindow on completion whether the post
	 * succeeded or not, so popupWindow must be non-null.
	 */
	public void performShare(SHARE_MEDIA platform,final PopupWindow popupWindow) {
		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = platform.toString();
				// An eCode of 200 counts as success; any other code counts as failure.
				if (eCode == 200) {
					showText += "平台分享成功";
				} else {
					showText += "平台分享失败";
				}				
			
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Same post with no window to dismiss; the post uses the Activity given to the constructor.
	 */
	public void performShare(SHARE_MEDIA platform, Context context2) {
		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = platform.toString();
				if (eCode == 200) {
					showText += "平台分享成功";
				} else {
					showText += "平台分享失败";
				}				
			
			}
		});
	}

	/**
	 * Gives every platform the same text and title. The url is added only when isNotEmpty accepts
	 * it, and the image only when img is non-null, so a null img shares text without a picture.
	 */
	public void setShareContent(String title, String text, String img, String url) {
		UMImage urlImage = null;
		// Only null is rejected here, whereas url also rejects "" and the text "null".
		if(img!=null){		
			urlImage = new UMImage(context, img);
		}

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(text);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		if (isNotEmpty(url))
			weixinContent.setTargetUrl(url);
		// 设置分享图片
		if(urlImage!=null)
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		// 设置朋友圈title
		circleMedia.setTitle(title);
		if(urlImage!=null)
		circleMedia.setShareMedia(urlImage);
		if (isNotEmpty(url))
			circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// qzone
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享文字
		qzone.setShareContent(text);
		// 设置点击消息的跳转URL
		if (isNotEmpty(url))
			qzone.setTargetUrl(url);
		// 设置分享内容的标题
		qzone.setTitle(title);
		if(urlImage!=null)
		qzone.setShareMedia(urlImage);
		mController.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(text);
		qqShareContent.setTitle(title);
		if(urlImage!=null)
		qqShareContent.setShareMedia(urlImage);
		if (isNotEmpty(url))
			qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
	}
	
	/**
	 * Builds image-only content for the four platforms; img is passed to every UMImage without a
	 * check.
	 */
	public void setShareImage(String img) {
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享图片
		weixinContent.setShareImage(new UMImage(context,img));
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareImage(new UMImage(context,img));
		mController.setShareMedia(circleMedia);

		// 设置QZone分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareImage(new UMImage(context,img));
		mController.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(new UMImage(context,img));
		mController.setShareMedia(qqShareContent);
		
	}

	/**
	 * Text-only counterpart to setShareContent, with no title, url or image.
	 */
	public void setShareText(String text) {
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(text);
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		mController.setShareMedia(circleMedia);
		// qzone
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享文字
		qzone.setShareContent(text);
		mController.setShareMedia(qzone);
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(text);
		mController.setShareMedia(qqShareContent);
	}
	
	

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() { 
		// 注意：在微信授权的时候，必须传递appSecret    
		String appId = context.getString(R.string.wx_appId);
		String appSecret = context.getString(R.string.wx_appSecret);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加QQ平台支持
	 */
	private void addQQQZonePlatform() {
		String appId = context.getString(R.string.qq_appId);
		String appKey = context.getString(R.string.qq_appKey);
		// 添加QQ支持, 并且设置QQ分享内容的target url	
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		// The QQ handler gets a fixed default target url; setShareContent sets a per-content url
		// only when one is given.
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	public static boolean isNotEmpty(String str) {
		// Treats null, "" and the literal text "null" as empty, so a url built by
		// string-concatenating a null reference is skipped.
		return str != null && !"null".equals(str) && !"".equals(str);
	}
}
