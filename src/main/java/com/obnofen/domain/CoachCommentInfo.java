package com.obnofen.domain;

/**
 * A member's comment on a coach (PostAddCoachComment): the stars as whole-number text (total,
 * attitude, communication, service), the shop, the coach, the member and the text.
 */
public class CoachCommentInfo extends SoapData {

	private static final long serialVersionUID = 1L;

	public String shopID;
	public String coachID;
	public String userID;
	public String totalStar;
	public String attStar;
	public String comStar;
	public String serStar;
	public String content;
}
