/*
 * SOAP record for one talent profile: visibility flag, personal and contact details, expected
 * position and salary, and work history.
 */
package com.obnofen.domain;

public class TalentInfo extends SoapData{

    private static final long serialVersionUID = 1L;
    /**
     * Only id and headPhoto start as empty strings; the other string fields start as null.
     */
    public String id = "";

    public boolean isOpen;
    public String workState;
    public String city;
    public String expectedPosition;
    public String selfEvaluate;
    public String salary;
    public String memberID;
    public String birthday;
    public String sex;
    public String experience;
    public String recruitmenType;
    public String degree;
    public String name;
    public String email;
    public String headPhoto = "";
    public String phone;
    public String workExperience;
    public String operationUser;
}
