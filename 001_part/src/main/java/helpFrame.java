/*
 * Shows a help text in a window; the text is read once from helpFile in the constructor and never
 * reloaded. Closing the window or pressing OK only hides it, so the same text returns on the next
 * show.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class helpFrame extends Frame {

  TextArea helpText;
  /**
   * Relative path, resolved against the working directory; "/" works on every platform.
   */
  String helpFile =  "ssahttp/servcon.hlp";

  helpFrame(String label) {
    super(label);
      
    helpText = new TextArea();
    helpText.setEditable(false);
    helpText.setFont(new Font("Courier", Font.PLAIN, 12));

    setBackground(Color.lightGray);

    Panel txt = new Panel();
    txt.setLayout(new BorderLayout());
    txt.add("Center", helpText);

    Panel boutons = new Panel();
    boutons.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
    boutons.setFont(new Font("Courier", Font.PLAIN, 12));
    boutons.add(new Button(" OK "));

 
    add("Center", txt);
    add("South", boutons);

      try {
	DataInputStream in = new DataInputStream(new FileInputStream(helpFile));
    	// The buffer is sized from the file length, so an empty file adds a notice and then
    	// appends an empty string.
    	long fileSize = (new File(helpFile)).length();
    	if (fileSize == 0) helpText.appendText("Help File contains no information!");
    	byte buffer[] = new byte[(int) fileSize];
    	try {
            in.read(buffer, 0, (int) fileSize);
    	} catch (IOException e) {
            helpText.appendText("Error reading Help File!");
    	}
    	try {
            in.close();
    	} catch (IOException ee) {}
    	// The hibyte String constructor maps each byte to the char of the same value, with no
    	// charset decoding.
    	helpText.appendText(new String(buffer, 0));

      } catch (FileNotFoundException e) {
    		helpText.appendText("Help File not available!");
      }
      super.pack();
    }

    public boolean handleEvent(Event evt) {
      switch (evt.id) {
      case Event.WINDOW_DESTROY:
		super.hide();
	      return true;
	    }
      return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object arg) {
    // OK is the only button, so any button action hides the window, and every action is reported
    // as handled.
    if (evt.target instanceof Button) {
		super.hide();
	    }
		return true;
    }

   public Insets insets() {
       return new Insets(25, 5, 5, 5);
   }
}

// EOF
