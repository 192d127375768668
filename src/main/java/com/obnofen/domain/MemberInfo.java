package com.obnofen.domain;

import java.io.Serializable;

/**
 * The signed-in member as the server's login answers it (field names are its keys). Sex is "M"
 * or "F"; IsCoach is "true" or "false".
 */
public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ID;
	public String LoginName;
	public String NickName;
	public String RealName;
	public String Sex;
	public String Birthday;
	public String Email;
	public String MobileNO;
	public String HeadPortrait;
	public String IsCoach;
}
