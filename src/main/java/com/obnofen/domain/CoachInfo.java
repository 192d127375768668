package com.obnofen.domain;

/**
 * A coach application or edit (PostApplyCoach, PostEditCoach): the member, the shop, the coach's
 * details, the saved path of the head picture (selfImage) and of the personal pictures (imgs,
 * separated by commas).
 */
public class CoachInfo extends SoapData {

	private static final long serialVersionUID = 1L;

	public String memberID;
	public String shopID;
	public String name;
	public String sex;
	public String mobile;
	public String coachEmail;
	public String job;
	public String workYears;
	public String belongClub;
	public String specialskill;
	public String selfintroduction;
	public String selfImage;
	public String imgs;
}
