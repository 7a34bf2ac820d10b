/*
 * A standalone main that lists the JVM's system properties to standard output. It then connects to
 * port 5555, sends the DB2START command and prints the first reply line. A connection or I/O error
 * prints a message, closes the socket if one was opened, and returns.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Properties;

class SysProps	{
public static void main( String ARGS[] )	{
	System.out.println("Properties for this machine");
	Properties sys = System.getProperties();
	sys.list( System.out );

	sys.save( System.out, "robin a test");

	sys.save( System.out, "robin a test");
	sys.list( System.out );

Socket remSocket = null;
PrintStream remOut = null;
DataInputStream remIn = null;
String fromServer;
try {
	// The host is the first command-line argument, or a fixed address if none is given.
	remSocket = new Socket(ARGS.length > 0 ? ARGS[0] : "203.0.113.10", 5555);
 	remOut = new PrintStream(remSocket.getOutputStream());
	remIn = new DataInputStream(
		new BufferedInputStream(remSocket.getInputStream()));


	fromServer = new String("");

	remOut.println("DB2START");

	remOut.flush();
	if ((fromServer = remIn.readLine()) != null) {
		System.out.println(fromServer);
	}
      remOut.close();
      remIn.close();
      remSocket.close();
}
catch (IOException e) {
  System.out.println("hostname is bad !!->");
  try {

	// remSocket is still null if the connection itself failed.
	if ( remSocket != null ) remSocket.close();
  }
  catch (IOException ee) {
	System.out.println("TRAP IN CATCH BLOCK");
  }
  System.out.println("no TRAP IN CATCH BLOCK");
  return;
  }
  }
}
