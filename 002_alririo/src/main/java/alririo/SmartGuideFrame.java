/*
 * Runs the guide as a standalone window. The constructor turns command-line arguments into a
 * script file name, a first panel name, a debug flag and a parameter string, and hands them to an
 * embedded SmartGuideWindow. start() then starts that window and sizes, titles and shows the frame
 * from what the window reports. Object registration and system-exit control are passed straight
 * through to the window.
 */
package alririo;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Hashtable;

public class SmartGuideFrame extends Frame
{
	private SmartGuideWindow sgWindow;
	boolean debug = false;

	public SmartGuideFrame(String[] arguments)
	{
		String parameters = "";
		String fileName = "";
		String panelName = "";

		boolean bInParms = false;
		sgWindow = new SmartGuideWindow();
		String tempString = sgWindow.getAppletInfo();
		System.out.println(tempString);

		setBackground(Color.lightGray);
		add("Center", sgWindow);

		sgWindow.init();

		for (int i = 0; i < arguments.length; i++)
		{
			// Once a "(" argument has been seen, each remaining argument is added to the parameter
			// string with a trailing space; one containing a space is quoted, so name=a b becomes
			// name="a b".
			if (bInParms)
			{
				if (arguments[i].indexOf(" ") >= 0)
				{
					if (arguments[i].indexOf("=") >= 0)
					{
						parameters += new String(arguments[i].substring(0, arguments[i].indexOf("=") + 1) +
							"\"" + arguments[i].substring(arguments[i].indexOf("=") + 1) + "\"");
					}
					else
					{
						parameters += new String("\"" + arguments[i] + "\"");
					}
				}
				else
				{
					parameters += arguments[i];
				}
				parameters += " ";
			}
			else
			{
				if (arguments[i].substring(0, 1).equals("("))
				{
					// Read again without its "(", as every later argument is.
					bInParms = true;
					arguments[i] = arguments[i].substring(1);
					i--;
				}
				else if (arguments[i].substring(0, 1).equals("-"))
				{
					// Dash options other than -debug are skipped.
					if (arguments[i].equals("-debug"))
                    {
						debug = true;
                    }
				}
				else if (fileName.length() == 0)
                {
					fileName = arguments[i];
                }
				else if (panelName.length() == 0)
                {
					panelName = arguments[i];
                }
			}
		}
		// ".sgs" is added when the name has no dot, or when its last dot is part of a leading ".\"
		// or "..\" prefix; for example "..\guide" has its last dot at index 1 and becomes
		// "..\guide.sgs".
		if ( fileName.lastIndexOf(".") == -1  ||
			(fileName.lastIndexOf(".") <= 1 &&
			(fileName.substring(0, 2).equals(".\\")   || fileName.substring(0, 3).equals("..\\")))
            )
		{
			fileName = fileName.trim() + ".sgs";
		}
		if (parameters.length() > 0)
        {
			sgWindow.processParameters(parameters);
        }
		sgWindow.setScriptFileName( fileName );
		
		sgWindow.setFirstPanel(panelName);
		sgWindow.setDebugFlag(debug);
		sgWindow.setFrame(this);
	}
	public void start()
	{
		requestFocus();
		// The window is started before its title and bounds are read.
		sgWindow.start();
		setTitle(sgWindow.smartGuideTitle());
		Rectangle frameRect = sgWindow.frameSize();
		reshape(frameRect.x, frameRect.y, frameRect.width, frameRect.height);
		show();
		if (debug)
        {
			System.out.println(sgWindow);
        }

	}

    public void enableSystemExit(boolean enable)
    {
        if (sgWindow != null)
        {
            sgWindow.enableSystemExit(enable);
        }
    }
    public void enableSystemExit()
    {
        enableSystemExit(true);
    }
	public void addObject(String hashKey, Object newThing)
	{
		sgWindow.addObject(hashKey, newThing);
	}
	public Hashtable objects()
	{
		return sgWindow.objects();
	}
	public boolean handleEvent(Event evt)
	{
		// Closing the frame makes the guide exit, and the event still goes on to Frame's own
		// handling.
		if (evt.id == Event.WINDOW_DESTROY)
        {
			sgWindow.exit();
        }
		return super.handleEvent(evt);
	}
}
