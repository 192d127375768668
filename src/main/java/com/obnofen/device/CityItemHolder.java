/*
 * Caches the name TextView of a city row view for reuse.
 */
package com.obnofen.device;

import android.widget.TextView;

class CityItemHolder {
	public TextView city;
}
