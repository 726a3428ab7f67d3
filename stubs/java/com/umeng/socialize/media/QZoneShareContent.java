/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * share content for QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
