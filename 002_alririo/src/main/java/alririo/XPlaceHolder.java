/*
 * A blank Canvas that keeps a minimum width and height, each switched on separately. Both reported
 * sizes start from the Canvas's own minimum and only grow to meet a set floor. The reset methods
 * clear the floors.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;

public class XPlaceHolder extends Canvas {
  private int minWidth;
  private int minHeight;
  private boolean bWidthSet = false;
  private boolean bHeightSet = false;
  
  public XPlaceHolder() {
    super();
  }
  
  /**
   * Copies the component's minimum width and uses a height of 1.
   */
  public XPlaceHolder(Component comp) {
    setMinimumSize(new Dimension(comp.minimumSize().width, 1));
  }
  
  public XPlaceHolder(int x, int y) {
    setMinimumSize(new Dimension(x, y));
  }
  
  public void setMinimumSize(Dimension size) {
    minWidth = size.width;
    minHeight = size.height;
    bHeightSet = true;
    bWidthSet = true;
  }
  
  public void setMinimumWidth(int width) {
    minWidth = width;
    bWidthSet = true;
  }
  
  public void setMinimumHeight(int height) {
    minHeight = height;
    bHeightSet = true;
  }
  
  public void resetMinimumSize() {
    bHeightSet = false;
    bWidthSet = false;
  }
  
  public void resetMinimumWidth() {
    bWidthSet = false;
  }
  
  public void resetMinimumHeight() {
    bHeightSet = false;
  }
  
  /**
   * A floor only raises a size: with a Canvas minimum of 0 by 0 and a floor of 20 by 0, the result
   * is 20 by 0.
   */
  public Dimension minimumSize() {
    Dimension minSize = super.minimumSize();
    
    if (bWidthSet && minWidth > minSize.width)
      minSize.width = minWidth;
    if (bHeightSet && minHeight > minSize.height)
      minSize.height = minHeight;
    return minSize;
  }
  
  /**
   * Also starts from the minimum, not the preferred size, so it matches minimumSize.
   */
  public Dimension preferredSize() {
    Dimension minSize = super.minimumSize();
    
    if (bWidthSet && minWidth > minSize.width)
      minSize.width = minWidth;
    if (bHeightSet && minHeight > minSize.height)
      minSize.height = minHeight;
    return minSize;
  }
}
