/*
 * Search criteria for a shop list: sort order, city and type filter.
 */
package com.obnofen.domain;

public class ShopListCriteria extends Criteria {

    private static final long serialVersionUID = 1L;

    public int sortType;
    public int CityID;
    public String typeID;

}
