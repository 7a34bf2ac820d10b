/*
 * Holds the fixed strings and numbers that the driver's markup handling shares: banner text,
 * one-character markers for substitution, exit and file names, the tag and attribute names used in
 * guide panels, and three action codes with an indent width. There is no state and no behavior,
 * since every member is a public static final constant. Because these are compile-time constants,
 * their values are copied into each class that reads them, so a changed value takes effect only
 * once those classes are rebuilt. Several names share one string, so a matched value alone cannot
 * tell which constant it came from.
 */
package alririo;

/**
 * The shown code never creates an instance, and one would carry nothing, so members are read as
 * SGTags.NAME. Java still supplies the implicit public no-argument constructor.
 */
public class SGTags {
  // Identifying Strings
  public static final String DRIVER_BANNER = "Java SmartGuide Driver V0.24";
  public static final String APPLET_INFO = "Java SmartGuide Driver V0.24 - Copyright (C) 1996, 1997 Example Software Inc.";
  
  // Substitution (symbol) marker
  public static final String SYMBOL_MARKER = "%";
  /**
   * The placeholder starts with the same '[' as BEGIN_FILE_NAME and ends with the same ']' as
   * END_FILE_NAME. Any text scanned for bracketed file names can therefore also meet this value.
   */
  public static final String UNDEFINED_VARIABLE = "[empty]";

  // exit markers
  public static final String EXIT_MARKER = "`";
  
  // IO markers
  public static final String BEGIN_FILE_NAME = "[";
  public static final String END_FILE_NAME = "]";
  
  // Tag names
  
  // Panel structure tags
  public static final String SMARTGUIDE = "alririo";                     /* parent to everything */
  public static final String PANEL = "panel";
  public static final String PARAGRAPH = "p";                           /* !HTML !HTML-compat */
  public static final String BOLD = "b";
  public static final String ITALIC = "i";
  public static final String UNDERLINED = "u";
  public static final String TELETYPE = "tt";
  public static final String DATAENTRY = "dataentry";
  public static final String CHECKBOX = "checkbox";                     /* !HTML */
  public static final String NUMLIST = "ol";
  public static final String UNNUMLIST = "ul";
  public static final String SIMPLELIST = "sl";                         /* !HTML */
  public static final String ACTIONLIST = "al";
  public static final String SELECTLIST = "select";                     /* HTML only */
  /**
   * Joins the list tags with single spaces, giving "ol ul al select". SIMPLELIST and EDITLIST are
   * not part of it. Every part is a constant, so the whole concatenation is itself a compile-time
   * constant.
   */
  public static final String LISTS = NUMLIST + " " + UNNUMLIST + " " + ACTIONLIST + " " + SELECTLIST;
  public static final String LISTITEM = "li";
  public static final String SELECTLISTITEM = "option";                 /* HTML only */
  public static final String EDITLIST = "editlist";                     /* !HTML */
  /**
   * Evaluates to "b tt i u img cite a th": the four style tags followed by four literals. Of those
   * four literals, "a" equals HYPERLINK and "th" equals TABLEHEADER, while "img" and "cite" have
   * no constant of their own here.
   */
  public static final String RICHTAGS = BOLD + " " + TELETYPE + " " + ITALIC + " " + UNDERLINED + " "
       + "img" + " " + "cite" + " " + "a" + " " + "th";                 /* some HTML-compat RichTags */
  public static final String HYPERLINK = "a";
  public static final String FILEFIELD = "file-field";                  /* HTML only */
  public static final String PLUGIN = "plug-in";                        /* HTML only */
  /**
   * This value ends with PLUGIN's value, so a contains or endsWith test for "plug-in" also matches
   * "cplug-in". Only an exact equals tells the two apart.
   */
  public static final String CPLUGIN = "cplug-in";                      /* for driver use (not in .sg) */
  public static final String CLASSNAME = "class-name";                  /* HTML only */
  public static final String TITLE = "title";
  public static final String TABLE = "table";                           /* !HTML */
  public static final String TABLEROW = "tr";                           /* HTML only */
  public static final String TABLEHEADER = "th";                        /* HTML only */
  public static final String TABLEDATA = "td";                          /* HTML only */
  
  // Panel attributes
  public static final String MESSAGE = "message";
  public static final String MULTIPLE_LINES = "multiple";               /* for DATAENTRY only */
  public static final String SELECTED = "selected";                     /* HTML only */
  public static final String NAME = "name";
  public static final String NEXT = "next";
  public static final String DYNAMIC_NEXT = "dynamic-next";
  public static final String BACK = "back";
  public static final String PREVIOUS = "previous";
  public static final String IMAGE_LIB = "image-lib";
  public static final String IMAGE_ID = "image-id";
  public static final String IMAGE_FILE = "image-file";
  public static final String HELP_LIB = "help-lib";
  public static final String HELP_PANEL_ID = "help-panel-id";
  public static final String HELP_STYLE = "help-style";
  public static final String PARENT = "parent";
  public static final String GOTO = "goto";
  public static final String HREF = "href";
  public static final String TARGET = "target";
  public static final String SET_NEXT = "set-next";
  public static final String SET_IMAGE = "set-image";
  public static final String SET_MAIN = "set-main";
  public static final String NO_IMAGE = "no-image";                     /* HTML only */
  public static final String ERROR_PANEL = "error-panel";               /* HTML only */
  public static final String HELP_PANEL = "help-panel";                 /* HTML only */
  public static final String VALUE = "value";
  public static final String UNSELECTED_VALUE = "unselected-value";     /* HTML only */
  public static final String STYLE = "style";
  /**
   * Enable, disable, show and hide each cover the same eight buttons in the same order: cancel,
   * done, next, back, previous, undo, help and extra. The PREV constants spell out "previous" in
   * full in their values.
   */
  public static final String ENABLE_CANCEL = "enable-cancel";
  public static final String ENABLE_DONE = "enable-done";
  public static final String ENABLE_NEXT = "enable-next";
  public static final String ENABLE_BACK = "enable-back";
  public static final String ENABLE_PREV = "enable-previous";
  public static final String ENABLE_UNDO = "enable-undo";
  public static final String ENABLE_HELP = "enable-help";
  public static final String ENABLE_EXTRA = "enable-extra";
  public static final String DISABLE_CANCEL = "disable-cancel";
  public static final String DISABLE_DONE = "disable-done";
  public static final String DISABLE_NEXT = "disable-next";
  public static final String DISABLE_BACK = "disable-back";
  public static final String DISABLE_PREV = "disable-previous";
  public static final String DISABLE_UNDO = "disable-undo";
  public static final String DISABLE_HELP = "disable-help";
  public static final String DISABLE_EXTRA = "disable-extra";
  public static final String SHOW_CANCEL = "show-cancel";
  public static final String SHOW_DONE = "show-done";
  public static final String SHOW_NEXT = "show-next";
  public static final String SHOW_BACK = "show-back";
  public static final String SHOW_PREV = "show-previous";
  public static final String SHOW_UNDO = "show-undo";
  public static final String SHOW_HELP = "show-help";
  public static final String SHOW_EXTRA = "show-extra";
  public static final String HIDE_CANCEL = "hide-cancel";
  public static final String HIDE_DONE = "hide-done";
  public static final String HIDE_NEXT = "hide-next";
  public static final String HIDE_BACK = "hide-back";
  public static final String HIDE_PREV = "hide-previous";
  public static final String HIDE_UNDO = "hide-undo";
  public static final String HIDE_HELP = "hide-help";
  public static final String HIDE_EXTRA = "hide-extra";
  public static final String OPEN = "open";
  public static final String SAVE_AS = "save-as";
  public static final String FILE_SPEC = "file-spec";
  /**
   * These word forms are camel-cased, and String.equals is case-sensitive. So "romanLower" and
   * "alphaLower" will not match "romanlower" or "alphalower".
   */
  public static final String ROMAN = "roman";
  public static final String ROMAN_LOWER = "romanLower";
  public static final String ALPHA_LOWER = "alphaLower";
  /**
   * These four single letters are the numbering type values HTML accepts on ordered lists.
   * NEW_ROMAN_LOWER has the same value as ITALIC, and NEW_ALPHA_LOWER the same as HYPERLINK.
   * Case-sensitive comparison keeps "I" and "i" distinct, as well as "A" and "a".
   */
  public static final String NEW_ROMAN = "I";                           /* roman caps .HTML only */
  public static final String NEW_ROMAN_LOWER = "i";                     /* lowercase roman .HTML only */
  public static final String NEW_ALPHA = "A";                           /* alphabetic caps .HTML only */
  public static final String NEW_ALPHA_LOWER = "a";                     /* lowercase alphabetic .HTML only */
  
  public static final String SEVERAL = "several";
  public static final String COMBO_BOX = "combo-box";
  public static final String LIST_BOX = "list-box";
  public static final String SPIN_BUTTON = "spin-button";
  public static final String READ_ONLY = "read-only";
  public static final String DROP_DOWN = "drop-down";
  public static final String SIMPLE_COMBO = "simple-combo";
  public static final String LINK_NAME = "link-name";
  public static final String LINK_TO = "link-to";
  public static final String COLSPEC = "colspec";
  public static final String NO_LINES = "no-lines";
  public static final String NO_HLINES = "no-horizontal-lines";
  public static final String NO_VLINES = "no-vertical-lines";
  public static final String NO_BORDER = "no-border";
  
  // action attributes
  public static final String QUIT = "quit";
  public static final String FILL_IN = "fill-in";
  public static final String SIZE = "size";
  public static final String INIT = "init";
  public static final String REINIT = "reinit";
  public static final String REQUIRED = "required";
  public static final String PASSWORD = "password";
  public static final String CONVERT_SPACES = "convert-spaces";
  public static final String ACTION = "action";
  public static final String RUN = "run";
  public static final String START = "start";
  
  // variable attributes
  
  // this is set to indicate that no entry was made in the panel 
  // (i.e. the variable has not been changed)
  public static final String LAST_SEEN = "LAST-SEEN";
  
  public static final String CURRENT_PANEL = "current-panel";
  public static final String VIEWED_PANEL = "viewed-panel";
  public static final String VARIABLE = "variable";
  public static final String FORMAT = "format";
  public static final String TYPE = "type";
  public static final String STRING = "string";
  public static final String INTEGER = "integer";
  public static final String FLOAT = "float";
  public static final String HEX = "hex";
  public static final String BINARY = "binary";
  public static final String ALPHA = "alpha";
  public static final String ALPHANUM = "alphanum";
  public static final String TCPIP = "tcpip";
  public static final String SNA_NAME = "sna-name";
  public static final String UPPER = "upper";
  public static final String LOWER = "lower";
  
  /**
   * Prefix form ending in a hyphen. ADD_PANEL_1 is this prefix followed by "1", so
   * ADD_PANEL_1.startsWith(ADD_PANEL) is true. REMOVE_PANEL with REMOVE_PANEL_1 and SORT_ with
   * SORT_1 follow the same pattern.
   */
  public static final String ADD_PANEL = "add-panel-";
  public static final String ADD_PANEL_1 = "add-panel-1";
  public static final String REMOVE_PANEL = "remove-panel-";
  public static final String REMOVE_PANEL_1 = "remove-panel-1";
  public static final String LEFT = "left";
  public static final String RIGHT = "right";
  public static final String INDENT = "indent";
  public static final String CANCEL = "cancel";
  public static final String NO_INDENT = "no-indent";
  public static final String LO_RES_SIZE = "low-res-size";
  public static final String MED_RES_SIZE = "med-res-size";
  public static final String HI_RES_SIZE = "high-res-size";
  public static final String NOTEBOOK = "notebook";
  public static final String NOT_IN_NOTEBOOK = "not-in-notebook";
  public static final String TOC = "toc";
  public static final String NOT_IN_TOC = "not-in-toc";
  public static final String TEXT_FONT = "text-font";
  public static final String TEXT_SIZE = "text-size";
  public static final String TITLE_FONT = "title-font";
  public static final String TITLE_SIZE = "title-size";
  public static final String SAVE_VALUES_ON_EXIT = "save-values-on-exit";
  public static final String DONT_SAVE_VALUES_ON_EXIT = "dont-save-values-on-exit";
  public static final String USE_SAVED_VALUES = "use-saved-values";
  public static final String FIRST_PANEL = "first-panel";
  public static final String SINGLE_SPACE = "single-space";
  public static final String DOUBLE_SPACE = "double-space";
  public static final String FIXED_SIZE = "fixed-size";
  public static final String BACK_BUTTON = "back-button";
  public static final String CANCEL_BUTTON = "cancel-button";
  public static final String EXTRA_BUTTON = "extra-button";
  public static final String FINISH_BUTTON = "finish-button";
  public static final String HELP_BUTTON = "help-button";
  public static final String NEXT_BUTTON = "next-button";
  public static final String UNDO_BUTTON = "undo-button";
  /**
   * The constants from here through SG_SMARTGUIDE all begin with "sg-". That prefix keeps them
   * distinct from plain names with the same tail, such as SG_NEXT "sg-next" against NEXT "next",
   * or SG_CANCEL against CANCEL.
   */
  public static final String SG_SCRIPTNAME = "sg-scriptname";
  public static final String SG_LAST_PANEL = "sg-last-panel";
  public static final String SG_BACK = "sg-back";
  public static final String SG_CANCEL = "sg-cancel";
  public static final String SG_EXTRA = "sg-extra";
  public static final String SG_FINISH = "sg-finish";
  public static final String SG_HELP = "sg-help";
  public static final String SG_NEXT = "sg-next";
  public static final String SG_UNDO = "sg-undo";
  public static final String SG_GOT_HERE_BY = "sg-got-here-by";
  public static final String SG_IS_IN_APPLET = "sg-is-in-applet";
  public static final String SG_SMARTGUIDE = "sg-smartguide";
  public static final String ADD = "add";
  public static final String EDIT = "edit";
  public static final String DELETE = "delete";
  public static final String NO_ADD = "no-add";
  public static final String NO_EDIT = "no-edit";
  public static final String NO_DELETE = "no-delete";
  public static final String HEADERS = "headers";
  public static final String ORDERED = "ordered";
  public static final String ADD_BUTTON = "add-button";
  public static final String EDIT_BUTTON = "edit-button";
  public static final String DELETE_BUTTON = "delete-button";
  public static final String SEPARATOR = "separator";
  public static final String MINIMUM_ROWS = "minimum-rows";
  /**
   * Holds exactly the same string as SELECTLIST. A value equal to "select" therefore matches both
   * the list tag and this attribute, and only context separates them.
   */
  public static final String SELECT = "select";
  public static final String RESELECT = "reselect";
  /**
   * The value is "selection-policy" even though the constant is named SELECT_POLICY. Code
   * searching for the literal text has to use the longer spelling.
   */
  public static final String SELECT_POLICY = "selection-policy";
  public static final String ZERO_OR_ONE = "zero-or-one";
  public static final String ZERO_OR_MORE = "zero-or-more";
  public static final String FIRST = "first";
  public static final String LAST = "last";
  /**
   * CANCEL_URL and HELP_URL keep an upper-case "URL" inside a lower-case, hyphenated value. An
   * exact equals against "cancel-url" or "help-url" fails.
   */
  public static final String CANCEL_URL = "cancel-URL";
  public static final String CANCEL_FRAME = "cancel-frame";
  public static final String HELP_URL = "help-URL";
  public static final String HELP_FRAME = "help-frame";
  public static final String KEY = "key";
  public static final String SPLITBAR = "splitbar";
  public static final String INVISIBLE = "invisible";
  public static final String SORT_ = "sort-";
  public static final String SORT_1 = "sort-1";

  // action codes
  public static final int ACTION_ENABLE = 500;
  public static final int ACTION_DISABLE = 501;
  public static final int ACTION_DO_LINK = 502;

  // indentation size
  public static final int INDENT_SIZE = 20;
}
