/*
 * A package-private counterpart to the light font that pairs the FontAwesomeRegular family name
 * with a classpath stream of its OTF file.
 */
package de.solnotor;

import java.io.InputStream;

class FontAwesomeRegular implements FontIcon {

	private static final String REGULAR_OTF = "de/solnotor/Font_Awesome_5_Pro_Regular_400.otf";

	@Override
	public String getFontFamily() {
		return "FontAwesomeRegular";
	}

	@Override
	public InputStream getFontInputStream() {
		return FontAwesomeRegular.class.getClassLoader().getResourceAsStream(REGULAR_OTF);
	}
}
