/*
 * Generates web client pages and config files for a SmartGuide exit, then copies them, plus static
 * files, into an installation directory. go reads the form variables and fills ssaWizHTML objects
 * for the main page, for each selected server type and for an optional group page. It also writes
 * a ticker file and initial properties, then merges entries from instlist.wiz into one Vector of
 * relative paths. That Vector is the shared record that drives both the generated uninstall script
 * and the final copy loop, so a file must be added to it before those steps run. The tracelvl
 * field, set at the start of go, gates every Trace message, and most I/O failures end go with a
 * status keyword rather than an exception.
 */
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import alririo.SmartGuideExit;
import alririo.SmartGuideWindow;
import alririo.XVariable;
import alririo.XVariableSet;

//************************************************************************
public class ssaWizInstall implements SmartGuideExit
{ 
  /**
   * Verbosity threshold compared against each Trace call; it is set from the form's trace variable
   * on every call to go.
   */
  int tracelvl;

  //----------------------------------------------------------------------
  public String go(XVariableSet variables, 
                   Hashtable objects, 
                   String arguments)
  {
    // Stays empty until one of the two completion keywords is chosen at the very end; every early
    // exit returns its own literal instead.
    String returnString = new String();
    StringTokenizer st = new StringTokenizer(arguments);

    // Only the first token of the arguments is used, and it only selects the final status:
    // "update" gives update_done, anything else gives install_done. An empty argument string makes
    // nextToken throw NoSuchElementException.
    String keyword = st.nextToken();

    // Get various values from the ssaWiz form variables

    String instdir = variables.variableValue("instdir");
    String socket = variables.variableValue("socket");
    String hostname = variables.variableValue("hostname");
    String platform = variables.variableValue("platform");
    String tracestr = variables.variableValue("trace");
    // Integer.parseInt throws NumberFormatException if the trace value is not a whole number,
    // before any file work has started.
    tracelvl = Integer.parseInt(tracestr);

    // Determine file delimiter from system
    String delim = System.getProperty("file.separator");
    // The separator is used both to build destination paths and, in the copy loop, to split a list
    // entry into its first directory and the source name.
    Trace(4, "File delimiter = '" + delim + "'");

    // Define various literals and constants
    String ssatmphtml = "ssa_template.html";
    String ssaindex = "index.html";
    String icstemplate = "icsremote.wiz";
    String icsremote = "icsremote.html";
    String db2template = "db2remote.wiz";
    String db2remote = "db2remote.html";
    String domtemplate = "domremote.wiz";
    String domremote = "domremote.html";
    String cicstemplate = "cicsremote.wiz";
    String cicsremote = "cicsremote.html";
    String iistemplate = "iisremote.wiz";
    String iisremote = "iisremote.html";
    String tickercfg = "ticker.cfg";
    String subdir = "ssahttp";
    String unbatO = "WebXUnst.cmd";
    String unbatW = "WebXUnst.bat";
    // The uninstall script name depends only on the platform value: exactly "OS/2" selects the
    // .cmd name, and every other value selects the .bat name.
    String unbat;
    if (platform.equals("OS/2"))
      unbat = unbatO;
    else
      unbat = unbatW;

    // Remove trailing file delimiter (if any) from installation directory
    if (instdir.endsWith(delim))
      instdir = instdir.substring(0, instdir.length()-1);

    //------------------------------------------------------------------
    // Populate a vector (install) with all the file names to be 
    // installed as file paths relative to the install dir.
    // A trailing '<<' marks a name whose suffix is stripped before
    // the file is copied.
    //------------------------------------------------------------------
    Vector install = new Vector();

    // Populate 'install_complete' variable if it doesn't already exist
    if (!variables.variableExists("install_complete"))
    {
      // This is set before any file is generated, so the variable exists even when a later step
      // returns an error.
      XVariable var = new XVariable("install_complete", "done");
      variables.addOrReplaceVariable(var);
    }

    //------------------------------------------------------------------
    // Create the main ssa client HTML file.
    //------------------------------------------------------------------
    // Read template from file and replace applicable fields.
    ssaWizHTML ssahtml = new ssaWizHTML("index.wiz", tracelvl);
    // numsvrs counts the selected server types and indexes svrArray. Five blocks can each add one
    // tag, so the array of five cannot overflow.
    int numsvrs = 0;
    String[] svrArray = new String[5];

    // Write parm values into html object
    ssahtml.head_host = hostname;
    ssahtml.head_socket = socket;
    // Each of the five *_admin checks below follows the same pattern. A non-empty value marks that
    // server type as installed, puts this host and socket in slot 0 of its arrays, queues its map
    // .cfg under the subdirectory and appends its tag. Example: only db2_admin and iis_admin set
    // gives svrArray {"DB2","IIS"} and numsvrs 2.
    if (variables.variableValue("ics_admin").length() > 0)
    {
      ssahtml.ics_install = 1;
      ssahtml.ics_host[0] = hostname;
      ssahtml.ics_socket[0] = socket;
      install.addElement(new String(subdir+delim+"icsmap.cfg"));
      svrArray[numsvrs] = "ICS";
      numsvrs++;
    }
    else
      ssahtml.ics_install = 0;
    if (variables.variableValue("db2_admin").length() > 0)
    {
      ssahtml.db2_install = 1;
      ssahtml.db2_host[0] = hostname;
      ssahtml.db2_socket[0] = socket;
      install.addElement(new String(subdir+delim+"db2map.cfg"));
      svrArray[numsvrs] = "DB2";
      numsvrs++;
    }
    else
      ssahtml.db2_install = 0;
    if (variables.variableValue("domino_admin").length() > 0)
    {
      ssahtml.dom_install = 1;
      ssahtml.dom_host[0] = hostname;
      ssahtml.dom_socket[0] = socket;
      install.addElement(new String(subdir+delim+"dommap.cfg"));
      svrArray[numsvrs] = "DOM";
      numsvrs++;
    }
    else
      ssahtml.dom_install = 0;
    if (variables.variableValue("cics_admin").length() > 0)
    {
      ssahtml.cics_install = 1;
      ssahtml.cics_host[0] = hostname;
      ssahtml.cics_socket[0] = socket;
      install.addElement(new String(subdir+delim+"cicsmap.cfg"));
      svrArray[numsvrs] = "CICS";
      numsvrs++;
    }
    else
      ssahtml.cics_install = 0;
    if (variables.variableValue("iis_admin").length() > 0)
    {
      ssahtml.iis_install = 1;
      ssahtml.iis_host[0] = hostname;
      ssahtml.iis_socket[0] = socket;
      install.addElement(new String(subdir+delim+"iismap.cfg"));
      svrArray[numsvrs] = "IIS";
      numsvrs++;
    }
    else
      ssahtml.iis_install = 0;

    // All install flags and head values are assigned on ssahtml before its template is read.
    if (!ssahtml.ReadHTMLFile())
    {
      System.out.println("Cannot read file 'index.wiz'");
      return("error_file");
    }

    // Write variables and temp HTML to ssaindex and ssatmphtml
    try
    {
      // The same filled template is written under two names, and both are queued as subdir
      // entries. The copy loop later strips the subdir part to find the source, which is the bare
      // name passed here.
      ssahtml.WriteHTMLFile(ssaindex);
      install.addElement(new String(subdir+delim+ssaindex));
      ssahtml.WriteHTMLFile(ssatmphtml);
      install.addElement(new String(subdir+delim+ssatmphtml));
    }
    catch (IOException e)
    {
      System.err.println (e.toString());
      System.out.println("Cannot write file '" + ssaindex + "'");
      return("error_file");
    }

    //------------------------------------------------------------------
    // Create all of the other HTML files
    //------------------------------------------------------------------
    // Define objects, read templates from files, write HTML files

    ssaWizHTML icshtml = new ssaWizHTML(icstemplate, tracelvl);
    // All five objects are built and given host and socket, but only those whose flag was set on
    // ssahtml have their template read and written below.
    ssaWizHTML db2html = new ssaWizHTML(db2template, tracelvl);
    ssaWizHTML domhtml = new ssaWizHTML(domtemplate, tracelvl);
    ssaWizHTML cicshtml = new ssaWizHTML(cicstemplate, tracelvl);
    ssaWizHTML iishtml = new ssaWizHTML(iistemplate, tracelvl);

    // Write parm values into objects

    icshtml.head_host = hostname;
    icshtml.head_socket = socket;
    db2html.head_host = hostname;
    db2html.head_socket = socket;
    domhtml.head_host = hostname;
    domhtml.head_socket = socket;
    cicshtml.head_host = hostname;
    cicshtml.head_socket = socket;
    iishtml.head_host = hostname;
    iishtml.head_socket = socket;

    // The per-type pages are gated on ssahtml's flags rather than on the form variables, so the
    // two stay consistent. A missing template or a failed write aborts the whole install with
    // error_file.
    if (ssahtml.ics_install > 0)
    {
      if (!icshtml.ReadHTMLFile())
      {
        System.out.println("Cannot read file '" + icstemplate + "'");
        return("error_file");
      }
      try
      {
        icshtml.WriteHTMLFile(icsremote);
        install.addElement(new String(subdir+delim+icsremote));
      }
      catch (IOException e)
      {
        System.err.println (e.toString()); 
        System.out.println("Cannot write file '" + icsremote + "'");
        return("error_file");
      }
    }

    if (ssahtml.db2_install > 0)
    {
      if (!db2html.ReadHTMLFile())
      {
        System.out.println("Cannot read file '" + db2template + "'");
        return("error_file");
      }
      try
      {
        db2html.WriteHTMLFile(db2remote);
        install.addElement(new String(subdir+delim+db2remote));
      }
      catch (IOException e)
      {
        System.err.println (e.toString()); 
        System.out.println("Cannot write file '" + db2remote + "'");
        return("error_file");
      }
    }

    if (ssahtml.dom_install > 0)
    {
      if (!domhtml.ReadHTMLFile())
      {
        System.out.println("Cannot read file '" + domtemplate + "'");
        return("error_file");
      }
      try
      {
        domhtml.WriteHTMLFile(domremote);
        install.addElement(new String(subdir+delim+domremote));
      }
      catch (IOException e)
      {
        System.err.println (e.toString()); 
        System.out.println("Cannot write file '" + domremote + "'");
        return("error_file");
      }
    }

    if (ssahtml.cics_install > 0)
    {
      if (!cicshtml.ReadHTMLFile())
      {
        System.out.println("Cannot read file '" + cicstemplate + "'");
        return("error_file");
      }
      try
      {
        cicshtml.WriteHTMLFile(cicsremote);
        install.addElement(new String(subdir+delim+cicsremote));
      }
      catch (IOException e)
      {
        System.err.println (e.toString()); 
        System.out.println("Cannot write file '" + cicsremote + "'");
        return("error_file");
      }
    }

    if (ssahtml.iis_install > 0)
    {
      if (!iishtml.ReadHTMLFile())
      {
        System.out.println("Cannot read file '" + iistemplate + "'");
        return("error_file");
      }
      try
      {
        iishtml.WriteHTMLFile(iisremote);
        install.addElement(new String(subdir+delim+iisremote));
      }
      catch (IOException e)
      {
        System.err.println (e.toString()); 
        System.out.println("Cannot write file '" + iisremote + "'");
        return("error_file");
      }
    }
    //------------------------------------------------------------------
    //  If group HTML file exists to be created, process it.
    //------------------------------------------------------------------
    if (variables.variableExists("grpHTMLfile"))
    {
      Trace(2, "Processing group html file");
      // Get list of groups from "GroupSvrs" variable
      String grplist = variables.variableValue("GroupSvrs");
      // grpHTMLfile names both the page written here and its queued entry under the subdirectory.
      String grpHTMLfl = variables.variableValue("grpHTMLfile");
      // Read template from file and replace applicable fields.
      ssaWizHTML grphtml = new ssaWizHTML("grpindex.wiz", tracelvl);
      // Reset server counts
      grphtml.ics_install = 0;
      // Unlike ssahtml, the group page's install fields act as per-type counters. Each one is the
      // next free slot in that type's name, host and socket arrays, so they must start at zero.
      grphtml.db2_install = 0;
      grphtml.dom_install = 0;
      grphtml.cics_install = 0;
      grphtml.iis_install = 0;
      // Write parm values into grphtml object
      grphtml.head_host = hostname;
      grphtml.head_socket = socket;
      String fieldVal = "";
      // GroupSvrs is a "|"-separated stream in which a type token is followed by three tokens:
      // name, host and socket. Example: "ICS a|srv1|hostA|80|DB2 b|srv2|hostB|81" fills ics slot 0
      // and db2 slot 0 and leaves both counters at 1. A token matching no prefix is consumed
      // alone. Fewer than three tokens after a type throws NoSuchElementException, which is not
      // caught here.
      StringTokenizer fstr = new StringTokenizer(grplist, "|");
      while (fstr.hasMoreTokens())
      {
        fieldVal = fstr.nextToken();
        Trace(3, "Server type:  " + fieldVal);
        if (fieldVal.startsWith("ICS "))
        {
          grphtml.ics_name[grphtml.ics_install] = fstr.nextToken();
          Trace(3, "ICS name["+grphtml.ics_install+"] = "+
                grphtml.ics_name[grphtml.ics_install]);
          grphtml.ics_host[grphtml.ics_install] = fstr.nextToken();
          Trace(3, "ICS host["+grphtml.ics_install+"] = "+
                grphtml.ics_host[grphtml.ics_install]);
          grphtml.ics_socket[grphtml.ics_install] = fstr.nextToken();
          Trace(3, "Server sock:  " + grphtml.ics_socket[grphtml.ics_install]);
          grphtml.ics_install++;
        }
        if (fieldVal.startsWith("DB2 "))
        {
          grphtml.db2_name[grphtml.db2_install] = fstr.nextToken();
          Trace(3, "DB2 name["+grphtml.db2_install+"] = "+
                grphtml.db2_name[grphtml.db2_install]);
          grphtml.db2_host[grphtml.db2_install] = fstr.nextToken();
          Trace(3, "DB2 host["+grphtml.db2_install+"] = "+
                grphtml.db2_host[grphtml.db2_install]);
          grphtml.db2_socket[grphtml.db2_install] = fstr.nextToken();
          Trace(3, "Server sock:  " + grphtml.db2_socket[grphtml.db2_install]);
          grphtml.db2_install++;
        }
        if (fieldVal.startsWith("Domino "))
        {
          grphtml.dom_name[grphtml.dom_install] = fstr.nextToken();
          Trace(3, "DOM name["+grphtml.dom_install+"] = "+
                grphtml.dom_name[grphtml.dom_install]);
          grphtml.dom_host[grphtml.dom_install] = fstr.nextToken();
          Trace(3, "DOM host["+grphtml.dom_install+"] = "+
                grphtml.dom_host[grphtml.dom_install]);
          grphtml.dom_socket[grphtml.dom_install] = fstr.nextToken();
          Trace(3, "Server sock:  " + grphtml.dom_socket[grphtml.dom_install]);
          grphtml.dom_install++;
        }
        if (fieldVal.startsWith("CICS "))
        {
          grphtml.cics_name[grphtml.cics_install] = fstr.nextToken();
          Trace(3, "CICS name["+grphtml.cics_install+"] = "+
                grphtml.cics_name[grphtml.cics_install]);
          grphtml.cics_host[grphtml.cics_install] = fstr.nextToken();
          Trace(3, "CICS host["+grphtml.cics_install+"] = "+
                grphtml.cics_host[grphtml.cics_install]);
          grphtml.cics_socket[grphtml.cics_install] = fstr.nextToken();
          Trace(3, "Server sock:  " + grphtml.cics_socket[grphtml.cics_install]);
          grphtml.cics_install++;
        }
        // This test checks "IIS" with no trailing space, unlike the other four prefixes.
        if (fieldVal.startsWith("IIS"))
        {
          grphtml.iis_name[grphtml.iis_install] = fstr.nextToken();
          Trace(3, "IIS name["+grphtml.iis_install+"] = "+
                grphtml.iis_name[grphtml.iis_install]);
          grphtml.iis_host[grphtml.iis_install] = fstr.nextToken();
          Trace(3, "IIS host["+grphtml.iis_install+"] = "+
                grphtml.iis_host[grphtml.iis_install]);
          grphtml.iis_socket[grphtml.iis_install] = fstr.nextToken();
          Trace(3, "Server sock:  " + grphtml.iis_socket[grphtml.iis_install]);
          grphtml.iis_install++;
        }
      }

      // The template is read only after the parsing loop has filled the arrays and counters.
      if (!grphtml.ReadHTMLFile())
      {
        System.out.println("Cannot read file 'grpindex.wiz'");
        return("error_file");
      }
      // Write the group HTML file
      try
      {
        grphtml.WriteHTMLFile(grpHTMLfl);
        install.addElement(new String(subdir+delim+grpHTMLfl));
      }
      catch (IOException e)
      {
        System.err.println (e.toString());
        System.out.println("Cannot write file '" + grpHTMLfl + "'");
        return("error_file");
      }
    }

    //------------------------------------------------------------------
    // Create ticker line text file if such a variable exists.
    //------------------------------------------------------------------

    if (variables.variableExists("ticktext"))
    {
      try
      {
        Trace(2, "Processing ticker text file");
        String ticktext = variables.variableValue("ticktext");
        String oneline = "";

        // Separate into tokens to reformat as one line
        StringTokenizer tkr = new StringTokenizer(ticktext);
        // Re-tokenizing on whitespace joins every word with a single space, and newlines and runs
        // of blanks disappear. Example: "Hello\n  world" becomes " Hello world", with the leading
        // space kept.
        while (tkr.hasMoreTokens())
          oneline = oneline + " " + tkr.nextToken();

        Trace(4, "Ticker text line = " + oneline);

        // Write the ticker configuration file.
        PrintStream tps = new PrintStream
                              (new BufferedOutputStream (new FileOutputStream (tickercfg)));
        tps.print(oneline);
        // The entry is queued before close. A write error found by checkError still returns
        // error_file, so the queued entry is never used in that case.
        install.addElement(new String(subdir+delim+tickercfg));

        tps.close();
        // PrintStream swallows IOExceptions, so checkError after close is the only way a failed
        // write surfaces here. It is turned into an IOException to share the catch below.
        if (tps.checkError())
          throw new IOException("Cannot write " + tickercfg);
      }
      catch (IOException e)
      {
        System.err.println (e.toString());
        System.out.println("Cannot write file '" + tickercfg + "'");
        return("error_file");
      }
    }

    //------------------------------------------------------------------
    // Create initial properties files
    //------------------------------------------------------------------

    try
    {
      // A socket value that is not numeric throws here. The broad catch only prints a message and
      // lets the install continue without queuing ssaServer.props.
      int socketNum = Integer.parseInt(socket);
      // keepArray trims svrArray to the selected tags only, in the fixed order ICS, DB2, DOM,
      // CICS, IIS.
      String[] keepArray = new String[numsvrs];
      for (int i=0; i<numsvrs; i++)
      {
        keepArray[i] = svrArray[i];
        Trace(4, "KeepArray["+i+"] ->"+keepArray[i]+"<-");
      }
      ssaINIFile inifile = new ssaINIFile();
      inifile.createInitialProps(socketNum, keepArray, instdir);
      // Queued with no subdirectory, so the copy loop uses the name as its own source and copies
      // it straight into instdir.
      install.addElement(new String("ssaServer.props"));
    }
    catch (Exception e)
    {
      System.out.println("Exception: "+e);
      System.out.println("Error creating server properties file");
    }
    
    //------------------------------------------------------------------
    // Load the list of files to be installed from the list file.
    //------------------------------------------------------------------

    String str = new String();
    String str2 = new String();
    // Only the platform's first character is compared with each list line. A platform of "OS/2"
    // gives "O", and an empty platform would throw StringIndexOutOfBoundsException.
    String p = platform.substring(0,1);

    FileInputStream fs = null;
    try 
    {
      fs = new FileInputStream ("instlist.wiz");
      DataInputStream ds = new DataInputStream (fs);

      while ((str = ds.readLine()) != null)
      {
        Trace(4, "str = '" + str + "'");
        // Lines starting with "*" apply to every platform, and lines starting with the platform
        // letter apply only to it. The second whitespace token is queued as the path. Example: "*
        // ssahttp" + delim + "logo.gif" queues that path. A selected line with fewer than two
        // tokens throws NoSuchElementException, which this catch does not handle.
        if ( (str.startsWith("*")) || (str.startsWith(p)) )
        {
          StringTokenizer stk = new StringTokenizer(str);
          str2 = stk.nextToken();
          str2 = stk.nextToken();
          Trace(4, "Adding '" + str2 + "' to list");
          install.addElement(new String(str2));
        }
      }
      fs.close();
      ds.close();
    }
    catch (IOException e)
    {
      System.err.println(e.toString());
      System.out.println("Cannot read install list file (instlist.wiz)");
      // Only fs is closed on failure. Closing it releases the file that ds wraps.
      if (fs != null)
        try { fs.close(); } catch (IOException e2) { }
      return("error_file");
    }

    //------------------------------------------------------------------
    // Check to see if the desired directories exist.
    //------------------------------------------------------------------
    File d1 = new File(instdir + delim + subdir);
    // mkdirs also creates instdir itself if it is missing. Because the trailing separator was
    // removed earlier, the path has exactly one separator before the subdirectory.
    if (!d1.isDirectory())
    {
      if (!d1.mkdirs())
      {
        System.out.println("Directory " + instdir+delim+subdir + 
                           " could not be created.");
        return("errinstdir");
      }
      Trace(2, "Directory " + instdir+delim+subdir + " has been created");
    }

    //------------------------------------------------------------------
    // Ok, now the files may be installed.
    //------------------------------------------------------------------
    int x=0;
    int copied = 0;
    int skipped = 0;
    int missed = 0;
    DataInputStream  Din  = null;
    DataOutputStream Dout = null;
    // One 20000-byte buffer is reused for every file. count is never reset, so it totals the bytes
    // over all files copied in this call.
    int bufsize = 20000;
    int bytesread = 0;
    byte bytebuff[] = new byte[bufsize];
    long count = 0;

    //------------------------------------------------------------------
    // Create uninstallation batch file
    //------------------------------------------------------------------
    try
    {
      PrintStream psu = new
                                PrintStream (
                                   new BufferedOutputStream (
                                     new FileOutputStream (unbat)));
      // Each line ends in "\r" followed by println's own line separator, giving CRLF endings where
      // that separator is "\n".
      psu.println("@ECHO OFF\r");
      psu.println("ECHO.\r");
      psu.println("ECHO *** WARNING! ***\r");
      psu.println("ECHO.\r");
      psu.println("ECHO If you continue, all WebExec files in "+instdir+
                   " will be deleted.\r");
      psu.println("ECHO.\r");
      psu.println("ECHO Press Ctrl-C now to exit.\r");
      psu.println("PAUSE\r");
      psu.println("ECHO Deleting files...\r");
      // The script deletes every queued destination, so files added to install after this point
      // are not listed in it, apart from the script itself, which is deleted by the last line.
      Enumeration uninstallEnum = install.elements();
      while (uninstallEnum.hasMoreElements())
      {
        String fname = (String) uninstallEnum.nextElement();
        String outfile = instdir + delim + fname;
        // Drops the "<<" marker and the one character before it, matching the destination name the
        // copy loop computes for the same entry.
        if (outfile.endsWith("<<"))
           outfile = outfile.substring(0, outfile.length()-3);
        psu.println("del "+outfile+"\r");
      }
      // The wildcard deletes also catch generated or leftover .html and .cfg files that were never
      // queued, such as those in instdir itself. rd runs only after the subdirectory has been
      // emptied.
      psu.println("del "+instdir+delim+subdir+delim+"*.html\r");
      psu.println("del "+instdir+delim+subdir+delim+"*.cfg\r");
      psu.println("del "+instdir+delim+"*.html\r");
      psu.println("del "+instdir+delim+"*.cfg\r");
      psu.println("del "+instdir+delim+"ssaAudit.*\r");
      psu.println("rd "+instdir+delim+subdir+"\r");
      psu.println("del "+instdir+delim+unbat+"\r");
      psu.close();
      if (psu.checkError())
        throw new IOException("Cannot write " + unbat);
      // The script is queued only after it was written, so the copy loop places it in instdir. A
      // write failure is only reported, and the install carries on without it.
      install.addElement(new String(unbat));
    } 
    catch (IOException e) 
    {
      System.err.println(e.toString());
      System.out.println("Error creating " + unbat);
    }

    //------------------------------------------------------------------
    // Save SmartGuide variable values.
    //------------------------------------------------------------------
    if (objects.containsKey("sg-smartguide"))
    {
      SmartGuideWindow alririo1 = 
        (SmartGuideWindow)objects.get("sg-smartguide");
      Trace(2, "Saving SmartGuide values");
      // SmartGuide values are saved before copying starts, so they are stored even if a later copy
      // fails.
      alririo1.saveValues();
    }
    else
      System.out.println("Cannot save SmartGuide values");
    //------------------------------------------------------------------
    // Copy files in list "install" to instdir.  Do not copy if the 
    // output file exists and is not older than the input file.
    // The installation list file, instlist.wiz, contains 
    // which files are platform-specific or common between platforms.
    //------------------------------------------------------------------
    Enumeration installEnum = install.elements();
    while (installEnum.hasMoreElements())
    {
      String fname = (String) installEnum.nextElement();
      // Everything up to and including the first separator is removed to get the source path,
      // which is read relative to the current directory. The full entry is appended to instdir for
      // the destination. Example: "ssahttp" + delim + "index.html" reads index.html and writes
      // instdir\ssahttp\index.html.
      x = fname.indexOf(delim);

      String infile;

      if (x < 0)
        infile = fname;
      else
        infile = fname.substring(x+1);
      String outfile = instdir + delim + fname;
      // For a marked entry the source keeps everything before "<<", but the destination also loses
      // the character just before it. Example: "x.cmdO<<" reads x.cmdO and writes instdir\x.cmd.
      if (infile.endsWith("<<"))
      {
        infile = infile.substring(0, infile.length()-2);
        outfile = outfile.substring(0, outfile.length()-3);
        Trace(3, "input file: " + infile + ", output file: " + outfile);
      }

      File Fin = new File(infile);
      File Fout = new File(outfile);

      // A missing source is only counted and traced at level 1, and installation continues with
      // the next entry.
      if (!Fin.exists())
      {
        Trace(1, infile + " missing");
        missed++;
      }
      else if ( (Fout.exists()) &&
                (Fout.lastModified() >= Fin.lastModified()) )
      {
        Trace(2, outfile + " is already up to date");
        skipped++;
      }
      else
      {
        // Copy the bytes
        Trace(3, "Copying " + infile + " to " + outfile);
        try
        {
          Din  = new DataInputStream (new FileInputStream(infile));
          Dout = new DataOutputStream(new FileOutputStream(outfile));
          while(true)
          {
            bytesread = Din.read(bytebuff, 0, bufsize);
            Trace(5, bytesread + " bytes read");
            // read returns -1 at end of file. The test also treats 0 as the end, and only that
            // path closes both streams and counts the file as copied.
            if (bytesread <= 0) 
            {
              Trace(4, count + " total bytes written");
              Din.close();
              Dout.close();
              copied++;
              break;
            }
            Dout.write(bytebuff, 0, bytesread);
            Trace(5, bytesread + " bytes written");
            count = count + bytesread;
          }
        }
        catch (IOException e)
        {
          System.err.println(e.toString());
          System.out.println("Error installing files");
          // Closes whatever the failing copy opened and stops at once, so files copied earlier
          // stay in place and later entries are not processed.
          try { if (Din != null) Din.close(); if (Dout != null) Dout.close(); } catch (IOException e2) { }
          return("error_file");
        }
      }
    }

    Trace(1, missed + " files missing");
    Trace(1, copied + " files copied");
    Trace(1, skipped + " files already up to date");

    // The exact keyword "update" only changes the message and return value. It follows the same
    // steps as an install.
    if (keyword.equals("update"))
    {
      System.out.println("WebExec update complete");
      returnString = "update_done";
    }
    else
    {
      System.out.println("WebExec install complete");
      returnString = "install_done";
    }

    return(returnString);
  }    

  //----------------------------------------------------------------------
  void Trace(int threshold, String message)
  {
    // Higher thresholds mark more detailed messages, from 1 for totals to 5 for per-buffer I/O. A
    // tracelvl of 0 or less suppresses them all.
    if (tracelvl >= threshold)
      System.out.println(message);
  }
}
