/*
 * Stand-in for the Baidu Frontia SDK's FrontiaSocialShareListener: a plain stand-in, where a share
 * reports.
 */
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
