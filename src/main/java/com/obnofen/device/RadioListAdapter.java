/*
 * Minimal list adapter on item_radios that shows each row's Name as the item title; no other field
 * or the position is used.
 */
package com.obnofen.device;

import android.view.View;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class RadioListAdapter extends BaseAdapter {

    public RadioListAdapter(BaseActivity context, MyData data) {
        super(context, R.layout.item_radios, data);
    }

    @Override
    protected void display(int position, View view, MyRow row) {
        setEText(view, R.id.title, row.getString("Name"));
    }
}
