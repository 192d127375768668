/*
 * Runs a screen where a member fills in or edits a coach profile and submits it: personal fields,
 * a portrait, up to nine showcase pictures and a list of certificates. On creation it starts two
 * background lookups; their results reach onPostExecute and fill the job and seniority arrays that
 * the pick-list dialogs show. The "from" intent extra decides how the form is prefilled, either
 * from the session member or from a passed-in row and data sets, and whether submission posts an
 * application or an edit. Before a picture is picked, BC.uploadType is set, and onPostExecute
 * routes the upload result on that shared value. Deletions go through confirmation dialogs with
 * request codes 34, 100 and 200, handled in processDialogOK; certificate adds and edits come back
 * through onActivityResult with codes 1001 and 1002.
 */
package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.device.op.GetExpectedPosition;
import com.obnofen.device.op.GetExperience;
import com.obnofen.device.op.PostApplyCoach;
import com.obnofen.device.op.PostEditCoach;
import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.Cers;
import com.obnofen.domain.CoachInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

import java.util.ArrayList;
import java.util.List;

public class ApplyToCoachActivity extends BaseActivity {
    /**
     * Display names of the positions from GetExpectedPosition; stays null until that call succeeds
     * with rows, and while null the job picker does not open.
     */
    private String[] jobs;
    /**
     * Parallel to jobs by index, holding each entry's "Value".
     */
    private String[] jobCodes;
    /**
     * Seniority names from GetExperience; stays null until that call succeeds with rows, and while
     * null the seniority picker does not open.
     */
    private String[] jobYears;
    private String[] sex;
    /**
     * Submission payload; doWork fills it from the form, while selfImage comes from the prefill
     * row or a portrait upload.
     */
    private CoachInfo info;
    private Cers cers;
    private int shopId;
    /**
     * Certificate rows shown by adapter; initInfo replaces it with passed data, EditCersActivity
     * results add or replace rows, and it is posted alongside info on submit.
     */
    private MyData cersData;
    private CertificateAdapter adapter;
    private ListView listView;
    private ArrayList<EditText> edits;
    /**
     * Showcase picture grid; its height is set by hand in setGridHeight.
     */
    private GridView ll_show;

    private LinearLayout child1;
    private CoachPersonalImgAdapter coachPersonalImgAdapter;
    private MyData imageData;
    /**
     * Save paths of the showcase pictures, kept beside imageData; doWork joins them with commas
     * into info.imgs.
     */
    private ArrayList myShowImage = new ArrayList();
    private ImageView showImg, cerShowImg;
    /**
     * Position of the certificate being edited, stored by changeCertificate so the 1002 result
     * overwrites that row.
     */
    private int changeCersId;
    /**
     * Profile row passed in through the "Row" extra on the clubInfo and info routes.
     */
    private MyRow row;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_to_coach_activity);
        findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.share).setVisibility(View.INVISIBLE);
        //获取职位，资历信息
        getJobType();
        // The lookups are asynchronous, so the view is set up before jobs and jobYears exist.
        initView();
    }

    private void initView() {
        // Both data sets start empty; initInfo later swaps in the passed-in ones.
        cersData = new MyData();
        listView = (ListView) findViewById(R.id.certificate_list);
        info = new CoachInfo();
        cers = new Cers();
        // 设置教练图片
        imageData = new MyData();
        coachPersonalImgAdapter = new CoachPersonalImgAdapter(this, imageData);
        ll_show = (GridView) findViewById(R.id.show_image_layout);
        ll_show.setAdapter(coachPersonalImgAdapter);
        sex = getResources().getStringArray(R.array.sex_select);
        // "member" and "club" prefill identity fields from the logged-in session member and show
        // an empty certificate list; "clubInfo" and "info" prefill everything from the extras
        // through initInfo, with clubInfo also relabelling the submit button; any other value only
        // sets the title.
        if (getIntent().getStringExtra("from").equals("member") || getIntent().getStringExtra("from").equals("club")) {
            setHeaderTitle(R.string.coach_info_title);
            getCerList();
            setImage(R.id.coach_image, "", R.drawable.defult_member);
            setEText(R.id.name, BC.session.m.NickName);
            // Any sex code other than "M" is shown as female.
            if (BC.session.m.Sex.equals("M")) {
                setEText(R.id.sex, "男");
            } else {
                setEText(R.id.sex, "女");
            }
            if (BC.session.m.Birthday.length() > 0)
                setEText(R.id.member_birthday, BC.session.m.Birthday.substring(0, 10));
            setEText(R.id.member_email, BC.session.m.Email);
            setEText(R.id.member_moblie, BC.session.m.MobileNO);
        } else if (getIntent().getStringExtra("from").equals("clubInfo")) {
            setHeaderTitle(R.string.apply_add);
            setEText(R.id.submit_apply, R.string.submit_apply);
            initInfo();
        } else if (getIntent().getStringExtra("from").equals("info")) {
            setHeaderTitle(R.string.coach_info_title);
            initInfo();
        } else {
            setHeaderTitle(R.string.coach_info_title);
        }
    }

    private void getCerList() {
        // Binds a fresh adapter to whatever cersData currently is, which is why initInfo calls
        // this after replacing cersData.
        adapter = new CertificateAdapter(this, cersData, listView);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // Fixes the list height to the total of its rows.
        UI.setListViewHeightBasedOnChildren(listView);
    }

    private void getJobType() {

        // The two requests run independently, and their results may arrive in either order.
        new MyAsyncTask(this, GetExpectedPosition.class).run();

        new MyAsyncTask(this, GetExperience.class).run();
    }

    public void setGridHeight() {
        // Rows are the image count divided by four, rounded up: 9 images gives 9/4 = 2 with
        // remainder 1, so 3 rows.
        int line = imageData.size() / 4;
        if (imageData.size() % 4 > 0) {
            line = line + 1;
        }

        ViewGroup.LayoutParams layout = ll_show.getLayoutParams();
        if (line == 1) {
            if (imageData.size() == 0) {
                layout.height = 0;
            } else {

                // Measures a fresh view of the first cell with unspecified size, and uses its
                // height for every row.
                View listChild = coachPersonalImgAdapter.getView(0, null, ll_show);
                listChild.measure(0, 0);
                layout.height = line * listChild.getMeasuredHeight();
            }

        } else {

            View listChild = coachPersonalImgAdapter.getView(0, null, ll_show);
            listChild.measure(0, 0);
            // With more than one row, 60 pixels are added; 3 rows of 100-pixel cells give 360.
            layout.height = line * listChild.getMeasuredHeight() + 60;
        }

        ll_show.setLayoutParams(layout);
    }

    private void initInfo() {
        // Reads the extras "Row", "certData" and "imageData".
        Bundle b = getIntent().getExtras();
        row = U.getRow(b, "Row");
        setEText(R.id.coach_image_text, R.string.modify_image);
        setImage(R.id.coach_image, row.getString("selfImage"), R.drawable.defult_member);
        // Keeps the existing portrait path, so resubmitting without a new portrait sends the same
        // image.
        info.selfImage = row.getString("selfImage");
        setEText(R.id.name, row.getString("nickName"));
        if (row.getString("sex").equals("M")) {
            setEText(R.id.sex, "男");
        } else {
            setEText(R.id.sex, "女");
        }
        setEText(R.id.member_moblie, row.getString("mobileNo"));
        setEText(R.id.member_email, row.getString("email"));
        setEText(R.id.job_type, row.getString("Job"));
        setEText(R.id.job_year, row.getString("workYears"));
        setEText(R.id.special_skill, row.getString("specialskill"));
        setEText(R.id.now_club, row.getString("belongClub"));
        // cersData is replaced before getCerList so the new adapter shows the passed-in
        // certificates.
        cersData = U.getData(b, "certData");
        getCerList();
        setEText(R.id.my_show, row.getString("SelfIntroduction"));
        // imageData now points to a new object, so the adapter built in initView still holds the
        // old one; the grid adapter is rebuilt below for that reason.
        imageData = U.getData(b, "imageData");
        if (imageData.size() > 0)
            for (MyRow row : imageData) {
                // Rows with an empty ImgSrc get no save path, so myShowImage can be shorter than
                // imageData.
                if (!TextUtils.isEmpty(row.getString("ImgSrc"))) {
                    String saveUrl;
                    if (C.baseUrl.equals("http://test.api.example/")) {
                        // The picture address is the server's address before the save path;
                        // processDialogOK cuts it the same way, so the stored save paths match.
                        saveUrl = row.getString("ImgSrc").substring(31);
                    } else {
                        // Strips the base URL prefix from the picture address to get its save
                        // path, the same way processDialogOK derives the path it removes.
                        saveUrl = row.getString("ImgSrc").replace(C.baseUrl, "");
                    }
                    myShowImage.add(saveUrl);
                }
            }
        ll_show = (GridView) findViewById(R.id.show_image_layout);
        coachPersonalImgAdapter = new CoachPersonalImgAdapter(this, imageData);
        ll_show.setAdapter(coachPersonalImgAdapter);
        if (imageData.size() > 0) {
            setGridHeight();
        }

    }

    /**
     * Appends the separator after each element and then drops the last character: ["a","b"] gives
     * "a,b," and then "a,b"; doWork calls it only when the list has at least one element.
     */
    private String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Click handler for the screen's views, routed by view id.
     */
    public void doWork(View view) {
        switch (view.getId()) {
            case R.id.submit_apply:
                // ShopId defaults to 0 when the extra is absent, and is sent as text.
                info.shopID = getIntent().getIntExtra("ShopId", 0) + "";
                info.name = getEText(R.id.name);
                info.workYears = getEText(R.id.job_year);
                info.mobile = getEText(R.id.member_moblie);
                info.coachEmail = getEText(R.id.member_email);
                // Checks run in the order name, mobile, email; the first failure shows a toast and
                // breaks out, so nothing is posted.
                if (info.name.equals("")) {
                    UI.showToast(this, R.string.no_name);
                    break;
                } else if (!UI.checkMobile(info.mobile)) {
                    UI.showToast(this, getString(R.string.invalid_mobile_no));
                    break;
                } else if (!UI.validateEmail(info.coachEmail)) {
                    UI.showToast(this, R.string.invalid_email);
                    break;
                }
                info.belongClub = getEText(R.id.now_club);
                info.specialskill = getEText(R.id.special_skill);
                // Only "男" maps to "M"; anything else is sent as "F".
                if (getEText(R.id.sex).equals("男")) {
                    info.sex = "M";
                } else {
                    info.sex = "F";
                }
                info.selfintroduction = getEText(R.id.my_show);
                String myShowStr = "";
                if (myShowImage.size() > 0) {
                    myShowStr = listToString(myShowImage, ',');
                }
                info.imgs = myShowStr;
                info.memberID = BC.session.m.ID;
                info.job = getEText(R.id.job_type);
                // These checks run after info has been filled; a failure leaves info partly
                // updated, but nothing is posted.
                if (getEText(R.id.job_type).isEmpty()) {
                    UI.showToast(this, "请选择职位!");
                    break;
                } else if (getEText(R.id.job_year).isEmpty()) {
                    UI.showToast(this, "请选择资历!");
                    break;
                }
                // "club", "clubInfo" and "member" post an application, and every other route posts
                // an edit; both send info as a row together with cersData.
                if (getIntent().getStringExtra("from").equals("club") || getIntent().getStringExtra("from").equals("clubInfo") || getIntent().getStringExtra("from").equals("member")) {
                    new MyAsyncTask(this, PostApplyCoach.class).run(new Object[]{U.toRow(info), cersData});
                } else {
                    new MyAsyncTask(this, PostEditCoach.class).run(new Object[]{U.toRow(info), cersData});
                }
                break;
            case R.id.job_layout:
                if (jobs != null) {
                    showListDialog(view, R.string.hint_job, jobs);
                }
                break;
            case R.id.job_year_layout:
                if (jobYears != null) {
                    showListDialog(view, R.string.input_certificate, jobYears);
                }
                break;
            case R.id.coach_image:
            case R.id.upload_layout:
                uploadImage(view);
                break;
            case R.id.image:
                uploadImage(view);
                break;
            case R.id.member_sex_layout:
                if (sex != null) {
                    showListDialog(view, R.string.hint_member_sex, sex);
                }
                break;
            case R.id.certificate_upload_text:
                // The cap of nine is checked against the number of child views in the list, not
                // the size of cersData.
                if (listView.getChildCount() < 9) {//限制证书张数
                    openIntent(EditCersActivity.class, R.string.certificate_add, 1001);
                } else {
                    UI.showToast(this, R.string.max_ctf);
                }
                break;
            case R.id.certificate_upload://修改证书
                uploadImage(view);
                break;
            case R.id.del_layout://删除证书
                // The delete control's tag holds the certificate's position, which the dialog
                // passes back as extra under code 34.
                int remove = (int) view.getTag();
                removeCertificate(remove);
                break;
            case R.id.item_image:
                deleteImage(view);
                break;

        }
    }

    private void deleteImage(View view) {
        // The tag holds the grid position, which comes back as extra to processDialogOK under
        // request code 200.
        UI.showDialog(ApplyToCoachActivity.this, getString(R.string.prompt), getString(com.obnofen.common.R.string.confirm_delete), true, 200, view.getTag(), 0);
    }

    private void uploadImage(View view) {
        String[] pic_options = getResources().getStringArray(com.obnofen.common.R.array.takePic);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (view.getId()) {
            case R.id.coach_image:
            case R.id.upload_layout:
                // The upload kind is set before picking so that onPostExecute knows where to put
                // the returned image.
                BC.uploadType = "MemberImgPath";
                ImageView image = (ImageView) findViewById(R.id.coach_image);
                getPicture(view, pic_options, image);
                break;
            case R.id.image:
                BC.uploadType = "CoachImgPath";
                child1 = (LinearLayout) vi.inflate(R.layout.item_image, null);
                showImg = (ImageView) child1.findViewById(R.id.item_image);
                // The cap check comes after uploadType is set and the cell is inflated; at nine or
                // more pictures, nothing is picked.
                if (coachPersonalImgAdapter.getCount() >= 9) {//限制图片张数
                    UI.showToast(this, getString(R.string.max_images));
                    break;
                }
                getPicture(view, pic_options, showImg);
                break;
            case R.id.certificate_upload:
                BC.uploadType = "CertificateImagePath";
                // Finds the certificate row by the tag position among the list's child views.
                LinearLayout cl = (LinearLayout) listView.getChildAt((int) view.getTag());
                cerShowImg = (ImageView) cl.findViewById(R.id.certificate_image);
                getPicture(view, pic_options, cerShowImg);
                break;
        }
    }


    @Override
    public void listSelected(View view, int position) {
        super.listSelected(view, position);
        switch (view.getId()) {
            case R.id.member_sex_layout:
                // The dialog position indexes the same array the dialog displayed.
                setEText(R.id.sex, sex[position]);
                break;
            case R.id.job_layout:
                setEText(R.id.job_type, jobs[position]);
                // Also copies the job into info straight away, and doWork sets it again from the
                // field on submit.
                info.job = jobs[position];
                break;
            case R.id.job_year_layout:
                setEText(R.id.job_year, jobYears[position]);
                break;
        }
    }

    @Override
    public void onPostExecute(Class<?> op, Result res) {
        super.onPostExecute(op, res);
        if (op == GetExpectedPosition.class) {
            if (res.code == RT.SUCCESS) {
                // Names and codes are filled index by index; a successful but empty result leaves
                // both arrays null.
                MyData da = (MyData) res.obj;
                if (da.size() > 0) {
                    jobs = new String[da.size()];
                    jobCodes = new String[da.size()];
                    for (int i = 0; i < da.size(); i++) {
                        jobs[i] = da.get(i).getString("Name");
                        jobCodes[i] = da.get(i).getString("Value");
                    }
                }
            } else {
                UI.showToast(this, res.msg);
            }
        } else if (op == GetExperience.class) {
            if (res.code == RT.SUCCESS) {
                MyData da = (MyData) res.obj;
                if (da.size() > 0) {
                    jobYears = new String[da.size()];
                    for (int i = 0; i < da.size(); i++) {
                        jobYears[i] = da.get(i).getString("Name");
                    }
                }
            } else {
                UI.showToast(ApplyToCoachActivity.this, res.msg);
            }
        } else if (op == PostApplyCoach.class) {
            if (res.code == RT.SUCCESS) {
                // Marks the session member as a coach once the application is accepted.
                BC.session.m.IsCoach = "true";
                if (getIntent().getStringExtra("from").equals("clubInfo")) {
                    UI.showToast(this, "提交成功!", 5000);
                } else {
                    UI.showToast(this, getString(R.string.save_success), 5000);
                }
                if (getIntent().getStringExtra("from").equals("info")) {
                    setResult(RESULT_OK);
                } else if (getIntent().getStringExtra("from").equals("member")) {
                    // Member-route applicants are sent on to their coach info screen before this
                    // one closes.
                    openIntent(MyCoachInfoActivity.class, getString(R.string.coach_info));
                }
                finish();
            } else {
                UI.showToast(this, res.msg);
            }
        } else if (op == PostUploadImage.class) {
            if (res.code == RT.SUCCESS) {
                MyData imgs = (MyData) res.obj;
                // Only the first returned row is used; its "showUrl" is displayed and its
                // "saveUrl" is stored.
                String showUrl = imgs.get(0).getString("showUrl");
                if (BC.uploadType.equals("MemberImgPath")) {
                    info.selfImage = imgs.get(0).getString("saveUrl");
                    setImage(R.id.coach_image, showUrl, R.drawable.defult_member);
                    UI.showToast(this, R.string.save_picture_success, 5000);
                } else if (BC.uploadType.equals("CoachImgPath")) {
                    ll_show.setVisibility(View.VISIBLE);
                    // The save path goes into myShowImage and the display URL into imageData, and
                    // the two are appended together.
                    myShowImage.add(imgs.get(0).getString("saveUrl"));
                    MyRow imgRow = new MyRow();
                    imgRow.put("ImgSrc", showUrl);
                    imageData.add(imgRow);
                    coachPersonalImgAdapter.notifyDataSetChanged();
                    setGridHeight();
                    UI.showToast(this, R.string.upload_succ, 5000);
                }
            } else {
                // The failure message depends on the upload kind set before picking.
                if (BC.uploadType.equals("MemberImgPath")) {
                    UI.showToast(this, getString(R.string.save_picture_fail));
                } else {
                    UI.showToast(this, getString(R.string.upload_fail));
                }
            }
        } else if (op == PostEditCoach.class) {
            if (res.code == RT.SUCCESS) {
                UI.showToast(this, getString(R.string.save_success));
                finish();
            } else {
                UI.showToast(this, res.msg);
            }
        }
    }

    @Override
    public void processDialogOK(int requestCode, Object extra) {
        super.processDialogOK(requestCode, extra);
        if (requestCode == 100) {
            // Code 100 removes only the image view from that certificate row's layout; cersData is
            // left unchanged.
            LinearLayout cl = (LinearLayout) listView.getChildAt((int) extra);
            LinearLayout il = (LinearLayout) cl.findViewById(R.id.ctf_image_layout);
            ImageView img = (ImageView) il.findViewById(R.id.certificate_image);
            il.removeView(img);
        } else if (requestCode == 200) {
            // Code 200 removes the grid item and then the save path derived from its ImgSrc, in
            // the same way initInfo derived it.
            MyRow imgRow = coachPersonalImgAdapter.getItem((int) extra);

            coachPersonalImgAdapter.remove(imgRow);
            if (C.baseUrl.equals("http://test.api.example/")) {
                myShowImage.remove(imgRow.getString("ImgSrc").substring(31));
            } else {
                myShowImage.remove(imgRow.getString("ImgSrc").replace(C.baseUrl, ""));
            }
            coachPersonalImgAdapter.notifyDataSetChanged();
            // When the last picture is gone, the grid is hidden instead of resized.
            if (coachPersonalImgAdapter.getCount() > 0) {
                ll_show.setVisibility(View.VISIBLE);
                setGridHeight();
            } else {
                ll_show.setVisibility(View.GONE);
            }
        } else if (requestCode == 34) {
            // Code 34 removes the certificate at the confirmed position and refits the list
            // height.
            cersData.remove((int) extra);
            adapter.notifyDataSetChanged();
            UI.setListViewHeightBasedOnChildren(listView);
        }
    }

    @Override
    public void dateSet(View view, int year, int month, int dayOfMonth) {
        super.dateSet(view, year, month, dayOfMonth);
        switch (view.getId()) {
            case R.id.year:
                TextView y = (TextView) view.findViewById(R.id.year);
                y.setText(String.valueOf(year));
                break;
            case R.id.month:
                TextView m = (TextView) view.findViewById(R.id.month);
                // The picker month is zero-based, so 0 is shown as "1".
                m.setText(String.valueOf(month + 1));
                break;
        }
    }

    /**
     * 删除证书
     */
    public void removeCertificate(int position) {
        UI.showDialog(this, getString(R.string.prompt), getString(R.string.sure_delete), true, 34, position, 0);
    }

    /**
     * 修改证书
     */
    public void changeCertificate(int position) {
        // Remembers the position so that the 1002 result replaces this row.
        changeCersId = position;
        MyRow cer = cersData.get(position);
        Bundle b = new Bundle();
        // Passes the current certificate row under "row", the same key that onActivityResult reads
        // back.
        b.putSerializable("row", cer);
        Intent i = new Intent(this, EditCersActivity.class);
        i.putExtra("isChange", true);
        i.putExtra("isTalent", false);
        i.putExtras(b);
        startActivityForResult(i, 1002);
    }

    /**
     * 长按证书项，删除证书
     */
    public void ItemLongClick(int position) {
        removeCertificate(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            MyRow r = U.getRow(intent.getExtras(), "row");
            // An empty returned row is ignored, and no certificate is added.
            if (r.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                cersData.add(r);
                adapter.notifyDataSetChanged();
                UI.setListViewHeightBasedOnChildren(listView);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            MyRow after = U.getRow(intent.getExtras(), "row");
            // Overwrites the row at the remembered position in place.
            cersData.set(changeCersId, after);
            adapter.notifyDataSetChanged();
        }
    }

}
