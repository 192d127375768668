/*
 * Turns a ResumeCriteria from args[0] into a GetRecruitList query of eight fields and sends it
 * through operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.domain.ResumeCriteria;
import com.obnofen.util.MyRow;

/**
 * 查找招聘列表
 */
public class GetRecruitList extends OPBase {

	public GetRecruitList(Context c) {
		super(c);
	}

	/**
	 * 在招聘大厅搜索帖子
	 * 
	 * city：所在城市 welfare：福利待遇 tittle：标题查询 salary：薪资
	 * pageSize：每页条数 recruitmenType：招聘类型 pageIndex：当前页码 jobCategory：职位类别
	 */
	@Override
	public Result execute(Object... args) throws Exception {
		// args[0] must be a ResumeCriteria; a null there throws NullPointerException at the first
		// field read.
		ResumeCriteria c = (ResumeCriteria) args[0];
		MyRow r = new MyRow();
		r.put("city", c.city);
		r.put("welfare", c.welfare);
		// The key is spelled tittle while the field is title; the keys must stay as written, since
		// they are the parameter names the request sends.
		r.put("tittle", c.title);
		r.put("salary", c.salary);
		r.put("pageSize", c.PageSize);
		r.put("recruitmenType", c.recruitmenType);
		r.put("pageIndex", c.PageIndex);
		r.put("jobCategory", c.jobCategory);
		return operateHttp(0, "GetRecruitList", r);
	}

}
