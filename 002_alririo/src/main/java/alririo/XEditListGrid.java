package alririo;

import java.awt.Event;

import mlsoft.mct.MlGrid;

public class XEditListGrid extends MlGrid {

    private XEditListElement editList;

    public XEditListGrid(XEditListElement pEditList) {
        editList = pEditList;
        }

    public boolean handleEvent(Event evt) {
        // The grid always handles the event first. For forwarded ids, the edit list's result
        // replaces the grid's.
        boolean bHandled = super.handleEvent(evt);

        // Action events and the grid's own events 5016 and 5005 go on to the edit list
        if (evt.id == Event.ACTION_EVENT || evt.id == 5016 || evt.id == 5005) { 
            return editList.handleEvent(evt);
            }
        return bHandled;
        }
    }
