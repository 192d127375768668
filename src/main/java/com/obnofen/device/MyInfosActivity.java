/*
 * Edits the signed-in member's profile: it loads the hobby list first, then the member's data, and
 * posts the edited fields back. onCreate calls refreshData, which runs GetHobby; its result builds
 * the hobby grid and two lookups between hobby id and grid position, then starts GetMemberInfo
 * with the session member's ID. That result replaces info, and initMemberData fills the fields and
 * checks the member's hobbies, so it relies on the grid being built first. Clicks go through
 * doWork, dialog results through listSelected and dateSet, and checkbox changes through
 * boxChecked, which keeps hobbySelectedList and count in step. A successful PostEditMember copies
 * the saved fields into the session and closes the screen.
 */
package com.obnofen.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obnofen.device.op.GetHobby;
import com.obnofen.device.op.GetMemberInfo;
import com.obnofen.device.op.PostEditMember;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.EditMember;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;
import com.obnofen.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改个人资料
 *
 */
public class MyInfosActivity extends BaseActivity {
    private static final int RESULT_SAVE_SUCCESSED = 200;
    /**
     * Filled from GetMemberInfo, overwritten from the fields on submit and sent as a row to
     * PostEditMember; HeadPortrait is set from an image upload result.
     */
    protected EditMember info = new EditMember();
    private String[] sex;
    private MyData hobbyData;
    private HobbyGridAdapter hobbyAdapter;
    private MyGridView hobbyGv;
    /**
     * Hobby id at each grid position, so a checkbox index maps to its id; filled in list order
     * from GetHobby.
     */
    private ArrayList hobbyIdList;
    /**
     * Maps hobby id text to grid position text, e.g. id 7 at position 2 gives "7" to "2"; used to
     * check the member's stored hobbies.
     */
    private Map hobbyMap;
    private ArrayList hobbySelectedList;
    /**
     * Number of checked hobbies; boxChecked refuses new checks once it reaches 4.
     */
    private int count = 0;
    /**
     * Display URL from the last successful image upload; while it is empty, the session head
     * portrait is left as it is.
     */
    private String showUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberinfo);
        setHeaderTitle(getString(R.string.my_infos));
        findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.share).setVisibility(View.INVISIBLE);
        sex = getResources().getStringArray(R.array.sex_select);
        hobbySelectedList = new ArrayList();
        refreshData();
    }

    @Override
    public void refreshData() {
        new MyAsyncTask(this, GetHobby.class, true).run();
    }

    private void initMemberData() {

        setEText(R.id.member_name_title, info.NickName);
        setEText(R.id.member_name, info.NickName);
        // Only "F" shows 女 and any other code shows 男, matching submit, which sends "M" for 男 and
        // "F" otherwise.
        setEText(R.id.member_sex, info.Sex.equals("F") ? "女" : "男");
        setEText(R.id.member_city, info.City);
        setEText(R.id.member_birthday, info.Birthday);
        setEText(R.id.member_email, info.Email);
        setEText(R.id.member_moblie, info.MobileNO);
        setImage(R.id.member_image, BC.session.m.HeadPortrait,R.drawable.defult_member);

        String hobbyIds = info.Hobby;
        // info.Hobby holds comma-separated hobby ids, e.g. "3,7" gives two ids; an empty or null
        // value gives none.
        String[] hobbyArr = TextUtils.isEmpty(hobbyIds) ? new String[0] : hobbyIds.split(",");
        hobbySelectedList.clear();

        if (hobbyArr.length > 0) {
            for (int i = 0; i < hobbyArr.length; i++) {
                // Each stored id must be a key in hobbyMap, that is, an id returned by GetHobby;
                // an unknown id yields null and parseInt throws.
                int position = Integer.parseInt(((String) hobbyMap.get(hobbyArr[i])));
                ((CheckBox) hobbyGv.getChildAt(position)).setChecked(true);
            }
        }
        // count starts at the number of stored hobbies, so the four-item limit in boxChecked
        // includes them.
        count = hobbyArr.length;
    }

    @SuppressWarnings("unchecked")
    private String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public void doWork(View view) {
        switch (view.getId()) {
            case R.id.member_sex_layout:
                showListDialog(view, R.string.hint_member_sex, sex);
                break;
            case R.id.member_birthday_layout:
                String birDay = getEText(R.id.member_birthday);
                // Spaces are stripped so a blank field counts as empty; in that case the dialog is
                // opened with the values 1990, 1, 1 instead of the field's content.
                String birthday = birDay.replaceAll(" ", "");
                if (!birthday.equals("")) {
                    showDateDialog(findViewById(R.id.member_birthday));
                } else {
                    showDateDialog(findViewById(R.id.member_birthday), 1990, 1, 1, true);
                }
                break;
            case R.id.submit:
                // All fields are copied into info before validation, so a rejected submit still
                // leaves info holding the edited values.
                info.NickName = getEText(R.id.member_name);
                if (getEText(R.id.member_sex).equals("男"))
                    info.Sex = "M";
                else
                    info.Sex = "F";
                info.City = getEText(R.id.member_city);
                info.Birthday = getEText(R.id.member_birthday);
                info.Email = getEText(R.id.member_email);
                info.MobileNO = getEText(R.id.member_moblie);
                // Hobby is replaced only when at least one hobby is checked, which also keeps
                // listToString from getting an empty list.
                if (hobbySelectedList.size() > 0)
                    info.Hobby = listToString(hobbySelectedList, ',');

                if (TextUtils.isEmpty(getEText(R.id.member_name))) {
                    UI.showToast(this, R.string.no_name);
                    return;
                }

                // Name is checked before the mobile number; the first failure shows its toast and
                // stops the submit.
                if (!UI.checkMobile(getEText(R.id.member_moblie))) {
                    UI.showToast(this, R.string.no_mobile);
                    return;
                }

                MyAsyncTask task = new MyAsyncTask(this,
                        PostEditMember.class, true);
                // info, including any uploaded HeadPortrait save URL, becomes the request row; the
                // outcome arrives in onPostExecute.
                task.run(U.toRow(info));
                break;
            case R.id.member_image:
                ImageView iv;
                iv = (ImageView) findViewById(R.id.member_image);
                String[] pic_options = getResources().getStringArray(
                        com.obnofen.common.R.array.takePic);
                getPicture(view, pic_options, iv);
                break;
        }
    }

    public void listSelected(View view, int position) {
        super.listSelected(view, position);
        switch (view.getId()) {
            case R.id.member_sex_layout:
                // position indexes the same sex array the list dialog was shown with.
                setEText(R.id.member_sex, sex[position]);
                break;
        }
    }

    public void dateSet(View v, int y, int m, int d) {
        String date = U.getDateString(y, m, d);
        switch (v.getId()) {
            case R.id.member_birthday:
                setEText(R.id.member_birthday, date);
                break;
        }
    }

    public void boxChecked(int index, boolean isChecked, String name) {
        if (isChecked) {
            // At most four hobbies: with count already 4, the new check is undone and nothing is
            // added.
            if (count >= 4) {
                UI.showToast(this, getString(R.string.special_tip));
                ((CheckBox) hobbyGv.getChildAt(index)).setChecked(false);
            } else {
                // Adds the id at the checkbox's grid index and shows the label in white.
                hobbySelectedList.add(hobbyIdList.get(index));
                ((CheckBox) hobbyGv.getChildAt(index)).setTextColor(getResources().getColor(com.obnofen.common.R.color.white));
                count++;
            }
        } else {
            // hobbyIdList is raw, so get returns an Object and remove(Object) is chosen, which
            // drops that id by value rather than the element at that index.
            hobbySelectedList.remove(hobbyIdList.get(index));
            ((CheckBox) hobbyGv.getChildAt(index)).setTextColor(getResources().getColor(R.color.black));
            count--;
        }
    }

    public void onPostExecute(Class<?> op, Result result) {
        super.onPostExecute(op, result);
        if (op == PostEditMember.class) {
            if (result.code == RT.SUCCESS) {

                // The session is updated only after the server accepts the edit. It gets the
                // display URL showUrl, while info.HeadPortrait carried the saveUrl to the server.
                BC.session.m.Sex = info.Sex;
                BC.session.m.NickName = info.NickName;
                BC.session.m.MobileNO = info.MobileNO;
                BC.session.m.Email = info.Email;
                if (!TextUtils.isEmpty(showUrl))
                    BC.session.m.HeadPortrait = showUrl;
                UI.showToast(this, R.string.save_success, 5000);
                finish();
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == GetMemberInfo.class) {
            if (result.code == RT.SUCCESS) {
                MyRow row = (MyRow) result.obj;
                info = U.toObject(row, EditMember.class);
                // The server's "T" between date and time becomes a space before U.getDateString
                // formats the value.
                info.Birthday = U.getDateString(info.Birthday.replace("T", " "));
                // Only Sex is copied into the session here; the other fields are copied after a
                // successful save.
                BC.session.m.Sex = info.Sex;
                initMemberData();
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == PostUploadImage.class) {
            if (result.code == RT.SUCCESS) {
                MyData images = (MyData) result.obj;
                // Only the first upload entry is used: showUrl is displayed now, while saveUrl
                // goes to the server with the next submit.
                showUrl = images.get(0).getString("showUrl");
                info.HeadPortrait = images.get(0).getString("saveUrl");
                setImage(R.id.member_image, showUrl,R.drawable.defult_member);
                UI.showToast(this, R.string.save_picture_success, 5000);
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == GetHobby.class) {
            if (result.code == RT.SUCCESS) {
                hobbyData = (MyData) result.obj;
                hobbyGv = (MyGridView) findViewById(R.id.member_love);
                // The adapter starts from an empty data set, and each hobby row is added to it in
                // order.
                MyData fake = new MyData();
                hobbyAdapter = new HobbyGridAdapter(MyInfosActivity.this, fake);
                int i = 0;
                hobbyIdList = new ArrayList();
                hobbyMap = new HashMap();
                if (hobbyData.size() > 0) {
                    for (MyRow hb : hobbyData) {
                        hobbyAdapter.add(hb);
                        // Index i ties three structures together: grid cell i, hobbyIdList element
                        // i and the hobbyMap entry from id to i.
                        hobbyIdList.add(i, hb.getInt("Value"));
                        hobbyMap.put(hb.getInt("Value") + "", i + "");
                        i++;
                    }
                    hobbyGv.setAdapter(hobbyAdapter);
                    hobbyAdapter.notifyDataSetChanged();
                }
                // Member data is requested only after the hobby lookups exist, because
                // initMemberData needs hobbyMap and hobbyGv.
                MyAsyncTask task = new MyAsyncTask(this,
                        GetMemberInfo.class, true);
                task.run(BC.session.m.ID);

            } else {
                UI.showToast(this, result.msg);
            }
        }
    }

}
