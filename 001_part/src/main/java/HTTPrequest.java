import java.io.DataInputStream;
import java.net.Socket;
import java.util.Hashtable;

// ********************************************************
// One client request: the HTTP request line, its header
// name/value pairs, and the socket and stream it came on
// ********************************************************
class HTTPrequest{

      String method;
      String file;
      String version;
      Socket clientSocket;
      DataInputStream inbound;
      Hashtable headers=new Hashtable();

      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      // Store one header pair
      void addNameValue(String name, String value){
	  headers.put(name,value);
      }
}
