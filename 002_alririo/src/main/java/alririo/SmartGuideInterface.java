/*
 * Defines what a SmartGuide window offers the frame and the elements. This covers its start-up,
 * fonts and frame size, panel navigation, actions and messages, the shared object table and
 * variables, and saving values. It also includes applet-style lookups, and it extends the
 * attribute-set contract.
 */
package alririo;

import java.applet.AppletContext;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public interface SmartGuideInterface extends XAttributeSetInterface
{
	public void start();
	public Rectangle frameSize();
	public String textFont();
	public int textSize();
	public String titleFont();
	public int titleSize();
	public boolean changeCurrentPanel(String panelName);
	public void setNextPanel(String panelName);
	public void setImage(String imageName);
	public void doAction(int actionType, String subjectName, String currentActionString);
	public String getAppletInfo();
	public String currentDriverStatus();
	public String smartGuideTitle();
	public void addObject(String hashKey, Object newThing);
	public Hashtable objects();
	public XVariableSet variables();
	public void processElements(Vector newElementCollection, boolean buildPanels);
	public boolean isInAnApplet();
	public void setDebugFlag(boolean updatedDebug);
	public String toString();
	public void saveValues();
	public String processSavedValues();
	public void exit();
	public void showMessage(String messageTitle, String messageText);
	public void showHelp(String panelName);
	/**
	 * These lookups let the script parser build a script URL from the document or code base and
	 * the "filename" parameter when isInAnApplet() is true.
	 */
	public URL getDocumentBase();
	public URL getCodeBase();
	public String getParameter(String name);
    public AppletContext getAppletContext();
}
