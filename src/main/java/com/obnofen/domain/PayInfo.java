package com.obnofen.domain;

import java.io.Serializable;

/**
 * The order being paid: its id, name and total amount (as text), and ordertype, the chosen way of
 * payment that PostPayment sends as payType.
 */
public class PayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String orderid;
	public String ordername;
	public String totalamount;
	public int ordertype;
}
