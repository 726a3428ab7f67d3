/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which can't be had:
 * the result of setting an alias and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** @param code 0 when set; the stand-in always answers 0 */
	void gotResult(int code, String alias, Set<String> tags);
}
