package com.obnofen.domain;

/**
 * One measurement of a health file (PostUpdateteHealthFileDetail): the file id, the date and the
 * measured values as typed ("" when not measured). Field names are the server's keys.
 */
public class HealthFile extends SoapData {

	private static final long serialVersionUID = 1L;

	public String id;
	public String measureTime;
	public String height;
	public String weight;
	public String bloodPressureTall;
	public String bloodPressure;
	public String bloodGlucose;
	public String trioxypurine;
	public String bmi;
	public String Bloodfat;
	public String Chest;
	public String Waistline;
	public String Hipline;
}
