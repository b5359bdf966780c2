/*
 * Pairs the FontAwesomeLight family name with a stream of its OTF file from the classpath.
 */
package de.solnotor;

import java.io.InputStream;

public class FontAwesomeLight implements FontIcon {

	private static final String LIGHT_OTF = "de/solnotor/Font_Awesome_5_Pro_Light_300.otf";

	@Override
	public String getFontFamily() {
		return "FontAwesomeLight";
	}

	@Override
	public InputStream getFontInputStream() {
		// The class loader returns null if the resource is missing, and IconGenerator then reports
		// the font as unloadable.
		return FontAwesomeLight.class.getClassLoader().getResourceAsStream(LIGHT_OTF);
	}
}
