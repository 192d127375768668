/*
 * Adds two option-menu items that switch the server type. One asks for confirmation before
 * selecting the test server and showing the debug view. The other hides that view and selects type
 * 2 at once. Both store the choice under serverType.
 */
package com.obnofen.device;

import android.view.Menu;
import android.view.MenuItem;

import com.obnofen.common.R;
import com.obnofen.util.UI;

public class SwitchDebugActivity extends BaseActivity {
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int normal = Menu.FIRST;
		// Pre-increment gives the items IDs Menu.FIRST + 1 and Menu.FIRST + 2, which
		// onOptionsItemSelected matches.
		menu.add(Menu.NONE, ++normal, 1,
				getString(R.string.engineer_mode)).setIcon(
				android.R.drawable.ic_dialog_info);
		menu.add(Menu.NONE, ++normal, 2,
				getString(R.string.normal_mode)).setIcon(
				android.R.drawable.ic_dialog_info);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			UI.showOKCancel(this, 1, R.string.confirm_engineer_mode,
					R.string.confirm);
			break;
		case Menu.FIRST + 2:
			hide(R.id.debug);
			biz.setServerType(2);
			saveSetting("serverType", 2);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void processDialogOK(int type, Object tag) {
		super.processDialogOK(type, tag);
		if (type == 1) {
			show(R.id.debug);
			biz.setServerType(MyBiz.SERVER_TEST);
			saveSetting("serverType", MyBiz.SERVER_TEST);
		}
	}
}
