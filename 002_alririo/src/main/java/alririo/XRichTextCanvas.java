/*
 * Lays out and paints the styled text runs of an XRichTextElement and turns clicks on linked runs
 * into hyperlink calls. addString queues one XRichTextString per child element. calcSize and paint
 * share the same word-wrap rule against parentElement.textWidth(). paint also records a rectangle
 * for each line segment of a hyperlinked run, and handleEvent hit-tests those rectangles to pass
 * the run's index to processHyperlink. setFonts runs once, on the first calcSize or paint, and
 * styles only the strings present at that moment, so strings should be added before then.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class XRichTextCanvas extends Canvas {
  /**
   * One entry per addString call, in call order; the index of an entry is the link number passed
   * to processHyperlink.
   */
  private Vector textStrings;
  /**
   * Hit areas built by paint; they are rebuilt on every paint, so they match the last painted
   * layout.
   */
  private Vector rectangles;
  private int minWidth = 300;
  private int minHeight = 40;
  private int fontSize;
  private String fontName;
  private XRichTextElement parentElement;
  private boolean fontsAreSet = false;

  public XRichTextCanvas(XRichTextElement parent) {
    textStrings = new Vector(3,3);
    rectangles = new Vector(3,3);
    parentElement = parent;
  }


 /**
  * Method: handleEvent
  * Purpose: mouse clicks on hyperlinked text will cause the hyperlink to be processed
  */

  public boolean handleEvent( Event e ) {
    if (e.id == Event.MOUSE_DOWN) {
      boolean rectangleNotFound = true;
      Enumeration en = rectangles.elements();
      while (en.hasMoreElements() && rectangleNotFound) {
        XRichTextRectangle currentRect = (XRichTextRectangle) en.nextElement();
        // The first rectangle containing the click wins and the loop stops, so overlapping areas
        // resolve in insertion order.
        if (currentRect.rect.inside(e.x, e.y)) {
            rectangleNotFound = false;
            // processHyperlink uses this index to look up childElements, which matches because
            // setCanvasStrings adds exactly one string per child.
            parentElement.processHyperlink(currentRect.stringNumber);
        }
      }
    }
    return super.handleEvent( e );
  }

/**
 * Method: preferredSize
 * Purpose: returns the width and height that this canvas wants to be
 */

  public Dimension preferredSize() {
    return calcSize();
  }

/**
 * Method: minimumSize
 * Purpose: returns the width and height that this canvas wants to be
 */

  public Dimension minimumSize()
  {
    return calcSize();
  }

 /**
  * Method: addString
  * Purpose: add a string to the canvas
  */

  public void addString(String text, boolean bold, boolean italic, boolean underlined, boolean fixedWidth, boolean hyperlink) {
    XRichTextString newRichText = new XRichTextString(text, bold, italic, underlined, fixedWidth, hyperlink);
    textStrings.addElement(newRichText);
  }

 /**
  * Method: clearStrings
  * Purpose: removes all the strings
  */

  public void clearStrings() {
    textStrings.removeAllElements();
  }


 /**
  * Method: setFonts
  * Purpose: sets the fonts of the strings to the parent's regular font
  */

  public void setFonts() {
    // The flag is set before the loop, so later calcSize and paint calls skip this method even if
    // more strings are added afterwards.
    fontsAreSet = true;
    fontName = new String(parentElement.fontName());
    fontSize = parentElement.fontSize();
    Enumeration e = textStrings.elements();
    while (e.hasMoreElements()) {
        XRichTextString nextString = (XRichTextString) e.nextElement();
        nextString.setFont(fontName, fontSize);
    }
  }

 /**
  * Method: calcSize
  * Purpose: calculates the minimum size that the canvas needs
  */

  public Dimension calcSize() {
    if (fontsAreSet == false)
        setFonts();

    FontMetrics fm;
    int x = 0;
    int margin = 0;
    fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font(fontName, Font.PLAIN, fontSize));
    minWidth = parentElement.textWidth();
    // The first baseline sits one line height of the parent's plain font below the top.
    int y = fm.getHeight();
    Enumeration e = textStrings.elements();
    while (e.hasMoreElements()) {
      XRichTextString nextString = (XRichTextString) e.nextElement();
      fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font(nextString.fontName, nextString.style, nextString.fontSize));
      StringTokenizer st = new StringTokenizer(nextString.text);
      int numWords = st.countTokens();
      for(int i = 0; i < numWords; i++) {
        String nextWord = st.nextToken();
        // margin is the running width of the current line, counting each word plus one space. With
        // minWidth 100 and words 60 and 50 wide, margin goes 60, then 110, which wraps and
        // restarts margin at 50.
        margin += fm.stringWidth(nextWord + " ");
        if (margin >= minWidth) {
          y += fm.getHeight();
          x = 0;
          margin = fm.stringWidth(nextWord + " ");
        }
        x += fm.stringWidth(nextWord + " ");
      }
    }
    // The height is the last baseline plus the descent of the last font measured, so descenders on
    // the final line fit.
    minHeight = y + fm.getDescent();
    return new Dimension(minWidth, minHeight);
  }

 /**
  * Method: resize
  * Purpose: overrides Canvas resize, calls repaint after resizing
  */

  public void resize( Dimension d ) {
    super.resize( d );
    // Repaints at once with a fresh Graphics, which is disposed after use.
    Graphics g = getGraphics();
    update(g);
    g.dispose();
  }


 /**
  * Method: paint
  * Purpose: overrides paint() in Canvas
  */

  public void paint(Graphics gScreen) {
    if (fontsAreSet == false)
        setFonts();
    int imageWidth, imageHeight;
    rectangles.removeAllElements();
    calcSize();
    imageWidth = calcSize().width;
    imageHeight = calcSize().height;
    // Drawing goes to an offscreen image of the computed size, then the image is copied to the
    // screen in one step.
    Image img = createImage(imageWidth, imageHeight);
    Graphics g = img.getGraphics();
    FontMetrics fm;
    boolean underlined = false;
    boolean hyperlinked = false;

    g.setColor(getBackground());
    g.fillRect(0,0,imageWidth, imageHeight);
    int x = 0;
    int margin = 0;
    int rectX = 0;
    int rectY = 0;
    int rectWidth = 0;
    int rectHeight = 0;
    int rectNumber = 0;
    fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font(fontName, Font.PLAIN, fontSize));
    minWidth = parentElement.textWidth();
    int y = fm.getHeight();
    Enumeration e = textStrings.elements();
    while (e.hasMoreElements()) {
      rectHeight = 0;
      rectWidth = 0;
      rectY = 0;
      rectX = 0;
      XRichTextString nextString = (XRichTextString) e.nextElement();
      g.setFont(new Font(nextString.fontName, nextString.style, nextString.fontSize));
      g.setColor(nextString.color);
      fm = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
      underlined = nextString.underlined;
      StringTokenizer st = new StringTokenizer(nextString.text);
      int numWords = st.countTokens();
      for(int i = 0; i < numWords; i++) {
        String nextWord = st.nextToken();
        margin += fm.stringWidth(nextWord + " ");
        if (margin < minWidth)
          g.drawString(nextWord + "  " , x, y);
        else {
          // A link run that wraps is split: its rectangle on the current line is closed, and a new
          // one starts at x 0. rectY takes the old baseline, which is the top of the next line.
          if (hyperlinked) {
            // process rectangle and reset values
            rectWidth = x - rectX;
            XRichTextRectangle rtr = new XRichTextRectangle(rectX, rectY, rectWidth, rectHeight, rectNumber);
            rectangles.addElement(rtr);
            rectX = 0;
            rectY = y;
            rectHeight = fm.getHeight();
          }
          y += fm.getHeight();
          x = 0;
          margin = fm.stringWidth(nextWord + " ");
          g.drawString(nextWord + "  ", x, y);
        }
        if (underlined == true)
          g.drawLine(x, y+1, x + fm.stringWidth(nextWord), y+1);

        // A link rectangle starts at the first word of a linked run and spans one line height
        // above the baseline.
        if (nextString.hyperlink == true && hyperlinked == false) {
          // mark beginning of rectangle region
          hyperlinked = true;
          rectX = x;
          rectY = y - fm.getHeight();
          rectHeight = fm.getHeight();
        }
        x += fm.stringWidth(nextWord + " ");

      }
      // Closes the last rectangle of a linked run so that every run ends its own hit area.
      if (hyperlinked == true) {
        hyperlinked = false;
        rectWidth = x - rectX;
        XRichTextRectangle rtr = new XRichTextRectangle(rectX, rectY, rectWidth, rectHeight, rectNumber);
        rectangles.addElement(rtr);
      }
      // Advances for every string, linked or not, so rectNumber stays equal to the string's index
      // in textStrings.
      rectNumber++;
    }

  minHeight = y + fm.getDescent();
  g.dispose();
  gScreen.drawImage(img, 0, 0, this);
  // Sizes the canvas to the parent's text width and the height the wrapped text used.
  resize(parentElement.textWidth(), minHeight);
  }

}
