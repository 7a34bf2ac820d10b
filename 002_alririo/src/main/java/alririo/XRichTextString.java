/*
 * Holds one run of text with its drawing style, as built from the bold, italic, underline,
 * fixed-width and link flags. Link runs get blue, other runs black.
 */
package alririo;

import java.awt.Color;
import java.awt.Font;

 class XRichTextString {

  public int style;
  public String text;
  public String fontName;
  public int fontSize;
  public boolean fixedWidth;
  public boolean hyperlink;
  public Color color;
  public boolean underlined;

  public XRichTextString(String text, boolean isBold, boolean isItalic, boolean isUnderlined, boolean isFixedWidth, boolean isHyperlink) {
    this.text = new String(text);
    style = Font.PLAIN;
    // Font.BOLD is 1 and Font.ITALIC is 2, so bold plus italic gives 3, which is BOLD|ITALIC.
    if (isBold)
      style++;
    if (isItalic)
      style += 2;
    if (isUnderlined)
        underlined = true;
    else
      underlined = false;
    if (isFixedWidth) {
      fixedWidth = true;
      // The Courier name set here is kept, because setFont only replaces the name of runs that are
      // not fixed-width.
      fontName = new String("Courier");
    }
    else
      fixedWidth = false;
    if (isHyperlink) {
        hyperlink = true;
        color = Color.blue;
    }
    else {
      hyperlink = false;
      color = Color.black;
    }
  }
  public void setFont(String fName, int fSize) {
    if (fixedWidth == false)
      fontName = fName;
    fontSize = fSize;
  }
}
