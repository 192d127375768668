package com.obnofen.view;

/**
 * Each direction is checked separately, so a view may allow only one.
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 */
	public boolean canPullUp();
}
