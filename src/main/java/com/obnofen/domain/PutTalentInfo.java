package com.obnofen.domain;

/**
 * One resume sent to one job (PostSendResume): the sending record (ID), the resume, the job, its
 * shop, whether it was sent before, and the member who sends it.
 */
public class PutTalentInfo extends SoapData {

	private static final long serialVersionUID = 1L;

	public String ID;
	public String ResumeID;
	public String RecruitmentID;
	public String ShopID;
	public boolean IsSend;
	public String SendBy;
}
