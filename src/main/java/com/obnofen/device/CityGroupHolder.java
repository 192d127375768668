/*
 * Caches the title TextView of a city group header view for reuse.
 */
package com.obnofen.device;

import android.widget.TextView;

class CityGroupHolder {
	public TextView title;
}
