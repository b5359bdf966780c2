package com.obdelio.fo.converter;

/**
 Converts a graphic from one of its input formats to one of its
 output formats.
*/
public abstract class GraphicConverter
{
	/**
	 Returns supported input image formats.
	 @return Input formats as MIME content types.
	*/
	public abstract String [] inputFormats();

	/**
	 Returns supported output image formats.
	 @return Output formats as MIME content types.
	*/
	public abstract String [] outputFormats();

	/**
	 Converts input to output.
	 @param input the graphic to read.
	 @param output the graphic to write; receives the written size
	 when scaling is given.
	 @param scaling the wanted size, or null to keep the input's size.
	*/
	public abstract void convert(Graphic input, Graphic output,
		GraphicScaling scaling)
        throws Exception;
}
