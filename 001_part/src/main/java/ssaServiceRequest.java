/*
 * Handles one client connection per ProcessRequest call. The client sends an address line for the
 * local-host check, a host line and a command line; the command is looked up in the ssaINIFile
 * data and dispatched on its Action to handlers that run processes, query or switch services, send
 * files back, or read and write property entries. Every reply goes through the shared m_os stream,
 * and some handlers read further lines from m_is, so the client must send them in the order each
 * handler reads them. Commands that are not status queries are shown on the console and appended
 * to a dated log file.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.StringTokenizer;

//------------------------------------------------------
//------------------------------------------------------
//  ssaServiceRequest
//
//  Methods/Actions that can be implemented from a request from a ssaServer.
//
public class ssaServiceRequest {

	//--------------------------------
	// member variables
	//--------------------------------	
	private Socket 			m_clientSocket;  		// access a socket for the client
	/**
	 * Created lazily in HandleCommand when the first ICS command arrives, guarded by the static
	 * firsttime flag.
	 */
	private ICSServer		m_ICSServ;			// access to the ICS jobs server
	
	/**
	 * Created in ProcessRequest only after SecurityChecked passes, so SecurityChecked must not
	 * write to it.
	 */
	PrintStream 			m_os; 				// The output stream for the socket
    	/**
    	 * ReadFile and ReadFileRedirect replace this with a file stream, so any later read or
    	 * close acts on that file rather than on the socket.
    	 */
    	DataInputStream			m_is;	  			// The input stream for the socket
    	
    	/**
    	 * Source of every command entry and reply message; UpdateProperties also writes it back to
    	 * disk and rereads it.
    	 */
    	private ssaINIFile 		m_INIData;  			// get access the ssaServer data 
    	
    	private String m_comm = "";

   	/**
   	 * Static, so it is shared by every instance and is cleared once, when the first ICS server is
   	 * built.
   	 */
   	private static boolean firsttime = true;
   	
   	/**
   	 * Built for each logged command, extended with the processed message, then written out by
   	 * AppendToLog.
   	 */
   	private     String m_TrailStr = new String();
			
	//--------------------------------------------------------------
    	// No Default Constructor; must use ssaINIFile
    	//--------------------------------------------------------------
    	ssaServiceRequest( ssaINIFile theINIData ) 
    	{
    		// Every handler looks up commands and message texts through this object.
    		m_INIData = theINIData;
    	}

    	//--------------------------------------------------------------
    	// Used to process an incoming request
    	//--------------------------------------------------------------
    	public boolean ProcessRequest( HTTPrequest theHTTPrequest )
    	{
    		String realHost = new String();
    		String theComm;
    		
    		// The socket and its input stream come from the request; SecurityChecked reads its
    		// address line from this stream before anything else is read.
    		m_clientSocket = theHTTPrequest.clientSocket;
    		m_is = theHTTPrequest.inbound;
    		
    		// check if host is valid
		//
		if ( !SecurityChecked() )
				return false;
		
    		try {
    			// Built only after the check passes; a rejected client has already had its socket
    			// closed by SecurityChecked.
    			m_os = new PrintStream( m_clientSocket.getOutputStream() );

    			// first line names the requesting host, the second one
    			// holds the command
    			//
    			realHost = m_is.readLine();
    			
   			// A null command means the client closed after the host line; nothing is sent and the
   			// streams are closed below.
   			if ((theComm = m_is.readLine()) != null)
    			{
    				// SSAAUDIT does not use the command table: it sends today's log file with its
    				// name as a header.
    				if ( theComm.equalsIgnoreCase("SSAAUDIT") == true )
    				{
					// The log name is saveLogFile plus today's date, built the same way
					// AppendToLog builds it, so this sends the file being written today.
					m_INIData.m_LogFile = m_INIData.saveLogFile + ssaINIFile.GetTodaysDate();
					
					ReadFile( m_INIData.m_LogFile, true );
    				}
    				else
    				{   				
    					// Only the exact suffixes "status" and "STATUS" skip logging; for example
    					// "GETSTATUS" is not logged, while "GetStatus" is shown and logged.
    					if ( (!theComm.endsWith("status")) &&
   					     (!theComm.endsWith("STATUS")) )
   					{
	    					// Build trail string and display to console
	    					// if this is not a get status command
						//
						Date theDate = new Date();
						// Trail format: newline, host line, date in brackets, the CommRecd text,
						// then the command.
						m_TrailStr = "\n" + realHost + "[" + theDate + "] " + m_INIData.CommRecd + theComm ;
						ssaServer.ShowMessage( m_TrailStr );  
					}
    					
    					// If this throws, the trail is neither completed nor logged, and the catch
    					// below sends ErrorCmd instead.
    					HandleCommand( theComm );
    				
    					if ( (!theComm.endsWith("status")) &&
	   					     (!theComm.endsWith("STATUS")) )
	   				{    					
	    					// show command processed to console as well, log file
	    					//
	    					ssaServer.ShowMessage( "  " + m_INIData.CommProcessed );
	    					// The processed text is added to the trail before it is written, so
	    					// each log entry holds both the received and the processed lines.
	    					m_TrailStr += "  " + m_INIData.CommProcessed;
	    					// Writes to the file named by today's date, which may differ from the
	    					// one used at the start if the date changed in between.
	    					AppendToLog();
					}
   				}
   				// Replies are flushed before the streams are closed.
   				m_os.flush(); 
   			}
    			
   			// Output stream, input stream, then the socket.
   			m_os.close(); 
  			m_is.close(); 
  			m_clientSocket.close(); 
    		}
    		catch (IOException e) 
    		{	
    			// An IO failure is reported on the console and to the client as ErrorCmd before
    			// the streams are closed.
    			ssaServer.ShowMessage( "\n" + m_INIData.ErrorCmd + e );
				m_os.println( m_INIData.ErrorCmd );
    			m_os.close();
				
				// Closing the input and the socket is retried separately, since the output close
				// cannot throw.
				try {
					m_is.close(); 
					 m_clientSocket.close(); 
				}
				catch( IOException e1 )
				{
					ssaServer.ShowMessage( "\n" + m_INIData.ErrSocketClose + e );
				}
  			} 
		// True whenever the security check passed, even after an IO error; false only for a
		// rejected client.
		return true;
    		
    	}

   	//--------------------------------------------------------------
    	// call different action routines
    	//--------------------------------------------------------------
    	void HandleCommand( String s ) throws IOException 
    	{
    		// A null result means the command has no entry, and the client gets ErrorCmd.
    		CommandData Data = m_INIData.GetCommandData( s ); 
    		
    		if ( Data == null )
    		{
    			m_os.println( m_INIData.ErrorCmd );
    		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "SendBack") )
		{
			GetProperties( Data );
		}
		else
    		if ( s.startsWith( "ICS" ) )
		{
			if ( firsttime == true )
			{
				m_ICSServ = new ICSServer( this, m_INIData );	
				firsttime = false;
			}
						
			// The boolean result of the ICS server is not used; that server writes its own
			// replies.
			HandleICS( s, Data );
		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "STATUS") )
		{
			HandleStatus( Data );
		}
		else
    		if ( (Data.Action.equalsIgnoreCase( "STARTSERVICE")) ||
		     (Data.Action.equalsIgnoreCase( "STOPSERVICE")) )
		{
			HandleService( Data );
		}
		else
		if ( Data.Action.equalsIgnoreCase( "Start") )
		{
			Start( Data );
		}
		else
    		if ( Data.Action.equalsIgnoreCase( "Stop") )
		{
			Stop( Data );
		}
		else
    		if ( Data.Action.equalsIgnoreCase( "Read") )
    		{
    			// Info "yes" (any case) adds the file name as a header before the contents.
    			if ( Data.Info.equalsIgnoreCase( "yes" ) == true )
    				ReadFile( Data.Data, true );
    			else
    				ReadFile( Data.Data, false );
    		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "PropUpdate") )
    		{	
    			HandleProperties( Data );
    		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "Run") )
    		{
    			// Run starts the command without waiting or printing, so success only means the
    			// process started; SuccessMsg or ErrorMsg equal to "n" (any case) sends nothing,
    			// the same rule used by every branch below.
    			if ( ExecuteCommand( Data.Data, false, false)  )
    			{
    				if (Data.SuccessMsg.equalsIgnoreCase( "n" ) == false)
    					m_os.println( Data.SuccessMsg );
    			}
    			else
    			{
    				if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )
    					m_os.println( Data.ErrorMsg );
    			}
		}
		else
    		if ( Data.Action.equalsIgnoreCase( "RunPrint") )
    		{
	  		// RunPrint waits and streams the command output to the client, so success means exit
	  		// code 0.
	  		if ( ExecuteCommand( Data.Data, true, true) )
	    		{
	    			if ( Data.SuccessMsg.equalsIgnoreCase( "n" ) == false )
	    				m_os.println( Data.SuccessMsg );
	    		}
	    		else
	    		{
	    			if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )
	    				m_os.println( Data.ErrorMsg );
	    		}
    		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "RunWait") )
    		{
    			// RunWait waits but drops the output; success means exit code 0.
    			if ( ExecuteCommand( Data.Data, false, true) )
    			{
    				if ( Data.SuccessMsg.equalsIgnoreCase( "n" ) == false )
    					m_os.println( Data.SuccessMsg );
    				}
    			else
    			{
				if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )
    					m_os.println( Data.ErrorMsg );
    			}
    		}
    		else
    		if ( Data.Action.equalsIgnoreCase( "RunRedirect") )
    		{
    			boolean RunRedirectValid = false;
    			
    			// RunRedirect may read extra lines from the client before running anything.
    			RunRedirectValid = RunRedirect( Data );
    			
  			if ( RunRedirectValid == true )
  			{
    				if ( Data.SuccessMsg.equalsIgnoreCase( "n" ) == false )	 
  		 			m_os.println( Data.SuccessMsg );
  		 	  }
  		 	else
  		 	{
  		 		if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )	
  		 			m_os.println( Data.ErrorMsg );
  		 	}
    		}
    		else
    		{
    			// Any Action not matched above gets ErrorMsg from the ini data.
    			m_os.println( m_INIData.ErrorCmd );
    		}
    	}

    	//--------------------------------------------------------------
    	// Start a process
    	//--------------------------------------------------------------
	void Start( CommandData Data ) throws IOException 
	{
    		StringTokenizer	t1;
   		int size = 0;  
   		String s = new String( "" );
   		String exec_cmd = new String();
   		String exec_status = new String();
   		String exec_input = new String();
  		String s2 = new String( Data.Info );
    		
    		// this token should return 3 values: exec | process | logfile
    		//
	   	t1 = new StringTokenizer( s2 );
   	   	size = t1.countTokens();
		
   		// With fewer than three tokens nothing is run and only ErrorMsg is sent.
   		if ( size < 3 )
   		{
	   		if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false)
    				m_os.println( Data.ErrorMsg );
    			
    			return;
    		}
    		
   		exec_input = t1.nextToken();  // exec input 
    		exec_cmd   = t1.nextToken();  // process name 
    		exec_status  = t1.nextToken(); // logfile name 
    		
    		// The process entry is used twice: its Info becomes the process name watched later,
    		// and its status decides whether to start at all.
    		CommandData pObject = m_INIData.GetCommandData( exec_cmd );
    		exec_cmd = pObject.Info;
    		
    		String runStatus = checkStatus(pObject);
    		// "1" from checkStatus means already running, so ProcRun is sent and nothing is
    		// started.
    		if ( runStatus.equals("1") )
    		{
    			// tell user process running already
			//
	   		m_os.println( m_INIData.ProcRun );
    			
    			return;
           	}
    		
    		// else run the process
    		//
    		boolean success = false;
    		
    		// With a log file named, a RunRedirect command is built and run; with "n", the command
    		// built from the input entry is run and its output printed.
    		if ( !exec_status.equalsIgnoreCase( "n" ) )
    		{
    			String theCmd = new String();
    			String eIData = new String();
    			
    			t1 = new StringTokenizer( Data.Data );
				size = t1.countTokens();
				
				// All words of Data.Data except the last are joined with leading spaces; for "sh
				// -c myprog" this gives " sh -c".
				for ( int i=0; i<(size-1); i++ )
				{
					String tmp = t1.nextToken();
					theCmd += " " + tmp;
				}
					
				// build up the command
				//
    				String tmp1 = t1.nextToken();
    				// The last word opens a quote, e.g. ` sh -c "myprog `.
    				theCmd += " \"" + tmp1 + " ";
    				
    				if ( !exec_input.equalsIgnoreCase( "n" ) )
    				{
    					// get input -- could be multiple
    					//
    					CommandData inputObject = m_INIData.GetCommandData( exec_input );
    					// The input entry's Data supplies the extra arguments, e.g. "in1".
    					eIData = inputObject.Data;
    				}
    				
    				if ( eIData != "" )
    					theCmd += " " + eIData;
					    				
					// Closes the quote after the redirection, e.g. ` sh -c "myprog  in1 2>&1 >
					// /tmp/x.log"`.
					theCmd += " 2>&1 > " +  exec_status + "\"";
    				
					// then build output
					//
					tmp1 = exec_cmd + " " + exec_status;
					
					// Uses this command's own ErrorMsg and SuccessMsg, so RunRedirect and the code
					// below may both send a message.
					CommandData theData = new CommandData( "RunRedirect", theCmd, tmp1, Data.ErrorMsg, Data.SuccessMsg, "" );
					success = RunRedirect( theData );	
			}
			else
				success=ExecCtPrint( m_INIData.GetCommandData(exec_input) );
				
  		 	if ( success == true )
  			{
    				if ( Data.SuccessMsg.equalsIgnoreCase( "n" ) == false )	 
  		 			m_os.println( Data.SuccessMsg );
  		 	}
  		 	else
  		 	{
  		 		if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )	
  		 			m_os.println( Data.ErrorMsg );
  		 	}

	}

    	//--------------------------------------------------------------
    	// Stop a process/service/etc
    	//--------------------------------------------------------------
	void Stop( CommandData Data ) throws IOException 
	{
    		StringTokenizer t1;
    		String s2 = new String( Data.Info );
    		
		int size = 0;  
   		// Info holds a kind ("exec" or "window"), the entry whose status is checked, and for exec
   		// an optional third entry naming the stop command.
   		t1 = new StringTokenizer( s2 );
   	   	size = t1.countTokens();
    		
    		// With fewer than two tokens only ErrorMsg is sent.
    		if ( size < 2 )
   		{
	   		if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )
    				m_os.println( Data.ErrorMsg );
    			
    			return;
    		}
    		
    		String s1 = t1.nextToken();  // exec | window 
    		String exec_status = t1.nextToken();  // execstatus | windowname 
    		
    		CommandData pData = m_INIData.GetCommandData( exec_status );
    		    		  		
    		String runStatus = checkStatus(pData);
    		// Any status other than "1" means nothing to stop, so ProcStop is sent.
    		if ( runStatus.equals("1") == false )
    		{
    			// tell user process not running
    			//
	   		m_os.println( m_INIData.ProcStop );
    			
    			return;
           	}
    		
    		// else run the process
    		//
    		boolean success = false;
    		
    		if ( s1.equalsIgnoreCase( "exec" ) )
    		{
    			// Exactly three tokens run the command built from the third entry; two, or more
    			// than three, run Data.Data and print its output.
    			if ( size ==3)
    			{
    				String ss = t1.nextToken();
    			  	success = ExecCtPrint( m_INIData.GetCommandData(ss) );
    			}
    			else
    			{
	    			success = RunPrint( Data );	 
    			}
    		}
    		else
    		if ( s1.equalsIgnoreCase( "window" ) )
    		{
    			// A kind other than exec or window leaves success false, so ErrorMsg is sent.
    			success = stopWindowApp( Data.Data );
    		}
    		
  		 	if ( success == true )
  			{
    				if ( Data.SuccessMsg.equalsIgnoreCase( "n" ) == false )	 
  		 			m_os.println( Data.SuccessMsg );
  		 	}
  		 	else
  		 	{
  		 		if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )	
  		 			m_os.println( Data.ErrorMsg );
  		 	}
	}

    	//--------------------------------------------------------------
    	// stop a window application
    	//--------------------------------------------------------------
	boolean stopWindowApp( String s )
	{
		// Always reports itself to the client and returns false.
		m_os.println( "stopWindowApp()...not implemented...");
		boolean RunOk = false;
		
		return RunOk;
	}
    	
    	//--------------------------------------------------------------
    	// run a command, wait for it and send its output to the client
    	//--------------------------------------------------------------
    	boolean RunPrint( CommandData Data ) throws IOException 
    	{
    		boolean RunOk = false;
 	    	// Waits for the command and copies its output to the client; true only on exit code 0.
 	    	RunOk = ExecuteCommand( Data.Data, true, true);
 	    	return RunOk;
 	}

    	//--------------------------------------------------------------
    	// run a command whose output goes to a log file, wait for the
    	// process to finish and send the log file to the client
    	//--------------------------------------------------------------
    	boolean RunRedirect( CommandData Data ) throws IOException 
    	{
    		boolean RunOk = false;
    		String filterPattern = "%%";

		// Data.Data is the command, which may hold %% placeholders; a %% at position 0 gives index
		// 0 and the command runs as given.
		int index = Data.Data.indexOf( filterPattern );
		 				    		
		String insertTo = Data.Data;

		int    numOfLines = 0;
		String Val    = new String();
		String Val1    = new String();
		String numLines = new String();
	 				
		if ( index > 0 )
		{
			// allow to put multiple strings in between
			// fore our send command; so we will add it here
			//
		 	numLines = m_is.readLine();
		 	
	    		// A count that is not a number throws NumberFormatException, which is not an
	    		// IOException.
	    		numOfLines = Integer.valueOf(numLines).intValue();
		 	numLines = "";
				
			String[] theArray = new String[numOfLines];
		 				
			StringBuffer commandToExec = new StringBuffer();
			// The delimiter set is the single character '%', so the pieces are the text between
			// runs of '%'; for "cp /x/%%.txt /y/%%.txt" they are "cp /x/", ".txt /y/" and ".txt",
			// and numOfLines + 1 pieces are needed.
			StringTokenizer st = new StringTokenizer ( insertTo, filterPattern );
				
			for (int i=0; i<numOfLines; i++ )
			{
				Val = st.nextToken();
				commandToExec.append( Val );

				// Each value line is kept to fill the arguments below.
				theArray[i] = m_is.readLine();
		 						
				Val1 = theArray[i];
			 	commandToExec.append( Val1 );
	
				System.out.println(commandToExec.toString());
			} 
			 					
			// The trailing piece completes the preview, e.g. "cp /x/a.txt /y/b.txt" for the values
			// "a" and "b".
			Val = st.nextToken();
			commandToExec.append( Val ); 
				
			System.out.println(commandToExec.toString());
				
			// The filled command is shown to the client before it runs.
			m_os.println( "\n\t\t\t" + commandToExec.toString() + "\n" );

			Val1 = theArray[0];
 				
		 	// A null first value means the stream ended early; ErrorMsg is sent and nothing runs.
		 	if ( Val1 == null )
		 	{
		 		m_os.println( Data.ErrorMsg );
		 		return RunOk;
		 	}
 					
			// each word of the command is one argument; the lines
			// from the client take the places of the %% in them
			//
			StringTokenizer words = new StringTokenizer( insertTo );
			// Arguments follow the spaces of the template rather than the preview, so a value with
			// spaces stays a single argument.
			String[] theArgs = new String[words.countTokens()];
			int k = 0;
			for ( int j=0; j<theArgs.length; j++ )
			{
				String word = words.nextToken();
				StringBuffer arg = new StringBuffer();
				int at;
				// Each %% takes the next value while values remain; for the words "cp",
				// "/x/%%.txt", "/y/%%.txt" and the values "a", "b" this gives "cp", "/x/a.txt",
				// "/y/b.txt", and any %% beyond the last value stays as written.
				while ( k < numOfLines && (at = word.indexOf( filterPattern )) != -1 )
				{
					arg.append( word.substring( 0, at ) ).append( theArray[k++] );
					word = word.substring( at + filterPattern.length() );
				}
				theArgs[j] = arg.append( word ).toString();
			}
			
			// Waits with the output discarded; a nonzero exit returns false before any log file is
			// read.
			if ( ExecuteCommand( theArgs, false,true) == false )
	 		{
	 			return RunOk;
	 		}
		}
		else
		{
			if ( ExecuteCommand( Data.Data, false,true) == false )
			{
		 			return RunOk;
			}
		}
	    	
		CObject CObj = new CObject();
				
		StringTokenizer t1 = new StringTokenizer( Data.Info );
		// Info needs a process name and a log file; without them the command has run but false is
		// returned.
		if ( t1.countTokens() < 2 )
		{
			return RunOk;
		}
		
		String processName = t1.nextToken();
		String logLocation = t1.nextToken();
		
		// A first check, then a fixed two-second pause before polling.
		boolean chkRunning = CObj.TestNativeMethodCall( "PROCESSUP", processName );
		int timeToWait = 2000;
		sleep(timeToWait);
	
		int loopcount = 10;
		timeToWait = 1000;
		
 		// Up to ten checks, one second apart; loopcount ends above zero only if the process was
 		// seen down with checks to spare.
 		while ( loopcount > 0 )		
 		{
 			if ( chkRunning == false )
 			{
 				break;
 			}
 		
 			sleep(timeToWait);
 			
 			loopcount--;
 			
 			chkRunning = CObj.TestNativeMethodCall( "PROCESSUP", processName );
 		}
 		
 		// The process has ended, so the log is waited on and sent.
 		if ( loopcount > 0 )
 		{
 			timeToWait = 1000;
 			File thefile = new File(logLocation);

			loopcount = 20;
			
			// wait for the log file to get some data
			while ( thefile.length() == 0 )
 			{
 				if ( (loopcount > 0) == false )
 				{
 					break;
 				}
 					
 				sleep(timeToWait);
 				
 				loopcount--;
 			}
 			
 			loopcount = 10;

 			// wait until the log file stops growing
 			while ( true)
 			{
 				long lastlength = thefile.length();
 				
 				sleep(timeToWait);
 			
 				loopcount--;
 			
 				if ( lastlength == thefile.length() )
 					break;
 					
 				if ( !(loopcount > 0) )
 					break;
 			}

	 		// The log is sent line by line and then deleted, so it is not kept after a successful
	 		// run.
	 		ReadFileRedirect(logLocation);
	 		thefile.delete();
	 			
	 		RunOk = true;
		}
		else
		if ( processName.equals("n") == true )
		{
			ReadFileRedirect(logLocation);
			File thefile = new File(logLocation);
	 		thefile.delete();
			RunOk = true;
	 	}
	 	else
	 	{
	 		// Otherwise false, and the log file is left on disk.
	 		return RunOk;
 		}
 				
	 	return RunOk;	
    	}

    	//--------------------------------------------------------------
    	// run a command line, each word one argument
    	//--------------------------------------------------------------
    	boolean ExecuteCommand( String Cmd,
		boolean Print, boolean Wait) throws IOException {
		// Splits on whitespace only; quotes do not group words, so `ls "a b"` gives the arguments
		// `ls`, `"a` and `b"`.
		StringTokenizer t1 = new StringTokenizer( Cmd );
		String[] theArgs = new String[t1.countTokens()];
		for ( int i=0; i<theArgs.length; i++ )
			theArgs[i] = t1.nextToken();
		return ExecuteCommand( theArgs, Print, Wait );
	}

    	//--------------------------------------------------------------
    	// run a command; optionally wait for it and print its output
    	//--------------------------------------------------------------
    	boolean ExecuteCommand( String[] Cmd,
		boolean Print, boolean Wait) throws IOException {
   	Process p;

		int exitval = 100;
		// the error output joins the output, and output that is not
		// printed is dropped, so no full pipe holds the command up
		ProcessBuilder pb = new ProcessBuilder( Cmd ).redirectErrorStream( true );
		if ( Print == false )
			pb.redirectOutput( ProcessBuilder.Redirect.DISCARD );
		// A program that cannot be started throws IOException to the caller.
		p = pb.start();	
		
   		// Without Wait the result is true as soon as the process starts.
   		if ( Wait == true )
   		{

			try
			{
				if ( Print == true )
	    			{
					String ss = "";
		    			
		    			DataInputStream pio = 
    						new DataInputStream( new BufferedInputStream( p.getInputStream() ) );
		    			
		    			// The output is read to its end before waitFor, so the process never
		    			// blocks on a full pipe.
		    			while ( (ss = pio.readLine()) != null) 
    						m_os.println( ss );
	    			}
	    		
				exitval = p.waitFor();		

	    			if ( exitval != 0 )
      				return false;
			}
			catch ( Exception e )
			{
				// Any failure while waiting or reading, including interruption, counts as failure.
				return false;
			}
      		}
      		
      		return true;
    	}

    	//--------------------------------------------------------------
    	// send a file to the client, optionally with its name as header
    	//--------------------------------------------------------------
    	void ReadFile( String filename, boolean echo ) throws IOException {
	String Spaces = "\t\t\t";
	long	  filesize = 0;
    		long	Position = 0;
    		
    		// A null name sends InvalidFile to the console and the client, and nothing else.
    		if ( filename == null )
    		{
    			ssaServer.ShowMessage( "\n" + m_INIData.InvalidFile );
    			m_os.println( m_INIData.InvalidFile );
    			m_os.flush();
    			return;
    		}

    		// Have to print hdr info
    		if ( echo == true )
    			m_os.println( " \n" + Spaces + filename + Spaces + "\n" );
    		
    		try
    		{
    			// Replaces the socket stream in m_is with the file stream.
    			m_is = new DataInputStream( new FileInputStream( filename ) );
   
    			File thefile = new File(filename);
    			filesize = thefile.length();

			// An empty file sends FileEmpty instead of contents.
			if ( filesize == 0 )
			{
				m_os.println( m_INIData.FileEmpty );
      				return;
			}
			
			// The file is copied in chunks of 29000 bytes.
			int bufferSize = 29000;
			byte[] buffer = new byte[bufferSize];
			int    bytesread = 0;
				
			Position = 0;
			 				
			// Stops at the length taken before the loop, so bytes appended later are not sent.
			while (Position < filesize )
			{
						
				bytesread = m_is.read(buffer, 0, bufferSize);
				m_os.write( buffer, 0, bytesread );
				m_os.flush();
							
				Position += bytesread; 						
			}
			
			m_os.flush();
			m_is.close();
		}
		catch ( FileNotFoundException e )
		{
			// A missing file is reported to the console and to the client, followed by its name.
			ssaServer.ShowMessage( "\n" + m_INIData.NoFile + e );  
			m_os.println( filename + " " + m_INIData.NoFile );
			m_os.flush();
			return;    
		}
    	}

    	//--------------------------------------------------------------
    	// send a text file to the client line by line
    	//--------------------------------------------------------------
    	void ReadFileRedirect( String filename ) throws IOException {
	long	  filesize = 0;
   		
   		try 
    		{
    			// As in ReadFile, m_is now holds the file stream.
    			m_is = new DataInputStream( new FileInputStream( filename ) );
    			File thefile = new File(filename);
    			filesize = thefile.length();
		    	
			if ( filesize == 0 )
			{
				m_os.println( m_INIData.FileEmpty );
      				return;
		    	}
			
    			String instr = new String(); 
			 	
			// Sent one line at a time with println and flushed each time, so the client sees
			// progress as it is copied.
			while ((instr = m_is.readLine()) != null)  
   			{
				m_os.println( instr );
				m_os.flush();
			}								

			m_os.flush();
			m_is.close();
		}
		catch ( FileNotFoundException e )
		{
			ssaServer.ShowMessage( "\n" + m_INIData.NoFile + e );  
			m_os.println( filename + " " + m_INIData.NoFile );
			m_os.flush();
			return;    
		}
	}

	//--------------------------------------------------------------
    	// start or stop a service
    	//--------------------------------------------------------------
    	void HandleService( CommandData Data )
    	{
    	   String AppName = new String();
    	   boolean ServieActionStart = true;
    	   boolean ServieActionStop  = false;
    	   
    	   String proc = "";
    	   
    	   // STOP is tested first; for example "STARTSERVICE" does not contain "STOP" and falls to
    	   // the START test.
    	   if ( Data.Action.indexOf( "STOP" ) != -1 )
    	   {
    	   	ServieActionStart = false;
    	   	ServieActionStop  = true;
    	   	
    	   	proc = "STOP";
    	   }
    	   else
           if ( Data.Action.indexOf( "START" ) != -1 )
    	   {
    	   	ServieActionStart = true;
    	   	ServieActionStop  = false;
    	   	proc = "START";
    	   }
    	   else
    	   {
    	   	// bug, should never happen
    	   	//
    	   	m_os.println( Data.ErrorMsg );
    	   	return;
    	   }
    	   
    	   // Data holds the service name; null or "n" sends ErrorMsg and stops.
    	   AppName = Data.Data;
    	   
    	   if ( ((AppName == null) ||
    	   		(AppName.equals( "n" ))) )
    	   {
    	   	ssaServer.ShowMessage( "\n" + Data.ErrorMsg  );
      	
    			if ( Data.ErrorMsg.equalsIgnoreCase( "n" ) == false )
    	   			m_os.println( Data.ErrorMsg );
    	   			
    	   		return;
    	   }
    	   
    	   CObject CObj = new CObject();
    	   
    	   // The current state decides whether the request is needed at all.
    	   CObj.ServiceRunning = CObj.TestNativeMethodCall( "SERVICEUP", AppName );
    	   
    	   if ( ServieActionStart == true )
    	   {
	    	   	// Starting a running service, or stopping a stopped one, only reports the state.
	    	   	if ( CObj.ServiceRunning == true)
    	  	{
    	   		 m_os.println( AppName + " " + m_INIData.ServRun );
    			return;
    		
    	   	}
    	   }
        else
    	   if ( ServieActionStop == true )
    	   {
	    	   	if ( CObj.ServiceRunning == false )
    	  	{
    	   		 m_os.println( AppName + " " + m_INIData.ServStop );
    			return;
    	   	}
    	   }
      	
    	   // For a start, Info may name a process; if that process runs, AppRun is reported and
    	   // the service is not started.
    	   if ( (ServieActionStart == true) &&
    	   	(Data.Info.equals("n") == false ))
    	   {
    	 	   	boolean processrunning = CObj.TestNativeMethodCall( "PROCESSUP", Data.Info );

    	 	   	if ( processrunning == true)
    	 	   	{
    	 	   		 m_os.println( AppName + " " + m_INIData.AppRun);
    				return;
    		}
    	   }

    	   // proc ("START" or "STOP") names the native call to make.
    	   boolean success = CObj.TestNativeMethodCall( proc, AppName );
    	   if ( success == true )
    	   {
    			 // Both replies append the Service text to the entry's message.
    			 m_os.println( Data.SuccessMsg + " " + m_INIData.Service );
    			if  	( ServieActionStart == true )
    				CObj.ServiceRunning = true;
    			else
    			if 	( ServieActionStop == true )
    				CObj.ServiceRunning = false;
    	   }
    	   else
    	   {
    		m_os.println( Data.ErrorMsg + " " + m_INIData.Service );
    	   }

    	   return;
    	}

    	//--------------------------------------------------------------
    	// send the status to the client; true if running
    	//--------------------------------------------------------------
    	boolean HandleStatus( CommandData Data )
    	{
    		String status = checkStatus(Data);
    		// The client gets the bare "1" or "0".
    		m_os.println( status );
    		return status.equals("1");
     	}
    	
    	//--------------------------------------------------------------
    	// "1" if the service/process is running, "0" otherwise
    	//--------------------------------------------------------------
    	String checkStatus( CommandData Data )
    	{
    		String status = "2";
  	  	
    	  	// Info with fewer than two tokens means Data is a service and Info a process name;
    	  	// with more, the first token names an entry whose command is run.
    	  	StringTokenizer t1 = new StringTokenizer( Data.Info );
    		String pName = new String();
    		
    		// this is just a service
    		//
    		pName = Data.Data;
    		
    		if ( t1.countTokens() < 2 )
    		{
    			status = "2";
	    	   	
	    	   	CObject CObj = new CObject();
    			
	    		// A service name of "n" counts as not running without a native check.
	    		if ( pName.equals( "n" ))
    				CObj.ServiceRunning = false;
    			else
				CObj.ServiceRunning = CObj.TestNativeMethodCall( "SERVICEUP", pName );
    			
   			if ( CObj.ServiceRunning == true )
   			{
				status = "1";
			}
				    		
    			else
    			{ 
    				status = "0";
  	  		
	    			// With the service down, the process named in Info is checked; for Data "svc"
	    			// and Info "n" this gives "0" when svc is down.
	    			pName = Data.Info;
	    			boolean processrunning = !pName.equals( "n" ) &&
	    				CObj.TestNativeMethodCall( "PROCESSUP", pName );
    		
	    			if ( processrunning == true )
	    			{ 
			    			status = "1";
			    		}		
	    		}
	    	
			return status;
	    	}
    	  	
    		status = "0";
	    	boolean ExecCt_RetCode = false;
	    	
	    	String ss = t1.nextToken();
	    	// The entry's command, with its inputs appended, is run; exit code 0 means running.
	    	ExecCt_RetCode = ExecCt( m_INIData.GetCommandData(ss) );
	    	   	
	    	if ( ExecCt_RetCode )
	    	{
			status = "1";
	    	}
	    	
	    	return status;
    	}
    	
    	//--------------------------------------------------------------
    	// run the built command and print its output
    	//--------------------------------------------------------------
    	boolean ExecCtPrint( CommandData Data ) throws IOException 
    	{
    		boolean success = false;
    		// Builds the command from the entry and its inputs, then runs it through RunPrint so
    		// its output reaches the client.
    		String Cmd = BuildExecCtCmd( Data  );
  	  	CommandData theData = new CommandData( "RunPrint", Cmd, "", "", "", "" );
  	  	success = RunPrint( theData );
   	  	return success;
 	}

    	//--------------------------------------------------------------
    	// run the built command; true if it exits with 0
    	//--------------------------------------------------------------
    	boolean ExecCt( CommandData Data )
    	{
    		boolean success = false;
    		String Cmd = BuildExecCtCmd( Data );
	
		Process p;

		int exitval = 100;
		
		try
		{
			// Runtime.exec splits the string on whitespace; the output is not read, only the exit
			// code is used.
			p = Runtime.getRuntime().exec( Cmd );	
			
			try { 
				exitval = p.waitFor();	} 
			catch ( InterruptedException ie )
			{
				// An interrupted wait leaves exitval at 100, so the result is false.
				;
			}
	    		
	    		if ( exitval == 0 )
      			success = true;
		}
		catch( IOException io )
		{
			// A command that cannot be started gives false rather than an exception.
			success = false;
		}
      		
      		return success;
 	}

	//--------------------------------------------------------------
    	// the command data followed by the data of each entry named in Info
    	//--------------------------------------------------------------
    	String BuildExecCtCmd( CommandData Data )
    	{
    		// Starts from Data.Data and appends each named entry's Data; for Data "check.sh" and
    		// Info "host port" whose entries hold "h1" and "8080", the result is "check.sh h1
    		// 8080".
    		String sInputs = new String( Data.Data );
    		String eCmd = new String();
    		
    		StringTokenizer t1 =
    			new StringTokenizer( Data.Info );
   	   	
    		int numOfObjs = t1.countTokens();
    	   	
    	   	// An empty Info returns Data.Data unchanged.
    	   	if ( numOfObjs > 0 )
			{
				for ( int i=0; i<numOfObjs; i++ )
				{
					// get the next token
					//
    			eCmd = t1.nextToken();
    			
    			CommandData inputObject = m_INIData.GetCommandData( eCmd );
    			String theValue = inputObject.Data;
    			
    			sInputs += " " + theValue;
    			}		
			}
		else
		{
			//nothing to do -- send the data as given
			//
			;
		}

		return sInputs;
	}


    	//--------------------------------------------------------------
    	// look for a program in the output of ps
    	//--------------------------------------------------------------
  static boolean pgmRunningOnAix( String pgmName )
  {
  	boolean foundIt = false;
  	// Lists every process; the name is compared against the last field of each line.
  	String cmd = new String( "/bin/ps -A " );
  	
  	DataInputStream pio = null;
  	String ss = "";
  	Process p;
  	
	StringTokenizer t1;
	int size = 0;  
	String s2;
	
  	try
  	{
  		p = Runtime.getRuntime().exec( cmd );	
		// Waits for ps to exit before reading its output.
		p.waitFor();
		
		pio = new DataInputStream( new BufferedInputStream( p.getInputStream() ) );
		    			
    		while ( (ss = pio.readLine()) != null) 
       	{
	   		s2 = ss;

 			t1 = new StringTokenizer( s2 );
   	   		size = t1.countTokens();
   	   	
   	   		// Only lines with exactly four fields are checked, e.g. "1234 pts/0 0:00 java" matches
   	   		// "java"; lines with more or fewer fields are skipped.
   	   		if ( size == 4 )
   			{
    	    			for ( int i=0; i<size;i++ )
    					s2 = t1.nextToken();
    				
    				// The match is exact and case-sensitive.
    				if ( s2.equals( pgmName ) )
    					return true;
			}	
		}
  	}
  	catch( Exception e )
      {
      	// ignore for now
	}
  	
  	// False when no line matched or anything failed.
  	return foundIt;  	
   }
    	
    	//--------------------------------------------------------------
    	// pass an ICS command on to the ICS server
    	//--------------------------------------------------------------
    	boolean HandleICS( String AppName, CommandData Data ) throws IOException 
    	{
    	   boolean success = false;
    	   
    	   // The ICS server built on the first ICS command does the work and returns the result.
    	   success = m_ICSServ.HandleCommand( AppName, Data );

    		return success;
	}
				
    	//--------------------------------------------------------------
    	// read new property values from the client and store them
    	//--------------------------------------------------------------
    	void HandleProperties( CommandData Data ) throws IOException {
    		// The client sends a count line, then that many values in the order of the names in
    		// Data.Data.
    		String numLines = m_is.readLine();
    			
    		int    numOfLines = Integer.valueOf(numLines).intValue();
    			 		
    		String[] theArray = new String[numOfLines];
    		
    		for ( int i=0; i<numOfLines; i++ )
    			theArray[i] = m_is.readLine();
    			
    		// The header is sent after all values are read.
    		m_os.println( "\n\t\t\t" + m_INIData.RemoteProp + "\n" );
    		
    		// A null first value means the stream ended early; ErrorMsg is sent and nothing is
    		// stored.
    		if ( theArray[0] == null )
	    	{
	    		m_os.println( Data.ErrorMsg );
	    		return;
	    	}
	    	
	    	boolean Ok = UpdateProperties( theArray, Data );
	    	
	    	if ( Ok == true )
	    	{
	    		m_os.println( Data.SuccessMsg );
	    	}
	    	else
	        	m_os.println( Data.ErrorMsg );
        }

    	//--------------------------------------------------------------
    	// set the named entries to the given values, then write and
    	// reread the ini file
    	//--------------------------------------------------------------
    	boolean UpdateProperties( String[] theArray, CommandData Data ) throws IOException 
    	{
    		// Data.Data lists the entry names; each takes the next value in order.
    		StringTokenizer t1 = new StringTokenizer( Data.Data );

    		int i=0;

    		String s2 = new String();
    	
    		while ( t1.hasMoreTokens() )
    		{
    			s2 = t1.nextToken();

    			CommandData TempData = 
    					m_INIData.GetCommandData(s2);
    				
    			// An unknown name returns false at once, leaving the earlier entries changed in
    			// memory but not written.
    			if ( TempData == null )
    				return false;

    			// Names beyond the supplied values are set to an empty string; for names "A B C"
    			// and values "x", "y", C becomes "".
    			if ( i < theArray.length )
    		 	{
    				TempData.Data = theArray[i];
    				i++;
    				boolean Ok = m_INIData.SetElement( s2, TempData );
    		 		if ( Ok == false )
    		 			return false;
				}
    			else
    			{
    				TempData.Data	= "";
    				boolean Ok = m_INIData.SetElement(s2, TempData );
    		 		if ( Ok == false )
    		 			return false;
				}
    			}
    			
    			// Writes the file, then rereads it so the in-memory data matches what is on disk.
    			m_INIData.WriteINIFile();
    			
    			boolean Ok = m_INIData.ReadINIFile();
    			if ( Ok == false )
    			return false;
    			
    		return true;
    	}

    	//--------------------------------------------------------------
    	// send the values of the named entries to the client
    	//--------------------------------------------------------------
    	void GetProperties( CommandData Data ) {

    		// One reply line per name, in order.
    		StringTokenizer t1 = new StringTokenizer( Data.Data );
	    	String s2 = new String();
    	
	    	while ( t1.hasMoreTokens() )
    	    	{
    	    		s2 = t1.nextToken();
    	    				
    			CommandData TempData = 
    					m_INIData.GetCommandData(s2);
    					
    			if ( TempData != null )
    			{
    				m_os.println( TempData.Data );
    			}
    			else
    			{
    				// Unknown names give an empty line, so replies stay aligned with the names by
    				// position.
    				m_os.println( "" );
    			}
    		}
    	}
    	
    	//--------------------------------------------------------------
    	// accept only requests from the local host that name it
    	//--------------------------------------------------------------
    	boolean SecurityChecked( ) {
		
	InetAddress localHost;
		
		// Quick check of hosts and ports
		//
		try
		{
			localHost = InetAddress.getLocalHost();
	
			String theAddress;
			
			try {
				// This first line must name this machine, by name or address.
				theAddress = m_is.readLine();	
			}
			catch (IOException e) 
			{
				return false;
			} 
			
			if ( theAddress != null )
			{
				try
				{
				    	// Both rules must hold: the named host resolves to the local host, and the
				    	// peer is loopback or an address of a local interface.
				    	InetAddress theHost = InetAddress.getByName(theAddress); 		
		    		InetAddress thePeer = m_clientSocket.getInetAddress();
		    		
		    			// the named host and the address the request comes from
		    			// must both be this machine
		    			if ( !theHost.equals(localHost) ||
		    			     (!thePeer.isLoopbackAddress() && NetworkInterface.getByInetAddress(thePeer) == null) ) 
		    			{
		    				ssaServer.ShowMessage( "\n" + m_INIData.UnauthClient +
		    					(theHost.equals(localHost) ? thePeer.getHostAddress() : theHost.getHostName()) );
		    				
		    				try {
		    					m_clientSocket.close();
		    				}
		    				catch (IOException e) 
		    				{
		    					 ssaServer.ShowMessage( "\n" + m_INIData.ErrSocketClose + e );
		    				} 
		    				
		    				return false;
		    			}
		    			else
		    				return true;
				}
				catch ( IOException e )
		   		{
		    			ssaServer.ShowMessage( "\n" +m_INIData.UnauthClient + m_INIData.m_socketport + ", " + e );
		
				try {
		    				m_clientSocket.close();
		    			}
		    			catch (IOException e1) 
		    			{
		    					 ssaServer.ShowMessage( "\n" + m_INIData.ErrSocketClose + e1 );
		    			} 
		    				
		    			return false;
				}

			}
			else
			{
		    		// A stream that ended before the address line is rejected.
		    		ssaServer.ShowMessage( "\n" + m_INIData.UnauthClient );
		    		try {
		    			m_clientSocket.close();
		    		}
		    		catch (IOException e) 
		    		{
		    			 ssaServer.ShowMessage( "\n" +m_INIData.ErrSocketClose + e );
		    		} 
		    
		    		return false;
		    	}	   
		}
		catch( UnknownHostException e )
		{
			ssaServer.ShowMessage( "\n" + m_INIData.UnknownHost + m_INIData.m_socketport + ", " + e );
				
			try {
		    		m_clientSocket.close();
		    	}
		    	catch (IOException e1) 
		    	{
		    		 ssaServer.ShowMessage( "\n" + m_INIData.ErrSocketClose + e1 );
	  		} 
	  		
	  		return false;		
		}
    	}

    	//--------------------------------------------------------------
    	// append the trail string to today's log file
    	//--------------------------------------------------------------
    	void AppendToLog( )
    	{
    		// Recomputed on each call, so a change of date starts a new file.
    		m_INIData.m_LogFile = m_INIData.saveLogFile + ssaINIFile.GetTodaysDate();
    		    		
    		int ssize = m_TrailStr.length();
    		byte[] theStr = new byte[ssize];
    		// This form of getBytes keeps only the low byte of each char.
    		m_TrailStr.getBytes(0,ssize,theStr,0);
 
    		try 
    		{
    			// Mode "rw" creates the file if it is absent; seeking to its length makes the
    			// write below append.
    			RandomAccessFile rsf = 
    				new RandomAccessFile( m_INIData.m_LogFile, "rw" );
    				
    				rsf.seek(rsf.length());
    				
    				// The stream shares the descriptor and writes at the position set by the seek;
    				// closing it also closes the descriptor.
    				FileOutputStream fos = new FileOutputStream( rsf.getFD()  );
				fos.write(theStr);
				fos.close();
    		}
    		catch( IOException e )
    		{
    		}
	}
	
    	/**
    	 * An interruption ends the wait early without reporting it.
    	 */
    	private void sleep( int theTimeToWait )
    	{
    		try {
    			java.lang.Thread.sleep( theTimeToWait );
    		}
    		catch ( InterruptedException ie )
		{
			;
		}

    	}
    	
 	}
