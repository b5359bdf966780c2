package com.obdelio.fo.converter;

/**
 A graphic: its source (a path or URL) and its size in pixels.
*/
public class Graphic
{
	public String source;
	public int width;
	public int height;

	public Graphic(String source)
	{
		this.source = source;
	}
}
