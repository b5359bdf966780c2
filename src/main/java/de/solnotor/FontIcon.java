/*
 * Pairs a font family name with a stream of that font's file.
 */
package de.solnotor;

import java.io.InputStream;

interface FontIcon {

	String getFontFamily();

	InputStream getFontInputStream();

}
