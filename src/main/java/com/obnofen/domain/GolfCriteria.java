package com.obnofen.domain;

/**
 * Criteria of the order, gift, consult and notification lists; paging only.
 */
public class GolfCriteria extends Criteria {

	private static final long serialVersionUID = 1L;
}
