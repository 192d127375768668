package com.obnofen.domain;

/**
 * A member's comment on bought goods (PostGoodsComment): the scores as whole-number text, the
 * order, the goods and the text. MemberID is taken from BC.session.m.ID when the object is
 * created, so a member must be signed in.
 */
public class ProductCommentInfo extends SoapData {

	private static final long serialVersionUID = 1L;

	public String allScore;
	public String environmentScore;
	public String facilityScore;
	public String serverScore;
	public String OrderID;
	public String GoodsID;
	public String Content;
	public String MemberID = BC.session.m.ID;
}
