/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which can't be had: an offered update.
 * The stand-in never offers one, so nothing makes it.
 */
package com.umeng.update;

public class UpdateResponse {
}
