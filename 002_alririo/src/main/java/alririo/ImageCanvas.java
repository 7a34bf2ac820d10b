/*
 * Displays one image at its natural size plus a 10-pixel margin in each direction. When the canvas
 * size changes, it asks the owning SmartGuideWindow to reflow. setImageName loads the image
 * through a URL from SGFunctions.createURL when one can be made, and otherwise by file name. It
 * waits for the image to finish loading before resizing, and paint draws it at the top-left
 * corner.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ImageCanvas extends Canvas
{
  /**
   * Static, so every ImageCanvas shares and paints the same most recently loaded image.
   */
  static Image i;
  MediaTracker tracker;
  SmartGuideWindow parentWindow;
  String imageFileName = new String();

  public ImageCanvas(SmartGuideWindow pSGW)
  {
    super();
    parentWindow = pSGW;
  }

  public boolean setImageName(String fileName)
  {
    boolean nameSet = false;
    // Compares references, not contents, so an equal but distinct string still reloads the image.
    if (fileName != imageFileName)
    {
      imageFileName = fileName;
      if (fileName.length() > 0)
      {
        URL url = null;
        i = null;

        Dimension oldSize = size();

        url = SGFunctions.createURL(fileName, parentWindow);
        if (url != null)
          i = Toolkit.getDefaultToolkit().getImage(url);
        else i = Toolkit.getDefaultToolkit().getImage(fileName);
        try
        {
          tracker = new MediaTracker(this);
          if (i != null)
          {
            nameSet = true;

            tracker.addImage(i, 1);     // 1 is the media tracker id
            tracker.waitForAll();
            // The image is fully loaded here, so its width and height are known. Example: a 100 by
            // 50 image gives a 110 by 60 canvas.
            resize(i.getWidth(this)+10, i.getHeight(this)+10);

            if (size().width != oldSize.width | size().height != oldSize.height)
              parentWindow.reflowPanel();
          }
        }
        catch (InterruptedException ie)
        {System.err.println(ie);}
      }
      else
      {
        resize(0,0);
        parentWindow.reflowPanel();
      }
    }
    else nameSet = true;

    return nameSet;
  }

  public void paint(Graphics g)
  {
    g.drawImage(i, 0, 0, this);
  }
}
