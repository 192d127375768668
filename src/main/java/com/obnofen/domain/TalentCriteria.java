/*
 * Talent search filters on city, degree, experience, work state, job style and salary.
 */
package com.obnofen.domain;

public class TalentCriteria extends Criteria {

    private static final long serialVersionUID = 1L;
    public String city;
    public String degree;
    public String jobExperice;
    public String workState;
    public String jobStyle;
    public String salary;
    /**
     * Copied from BC.session.m.ID when the object is built.
     */
    public String memberID = BC.session.m.ID;

}
