package com.obnofen.domain;

/**
 * Filters of the job and resume searches of the recruitment hall; each is a code, or null when
 * not filtered. title is sent under the key tittle.
 */
public class ResumeCriteria extends Criteria {

	private static final long serialVersionUID = 1L;

	public String city;
	public String title;
	public String welfare;
	public String salary;
	public String recruitmenType;
	public String jobCategory;
	public String expectedPosition;
	public String workState;
}
