package com.obnofen.domain;

import java.io.Serializable;

/**
 * How the image screens show a list of image rows: the prefix put before each picture value, the
 * columns of the large and small pictures, the caption (a format filled from the caption
 * columns), whether the caption shows and whether a tap on the image closes the screen.
 */
public class ImageDispProp implements Serializable {

	private static final long serialVersionUID = 1L;

	public String baseImageUrl = "";
	public String largePicCol;
	public String smallPicCol;
	public String captionFormat = "%s";
	public String captionCols = "";
	public boolean showName;
	public boolean closeOnClickImage;
}
