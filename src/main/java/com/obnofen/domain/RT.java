package com.obnofen.domain;

/**
 * Result codes of the server's answers.
 */
public class RT {
	public static final int SUCCESS = 1;
}
