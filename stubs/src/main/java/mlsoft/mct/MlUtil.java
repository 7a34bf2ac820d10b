/*
 * Small stand-in replacement for the mlsoft.mct AWT toolkit, written for this project.
 * Only the members its callers use are provided.
 */
package mlsoft.mct;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

/** Word-wrapped text: measuring and drawing. '\n' starts a new line. */
public class MlUtil
{
  private MlUtil()
  {
  }

  /** Height of text wrapped to maxWidth: lines times the font's line height. */
  public static int calcWrapTextHeight(Font font, String text, int maxWidth)
  {
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    return wrap(fm, text, maxWidth).size() * fm.getHeight();
  }

  /** Draws text wrapped to the width of d less margin on each side, from (margin, 0). */
  public static void drawWrapText(Graphics g, Font font, String text, int margin, Dimension d)
  {
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics(font);
    Vector lines = wrap(fm, text, d.width - 2 * margin);
    int y = fm.getAscent();
    for (int i = 0; i < lines.size(); i++, y += fm.getHeight())
      g.drawString((String)lines.elementAt(i), margin, y);
  }

  /** Breaks text into lines no wider than maxWidth (a word too long is broken too). */
  static Vector wrap(FontMetrics fm, String text, int maxWidth)
  {
    Vector lines = new Vector();
    if (text == null || text.length() == 0)
      return lines;
    if (maxWidth <= 0)
      maxWidth = Integer.MAX_VALUE;
    int start = 0;
    while (true) {
      int nl = text.indexOf('\n', start);
      wrapParagraph(fm, (nl < 0) ? text.substring(start) : text.substring(start, nl),
                    maxWidth, lines);
      if (nl < 0)
        break;
      start = nl + 1;
    }
    return lines;
  }

  private static void wrapParagraph(FontMetrics fm, String para, int maxWidth, Vector lines)
  {
    StringTokenizer st = new StringTokenizer(para, " \t\r");
    String line = "";
    while (st.hasMoreTokens()) {
      String word = st.nextToken();
      String longer = (line.length() == 0) ? word : line + " " + word;
      if (fm.stringWidth(longer) <= maxWidth) {
        line = longer;
        continue;
      }
      if (line.length() > 0)
        lines.addElement(line);
      while (word.length() > 1 && fm.stringWidth(word) > maxWidth) {
        int n = 1;
        while (n < word.length() && fm.stringWidth(word.substring(0, n + 1)) <= maxWidth)
          n++;
        lines.addElement(word.substring(0, n));
        word = word.substring(n);
      }
      line = word;
    }
    lines.addElement(line);
  }
}
