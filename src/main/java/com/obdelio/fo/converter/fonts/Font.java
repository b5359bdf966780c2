package com.obdelio.fo.converter.fonts;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 A font of a family and a size in points, measured with java.awt.
*/
public class Font
{
	private static final FontRenderContext RENDER_CONTEXT =
		new FontRenderContext(null, true, true);

	public final String family;
	public final double size;

	private final java.awt.Font awtFont;

	public Font(String family, double size)
	{
		this.family = family;
		this.size = size;
		this.awtFont = new java.awt.Font(family, java.awt.Font.PLAIN, 1)
			.deriveFont((float) size);
	}

	/**
	 Returns the width and height of text set in this font, in twips
	 (twentieths of a point).
	*/
	public Dimension textExtents(String text)
	{
		Rectangle2D bounds = awtFont.getStringBounds(text, RENDER_CONTEXT);
		return new Dimension((int) Math.round(bounds.getWidth() * 20),
			(int) Math.round(bounds.getHeight() * 20));
	}
}
