/*
 * Starts a SmartGuideFrame as a standalone application, passing it the command-line arguments.
 */
import alririo.SmartGuideFrame;

public class SmartGuide
{
  public static void main(String[] args)
  {
    SmartGuideFrame sgFrame = new SmartGuideFrame(args);
    sgFrame.start();
    sgFrame.enableSystemExit();
  }
}
