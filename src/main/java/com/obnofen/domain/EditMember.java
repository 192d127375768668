package com.obnofen.domain;

/**
 * The member's profile as loaded by GetMemberInfo and sent back by PostEditMember (field names
 * are the server's keys). ID names the member that is edited; Hobby holds hobby ids separated by
 * commas; HeadPortrait the saved path of a new head picture.
 */
public class EditMember extends SoapData {

	private static final long serialVersionUID = 1L;

	public String ID;
	public String NickName;
	public String Sex;
	public String City;
	public String Birthday;
	public String Email;
	public String MobileNO;
	public String Hobby;
	public String HeadPortrait;
}
