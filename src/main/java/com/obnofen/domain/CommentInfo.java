package com.obnofen.domain;

/**
 * A member's comment on a club (PostShopComment): the scores as whole-number text ("" for a
 * reply), the shop, the member and the text.
 */
public class CommentInfo extends SoapData {

	private static final long serialVersionUID = 1L;

	public String allScore;
	public String environmentScore;
	public String facilityScore;
	public String serverScore;
	public String shopId;
	public String memberID;
	public String content;
}
