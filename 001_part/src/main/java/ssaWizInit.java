/*
 * Handles navigation steps of a multi-page setup flow. go splits its command string into an action
 * token and an optional trace level, updates the shared variable set, and returns the ID of the
 * next page. Values recorded in one step, such as platform and install_complete, steer the page
 * chosen in later steps.
 */
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import alririo.SmartGuideExit;
import alririo.XVariable;
import alririo.XVariableSet;

//
// ssaWizInit - Initialization methods for the WebExec Server Wizard
//

public class ssaWizInit implements SmartGuideExit{
	
	int tracelvl;
	
	public String go(XVariableSet vars, Hashtable data, String str){
	  
	  XVariable var;
	  String nextPageID, tracestr;
	  String token;
    Properties sysProps;
    String osName;
	    
	  nextPageID = new String();
	  // Tokens are whitespace-separated, and an empty string makes nextToken throw
	  // NoSuchElementException. For example, "startup 3" selects startup and sets trace level 3.
	  StringTokenizer tokenizer = new StringTokenizer(str);
	  token = tokenizer.nextToken();
	  //
	  tracestr = "0";
	  // The trace level comes from the stored "trace" variable, which defaults to and is stored as
	  // "0", unless a second token overrides it and is stored. A non-numeric value makes parseInt
	  // throw NumberFormatException.
	  if (!vars.variableExists("trace")){
		  var = new XVariable("trace",tracestr);
		  vars.addOrReplaceVariable(var);
	  }
	  else
	    tracestr = vars.variableValue("trace");
	  if (tokenizer.hasMoreTokens()){
	  	tracestr = tokenizer.nextToken();
	    vars.addOrReplaceVariable("trace",tracestr);
	  }
	  tracelvl = Integer.parseInt(tracestr);
	  
	  if (token.equals("startup")){

      Trace(1,"Trace level "+tracelvl);
	  	//
      // Determine current install settings and direct to appropriate choice
      if (!vars.variableExists("install_complete")){
      	nextPageID="install";
      	Trace(2,"WebExec not yet installed");
      }
      else{
      	nextPageID="main";
      	Trace(2,"WebExec already installed");
      }
      
      // The platform is recorded from os.name only once and then kept across later calls.
      if (!vars.variableExists("platform")){
	  	  // Figure out what kinda system we running on
	  	  sysProps  = System.getProperties();
	      osName    = sysProps.getProperty("os.name");
      	Trace(2,"Platform = '"+osName+"'");
	  	  var = new XVariable("platform",osName);
		    vars.addOrReplaceVariable(var);
      }
	  }  // startup
	  
	  else if (token.equals("security")){
  	  nextPageID="security1";
  	  if (!vars.variableExists("db2os2")){
	  	  var = new XVariable("db2os2","n");
		    vars.addOrReplaceVariable(var);
      }
      // security2 is chosen only on OS/2 with a non-empty db2_admin, which also sets db2os2 to
      // "y". Otherwise db2os2 keeps its existing value, which is "n" if it was just created.
      if (vars.variableValue("platform").equals("OS/2")){
      	if (vars.variableValue("db2_admin").length() > 0){
      	  nextPageID="security2";
		      vars.addOrReplaceVariable("db2os2","y");
        }
      }
	  } // security

	  else if (token.equals("install2")){
  	  // A repeat install marks install_complete as "reinst"; update2 picks the same page but
  	  // leaves that variable alone.
  	  if (vars.variableExists("install_complete")){
  	  	vars.addOrReplaceVariable("install_complete","reinst");
        Trace(2,"Reinstalling...");
      }
	  	
  	  nextPageID="install2";
      if (vars.variableValue("platform").equals("OS/2"))
  	    nextPageID="installOS2";
      if (vars.variableValue("platform").equals("AIX"))
  	    nextPageID="installAIX";
  	  
	  } // install2
	  
	  else if (token.equals("update2")){
		  
  	  nextPageID="install2";
      if (vars.variableValue("platform").equals("OS/2"))
  	    nextPageID="installOS2";
      if (vars.variableValue("platform").equals("AIX"))
  	    nextPageID="installAIX";
	  
	  } // update2
	  
	  // Unrecognised action tokens return an empty page ID.
	  return nextPageID;
	}
	
	////////////////////////////////////////////////////////////////////////////
	void Trace(int level, String msg){
	  if (tracelvl >= level)
	    System.out.println(msg);
	}
	
}
