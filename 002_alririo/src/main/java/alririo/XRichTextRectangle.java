package alririo;

import java.awt.Rectangle;

/**
 * The area that one hyperlinked string of a rich text canvas covers, with that string's number.
 */
public class XRichTextRectangle {
	public Rectangle rect;
	public int stringNumber;

	public XRichTextRectangle(int x, int y, int width, int height, int stringNumber) {
		rect = new Rectangle(x, y, width, height);
		this.stringNumber = stringNumber;
	}
}
