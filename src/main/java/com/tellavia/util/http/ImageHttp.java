/*
 * Reads the "data" string of an upload response; bad JSON, a missing key, an empty value or the
 * text "null" all give null.
 */
package com.tellavia.util.http;

import com.lidroid.xutils.http.ResponseInfo;
import com.tellavia.util.StringUtils;

import org.json.JSONObject;

/**
 * 图片上传的返回: {"data":"<保存的文件名>"}
 */
public class ImageHttp {

	/**
	 * 上传后保存的文件名; 没有时 null
	 */
	public static String getImageUrl(ResponseInfo<String> responseInfo) {
		JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
		if (json == null) {
			return null;
		}
		// The null fallback makes an absent key return null instead of an empty string.
		String data = json.optString("data", null);
		return StringUtils.isNotEmpty(data) ? data : null;
	}
}
