package alririo;

import java.awt.Event;

import mlsoft.mct.MlTabPanel;

/** Subclass of mlsoft.mct.MlTabPanel that listens for tab changed events and
 *  notifies the parent that the panel title should change.
 */

public class XTabPanel extends MlTabPanel {

	private SmartGuideWindow childWindow;

	public XTabPanel(SmartGuideWindow child)
	{
		super();
		childWindow = child;
	}

	/** Listens for tab has changed messages and passes panel title to
	  * SmartGuideWindow
	  */

	public synchronized boolean handleEvent(Event e){
		// Only ACTION_EVENTs from this panel itself; e.arg is taken to be the tab title. The event
		// still always goes to the superclass.
		if (e.id == Event.ACTION_EVENT && e.target == this){
			childWindow.changePanelTitle((String) e.arg);
		}
		return super.handleEvent(e);
	}

}
