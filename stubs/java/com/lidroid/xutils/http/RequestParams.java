/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Parameters of one request, in the order they were added. Body parameters go out as a UTF-8 form
 * (application/x-www-form-urlencoded), or as multipart/form-data when a file was added.
 */
public class RequestParams {
	private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();
	private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

	/** a form field */
	public void addBodyParameter(String name, String value) {
		bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
	}

	/** a file part: the body becomes multipart/form-data */
	public void addBodyParameter(String name, File file) {
		fileParams.add(new AbstractMap.SimpleImmutableEntry<String, File>(name, file));
	}

	/** read by HttpUtils */
	public List<Map.Entry<String, String>> getBodyParams() {
		return Collections.unmodifiableList(bodyParams);
	}

	/** read by HttpUtils */
	public List<Map.Entry<String, File>> getFileParams() {
		return Collections.unmodifiableList(fileParams);
	}
}
