package com.obnofen.device;

import com.obnofen.util.DownloadFile;

/**
 * An activity that can fetch a file from a url and hand it on with DownloadFile, e.g. the
 * UnionPay plugin that InitPayTask offers to install.
 */
public class DownloadActivity extends BaseActivity {

	public void downloadFile(String url) {
		new DownloadFile(this).execute(url);
	}
}
