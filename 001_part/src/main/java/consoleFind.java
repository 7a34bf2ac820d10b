/*
 * Provides a small find window over the console's text area. Pressing Find Next, or Enter in the
 * search field, calls compare, which gets the text area through editor.getTextArea and selects the
 * next match after the current selection, lowering the case of both text and pattern when Match
 * Case is off. Cancel hides the window and gives focus back to the console text in
 * consoleFrame.consoleguts. show starts findThread and places the window only on its first call,
 * and hide stops the thread again.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

class consoleFind extends Frame implements Runnable {

  Thread findThread;
  consoleFrame editor;
  TextField field;
  Checkbox match;

  nButton b1, b2;

  /**
   * Button labels double as action keys: action compares evt.arg with these exact padded strings,
   * so a label change must keep both in step.
   */
  static String B_FIND = "    Find Next    ";
  static String B_CANCEL = "     Cancel     ";
  /**
   * Cleared by the first show, so the window is moved to 25,25 once and then stays wherever the
   * user left it.
   */
  boolean firsttime = true;

  consoleFind(consoleFrame target, String title, boolean modal) {
      super();
      editor = target;
      super.setTitle("Find in File");
      field = new TextField(20);
      field.setBackground(Color.white);
      match = new Checkbox("Match Case");
      match.setForeground(Color.black);
      Label findLabel = new Label("Find what");
      findLabel.setForeground(Color.black);

      b1 = new nButton(editor.remApplet, B_FIND);
      b2 = new nButton(editor.remApplet, B_CANCEL);

      Panel boutons = new Panel();
      boutons.setLayout(new GridLayout(2, 1, 2, 10));

      boutons.add(b1);
      boutons.add(b2);

      Panel labelp = new Panel();
      labelp.setLayout(new FlowLayout(FlowLayout.LEFT));
      labelp.add(findLabel);
      labelp.add(field);

      Panel matchp = new Panel();
      matchp.setLayout(new FlowLayout(FlowLayout.LEFT));
      matchp.add(match);

      Panel fields = new Panel();
      fields.setLayout(new GridLayout(2, 1, 5, 5));
      fields.add(labelp);
      fields.add(matchp);

      setLayout(new FlowLayout(FlowLayout.LEFT));

      setBackground(Color.lightGray);
      setFont(new Font(editor.remApplet.defaultfont, Font.PLAIN, 11));

      add(fields);
      add(boutons);
      setResizable(false);
  }

  // Implement "Runnable"

  public void start() {
      // The null check keeps repeated show calls from starting a second thread; stop resets the
      // field so the next show starts a new one.
      if (findThread == null) {
	  findThread = new Thread(this);
	  findThread.start();
      }
  }

  public void stop() {
      if (findThread != null) {
	  findThread.stop(); // deprecated
	  findThread = null;
      }
  }

  public void run() {
  }

  public void show() {
      start();
      super.pack();

      if (firsttime) {
	  super.move(25, 25);
	  firsttime = false;
      }

      field.requestFocus();
      super.show();
  }

  public void hide() {
      super.hide();

      stop();
  }

  public boolean handleEvent(Event evt) {
      switch (evt.id) {
      case Event.WINDOW_DESTROY:
	  hide();
	  break;
      }
      return super.handleEvent(evt);
  }
  public boolean action(Event evt, Object arg) {
      // evt.arg holds the button label, which nButton posts as its action command.
      if (evt.target instanceof Button) {
      	  String label = (String) evt.arg;
          if (label.equals(B_FIND))  compare();
          else if (label.equals(B_CANCEL)) {
	      hide();
	      consoleFrame.consoleguts.consoleText.requestFocus();
	  }
          return true;
      }
      // Enter in the search field posts an action event here, so it searches just as Find Next
      // does.
      if (evt.target instanceof TextField) {
	  compare();
	  return true;
      }
      if (evt.target instanceof Checkbox) {
	  return true;
      }

      return super.handleEvent(evt);
  }

  public void compare() {
      TextArea ta = editor.getTextArea();
      String text, pat;

      if (match.getState()) {
	  text = ta.getText();
	  pat = field.getText();
      } else {
	  text = ta.getText().toLowerCase();
	  pat = field.getText().toLowerCase();
      }

      // The search starts at the selection end, so repeated calls step through the matches and do
      // not wrap: in "abcabc" with a selection ending at 3 and pattern "abc", pos is 3 and 3..6 is
      // selected; the next call starts at 6, finds nothing and leaves that selection. An empty
      // pattern matches at the start position itself.
      int pos = text.indexOf(pat, ta.getSelectionEnd());

      if (pos >= 0) {
	  ta.select(pos, pos + pat.length());
	  ta.requestFocus();
      }
  }

  public Insets insets() {
      if (editor.remApplet.inAnApplet)
	  return new Insets(25, 5, 30, 5);
      else
	  return new Insets(25, 5, 5, 5);
  }
}






// EOF
