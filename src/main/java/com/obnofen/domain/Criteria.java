package com.obnofen.domain;

import java.io.Serializable;

/**
 * Paging and ordering of a list request: the page to load (the first is 1), its size and the key
 * the list is ordered or filtered by. Screens keep one and step PageIndex as the list scrolls.
 */
public class Criteria implements Serializable {

	private static final long serialVersionUID = 1L;

	public int PageIndex = 1;
	public int PageSize = 10;
	public String OrderKey = "";
}
