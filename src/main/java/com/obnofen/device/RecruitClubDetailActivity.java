/*
 * Shows a club's details for the ShopId extra. onCreate requests GetShopInfo, and onPostExecute
 * stores the returned row and fills the name, address, description, scale and area, or shows the
 * error message. The stored row is what the work-address tap hands to MapActivity. The other-jobs
 * tap forwards this screen's ShopId and Id extras to AllClubRecruitActivity.
 */
package com.obnofen.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnofen.device.op.GetShopInfo;
import com.obnofen.domain.Point;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

public class RecruitClubDetailActivity extends BaseActivity {

    private String[] talents;
    private MyRow row;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_club_detail);
        setHeaderTitle(com.obnofen.common.R.string.detail);
        findViewById(R.id.share).setVisibility(View.INVISIBLE);
        findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
        MyAsyncTask task = new MyAsyncTask(this, GetShopInfo.class);
        // A missing ShopId extra is sent as 0.
        task.run(getIntent().getIntExtra("ShopId", 0));
    }

    private void initView(MyRow row) {
        setEText(R.id.clubName, row.getString("Name"));
        setEText(R.id.work_address, row.getString("Address"));
        setEText(R.id.content, row.getString("Description"));
        // The scale gets the 人 (people) suffix, so 50 shows as 50人.
        setEText(R.id.how_big, row.getString("Scale")+"人");
        // The area shown is the Name of the row returned for the shop's latitude and longitude.
        MyRow ro = U.getCityByPoint(app, new Point(row.getDouble("Latitude"),row.getDouble("Longitude")));
        setEText(R.id.area, ro.getString("Name"));
    }

    @Override
    public void onPostExecute(Class<?> op, Result result) {
        super.onPostExecute(op, result);
        if (op == GetShopInfo.class) {
            if (result.code == RT.SUCCESS) {
                row = (MyRow) result.obj;
                if (row != null) {
                    initView(row);
                }
            } else {
                UI.showToast(this, result.msg);
            }
        }
    }

    public void doWork(View view) {
        switch (view.getId()) {
            case R.id.work_address_layout:// 工作地点
                Intent i = new Intent(this, MapActivity.class);
                Bundle b = new Bundle();
                // The map screen receives the whole shop row under "row", with isPoint and
                // isProduct both false.
                b.putSerializable("row", row);
                i.putExtra("isPoint", false);
                i.putExtra("isProduct", false);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.else_job:// 其他招聘
                Intent intent = new Intent(this, AllClubRecruitActivity.class);
                // Both extras default to 0 when they are absent from this screen's intent.
                intent.putExtra("ShopId", getIntent().getIntExtra("ShopId", 0));
                intent.putExtra("Id", getIntent().getIntExtra("Id", 0));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
