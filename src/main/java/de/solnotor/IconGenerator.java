package de.solnotor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 *
 *
 * Generate a Swing icon for a specific font icon, e.g.
 * <code>
 * var fontIcon = Icons.BELL;
 * var iconWidth = 16;
 * var iconHeight = 20;
 * var fontColor = Color.BLACK;
 * var icon = new IconGenerator().generateIcon(fontIcon, iconWidth, iconHeight, fontColor);
 * label.setIcon(icon);
 * </code>
 *
 * @see #generateIcon(IconCode, int, int, Color)
 * @see #generateImage(IconCode, int, int, Color)
 * @see Icons
 */
public class IconGenerator {

	private final List<FontIcon> fontIcons;

	public IconGenerator() {
		// Only the light font is registered, so an IconCode naming any other family fails in
		// generateFont.
		fontIcons = Collections.singletonList(new FontAwesomeLight());
	}

	/**
	 * Generates a image for given fontIcon with iconWidth and iconHeight.
	 * The iconHeight will be used as font size too
	 *
	 * @param fontIcon
	 *            Icon from font
	 * @param iconWidth
	 *            Desired width of Icon
	 * @param iconHeight
	 *            Desired height of Icon
	 * @param iconColor
	 *            Desired color of Icon
	 * @return Icon with desired values
	 * @see #generateImage(IconCode, int, int, Color)
	 * @throws UnsupportedFontIconException
	 *             Exception called if FontIcon can'T be loaded or FontIcon not supported
	 */
	public Icon generateIcon(IconCode fontIcon, int iconWidth, int iconHeight, Color iconColor)
			throws UnsupportedFontIconException {
		// The ImageIcon wraps the rendered image as is, so it has exactly iconWidth by iconHeight
		// pixels.
		var image = generateImage(fontIcon, iconWidth, iconHeight, iconColor);
		return new ImageIcon(image);
	}

	/**
	 * Generates a image for given fontIcon with iconWidth and iconHeight.
	 * The fontSize will determine the size of the font
	 *
	 * @param fontIcon
	 *            Icon from font
	 * @param iconWidth
	 *            Desired width of Icon
	 * @param iconHeight
	 *            Desired height of Icon
	 * @param iconColor
	 *            Desired color of Icon
	 * @return Icon with desired values
	 * @see #generateImage(IconCode, int, int, Color)
	 * @throws UnsupportedFontIconException
	 *             Exception called if FontIcon can'T be loaded or FontIcon not supported
	 */
	public Icon generateIcon(IconCode fontIcon, int iconWidth, int iconHeight, int fontSize, Color iconColor)
			throws UnsupportedFontIconException {
		var image = generateImage(fontIcon, iconWidth, iconHeight, fontSize, iconColor);
		return new ImageIcon(image);
	}

	/**
	 * Generates a image for given fontIcon with iconWidth and iconHeight.
	 * The iconHeight will be used as fontSize
	 *
	 * @param fontIcon
	 *            Icon from font
	 * @param iconWidth
	 *            Desired width of Icon
	 * @param iconHeight
	 *            Desired height of Icon
	 * @param iconColor
	 *            Desired color of Icon
	 * @return Image with desired values
	 * @see #generateIcon(IconCode, int, int, Color)
	 * @throws UnsupportedFontIconException
	 *             Exception called if FontIcon can'T be loaded or FontIcon not supported
	 */
	public Image generateImage(IconCode fontIcon, int iconWidth, int iconHeight, Color iconColor)
			throws UnsupportedFontIconException {
		// The font size equals the icon height, so a 16x20 icon is drawn with a 20-point font.
		var fontSize = iconHeight;
		return generateImage(fontIcon, iconWidth, iconHeight, fontSize, iconColor);
	}

	/**
	 * Generates a image for given fontIcon with iconWidth and iconHeight.
	 * The fontSize will be used to determine the size of the Font
	 *
	 * @param fontIcon
	 *            Icon from font
	 * @param iconWidth
	 *            Desired width of Icon
	 * @param iconHeight
	 *            Desired height of Icon
	 * @param fontSize
	 *            Desired font size
	 * @param iconColor
	 *            Desired color of Icon
	 * @return Image with desired values
	 * @see #generateIcon(IconCode, int, int, Color)
	 * @throws UnsupportedFontIconException
	 *             Exception called if FontIcon can'T be loaded or FontIcon not supported
	 */
	public Image generateImage(IconCode fontIcon, int iconWidth, int iconHeight, int fontSize, Color iconColor)
			throws UnsupportedFontIconException {
		var font = generateFont(fontIcon, fontSize);

		// A glyph missing from the font would otherwise render as a blank or a replacement box
		// with no error.
		if (!font.canDisplay(fontIcon.getIconCode())) {
			throw new UnsupportedFontIconException(fontIcon);
		}

		var code = fontIcon.getIconCode();
		return generateImage(code, iconWidth, iconHeight, font, iconColor);
	}

	/**
	 * Width and height must be positive, because BufferedImage throws IllegalArgumentException for
	 * zero or negative sizes.
	 */
	private Image generateImage(char fontCode, int iconWidth, int iconHeight, Font font, Color iconColor) {
		var label = new JLabel(Character.toString(fontCode));
		label.setForeground(iconColor);
		label.setFont(font);
		// The label sits in no container, so it has no bounds until given a size here; without
		// them print would paint nothing.
		label.setSize(iconWidth, iconHeight);
		// ARGB keeps every pixel the non-opaque label leaves untouched fully transparent, so only
		// the glyph shows.
		var bufferedImage = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
		renderLabelOnImage(label, bufferedImage);

		return bufferedImage;
	}

	private void renderLabelOnImage(JLabel label, BufferedImage image) {
		var graphics2D = image.createGraphics();
		// The hints must be set before print, or the glyph edges are drawn aliased.
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		label.print(graphics2D);
		// Disposing releases only the graphics context; the pixels already drawn stay in the
		// image.
		graphics2D.dispose();
	}

	private Font generateFont(IconCode fontIcon, int fontSize) throws UnsupportedFontIconException {
		var fontFamily = fontIcon.getFontFamily();

		try {
			// This is a linear search for the first FontIcon with an equal family name; an empty
			// list or no match throws.
			Iterator<FontIcon> fontIconIterator = fontIcons.iterator();
			FontIcon iconFont;
			do {
				if (!fontIconIterator.hasNext()) {
					throw new UnsupportedFontIconException("Font not found: " + fontFamily);
				}

				iconFont = fontIconIterator.next();
			} while (!iconFont.getFontFamily().equals(fontFamily));
			// The font file is parsed again from its stream on every call; createFont leaves the
			// stream open, so it is closed here.
			try (var fontInputStream = iconFont.getFontInputStream()) {
				var font = Font.createFont(Font.TRUETYPE_FONT, fontInputStream);
				// createFont yields a 1-point font, so the requested size has to be derived here.
				return font.deriveFont(Font.PLAIN, fontSize);
			}
		} catch (Exception e) {
			throw new UnsupportedFontIconException("Unable to load font: " + fontFamily);
		}
	}
}
