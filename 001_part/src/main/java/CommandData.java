import java.util.Enumeration;
import java.util.Properties;

class CommandData{
// ********************************************************
// Class definition of Command Data structure
// ********************************************************

      String Action;
      String Data;
      String Info;
      String ErrorMsg;
      String SuccessMsg;
      String Comment;
      String rawStr;

      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      // Constructor With Raw input String
      CommandData(String rawStr){
	  String ActionWS="Action=";
	  String DataWS="Data=";
	  String InfoWS="Info=";
	  String ErrorMsgWS="ErrorMsg=";
	  String SuccessMsgWS="SuccessMsg=";
	  String beginStr=new String("BeginComment(");
	  String endStr=new String(")EndComment");
	  int cmtStart=rawStr.lastIndexOf(beginStr);
	  int cmtEnd=rawStr.lastIndexOf(endStr);
	  // The comment is easy to parse.
	  Comment=rawStr.substring(cmtStart+beginStr.length(),cmtEnd);
	  // Each Item ends just before the next item's prefix (no spaces allowed!)
	  int actionStart=rawStr.lastIndexOf(ActionWS);
	  int dataStart=rawStr.lastIndexOf(DataWS);
	  int infoStart=rawStr.lastIndexOf(InfoWS);
	  int errStart=rawStr.lastIndexOf(ErrorMsgWS);
	  int sucStart=rawStr.lastIndexOf(SuccessMsgWS);
	  // The Action is just after the its prefix
	  Action=rawStr.substring(actionStart+ActionWS.length(),dataStart-1);
	  // The Data is just after the its prefix
	  Data=rawStr.substring(dataStart+DataWS.length(),infoStart-1);
	  // The Info is just after the its prefix
	  Info=rawStr.substring(infoStart+InfoWS.length(),errStart-1);
	  // The ErrorMsg is just after the its prefix
	  ErrorMsg=rawStr.substring(errStart+ErrorMsgWS.length(),sucStart-1);
	  // The SuccessMsg is just after the its prefix
	  SuccessMsg=rawStr.substring(sucStart+SuccessMsgWS.length(),cmtStart-1);
      }

      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      // Constructor With Property input
      CommandData(Properties cmdProps){
	  Enumeration e=cmdProps.propertyNames();
	  while(e.hasMoreElements()){
		String key=(String)e.nextElement();
		String prop=cmdProps.getProperty(key);
		if(key.equalsIgnoreCase("Action"))
			Action=prop;
		else if(key.equalsIgnoreCase("Data"))
			Data=prop;
		else if(key.equalsIgnoreCase("Info"))
			Info=prop;
		else if(key.equalsIgnoreCase("ErrorMsg"))
			ErrorMsg=prop;
		else if(key.equalsIgnoreCase("SuccessMsg"))
			SuccessMsg=prop;
		else if(key.equalsIgnoreCase("Comment"))
			Comment=prop;
	  } // Bottom of while Loop!
      }

      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      CommandData(String inAction,  String inData,  String inInfo, String inSuccessMsg, String inErrorMsg, String inComment) {
	// Constructor With Raw Data
	Action=inAction;
	Data=inData;
	Info=inInfo;
	ErrorMsg=inErrorMsg;
	SuccessMsg=inSuccessMsg;
	Comment=inComment;
      }

      public String toString() {
	StringBuffer strb = new StringBuffer("CommandData[");
	strb.append("Action="+Action+",");
	strb.append("Data="+Data+",");
	strb.append("Info="+Info+",");
	strb.append("ErrorMsg="+ErrorMsg+",");
	strb.append("SuccessMsg="+SuccessMsg+",");
	strb.append("Comment="+Comment+"]");
	return strb.toString();
      }

      public String asProperty(){
	StringBuffer strb = new StringBuffer("BeginCommandData[");
	strb.append("Action="+Action+",");
	strb.append("Data="+Data+",");
	strb.append("Info="+Info+",");
	strb.append("ErrorMsg="+ErrorMsg+",");
	strb.append("SuccessMsg="+SuccessMsg+",");
	strb.append("BeginComment("+Comment+")EndComment");
	strb.append("]EndCommandData");
	return strb.toString();
      }

}  // End of CommandData Class
