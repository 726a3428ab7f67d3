/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * what a share callback carries besides its platform and code; empty here.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
