/*
 * Sets up Umeng social sharing for one Activity and sends content to QQ, QZone and WeChat. The
 * constructor obtains the UMSocialService and registers the QQ, QZone, WeChat and WeChat Moments
 * handlers with keys from string resources. setShareContent then loads the same title, text, image
 * and link into one content object per platform on that controller. share opens the platform
 * picker, while each performShare overload posts straight to one platform.
 */
package com.tellavia.util;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.solrino.school.R;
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

//分享
public class ShareUtils {
		/**
		 * The Activity used for every SDK call, including by the performShare overload that takes
		 * its own context.
		 */
		Activity context;
		private final UMSocialService mController; 
	   public ShareUtils(Activity context){
		  this.context=context;
		  mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		   // Handlers are registered here, once per instance, before any share or post call can
		   // run.
		   configPlatforms();
	   }
	   /**
	    * 添加分享平台
	    */
	   private void configPlatforms() {
	       // 添加QQ、QZone平台,微信好友，微信朋友圈
	        addQQQZonePlatform();
	        addWXPlatform();
	   }
	 public void share(){
		 // Sets the platforms the picker offers, in this order.
		 mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ,SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA,SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS);
	       // 是否只有已登录用户才能打开分享选择页
	       mController.openShare(context, false);
	    
	  }
	   /** * 执行分享操作 * */
		 public void performShare(SHARE_MEDIA platform,final PopupWindow popupWindow) { 
		     // eCode 200 is counted as success; either way the popup is dismissed when the post
		     // completes.
		     mController.postShare(context, platform, new SocializeListeners.SnsPostListener() { 
		         @Override
		         public void onStart() { 
		        	 
		         } 
		         @Override
		         public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
		             String showText = platform.toString(); 
		             if (eCode == 200) { 
		                 showText += "平台分享成功"; 
		             } else { 
		            	 showText += "平台分享失败"; 
		                 } 
		             popupWindow.dismiss();
		         } 
		       }); 
		  }
		 public void performShare(SHARE_MEDIA platform,final Context context) { 
		     // Posts through the Activity held by this instance; the context argument is not used
		     // for the call.
		     mController.postShare(this.context, platform, new SocializeListeners.SnsPostListener() { 
		         @Override
		         public void onStart() { 
		        	 
		         } 
		         @Override
		         public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
		        	 String showText = platform.toString(); 
		        	 if (eCode == 200) { 
		        		 showText += "平台分享成功"; 
		        	 } else { 
		        		 showText += "平台分享失败"; 
		        	 } 
		         } 
		     }); 
		 } 
	   /**设置分享内容
	    * @param desc 标题
	    * @param content 内容
	    * @param img 图片url
	    * @param url 分享跳转的网页
	    * */
	   public  void setShareContent(String desc,String content,String img,String url){   
		  // A null img leaves urlImage null, so no platform gets an image; an empty url likewise
		  // leaves every target link unset.
		  UMImage urlImage =null;
		  if(img!=null){
			  urlImage=new UMImage(context, img);
		  }
		  //微信
	       WeiXinShareContent weixinContent = new WeiXinShareContent(); 
	       weixinContent.setShareContent(content);
	       weixinContent.setTitle(desc);
	       if(StringUtils.isNotEmpty(url))weixinContent.setTargetUrl(url); 
	       if(urlImage!=null) weixinContent.setShareMedia(urlImage); 
	       // Each platform gets its own content object with the same title and text, and each is
	       // set on the controller in turn.
	       mController.setShareMedia(weixinContent); 
	       //朋友圈 
	       CircleShareContent circleMedia = new CircleShareContent(); 
	       circleMedia.setShareContent(content);
	       circleMedia.setTitle(desc);
	       if(urlImage!=null)circleMedia.setShareMedia(urlImage);
	       if(StringUtils.isNotEmpty(url))circleMedia.setTargetUrl(url);
	       mController.setShareMedia(circleMedia); 
	       //qq空间
           QZoneShareContent qzone = new QZoneShareContent(); //设置分享内容
	       qzone.setShareContent(content);
	       //设置点击消息的跳转URL
	       if(StringUtils.isNotEmpty(url))qzone.setTargetUrl(url);
	       //设置分享内容的标题
	       qzone.setTitle(desc);
	       if(urlImage!=null)qzone.setShareMedia(urlImage);
	       mController.setShareMedia(qzone);
	       //qq		
	       QQShareContent qqShareContent = new QQShareContent();
	       qqShareContent.setShareContent(content);
	       qqShareContent.setTitle(desc);
	       if(urlImage!=null)qqShareContent.setShareMedia(urlImage);
	       if(StringUtils.isNotEmpty(url))qqShareContent.setTargetUrl(url);
	       mController.setShareMedia(qqShareContent);
	      
	   }
	   /** * @功能描述 : 添加微信平台分享 */
	   private void addWXPlatform() { 
	       // The app id and secret come from string resources.
	       String appId = context.getString(R.string.wx_appId);
	       String appSecret =context.getString(R.string.wx_appSecret); // 添加微信平台
	       UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret); 
	       wxHandler.addToSocialSDK(); // 支持微信朋友圈 
	       // A second handler with the same id and secret, switched by setToCircle(true), adds the
	       // Moments platform beside the chat one.
	       UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret); 
	       wxCircleHandler.setToCircle(true);
	       wxCircleHandler.addToSocialSDK(); 
	   } 
	   /**
	    * @功能描述 : 添加QQ、QZone平台支持
	    */ 
		private void addQQQZonePlatform() { 
		   	String appId = context.getString(R.string.qq_appId);
		   	String appKey = context.getString(R.string.qq_appKey);
		   	
		        // The QQ and QZone handlers share one app id and key.
		        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		        qqSsoHandler.addToSocialSDK(); // 添加QZone平台
		        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId, appKey);
		        qZoneSsoHandler.addToSocialSDK();
	   }
}
