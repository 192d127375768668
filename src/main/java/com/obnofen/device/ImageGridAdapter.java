/*
 * Grid adapter that shows each row's small picture and, when enabled, a formatted caption. Display
 * settings come from a bundle under "prop". setItemHeight resizes every cell and the image fetcher
 * together.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obnofen.common.R;
import com.obnofen.domain.C;
import com.obnofen.domain.ImageDispProp;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;

public class ImageGridAdapter extends BaseAdapter {

	private AbsListView.LayoutParams lp;
	private ImageDispProp prop;
	private int height;

	public ImageGridAdapter(BaseActivity context, MyData data, Bundle b) {
		super(context, R.layout.image_grid_item, data);
		this.prop = (ImageDispProp) b.getSerializable("prop");
		// Cells fill the grid column until setItemHeight sets a fixed height.
		lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void display(int position, View v, MyRow row) {
		String smallPicture = row.getString(prop.smallPicCol);
		setImage(v, R.id.grid_item_image, prop.baseImageUrl + smallPicture);
		if (prop.showName) {
			show(v, R.id.grid_item_txt);
			String value = U.getFormatted(prop.captionFormat, prop.captionCols,
					row);
			setEText(v, R.id.grid_item_txt, value);
		} else {
			hide(v, R.id.grid_item_txt);
		}
		v.setLayoutParams(lp);
	}

	public void setItemHeight(int height) {
		// height starts at 0, so a call with 0 changes nothing. Any new value rebuilds the shared
		// params and redraws all cells.
		if (height == this.height)
			return;
		this.height = height;
		lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		C.mImageFetcher.setImageSize(height);
		notifyDataSetChanged();
	}

}
