package com.obnofen.domain;

/**
 * What one server call gives back: the code (RT.SUCCESS on success), the message and the data.
 */
public class Result {
	public int code;
	public String msg;
	public Object obj;
	/** A second piece of data some calls return beside obj. */
	public Object obj2;

	public Result() {
	}

	public Result(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "Result[code=" + code + ", msg=" + msg + ", obj=" + obj + "]";
	}
}
