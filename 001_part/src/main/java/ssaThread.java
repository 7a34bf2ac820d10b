import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Thread object, basically creates a serverSocket, and waits for
 * a client request.  A client request can either be for a normal HTTP
 * request, or specify an SSA request.  This class is the 'traffic cop',
 * it will send the detected requests to the correct execution.
 */
 // Setup thread for a service request
class ssaThread implements Runnable 
    {
    Thread m_runThread;
    ssaINIFile m_INIFile;
    private ssaServiceRequest ssaServRequest; // Create a ssaServiceRequest object
    ServerSocket serverSocket;

    /**
     * Ports and message texts all come from the given INI object.
     */
    ssaThread(ssaINIFile ptr_INIFile) 
	{
	m_INIFile=ptr_INIFile;
	}
    public void start() 
	{
	if (m_runThread == null) 
	    {
	    m_runThread = new Thread(this);
	    m_runThread.start();
	    }
	}
    public void stop() 
	{
	if (m_runThread != null) 
	    {
	    m_runThread.stop();
	    m_runThread = null;
	    }
	}
    /**
     * While in the server mode, this method can allocate a Socket
     * Object, and serve up file requests.  We only care about the
     * standard HTTP requests for our purpose(s)
     */
    public void run() 
	{
	
	Socket clientSocket=null;
	serverSocket = null;
	
	//		 Set up listen socket for HTTP
	ssaServer.ShowMessage(m_INIFile.RequestSocket+m_INIFile.m_socketport);
	
	/* catch any port already in use errors */
	try 
	    {
	    // Up to 5 pending connections may queue while one client is being served.
	    serverSocket = new ServerSocket(m_INIFile.m_socketport,5);
	    } 
	catch (IOException e) 
	    {
	    ssaServer.ShowMessage(m_INIFile.ErrorListen
				  +m_INIFile.m_socketport
				  +" "+e);
	    // Failing to bind the port ends the whole process with code 10.
	    System.exit(10);
									      }
	
	
	
	ssaServer.ShowMessage("\n"+m_INIFile.SocketEst+m_INIFile.m_socketport);
	
	
	// One service-request handler is shared by every SSA connection.
	ssaServRequest = new ssaServiceRequest(m_INIFile);
	while (true) 
	    {
	    try 
		{
		// Clients are served one at a time: the next accept runs only after this one is handled
		// and closed.
		clientSocket = serverSocket.accept();
		/* throws an exception if connection fails or times out */
		ServiceClientRequest(clientSocket);
		clientSocket.close();
		} 
	    catch (IOException e) 
		{
		ssaServer.ShowMessage(m_INIFile.AcceptFail
				      +m_INIFile.m_socketport
				      +" "+e);
		// Any accept failure ends the whole server, not just one connection.
		System.exit(10);
		}
	    }
	
	
	} 
    
    private void ServiceClientRequest(Socket clientSocket) 
	{
	
	HTTPrequest request=null;
	
	try 
	    {
	    request = getRequest(clientSocket);
	    // go read the client request
	    if (request.version.equals("SSA/") == true) 
		{
		// The inbound stream is left open so the handler can read the remaining request lines.
		ssaServRequest.ProcessRequest(request); 
		// A SSA Service Request
		return;
		}
	    else implementMethod(request); 
	    // A normal HTTP Request for a file
	    } 
	catch (ProtocolException e) 
	    {
	    ssaServer.ShowMessage("\n" + "ProtocolException: " + e);
	    } 
	catch (IOException e) 
	    {
	    ssaServer.ShowMessage("\n" + "IOException: " + e);
	    }
	
	return;
	}
    /**
     * This is used to read the header from the client connection
     */
    public HTTPrequest getRequest(Socket clientSocket)
            throws IOException, ProtocolException 
		{
	DataInputStream inbound=null;
	String header="";
	HTTPrequest request=null;
	try 
	    {
	    inbound=new DataInputStream(clientSocket.getInputStream());
	    header=readHeader(inbound);
	    // A first line containing both markers is treated as HTTP.
	    if (header.indexOf("HTTP/") != -1)
		{
		request=parseReqHdr(header);
		}
	    else if (header.indexOf("SSA/") != -1) 
		{
		request=new HTTPrequest();
		request.version="SSA/";
		}
	    // The socket and stream travel with the request so responders can write the reply and
	    // close it.
	    request.clientSocket=clientSocket;
	    request.inbound=inbound;
	    return request;
	    } 
	catch (ProtocolException e) 
	    {
	    if (inbound!=null) inbound.close();
	    throw e;
	    }
	catch (IOException e) 
	    {
	    if (inbound!=null) inbound.close();
	    throw e;
	    }
	}
    /**
     * Read the entire client header, 
     * either a single line(SSA/) or the HTTP header
     */
    private String readHeader(DataInputStream inbound)
	throws IOException, ProtocolException 
	    {
	String firstline,line;
	// End of stream counts as an empty line, which then fails with a ProtocolException.
	if (( firstline=inbound.readLine()) == null) 
	    firstline="";
	String header=firstline + "\n";
	if (header.indexOf("HTTP/") != -1) 
	    {
	    // The HTTP header ends at the first blank line or end of stream; no request body is read.
	    while(((line=inbound.readLine())!=null)
		  && !line.equals("")) 
		header+=line+"\n";
	    }
	else if (header.indexOf("SSA/") != -1) ;
	else 
	    throw new ProtocolException("\n" + "Pre HTTP/1.0 request");
	return header;
	}
    /**
     * Parse the HTTP header here i.e written by a standard web-browser
     */
    private HTTPrequest parseReqHdr(String header) 
	throws IOException, ProtocolException 
	    {
	HTTPrequest request=new HTTPrequest();
	// Splitting on CR and LF drops empty tokens, so each remaining token is one header line.
	StringTokenizer tokens=new StringTokenizer(header,"\r\n");
	// The request line must hold three whitespace-separated fields: method, path, version.
	String line=tokens.nextToken();
	StringTokenizer reqStatusLine=new StringTokenizer(line," \t");
	if (reqStatusLine.countTokens() < 3)
	    throw new ProtocolException("Invalid HTTP request: " + line);
	request.method=reqStatusLine.nextToken();
	request.file=reqStatusLine.nextToken();
	
	// A bare "/" is served as "ssahttp/index.html".
	if (request.file.equals("/"))
	    request.file="/index.html";
	request.version=reqStatusLine.nextToken();
	
	// Finally, read header lines until a blank line
	while (tokens.hasMoreTokens()) 
	    {
	    line=tokens.nextToken();
	    // Splits at the first colon, so "Host: a:80" gives name "Host" and value "a:80".
	    int colon= line.indexOf(':');
	    if (colon == -1) 
		{
		throw new ProtocolException("Invalid HTTP header: " + line);
		}
			
	    String name=line.substring(0,colon).trim();
	    String value=line.substring(colon+1).trim();
	    request.addNameValue(name,value); // Header name/value pair
	    }
	return request;
	}
    /**
     * This implements an HTTP request, 'GET' or 'HEAD'
     * Note only html is handled here, no  POST/PUT/PUSH
     */
    private void implementMethod(HTTPrequest request)throws ProtocolException 
	{
	try 
	    {
	    if (request.method.equals("GET") || request.method.equals("HEAD")) 
		{
		ServicegetRequest(request);
		}
	    else throw new ProtocolException("Unimplemented method: "
					     + request.method);
	    } 
	 catch (ProtocolException e) 
	     {
	     // Every failure, including an unknown method, gets a 404 before the exception is rethrown
	     // for logging.
	     sendNegativeResponse(request);
	     throw e;
	     }
	}
    /**
     * Passes request for attempt at servicing 
     */
    private void ServicegetRequest(HTTPrequest request) 
	throws ProtocolException 
	    {
	String filename=null;
	FileInputStream input=null;
	
	
	try 
	    {
	    // This ProtocolException reaches implementMethod, which sends the 404.
	    if (request.file.indexOf("..") != -1)
		throw new ProtocolException("Relative paths not supported");
	    
	    // Paths resolve under "ssahttp" in the working directory, e.g. "/a.html" becomes
	    // "ssahttp/a.html".
	    filename="ssahttp"+request.file;
	    input=new FileInputStream(filename);
	    sendFile(request,input);
	    input.close();
	    } 
	catch (FileNotFoundException e) 
	    {
	    sendNegativeResponse(request);
	    } 
	catch (ProtocolException e) 
	    {
	    throw e;
	    } 
	catch (IOException e) 
	    {
	    ssaServer.ShowMessage("IOException: Unknown file length: "+e);
	    sendNegativeResponse(request);
	    }
	}
    /**
     * Catch defined negative response
     */
    private void sendNegativeResponse(HTTPrequest request) 
	{
	DataOutputStream output=null;
	try 
	    {
	    output = new DataOutputStream(request.clientSocket
					  .getOutputStream());
	    output.writeBytes("HTTP/1.0 ");
	    output.writeBytes("404 NOT_FOUND\r\n");  // end of status line
	    output.writeBytes("\r\n");                // End of header lines
	    // Closing the output ends the connection; run closes the socket again afterwards.
	    output.close();
	    request.inbound.close();
	    } 	
	catch (IOException e) 
	    {
	    ssaServer.ShowMessage("IOException while sending -rsp: "+e);
	    // ignore the exception if we can't send negative response
	    }
	}
    /**
     * This returns a file to the client connection, 
     * we ignore the result(s)
     */
    private void sendFile(HTTPrequest request, FileInputStream input) 
	{
	DataOutputStream output=null;
	
	try 
	    {
	    output = new DataOutputStream(request.clientSocket
					  .getOutputStream());
	    output.writeBytes("HTTP/1.0 200 OK\r\n");
	    // Every file is labelled text/html whatever its extension.
	    output.writeBytes("Content-type: text/html\r\n");
	    // Length comes from available() on the freshly opened file, before any bytes are read.
	    output.writeBytes("Content-Length: "+input.available()+"\r\n");
	    output.writeBytes("\r\n");                // end of the HTTP header lines
	    sleep(500);
	    // write the file content
	    if (!request.method.equals("HEAD")) 
		{
		byte buffer[] = new byte[1024];
		int count;
		
		while ((count = input.read(buffer)) != -1)
		    output.write(buffer, 0, count);
		}
	    // flush and close the output file
	    output.flush();
	    output.close();
	    request.inbound.close();
	    } 
	catch (IOException e) 
	    {
	    ssaServer.ShowMessage("IOException while sending file: "+e);
	    // ignore exception from client while sending file
	    }
	}
    /**
     * Used to 'halt' the execution of the service request
     */
    private void sleep(int ms) 
	{
	try 
	    {
	    // sleep is static and always pauses the calling thread; an interrupt just ends the pause
	    // early.
	    Thread.sleep(ms);
	    } 
	catch (InterruptedException e) {/* nothing */}
	}
    
    }
