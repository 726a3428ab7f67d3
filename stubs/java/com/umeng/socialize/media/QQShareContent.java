/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * share content for QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
