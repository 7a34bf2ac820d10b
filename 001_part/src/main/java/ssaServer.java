/*
 * Shows a server console window, loads ssaServer.props through ssaINIFile and runs an ssaThread
 * with the loaded settings. When a port is given on the command line, it replaces the file's port
 * and the thread starts at once without showing the window. Otherwise the window is shown, and its
 * Start button takes the port from the on-screen port control. Exit, Close and closing the window
 * all stop the thread and end the process.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;

public class ssaServer extends Frame {

	private String m_INIFileName = "ssaServer.props";
	private static ssaThread m_ssaThread = null;
	static ssaServerGuts servguts=null;
	private boolean m_firsttime=true;
	private String m_bc;
	private ssaINIFile INIFile;

	public static void main(String args[]) {
		try {
		    if (args.length > 0) {
			ssaServer app = new ssaServer(true, args[0]);
		    }
		    else {
			ssaServer app = new ssaServer(false, null);
		    }
		} catch (Exception e) {
			ShowMessage("Exception: "+e);
		}
	}

	ssaServer(boolean fromArg, String socketArg) {
		super("Acme WebExec Server");
		MenuBar mbar = new MenuBar();
		Menu file = new Menu("File");
		file.add(new MenuItem("Exit"));
		mbar.add(file);
		Menu help = new Menu("Help");
		help.add(new MenuItem("WebExec Server"));
		mbar.add(help);
		setMenuBar(mbar);

		servguts = new ssaServerGuts(this);
		setBackground(Color.lightGray);

		add("Center", servguts);
		this.setResizable(true);

		// If the file cannot be read, the constructor returns here and no thread is created.
		INIFile = new ssaINIFile(m_INIFileName);
		if (! INIFile.ReadINIFile())
                  return;

                INIFile.saveLogFile = INIFile.m_LogFile;
		m_ssaThread = new ssaThread(INIFile);
		// Set before the command-line override, so the control shows the file's port.
		servguts.sbPort.setValue(INIFile.m_socketport);

		if(fromArg) {
			INIFile.m_socketport= (new Integer(socketArg)).intValue();
			m_ssaThread.start();
		}
		else {
			if (m_firsttime){
				super.move(25,25);
				m_firsttime = false;
				super.resize(500,350);
			}
			super.pack();
			super.show();
		}
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY){
			super.hide();
			m_ssaThread.stop();
			System.exit(0);
			return true;
		}
		return super.handleEvent(event);
	}

	public boolean action(Event event, Object obj){
		String s = (String)event.arg;

		if (event.target instanceof MenuItem){
			if (obj.equals("Exit")){
				super.hide();
				m_ssaThread.stop();
				System.exit(0);
				return true;
			} else {
				if (obj.equals("WebExec Server")) {
					Window f = new helpFrame("WebExec Help");
					f.pack();
					f.show();
				}
			}
			return (true);
		} else if (event.target instanceof Button) {
			if (s.equals("Close")) {
				super.hide();
				m_ssaThread.stop();
				System.exit(0);
				return true;
			} else if (s.equals("Reset")) {
			 	ssaServerGuts.m_ta.setText("");
				return true;
			} else if (s.equals("Start")) {
				servguts.b3.enable();
				servguts.m_b1.disable();
				// The port control is read and then disabled, so the port cannot change once the
				// thread runs.
				INIFile.m_socketport=servguts.sbPort.getValue();
                                servguts.sbPort.disable();
				m_ssaThread.start();
				return true;
			} 
		} else if ((event.target instanceof TextArea)||
			(event.target instanceof TextField)) return (true);
		return super.handleEvent(event);
	}

// Display message in current TextArea
	static void ShowMessage(String message) {
		ssaServerGuts.m_ta.appendText(message);
	}

}
