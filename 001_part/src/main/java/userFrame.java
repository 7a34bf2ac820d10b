/*
 * Shows a modal logon dialog with a user ID field and a masked password field, and checks the
 * entry against the userid and the comma-separated encoded password held by the ssaRemote object.
 * A successful logon closes the dialog and, on the first logon with db2os2 set to "y", opens a
 * PropDlg. Closing the window hides the main window and either releases the dialog inside an
 * applet or stops the program.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.StringTokenizer;

class userFrame extends Dialog {
  ssaRemote remApplet;
  TextField tf1;
  TextField tf2;
  Label l1, l2, l3;
  Panel p1,p2;

  /**
   * The third super argument makes the dialog modal, and the font comes from
   * remApplet.defaultfont, so remApplet must be non-null.
   */
  userFrame(Frame parent, String title, ssaRemote remApplet) {
    super(parent, title, true);
    this.remApplet = remApplet;

    Button ok = new Button("Logon");
    tf1 = new TextField(8);
    tf1.setBackground(Color.white);
    tf2 = new TextField(8);
    tf2.setBackground(Color.white);
    tf2.setEchoCharacter('*');
    l1  = new Label("UserID");
    l1.setForeground(Color.black);
    l2  = new Label("Password");
    l2.setForeground(Color.black);
    l3  = new Label("Please Logon");
    l3.setForeground(Color.black);
    p1 = new Panel();
    p1.setLayout(new GridLayout(2,1,0,5));
    p1.add(l1);
    p1.add(l2);
    p2 = new Panel();
    p2.setLayout(new GridLayout(2,1,0,5));
    p2.add(tf1);
    p2.add(tf2);

    setLayout(new BorderLayout(5,7));
    setFont(new Font(this.remApplet.defaultfont ,Font.PLAIN, 10));
    setBackground(Color.lightGray);

    add("North", l3);
    add("West", p1);
    add("East", p2);
    add("South", ok);
  }

  public void show() {
    tf1.requestFocus();
    super.pack();
    super.move(300,100);
    super.show();
  }

  public boolean handleEvent(Event evt) {
    // Inside an applet the dialog is disposed and the static ssaRemote.userwindow cleared;
    // standalone, the applet is stopped and the JVM exits.
    if(evt.id == Event.WINDOW_DESTROY) {
      if (this.remApplet.inAnApplet==true) {
        super.hide();
        ssaRemote.window.hide();
        super.dispose();
        ssaRemote.userwindow = null;
      } else {
        super.hide();
        ssaRemote.window.hide();
        remApplet.stop();
        System.exit(0);
      }
      return true;
    }
    return super.handleEvent(evt);
  }

  public boolean action(Event evt, Object what) {
    if(evt.target instanceof Button) {
      // User IDs compare case-insensitively. The stored password is decoded from its decimal list,
      // and each token must parse as an int.
      if (remApplet.userid.toLowerCase().equals (this.tf1.getText().toLowerCase())) {
        String enc = tf2.getText().toLowerCase();
        String pwd = "";
        StringTokenizer st = new StringTokenizer(remApplet.password.toLowerCase(),",");
        while(st.hasMoreTokens()) {
          int token = Integer.valueOf(st.nextToken()).intValue();
          pwd = pwd + String.valueOf((char)token);
        }

        //Encrypt the password
        int noOfChar = enc.length();
        // Applies the same shift as ssaWizLoop.go: typed "AB" lowercases to "ab", length 2, giving
        // 'c','d', which matches a stored "99,100" decoded to "cd".
        char [] encPassword = new char[noOfChar];
        for (int i =0 ;i< enc.length() ; i++){
          char ch = enc.charAt(i);
          encPassword[i] = (char)(ch+noOfChar);
        }

        if (pwd.equals (new String (encPassword))) {
          super.hide();
          super.dispose();

          //On the first logon with db2os2 set, show the db2 properties dialog
          if (remApplet.db2os2.equals("y") && remApplet.db2firsttime == true) {
             PropDlg pd = new PropDlg(ssaRemote.window, "Server Properties", remApplet, "OS2_LOCAL_LOGON", "DB2_GETDLGDATA");
             pd.show();
             // Cleared after the first showing so later logons skip the properties dialog.
             remApplet.db2firsttime = false;
          }

          return true;
        } else {
          l3.setText("Login Failed");
          l3.setForeground(Color.red);
          return true;
        }
      } else {
        l3.setText("Login Failed");
        l3.setForeground(Color.red);
        return true;
      }
    } else if(evt.target instanceof TextArea) {
      // Actions from text components are consumed here; only the Logon button triggers the check.
      return true;
    } else if(evt.target instanceof TextField) {
      return true;
    } else {
      return super.handleEvent(evt);
    }
  }

  public Insets insets() {
    if (remApplet.inAnApplet==true) {
      return new Insets(30,20,43,20);
    } else {
      return new Insets(30,20,23,20);
    }
  }
}
