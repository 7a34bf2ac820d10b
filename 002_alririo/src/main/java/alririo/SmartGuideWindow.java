package alririo;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Java SmartGuide (TM) Driver<BR>
 * This is a sample driver for Java SmartGuides<BR>
 */
public class SmartGuideWindow extends Panel implements SmartGuideInterface {

  /** Is the Java SmartGuide running as an applet? */
  private boolean inAnApplet = true;
  /** Are we displaying tabs? */
  private boolean inANotebook = false;
  /** This is the name of the SGL file to drive the SmartGuide. */
  private String scriptFileName = "";
  /** This is the name of the panel to show first. */
  private String firstPanel = "";
  /** This is the title of the Java SmartGuide that will be flown. */
  private String sgTitle = "";
  /** The set of attributes that were specified in the <alririo> tag. */
  private XAttributeSet attributes = new XAttributeSet();
  /** This holds the list of elements created by parsing the SGL. */
  private Vector elements;
  /** This holds a list of the panels in this SmartGuide. */
  private Hashtable panels;
  /** This holds the client-supplied objects that can be called from the SGL file. */
  private Hashtable exitObjects = new Hashtable(12, .5f);
  /** This holds the variables that were declared in the SGL file. */
  private XVariableSet variables = new XVariableSet();
  /** This is a class loader to load the client class extensions to SGL. */
  private XClassLoader classLoader = new XClassLoader();
  /** This holds a list of panels that the user has navigated through. */
  private java.util.Stack panelsSeen;
  /** Button elements declared outside of any panel. */
  private Vector buttonList = new Vector();
  /** This is a flag that shows whether debug is on. */
  private boolean debugFlag;
  /** This is a flag that allows the exit button action to call System.exit(0). */
  private boolean bExitSystem = false;
  /** Fonts used for body text and titles */
  private String textFont;
  private int textSize;
  private String titleFont;
  private int titleSize;
  /** This is the help window. */
  private XHelpWindow helpWindow;
  /** This is a panel that contains all the controls for the current panel. */
  private Panel textPanel;
  private Label titleText;
  private ComponentScroller scroller;
  private XTabPanel tabPanel;
  private Panel buttonPanel;
  private XButton exit;
  private XButton help;
  private XButton undo;
  private XButton previous;
  private XButton next;
  private XButton extra;
  private XPlaceHolder phExit;
  private XPlaceHolder phHelp;
  private XPlaceHolder phUndo;
  private XPlaceHolder phPrevious;
  private XPlaceHolder phNext;
  private XPlaceHolder phExtra;
  private ImageCanvas imageArea = new ImageCanvas(this);
  private XPanel currentPanel;
  private Frame parentFrame;
  private Applet parentApplet;
  private boolean exitShowing = true, helpShowing = true, undoShowing = true,
  previousShowing = true, nextShowing = true, extraShowing = true;
  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints mainGbc = new GridBagConstraints();

  /**
  * Applet initialization<BR>
  */
  public void init() {
  }

  /**
  * Runs the thread (in this case, nothing is done here)<BR>
  */
  public void run() {
  }

  /**
  * Called by the Java applet runtime<BR>
  * Initializes the SmartGuide.<BR>
  * If all goes well, displays the SmartGuide; otherwise
  * an error panel is displayed.
  */
  public void start() {
    // Resets fonts, attributes, panels, elements and history. Variables, exit objects and global
    // buttons carry over. setFrame or setApplet must come first, because inAnApplet and
    // frameSize() depend on them.
    debugFlag = false;
    textFont = "Helvetica";
    textSize = 12;
    titleFont = "Helvetica";
    titleSize = 24;
    tabPanel = null;
    attributes = new XAttributeSet();
    panels = new Hashtable(12, 0.5f);
    elements = new Vector(12, 12);
    panelsSeen = new java.util.Stack();

    setLayout(gridbag);
    titleText = new Label();
    textPanel = new Panel();
    textPanel.setLayout(gridbag);
    textPanel.setBackground(Color.lightGray);
    setBackground(Color.lightGray);
    // Add this object so it can be found by its name.
    addObject("sg-smartguide", this);
    // Get the name of the file containing our SGL
    if (inAnApplet)
      scriptFileName = getParameter("filename");
    // Consume (parse) the SGL file and store the XElement's in the vector.
    SgmlParser scriptParser = new SgmlParser();
    // The driver is registered as sg-smartguide before this call, so it is already in exitObjects
    // when the parser receives them. An empty element list afterwards is reported by
    // drawCurrentPanel as a script that could not be opened.
    scriptParser.parseSgmlFile(scriptFileName, elements, variables, exitObjects, this);
    // Process the alririo as returned by the SGL parser.
    if (elements.size() > 0)
      processElements(elements, true);
    // Declare and set fonts.
    setFonts();
    // Buttons start with default captions, which initializeNavigationButtonText replaces from the
    // sg- variables below.
    exit = new XButton("Cancel");
    help = new XButton("Help");
    undo = new XButton("Undo");
    previous = new XButton("<  Back");
    next = new XButton("Next  >");
    extra = new XButton("Extra");

    // initialize certain variables to standard values.
    variables.addOrReplaceVariable("sg-cancel", "Cancel");
    // These standard captions overwrite any same-named variables the script declared, and
    // updateNavigationButtons rewrites them for each panel.
    variables.addOrReplaceVariable("sg-extra", "Extra");
    variables.addOrReplaceVariable("sg-finish", "Finish");
    variables.addOrReplaceVariable("sg-help", "Help");
    variables.addOrReplaceVariable("sg-undo", "Undo");
    // Save the name of the script file. 
    variables.addOrReplaceVariable("sg-scriptname", scriptFileName);
    // sg-back and sg-next hold the captions without their arrows: "<  Back" becomes "Back" and
    // "Next  >" becomes "Next".
    String buttonText = "<  Back";
    if (buttonText.startsWith("<  "))
      buttonText = buttonText.substring(3);
    variables.addOrReplaceVariable("sg-back", buttonText);
    buttonText = "Next  >";
    if (buttonText.endsWith("  >"))
      buttonText = buttonText.substring(0, buttonText.length() - 3);
    variables.addOrReplaceVariable("sg-next", buttonText);
    // Let's tell the script user if we're working as an applet.
    if (inAnApplet)
      variables.addOrReplaceVariable("sg-is-in-applet", "true");
    else
      variables.addOrReplaceVariable("sg-is-in-applet", "false");
    // Must follow the variable setup above, since it reads sg-back, sg-help and the other
    // captions.
    initializeNavigationButtonText();

    buttonPanel = new Panel();
    buttonPanel.setLayout(gridbag);
    // Every button gets the same minimum width, an eighth of the frame width. A frame 800 wide
    // gives 100.
    int maxWidth = frameSize().width / 8;
    help.setMinimumWidth(maxWidth);
    undo.setMinimumWidth(maxWidth);
    extra.setMinimumWidth(maxWidth);
    previous.setMinimumWidth(maxWidth);
    next.setMinimumWidth(maxWidth);
    exit.setMinimumWidth(maxWidth);
    phHelp = new XPlaceHolder(help);
    phUndo = new XPlaceHolder(undo);
    phExtra = new XPlaceHolder(extra);
    phPrevious = new XPlaceHolder(previous);
    phNext = new XPlaceHolder(next);
    phExit = new XPlaceHolder(exit);
    // The button row uses the even columns 0 to 10 for help, undo, extra, back, next and cancel,
    // with each button's placeholder in row 1 beneath it.
    GridBagConstraints c = new GridBagConstraints();
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill =  GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(5,5,5,5);
    c.gridx = 0;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(help, c);
    buttonPanel.add(help);
    c.insets = new Insets(0,5,0,5);
    c.gridx = 0;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phHelp, c);
    buttonPanel.add(phHelp);
    c.insets = new Insets(5,5,5,5);
    c.gridx = 2;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(undo, c);
    buttonPanel.add(undo);
    c.insets = new Insets(0,5,0,5);
    c.gridx = 2;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phUndo, c);
    buttonPanel.add(phUndo);
    // Back and Next have no inset on their facing sides, so the pair sits together.
    c.insets = new Insets(5,5,5,0);
    c.gridx = 6;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(previous, c);
    buttonPanel.add(previous);
    c.insets = new Insets(0,5,0,0);
    c.gridx = 6;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phPrevious, c);
    buttonPanel.add(phPrevious);
    c.insets = new Insets(5,0,5,5);
    c.gridx = 8;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(next, c);
    buttonPanel.add(next);
    c.insets = new Insets(0,0,0,5);
    c.gridx = 8;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phNext, c);
    buttonPanel.add(phNext);
    c.insets = new Insets(5,5,5,5);
    c.gridx = 10;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(exit, c);
    buttonPanel.add(exit);
    c.insets = new Insets(0,5,0,5);
    c.gridx = 10;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phExit, c);
    buttonPanel.add(phExit);
    c.insets = new Insets(5,5,5,5);
    // Only Extra has weightx 1, so it absorbs all spare width and pushes Back, Next and Cancel to
    // the right.
    c.weightx = 1;
    c.gridx = 4;
    c.gridy = 0;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(extra, c);
    buttonPanel.add(extra);
    c.insets = new Insets(0,5,0,5);
    c.gridx = 4;
    c.gridy = 1;
    ((GridBagLayout)buttonPanel.getLayout()).setConstraints(phExtra, c);
    buttonPanel.add(phExtra);

    // Main layout: row 1 holds the title across both columns, row 2 the image and then the
    // scroller, rows 3 and 4 a dark line over a white line, and row 5 the button panel.
    mainGbc.gridx = 1;
    mainGbc.gridy = 1;
    mainGbc.gridwidth = 2;
    mainGbc.gridheight = 1;
    mainGbc.fill = GridBagConstraints.HORIZONTAL;
    mainGbc.anchor = GridBagConstraints.WEST;
    mainGbc.weightx = 0.0;
    mainGbc.weighty = 0.0;
    mainGbc.insets = new Insets(5, 0, 0, 5);
    ((GridBagLayout)getLayout()).setConstraints(titleText, mainGbc);
    add(titleText);
    mainGbc.gridx = 1;
    mainGbc.gridy = 2;
    mainGbc.gridwidth = 1;
    mainGbc.gridheight = 1;
    mainGbc.fill = GridBagConstraints.NONE;
    mainGbc.anchor = GridBagConstraints.NORTHEAST;
    mainGbc.weightx = 0;
    mainGbc.weighty = 0;
    mainGbc.insets = new Insets(0, 10, 10, 0);
    ((GridBagLayout)getLayout()).setConstraints(imageArea, mainGbc);
    add(imageArea);
    scroller = new ComponentScroller(textPanel);
    // One scroll line is one text line in the body font, and one page is three quarters of the
    // frame height.
    FontMetrics fm = getFontMetrics(new Font(textFont, Font.PLAIN, textSize));
    scroller.setVerticalLineIncrement(fm.getHeight());
    scroller.setVerticalPageIncrement((int)(frameSize().height * 0.75));
    mainGbc.gridx = 2;
    mainGbc.gridy = 2;
    mainGbc.gridwidth = 1;
    mainGbc.gridheight = 1;
    mainGbc.fill = GridBagConstraints.BOTH;
    mainGbc.anchor = GridBagConstraints.EAST;
    // The scroller is the only cell weighted in both directions, so it takes all extra window
    // space.
    mainGbc.weightx = 1;
    mainGbc.weighty = 1;
    mainGbc.insets = new Insets(0, 5, 10, 10);
    ((GridBagLayout)getLayout()).setConstraints(scroller, mainGbc);
    add(scroller);

    XLine line = new XLine(Color.darkGray);
    mainGbc.gridx = 1;
    mainGbc.gridy = 3;
    mainGbc.gridwidth = 2;
    mainGbc.gridheight = 1;
    mainGbc.weightx = 1;
    mainGbc.weighty = 0;
    mainGbc.fill = GridBagConstraints.HORIZONTAL;
    mainGbc.anchor = GridBagConstraints.EAST;
    mainGbc.insets = new Insets(0, 10, 0, 10);
    ((GridBagLayout)getLayout()).setConstraints(line, mainGbc);
    add(line);

    line = new XLine(Color.white);
    mainGbc.gridx = 1;
    mainGbc.gridy = 4;
    mainGbc.gridwidth = 2;
    mainGbc.gridheight = 1;
    mainGbc.weightx = 1;
    mainGbc.weighty = 0;
    mainGbc.fill = GridBagConstraints.HORIZONTAL;
    mainGbc.anchor = GridBagConstraints.EAST;
    mainGbc.insets = new Insets(0, 10, 0, 10);
    ((GridBagLayout)getLayout()).setConstraints(line, mainGbc);
    add(line);

    mainGbc.gridx = 1;
    mainGbc.gridy = 5;
    mainGbc.gridwidth = 2;
    mainGbc.gridheight = 1;
    mainGbc.fill = GridBagConstraints.HORIZONTAL;
    mainGbc.anchor = GridBagConstraints.EAST;
    mainGbc.weightx = 1;
    mainGbc.weighty = 0;
    mainGbc.insets = new Insets(5, 5, 5, 5);
    ((GridBagLayout)getLayout()).setConstraints(buttonPanel, mainGbc);
    add(buttonPanel);

    // A first-panel attribute in the script overrides setFirstPanel(), and it may name an exit or
    // contain symbols. An unknown name leaves the first panel registered by processElements.
    if (attributes.attributeExists("first-panel"))
      firstPanel = attributes.attributeValue("first-panel");
    if (firstPanel.length() > 0) {
      firstPanel = SGFunctions.valueFromExit(firstPanel, variables, exitObjects);
      firstPanel = SGFunctions.processSymbols(firstPanel, variables, exitObjects);
      if (panels.containsKey(firstPanel))
        currentPanel = (XPanel)panels.get(firstPanel);
    }
    // if we're not running in an applet, then we can save and use values
    if (useSavedValues()) {
      // Saved values restore variables and history. Their panel is used only when no first panel
      // was asked for.
      String panelName = processSavedValues();
      if (firstPanel.trim().length() == 0 && panelName.trim().length() > 0)
        if (panels.containsKey(panelName))
          currentPanel = (XPanel)panels.get(panelName);
    }
    if (debugFlag)
      System.out.println(toString());
    // "java ClassName args..." runs an exit once at start-up. Fewer than two tokens, or another
    // keyword, does nothing. The arguments are rejoined with a space after each one.
    if (attributes.attributeExists("action")) {
      String attr = attributes.attributeValue("action");
      String keyword = new String();
      String className = new String();
      String arguments = new String();
      StringTokenizer st = new StringTokenizer(attr);
      if (st.countTokens() >= 2) {
        keyword = st.nextToken();
        className = st.nextToken();
        while (st.hasMoreTokens())
          arguments += st.nextToken() + " ";
        if (keyword.equals("java"))
          SGFunctions.runExit(className, arguments, variables, exitObjects);
      }
    }
    // We finally initialize the first panel
    drawCurrentPanel();
    // Notebook tabs are built only for an application, and only once currentPanel is settled,
    // since setupNotebookTabs starts from it.
    if (!inAnApplet) {
      if (attributes.attributeExists("notebook")) {
        inANotebook = true;
        tabPanel = new XTabPanel(this);
        tabPanel.setValue("tabsPerRow", 4);
        setupNotebookTabs();
        tabPanel.add(this);
        // In a notebook the frame holds the tab panel, which holds this window. Otherwise the
        // frame holds this window directly.
        parentFrame.add("Center", tabPanel);
      }
      else
        parentFrame.add("Center", this);
    }
    if (currentPanel != null)
      currentPanel.setFocus();
  }

  /**
  * We use a parser to parse the parameter string thereby allowing us to use exit objects
  * for literals in parm list variables. We then store the parameters as global variables.
  * This parses the parm list and stores the variables.
  */
  public void processParameters(String parmString) {
    // The parameter string is parsed as the attributes of a dummy tag, so "a=1 b=two" becomes "tag
    // a=1 b=two". Each attribute then becomes a global variable after exit and symbol
    // substitution, replacing any existing one.
    XElement newElement = new XElement();
    SgmlParser parmParser = new SgmlParser();
    parmString = "tag " + parmString;
    parmParser.processTag(parmString, newElement);
    String varName = "";
    String varValue = "";
    XAttributeSet tempAttrs = newElement.attributeSet();
    for (Enumeration e = tempAttrs.attributes().elements(); e.hasMoreElements(); ) {
      XAttribute newAttr = (XAttribute)e.nextElement();
      varName = newAttr.name();
      varValue = newAttr.value();
      varValue = SGFunctions.valueFromExit(varValue, variables, exitObjects);
      varValue = SGFunctions.processSymbols(varValue, variables, exitObjects);
      variables.addOrReplaceVariable(varName, varValue);
    }
  }

  /**
   * Attributes from the <alririo> tag override the defaults set in start(). The text font applies
   * to this whole panel, the title font only to the title label.
   */
  private void setFonts() {
    if (attributes.attributeExists("text-font"))
      setTextFont(attributes.attributeValue("text-font"));
    if (attributes.attributeExists("text-size"))
      setTextSize(attributes.attributeValue("text-size"));
    if (attributes.attributeExists("title-font"))
      setTitleFont(attributes.attributeValue("title-font"));
    if (attributes.attributeExists("title-size"))
      setTitleSize(attributes.attributeValue("title-size"));

    setFont(new Font(textFont(), Font.PLAIN, textSize()));
    titleText.setFont(new Font(titleFont(), Font.PLAIN, titleSize()));
  }

  /**
  * This determines the frame size to use when running.
  * As an application, the size is a fraction of the desktop (capped at 1024x768),
  * taken from the low-, med- or high-res-size attribute.
  */
 public Rectangle frameSize() {
 // As an applet the size is the applet's own, so setApplet must have been called before this is
 // used.
 if (inAnApplet)
   return new Rectangle(parentApplet.size().width, parentApplet.size().height);
 else {
 Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
 String sizeAttr = new String("(.75, .75)");

// The desktop is capped at 1024x768 before the band is chosen, so larger screens always use
// high-res-size.
if (desktopSize.width > 1024)
  desktopSize.width = 1024;
if (desktopSize.height > 768)
  desktopSize.height = 768;
      // A desktop wider than 800 and taller than 600 is high-res. One narrower than 800 and
      // shorter than 600 is low-res. Anything else, including exactly 800x600 or 1024x600, is
      // med-res.
      if (desktopSize.width > 800 && desktopSize.height > 600) {
        if (attributes.attributeExists("high-res-size"))
          sizeAttr = attributes.attributeValue("high-res-size");
      }
      else if (desktopSize.width < 800 && desktopSize.height < 600) {
        if (attributes.attributeExists("low-res-size"))
          sizeAttr = attributes.attributeValue("low-res-size");
      }
      else {
        if (attributes.attributeExists("med-res-size"))
          sizeAttr = attributes.attributeValue("med-res-size");
      }
                  // The attribute is "(width, height)" in fractions of the desktop. The first
                  // token must start with "(" or the width stays at 0.75.
                  StringTokenizer st = new StringTokenizer(sizeAttr, ",");
      Float widthPct = new Float(0.75f);
      Float heightPct = new Float(0.75f);
      String nextWord = st.nextToken();
      if (nextWord.startsWith("(")) {
        try {
        widthPct = Float.valueOf(nextWord.substring(1));
        }
        catch(NumberFormatException e) {
          widthPct = new Float(0.75f);
        }
      }
      // The height token loses its ")". One that does not parse as a float leaves the height at
      // 0.75.
      nextWord = st.nextToken();
        try {
        heightPct = Float.valueOf(nextWord.replace(')', ' '));
        }
        catch(NumberFormatException e) {
          heightPct = new Float(0.75f);
        }
// Centres a window of the chosen fractions on the capped desktop. For 1024x768 and "(.75, .75)": x
// = 1024*0.25/2 = 128, y = 96, width 768, height 576.
return new Rectangle((int)(desktopSize.width * (1.0f - widthPct.floatValue()) / 2f), 
(int)(desktopSize.height * (1.0f - heightPct.floatValue()) / 2f), 
(int)(desktopSize.width * (widthPct.floatValue())), 
(int)(desktopSize.height * (heightPct.floatValue())));
 }
 }

  /**
  * Sets the font name to be used by the alririo for displaying text.
  * @param String The name of the font to be used
  */
  public void setTextFont(String fontName) {
  textFont = fontName;
  }

  /**
  * @return String Name of font used by the alririo
  */
  public String textFont() {
  return textFont;
  }

  /**
  * Sets the font size to be used by the alririo for displaying text.
  * @param int The size of text to be used
  */
  public void setTextSize(int size) {
  textSize = size;
  }

  /**
   * A value that is not an integer is ignored and the previous size is kept.
   */
  public void setTextSize(String size) {
  try {
    int intSize = Integer.parseInt(size);
    setTextSize(intSize);
  }
  catch (NumberFormatException e) {
  }
  }

  /**
  * @return Font size used by the alririo
  */
  public int textSize() {
  return textSize;
  }

  /**
  * Sets the font name to be used by the alririo for displaying titles.
  * @param String The name of the font to be used
  */
  public void setTitleFont(String fontName) {
  titleFont = fontName;
  }

  /**
  * @return String Name of title font used by the alririo
  */
  public String titleFont() {
  return titleFont;
  }

  /**
  * Sets the font size to be used by the alririo for displaying titles.
  * @param int The size of title text to be used
  */
  public void setTitleSize(int size) {
  titleSize = size;
  }

  /**
   * A value that is not an integer is ignored and the previous size is kept.
   */
  private void setTitleSize(String size) {
  try {
    int intSize = Integer.parseInt(size);
    setTitleSize(intSize);
  }
  catch (NumberFormatException e) {
  }
  }

  /**
  * @return Title font size used by the alririo
  */
  public int titleSize() {
  return titleSize;
  }

  /**
  * Sets up tabs for notebook style panels.
  * Follows the chain of "next" panels starting at the current panel.
  */
  private void setupNotebookTabs() {
    // Tabs follow the static next chain from the current panel; dynamic-next is not followed.
    if (tabPanel == null || currentPanel == null)
      return;
    String nextPanelName = currentPanel.name();
    String nextPanelTitle = new String();
    XPanel nextPanel = (XPanel)panels.get(nextPanelName);
    // Each panel's tab number becomes its tab's index, or -1 for a panel without a tab.
    int tabNumber = 0;
    for (Enumeration e = panels.elements(); e.hasMoreElements(); )
      ((XPanel)e.nextElement()).setTabNumber(-1);
    while (nextPanel != null) {
        nextPanelTitle = nextPanel.attributeValue("title");
        // Panels marked not-in-notebook, not-in-toc or error-panel get no tab, but the chain still
        // runs through them.
        if (!nextPanel.attributeExists("not-in-notebook")
            && !nextPanel.attributeExists("not-in-toc")
            && !nextPanel.attributeExists("error-panel")) {
          tabPanel.addTab(nextPanelTitle);
          nextPanel.setTabNumber(tabNumber++);
        }
        // A panel with an empty next ends the chain.
        nextPanelName = nextPanel.attributeValue("next");
        if (nextPanelName.length() > 0)
          nextPanel = (XPanel)panels.get(nextPanelName);
        else
          nextPanel = null;
    }
  }

  /**
  * Set the title of the smartguide based on the 
  * current panel title.
  * @return boolean  title changed
  */
  public boolean changePanelTitle() {
    // currentPanel must not be null. Returns false when the panel has no title and the fixed
    // default is shown instead.
    boolean titleChanged = false;
    if (currentPanel.attributeExists("title")) {
      String panelTitle = currentPanel.attributeValue("title");
      titleText.setText(SGFunctions.processSymbols(panelTitle, variables, exitObjects));
      titleChanged = true;
    }
    else
      titleText.setText("Java SmartGuide Driver V0.24");
    return titleChanged;
  }

  /**
  * Switches to the panel whose title matches the given title.
  */
  public boolean changePanelTitle(String newTitle) {
    // Panels are searched in Hashtable order, which is unspecified, so if two panels share a title
    // either one may be chosen. Returns false when no title matches.
    Enumeration e = panels.elements();
    boolean panelNotFound = true;
    boolean panelChanged = false;
    while (e.hasMoreElements() && panelNotFound) {
      XPanel nextPanel = (XPanel)e.nextElement();
      if (nextPanel.attributeExists("title")) {
        String panelTitle = nextPanel.attributeValue("title");
        if (panelTitle.equals(newTitle)) {
          panelChanged = changeCurrentPanel(nextPanel.name());
          panelNotFound = false;
        }
      }
    }
    return panelChanged;
  }

  /**
  * Switches to the named panel.
  * A name of the form panel[file] loads the panel from another SGL file first;
  * LAST-SEEN returns to the previously viewed panel.
  */
  public boolean changeCurrentPanel(String panelName) {
    // currentPanel must not be null. The window is disabled and, as an application, shows a wait
    // cursor until every return path below restores them.
    boolean panelChanged = false;

    if (!inAnApplet) {
      parentFrame.setCursor(Frame.WAIT_CURSOR);
    }
    disable();
    // Before we do anything, save the values in the current panel
    boolean bAllDataWasValid = currentPanel.saveCurrentValues();
    panelName = SGFunctions.valueFromExit(panelName, variables, exitObjects);
    panelName = SGFunctions.processSymbols(panelName, variables, exitObjects);
    // check if we have a reference to another sgl
    // if the panel has to be loaded from another file
    int openIndex = panelName.indexOf("[");
    int closeIndex = panelName.indexOf("]");
    // "summary[extra.sgl]" means panel "summary" from file "extra.sgl". The file is parsed only if
    // that panel is not yet known. Empty brackets, as in "x[]", are not taken as a file reference.
    if (openIndex >= 0 && closeIndex > 0 && closeIndex > (openIndex + 1)) {
      String fileName = panelName.substring(openIndex + 1, closeIndex);
      panelName = panelName.substring(0, openIndex);
      if (!panels.containsKey(panelName)) {
        SgmlParser scriptParser = new SgmlParser();
        Vector newElements = new Vector(12, 12);
        scriptParser.parseSgmlFile(fileName, newElements, variables, exitObjects, this);
        // Process the alririo as returned by the SGL parser.
        if (newElements.size() > 0)
          processElements(newElements, true);
      }
    }
    // check if the panel is specified as just a help panel
    // if it is, load it in the help window and return
    if (panels.containsKey(panelName)) {
      XPanel newPanel = (XPanel)panels.get(panelName);
      // A help-panel opens in the help window. The current panel and the history stay unchanged,
      // and true is returned.
      if (newPanel.attributeExists("help-panel")) {
        showHelp(newPanel);
        if (!inAnApplet)
          parentFrame.setCursor(Frame.DEFAULT_CURSOR);
        enable();
        return true;
      }
    }
    // LAST-SEEN is valid only while the history stack is not empty.
    if (panels.containsKey(panelName)
        || (panelName.equals("LAST-SEEN") && panelsSeen.size() > 0)) {
      String gotHereBy = "";
      if (variables.variableExists("sg-got-here-by"))
        gotHereBy = variables.variableValue("sg-got-here-by");
      // If editfields within the current panel are not valid
      // i don't want the program to navigate unless you've done this
      // through back or cancel. Since navigation is based on a
      // stack implementation it is important that navigation be only
      // when data is valid and stop navigation when it is !valid.
      if (bAllDataWasValid || gotHereBy.equals("back") || gotHereBy.equals("cancel")) {
        // LAST-SEEN returns to the name popped from the history.
        if (panelName.equals("LAST-SEEN"))
          panelName = (String)panelsSeen.pop();
        else {
          // A forward move records the panel being left, except an error panel, so LAST-SEEN never
          // returns to one.
          if (!currentPanel.attributeExists("error-panel") &&
          !gotHereBy.equals("back") && !gotHereBy.equals("cancel"))
            panelsSeen.push(currentPanel.name());
          // A back or cancel move discards the newest history entry instead of adding one.
          if ((gotHereBy.equals("back") || gotHereBy.equals("cancel"))
              && !currentPanel.attributeExists("error-panel")
              && panelsSeen.size() > 0)
            panelsSeen.pop();
        }
        // sg-last-panel holds the panel being entered, not the one being left.
        variables.addOrReplaceVariable("sg-last-panel", panelName);
        currentPanel = (XPanel)panels.get(panelName);
        panelChanged = drawCurrentPanel();
      }
      else {
        showMessage("Invalid Value Error",
        "You entered one or more invalid values. \n\nClick on the question-mark button to find out more.");
        // True is reported so the caller does not disable the button that led here.
        panelChanged = true;
      }
    }
    else {
      // An unknown name reports false, which makes the Next and Back handlers disable their
      // button.
      showMessage("SmartGuide Error", "Panel not found: " + panelName);
      panelChanged = false;
    }
    if (!inAnApplet)
      parentFrame.setCursor(Frame.DEFAULT_CURSOR);
    enable();
    return panelChanged;
  }

  /**
  * Draws the current panel onto a screen.<BR>
  */
  public boolean drawCurrentPanel() {
    // With no current panel, the content area explains why instead: either the script was read but
    // held no panel, or it could not be read.
    boolean panelChanged = false;

    // Redraw the navigation buttons.
    redrawNavigationButtons();
    if (currentPanel != null) {
      // The old content panel is emptied and hidden before a fresh one replaces it below.
      textPanel.removeAll();
      textPanel.hide();
      // If the panel specifies an action, do that first.
      if (currentPanel.attributeExists("action")) {
        // The panel's action runs before drawing, so variables its exit sets are seen by the image
        // name, the controls and the title.
        String attr = currentPanel.attributeValue("action");
        String keyword = new String();
        String className = new String();
        String arguments = new String();
        StringTokenizer st = new StringTokenizer(attr);
        if (st.countTokens() >= 2) {
          keyword = st.nextToken();
          className = st.nextToken();
          while (st.hasMoreTokens())
            arguments += st.nextToken() + " ";
          if (keyword.equals("java"))
            SGFunctions.runExit(className, arguments, variables, exitObjects);
        }
      }
      // Image precedence: no-image gives none, then the panel's image-file, then the alririo's
      // image-file, then default.jpg.
      String imageName = "";
      if (currentPanel.attributeExists("no-image"))
        imageName = "";
      else if (currentPanel.attributeExists("image-file"))
        imageName = currentPanel.attributeValue("image-file");
      else if (attributes.attributeExists("image-file"))
        imageName = attributeValue("image-file");
      else
        imageName = "default.jpg";
      imageName = SGFunctions.valueFromExit(imageName, variables, exitObjects);
      imageName = SGFunctions.processSymbols(imageName, variables, exitObjects);
      imageArea.setImageName(imageName);
      imageArea.repaint();
      textPanel = new Panel();
      textPanel.setLayout(gridbag);
      textPanel.setBackground(Color.lightGray);
      // restoreCurrentValues must follow draw, since it fills the controls that draw creates.
      currentPanel.draw(textPanel, textWidth());
      currentPanel.restoreCurrentValues();
      changePanelTitle();
      // Now redraw the navigation buttons based on what should be hidden or disabled.
      updateNavigationButtons();
      // Tab pages are selected by the panel's tabNumber, which setupNotebookTabs sets to its tab's
      // index.
      if (tabPanel != null)
        tabPanel.showPage(currentPanel.tabNumber(), false);
      textPanel.validate();
      textPanel.show();
      scroller.setComponent(textPanel);
      if (inAnApplet)
        scroller.invalidate();
      panelChanged = true;
    }
    // No panel to show: display an error message instead.
    else {
      help.disable();
      undo.disable();
      previous.disable();
      next.disable();
      extra.disable();
      Label errorMessage = new Label();
      // A non-empty element list means the script was read but held no panel.
      if (elements.size() > 0) {
        if (parentFrame instanceof java.awt.Frame)
        parentFrame.setTitle("Error: No panels found");
        errorMessage.setText("The SmartGuide script file, " + scriptFileName + ", did not contain any panels.");
      }
      else {
        if (parentFrame instanceof java.awt.Frame)
          parentFrame.setTitle("Error: SmartGuide script not opened");
        errorMessage.setText("The SmartGuide script file, " + scriptFileName +
        ", was not found or could not be opened.");
      }
      // The message goes into the content panel set up in start(), and nothing replaces it here.
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.insets = new Insets(5,5,5,5);
      ((GridBagLayout)textPanel.getLayout()).setConstraints(errorMessage, c);
      textPanel.add(errorMessage);
    }
    reflowPanel();
    return panelChanged;
  }

  /**
  * @param Frame We're running in a stand-alone application, not an applet
  */
  public void setFrame(Frame newFrame) {
    // Call before start(), since this switches to application mode.
    parentFrame = newFrame;
    setIsInAnApplet(false);
  }

  /**
  * @param Applet We're not running in a stand-alone application; it's an applet
  */
  public void setApplet(Applet newApplet) {
    parentApplet = newApplet;
    setIsInAnApplet(true);
  }

  /**
  * @param String Set the name of the SGL script file to be used by the driver
  */
  public void setScriptFileName(String fileName) {
    // Also updates sg-scriptname. As an applet, start() replaces the name with the filename
    // parameter.
    scriptFileName = fileName;
    variables.addOrReplaceVariable("sg-scriptname", scriptFileName);
  }

  /**
  * @return String Returns the name of the SGL script file
  */
  public String scriptFileName() {
    return scriptFileName;
  }

  /**
  * @param String Sets the name of the first panel in the SGL file
  */
  public void setFirstPanel(String panelName) {
    firstPanel = panelName;
  }
  
  /**
   * @param boolean enable/disable the calling of System.exit(0) by an exit action
   */
  public void enableSystemExit(boolean enable) {
      bExitSystem = enable;
  }
  
  public void enableSystemExit() {
      enableSystemExit(true);
  }
  

  /**
  * @param XPanel Checks to see whether text should be single or double-spaced
  * @return boolean Returns true if single-spaced, else double-spaced
  */
  public boolean singleSpace(XPanel panel) {
    // A panel's single-space wins. Otherwise the alririo's single-space applies unless the panel
    // says double-space. With a null panel only the alririo counts.
    boolean singleSpace = attributeExists("single-space");
    if (panel != null)
      singleSpace = panel.attributeExists("single-space")
                    || (attributeExists("single-space")
                    && !panel.attributeExists("double-space"));
    return singleSpace;
  }

  /**
  * @return boolean Returns true if single-spaced, else double-spaced
  */
  public boolean singleSpace() {
    return singleSpace(currentPanel);
  }

  /**
  * Re-lays out the SmartGuide window
  */
  public void reflowPanel() {
    validate();
  }

// Button-handling methods for this SmartGuideWindow() object
  private void initializeNavigationButtonText() {
    previous.setLabel(variables.variableValue("sg-back"));
    help.setLabel(variables.variableValue("sg-help"));
    exit.setLabel(variables.variableValue("sg-cancel"));
    extra.setLabel(variables.variableValue("sg-extra"));
    undo.setLabel(variables.variableValue("sg-undo"));
    next.setLabel(variables.variableValue("sg-next"));
  }

  /**
  * Does nothing; the buttons are set up in updateNavigationButtons().
  */
  private void redrawNavigationButtons() {
  }

  /**
  * Sets the captions of the navigation buttons and shows, hides, enables or disables
  * them based on the attributes of the current panel and the alririo.
  */
  private void updateNavigationButtons() {
    // Captions come from the panel, then the alririo, then the fixed default, and a blank caption
    // counts as unset. Each caption is also stored in its sg- variable.
    String buttonText = "";
    // First, check to see if we need to override the button text captions
    // Start with HELP...
    if (currentPanel.attributeExists("help-button"))
      buttonText = currentPanel.attributeValue("help-button");
    else if (attributes.attributeExists("help-button"))
      buttonText = attributes.attributeValue("help-button");
    if (buttonText.trim().length() == 0)
      buttonText = "Help";
    variables.addOrReplaceVariable("sg-help", buttonText);
    help.setLabel(buttonText);
    // Now UNDO...
    buttonText = "";
    if (currentPanel.attributeExists("undo-button"))
      buttonText = currentPanel.attributeValue("undo-button");
    else if (attributes.attributeExists("undo-button"))
      buttonText = attributes.attributeValue("undo-button");
    if (buttonText.trim().length() == 0)
      buttonText = "Undo";
    variables.addOrReplaceVariable("sg-undo", buttonText);
    undo.setLabel(buttonText);
    // Now EXTRA...
    buttonText = "";
    if (currentPanel.attributeExists("extra-button"))
      buttonText = currentPanel.attributeValue("extra-button");
    else if (attributes.attributeExists("extra-button"))
      buttonText = attributes.attributeValue("extra-button");
    if (buttonText.trim().length() == 0)
      buttonText = "Extra";
    variables.addOrReplaceVariable("sg-extra", buttonText);
    extra.setLabel(buttonText);
    // Now Back...
    buttonText = "";
    if (currentPanel.attributeExists("back-button"))
      buttonText = currentPanel.attributeValue("back-button");
    else if (attributes.attributeExists("back-button"))
      buttonText = attributes.attributeValue("back-button");
    if (buttonText.trim().length() == 0)
      buttonText = "<  Back";
    previous.setLabel(buttonText);
    // The variable keeps the caption without its arrow. A custom caption that does not start with
    // "<  " is stored whole.
    if (buttonText.startsWith("<  "))
      buttonText = buttonText.substring(3);
    variables.addOrReplaceVariable("sg-back", buttonText);
    // Now Next...
    buttonText = "";
    if (currentPanel.attributeExists("next-button"))
      buttonText = currentPanel.attributeValue("next-button");
    else if (attributes.attributeExists("next-button"))
      buttonText = attributes.attributeValue("next-button");
    if (buttonText.trim().length() == 0)
      buttonText = "Next  >";
    next.setLabel(buttonText);
    if (buttonText.endsWith("  >"))
      buttonText = buttonText.substring(0, buttonText.length() - 3);
    variables.addOrReplaceVariable("sg-next", buttonText);
    // Finally Cancel...
    buttonText = "";
    if (currentPanel.attributeExists("cancel-button"))
      buttonText = currentPanel.attributeValue("cancel-button");
    else if (attributes.attributeExists("cancel-button"))
      buttonText = attributes.attributeValue("cancel-button");
    if (buttonText.trim().length() == 0)
      buttonText = "Cancel";
    variables.addOrReplaceVariable("sg-cancel", buttonText);
    exit.setLabel(buttonText);
    // Now, make Next button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("hide-next"))
      hide(next);
    else if (!currentPanel.attributeExists("next")) {
      // Next stays visible but disabled when the panel has no next attribute or has blank required
      // fields. A alririo hide-next applies only once both checks pass.
      show(next);
      next.disable();
    }
    else if (currentPanel.hasBlankRequiredFields()) {
      show(next);
      next.disable();
    }
    else if (attributes.attributeExists("hide-next"))
      hide(next);
    else {
      show(next);
      next.enable();
    }
    // Now, make Back button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("hide-back")
        || currentPanel.attributeExists("hide-previous"))
      hide(previous);
    else if (!currentPanel.attributeExists("back")
             && !currentPanel.attributeExists("previous")) {
      // Back is shown disabled when the panel names neither back nor previous.
      show(previous);
      previous.disable();
    }
    else if (attributes.attributeExists("hide-back")
             || attributes.attributeExists("hide-previous"))
      hide(previous);
    else {
      show(previous);
      previous.enable();
    }
    // Now, make Cancel button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("hide-done")
        || currentPanel.attributeExists("hide-cancel"))
      hide(exit);
    else if (currentPanel.attributeExists("enable-done")
             || currentPanel.attributeExists("enable-cancel")) {
      show(exit);
      exit.enable();
    }
    else if (attributes.attributeExists("enable-done")
             || attributes.attributeExists("enable-cancel")) {
      show(exit);
      exit.enable();
    }
    else if (!attributes.attributeExists("hide-done")
             && !attributes.attributeExists("hide-cancel")) {
      // Cancel defaults to shown and enabled. A panel enable setting beats a hide setting on the
      // alririo.
      show(exit);
      exit.enable();
    }
    else
      hide(exit);
    // Now, make Help button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("hide-help"))
      hide(help);
    else if (currentPanel.attributeExists("disable-help")) {
      // For Help and Undo a panel setting beats any alririo setting, and each defaults to shown and
      // enabled.
      show(help);
      help.disable();
    }
    else if (currentPanel.attributeExists("enable-help")) {
      show(help);
      help.enable();
    }
    else if (attributes.attributeExists("hide-help"))
      hide(help);
    else if (attributes.attributeExists("disable-help")) {
      show(help);
      help.disable();
    }
    else if (attributes.attributeExists("enable-help")) {
      show(help);
      help.enable();
    }
    else {
      show(help);
      help.enable();
    }
    // Now, make Undo button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("hide-undo"))
      hide(undo);
    else if (currentPanel.attributeExists("disable-undo")) {
      show(undo);
      undo.disable();
    }
    else if (currentPanel.attributeExists("enable-undo")) {
      show(undo);
      undo.enable();
    }
    else if (attributes.attributeExists("hide-undo"))
      hide(undo);
    else if (attributes.attributeExists("disable-undo")) {
      show(undo);
      undo.disable();
    }
    else if (attributes.attributeExists("enable-undo")) {
      show(undo);
      undo.enable();
    }
    else {
      show(undo);
      undo.enable();
    }
    // Now, make Extra button visible/invisible and enabled/disabled as appropriate...
    if (currentPanel.attributeExists("extra-button")
        || attributes.attributeExists("extra-button")) {
      // Extra exists only when a panel or the alririo gives it a caption. Otherwise it is always
      // hidden.
      if (currentPanel.attributeExists("hide-extra"))
        hide(extra);
      else if (currentPanel.attributeExists("disable-extra")) {
        show(extra);
        extra.disable();
      }
      else if (currentPanel.attributeExists("enable-extra")) {
        show(extra);
        extra.enable();
      }
      else if (attributes.attributeExists("hide-extra"))
        hide(extra);
      else if (attributes.attributeExists("disable-extra")) {
        show(extra);
        extra.disable();
      }
      else if (attributes.attributeExists("enable-extra")) {
        show(extra);
        extra.enable();
      }
      else {
        show(extra);
        extra.enable();
      }
    }
    else
      hide(extra);
  }

  /**
  * Sets the dynamic-next attribute of the current panel
  * @param String The name of the panel to go to next
  */
  public void setNextPanel(String panelName) {
    // currentPanel must not be null. dynamic-next takes precedence over next when Next is pressed.
    currentPanel.addOrReplaceAttribute("dynamic-next", panelName);
  }

  /**
  * Sets the image used by the smartguide
  * @param String  The name of the image to load or "" for no image
  */
  public void setImage(String imageName) {
    imageArea.setImageName(imageName);
    imageArea.repaint();
  }

  /**
  * Calls the XPanel doAction method to handle an action attribute
  */
  public void doAction(int actionId, String attrName, String attrValue) {
    currentPanel.doAction(actionId, attrName, attrValue);
  }

  /**
  * Applet method to get the applet information.
  */
  public String getAppletInfo() {
    return "Java SmartGuide Driver V0.24 - Copyright (C) 1996, 1997 Example Software Ltd.";
  }

  /**
  * This function handles events emitted by children components, such as buttons and text fields.
  * It also handles all events triggered by the container
  */
  public synchronized boolean handleEvent(Event e) {
    // Each button first tries a matching button element. The built-in behaviour runs only when
    // performButtonAction returns false.
    boolean refreshPanel = false;
    String newPanel = "";
    if (e.id == Event.ACTION_EVENT) {
      if (e.target == exit) {
        // A script without panels shows only its error, and Cancel then just closes.
        if (currentPanel == null || !performButtonAction("cancel-button"))
          exit();
      }
      else if (e.target == next) {
        // Set before the move so changeCurrentPanel treats it as a forward step.
        variables.addOrReplaceVariable("sg-got-here-by","next");
        if (!performButtonAction("next-button")) {
          // dynamic-next, set by setNextPanel, wins over next. With neither one, the empty name
          // fails and Next is disabled.
          if (currentPanel.attributeExists("dynamic-next"))
            newPanel = currentPanel.attributeValue("dynamic-next");
          else if (currentPanel.attributeExists("next"))
            newPanel = currentPanel.attributeValue("next");
          if (!changeCurrentPanel(newPanel))
            next.disable();
        }
      }
      else if (e.target == previous) {
        // Set before the move so changeCurrentPanel allows it with invalid data and pops the
        // history, and an edit list left this way applies no pending change.
        variables.addOrReplaceVariable("sg-got-here-by","back");
        if (!performButtonAction("back-button")) {
          if (currentPanel.attributeExists("back"))
            newPanel = currentPanel.attributeValue("back");
          if (!changeCurrentPanel(newPanel))
            previous.disable();
        }
      }
      else if (e.target == help) {
        if (!performButtonAction("help-button")) {
          if (currentPanel.attributeExists("help-URL")) {
            String helpDocument = currentPanel.attributeValue("help-URL");
            if (helpDocument.length() > 0) {
              URL helpURL = SGFunctions.createURL(helpDocument, this);
              if (helpURL != null) {
                // The help document opens in the panel's help-frame, or in the same frame by
                // default.
                String helpFrame = new String("_self");
                if (currentPanel.attributeExists("help-frame"))
                  helpFrame = currentPanel.attributeValue("help-frame");
                getAppletContext().showDocument(helpURL, helpFrame);
              }
            }
          }
        }
      }
      else if (e.target == extra) {
        performButtonAction("extra-button");
      }
      else if (e.target == undo) {
        if (!performButtonAction("undo-button"))
          currentPanel.processUndoAction();
      }
      else {
        // Any other action, such as one from a control, goes to the panel. The buttons are then
        // refreshed so Next can follow the required fields.
        currentPanel.handleEvent(e);
        refreshPanel = true;
      }
    }
    else if (e.id == Event.WINDOW_ICONIFY) {
      hide();
      return true;
    }
    else if (e.id == Event.WINDOW_DESTROY) {
      if (!inAnApplet) {
        if (parentFrame instanceof java.awt.Frame)
          parentFrame.dispose();
        return true;
      }
      else
        System.exit(0);
    }
    else if (e.id == Event.KEY_PRESS && currentPanel != null) {
      if (e.key ==  Event.TAB)
        currentPanel.setFocus();
      else
        currentPanel.handleEvent(e);
    }
    else if (e.id == Event.KEY_RELEASE) {
      // Refreshing on key release lets Next track typing in required fields.
      refreshPanel = true;
    }
    else if (e.id == Event.GOT_FOCUS && currentPanel != null) {
      currentPanel.handleEvent(e);
    }
    else if (e.id == Event.MOUSE_DOWN) {
      if (e.metaDown()) {
        if (inAnApplet)
          getAppletContext().showStatus(
        "Java SmartGuide Driver V0.24 - Copyright (C) 1996, 1997 Example Software Ltd.");
      }
      else if (currentPanel != null)
        currentPanel.handleEvent(e);
    }
    if (refreshPanel && currentPanel != null)
      updateNavigationButtons();
    // As an applet the event is left unhandled so the applet runtime sees it. As an application it
    // is passed on to the frame.
    if (inAnApplet)
      return false;
    return parentFrame.handleEvent(e);
  }

  /**
  * Returns a textual dump of the current variables and tags used by the driver to run the SmartGuide.
  */
  public String currentDriverStatus() {
    // Writes the format that processSavedValues reads back: one <variable> line per variable, a
    // <current-panel> line and <viewed-panel> lines. Names containing spaces are quoted. Newlines
    // in values become "&crlf." so each variable stays on one line.
    String returnString = new String();
    for (Enumeration vars = variables.variables(); vars.hasMoreElements(); ) {
      XVariableInterface newVar = (XVariableInterface)vars.nextElement();
      returnString += "<variable name=";
      if (newVar.name().indexOf(" ") >= 0)
        returnString += "\"" + newVar.name() + "\"";
      else
        returnString += newVar.name();
      returnString += " type=\"" + newVar.type();
      if (newVar.parameters().length() > 0)
        returnString += " " + newVar.parameters();
      String value = newVar.value();
      value = SGFunctions.strChange(value, "\n", "&crlf.");
      returnString += "\">" + value + "\n";
    }
    returnString += "<current-panel>" + currentPanel.name() + "\n";
    // The history is left in place, and entries are written oldest first, the order
    // processSavedValues pushes them back.
    for (int i = 0; i < panelsSeen.size(); i++)
      returnString += "<viewed-panel>" + (String)panelsSeen.elementAt(i) + "\n";
    return returnString;
  }

  public int textWidth() {
    // Before the scroller is laid out its width is 0, so the width is estimated from the frame:
    // 800 wide with a 200-wide image gives 540. Afterwards it is the scroller width less 20.
    int recWidth = frameSize().width - imageArea.preferredSize().width - 60;
    if (scroller.size().width == 0)
      return recWidth;
    else
      return(scroller.size().width - 20);
  }

  /**
   * @param String Set the title of the smartguide
   */
  public void setSmartGuideTitle(String newTitle) {
  sgTitle = newTitle;
  }

  public String smartGuideTitle() {
  return sgTitle;
  }

  /**
  * @param String The name that will be used to find the saved object.
  * @param Object The object that will be stored
  */
  public void addObject(String hashKey, Object newThing) {
    // A key that is already present is replaced.
    exitObjects.put(hashKey, newThing);
  }

  /**
  * @return Hashtable The current set of client objects stored for use by the alririo.
  */
  public Hashtable objects() {
    return exitObjects;
  }

  /**
  * @return XVariableSet A collection of alririo global variables.
  */
  public XVariableSet variables() {
    return variables;
  }

  /**
  * Sequentially processes a vector of elements to build a SmartGuide panel
  * @param Vector The vector of elements that will be used to construct the screen
  */
  public void processElements(Vector elements, boolean buildPanels) {
    // Builds panels from the flat element list. latestElements holds the open lists, selects and
    // tables, and each one closes into the one below it or into the panel. Elements outside every
    // panel and every open compound are dropped.
    boolean inList = false;
    boolean inPanel = false;
    boolean inMessage = false;
    String listType = new String();
    Stack latestElements = new Stack();
    XElement newEl = null;
    XElement lastEl = null;
    XTextListElement newTextList = null;
    XOrderedListElement newOrderedList = null;
    XUnorderedListElement newUnorderedList = null;
    XActionListElement newActionList = null;
    XTableElement newTable = null;
    XRichTextElement newRichText = null;
    XPanel newPanel = null;
    int currentTabNumber = 0;
    if (parentFrame instanceof java.awt.Frame)
      parentFrame.setTitle("Java SmartGuide Driver V0.24");
    for (Enumeration e = elements.elements(); e.hasMoreElements(); ) {
      newEl = null;
      XElement tempEl = (XElement)e.nextElement();
      // <option> is handled exactly like <li>.
      if (tempEl.name().equals("option"))   // use <li> instead of <option>
        tempEl.setName("li");
      if (tempEl.name().equals("alririo")) {
        // <alririo> attributes are merged into this driver's attribute set.
        copyAttributes(tempEl.attributeSet());
        inList = false;
        listType = "";
      }
      else if (tempEl.name().equals("variable")) {
        String varName = new String();
        String varValue = new String();
        if (tempEl.attributeExists("name"))
          varName = tempEl.attributeValue("name");
        if (tempEl.attributeExists("init"))
          varValue = tempEl.attributeValue("init");
        varValue = SGFunctions.valueFromExit(varValue, variables, exitObjects);
        varValue = SGFunctions.processSymbols(varValue, variables, exitObjects);
        variables.addOrReplaceVariable(varName, varValue);
        inList = false;
        listType = "";
      }
      else if (tempEl.name().equals("panel")) {
        if (tempEl.isEndingElement()) {
          if (newPanel != null) {
            // At </panel> any compounds still open are closed, each into the one beneath it and
            // the last into the panel.
            while (latestElements.size() > 0) {
              XCompoundElement lastElement = (XCompoundElement)latestElements.pop();
              if (latestElements.size() > 0)
                ((XCompoundElement)latestElements.peek()).addElement(lastElement);
              else
                newPanel.addElement(lastElement);
            }
            // Only a named panel whose name is not yet used is registered, so a later panel with
            // the same name is dropped. Its title falls back to the alririo title and then to the
            // fixed default. Tabs are numbered in registration order.
            if (newPanel.name().trim().length() > 0
                && !panels.containsKey(newPanel.name())) {
              String panelTitle = new String();
              if (newPanel.attributeExists("title"))
                panelTitle = newPanel.attributeValue("title");
              else if (attributeExists("title"))
                panelTitle = attributeValue("title");
              else
                panelTitle = "Java SmartGuide Driver V0.24";
              newPanel.addOrReplaceAttribute("title", panelTitle);
              newPanel.setTabNumber(currentTabNumber++);
              panels.put(newPanel.name(), newPanel);
              // The first panel registered becomes the current panel only if none is set yet.
              if (currentPanel == null)
                currentPanel = newPanel;
            } 
            inPanel = false;
            newPanel = null;
            lastEl = null;
          }
        }
        else {
          // A new <panel> first registers the previous one if it was never closed, and closes its
          // open compounds into it.
          lastEl = null;
          if (newPanel != null && !panels.containsKey(newPanel.name())) {
            String panelTitle = "";
            if (newPanel.attributeExists("title"))
              panelTitle  = newPanel.attributeValue("title");
            else if (attributeExists("title"))
              panelTitle  = attributeValue("title");
            else
              panelTitle = "Java SmartGuide Driver V0.24";
              newPanel.addOrReplaceAttribute("title", panelTitle);
              newPanel.setTabNumber(currentTabNumber++);
              panels.put(newPanel.name(), newPanel);
              if (currentPanel == null)
                currentPanel = newPanel;
          }
          if (newPanel != null) {
            while (latestElements.size() > 0) {
              XCompoundElement lastElement = (XCompoundElement)latestElements.pop();
              if (latestElements.size() > 0)
                ((XCompoundElement)latestElements.peek()).addElement(lastElement);
              else
                newPanel.addElement(lastElement);
            }
          }
          newPanel = new XPanel(tempEl);
          inPanel = true;
        }
      }
      else if (tempEl.name().equals("title")) {
        if (!tempEl.isEndingElement()) {
          // A title inside a panel sets that panel's title. Outside any panel it sets the guide
          // title.
          if (inPanel) {
            if (newPanel != null)
              newPanel.addOrReplaceAttribute("title", tempEl.text());
            else if (!inMessage && !attributes.attributeExists("title"))
              attributes.addOrReplaceAttribute("title", tempEl.text());
          }
          else
            setSmartGuideTitle(tempEl.text());
        }
        inList = false;
        listType = "";
      }
      else if (tempEl.name().equals("dataentry")) {
          if (!tempEl.isEndingElement())
            newEl = new XEntryElement(tempEl);
      }
      else if (tempEl.name().equals("checkbox")) {
          if (!tempEl.isEndingElement())
            newEl = new XCheckElement(tempEl);
      }
      else if (tempEl.name().equals("file-field")) {
          if (!tempEl.isEndingElement())
            newEl = new XFileFieldElement(tempEl);
      }
      else if (tempEl.name().equals("editlist")) {
          if (!tempEl.isEndingElement())
            newEl = new XEditListElement(tempEl);
      }
      else if (tempEl.name().equals("plug-in")) {
        if (!tempEl.isEndingElement()) {
          String newClassName = new String();
          Class newClass = null;
          // A plug-in is loaded by class-name, created with its no-argument constructor and kept
          // only if it is an XElement. A load or creation failure is printed and the tag is
          // skipped.
          if (tempEl.attributeExists("class-name")) {
            newClassName = tempEl.attributeValue("class-name");
              try {
                newClass = classLoader.loadClass(newClassName, true);
              } catch (ClassNotFoundException cnf) {
                System.err.println(cnf);
              }
            if (newClass != null) {
              try {
               Object newThingy = newClass.newInstance();
                if (newThingy instanceof XElement)
                   newEl = (XElement)newThingy;
              } catch (IllegalAccessException ia) {
                System.err.println(ia);
              } catch (InstantiationException i) {
                System.err.println(i);
              }
            }
          }
        }
      }
      else if (tempEl.name().equals("sl")) {
          if (!tempEl.isEndingElement()) {
            newTextList = new XTextListElement(tempEl);
            latestElements.push(newTextList);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      else if (tempEl.name().equals("ol")) {
          if (!tempEl.isEndingElement()) {
            newOrderedList = new XOrderedListElement(tempEl);
            latestElements.push(newOrderedList);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      else if (tempEl.name().equals("ul")) {
          if (!tempEl.isEndingElement()) {
            newUnorderedList = new XUnorderedListElement(tempEl);
            latestElements.push(newUnorderedList);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      else if (tempEl.name().equals("al")) {
          if (!tempEl.isEndingElement()) {
            newActionList = new XActionListElement(tempEl);
            latestElements.push(newActionList);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      // <select> becomes a list box, a combo box or a selection list.
      else if (tempEl.name().equals("select")) {
          if (!tempEl.isEndingElement()) {
            XCompoundElement compEl = null;
            if (tempEl.attributeExists("list-box"))
              compEl = new XListBoxElement(tempEl);
            else if (tempEl.attributeExists("combo-box"))
              compEl = new XComboBoxElement(tempEl);
            else
              compEl = new XSelectListElement(tempEl);
            latestElements.push(compEl);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      else if (tempEl.name().equals("table")) {
          if (!tempEl.isEndingElement()) {
            newTable = new XTableElement(tempEl);
            latestElements.push(newTable);
          }
          else if (latestElements.size() > 0)
            newEl = (XElement)latestElements.pop();
      }
      else if (tempEl.name().equals("cancel-button")
               || tempEl.name().equals("help-button")
               || tempEl.name().equals("undo-button")
               || tempEl.name().equals("back-button")
               || tempEl.name().equals("next-button")
               || tempEl.name().equals("extra-button")) {
        // Button tags inside a panel belong to that panel. Outside a panel they go into the alririo
        // attributes and into buttonList, which every panel searches after its own buttons.
        if (!tempEl.isEndingElement()) {
          if (inPanel) {
            newPanel.addOrReplaceAttribute(tempEl.name(), tempEl.text());
            newPanel.buttons().addElement(tempEl);
          }
          else {
            attributes.addOrReplaceAttribute(tempEl.name(), tempEl.text());
            buttonList.addElement(tempEl);
          }
        }
      }
      // Ending td, tr and th tags are ignored.
      else if (!tempEl.isEndingElement()
               || (!tempEl.name().equals("td")
                   && !tempEl.name().equals("tr")
                   && !tempEl.name().equals("th"))) {
        // b, i, tt, u and a, with their end tags, are appended to a preceding rich text element. p,
        // li, td, tr and th always start a new one, and their end tags are dropped.
        if (tempEl.name().equals("b")
               || tempEl.name().equals("i")
               || tempEl.name().equals("tt")
               || tempEl.name().equals("u")
               || tempEl.name().equals("a")
               || tempEl.name().equals("p")
               || tempEl.name().equals("li")
               || tempEl.name().equals("td")
               || tempEl.name().equals("tr")
               || tempEl.name().equals("th")) {
            if (lastEl != null && lastEl instanceof XRichTextElement
                && !tempEl.name().equals("p")
                && !tempEl.name().equals("td")
                && !tempEl.name().equals("tr")
                && !tempEl.name().equals("th")
                && !tempEl.name().equals("li"))
            ((XRichTextElement)lastEl).addElement(tempEl);
          else if (!tempEl.isEndingElement()) {
            newRichText = new XRichTextElement(tempEl);
            newRichText.addElement(tempEl);
            newEl = newRichText;
          }
        }
        else {
          // Any other tag is kept as a plain element.
          newEl = tempEl;
        }
      }
      // A finished element joins the innermost open compound, or else the current panel. lastEl
      // lets the inline tags that follow join it.
      if (newEl != null) {
        if (latestElements.size() > 0)
          ((XCompoundElement)latestElements.peek()).addElement(newEl);
        else if (inPanel)
              newPanel.addElement(newEl);
        lastEl = newEl;
      }
    }

      // A panel still open at the end of the list is registered here.
      if (newPanel != null && newPanel.name().length() > 0) {
        String panelTitle = new String();
        if (newPanel.attributeExists("title"))
          panelTitle = newPanel.attributeValue("title");
        else if (attributeExists("title"))
          panelTitle = attributeValue("title");
        else
          panelTitle = "Java SmartGuide Driver V0.24";
        newPanel.addOrReplaceAttribute("title", panelTitle);
        newPanel.setTabNumber(currentTabNumber++);
        panels.put(newPanel.name(), newPanel);
        if (currentPanel == null)
          currentPanel = newPanel;
      }
    }

 public void draw(Container container, Component component,
 int grid_x, int grid_y,
 int grid_width, int grid_height,
 int fill, int anchor,
 double weight_x, double weight_y,
 int top, int left, int bottom, int right) {
  // gridheight keeps its default of 1, and the insets stay zero unless some margin is positive.
  GridBagConstraints c = new GridBagConstraints();
  c.gridx = grid_x;
  c.gridy = grid_y;
  c.gridwidth = grid_width;
  c.fill = fill;
  c.anchor = anchor;
  c.weightx = weight_x;
  c.weighty = weight_y;
 if (top + bottom + left + right > 0)
 c.insets = new Insets(top, left, bottom, right);
((GridBagLayout)container.getLayout()).setConstraints(component, c);
  container.add(component);
 }

  /**
  * This function is used to determine whether the SmartGuide is running under a stand-alone
  * or an as an applet.
  * It is used to make decisions about whether to get a string (or other object) from the
  * URL or from the calling application.
  */
  public boolean isInAnApplet() {
    return inAnApplet;
  }

  /**
  * Sets the driver to think it is running in the context of an applet or not an applet.
  * @param Boolean Whether the smartguide is running as an applet or not
  */
  public void setIsInAnApplet(boolean inThere) {
    inAnApplet = inThere;
  }

  public void setDebugFlag(boolean debugIt) {
    debugFlag = debugIt;
  }

  /**
  * Returns a textual dump of the SmartGuide structure for use in development and debugging.
  * Only called from the driver if debug is turned on.
  */
  public String toString() {
    String returnString = new String();
    returnString += "<alririo";
    if (attributes.size() > 0)
      returnString += attributes.toString();
    returnString += ">\n";
    for (Enumeration e = panels.elements(); e.hasMoreElements(); ) {
      XPanel nextPanel = (XPanel)e.nextElement();
      returnString += nextPanel.toString();
    }
    returnString += "</alririo>";
    return returnString;
  }

 /**
  * This window must sit inside a Frame, because the loop walks up the parents until it finds one.
  * As an applet the text also goes to the status line.
  */
 public void showMessage(String title, String text) {
    if (inAnApplet)
      getAppletContext().showStatus(text);
    Frame frame = null;
    Container cnr = this;
    while (frame == null) {
      if (cnr instanceof Frame) {
        frame = (Frame)cnr;
      }
      else
        cnr = cnr.getParent();
    }
    XMsgBox msgBox = new XMsgBox(frame, title, text, this);
    Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension boxSize = msgBox.size();
    // Centres the box on the screen before the modal show, which returns only once it is closed.
    // A 300x150 box on a 1024x768 screen goes to (362, 309).
    msgBox.move(desktopSize.width / 2 - boxSize.width / 2,
                desktopSize.height / 2 - boxSize.height / 2);
    msgBox.show();
  }

  /**
   * The panel's button elements are searched before the global ones. The clone keeps the global
   * ones out of the panel's own list.
   */
  private boolean performButtonAction(String btnName) {
    boolean buttonFound = false;
    String name = "";
      Vector btnList = (Vector)currentPanel.buttons().clone();
      for (int i = 0; i < buttonList.size(); i++) {
        btnList.addElement(buttonList.elementAt(i));
      }
      for (int i = 0; i < btnList.size() && !buttonFound; i++) {
        XElement button = (XElement)btnList.elementAt(i);
        if (button.attributeExists("name"))
          name = button.attributeValue("name");
        // A button matches by tag name or, ignoring case, by its name attribute. The search stops
        // after the first match with an action, goto or quit. A match with none of these lets the
        // built-in behaviour run.
        if (button.name().equals(btnName)
          || (button.attributeExists("name") && name.equalsIgnoreCase(btnName))) {
          if (button.attributeExists("action")) {
            String attr = button.attributeValue("action");
            // The action is run for its effect through valueFromExit, and its result is not used.
            attr = SGFunctions.processSymbols(attr, variables, exitObjects);
            SGFunctions.valueFromExit(attr, variables, exitObjects);
            buttonFound = true;
          }
          if (button.attributeExists("goto")) {
            String attr = button.attributeValue("goto");
            // A cancel attribute marks the move as cancel, so changeCurrentPanel allows it even
            // with invalid data and pops the history.
            if (button.attributeExists("cancel"))
              variables.addOrReplaceVariable("sg-got-here-by", "cancel");
            else
              variables.addOrReplaceVariable("sg-got-here-by", "goto");
            changeCurrentPanel(attr);
            buttonFound = true;
          }
          if (button.attributeExists("quit")) {
            exit();
            buttonFound = true;
          }
      }
    }
      return buttonFound;
  }
  
  public void saveValues() {
      // The save file sits beside the script with its extension replaced, so "guide.sgl" becomes
      // "guide.sgd". A name without a dot gets ".sgd" appended. If the file cannot be opened,
      // nothing is written.
      String outputFileName = scriptFileName;
      if (outputFileName.lastIndexOf(".") >= 0)
          outputFileName = outputFileName.substring(0, outputFileName.lastIndexOf("."));
      outputFileName += ".sgd";
      FileOutputStream fos = null;
      try {
          fos =  new FileOutputStream(outputFileName);
      } catch (IOException e) {
      }
      if (fos != null) {
          PrintStream ps = new PrintStream(fos);
          ps.println(currentDriverStatus());
          ps.close();
      }
  }
  
  /**
   * Only an application uses the saved file, and only when the alririo has use-saved-values.
   * Otherwise an existing file is deleted.
   */
  private boolean useSavedValues() {
      boolean rc = false;
      String inputFileName = scriptFileName;
      if (inputFileName.lastIndexOf(".") >= 0)
          inputFileName = inputFileName.substring(0, inputFileName.lastIndexOf("."));
      inputFileName += ".sgd";   
      File dataFile = new File(inputFileName);
      if (!inAnApplet && dataFile.exists()) {
          if (attributes.attributeExists("use-saved-values"))
              rc = true;
          if (!rc)
              dataFile.delete();
      }
      return rc;
  }
  
  /**
   * Reads the file written by saveValues with the script parser, restores variables and history,
   * and returns the current-panel name, or "" if there is none. A type attribute overrides format.
   * The file is deleted afterwards, so saved values are used only once.
   */
  public String processSavedValues() {
      String inputFileName = scriptFileName;
      String panelName = "";
      if (inputFileName.lastIndexOf(".") >= 0)
          inputFileName = inputFileName.substring(0, inputFileName.lastIndexOf("."));
      inputFileName += ".sgd";
      Vector elements = new Vector();
      SgmlParser scriptParser = new SgmlParser();
      scriptParser.parseSgmlFile(inputFileName, elements, variables, exitObjects, this);
      for (Enumeration e = elements.elements(); e.hasMoreElements();) {
          XElement element = (XElement)e.nextElement();
          if (element.name().equals("current-panel"))
              panelName = element.text().trim();
          else if (element.name().equals("viewed-panel"))
              panelsSeen.push(element.text().trim());
          else if (element.name().equals("variable") && element.attributeExists("name")) {
              String varName = element.attributeValue("name");
              String type = "";
              if (varName.length() > 0) {
                  if (element.attributeExists("format"))
                      type = element.attributeValue("format");
                  if (element.attributeExists("type"))
                      type = element.attributeValue("type");
              XVariableInterface var = variables.lookup(varName, type);
              String value = element.text();
              // Undoes the "&crlf." encoding written by currentDriverStatus.
              value = SGFunctions.strChange(value, "&crlf.", "\n");
              var.setValue(value);
          }
      }
    }
    File dataFile = new File(inputFileName);
    dataFile.delete();
    return panelName;
  }
  
  public void exit() {
      // Values are saved when the panel asks for it, or when the alririo asks and the panel does
      // not opt out. Only an application writes the file. Without a panel nothing is saved.
      if (currentPanel != null && (currentPanel.attributeExists("save-values-on-exit")
          || (attributes.attributeExists("save-values-on-exit")
              && !currentPanel.attributeExists("dont-save-values-on-exit")))) {
          currentPanel.saveCurrentValues();
          if (!inAnApplet)
              saveValues();
      }
      if (inAnApplet) {
         String cancelDocument = "";
         try {
             // inAnApplet starts true, so this can run with no applet set; the
             // NullPointerException covers that case.
             cancelDocument = getParameter("cancelURL");
         } catch (java.lang.NullPointerException e) {
         }
         if (cancelDocument != null && cancelDocument.length() > 0) {
         URL cancelURL = SGFunctions.createURL(cancelDocument, this);
         if (cancelURL != null)
             getAppletContext().showDocument(cancelURL, "_self");
         }
     }
      else {
          // System.exit runs only after enableSystemExit. Otherwise only the frame is closed.
          if (bExitSystem) {
              System.exit(0);
          } else {
          parentFrame.dispose();
      }
      }
  }

  /**
   * The flags track each button's state, so repeated show or hide calls do nothing. As an applet a
   * hidden button is removed from the button panel and added back to show it. As an application it
   * is only hidden.
   */
  private void show(XButton pButton, boolean bShow) {
    // note: toggle the appropriate visibility flag as we show the button...
    boolean bShowing;

    if (pButton == help)
      bShowing = helpShowing;
    else if (pButton == undo)
      bShowing = undoShowing;
    else if (pButton == extra)
      bShowing = extraShowing;
    else if (pButton == previous)
      bShowing = previousShowing;
    else if (pButton == next)
      bShowing = nextShowing;
    else
      bShowing = exitShowing;

    if (bShow) {
        if (!bShowing) {
          if (inAnApplet) {
            pButton.hide();
            buttonPanel.add(pButton);
            pButton.show();
          }
          else
            pButton.show();
          bShowing = true;
        }
    }
    else {
      // note: toggle the appropriate visibility flag as we hide the button...
      if (bShowing) {
        if (inAnApplet)
          buttonPanel.remove(pButton);
        else
          pButton.hide();
        bShowing = false;
      }
    }
    if (pButton == help)
      helpShowing = bShowing;
    else if (pButton == undo)
      undoShowing = bShowing;
    else if (pButton == extra)
      extraShowing = bShowing;
    else if (pButton == previous)
      previousShowing = bShowing;
    else if (pButton == next)
      nextShowing = bShowing;
    else
      exitShowing = bShowing;
  }

  /**
   * One help window is reused. Asking for the panel it already shows only brings it into focus.
   */
  public void showHelp(XPanel panel) {
    if (helpWindow == null)
      helpWindow = new XHelpWindow(panel, this);
    else if (helpWindow.panel() == panel) {
      helpWindow.requestFocus();
    }
    else {
      helpWindow.setPanel(panel);
    }
  }

  public void showHelp(String panelName) {
    if (panels.containsKey(panelName)) {
      XPanel newPanel = (XPanel)panels.get(panelName);
      showHelp(newPanel);
    }
  }

  public void closeHelp() {
    if (helpWindow != null) {
      helpWindow.dispose();
      // Cleared so the next showHelp creates a new window.
      helpWindow = null;
    }
  }

  private void show(XButton pButton) {
    show(pButton, true);
  }

  private void hide(XButton pButton) {
    show(pButton, false);
  }

  public boolean attributeExists(String attributeName) {
    return attributes.attributeExists(attributeName);
  }

  public String attributeValue(String searchName) {
    return attributes.attributeValue(searchName);
  }

  public boolean addOrReplaceAttribute(String attributeName, String attributeValue) {
    return attributes.addOrReplaceAttribute(attributeName, attributeValue);
  }

  public boolean addOrReplaceAttribute(String attributeName) {
    return attributes.addOrReplaceAttribute(attributeName);
  }

  public boolean addOrReplaceAttribute(XAttribute newAttr) {
    return attributes.addOrReplaceAttribute(newAttr);
  }

  public boolean removeAttribute(String attributeName) {
    return attributes.removeAttribute(attributeName);
  }
  
  public Hashtable attributes() {
    return attributes.attributes();
  }
  
  public XAttributeSet attributeSet() {
    return attributes;
  }

  public void copyAttributes(XAttributeSet newAttributes) {
    attributes.copyAttributes(newAttributes);
  }

  public boolean isActive() {
    if (inAnApplet)
      return parentApplet.isActive();
    return false;
  }

  public URL getDocumentBase() {
    if (inAnApplet)
      return parentApplet.getDocumentBase();
    return null;
  }

  public URL getCodeBase() {
    if (inAnApplet)
      return parentApplet.getCodeBase();
    return null;
  }

  /**
   * Outside an applet this returns "", not null. The other applet methods return null or false
   * there.
   */
  public String getParameter(String name) {
    if (inAnApplet)
      return parentApplet.getParameter(name);
    return "";
  }

  public AppletContext getAppletContext() {
    if (inAnApplet)
      return parentApplet.getAppletContext();
    return null;
  }
  
  
}
