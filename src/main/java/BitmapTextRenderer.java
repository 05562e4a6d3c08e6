import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws upper-case text using the bitmap font strip in /MenuFont.png.
 */
public final class BitmapTextRenderer 
{
	private static int lineHeight;
	private static int scrollPos;
	private static Image fontImage;

	/**
	 * The three tables share index order: the character at position i uses glyphOffsets[i], its x
	 * position in the strip, and glyphWidths[i]. All three hold 41 entries and must change
	 * together.
	 */
	private static String glyphChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!'.?";
	private static int[] glyphOffsets = 
	{
		0,//A
		10,//B
		20,//C
		29,//D
		39,//E
		49,//F
		58,//G
		68,//H
		78,//I
		83,//J
		92,//K
		101,//L
		110,//M
		123,//N
		133,//O
		143,//P
		153,//Q
		163,//R
		173,//S
		183,//T
		192,//U
		202,//V
		212,//W
		225,//X
		236,//Y
		246,//Z
		257,//0
		269,//1
		273,//2
		284,//3
		296,//4
		307,//5
		317,//6
		329,//7
		339,//8
		350,//9
		362,//,
		368,//!
		373,//'
		379,//.
		384//?
	};

	private static int[] glyphWidths = 
	{
		10,//A
		10,//B
		9,//C
		10,//D
		10,//E
		9,//F
		10,//G
		10,//H
		5,//I
		9,//J
		9,//K
		9,//L
		13,//M
		10,//N
		10,//O
		10,//P
		10,//Q
		10,//R
		10,//S
		9,//T
		10,//U
		10,//V
		13,//W
	   	11,//X
		10,//Y
		10,//Z
		12,//0
		5,//1
		12,//2
		12,//3
		12,//4
		11,//5
		12,//6
		10,//7
		12,//8
		12,//9
		6,//,
		5,//!
		6,//'
		5,//.
		9//?
	};

	/**
	 * This instance constructor sets the static state that static drawText uses, so it must run
	 * before any drawing. Image load failures are ignored.
	 */
	public BitmapTextRenderer() 
	{
		lineHeight = 9;
		scrollPos = 0;
		try
		{
			fontImage = Image.createImage("/MenuFont.png");
			Image.createImage("/descrFont.png");
		}
		catch (Exception e) {}
	}

	/**
	 * Lower case is measured as upper case. Digits index from 26: '5' gives 26 + 53 - 48 = 31,
	 * width 11. Letters index by code minus 65. Punctuation takes its glyph's width and every other
	 * character counts 5 pixels, as drawText advances.
	 */
	private static int measureText(String str) {
		int width = 0;
		char strGlyph;
		String strCopy = str.toUpperCase();
		for (int charPos = 0; charPos < strCopy.length(); charPos++) {
			if ((strGlyph = strCopy.charAt(charPos)) < 58 && strGlyph > 47) {
				int numPos = 26 + strGlyph - 48;
				width += glyphWidths[numPos];
			}
			else if (strGlyph >= 65 && strGlyph <= 90) {
				width += glyphWidths[strGlyph - 65];
			}
			else if (glyphChars.indexOf(strGlyph) != -1)
			  width += glyphWidths[glyphChars.indexOf(strGlyph)];
			else
			  width += 5;
		}
		return width;
	}

	public static void drawText(Graphics g, String str, int x, int y, int alignment) {
		// alignment 20 centres the text on x, 21 ends it at x
		if (alignment == 20) x -= measureText(str)/2;
		if (alignment == 21) x -= measureText(str);
		int strHeight = lineHeight;
		String strCopy = str.toUpperCase();
		for (int charPos = 0; charPos < strCopy.length(); charPos++) {
			char currChar;
			int charIndex;
			// Characters not in glyphChars, such as space, draw nothing and advance 5 pixels.
			if ((charIndex = glyphChars.indexOf(currChar = strCopy.charAt(charPos))) != -1) {
				// Clipping to one glyph and drawing the whole strip shifted left by that glyph's
				// offset shows only that glyph. For 'B' the strip is drawn at x - 10 with a
				// 10-pixel-wide clip.
				g.setClip(x, y, glyphWidths[charIndex], strHeight);
				g.drawImage(fontImage, x - glyphOffsets[charIndex], y, Graphics.LEFT | Graphics.TOP);
				x += glyphWidths[charIndex];
			}
			else
			  x += 5;
		}
		// Resets the clip to a fixed 176x208 area so that later drawing is not limited to the last
		// glyph.
		g.setClip(0, 0, 176, 208);
	}
}
