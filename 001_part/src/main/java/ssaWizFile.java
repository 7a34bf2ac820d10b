/*
 * Rewrites a parameter map file from a template. ReadMapFile loads every line of MapIn into
 * maptext and pulls six name(value) settings out of it. The caller may then change those fields
 * and the *_gray fields, and feed button data through ParseEditList. One of the Write...MapFile
 * methods then streams maptext to MapOut: WriteFiller copies template lines up to the next marker
 * text, the writer prints a replacement for the marked line, and copying resumes after it. GetBNum
 * reads the entry number embedded in a marker line so replacement keys such as grayoutN reuse it,
 * and user buttons are inserted as numbered blocks just before the remoteshow( line.
 */
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the template lines, the values that replace parts of them and the output stream, so one
 * instance carries a single read of the template through any number of writes. Writers only read
 * maptext, but every writer empties m_button.
 */
public class ssaWizFile
   {
   /**
    * Verbosity threshold compared by Trace; a message prints only when its level is at or below
    * this value.
    */
   int   tracelvl;
   /**
    * Path of the template read by ReadMapFile; MapOut is the path each writer creates or
    * overwrites.
    */
   String   MapIn;
   String   MapOut;
   /**
    * One String per template line in file order; WriteFiller returns indices into it and GetBNum
    * reads those same indices.
    */
   Vector   maptext = new Vector();
   /**
    * Stream of the most recent writer, replaced on each write call and closed before that call
    * returns normally.
    */
   PrintStream ps;

   /**
    * ReadMapFile fills these from the template except m_domport and m_props, which this class
    * never assigns. Writers print each one inside name(...) exactly as held, so a null field is
    * written as the text null.
    */
   String   m_hostlabel;
   String   m_hostname;
   String   m_socket;
   String   m_domport;
   String   m_userid;
   String   m_password;
   String   m_db2os2;
   String   m_props;

   /**
    * Values placed inside the grayoutN(...) lines; nothing in this class assigns them, so they
    * must be set before a writer runs. Each writer reads only its own subset, e.g. only
    * WriteDB2MapFile reads stat_gray and diag_gray.
    */
   String   start_gray;
   String   stop_gray;
   String   admin_gray;
   String   cfgfl_gray;
   String   evtfl_gray;
   String   errfl_gray;
   String   cgifl_gray;
   String   stat_gray;
   String   diag_gray;
   String   addr_gray;
   String   logfl_gray;
   String   cat_gray;
   /**
    * Port used only in the WriteIISMapFile administration URL, where the other URLs use m_socket.
    */
   String   m_iisport;
   String   mslog_gray;
   String   clog_gray;

   /**
    * Flat list in which each three consecutive entries form one user button: name, filename, then
    * status. ParseEditList fills it and every writer empties it at the end.
    */
   Vector   m_button;

   /**
    * Stores the paths and trace level only; no file is opened until ReadMapFile runs.
    */
   ssaWizFile(String InFile, String OutFile, int tracein)
      {
      m_button = new Vector();
      MapIn = InFile;
      MapOut = OutFile;
      tracelvl = tracein;
      }

   /**
    * Returns false on any read error, leaving maptext possibly partly filled and the m_ fields
    * holding earlier values. On success each parameter absent from the template becomes n through
    * getP.
    */
   boolean ReadMapFile()
      {
      DataInputStream ds;
      FileInputStream fs = null;
      String   str = new String();

      // Cleared first so a second read replaces the template instead of appending to it.
      maptext.removeAllElements();
      try
         {
         fs = new FileInputStream(MapIn);
         ds = new DataInputStream(fs);
         // readLine strips line terminators; WriteFiller later restores them with println, so the
         // output uses the platform line separator.
         while ((str = ds.readLine()) != null)
            {
            maptext.addElement(new String(str));
            }
         fs.close();
         ds.close();
         } // END TRY
      catch (IOException e)
         {
         // fs is null only when opening failed; otherwise it is closed here so a read failure part
         // way does not leave the file open.
         if (fs != null)
            try { fs.close(); } catch (IOException e2) { }
         return false;
         }
      // These lookups run after the file is closed and read only from maptext.
      m_hostlabel = getP("hostlabel");
      m_userid = getP("userid");
      m_password = getP("password");
      m_db2os2 = getP("db2os2");
      m_hostname = getP("hostname");
      m_socket = getP("socketport");
      return true;
      } // END ReadMapFile()

   /**
    * Returns the text between the first ( and the first ) of the first line whose part before (
    * trims to exactly pname, e.g. the line "  socketport(8080) " gives 8080 for socketport. Lines
    * lacking either parenthesis are skipped, matching is case sensitive, and a name with no match
    * yields n, the same result a line like db2os2(n) gives.
    */
   String getP(String pname)
      {
      int      first;
      int      last;
      String   pnamereturn;
      String   str = new String();
      String   temp = null;
      pnamereturn = null;

      for (int i = 0; i < maptext.size(); i++)
         {
         str = (String)maptext.elementAt(i);
         if ((first = str.indexOf('(')) != -1)
            {
            if ((last = str.indexOf(')')) != -1)
               {
               temp = str.substring(0, first);
               if (pname.equals(temp.trim()))
                  {
                  pnamereturn = str.substring(first + 1, last);
                  break;
                  }
               }
            }
         }
      if (pnamereturn == null)
         pnamereturn = "n";
      return pnamereturn;
      } // END getP()

   /**
    * Appends each |-separated token to m_button without clearing it, so calls accumulate until a
    * writer runs. StringTokenizer drops empty fields: a|b||c gives three tokens, not four, which
    * shifts the name/filename/status grouping the writers read.
    */
   void ParseEditList(String list)
      {
      String fieldVal = "";
      StringTokenizer bstr = new StringTokenizer(list, "|");
      while(bstr.hasMoreTokens())
         {
         fieldVal = bstr.nextToken();
         // Printed only when tracelvl is 4 or more.
         Trace(4, "Button field:  " + fieldVal);
         m_button.addElement(new String(fieldVal));
         }

      } // END ParseEditList()

   /**
    * Writes the header values, then a grayout line for each of seven markers from Start to CGI
    * Error Log File, then URLs for Information and Software Servers, then the user buttons. Each
    * search continues from the previous match, so the template must contain every marker in this
    * order.
    */
   void WriteICSMapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      // PrintStream records write errors through checkError() instead of throwing, so they are
      // checked once the stream is closed and thrown as the declared IOException, as is a failure
      // to open MapOut. Opening MapOut truncates an existing file.
      // ReadMapFile must have filled maptext first, since only maptext is read here.
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      // Copies the lines before the first hostlabel( line and returns its index; that line is not
      // copied, the next println writes its replacement, and i + 1 resumes just past it.
      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");

      // Here the match is the marker line itself, whose number GetBNum reads, e.g. a line
      // name3(Start) gives 3. The next search starts at i, not i + 1, so the marker line is copied
      // unchanged and only the following grayout line is replaced, giving grayout3(...).
      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Administration)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + admin_gray + ")");

      i = WriteFiller(ps, i + 1, "(Configuration File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + cfgfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Event Log File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + evtfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Error Log File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + errfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(CGI Error Log File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + cgifl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      // New buttons continue the numbering of the entry nine lines above remoteshow(, so the
      // template must keep exactly that spacing; if that line reads name9(...), the first button
      // becomes entry 10, and if it has no e or ( numbering starts at 0.
      bnum = GetBNum(i - 9);
      // m_button must hold a multiple of three entries; otherwise elementAt throws
      // ArrayIndexOutOfBoundsException after part of the block has been printed.
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)");  //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      // Cleared so a later write with the same instance does not repeat these buttons.
      m_button.removeAllElements();

      // An empty pattern never matches, so this copies everything from the remoteshow( line to the
      // end, placing the new button blocks just before that line.
      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteICSMapFile()

   /**
    * Same flow as WriteICSMapFile, with an extra noPropFields( header line from m_props and
    * grayout markers Start, Stop, Configuration File, Statistics and Diagnostics.
    */
   void WriteDB2MapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");
      // The noPropFields( line must come after socketport( in the template, since the search
      // starts just past that line.
      i = WriteFiller(ps, i + 1, "noPropFields(");
      ps.println("noPropFields(" + m_props + ")");

      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Configuration File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + cfgfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Statistics)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stat_gray + ")");

      i = WriteFiller(ps, i + 1, "(Diagnostics)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + diag_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      bnum = GetBNum(i - 9);
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)");  //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      m_button.removeAllElements();

      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteDB2MapFile()

// DOMINO MAPFILE ENTRY
   void WriteDOMMapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");

      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Address Book)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_domport + "/names.nsf)");
      // This search resumes after the replaced filename line and reuses the same bnum, so within
      // this marker the filename line must precede the grayout line.
      i = WriteFiller(ps, i + 1, "grayout");
      ps.println("grayout" + bnum + "(" + addr_gray + ")");

      i = WriteFiller(ps, i + 1, "(Log Files)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_domport + "/log.nsf)");
      i = WriteFiller(ps, i + 1, "grayout");
      ps.println("grayout" + bnum + "(" + logfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Catalog)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_domport + "/catalog.nsf)");
      i = WriteFiller(ps, i + 1, "grayout");
      ps.println("grayout" + bnum + "(" + cat_gray + ")");

      i = WriteFiller(ps, i + 1, "(Configuration File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + cfgfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      bnum = GetBNum(i - 9);
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)"); //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      m_button.removeAllElements();

      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteDOMMapFile()

   /**
    * Same flow as WriteICSMapFile with grayout markers Start, Stop, Configuration File and Message
    * Log, the last taking mslog_gray.
    */
   void WriteCICOMapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");

      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Configuration File)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + cfgfl_gray + ")");

      i = WriteFiller(ps, i + 1, "(Message Log)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + mslog_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      bnum = GetBNum(i - 9);
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)");  //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      m_button.removeAllElements();

      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteCICOMapFile()

   /**
    * Same flow with grayout markers Start, Stop and Console Log, the last taking clog_gray, and no
    * configuration file entry.
    */
   void WriteCICWMapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");

      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Console Log)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + clog_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      bnum = GetBNum(i - 9);
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)");  //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      m_button.removeAllElements();

      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteCICWMapFile()

   /**
    * Same flow; Administration gets a URL ending /iisadmin on m_iisport plus a grayout line from
    * admin_gray, replaced in that order.
    */
   void WriteIISMapFile() throws IOException
      {
      int      i;
      int      bnum;
      int      b;
      ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(MapOut)));

      i = WriteFiller(ps, 0, "hostlabel(");
      ps.println("hostlabel(" + m_hostlabel + ")");
      i = WriteFiller(ps, i + 1, "userid(");
      ps.println("userid(" + m_userid + ")");
      i = WriteFiller(ps, i + 1, "password(");
      ps.println("password(" + m_password + ")");
      i = WriteFiller(ps, i + 1, "db2os2(");
      ps.println("db2os2(" + m_db2os2 + ")");
      i = WriteFiller(ps, i + 1, "hostname(");
      ps.println("hostname(" + m_hostname + ")");
      i = WriteFiller(ps, i + 1, "socketport(");
      ps.println("socketport(" + m_socket + ")");

      i = WriteFiller(ps, i + 1, "(Start)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + start_gray + ")");

      i = WriteFiller(ps, i + 1, "(Stop)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "grayout");
      ps.println("grayout" + bnum + "(" + stop_gray + ")");

      i = WriteFiller(ps, i + 1, "(Administration)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_iisport + "/iisadmin)");
      i = WriteFiller(ps, i + 1, "grayout");
      ps.println("grayout" + bnum + "(" + admin_gray + ")");

      i = WriteFiller(ps, i + 1, "(Information)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_main.html)");

      i = WriteFiller(ps, i + 1, "(Software Servers)");
      bnum = GetBNum(i);
      i = WriteFiller(ps, i, "filename");
      ps.println("filename" + bnum + "(http://"
         + m_hostname + ":"
         + m_socket + "/ssa_template.html)");

      // USER DEFINED BUTTONS ENTRY TO *.MAP FILES
      i = WriteFiller(ps, i + 1, "remoteshow(");
      bnum = GetBNum(i - 9);
      for(b = 0; b < m_button.size(); b+=3)
         {
         bnum++;
         ps.println("name" + bnum + "(" + (String)m_button.elementAt(b) + ")");
         ps.println("filename" + bnum + "(" + (String)m_button.elementAt(b+1) + ")");
         ps.println("target" + bnum + "(stage)");
         ps.println("browser" + bnum + "(y)");
         ps.println("status" + bnum + "(" + (String)m_button.elementAt(b+2) + ")");
         ps.println("shortTime" + bnum + "(0)");
         ps.println("confirm" + bnum + "(n)");
         ps.println("grayout" + bnum + "(n)");  //set to n to make buttons live
         ps.println("msgout" + bnum + "(n)");
         }
      m_button.removeAllElements();

      i = WriteFiller(ps, i, "");
      ps.close();
      if (ps.checkError())
         throw new IOException("Cannot write " + MapOut);
      } // END WriteIISMapFile()

   /**
    * Prints maptext lines from startindex on and stops at the first one containing pname anywhere,
    * returning its index without printing it. With an empty pname, or no later match, it prints to
    * the end and returns -1; a startindex at or past the end prints nothing. Because matching is
    * by substring, grayout matches any line such as grayout12(y).
    */
   int WriteFiller(PrintStream ps, int startindex, String pname) throws IOException
      {
      String   str = new String();
      for (int i = startindex; i < maptext.size(); i++)
         {
         str = (String)maptext.elementAt(i);
         // The length check turns an empty pattern into a copy-to-end request, since indexOf of an
         // empty string returns 0 and would otherwise stop at the first line.
         if (0 < pname.length() && str.indexOf(pname) > -1)
            return i;
         ps.println(str);
         }
      return -1;
      }

   /**
    * Parses the text between the first e and the first ( of line i, e.g. name12(Start) gives 12
    * because e is at index 3 and ( at 6. Returns -1 when either character is absent; text that is
    * not an integer, as in a line starting hostname( where nothing lies between them, throws
    * NumberFormatException, and an index such as -1 makes elementAt throw.
    */
   int GetBNum(int i)
      {
      int      value;
      int      first;
      int      last;
      String   temp = null;
      String   str = new String();

      str = (String)maptext.elementAt(i);
      if ((first = str.indexOf('e')) == -1)
         return -1;
      if ((last = str.indexOf('(')) == -1)
         return -1;
      temp = str.substring(first + 1, last);
      value = ((Integer.valueOf(temp)).intValue());
      return value;
      } // END GetBNum()

   /**
    * Prints to standard output when tracelvl is at least threshold, e.g. tracelvl 4 shows the
    * level 4 button trace but would hide a level 5 message.
    */
   void Trace(int threshold, String message)
      {
      if (tracelvl >= threshold)
         {
         System.out.println(message);
         }
      } // END Trace()
   } // end of class ssaWizFile
