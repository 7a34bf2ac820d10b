import java.awt.Button;
import java.awt.Event;

class nButton extends Button {

    ssaRemote remApplet;
    
    nButton(ssaRemote rapplet, String label) {
    super(label);
    remApplet = rapplet;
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
