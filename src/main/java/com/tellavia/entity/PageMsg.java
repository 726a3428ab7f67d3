/*
 * One page of a paged list: the items plus totalPages and nextPage, both 0 until set. Because list
 * also starts as an empty list, getList never returns null.
 */
package com.tellavia.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表
 */
@SuppressWarnings("rawtypes")
public class PageMsg {
	private List list = new ArrayList();
	private int totalPages;
	private int nextPage;

	public List getList() {
		return list;
	}

	/**
	 * null 时是空列表
	 */
	public void setList(List list) {
		this.list = list == null ? new ArrayList() : list;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
}
