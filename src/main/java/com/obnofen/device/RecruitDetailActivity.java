/*
 * Shows one job posting from the row in the intent extras under "Row". Its ID drives
 * GetRecruitmentDetails, and for a logged-in member GetMyResumeList loads the resumes that can be
 * sent. Results arrive in onPostExecute, which fills the fields, the favourite star and the
 * talents array of resume titles. Favourite and send taps pass the login check and continue in
 * logined with codes 110 and 112. listSelected then either sends the chosen resume or opens
 * AddTalentActivity, and the return from that screen (request 123) reloads everything.
 */
package com.obnofen.device;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnofen.device.op.GetMyResumeList;
import com.obnofen.device.op.GetRecruitmentDetails;
import com.obnofen.device.op.PostCancelCollect;
import com.obnofen.device.op.PostRecruitment;
import com.obnofen.device.op.PostSendResume;
import com.obnofen.domain.BC;
import com.obnofen.domain.Criteria;
import com.obnofen.domain.PutTalentInfo;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyAsyncTask;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

// 招聘详情
public class RecruitDetailActivity extends BaseActivity {

    /**
     * Full posting details from the last successful load. It is null until then, and the club, map
     * and favourite taps check it first.
     */
    private MyRow row;
    private Criteria c;
    private MyRow r;
    /**
     * Resume titles for the picker plus a trailing slot for the add-resume entry. It starts empty
     * rather than null so the handler can test its length before any load.
     */
    private String[] talents;
    /**
     * Resume rows that match talents index for index, so any picker position before the last one
     * picks talentsDa.get(position).
     */
    private MyData talentsDa;
    /**
     * Favourite checkbox. logined(110) treats its checked state as the state the member wants.
     */
    private CheckBox collect;
    /**
     * Set only by the send flow so that the next resume-list result opens the picker; every
     * resume-list result, success or failure, clears it.
     */
    private boolean showTalents;

    /**
     * Runs on the main thread. Message 1, sent once the resume list arrives, opens the resume
     * picker. The last slot of talents is reserved for "+新增简历": the resume list allocates
     * size + 1, and with no resumes a one-entry array is built. For example, two resumes A and B give [A, B, "+新增简历"].
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (talents.length > 0) {
                    talents[talents.length - 1] = "+新增简历";
                } else {
                    talents = new String[1];
                    talents[0] = "+新增简历";
                }
                // The picker is anchored to the send button, so listSelected recognises the choice
                // by R.id.put_talent.
                showListDialog(findViewById(R.id.put_talent),
                        R.string.choice_talent, talents, null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_detail);
        findViewById(R.id.share).setVisibility(View.INVISIBLE);
        collect = (CheckBox) findViewById(R.id.collect);
        // The star shows as not favourite until the details say otherwise.
        setIsCollect(false);
        ((TextView) findViewById(R.id.see_info)).getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findViewById(R.id.see_info)).getPaint()
                .setAntiAlias(true);
        talents = new String[0];
        Bundle b = getIntent().getExtras();
        // Only the ID of this intent row is used, as the key for the detail request.
        r = U.getRow(b, "Row");
        c = new Criteria();
        refreshData();
    }

    /**
     * Keeps the star image and the checked state in step. The failure branch of each favourite
     * request calls it with the opposite value to undo the change.
     */
    public void setIsCollect(boolean isCollect) {
        if (isCollect) {
            collect.setBackgroundResource(R.drawable.big_ratingbar_gold);
            collect.setChecked(true);
        } else {
            collect.setBackgroundResource(R.drawable.big_ratingbar_white);
            collect.setChecked(false);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        MyAsyncTask task = new MyAsyncTask(this,
                GetRecruitmentDetails.class);
        task.run(r.getInt("ID"));// 查询详情
        // 判定是否登录用户
        if (((MyBiz) biz).isLogin()) {
            MyAsyncTask task2 = new MyAsyncTask(this,
                    GetMyResumeList.class);
            task2.run(c);// 查询可投递简历列表
        }
    }

    private void initView(MyRow row) {
        if (row.getBoolean("IsCollect")) {
            setIsCollect(true);
        } else {
            setIsCollect(false);
        }
        
        setHeaderTitle(row.getString("Tittle"));
        setEText(R.id.name, row.getString("Tittle"));
        // CreateDate is cut into characters 0–9 and 11–15, so a value shaped yyyy-MM-ddTHH:mm:ss
        // shows as yyyy-MM-dd HH:mm. The value needs at least 16 characters.
        setEText(R.id.launch_date, row.getString("CreateDate").substring(0, 10)
                + " " + row.getString("CreateDate").substring(11, 16));
        // Counts and salary get unit suffixes: 次 (times), /月 (per month) and 人 (people).
        setEText(R.id.scan_num, row.getInt("BrowseNum") + "次");
        setEText(R.id.month_money, row.getString("Salary") + "/月");
        setEText(R.id.club_name, row.getString("ShopName"));
        setEText(R.id.where_work, row.getString("City")
                + row.getString("Address"));
        setEText(R.id.recruit_num, row.getInt("Numbers") + "人");
        setEText(R.id.need_degree, row.getString("Degree"));
        setEText(R.id.need_experiece, row.getString("Experience"));
        // Each welfare name ends with a newline, so items A and B give "A\nB\n" with a trailing
        // line break.
        MyData welfInfos = (MyData) row.get("WelfareInfo");
        String wels = "";
        for (MyRow ro : welfInfos) {
            wels +=  ro.getString("Name") + "\n";
        }
        setEText(R.id.welfare, wels);
        setEText(R.id.work_disc, row.getString("JobDescribe"));
        setEText(R.id.work_address, row.getString("Address"));
        setEText(R.id.call_men, row.getString("Contact"));
        setEText(R.id.call_num, row.getString("Phone"));
        setEText(R.id.email, row.getString("Email"));
    }

    @Override
    public void onPostExecute(Class<?> op, Result result) {
        super.onPostExecute(op, result);
        if (op == GetRecruitmentDetails.class) {// 查询详情
            if (result.code == RT.SUCCESS) {
                row = (MyRow) result.obj;
                if (row != null) {
                    initView(row);
                }
            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == GetMyResumeList.class) {// 个人简历列表
            if (result.code == RT.SUCCESS) {
                talentsDa = (MyData) result.obj;
                // An empty resume list leaves only the "+新增简历" entry.
                if (talentsDa.size() > 0) {
                    // One slot more than the number of resumes is allocated. The last slot stays
                    // null here and is only filled by the handler.
                    talents = new String[talentsDa.size() + 1];
                    for (int i = 0; i < talentsDa.size(); i++) {
                        talents[i] = talentsDa.get(i).getString("Tittle");
                    }
                } else {
                    talents = new String[0];
                }
                // Only the send flow sets showTalents, so the list load started by refreshData
                // updates talents without opening the picker.
                if (showTalents) {
                    handler.sendEmptyMessage(1);
                }
            } else {
                UI.showToast(this, result.msg);
            }
            showTalents = false;
        } else if (op == PostSendResume.class) {// 投递简历
            if (result.code == RT.SUCCESS) {
                // On success, result.obj is a Boolean saying whether the resume went out; false
                // shows the server message instead.
                boolean isput = (Boolean) result.obj;
                if (isput) {
                    UI.showToast(this, "投递成功!");
                } else {
                    UI.showToast(this, result.msg);
                }

            } else {
                UI.showToast(this, result.msg);
            }
        } else if (op == PostCancelCollect.class) {// 取消收藏
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, R.string.cancel_collect_succ);
                setIsCollect(false);
            } else {
                UI.showToast(this, result.msg);
                setIsCollect(true);
            }
        } else if (op == PostRecruitment.class) {// 收藏
            if (result.code == RT.SUCCESS) {
                UI.showToast(this, R.string.collect_succ);
                setIsCollect(true);
            } else {
                UI.showToast(this, result.msg);
                setIsCollect(false);
            }
        }
    }

    public void doWork(View view) {
        // Click dispatch by view id. Send and favourite only request a login check, and their work
        // continues in logined with codes 112 and 110.
        switch (view.getId()) {
            case R.id.see_club_detail:// 俱乐部详情
                if (row == null)
                    break;
                Intent i = new Intent(this, TrainClubDetailActivity.class);
                MyRow ro = new MyRow();
                // The club screen gets a new row that holds only ID, set from the posting's
                // ShopId.
                ro.put("ID", row.getInt("ShopId"));
                Bundle bb = new Bundle();
                bb.putSerializable("Row", ro);
                i.putExtras(bb);
                startActivity(i);
                break;
            case R.id.put_talent:// 投递
                biz.checkLogin(112);
                break;
            case R.id.collect:// 收藏
                biz.checkLogin(110);
                break;
            case R.id.work_address_layout:// 工作地点
                if (row == null)
                    break;
                Intent intent = new Intent(this, MapActivity.class);
                Bundle b = new Bundle();
                // ShopName is written into Name on the detail row itself before the row is passed
                // under "row".
                row.put("Name", row.getString("ShopName"));
                b.putSerializable("row", row);
                intent.putExtra("isPoint", false);
                intent.putExtra("isProduct", false);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.call_num_layout:// 打电话
            case R.id.call_phone:
                // Both the row and its phone icon dial the number currently shown in call_num.
                call(getEText(R.id.call_num));
                break;
            default:
                break;
        }

    }

    @Override
    public void logined(int type) {
        super.logined(type);
        if (type == 110) {
            boolean iscollet = ((CheckBox) findViewById(R.id.collect))
                    .isChecked();
            if (row == null) {
                // Before the details have loaded, the tap is undone by flipping the star back.
                setIsCollect(!iscollet);
            } else if (iscollet) {
                MyAsyncTask task = new MyAsyncTask(this, PostRecruitment.class,
                        true);
                // Adding sends the posting ID and title; removing sends the ID with the fixed
                // value 9.
                task.run(row.getInt("ID"),
                        row.getString("Tittle"));
            } else {// 取消收藏
                MyAsyncTask task = new MyAsyncTask(this,
                        PostCancelCollect.class, true);
                task.run(row.getInt("ID"), 9);
            }
        } else if (type == 112) {
            MyAsyncTask task2 = new MyAsyncTask(this,
                    GetMyResumeList.class);
            task2.run(c);// 查询可投递简历列表
            // The resume list is requested again, and the picker opens through handler message 1
            // once the list has arrived.
            showTalents = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            refreshData();
        }
    }

    @Override
    public void listSelected(View view, int position) {
        super.listSelected(view, position);
        switch (view.getId()) {
            case R.id.put_talent:// 投递

                // 跳到新增简历的界面
                if (position == (talents.length - 1)) {
                    Intent i = new Intent(this, AddTalentActivity.class);
                    i.putExtra("From", "");
                    startActivityForResult(i, 123);
                } else {
                    // Builds one PutTalentInfo from the posting row, the chosen resume and the
                    // session member. It is turned into a row and sent as a one-row MyData to
                    // PostSendResume.
                    PutTalentInfo info = new PutTalentInfo();
                    MyData das = new MyData();
                    // Ids are sent as strings, made by appending "" to the int values.
                    info.ID = row.getInt("RASId") + "";
                    info.ResumeID = talentsDa.get(position).getInt("ID")
                            + "";// 简历ID
                    info.RecruitmentID = row.getInt("ID") + "";// 招聘ID
                    info.ShopID = row.getInt("ShopId") + "";// 门店ID
                    info.IsSend = row.getBoolean("IsSend");
                    info.SendBy = BC.session.m.ID;// 发送人ID
                    das.add(U.toRow(info));
                    MyAsyncTask task = new MyAsyncTask(this,
                            PostSendResume.class);
                    task.run(das);
                }
                break;

            default:
                break;
        }
    }
}
