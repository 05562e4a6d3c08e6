import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in plain lcdui fonts: white, or yellow in highlightFont, so that it shows on every
 * screen's background. Anchor 20 centres the text on x, as BitmapTextRenderer does, 21 ends it at
 * x, and any other value starts it at x. Like BitmapTextRenderer, it sets its own clip, so a
 * narrow clip left by the caller does not hide the text. init must run before any drawing.
 */
final class TextRenderer {
	static Font menuFont;
	static Font bodyFont;
	static Font softKeyFont;
	static Font highlightFont;
	static Font normalFont;

	static void init() {
		bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		normalFont = bodyFont;
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		softKeyFont = menuFont;
		highlightFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	/**
	 * The int after the anchor is not used; every caller passes 0. The caller's colour is kept.
	 */
	static void drawString(Graphics g, String s, int x, int y, int anchor, int unused, Font font) {
		int color = g.getColor();
		g.setClip(0, 0, 176, 208);
		g.setFont(font);
		g.setColor(font == highlightFont ? 0xFFFF00 : 0xFFFFFF);
		g.drawString(s, x, y, Graphics.TOP | (anchor == 20 ? Graphics.HCENTER : anchor == 21 ? Graphics.RIGHT : Graphics.LEFT));
		g.setColor(color);
	}
}
