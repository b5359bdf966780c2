/*
 * A catalogue of ready-made glyphs, each pairing a character with a short name for its picture.
 * Every constant reports the FontAwesomeLight family, so IconGenerator loads that one font for all
 * of them.
 */
package de.solnotor;

public enum Icons implements IconCode {
	BARS('\uf0c9', "bars"),
	BELL('\uf0f3', "bell"),
	SEARCH('\uf002', "magnifying-glass"),

	NEW('\uf319', "file-plus"),
	NEW_SQUARE('\uf0fe', "square-plug"),
	FOLDER_OPEN('\uf07c', "folder-open"),
	SAVE('\uf0c7', "floppy-disk"),
	PUBLISH('\uf574', "file-up-arrow"),
	PRINT('\uf02f', "print"),

	UN_DO('\uf2ea', "rotate-left"),
	RE_DO('\uf2f9', "rotate-right"),
	CUT('\uf0c4', "scissors"),
	PASTE('\uf328', "clipboard"),
	COPY('\uf0c5', "copy"),

	REFRESH('\uf021', "arrows-rotate"),
	BACK('\uf32a', "square-chevron-left"),
	BACK_CIRCLE('\uf137', "circle-chevron-left"),
	FORWARD('\uf32b', "square-chevron-right"),
	FORWARD_CIRCLE('\uf138', "circle-chevron-right"),

	ZOOM_IN('\uf00e', "magnifying-glass-plus"),
	ZOOM_OUT('\uf010', "magnifying-glass-minus"),

	VALIDATE('\uf058', "circle-check"),
	HELP('\uf059', "circle-question"),

	EDIT('\uf31c', "file-pen"),
	EDIT_SQUARE('\uf044', "pen-square"),
	TRACE('\uf2ed', "trash-can"),

	USER('\uf007', "user"),
	USER_GROUP('\uf500', "user-friends"),
	USER_CROWN('\uf6a4', "user-crown");

	private final char iconCode;
	/**
	 * A short name for the picture, kept apart from the character used for drawing.
	 */
	private final String visualDescription;

	Icons(char iconCode, String visualDescription) {
		this.iconCode = iconCode;
		this.visualDescription = visualDescription;
	}

	@Override
	public char getIconCode() {
		return iconCode;
	}

	public String getVisualDescription() {
		return visualDescription;
	}

	@Override
	public String getFontFamily() {
		// This is fixed for every constant. It must match the family of a FontIcon that
		// IconGenerator holds, or generation throws UnsupportedFontIconException.
		return "FontAwesomeLight";
	}
}
