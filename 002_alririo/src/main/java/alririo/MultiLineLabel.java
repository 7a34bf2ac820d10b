/*
 * Draws text wrapped to a width taken from the parent element's recommended width, using the
 * parent window's text font and size. That width is recomputed from the parent element and window
 * at each size query and at each paint, so later changes to either are picked up. Each setter
 * stores its value and requests a repaint.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import mlsoft.mct.MlUtil;

public class MultiLineLabel extends Canvas
{
  protected String text;
  protected int marginWidth;
  protected int marginHeight;
  protected double percentage;
  protected XElement parentElement;
  protected SmartGuideWindow parentWindow;
  private boolean inATable = false;
  
  public MultiLineLabel(String label, int marginWidth, int marginHeight,
    XElement pElement, double pct, SmartGuideWindow pSGW)
  {
    super();
    this.marginWidth = marginWidth;
    this.marginHeight = marginHeight;
    this.text = label;
    parentElement = pElement;
    percentage = pct;
    parentWindow = pSGW;
  }

  public void setLabel(String label)
  {
    text = label;
    repaint();
  }

  public void setFont(Font f)
  {
    super.setFont(f);
    repaint();
  }

  public void setForegroundColor(Color c)
  {
    super.setForeground(c);
    repaint();
  }

  public void setMarginWidth(int mw)
  {
    marginWidth = mw;
    repaint();
  }

  public void setMarginHeight(int mh)
  {
    marginHeight = mh;
    repaint();
  }

  public int getMarginWidth()
  {
    return marginWidth;
  }

  public int getMarginHeight()
  {
    return marginHeight;
  }

  public void addNotify()
  {
    super.addNotify();
  }

  /**
   * Width is recommendedWidth * percentage + 2 * marginWidth, e.g. 400 * 0.5 + 2 * 5 = 210. Height
   * is measured wrapping at that width, as paint draws it.
   */
  public Dimension preferredSize()
  {
    int maxWidth = parentElement.recommendedWidth();
    Font newFont = new Font(parentWindow.textFont(), Font.PLAIN, parentWindow.textSize());
    // The cast truncates. Example: 333 * 0.5 + 10 = 176.5 becomes 176.
    int myHeight = MlUtil.calcWrapTextHeight(newFont, text, (int)(maxWidth*percentage+2*marginWidth));
    return new Dimension((int)(maxWidth*percentage+2*marginWidth), myHeight);
  }

  public Dimension minimumSize()
  {
    int maxWidth = parentElement.recommendedWidth();
    Font newFont = new Font(parentWindow.textFont(), Font.PLAIN, parentWindow.textSize());
    int myHeight = MlUtil.calcWrapTextHeight(newFont, text, (int)(maxWidth*percentage+2*marginWidth));
    // This width leaves out the two margins that preferredSize adds, but the height is still
    // measured at the wider width. Example: with 400 and 0.5, the minimum width is 200 while the
    // text wraps at 210.
    return new Dimension((int)(maxWidth*percentage), myHeight);
  }

  public void paint(Graphics g)
  {
    Font newFont = new Font(parentWindow.textFont(), Font.PLAIN, parentWindow.textSize());
    // Wraps within a freshly computed preferredSize rather than the component's current size.
    MlUtil.drawWrapText(g,newFont, text, 0, preferredSize());
  }
}
