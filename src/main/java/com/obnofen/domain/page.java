/*
 * SOAP paging record with page index, page size and sort direction.
 */
package com.obnofen.domain;

public class page extends SoapData{
    private static final long serialVersionUID = 1L;
    private int PageIndex = 0;
    private int PageSize = 0;
    private boolean IsAsc = false;
}
