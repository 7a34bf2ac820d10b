/*
 * Decides which wizard page comes next while stepping through a fixed order of server kinds whose
 * *_admin variable is non-empty, and for each one fills a ssaWizFile from a template and writes
 * that server's mapping file. The wizard calls go in sequence: "initial_setup" picks the first
 * selected server and stores it in current_server, and each later "next_server" call writes the
 * file for current_server, resets buttons to the default list, then advances current_server and
 * returns the next loop page or an end page. The wizard's variable set is the only state carried
 * between calls.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import alririo.SmartGuideExit;
import alririo.XVariable;
import alririo.XVariableInterface;
import alririo.XVariableSet;

/*
 * Java SmartGuide exit for the Remote Control wizard. It walks through the selected servers
 * one after another and writes a mapping file for each of them.
 */
public class ssaWizLoop implements SmartGuideExit
{
	/**
	 * Trace level parsed from the trace variable at the start of every go call; Trace compares
	 * against it, so it holds 0 until go has run once.
	 */
	int tracelvl;

	/**
	 * Java SmartGuide exit, called between the processing of two wizard pages.
	 * 
	 * @param variables		The XVariableSet object that contains all the variables used for the wizard
	 * @param objects		The Hashtable object that contains all the objects used for the wizard
	 * @param arguments		The SmartGuide Exit Name/Data; its first token is the keyword that selects
	 * 						the action ("initial_setup" or "next_server").
	 * @return the name of the next page, or an empty string
	 */
	public String go(XVariableSet variables,  Hashtable objects,  String arguments) {
		// Stays empty when the keyword matches neither action or when initial_setup finds no
		// selected server, so the caller then gets an empty page name.
		String returnString = new String();
		// Only the first whitespace-separated token is used; empty or all-blank arguments make
		// nextToken throw NoSuchElementException before any variable is touched.
		StringTokenizer st = new StringTokenizer(arguments);
		String keyword = st.nextToken();

		String currentServer = variables.variableValue("current_server");
		String instdir = variables.variableValue("instdir");
		String socket = variables.variableValue("socket");
		String platform = variables.variableValue("platform");
		String hostlabel = variables.variableValue("hostlabel");
		String hostname = variables.variableValue("hostname");
		String userid = variables.variableValue("userid");
		String password = variables.variableValue("password");
		String db2os2 = variables.variableValue("db2os2");
		String domport = variables.variableValue("domport");
		String iisport = variables.variableValue("iisport");
		String buttons = variables.variableValue("buttons");
		String savbuttons = "";
		String tracestr   = variables.variableValue("trace");
		// Throws NumberFormatException unless trace holds a plain integer, so the trace variable
		// must always be set to a number before go is called.
		tracelvl = Integer.parseInt(tracestr);

		//Hard coded default buttons and file names
		String default_buttons = "NetFinity|http://xxx.xxx.com:411/main|NetFinity Services";
		String icstemplate = "icsmap.wiz";
		String icsmapfile  = "icsmap.cfg";
		String db2template = "db2map.wiz";
		String db2mapfile  = "db2map.cfg";
		String domtemplate = "dommap.wiz";
		String dommapfile  = "dommap.cfg";
		String iistemplate = "iismap.wiz";
		String iismapfile  = "iismap.cfg";
		String cicsmapfile = "cicsmap.cfg";
		// The template differs by platform but the output name does not; the cics_admin branch
		// later picks the matching writer with the same platform test.
		String cicstemplate;
		if (platform.equals("OS/2")) {
			cicstemplate = "cicsmap.wizO";
		} else {
			cicstemplate = "cicsmap.wizW";
		}

		// Make non-empty
		if (userid.length() == 0) userid = "n";

		// Trivial encryption
		if (password.length() != 0) {
			// Lowercases, then adds the password length to each character code and writes the sums
			// as decimal numbers joined by commas: for "Ab", length 2, 'a' 97 and 'b' 98 become
			// "99,100". userFrame.action decodes this list and applies the same shift to the typed
			// text to compare the two.
			password = password.toLowerCase();
			int noOfChar = password.length();
			String encPassword = new String();
			for (int i  = 0; i < password.length(); i++) {
				char ch = password.charAt(i);
				// ch + noOfChar is an int, so String.valueOf gives its decimal digits rather than
				// a character.
				encPassword = encPassword + String.valueOf(ch + noOfChar);
				if (i < password.length() - 1) encPassword = encPassword + ",";
			}
			password = encPassword;
			Trace (3, "password encrypted");
		} else {
			// Make non-empty
			password = "n";
		}

		// Check for default or current buttons
		if (buttons.equals(default_buttons)) {
			savbuttons = "";
		} else {
			if (buttons.startsWith(default_buttons)) {
				savbuttons = buttons.substring(default_buttons.length()+1);
			} else {
				savbuttons = buttons;
			}
		}

		// Process based on keyword
		if (keyword.equals("initial_setup")) {
			// Determine first server to process
			if (variables.variableValue("ics_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "ICS");
				returnString = "icsloop1";
			} else if (variables.variableValue("db2_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "DB/2");
				returnString = "db2loop1";
			} else if (variables.variableValue("cm_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "Communications Manager");
				returnString = "cmloop1";
			} else if (variables.variableValue("domino_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "Domino");
				returnString = "domloop1";
			} else if (variables.variableValue("cics_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "CICS");
				if (platform.equals("OS/2")) {
					returnString = "cicoloop1";
				} else {
					returnString = "cicwloop1";
				}
			} else if (variables.variableValue("iis_admin").length() > 0) {
				variables.addOrReplaceVariable("current_server", "IIS");
				returnString = "iisloop1";
			}

		} else if (keyword.equals("next_server")) {
			// Finished processing current server - go to next or end

			// Determine current server and next server to process, and
			// build mapping file accordingly
			if (variables.variableValue("current_server").equals("ICS")) {
				Trace(1,"*** Processing ICS ***");
				// A new XVariable is added when the per-server variable does not exist yet;
				// otherwise only its value is replaced.
				if (!variables.variableExists("ics_buttons")) {
					XVariable xvar = new XVariable("ics_buttons", savbuttons);
					variables.addOrReplaceVariable(xvar);
				} else {
					variables.addOrReplaceVariable("ics_buttons", savbuttons);
				}
				ssaWizFile icsMap = new ssaWizFile(icstemplate, icsmapfile, tracelvl);
				// A template that cannot be read is only reported. No file is written, but the
				// code still resets buttons and advances to the next server rather than stopping.
				if (!icsMap.ReadMapFile()) {
					System.out.println("Cannot read file '" + icstemplate + "'");
				} else {
					icsMap.m_hostlabel = hostlabel;
					icsMap.m_hostname  = hostname;
					icsMap.m_socket    = socket;
					icsMap.m_userid    = userid;
					icsMap.m_password  = password;
					icsMap.m_db2os2    = db2os2;
					// Each *_gray flag becomes "n" when the matching checkbox variable is
					// non-empty and "y" when it is empty; each branch fills only the flags for its
					// own server kind.
					if (variables.variableValue("icb_start").length() > 0) {
						icsMap.start_gray = "n";
					} else {
						icsMap.start_gray = "y";
					}
					if (variables.variableValue("icb_stop").length() > 0) {
						icsMap.stop_gray = "n";
					} else {
						icsMap.stop_gray = "y";
					}
					if (variables.variableValue("icb_admin").length() > 0) {
						icsMap.admin_gray = "n";
					} else {
						icsMap.admin_gray = "y";
					}
					if (variables.variableValue("icb_cfgfl").length() > 0) {
						icsMap.cfgfl_gray = "n";
					} else {
						icsMap.cfgfl_gray = "y";
					}
					if (variables.variableValue("icb_evtfl").length() > 0) {
						icsMap.evtfl_gray = "n";
					} else {
						icsMap.evtfl_gray = "y";
					}
					if (variables.variableValue("icb_errfl").length() > 0) {
						icsMap.errfl_gray = "n";
					} else {
						icsMap.errfl_gray = "y";
					}
					if (variables.variableValue("icb_cgifl").length() > 0) {
						icsMap.cgifl_gray = "n";
					} else {
						icsMap.cgifl_gray = "y";
					}

					// Parse list of buttons to edit
					icsMap.ParseEditList(savbuttons);

					// Write mapping file
					try {
						icsMap.WriteICSMapFile();
					} catch(IOException e) {
						System.err.println(e.toString());
						System.out.println("Cannot write file '" + icsmapfile + "'");
						return "error_file";
					}
				}

				// Reset buttons variable for next pass
				XVariableInterface xvari = variables.variableWithKey("buttons");
				xvari.setValue(default_buttons);

				// Now check for more servers
				if (variables.variableValue("db2_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "DB/2");
					returnString = "db2loop1";
				} else if (variables.variableValue("cm_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "Communications Manager");
					returnString = "cmloop1";
				} else if (variables.variableValue("domino_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "Domino");
					returnString = "domloop1";
				} else if (variables.variableValue("cics_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "CICS");
					if (platform.equals("OS/2")) {
						returnString = "cicoloop1";
					} else {
						returnString = "cicwloop1";
					}
				} else if (variables.variableValue("iis_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "IIS");
					returnString = "iisloop1";
				} else {
					// With no later server selected, the end page depends on install_complete:
					// absent or equal to "reinst" gives instloop_end, and any other value gives
					// updtloop_end.
					if (!variables.variableExists("install_complete")) {
						returnString = "instloop_end";
					} else if (variables.variableValue("install_complete").equals("reinst")) {
						returnString = "instloop_end";
					} else {
						returnString = "updtloop_end";
					}
				}
			} else if (variables.variableValue("current_server").equals("DB/2")) {
				Trace(1,"*** Processing DB2 ***");
				if (!variables.variableExists("db2_buttons")) {
					XVariable xvar = new XVariable("db2_buttons", savbuttons);
					variables.addOrReplaceVariable(xvar);
				} else {
					variables.addOrReplaceVariable("db2_buttons", savbuttons);
				}
				ssaWizFile db2Map = new ssaWizFile(db2template, db2mapfile, tracelvl);
				if (!db2Map.ReadMapFile()) {
					System.out.println("Cannot read file '" + db2template + "'");
				} else {
					db2Map.m_hostlabel = hostlabel;
					db2Map.m_hostname  = hostname;
					db2Map.m_socket    = socket;
					db2Map.m_userid    = userid;
					db2Map.m_password  = password;
					db2Map.m_db2os2    = db2os2;

					// m_props is "3" only when db2os2 is exactly "y"; any other value, including
					// empty, gives "1".
					if (db2os2.equals("y")) {
						db2Map.m_props = "3";
					} else {
						db2Map.m_props = "1";
					}

					if (variables.variableValue("dbb_start").length() > 0) {
						db2Map.start_gray = "n";
					} else {
						db2Map.start_gray = "y";
					}
					if (variables.variableValue("dbb_stop").length() > 0) {
						db2Map.stop_gray = "n";
					} else {
						db2Map.stop_gray = "y";
					}
					if (variables.variableValue("dbb_cfgfl").length() > 0) {
						db2Map.cfgfl_gray = "n";
					} else {
						db2Map.cfgfl_gray = "y";
					}
					if (variables.variableValue("dbb_stat").length() > 0) {
						db2Map.stat_gray = "n";
					} else {
						db2Map.stat_gray = "y";
					}
					if (variables.variableValue("dbb_diag").length() > 0) {
						db2Map.diag_gray = "n";
					} else {
						db2Map.diag_gray = "y";
					}

					// Parse list of buttons to edit
					db2Map.ParseEditList(savbuttons);

					// Write mapping file
					try {
						db2Map.WriteDB2MapFile();
					} catch(IOException e) {
						System.err.println(e.toString());
						System.out.println("Cannot write file '" + db2mapfile + "'");
						return "error_file";
					}
				}

				// Reset buttons variable for next pass
				XVariableInterface xvari = variables.variableWithKey("buttons");
				xvari.setValue(default_buttons);

				// Now check for more servers
				if (variables.variableValue("cm_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "Communications Manager");
					returnString = "cmloop1";
				} else if (variables.variableValue("domino_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "Domino");
					returnString = "domloop1";
				} else if (variables.variableValue("cics_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "CICS");
					if (platform.equals("OS/2")) {
						returnString = "cicoloop1";
					} else {
						returnString = "cicwloop1";
					}
				} else if (variables.variableValue("iis_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "IIS");
					returnString = "iisloop1";
				} else {
					if (!variables.variableExists("install_complete")) {
						returnString = "instloop_end";
					} else if (variables.variableValue("install_complete").equals("reinst")) {
						returnString = "instloop_end";
					} else {
						returnString = "updtloop_end";
					}
				}
			} else if (variables.variableValue("current_server").equals("Communications Manager")) {
				// Note - No mapping file for CM server
				returnString = "loop1";
				if (variables.variableValue("domino_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "Domino");
				} else if (variables.variableValue("cics_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "CICS");
					if (platform.equals("OS/2")) {
						returnString = "cicoloop1";
					} else {
						returnString = "cicwloop1";
					}
				} else if (variables.variableValue("iis_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "IIS");
					returnString = "iisloop1";
				} else {
					returnString = "loop_end";
				}
			} else if (variables.variableValue("current_server").equals("Domino")) {
				Trace(1,"*** Processing Domino ***");
				if (!variables.variableExists("dom_buttons")) {
					XVariable xvar = new XVariable("dom_buttons", savbuttons);
					variables.addOrReplaceVariable(xvar);
				} else {
					variables.addOrReplaceVariable("dom_buttons", savbuttons);
				}
				ssaWizFile domMap = new ssaWizFile(domtemplate, dommapfile, tracelvl);
				if (!domMap.ReadMapFile()) {
					System.out.println("Cannot read file '" + domtemplate + "'");
				} else {
					domMap.m_hostlabel = hostlabel;
					domMap.m_hostname  = hostname;
					domMap.m_socket    = socket;
					domMap.m_userid    = userid;
					domMap.m_password  = password;
					domMap.m_db2os2    = db2os2;
					domMap.m_domport   = domport;
					if (variables.variableValue("dob_start").length() > 0) {
						domMap.start_gray = "n";
					} else {
						domMap.start_gray = "y";
					}
					if (variables.variableValue("dob_stop").length() > 0) {
						domMap.stop_gray = "n";
					} else {
						domMap.stop_gray = "y";
					}
					if (variables.variableValue("dob_cfgfl").length() > 0) {
						domMap.cfgfl_gray = "n";
					} else {
						domMap.cfgfl_gray = "y";
					}
					if (variables.variableValue("dob_addr").length() > 0) {
						domMap.addr_gray = "n";
					} else {
						domMap.addr_gray = "y";
					}
					if (variables.variableValue("dob_logfl").length() > 0) {
						domMap.logfl_gray = "n";
					} else {
						domMap.logfl_gray = "y";
					}
					if (variables.variableValue("dob_cat").length() > 0) {
						domMap.cat_gray = "n";
					} else {
						domMap.cat_gray = "y";
					}

					// Parse list of buttons to edit
					domMap.ParseEditList(savbuttons);

					// Write mapping file
					try {
						domMap.WriteDOMMapFile();
					} catch(IOException e) {
						System.err.println(e.toString());
						System.out.println("Cannot write file '" + dommapfile + "'");
						return "error_file";
					}
				}

				// Reset buttons variable for next pass
				XVariableInterface xvari = variables.variableWithKey("buttons");
				xvari.setValue(default_buttons);

				// Now check for more servers
				if (variables.variableValue("cics_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "CICS");
					if (platform.equals("OS/2")) {
						returnString = "cicoloop1";
					} else {
						returnString = "cicwloop1";
					}
				} else if (variables.variableValue("iis_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "IIS");
					returnString = "iisloop1";
				} else {
					if (!variables.variableExists("install_complete")) {
						returnString = "instloop_end";
					} else if (variables.variableValue("install_complete").equals("reinst")) {
						returnString = "instloop_end";
					} else {
						returnString = "updtloop_end";
					}
				}
			} else if (variables.variableValue("current_server").equals("CICS")) {
				Trace(1,"*** Processing CICS ***");
				if (!variables.variableExists("cics_buttons")) {
					XVariable xvar = new XVariable("cics_buttons", savbuttons);
					variables.addOrReplaceVariable(xvar);
				} else {
					variables.addOrReplaceVariable("cics_buttons", savbuttons);
				}
				// cicstemplate was chosen by platform at the top, so the template read here and
				// the writer chosen below depend on the same platform test.
				ssaWizFile cicsMap = new ssaWizFile(cicstemplate, cicsmapfile, tracelvl);
				if (!cicsMap.ReadMapFile()) {
					System.out.println("Cannot read file '" + cicstemplate + "'");
				} else {
					cicsMap.m_hostlabel = hostlabel;
					cicsMap.m_hostname  = hostname;
					cicsMap.m_socket    = socket;
					cicsMap.m_userid    = userid;
					cicsMap.m_password  = password;
					cicsMap.m_db2os2    = db2os2;
					if (variables.variableValue("cicb_start").length() > 0) {
						cicsMap.start_gray = "n";
					} else {
						cicsMap.start_gray = "y";
					}
					if (variables.variableValue("cicb_stop").length() > 0) {
						cicsMap.stop_gray = "n";
					} else {
						cicsMap.stop_gray = "y";
					}
					// The OS/2 platform sets the cfgfl and mslog flags, while other platforms set
					// only clog.
					if (platform.equals("OS/2")) {
						if (variables.variableValue("cicb_cfgfl").length() > 0) {
							cicsMap.cfgfl_gray = "n";
						} else {
							cicsMap.cfgfl_gray = "y";
						}
						if (variables.variableValue("cicb_mslog").length() > 0) {
							cicsMap.mslog_gray = "n";
						} else {
							cicsMap.mslog_gray = "y";
						}
					} else {
						if (variables.variableValue("cicb_clog").length() > 0) {
							cicsMap.clog_gray = "n";
						} else {
							cicsMap.clog_gray = "y";
						}
					}

					// Parse list of buttons to edit
					cicsMap.ParseEditList(savbuttons);

					// Write mapping file
					try {
						if (platform.equals("OS/2")) {
							cicsMap.WriteCICOMapFile();
						} else {
							cicsMap.WriteCICWMapFile();
						}
					} catch(IOException e) {
						System.err.println(e.toString());
						System.out.println("Cannot write file '" + cicsmapfile + "'");
						return "error_file";
					}
				}

				// Reset buttons variable for next pass
				XVariableInterface xvari = variables.variableWithKey("buttons");
				xvari.setValue(default_buttons);

				// Now check for more servers
				if (variables.variableValue("iis_admin").length() > 0) {
					variables.addOrReplaceVariable("current_server", "IIS");
					returnString = "iisloop1";
				} else {
					if (!variables.variableExists("install_complete")) {
						returnString = "instloop_end";
					} else if (variables.variableValue("install_complete").equals("reinst")) {
						returnString = "instloop_end";
					} else {
						returnString = "updtloop_end";
					}
				}
			} else {
				// Reached for any current_server value not matched above, including an empty one;
				// this is the last server in the order.
				Trace(1,"*** Processing IIS ***");
				if (!variables.variableExists("iis_buttons")) {
					XVariable xvar = new XVariable("iis_buttons", savbuttons);
					variables.addOrReplaceVariable(xvar);
				} else {
					variables.addOrReplaceVariable("iis_buttons", savbuttons);
				}
				ssaWizFile iisMap = new ssaWizFile(iistemplate, iismapfile, tracelvl);
				if (!iisMap.ReadMapFile()) {
					System.out.println("Cannot read file '" + iistemplate + "'");
				} else {
					iisMap.m_hostlabel = hostlabel;
					iisMap.m_hostname  = hostname;
					iisMap.m_socket    = socket;
					iisMap.m_userid    = userid;
					iisMap.m_password  = password;
					iisMap.m_db2os2    = db2os2;
					iisMap.m_iisport   = iisport;
					if (variables.variableValue("iib_start").length() > 0) {
						iisMap.start_gray = "n";
					} else {
						iisMap.start_gray = "y";
					}
					if (variables.variableValue("iib_stop").length() > 0) {
						iisMap.stop_gray = "n";
					} else {
						iisMap.stop_gray = "y";
					}
					if (variables.variableValue("iib_admin").length() > 0) {
						iisMap.admin_gray = "n";
					} else {
						iisMap.admin_gray = "y";
					}

					// Parse list of buttons to edit
					iisMap.ParseEditList(savbuttons);

					// Write mapping file
					try {
						iisMap.WriteIISMapFile();
					} catch(IOException e) {
						System.err.println(e.toString());
						System.out.println("Cannot write file '" + iismapfile + "'");
						return "error_file";
					}
				}

				// Reset buttons variable for next pass
				XVariableInterface xvari = variables.variableWithKey("buttons");
				xvari.setValue(default_buttons);

				// current_server is cleared because no server follows; the end page is then chosen
				// from install_complete the same way as in the other branches.
				variables.addOrReplaceVariable("current_server", "");
				if (!variables.variableExists("install_complete")) {
					returnString = "instloop_end";
				} else if (variables.variableValue("install_complete").equals("reinst")) {
					returnString = "instloop_end";
				} else {
					returnString = "updtloop_end";
				}
			}
		}

		return returnString;
	}

	/**
	 * Prints message to standard output when tracelvl is at least threshold; with trace "1" the
	 * level-1 server banners print but the level-3 password message does not.
	 */
	void Trace(int threshold, String message) {
		if (tracelvl >= threshold) System.out.println(message);
	}
}
