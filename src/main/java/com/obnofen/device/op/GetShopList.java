/*
 * Builds the shop-list request from the ShopListCriteria in params[0] and hands it to operateHttp
 * with mode 0 under the name "GetShopList", returning that call's Result unchanged.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.domain.ShopListCriteria;
import com.obnofen.util.MyRow;

public class GetShopList extends OPBase {
	 public GetShopList(Context context) {
		super(context);
	}

	@Override
	public Result execute(Object... params) throws Exception {
		 ShopListCriteria c = (ShopListCriteria) params[0];
		 MyRow row = new MyRow();
		 row.put("Page", c.PageIndex);
		 row.put("Pagesize", c.PageSize);
		 row.put("cityId", c.CityID);
		 // A sortType of 0 leaves the SortType key out of the request entirely, rather than
		 // sending 0.
		 if(c.sortType!=0)row.put("SortType",c.sortType);
		 row.put("typeID",c.typeID);
		 return operateHttp(0, "GetShopList", row);
	}
}
