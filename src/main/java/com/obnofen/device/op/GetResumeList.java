/*
 * Maps a ResumeCriteria from args[0] onto seven GetResumeList parameters and sends them through
 * operateHttp.
 */
package com.obnofen.device.op;

import android.content.Context;

import com.obnofen.domain.Result;
import com.obnofen.domain.ResumeCriteria;
import com.obnofen.util.MyRow;

/**
 * 获取求职列表
 */
public class GetResumeList extends OPBase {

	public GetResumeList(Context c) {
		super(c);
	}

	/**
	 * 在求职大厅搜索简历
	 * 
	 * city：所在城市 tittle：标题查询 pageSize：每页条数 recruitmenType：招聘类型 pageIndex：当前页码
	 * expectedPosition：期望从事岗位 workState：在职状态
	 */
	@Override
	public Result execute(Object... args) throws Exception {
		ResumeCriteria c = (ResumeCriteria) args[0];
		MyRow r = new MyRow();
		r.put("city", c.city);
		// As in the recruit search, c.title travels under the key tittle.
		r.put("tittle", c.title);
		r.put("pageSize", c.PageSize);
		r.put("recruitmenType", c.recruitmenType);
		r.put("pageIndex", c.PageIndex);
		// expectedPosition and workState take the place of the welfare, salary and jobCategory
		// fields that the recruit search sends.
		r.put("expectedPosition", c.expectedPosition);
		r.put("workState", c.workState);
		return operateHttp(0,"GetResumeList", r);
	}

}
