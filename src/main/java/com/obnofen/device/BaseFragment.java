package com.obnofen.device;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obnofen.domain.ContactInfo;

/**
 * Base of the pages of a BaseTabActivity. The activity hands the page on show the callbacks it
 * gets itself (pickers, pick lists, dialogs, contacts, refresh); a page overrides the ones it
 * uses.
 */
public class BaseFragment extends Fragment {

	/** A date was picked for view (month from 0). */
	public void dateSet(View view, int year, int month, int day) {
	}

	/** A time was picked for view. */
	public void timeSet(View view, int hour, int minute) {
	}

	/** Item index of the pick list opened for view was chosen. */
	public void listSelected(View view, int index) {
	}

	/** The ticks of the multiple-choice list opened for view were confirmed. */
	public void mlistSelected(View view, boolean[] checked) {
	}

	/** The OK button of the dialog with this id was pressed. */
	public void processDialogOK(int id, Object tag) {
	}

	/** Loads the page's data. */
	public void refreshData() {
	}

	/** A contact was chosen. */
	public void selectedContact(ContactInfo c) {
	}
}
