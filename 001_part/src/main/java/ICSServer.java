import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ICSServer{
	
	/**
	*	This class handles ICS commands, minus IRC specific ones
	*	It also slightly paraphrases output to the web client
	**/
	
	private ssaServiceRequest m_listen;
	private ssaINIFile m_INIData;	
	private String m_command;
	
	// variables that all threads must have access to ! so static
	private static String m_ConfigFile="";
	private static String m_CGIErrorFile="";
	private static String m_ErrorFile="";
	private static String m_EventFile="";
	private static String m_Command="";
	private static String m_StartParam="";
	private int m_port=80;
	private static long m_CfgLastModified;
	
	private static boolean m_Service;
	private static boolean m_ICSApp;
	private static boolean m_PropsChanged;
	private static boolean m_configExists;
	
	
	private static CObject m_NMObject;
	
	String m_IPAddress;
	
	
	ICSServer(ssaServiceRequest listen, ssaINIFile INIFile) throws IOException {
		m_listen = listen;
		m_INIData = INIFile;
		
		m_NMObject=new CObject(); 
		
		m_Service = m_NMObject.TestNativeMethodCall("SERVICEUP", "InternetConnectionServer");
		
		if (!m_Service)
			m_ICSApp = m_NMObject.TestNativeMethodCall("PROCESSUP", "WHTTPG");
		
		ParseStartupOptions();
		
		
		// the local address string has the form "host/address"; keep the address part
		
		InetAddress localHost = InetAddress.getLocalHost();
			
		String McAddress = localHost.toString();
		int index = McAddress.indexOf("/");
			
		m_IPAddress = McAddress.substring(index+1);
		m_IPAddress.trim();
	}


	boolean HandleCommand(String command, CommandData commandData) throws IOException {
	/**
	*** This method processes most actions using the NATIVE method to determine ICS status
	*** Then, if ICS is running, passes commandData and Command (As part of commandData
	*** out to the method under a case statement
	**/
		
		m_command = command;
		
		m_Service = m_NMObject.TestNativeMethodCall("SERVICEUP", "InternetConnectionServer");
		
		if (!m_Service)
			m_ICSApp = m_NMObject.TestNativeMethodCall("PROCESSUP", "WHTTPG");
		
		if(commandData.Action.equalsIgnoreCase("START"))
			return StartICS(commandData);
		else if(commandData.Action.equalsIgnoreCase("STOP"))
			return StopICS(commandData);
		
		else if(commandData.Action.equalsIgnoreCase("STATUS")) {
			String up = "2";
			
			if(m_ICSApp)
			{
				up = "1";
				
				m_listen.m_os.println(up);
										
				return true;
				
			} else m_listen.HandleStatus(commandData);
		}	
		
		else if(commandData.Action.equalsIgnoreCase("PropUpdate"))
		{
			m_listen.HandleProperties(commandData); //Let ProperteUpdate method handle b4 anything
						
			if(!m_Service && !m_ICSApp) {//if ICS is inactive, paraphrase the command file info
				 
				ParseStartupOptions();
			 } else m_PropsChanged = true;
				
		}
		else if(m_command.equalsIgnoreCase("ICSERRORLOG")) {
			
			String date = ssaINIFile.GetTodaysDate();
			
			if(!m_Service && !m_ICSApp) {
				
				CommandData comData = m_INIData.GetCommandData(commandData.Info);
				
				File file = new File(comData.Data);
				
				if(file.lastModified() != m_CfgLastModified)
					GetLogFileNames(comData.Data);
				
				String filename = m_ErrorFile + date;
	
				m_listen.ReadFile(filename,true);
				
			} else {
				
				
				String filename = m_ErrorFile + date;
									
				m_listen.ReadFile(filename,true);
			}
		}
		
		else if(m_command.equalsIgnoreCase("ICSEVENTLOG")) {
			
			String date = ssaINIFile.GetTodaysDate();
			
			if(!m_Service && !m_ICSApp) {//if ICS is inactive, paraphrase the command file info
				
				CommandData comData = m_INIData.GetCommandData(commandData.Info);
				
				File file = new File(comData.Data);
				
				if(file.lastModified() != m_CfgLastModified)
					GetLogFileNames(comData.Data);
				
				String filename = m_EventFile + date;
									
				m_listen.ReadFile(filename,true);
				
			} else {
				
				
				String filename = m_EventFile + date;
									
				m_listen.ReadFile(filename,true);
			}
		}
		
		else if(m_command.equalsIgnoreCase("ICSCGIERRORLOG")) {
			
			String date = ssaINIFile.GetTodaysDate();
			
			if(!m_Service && !m_ICSApp) {//if ICS is inactive, paraphrase the command file info
				
				CommandData comData = m_INIData.GetCommandData(commandData.Info);
				
				File file = new File(comData.Data);
				
				if(file.lastModified() != m_CfgLastModified)
					GetLogFileNames(comData.Data);
				
				String filename = m_CGIErrorFile + date;
									
				m_listen.ReadFile(filename,true);
				
			} else {
				
				
				String filename = m_CGIErrorFile + date;
									
				m_listen.ReadFile(filename,true);
			}
		}
		
		else if(m_command.equalsIgnoreCase("ICSCONFIG")) {
			
			if(!m_Service && !m_ICSApp) {//if ICS is inactive, be sure to read a new file
				
				m_ConfigFile = commandData.Data;
				
				m_listen.ReadFile(m_ConfigFile,true);
				
			} else {//even if ICS is running, they can still read the config file
				
				m_listen.ReadFile(m_ConfigFile,true);
			}
				
		}
		
		else if(commandData.Action.equalsIgnoreCase("Read")) {

			if(commandData.Info.equalsIgnoreCase("yes"))
				m_listen.ReadFile(commandData.Data,true);
			else
				m_listen.ReadFile(commandData.Data,false);
		}
		
		else if(m_command.equalsIgnoreCase("ICSADMIN")) {
			
			if(!m_Service && !m_ICSApp) {//if ICS is inactive, be sure to read a new file
				
				CommandData comData = m_INIData.GetCommandData("ICSCONFIG");
				
				File file = new File(comData.Data);
				
				if(file.lastModified() != m_CfgLastModified)
					GetLogFileNames(comData.Data);						
			} 
			
			String AdminURL = "http://" + m_IPAddress + ":" + String.valueOf(m_port) + "/";
			
			m_listen.m_os.println(AdminURL);
		}
		
		else return false;
		
		return true;
		
	}
	
	boolean StartICS(CommandData commandData) throws IOException {
		/**
		* ICS Start up command goes through several options
		* 1: Service -- Can't run service and process together
		* 2: ICS Param & Config -- Depending on param, may need to write a config
		* 3: Event Log Name -- Depending on param, may need to guess at a log filename
		**/
		int delay;
		boolean state;
		
		if(m_ICSApp) {
					
			m_listen.m_os.println("ICS " + m_INIData.AppRun);
							
			return true;
			
		}

		 
		if(m_Service) {// 1. IF ICS EXECUTES AS A SERVICE-- DON'T EXECUTE AS A PROCESS!
				
			m_listen.m_os.println("ICS " + m_INIData.ServRun);
							
			return true;
			
		} 
				
		if(m_PropsChanged) //Parse Config only what they've changed the properties!!!
			ParseStartupOptions();

		if(!m_configExists) {
			
			m_listen.m_os.println("ICS " + m_INIData.NoCfgNoStart);
			
			return false;
		}
			
		if(m_EventFile.equals("")) {
				
			m_listen.m_os.println("ICS " + m_INIData.NoELogNoStart);
			
			return false;
		}

		m_StartParam = GetStartupParam(); // 2. ALWAYS BE USING STARTUP PARAMS
		
		if(m_StartParam.indexOf("-noservice") == -1) {
			/**
			*** We will be using ICS as a Service
			**/
			m_listen.HandleService(commandData); // Try to run as a service
				
			if (CObject.ServiceRunning) {
				// Start Service was successful
				// 1.~~~~~~~~~~~~~~~~~~~~~~
					m_Service = true;
					
					m_port = 0;
					
					CommandData comData = m_INIData.GetCommandData("ICSCONFIG");
					
					GetLogFileNames(comData.Data);

			} else  m_Service = false;

		} else {
			/**
			*** We will be using ICS as a Process not Service.
			*** This program will be launching ICS & will give the client a success or
			*** failure
			**/
			if(m_StartParam.indexOf("-r") == -1) {
				m_StartParam += " -r " + m_INIData.GetCommandData("ICSCONFIG").Data;
			}
			
			m_Command = commandData.Info + " " + m_StartParam;

			if (!m_listen.ExecuteCommand(m_Command,false,false)) {
				// Starting the process was unsuccessful
				// 2. IF ICS FAILED TO EXECUTE
				// then don't say it's running if it's not!
				m_ICSApp = false;
					
				//***** 0 SHOULD BE RETURNED TO CLIENT -- LOOK INTO ERROR MESSAGE STUFF
				m_listen.m_os.println(commandData.ErrorMsg + " " + m_INIData.App);
									
				return false;
				
			} else {
				//start time for a max of 10 seconds
				// check for loaded processes every one second to see when ICS is loaded
				// when it's loaded, send word to client
				for(delay = 10, state = false; delay > 0 && !state; delay--,
					    state = m_NMObject.TestNativeMethodCall("PROCESSUP",
										    "wHTTPg")) {
					try { 
						Thread.currentThread().sleep(1 * 1000); 
					} catch (InterruptedException e) {};
				}
					
				if(state) { // IF ICS STARTED & STATED, GIVE CLIENT SUCCESS MESSAGE 
					m_ICSApp = true;
					
					m_listen.m_os.println(commandData.SuccessMsg + " " + m_INIData.App);
				} else {
					m_ICSApp = false;
					System.out.println("Error");
					m_listen.m_os.println(commandData.ErrorMsg + " " + m_INIData.App);
				}
                        }
	     }
	     return true;
	}
	
	boolean StopICS(CommandData commandData) {
		
		boolean temp;
		int delay;
		boolean state;
		
		if (!m_ICSApp && !m_Service) {// IF ICS IS ALREADY CLOSED, LET CLIENT KNOW!!!
			
                        m_listen.m_os.println("ICS " + m_INIData.ServStop);
                        
                        return true;

		}
		
		if (m_ICSApp){
				temp = m_NMObject.TestNativeMethodCall("STOPAPP",commandData.Info);
				
				if (temp) {
					
					for (delay = 45, state = true; delay > 0 && state;
					     delay--, state = m_NMObject.TestNativeMethodCall("PROCESSUP",
											      commandData.Info)) {
						try {
							Thread.currentThread().sleep(1 * 1000);
						} catch (InterruptedException e) {}
					}
					if (!state) {
						
						m_listen.m_os.println(commandData.SuccessMsg + " " + m_INIData.App);
						
						m_ICSApp = false;
						
					}
					
					else {
						
						m_listen.m_os.println(commandData.ErrorMsg + " " + m_INIData.App);
						
                                                m_ICSApp = true;

					}
				
				} else {
				    
					m_listen.m_os.println(commandData.ErrorMsg + " " + m_INIData.App);
					
					m_ICSApp = true;
					
				}

		} else if (m_Service) { // Attempt to stop service
			
			m_listen.HandleService(commandData);
			
			if (CObject.ServiceRunning)
				m_Service = true;
			else m_Service = false;
			
		}
	    
		return true;
	}
	
	void GetLogFileNames(String CfgFile) {

        String accessLogKey = "AccessLog";
		String errorLogKey = "ErrorLog";
		String cgiErrorLogKey = "CgiErrorLog";
		String portKey = "Port";
		
		String tempEvent = "";
		String PortStr="";
		
		m_ErrorFile = "";
		m_CGIErrorFile = "";
		m_configExists = false;
		
		if (CfgFile == null)
			return;
		
		File file = new File(CfgFile);
		
		m_CfgLastModified = file.lastModified(); //hold onto this to rem if config changed
		
		try {
			
			DataInputStream is = new DataInputStream(new FileInputStream(CfgFile));
			
			try {
				
				for(String line = ""; (line = is.readLine()) != null;) {
				
					if(line.startsWith("#")){
					} else {
					
						for(StringTokenizer tokens = new StringTokenizer(line); tokens.hasMoreTokens();) {
				
							String KeyWord = tokens.nextToken();
							
							if (KeyWord.equals(accessLogKey)) {
								
								try {
								
									tempEvent = tokens.nextToken();
								
								} catch (NoSuchElementException e) {};
									
							} else if (KeyWord.equals(cgiErrorLogKey)) {
								
								try {
									
									m_CGIErrorFile = tokens.nextToken();
								
								} catch (NoSuchElementException e) {};
									
							} else if (KeyWord.equals(errorLogKey)) {
								
								try {
									
									m_ErrorFile = tokens.nextToken();
								
								} catch (NoSuchElementException e) {};
									
							} else if (KeyWord.equals(portKey)) {
								
								try {
									
									PortStr = tokens.nextToken();
								
								} catch (NoSuchElementException e) {};
								
							}
							
						}
					}
				}
				
				is.close();
				
				if(m_EventFile.equals("") && !tempEvent.equals("")) {
				
					tempEvent  = Trim(tempEvent);
					
					m_EventFile = tempEvent;
				}
				
				if(!m_ErrorFile.equals(""))
					m_ErrorFile = Trim(m_ErrorFile);
				
				if(!m_CGIErrorFile.equals(""))
					m_CGIErrorFile = Trim(m_CGIErrorFile);
				else if(!m_ErrorFile.equals("")) {
				
					int i = m_ErrorFile.lastIndexOf("\\");
				
					m_CGIErrorFile = m_ErrorFile.substring(0,i+1) + "cgi_error";
				}
				
				m_configExists = true;
				
				if(!PortStr.equals("")) {
				
					PortStr = Trim(PortStr);
				
					if(m_port == 0)
						m_port = Integer.valueOf(PortStr).intValue();
				}
			}
		
			catch (IOException ioe) {};
		}
		
		catch (FileNotFoundException fnf) {};
	}

	void ParseStartupOptions() throws IOException {
		
		m_port = 0;
		m_EventFile="";
		m_StartParam = GetStartupParam();
	
		for(StringTokenizer param = new StringTokenizer(m_StartParam);param.hasMoreTokens();) {
			
			String option = param.nextToken();
			
			if (option.equals("-r")) {
				
				try {
					
					m_ConfigFile = param.nextToken();
					
					CommandData comData = m_INIData.GetCommandData("ICSCONFIG");
					
					comData.Data = m_ConfigFile;
					
					m_INIData.WriteINIFile();
					
					GetLogFileNames(m_ConfigFile);
				
				} catch (NoSuchElementException e) {m_ConfigFile = "";};
				
			}

			if (!m_Service && option.equals("-p")) {
				
				try {
					
					m_port = Integer.valueOf(param.nextToken()).intValue();
				
				} catch (NoSuchElementException e) {};
					
			}
		}// -----------------------------
		
		if(m_StartParam.indexOf("-r") ==-1) {
			
			m_ConfigFile = m_INIData.GetCommandData("ICSCONFIG").Data;
			
			GetLogFileNames(m_ConfigFile);
			
		}
		
		for(StringTokenizer param = new StringTokenizer(m_StartParam);param.hasMoreTokens();) {
			
			if (param.nextToken().equals("-l")) {
				
				try {
					
					m_EventFile = param.nextToken();
				
				} catch (NoSuchElementException e) {m_EventFile = "";};
					
				break;		
			}
		}// --------------------------------------
		m_PropsChanged = false;
	}
	
	private String GetStartupParam() {
		
		CommandData comData = m_INIData.GetCommandData("ICSSTARTUPPARAM");
		
		return comData.Data;
	
	}
	
	private String Trim(String StrToTrim) {
		
		char[] cdata=new char[StrToTrim.length()];
		
		StrToTrim.getChars(0,StrToTrim.length(),cdata,0);
		
		int i;
		
		for(i=0;cdata[i]==' ';i++);
		
		StrToTrim = new String(cdata,i,cdata.length-i);
		
		StrToTrim.trim();
		
		return StrToTrim;
	}

	
}
