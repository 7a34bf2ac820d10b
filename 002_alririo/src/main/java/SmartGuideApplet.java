/*
 * Runs a SmartGuideWindow inside an applet, filling the whole applet area, and passes the applet's
 * start call on to it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;

import alririo.SmartGuideWindow;

public class SmartGuideApplet extends Applet
{
  private SmartGuideWindow sgWindow;

  public void init()
  {
    sgWindow = new SmartGuideWindow();
    // The window is linked to this applet before its own init runs.
    sgWindow.setApplet(this);
    sgWindow.init();
    BorderLayout border = new BorderLayout();
    setLayout(border);
    add("Center", sgWindow);
  }

  public void start()
  {
    sgWindow.start();
  }
}
