/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, QQ, TENCENT, SINA, EMAIL, SMS
}
