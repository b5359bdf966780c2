/*
 * Wraps any icon character so that it is drawn with the FontAwesomeLight family.
 */
package de.solnotor;

public class FontAwesomeIcon implements IconCode {

	private final char iconCode;

	public FontAwesomeIcon(char iconCode) {
		this.iconCode = iconCode;
	}

	@Override
	public char getIconCode() {
		return iconCode;
	}

	@Override
	public String getFontFamily() {
		return "FontAwesomeLight";
	}
}
