package com.obdelio.fo.converter;

import com.bigfoot.bugar.image.PNGEncoder;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 PNG converter using Sun's AWT/Java2D.
*/
public class AwtGraphicConverter extends GraphicConverter
{
	private final static String [] inputFormats = {
	"image/gif", "image/jpeg", "image/png" };
	
	private final static String [] outputFormats = {
	"image/png" };
	
	/// Empty public constructor.
	public AwtGraphicConverter()
	{
	}
	
	/**
	 Returns supported input image formats.
	 @return Input formats as MIME content types. 
	*/
	public String [] inputFormats()
	{
		return inputFormats;
	}
	
	/**
	 Returns supported output image formats.
	 Always returns {"image/png"}.
	 @return Output formats as MIME content types. 
	*/
	public String [] outputFormats()
	{
		return outputFormats;
	}
	
	/**
	 Converts an image to PNG format using Sun's AWT/Java2D.
	*/
	public void convert(Graphic input, Graphic output,
		GraphicScaling scaling)
        throws Exception
	{
		AwtImageLoader loader = new AwtImageLoader();
		// Throws if the image does not finish loading within the loader's timeout.
		Image image = loader.load(input.source);
		
		// With no scaling the image is written at its own size, and output.width and output.height
		// are left unchanged.
		if (scaling != null) {
			int iw = loader.getWidth(image);
			int ih = loader.getHeight(image);
			
			output.width = scaling.dstWidth(iw, ih);
			output.height = scaling.dstHeight(iw, ih);
			
			// Scaling uses the dimensions just stored in output, so the PNG matches the size
			// reported back to the caller.
			image = image.getScaledInstance(
				output.width, output.height,
				Image.SCALE_DEFAULT);
		}
		
		BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(output.source));
		try {
			PNGEncoder encoder = new PNGEncoder(image, o);
			encoder.encodeImage();
		} finally {
			o.close();
		}
	}
}
