import java.util.Hashtable;
import java.util.StringTokenizer;

import alririo.SmartGuideExit;
import alririo.XVariableInterface;
import alririo.XVariableSet;

/**
 * Class: ssaWizCustom 
 * Description:  Contains code to process custom functions required from within
 * the Smart Guide for customized processing between panels.
 */

public class ssaWizCustom implements SmartGuideExit {
   
   // global for trace
   int tracelvl;   
	
	// the name of a method called from the Smart Guide
	public String go(XVariableSet variables, Hashtable objects, String arguments) {
	   // Returns "updtloop_end" for group_servers and "loop2" for every other keyword.
	   String returnString = new String();
	   
	   // pick up the arguments to the process, the first one is the keyword
	   StringTokenizer st = new StringTokenizer(arguments);
	   // arguments must hold at least one token; only the first is used.
	   String keyword = st.nextToken();
	   //
	   String current_server = variables.variableValue("current_server");
	   String instdir = variables.variableValue("instdir");
	   String updttable = variables.variableValue("socket");
	   String hostlabel = variables.variableValue("hostlabel");
	   String hostname  = variables.variableValue("hostname");
	   String platform  = variables.variableValue("platform");
	   String domport = variables.variableValue("domport");
	   // default vector button list
	   String buttons = variables.variableValue("buttons");
	  
	   // get trace level for later use with Trace
	   String tracestr = variables.variableValue("trace");
	   // The trace variable must hold an integer, otherwise parseInt throws.
	   tracelvl = Integer.parseInt(tracestr); 	
	   
		String default_buttons = "NetFinity|http://xxx.xxx.com:411/main|NetFinity Services";
		
	   if (keyword.equals("group_servers")) {
			
			returnString = "updtloop_end";
			
		// start either from main menu subselection button pick
		} else {
			
			Trace(4, "get "+keyword);
			
	      // if button variable is not defined set to default
	      if (variables.variableExists(keyword) == false) {
	      	
	      	Trace(4, keyword+" not defined yet");
	      	Trace(4, "buttons set to default: "+default_buttons);
	      	
            // get the 'buttons' variable
            XVariableInterface xvari = variables.variableWithKey("buttons");
        
            // point to the data for this name
            xvari.setValue(default_buttons);
                 		
	      } else {
	      	
            // get this button variable and update the 'buttons' value to be used
	         // in DIL defn's for vector buttons
            buttons = variables.variableValue(keyword); 
            
            Trace(4, "buttons set to "+keyword+": "+buttons);
            
            // get the 'buttons' variable
            XVariableInterface xvari = variables.variableWithKey("buttons");
        
            // point to the data for this name
            xvari.setValue(buttons);
	      	
	      } // endif (variables.variableExists ...
	      
			
			returnString = "loop2";
		}
		
		return returnString;
		
	}
	
	void Trace(int trclvl, String trcmsg)
   {
      // A message prints when the set level is at least its own: level 4 prints Trace(4, ...),
      // level 3 does not.
      if (tracelvl >= trclvl)
         System.out.println(trcmsg);
   } // end Trace
	
	
}
