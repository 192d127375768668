package com.obnofen.domain;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.baidu.location.BDLocation;

/**
 * The app's settings and shared state: the server addresses (a setting, picked by
 * MyBiz.setServerType; the local machine by default), the number and date formats of the
 * screens, the device id and the last location fix.
 */
public class C {

	/**
	 * Base address of the server's calls, ending with "/".
	 */
	public static String baseUrl = "http://127.0.0.1:8080/";

	/**
	 * Prefix put before image paths; screens whose rows hold full image addresses set it to "".
	 */
	public static String baseImageUrl = "http://127.0.0.1:8080/";

	/**
	 * Amounts and distances: two decimals with grouping, e.g. 1,234.50.
	 */
	public static NumberFormat nf_a = new DecimalFormat("#,##0.00");

	/**
	 * Scores: one decimal, e.g. 4.5.
	 */
	public static NumberFormat nf_s = new DecimalFormat("0.0");

	public static SimpleDateFormat df_y = new SimpleDateFormat("yyyy", Locale.CHINA);
	public static SimpleDateFormat df_yM = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
	public static SimpleDateFormat df_yMd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	public static SimpleDateFormat df_Hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
	public static SimpleDateFormat df_yMdHm = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * This device's id, set at start.
	 */
	public static String udid;

	/**
	 * The last location fix, null until the first one.
	 */
	public static BDLocation location;

	/**
	 * Size at which the image grids fetch their pictures.
	 */
	public static ImageFetcher mImageFetcher = new ImageFetcher();

	/**
	 * Holds the size, in pixels, of the pictures the image grids show.
	 */
	public static class ImageFetcher {
		public int imageSize;

		public void setImageSize(int size) {
			imageSize = size;
		}
	}
}
