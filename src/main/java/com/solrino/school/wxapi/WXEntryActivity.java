/*
 * Empty subclass whose behaviour is all inherited from WXCallbackActivity.
 */
package com.solrino.school.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
