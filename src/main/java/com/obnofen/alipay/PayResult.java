package com.obnofen.alipay;

/**
 * The answer of an Alipay payment, parsed from the SDK's result text, which holds pairs like
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" is paid, "8000" waits for
 * confirmation, anything else failed. A missing pair gives "".
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		resultStatus = value(rawResult, "resultStatus");
		result = value(rawResult, "result");
		memo = value(rawResult, "memo");
	}

	/**
	 * The text between the braces of key={...}: up to the next "};", or the last "}".
	 */
	private static String value(String raw, String key) {
		if (raw == null)
			return "";
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0)
			return "";
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0)
			end = raw.lastIndexOf('}');
		if (end < start)
			return "";
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
