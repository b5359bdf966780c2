/*
 * A checked exception raised when an icon's font cannot be loaded or cannot draw its character.
 */
package de.solnotor;

public class UnsupportedFontIconException extends Exception {

	public UnsupportedFontIconException(IconCode fontIcon) {
		this("Unsupported FontAwesome Icon - " + fontIcon.getIconCode());
	}

	public UnsupportedFontIconException(String message) {
		super(message);
	}
}
