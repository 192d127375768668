/*
 * Fills one item_bbslist view from a topic row: the author avatar and name from the nested
 * "CreateBy" row, the date, browse and comment counts, title, content and an optional topic image.
 */
package com.obnofen.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.util.Map;

public class BBSListAdapter extends BaseAdapter {

    public BBSListAdapter(BaseActivity activity, MyData data) {

        super(activity, R.layout.item_bbslist, data);
    }

    @Override
    protected void display(int position, View view, MyRow row) {
        // When "CreateBy" is empty, the default member image and a blank name are shown in place
        // of the author fields.
        if (!TextUtils.isEmpty(row.getString("CreateBy"))) {
            setImage(view, R.id.head_icon, ((MyRow) row.get("CreateBy")).getString("HeaderImg"), R.drawable.defult_member, 0);
            setEText(view, R.id.name, ((MyRow) row.get("CreateBy")).getString("RealName"));
        } else {
            setImage(view, R.id.head_icon, null, R.drawable.defult_member, 0);
            setEText(view, R.id.name, "");
        }
        // Keeps the first 10 characters of CreateDate. A value shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        setEText(view, R.id.date, row.getString("CreateDate").substring(0, 10));
        setEText(view, R.id.browseNum, row.getString("BrowseNum"));
        setEText(view, R.id.msmNum, row.getString("CommentCount"));
        setEText(view, R.id.topic_name, row.getString("Tittle"));
        setEText(view, R.id.description, row.getString("Content"));
        ImageView img = (ImageView) view.findViewById(R.id.images_show);
        // "TopiceImg" is read as a map holding "ImageUrl". Visibility is set in both branches, so
        // the result does not depend on the view's earlier state.
        if (!TextUtils.isEmpty(row.getString("TopiceImg"))) {
            img.setVisibility(View.VISIBLE);
            setImage(view, R.id.images_show, MyRow.fromMap((Map) row.get("TopiceImg")).getString("ImageUrl"), R.drawable.default_club, 0);
        }else{
            img.setVisibility(View.GONE);
        }

    }
}
