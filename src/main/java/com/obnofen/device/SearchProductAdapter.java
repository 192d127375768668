/*
 * Feeds a two-level expandable list in which each group is a club row from grouplist and the
 * MyData stored under that row's "Child" key supplies the product rows shown beneath it. Group
 * views show image, name, rating, distance and the authentication and promotion badges. Child
 * views show the product image, name, price and sales count, plus a "see more" strip. Both view
 * methods reuse convertView through a holder kept in its tag, so the findViewById lookups run once
 * per inflated row.
 */
package com.obnofen.device;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnofen.domain.C;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

import java.util.Map;

public class SearchProductAdapter extends BaseExpandableListAdapter {
	private BaseActivity a;
	private BaseAdapter ada;
	/**
	 * Each row must carry a "Child" MyData, because getChildrenCount, getChild and getChildView
	 * cast it without a null check.
	 */
	private MyData grouplist;

	public SearchProductAdapter(BaseActivity a, MyData grouplist) {
		this.a = a;
		this.grouplist = grouplist;
	}

	@Override
	public int getGroupCount() {
		return grouplist.size();
	}

	public int getChildrenCount(int groupPosition) {
		MyData child = (MyData) grouplist.get(groupPosition).get("Child");
		return child.size();
	}

	public Object getGroup(int groupPosition) {
		return grouplist.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((MyData) grouplist.get(groupPosition).get("Child")).get(childPosition);
	}

	/**
	 * Ids are plain positions, so an id follows the position, not the club or product, after the
	 * data changes.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;

		// Inflating and caching the holder only for a fresh row lets recycled rows skip the view
		// lookups below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_search_producter, null);
			holder = new GroupHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.woderful_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.woderful_title);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.woderful_ratingbar);
			holder.rateValue = (TextView) convertView
					.findViewById(R.id.rating_title);
			holder.distance = (TextView) convertView.findViewById(R.id.limit);
			holder.name = (TextView) convertView.findViewById(R.id.sport_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// An empty or unloadable path falls back to the default_club drawable.
		a.setImage(holder.image, grouplist.get(groupPosition).getString("ImagePath"),
				R.drawable.default_club);
		holder.title.setText(grouplist.get(groupPosition).getString("ClubName"));
		// An empty Rating shows an empty bar and a "0.0" label. Otherwise the same string is
		// parsed as a float for the bar and as a double formatted by C.nf_s for the label, so a
		// non-numeric value throws NumberFormatException.
		if (TextUtils.isEmpty(grouplist.get(groupPosition).getString("Rating"))) {
			holder.ratingBar.setRating(0f);
			holder.rateValue.setText("0.0分");
		} else {
			holder.ratingBar.setRating(Float.parseFloat(grouplist.get(
					groupPosition).getString("Rating")
					+ ""));
			holder.rateValue.setText(C.nf_s.format(Double
					.parseDouble(grouplist.get(groupPosition).getString("Rating")))
					+ "分");
		}
		// The replace strips any commas the formatter emits, for example "1,234" becomes "1234",
		// before "km" is appended.
		holder.distance.setText(C.nf_a
				.format(grouplist.get(groupPosition).getDouble("Distance"))
				.replace(",", "") + "km");

		// Unlike the holder views, both badges are looked up on every call. The authentication
		// badge collapses (GONE) when false, while the promotion badge below stays INVISIBLE and
		// keeps its space.
		FrameLayout Authenticaterl = (FrameLayout) convertView
				.findViewById(R.id.IsAuthenticate);
		if (grouplist.get(groupPosition).getBoolean("IsAuthenticate")) {
			Authenticaterl.setVisibility(View.VISIBLE);
		} else {
			Authenticaterl.setVisibility(View.GONE);
		}
		FrameLayout isPromutrl = (FrameLayout) convertView
				.findViewById(R.id.cu_image);
		if (grouplist.get(groupPosition).getBoolean("isPromut")) {
			isPromutrl.setVisibility(View.VISIBLE);
		} else {
			isPromutrl.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_search_product, null);
			holder = new ItemHolder();
			holder.product_image = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.billName = (TextView) convertView
					.findViewById(R.id.club_name);
			holder.money = (TextView) convertView
					.findViewById(R.id.changed_money);
			holder.olderMoney = (TextView) convertView
					.findViewById(R.id.older_money);
			holder.alreadySell = (TextView) convertView
					.findViewById(R.id.already_sell);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		MyData childList = (MyData) grouplist.get(groupPosition).get("Child");
		// A non-empty "Images" entry is read as a map and its "ImagePath" is used; otherwise an
		// empty path makes setImage show the default_club drawable.
		if (!TextUtils.isEmpty(childList.get(childPosition).getString("Images"))) {
			a.setImage(holder.product_image,MyRow.fromMap((Map<?, ?>) childList.get(childPosition).get("Images")).getString("ImagePath"), R.drawable.default_club);
		} else {
			a.setImage(holder.product_image,"", R.drawable.default_club);
		}
		holder.billName.setText(childList.get(childPosition).getString("Name"));
		// With a promotion price, the price view shows PromotionPrice and the old-price view shows
		// SalePrice struck through. Without one, only SalePrice is shown and the old-price view is
		// hidden.
		if (!TextUtils.isEmpty(String.valueOf(childList.get(childPosition)
				.getString("PromotionPrice")))) {
			// Needed because a recycled row may have had this view hidden by the else branch.
			holder.olderMoney.setVisibility(View.VISIBLE);
			holder.money.setText((C.nf_a.format(Double.parseDouble(childList
					.get(childPosition).getString("PromotionPrice")))
					+ "").replace(",", ""));
			holder.olderMoney.setText((C.nf_a.format(Double.parseDouble(childList
					.get(childPosition).getString("SalePrice")))
					+ "").replace(",", ""));
			holder.olderMoney.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
		} else {
			holder.money.setText((C.nf_a.format(Double.parseDouble(childList
					.get(childPosition).getString("SalePrice")))
					+ "").replace(",", ""));
			// This is the same view as holder.olderMoney, found again by id.
			convertView.findViewById(R.id.older_money).setVisibility(View.GONE);
		}
		holder.olderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Without TotalNumber only SalesVolume is shown. With it the text is "sold/total":
		// SalesVolume "12" and TotalNumber "50" give "12/50", and an empty SalesVolume gives
		// "0/50".
		if (childList.get(childPosition).getString("TotalNumber").isEmpty()) {
			holder.alreadySell.setText(childList.get(childPosition).getString("SalesVolume"));
		} else {
			if (childList.get(childPosition).getString("SalesVolume").isEmpty()) {
				holder.alreadySell.setText("0"
						 + "/"
						+ childList.get(childPosition).getString(
								"TotalNumber"));
			} else if (childList.get(childPosition).getString("SalesVolume").isEmpty()
					&& childList.get(childPosition).getString(
							"TotalNumber").isEmpty()) {
				holder.alreadySell.setText("0");
			} else {
				holder.alreadySell.setText(childList.get(childPosition)
						.getString("SalesVolume")
						+ "/"
						+ childList.get(childPosition).getString("TotalNumber"));
			}
		}

		LinearLayout more = (LinearLayout) convertView
				.findViewById(R.id.more_product_layout);
		TextView moretx = (TextView) convertView
				.findViewById(R.id.see_more_product);
		// The strip shows only when the last child has isMore set, the group has exactly two
		// children, and this is the second one. For example, size 2, childPosition 1 and isMore
		// true make it visible and fill see_more_product with that row's "left". Every other case
		// sets GONE, which also resets recycled rows.
		if (childList.get(childList.size() - 1).getBoolean("isMore")) {
			if (childList.size() == 2 && childPosition == 1) {
				moretx.setText(String.format(
						a.getString(R.string.see_more_product),
						childList.get(childPosition).getString("left")));
				more.setVisibility(View.VISIBLE);
				// The group position is tagged so a click on the text can identify its group.
				moretx.setTag(groupPosition);
			} else {
				more.setVisibility(View.GONE);
			}
		} else {
			more.setVisibility(View.GONE);
		}
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
