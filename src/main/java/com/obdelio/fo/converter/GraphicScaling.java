package com.obdelio.fo.converter;

/**
 The wanted size of a graphic. A width or height that is not positive
 is not given: it follows from the other one, keeping the aspect ratio,
 or stays the image's own when neither is given.
*/
public class GraphicScaling
{
	public final int width;
	public final int height;

	public GraphicScaling(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 Returns the width for an image of iw by ih pixels.
	*/
	public int dstWidth(int iw, int ih)
	{
		if (width > 0) {
			return width;
		}
		if (height > 0) {
			return Math.max(1, (int) Math.round((double) iw * height / ih));
		}
		return iw;
	}

	/**
	 Returns the height for an image of iw by ih pixels.
	*/
	public int dstHeight(int iw, int ih)
	{
		if (height > 0) {
			return height;
		}
		if (width > 0) {
			return Math.max(1, (int) Math.round((double) ih * width / iw));
		}
		return ih;
	}
}
