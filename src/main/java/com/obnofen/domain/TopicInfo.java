/*
 * SOAP record for a forum topic. MemberID is copied from BC.session.m.ID on construction.
 */
package com.obnofen.domain;

public class TopicInfo extends SoapData {

    private static final long serialVersionUID = 1L;

    public String Content;
    public String Tittle;
    public String MemberID=BC.session.m.ID;
    public String BBSID;
    public String ID;
}
