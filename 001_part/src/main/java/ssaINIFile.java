/**
 * Holds a server's settings: a table of named command definitions read from a properties file, a
 * listening port, and localized message strings. Each constructor first loads the messages from
 * ssaServer.NLS into the string fields. ReadINIFile then loads the command file, turning each
 * value wrapped in BeginCommandData[...]EndCommandData into a CommandData stored under its key,
 * and WriteINIFile writes the table and port back. Between those calls, callers look entries up
 * with GetCommandData and add or replace them with SetElement. A separate path,
 * createInitialProps, is driven by main with -Create and builds ssaServer.props from a template
 * file chosen by operating system.
 */
public class ssaINIFile {
	private static final boolean DEBUG = false;
	private String m_INIFile;
	private java.util.Vector maptext = new java.util.Vector();
	private CommandData m_CommandObject;
	/**
	 * Maps each command key to its parsed CommandData; it is filled by dfreadProperties and
	 * SetElement and written out by WriteINIFile.
	 */
	private java.util.Hashtable m_hashtable = new java.util.Hashtable(151, 0.75f);
	private java.util.Properties iniProps = new java.util.Properties();
	private java.util.Properties nlsProps = new java.util.Properties();
	private java.io.PrintStream m_os;
	/**
	 * Listening port; it stays 5555 until a SocketPort key is read from the command file, and
	 * WriteINIFile writes it back.
	 */
	int     m_socketport =  5555;
	/**
	 * Log file name taken from the LogFile message key; it is null when that key is absent.
	 */
	String  m_LogFile = "";
	String  saveLogFile = "";
	String  RequestSocket;
	String  ErrorListen;
	String  SocketEst;
	String  AcceptFail;
	String  CommRecd;
	String  CommProcessed;
	String  ErrorCmd;
	String  ErrSocketClose;
	String  InvalidFile;
	String  FileEmpty;
	String  NoFile;
	String  ServRun;
	String  ServStop;
	String  RemoteProp;
	String  UnknownHost;
	String  UnauthClient;
	String  AppRun;
	String  NoCfgNoStart;
	String  Service;
	String  App;
	String  NoELogNoStart;
	String  ProcRun;
	String  ProcStop;

	/**
	 * Indexed by Date.getMonth(), which counts from 0, so index 0 is Jan.
	 */
	private static String[] m_month = { "Jan", "Feb", "Mar",
		"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };


	/**
	 * Loads the messages at once; the command file named here is read only when ReadINIFile is
	 * called.
	 */
	ssaINIFile(String INIFile) {
		m_INIFile = INIFile;
		dfreadNLSProperties();
	}
	/**
	 * Leaves m_INIFile null, so this form suits calls that never touch the command file, such as
	 * createInitialProps.
	 */
	ssaINIFile() {
		dfreadNLSProperties();
	}

	boolean ReadINIFile() {
  		return dfreadProperties();
	}

	// reads the properties file (m_INIFile) and stores the command data
	// 	in m_hashtable
	boolean dfreadProperties() {
		// iniProps is not cleared before load, so keys from any earlier load are still enumerated.
		// When this load fails, the exception is printed and false is returned with the table kept.
		String  Command = new String();
		java.io.FileInputStream in = null;

	    maptext.removeAllElements();
		try {
			in = new java.io.FileInputStream(m_INIFile);
			iniProps.load(in);
		} catch (java.io.IOException e) {
			System.out.println("Exception off iniProps.load -> "+e);
			return (false);
		} finally {
			try { if (in != null) in.close(); } catch (java.io.IOException e) { }
		}

		java.util.Enumeration enumeration = iniProps.propertyNames();
		m_hashtable.clear();

		while (enumeration.hasMoreElements()){
			//parse out the command data from BeginCommandData[...]EndCommandData

			String key = (String)enumeration.nextElement();
			Command = key;
			if (key.equals("SocketPort")) {
				// A non-numeric SocketPort value throws NumberFormatException, which this method
				// does not catch.
				m_socketport = (new Integer(iniProps.getProperty(key))).intValue();
			}
			else {
				String beginStr = new String("BeginCommandData[");
				String endStr = new String("]EndCommandData");
				String prop = iniProps.getProperty(key);

				// Values without both markers are skipped, so only wrapped entries and SocketPort
				// are recognized.
				if (prop.startsWith(beginStr) && prop.endsWith(endStr)) {
					String begOff = prop.substring(beginStr.length());
					// Strips both markers, so BeginCommandData[a=1]EndCommandData yields a=1;
					// lastIndexOf finds the trailing marker, so any earlier ]EndCommandData text
					// stays inside the data.
					String rawData = begOff.substring(0, begOff.lastIndexOf(endStr));
					m_CommandObject = new CommandData (rawData);
					if (m_hashtable.get(Command) == null) {
						m_hashtable.put(Command, m_CommandObject);
					}
					else {
						return (false);
					}
				}
			}
		}
		return (true);
	}


	/**
	 * Loads ssaServer.NLS from the working directory into the message fields. A load failure is
	 * only printed and true is still returned, so every field whose key is missing is left null.
	 */
	boolean dfreadNLSProperties() {
		try {
			nlsProps.load(new java.io.FileInputStream("ssaServer.NLS"));
		} catch (java.io.IOException e) {
			System.out.println("Exception off nlsProps.load -> "+e);
		}
		m_LogFile = nlsProps.getProperty("LogFile");
	   	RequestSocket  = nlsProps.getProperty("RequestSocket");
	   	ErrorListen    = nlsProps.getProperty("ErrorListen");
	   	SocketEst      = nlsProps.getProperty("SocketEst");
	   	AcceptFail     = nlsProps.getProperty("AcceptFail");
	   	CommRecd       = nlsProps.getProperty("CommRecd");
	   	CommProcessed  = nlsProps.getProperty("CommProcessed");
	   	ErrorCmd       = nlsProps.getProperty("ErrorCmd");
	   	ErrSocketClose = nlsProps.getProperty("ErrSocketClose");
	   	InvalidFile    = nlsProps.getProperty("InvalidFile");
	   	FileEmpty      = nlsProps.getProperty("FileEmpty");
	   	NoFile         = nlsProps.getProperty("NoFile");
	   	ServRun        = nlsProps.getProperty("ServRun");
	   	ServStop       = nlsProps.getProperty("ServStop");
	   	RemoteProp     = nlsProps.getProperty("RemoteProp");
	   	UnknownHost    = nlsProps.getProperty("UnknownHost");
	   	UnauthClient   = nlsProps.getProperty("UnauthClient");
	   	AppRun         = nlsProps.getProperty("AppRun");
	   	NoCfgNoStart   = nlsProps.getProperty("NoCfgNoStart");
	   	Service        = nlsProps.getProperty("Service");
	   	App            = nlsProps.getProperty("App");
	   	NoELogNoStart  = nlsProps.getProperty("NoELogNoStart");
	   	ProcRun        = nlsProps.getProperty("ProcRun");
	   	ProcStop        = nlsProps.getProperty("ProcStop");
		return true;
	}

	/**
	 * Rewrites m_INIFile from the current table. It holds SocketPort plus one asProperty() entry
	 * per command. Clearing first drops any key not in the table, and save errors are printed and
	 * thrown.
	 */
	void WriteINIFile() throws java.io.IOException {
		iniProps.clear();

		iniProps.put( "SocketPort", String.valueOf(m_socketport));
		java.util.Enumeration enumeration = m_hashtable.keys();

		while (enumeration.hasMoreElements()){
			String key = (String)enumeration.nextElement();
			CommandData cmdData = (CommandData)m_hashtable.get(key);
			iniProps.put(key, cmdData.asProperty());
		}
		java.io.FileOutputStream out = null;
		try {
			out = new java.io.FileOutputStream(m_INIFile);
			iniProps.save(out, "Re-write New Properties file");
		} catch (java.io.IOException e) {
			System.out.println("Exception off iniProps.save -> "+e);
			throw e;
		} finally {
			if (out != null) out.close();
		}
	}



	/**
	 * Returns null when no command has that key.
	 */
	CommandData GetCommandData(String command) {
		return ( (CommandData) m_hashtable.get(command));
	}

        public int GetSize() {
            return (m_hashtable.size());
        }

	/**
	 * Adds or replaces the entry for key. Hashtable rejects a null key or value with
	 * NullPointerException, and this method turns that into a false result.
	 */
	boolean SetElement(String key, CommandData commandData) {
		try {
			m_hashtable.put(key, commandData);
		}
		catch (NullPointerException e) {
			return (false);
		}
		return (true);
	}



	/**
	 * Builds a suffix of a dot, the month abbreviation, a two-digit day and the four-digit year;
	 * day 7 in month index 2 gives .Mar07 followed by the year. getYear counts from 1900, which is
	 * why 1900 is added.
	 */
	static String GetTodaysDate() {
		String date;
		java.util.Date today = new java.util.Date();
		String  datestr = new String(String.valueOf(today.getDate()));
    		if (today.getDate() < 10) datestr= new StringBuffer().append("0").append(today.getDate()).toString();
    		date = new StringBuffer().append(".").append(m_month[today.getMonth()]).append(datestr).append(String.valueOf(today.getYear()+1900)).toString();
		return date;
	}

	void debug() {
	}

	/**
	 * Writes ssaServer.props from a template picked by the os.name property, keeping only the
	 * groups named in args. Each args entry must be CICS, ICS, DOM, DB2 or IIS in any case;
	 * anything else prints usage and returns false before any file is written. The template must
	 * define WORKINGDIR, whose value is a placeholder that is replaced by dirName.
	 */
	boolean createInitialProps(int socketPort, String[] args, String dirName)
	{
		java.util.Properties allProps = new java.util.Properties();
		java.util.Properties useProps = new java.util.Properties();

		try {
		    java.util.Properties sysProps = System.getProperties();
		    String osName = sysProps.getProperty("os.name");


		    // An unrecognized system keeps this name, so the load below fails and false is
		    // returned unless a file by that name exists.
		    String fileName = new String("badfile");
		    if (osName.equalsIgnoreCase("OS/2")) {
			fileName = new String("ssaOProps.in_");
		    }
		    else {
			if (osName.equalsIgnoreCase("Windows NT")) {
			    fileName = new String("ssaWProps.in_");
			}
			else {
			    if (osName.equalsIgnoreCase("Windows 95")) {
				fileName = new String("ssaWProps.in_");
			    }
			    else {
				if (osName.equalsIgnoreCase("AIX") || osName.equalsIgnoreCase("Linux")) {
				    fileName = new String("ssaAProps.in_");
				}
			    }
			}
		    }
		    allProps.load(new java.io.FileInputStream(fileName));

		} catch (java.io.IOException e) {
		    System.out.println("Exception off allProps.load -> "+e);
		    return false;
		}


		String cicsStr = new String("CICS");
		String icsStr = new String("ICS");
		String domStr = new String("DOM");
		String db2Str = new String("DB2");
		boolean cicsFound = false;
		boolean db2Found = false;
		boolean icsFound = false;
		boolean domFound = false;
		String iisStr = new String("IIS");
		boolean iisFound = false;

		String  keepString;

		// Sets one flag per recognized group; a repeated name just sets the same flag again.
		for(int i=0; i<args.length; i++) {
			if (args[i].equalsIgnoreCase(cicsStr)) {
				cicsFound = true;
				keepString=cicsStr;
			}
			else if (args[i].equalsIgnoreCase(icsStr)) {
				icsFound = true;
				keepString=icsStr;
			}
			else if (args[i].equalsIgnoreCase(domStr)) {
				domFound = true;
				keepString=domStr;
			}
			else if (args[i].equalsIgnoreCase(db2Str)) {
				db2Found = true;
				keepString=db2Str;
			}
			else if (args[i].equalsIgnoreCase(iisStr)) {
				iisFound = true;
				keepString=iisStr;
			}
			else {
				System.out.println("Invalid input. 2nd parm is Server, ");
				System.out.println(" additional parms are 1 or all of the following:  CICS  ICS  DOM  DB2 IIS");
				System.out.println("Sample invocation ->java  ssaINIfile -Create 5555 db2 ics<-");
				return false;
			}
		}
		String workingDir =  allProps.getProperty("WORKINGDIR");
		if (workingDir == null) {
			System.out.println(" ssaXProps.in_ doesn't include WORKINGDIR propertyName");
			System.out.println("  \"WORKINGDIR=<<DIR>>\" should be in property file ");
			return (false);
		}
		// Removed so the placeholder entry itself is neither rewritten nor written out.
		allProps.remove("WORKINGDIR");


		java.util.Enumeration enumeration = allProps.propertyNames();
		while (enumeration.hasMoreElements()){
			String key = (String)enumeration.nextElement();
			String prop = allProps.getProperty(key);
			// Keys starting with an unrequested group's prefix are dropped, while keys that start
			// with none of the prefixes are always kept.
			if((!cicsFound && key.startsWith(cicsStr)) ||
			   (!icsFound && key.startsWith(icsStr)) ||
			   (!domFound && key.startsWith(domStr)) ||
			   (!db2Found && key.startsWith(db2Str)) ||
			   (!iisFound && key.startsWith(iisStr))) {
				allProps.remove(key);
			}
			else {
				// Only the first occurrence of the placeholder is replaced: with WORKINGDIR=@D and
				// dirName c:\temp, the value @D\bin\@D becomes c:\temp\bin\@D.
				int index = prop.indexOf(workingDir);
				if (index != -1) {
					String beginString = prop.substring(0, index);
					String endString = prop.substring(index + workingDir.length());
					StringBuffer newProp = new StringBuffer(beginString);
					newProp.append(dirName).append(endString);
					allProps.put(key, newProp.toString());
				}
			}
		}

		// Added after filtering, so the port is written whichever groups were chosen; it also
		// replaces any SocketPort from the template.
		allProps.put( "SocketPort", String.valueOf(socketPort));
		try {
			allProps.save(new java.io.FileOutputStream("ssaServer.props"), "Initial Wizard generated Properties");
		} catch (java.io.IOException e) {
			System.out.println("Exception off Initial props creation, ssaServer.props,"+e);
		}
		return true;
	}

	boolean updateProps(String cmdName,java.util.Properties cmdProps)
	{
		CommandData newCommand = new CommandData(cmdProps);

		return true;
	}

	boolean addProps(String cmdName,java.util.Properties cmdProps)
	{
		CommandData newCommand = new CommandData(cmdProps);

		return true;
	}

	/**
	 * With -Create, args[1] is the port and the remaining words are group names, and the output
	 * directory is fixed. A missing or non-numeric port raises an exception that is caught and
	 * printed below. -Update only constructs the object, which loads the messages.
	 */
	public static void main(String args[])
	{

		try {
			if (args[0].equalsIgnoreCase("-Create")) {
				int socketNum = (new Integer(args[1])).intValue();

				String[] keepArray = new String[args.length-2];
                System.arraycopy(args, 2, keepArray, 0, args.length-2);
				ssaINIFile inifile = new ssaINIFile();
				inifile.createInitialProps(socketNum, keepArray, "c:\\temp" );

			}
			else if (args[0].equalsIgnoreCase("-Update")) {
				new ssaINIFile();
			}
			else {
				System.out.println(" 1st parm must be -Create or -Update");
				System.out.println(" additional parms are 1 or all of the following:  CICS  ICS  DOM  DB2  IIS");
				System.out.println("Sample invocation ->java  ssaINIfile -Create 5555 db2 ics<-");
				return;
			}
		} catch (Exception e) {
			System.out.println("Exception: " + e);
		}


	}


}
