/*
 * Shows a grid of equipment brands loaded in the background and returns the tapped brand's row to
 * the caller as the activity result. getBrands attaches an empty adapter to the grid and starts
 * the GetEquipmentTrademarkList task. onPostExecute appends each returned row to that adapter.
 * onItemClick puts the selected row under "row" and finishes with RESULT_OK.
 */
package com.obnofen.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnofen.device.op.GetEquipmentTrademarkList;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;

public class MoreBrandActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private BrandGridAdapter brandAdapter;
	private String[] brandsArray;
	private String[] brandsCodes;
	private String goTo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_brand);
		setHeaderTitle(R.string.all_brands);
		// The arrays start empty, so they stay valid even if the request fails.
		brandsArray = new String[0];
		brandsCodes = new String[0];
		getBrands();
	}

	private void getBrands() {
		GridView brandlist = (GridView) findViewById(R.id.brand_grid);
		MyData data = new MyData();
		brandAdapter = new BrandGridAdapter(this, data);
		// Sets the adapter's isKonwledge flag to false for this grid.
		brandAdapter.isKonwledge = false;
		brandlist.setAdapter(brandAdapter);
		brandlist.setOnItemClickListener(this);
		new MyAsyncTask(this, GetEquipmentTrademarkList.class).run();
	}

	@Override
	public void onPostExecute(Class<?> operation, Result result) {

		super.onPostExecute(operation, result);
		if (operation == GetEquipmentTrademarkList.class) {// 获取品牌列表
			if (result.code == RT.SUCCESS) {
				MyData gridData = (MyData) result.obj;
				// A failed request or an empty list leaves the grid empty, with no message.
				if (gridData.size() > 0) {
					brandsArray = new String[gridData.size()];
					brandsCodes = new String[gridData.size()];
					for (int i = 0; i < gridData.size(); i++) {
						brandsArray[i] = gridData.get(i).getString("name");
						// Ids are kept as strings, so an id of 7 is stored as "7".
						brandsCodes[i] = gridData.get(i).getInt("id") + "";
						brandAdapter.add(gridData.get(i));
					}
					brandAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id) {
		MyRow row = (MyRow) parent.getItemAtPosition(position);
		// The intent is only carried back through setResult and is not started here; the caller
		// reads the MyRow from its "row" extra.
		Intent i = new Intent(this, EquipmentBaseNewActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("row", row);
		i.putExtras(b);
		setResult(Activity.RESULT_OK, i);
		this.finish();
	}

}
