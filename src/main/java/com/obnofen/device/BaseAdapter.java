package com.obnofen.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

/**
 * Base of the app's list and grid adapters: the rows of a MyData (the list given, not a copy),
 * each shown with one item layout. Subclasses fill the item views in display(), with the same
 * helpers the screens have (setEText, setImage, show/hide...), which go through the activity a.
 */
public class BaseAdapter extends android.widget.BaseAdapter {
	/** The screen showing the list. */
	protected BaseActivity a;
	/** The same screen, under the name some adapters use. */
	protected BaseActivity activity;
	protected MyData data;
	private int layout;
	private LayoutInflater inflater;

	public BaseAdapter(BaseActivity a, int layout, MyData data) {
		this.a = a;
		this.activity = a;
		this.layout = layout;
		this.data = data != null ? data : new MyData();
		this.inflater = LayoutInflater.from(a);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyRow getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		display(position, view, getItem(position));
		return view;
	}

	/**
	 * Fills the item view of row at position; subclasses show the row's fields.
	 */
	protected void display(int position, View view, MyRow row) {
	}

	public void add(MyRow row) {
		data.add(row);
		notifyDataSetChanged();
	}

	public void remove(MyRow row) {
		data.remove(row);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	protected String getString(int resId) {
		return a.getString(resId);
	}

	protected void show(View parent, int id) {
		a.show(parent, id);
	}

	protected void hide(View parent, int id) {
		a.hide(parent, id);
	}

	protected void setEText(View parent, int id, CharSequence text) {
		a.setEText(parent, id, text);
	}

	protected void setEColor(View parent, int id, int colorRes) {
		a.setEColor(parent, id, colorRes);
	}

	protected void setImage(View parent, int id, String url) {
		a.setImage(parent, id, url);
	}

	protected void setImage(View parent, int id, String url, int defaultRes, int radius) {
		a.setImage(parent, id, url, defaultRes, radius);
	}
}
