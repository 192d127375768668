package com.obnofen.util;

import java.util.ArrayList;

/**
 * A list of rows, as the server's lists arrive.
 */
public class MyData extends ArrayList<MyRow> {
	private static final long serialVersionUID = 1L;
}
