/*
 * Builds an HTML page from a template file split into marked sections, repeating each server
 * section once per configured install. ReadHTMLFile loads the template named at construction into
 * a header, five server-section vectors and a footer, and fills the header's host and socket
 * placeholders as it reads. WriteHTMLFile then prints the header, each server section repeated
 * with its own host, socket and name values, and finally the footer. The header values must
 * therefore be set before reading, and the install counts and per-install arrays before writing.
 */
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

//
// ssaWizHTML - Class to maintain HTML pages
//
public class ssaWizHTML{

	// Local variables
	//
	int tracelvl;
	//
	String HTMLIn;
	/**
	 * Template lines per section, filled by ReadHTMLFile in file order and reused unchanged by
	 * every WriteHTMLFile call.
	 */
	Vector headerHTML = new Vector();
	Vector footerHTML = new Vector();
	Vector icsHTML = new Vector();
	Vector domHTML = new Vector();
	Vector cicsHTML = new Vector();
	Vector db2HTML = new Vector();
	Vector iisHTML = new Vector();
	//
	int ics_install,db2_install,dom_install,cics_install,iis_install,cm_install;
	//
	String head_host  = "";
	String head_socket= "";
	//
	String ics_name[] = {"","","","",""};
	String db2_name[] = {"","","","",""};
	String dom_name[] = {"","","","",""};
	String cics_name[] = {"","","","",""};
	String iis_name[] = {"","","","",""};
	//
	String ics_host[] = {"","","","",""};
	String db2_host[] = {"","","","",""};
	String dom_host[] = {"","","","",""};
	String cics_host[] = {"","","","",""};
	String iis_host[] = {"","","","",""};
	//
	String ics_socket[] = {"","","","",""};
	String db2_socket[] = {"","","","",""};
	String dom_socket[] = {"","","","",""};
	String cics_socket[] = {"","","","",""};
	String iis_socket[] = {"","","","",""};
	//
	ssaWizHTML(String inFile,int traceIn) {
	  // Save parms
	  HTMLIn = inFile;
	  tracelvl=traceIn;
	}
	
	/**
	 * Returns true once the whole template is read and false on any IOException, in which case the
	 * vectors may hold only the lines read so far. Clearing every vector first makes a repeated
	 * call replace an earlier template rather than append to it.
	 */
	boolean ReadHTMLFile() {
	  String inLine = new String();
	  int section;
	  String keyHost = new String("%hostname%");
	  String keySocket = new String("%socket%");
	  section = 0;
	  //
	  headerHTML.removeAllElements();
	  footerHTML.removeAllElements();
	  icsHTML.removeAllElements();
	  domHTML.removeAllElements();
	  cicsHTML.removeAllElements();
	  db2HTML.removeAllElements();
	  iisHTML.removeAllElements();
	  
	  FileInputStream fstream = null;
	  try 
	  {
	  	
	  	fstream =
             new FileInputStream(HTMLIn);
         
        // Wrap our input stream in a DataInputStream
        DataInputStream d = new DataInputStream(fstream);
        
        while ((inLine = d.readLine()) != null)
		  {
		  	//
		  	if (section == 0){
		  	  if (inLine.startsWith("<!ICS>"))
	  	      section = 1;
	  	    else{
	  	
				  // Only header lines get placeholders filled here, and only the first occurrence
				  // of each key per line.
				  inLine = ReplaceString(inLine,keyHost,head_host);
				  inLine = ReplaceString(inLine,keySocket,head_socket);
					
	  	      headerHTML.addElement(new String(inLine));
	  	    }
	  	  }
		  	//  
		  	if (section == 1){
		  	  if (inLine.startsWith("<!DOM>"))
	  	      section = 2;
	  	    else
	  	      icsHTML.addElement(new String(inLine));
		  	}  
		  	//  
		  	if (section == 2){
		  	  if (inLine.startsWith("<!DB2>"))
	  	      section = 3;
	  	    else
	  	      domHTML.addElement(new String(inLine));
		  	}  
		  	//  
		  	if (section == 3){
		  	  if (inLine.startsWith("<!IIS>"))
	  	      section = 4;
	  	    else
	  	      db2HTML.addElement(new String(inLine));
		  	}  
		  	//  
		  	if (section == 4){
		  	  if (inLine.startsWith("<!CICS>"))
	  	      section = 5;
	  	    else
	  	      iisHTML.addElement(new String(inLine));
          }
          // Once "<!END>" is seen, section stays 6, so that marker line and every later line go to
          // the footer unchanged.
          if (section == 5){
		  	  if (inLine.startsWith("<!END>"))
	  	      section = 6;
	  	    else
	  	      cicsHTML.addElement(new String(inLine));
		  	}    
          if (section == 6){
	  	      footerHTML.addElement(new String(inLine));
	  	  }	
		  } // while
		  // Close the input stream
		  fstream.close();
		  //

        // Close the input stream
        d.close();
  	  
  	  return true;
	  }
	  catch (IOException e)
	  {
	  	// The close error is swallowed so that the caller still receives false.
	  	if (fstream != null)
	  	  try { fstream.close(); } catch (IOException e2) { }
	  	return false;
	  }
	} // ReadHTMLFile
	
	/**
	 * Replaces only the first occurrence of key: "a %socket% b %socket%" with "80" gives "a 80 b
	 * %socket%". A line without the key is returned as is.
	 */
	String ReplaceString(String inLine,String key, String replacement){
	  
	  String Line;
	  int p1;
	  Line = inLine;
	  
	  p1 = Line.indexOf(key);
	  if (p1 >= 0){
	  	Line = Line.substring(0,p1) + replacement +
	  	       Line.substring(p1 + key.length());
	  	Trace(4,"NEW-->'"+Line+"'");
	  } // if	
	  return Line;
	}	
	
	/**
	 * Sections are written in the order ICS, DOM, DB2, IIS, CICS, matching the read order. For
	 * example, with dom_install 2 every domHTML line is printed twice, first with index 0 values
	 * and then with index 1 values. Opening the file can throw before anything is written.
	 */
	void WriteHTMLFile(String OutFile) throws IOException{
	  String Line;
	  int ndx,sec;
	  PrintStream outPS = new PrintStream(new BufferedOutputStream(new FileOutputStream(OutFile)));
	  String keyHost = new String("%hostname%");
	  String keySocket = new String("%socket%");
	  String keyName = new String("%svrname%");
	  
	  Line = new String();
	  // Copy header
	  for (ndx=0;ndx<headerHTML.size();ndx++){
	  	Line = (String) headerHTML.elementAt(ndx);
	    outPS.println(Line);	  	
	  }
	  //
	  
	  // ICS
	  if (ics_install > 0){
	    for (sec=0;sec<ics_install;sec++){
	      Trace(3,"Writing ICS section "+sec);
		    for (ndx=0;ndx<icsHTML.size();ndx++){
            Line = (String) icsHTML.elementAt(ndx);
            Line = ReplaceString(Line,keyHost,ics_host[sec]);
            Line = ReplaceString(Line,keySocket,ics_socket[sec]);
            Line = ReplaceString(Line,keyName,ics_name[sec]);
	  	      outPS.println(Line);	  	
          } // for
        } // for 
	  } // if ics
	  //
	  
	  // DOM
	  if (dom_install > 0){
	    for (sec=0;sec<dom_install;sec++){
	      Trace(3,"Writing DOM section "+sec);
		    for (ndx=0;ndx<domHTML.size();ndx++){
            Line = (String) domHTML.elementAt(ndx);
            Line = ReplaceString(Line,keyHost,dom_host[sec]);
            Line = ReplaceString(Line,keySocket,dom_socket[sec]);
            Line = ReplaceString(Line,keyName,dom_name[sec]);
	  	      outPS.println(Line);	  	
          } // for
        } // for 
	  } // if dom
	  //
	  
	  // DB2
	  if (db2_install > 0){
	    for (sec=0;sec<db2_install;sec++){
	      Trace(3,"Writing DB2 section "+sec);
		    for (ndx=0;ndx<db2HTML.size();ndx++){
            Line = (String) db2HTML.elementAt(ndx);
            Line = ReplaceString(Line,keyHost,db2_host[sec]);
            Line = ReplaceString(Line,keySocket,db2_socket[sec]);
            Line = ReplaceString(Line,keyName,db2_name[sec]);
	  	      outPS.println(Line);	  	
          } // for
        } // for 
	  } // if db2
	  //
	  
	  // IIS
	  if (iis_install > 0){
	    for (sec=0;sec<iis_install;sec++){
	      Trace(3,"Writing IIS section "+sec);
		    for (ndx=0;ndx<iisHTML.size();ndx++){
            Line = (String) iisHTML.elementAt(ndx);
            Line = ReplaceString(Line,keyHost,iis_host[sec]);
            Line = ReplaceString(Line,keySocket,iis_socket[sec]);
            Line = ReplaceString(Line,keyName,iis_name[sec]);
	  	      outPS.println(Line);	  	
          } // for
        } // for 
	  } // if iis
	  //
	  
	  // CICS
	  if (cics_install > 0){
	    for (sec=0;sec<cics_install;sec++){
	      Trace(3,"Writing CICS section "+sec);
		    for (ndx=0;ndx<cicsHTML.size();ndx++){
            Line = (String) cicsHTML.elementAt(ndx);
            Line = ReplaceString(Line,keyHost,cics_host[sec]);
            Line = ReplaceString(Line,keySocket,cics_socket[sec]);
            Line = ReplaceString(Line,keyName,cics_name[sec]);
	  	      outPS.println(Line);	  	
          } // for
        } // for 
	  } // if cics
	  //
	  
	  // Copy footer
      for (ndx=0;ndx<footerHTML.size();ndx++){
      	Line = (String) footerHTML.elementAt(ndx);
        outPS.println(Line);	  	
      }
	  //	
	  
	  ////////////////// 
	  outPS.close();
	  ////////////////// 
	  // PrintStream keeps write errors to itself, so a page that was not fully written is reported here.
	  if (outPS.checkError())
	    throw new IOException("Cannot write " + OutFile);
	} // WriteHTMLFile  
	
	////////////////////////////////////////////////////////////////////////////
	void Trace(int level, String msg){
	  // With level 0 nothing is printed, since the calls in this class use levels 3 and 4.
	  if (tracelvl >= level)
	    System.out.println(msg);
	}
	
} // ssaWizHTML
