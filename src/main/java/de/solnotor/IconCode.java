/*
 * Describes one glyph: its character and the font family that draws it.
 */
package de.solnotor;

public interface IconCode {

	char getIconCode();

	String getFontFamily();

}
