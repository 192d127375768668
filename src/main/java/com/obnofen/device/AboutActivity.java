package com.obnofen.device;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.obnofen.touchhealth.R;

import java.util.Date;

public class AboutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.share).setVisibility(View.INVISIBLE);
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// If the package lookup fails, the version text keeps whatever the layout put there.
			setEText(R.id.textView4, pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String copyright = getEText(R.id.copyright_en);
		setEText(R.id.copyright_en, String.format(copyright, new Date().getYear() + 1900));
	}
}
