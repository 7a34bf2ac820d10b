import java.awt.Button;
import java.awt.Event;

class nButton extends Button {

    ssaRemote remApplet;
    
    nButton(ssaRemote rapplet, String label) {
    super(label);
    remApplet = rapplet;
    // This toolkit posts no old-style mouse events for buttons, so both the mouse and the
    // action events are taken here and posted as old-style events.
    enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.ACTION_EVENT_MASK);
    }

    protected void processEvent(java.awt.AWTEvent e) {
    if (e.getID() == java.awt.event.ActionEvent.ACTION_PERFORMED)
        postEvent(new Event(this, Event.ACTION_EVENT, ((java.awt.event.ActionEvent)e).getActionCommand()));
    else if (e.getID() == java.awt.event.MouseEvent.MOUSE_ENTERED)
        postEvent(new Event(this, 0, Event.MOUSE_ENTER, 0, 0, 0, 0));
    else if (e.getID() == java.awt.event.MouseEvent.MOUSE_EXITED)
        postEvent(new Event(this, 0, Event.MOUSE_EXIT, 0, 0, 0, 0));
    super.processEvent(e);
    }

    // Show full status on mouse over
    public boolean mouseEnter(Event evt, int x, int y) {
    
    // Shows the status of the first of the first remApplet.number entries whose name equals this
    // label; with no match the status stays as it was. remApplet.filename is left at the last
    // entry checked.
    Button b = (Button)evt.target;
    
    for (int i = 0; i < remApplet.number; i++) {

        remApplet.filename = (FileName) (remApplet.m_Vector).elementAt(i);
        if (b.getLabel().equals(remApplet.filename.name)) {
                remFrame.remguts.statusBar.setText(remApplet.filename.status);
        break;
        }
    }

    return true;
    }

    // Restore the status text on mouse exit
    public boolean mouseExit(Event evt, int x, int y) {
      remFrame.remguts.statusBar.setText(remApplet.atext);
      return true;
    }
}

// EOF
