/*
 * Provides an editable multi-column list that is also a named variable. The constructor parses the
 * "type" and "headers" attributes into parallel vectors of field names, attribute codes and
 * headings. draw builds a titled grid with optional add, edit and delete buttons. Rows live in
 * vRows as vectors of column strings, and the element's value is every cell joined with SEP in row
 * order; fillVector and vectorToString convert between the two forms, and fillGrid shows the rows.
 * A button whose attribute names a panel records state and switches panels; getCurrentValue loads
 * the chosen row into per-field variables in myVarSet, and setCurrentValue applies them back to
 * the rows. draw must run before any method that touches the grid, because it creates the grid and
 * the buttons.
 */
package alririo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import mlsoft.mct.MlResources;

/**
 * Acts both as a screen element and as its own variable, so other elements can read and write the
 * list through the XVariableInterface methods at the end of the class.
 */
public class XEditListElement extends XElement implements XVariableInterface
{
    /**
     * Group box holding the grid in its center, the button row at its south edge and padding
     * spacers; draw creates it.
     */
    private XGroupBox        localPanel;
    /**
     * Each button stays null when its no-add, no-edit or no-delete attribute is present, so every
     * use checks for null first.
     */
    private Button           addButton;
    private Button           editButton;
    private Button           deleteButton;
    private XEditListGrid    grid;
    /**
     * Column headings, one per field once the constructor pads missing ones with field names; draw
     * joins them with '|' and fillGrid uses their lengths as minimum column widths.
     */
    private Vector vFieldHdrs  = new Vector(5,5);
    /**
     * Field names in column order; the position of a name here is the column index inside every
     * row of vRows and the key of its variable in myVarSet.
     */
    private Vector vFieldNames = new Vector(5,5);
    /**
     * Per-field attribute codes such as '()' or '(ks)', one letter per attribute, kept
     * index-aligned with vFieldNames; fillGrid gives zero width to a column whose code contains
     * 'i'.
     */
    private Vector vFieldAttrs = new Vector(5,5);
    /**
     * Rows of the list, each a Vector of column strings in vFieldNames order; fillVector adds only
     * complete rows.
     */
    private Vector vRows = new Vector(20,20);
    private String addPanel    = "";
    private String editPanel   = "";
    private String deletePanel = "";
    /**
     * Separator between cells in the value string, replaced by the separator attribute; it may be
     * longer than one character, which fillVector handles through SEPSize.
     */
    private String SEP = "|";
    /**
     * Space-separated zero-based row indices, refreshed from the grid in getCurrentValue and from
     * select or reselect in setCurrentValue; value uses it to pick rows.
     */
    private String selected = "";
    /**
     * Holds ADDING, EDITING or DELETING from the last button press that led to another panel;
     * getCurrentValue and setCurrentValue branch on it, and setCurrentValue sets it back to
     * NO_STATE.
     */
    private int    state;
    /**
     * Zero-based index of the row being edited or deleted, taken from the grid by getCurrentValue
     * and used by setCurrentValue; the constructor starts it at 1.
     */
    private int    currentItem;
    private int    numFields;
    private int    NO_STATE = 0;
    private final int ADDING = 1;
    private final int EDITING = 2;
    private final int DELETING = 3;
    private final int LASTITEM = 32000;
    /**
     * Per-field variables exchanged with the edit panel: the constructor adds one for each field
     * that has a type or format attribute, getCurrentValue fills them from a row and
     * currentItemFromSet reads them back.
     */
    XVariableSet myVarSet = new XVariableSet();
    private String           sName            = "";
    private String           sType            = "";
    /**
     * Last whole-list string given to setValue; sPreviousValue holds the one before it so undo can
     * swap them.
     */
    private String           sCurrentValue    = "";
    private String           sPreviousValue   = "";
    private String           sParms           = "";
    private String           sErrMsg          = "";
    private boolean          bHasChanged      = false;
    public XEditListElement()
    {
    }
    
    public XEditListElement( XElement existingElement )
    {
        super(existingElement);
        
        // get "name" attribute and make it name of element
        if ( attributeExists("name"))
        {
            // This local shadows the sName field; setName copies it into the field that name()
            // returns.
            String sName = attributeValue("name");
              
            // add it to the variable set
            setName(sName);
            setType(super.name());
            
            // Registers this element itself as the variable, and only when no variable with that
            // name exists yet.
            if (!super.variables.variableExists(sName))
            {
                super.variables.addOrReplaceVariable(this);
            }
        }
        currentItem = 1;
        
        // default SEP is "|", so no need to check for it
        if ( attributeExists("separator"))
        {
            SEP    = attributeValue("separator");
        }
        String selectPolicy = "";
        if ( attributeExists("selection-policy"))
        {
            selectPolicy = attributeValue("selection-policy");
        }
        // The selection-policy value becomes a flag attribute named after it, and the original
        // attribute is removed. draw, handleEvent and setCurrentValue test these flags. Any other
        // value sets neither flag, which gives browse selection.
        if (selectPolicy.equals("zero-or-one"))
        {
            addOrReplaceAttribute("zero-or-one");
        }
        else if (selectPolicy.equals("zero-or-more"))
        {
            addOrReplaceAttribute("zero-or-more");
        }
        removeAttribute("selection-policy");
        
        // Process "type" attribute and fill Vector vFieldNames with fieldnames
        //
       String type       = "";
       String tempField  = "";
       String tempAttrs  = "";
       String tempAttr   = "";
       String fieldAttr  = "";
       String headers    = "";
       String tempHdr    = "";
       String tempAttrVal = "";
       
       if (attributeExists("type"))
       {
          type = attributeValue("type");
          // The field list is resolved for symbols and exit values before it is split.
          type = SGFunctions.processSymbols(type,variableSet(),objectSet());
          type = SGFunctions.valueFromExit(type,variableSet(),objectSet());
            
          // Break out field list
          // type holds the whole string
          // tempField holds the field and field attributes until parentheses are extracted
          // fieldAttr holds the extracted field attribute 
          if (!type.substring(type.length()-1).equals(","))
          {
            // A trailing comma is ensured so the loop ends each field at a comma, including the
            // last one; 'a,b' becomes 'a,b,' and yields two fields.
            type = type + ",";
          }
          
          int x = type.indexOf(",");
          while (x >= 0)
          {
            // An entry with no characters at all before its comma, as between two adjacent commas,
            // becomes a field named 'blank'.
            if (x > 0 )
            {
                tempField = type.substring(0,x).trim();
            }
            else
            {
                tempField = "blank";
            }
            
            // Create attribute string to hold single character values for each attribute
            int y;
            // Text after '(' holds space-separated attributes, and the field name is the trimmed
            // text before it. Example: 'id(key splitbar)' gives name 'id' and code '(ks)'.
            if ((y = tempField.indexOf("(")) > -1)
            {
                fieldAttr = "(";
                tempAttrs = SGFunctions.strChange(tempField.substring(y+1),")","");
                tempField = tempField.substring(0,y).trim();
              
                StringTokenizer s = new StringTokenizer(tempAttrs," ");
                
                // Get each attribute
                while (s.hasMoreTokens())
                {
                    tempAttr = s.nextToken();
                    
                    // A 'name=value' token is split so that only the name picks the code letter,
                    // while the value can serve as an initial variable value.
                    if (tempAttr.indexOf("=") > -1)
                    {
                        tempAttrVal = tempAttr.substring(tempAttr.indexOf("=")+1);
                        tempAttr = tempAttr.substring(0,tempAttr.indexOf("="));
                    }
                    else
                    {
                        tempAttrVal = "";
                    }
                
                    // type and format add no letter. Instead they create a variable in myVarSet
                    // named after the field and holding the text after '='. Example:
                    // 'qty(type=int)' stores variable qty with initial value 'int', and the
                    // field's code is '()'.
                    if ((!tempAttr.equals("type")) && (!tempAttr.equals("format")))
                    {
                        // treat 'key' and 'split bar' differently.
                        // treat 'invisible' alone
                        if (tempAttr.equals("key"))
                        {
                            fieldAttr = fieldAttr + "k";
                        }
                        else if (tempAttr.equals("splitbar"))
                        {
                            fieldAttr = fieldAttr + "s";
                        }
                        else if (tempAttr.equals("invisible"))
                        {
                            fieldAttr = fieldAttr + "i";
                        }
                        else
                        {
                            // Any other attribute contributes its first character, so two
                            // attributes with the same initial letter produce the same code.
                            fieldAttr = fieldAttr + tempAttr.substring(0,1);
                        }
                    }
                    else
                    {
                        // Use Variable with tempAttrVal as initial value
                        XVariableInterface var = XVariable.create(tempField,tempAttrVal);
                        myVarSet.addOrReplaceVariable(var);
                    }
                }
                fieldAttr = fieldAttr + ")";
            }
            else
            {
                // A field without parentheses still gets a code, which keeps vFieldAttrs aligned
                // index by index with vFieldNames.
                fieldAttr = "()";
            }
            vFieldNames.addElement(tempField);
            vFieldAttrs.addElement(fieldAttr);
            type = type.substring(x+1);
            numFields++;
            x = type.indexOf(",");
          }
       }

       if (attributeExists("headers"))
       {
          headers = attributeValue("headers");
          // Headings get symbol processing but, unlike type, no exit-value resolution, and they
          // are not trimmed.
          headers = SGFunctions.processSymbols(headers,variableSet(),objectSet());
                 
          // Break out header list
          // headers holds the whole string
          // tempHdr holds a single header
          if (!headers.substring(headers.length()-1).equals(","))
             headers = headers + ",";
             
          int x = headers.indexOf(",");
          while (x >= 0)
          {
            if (x > 0 )
            {
                tempHdr = headers.substring(0,x);
            }
            else
            {
                tempHdr = "blank";
            }
            vFieldHdrs.addElement(tempHdr);
            headers = headers.substring(x+1);
            x = headers.indexOf(",");
          }
            
       }
       
       // Handle case where headers are not given, as for datetime field
       if (vFieldNames.size() > vFieldHdrs.size())
       {
           // Pads only the missing tail: with three fields and one heading, headings two and three
           // are taken from field names two and three.
           for (int i=vFieldHdrs.size();i<vFieldNames.size();i++)
           {
               // Each field name goes through strChange with '|' and '&sep.' because draw joins
               // all headings with '|' into a single headings string.
               vFieldHdrs.addElement(SGFunctions.strChange(
                    ((String)vFieldNames.elementAt(i)).trim(),"|","&sep."));
           }
       }
    }
    /**
     * Builds the element inside the parent at the given grid cell and does nothing for an ending
     * element. parentWindow must use a GridBagLayout, otherwise the cast further down throws
     * ClassCastException.
     */
    public void draw(java.awt.Panel parentWindow, int iNewColumn,int iNewRow,int recommendedWidth,boolean singleSpace)
    {
        // do not create anything for end elements
        if (!isEndingElement())
        {
            String cWindowTitle = new String();
            String cButtonName;
            
            // temporary
            String cParameters      = new String();

            // for format operations (processSymbols)
            String elText  =  text();
            elText =  SGFunctions.processSymbols(elText,
                variableSet(),objectSet());

            // Padding is 10 pixels, or 5 in single-space mode; it sets the button gaps and the
            // spacer sizes below.
            int pad = 10;
            if (singleSpace)
              pad = 5;
            
            Font alririoFont = new Font( parentWindow().textFont(), Font.PLAIN, 12 );
            Font alririoFontBold = new Font( parentWindow().textFont(), Font.BOLD, 12 );
            Font alririoFontTitle = new Font( parentWindow().textFont(), Font.BOLD, 14 );

            // Create the grid
            grid = new XEditListGrid(this);
            addWindow(grid);

            // Get Strings in the form we need them
            Enumeration eFld;
            MlResources res = new MlResources();
            
            // Create a cwidths string that make columns wider than necessary.
            String colWidths = "";
            // Each heading contributes its length plus two to the initial widths, so 'Qty' gives
            // '5c '; fillGrid later recomputes the widths from the data.
            String fieldHdrs = "";
            eFld = vFieldHdrs.elements();
            while (eFld.hasMoreElements())
            {
                String tempHdr = (String)eFld.nextElement();
                if (fieldHdrs.length() > 0)
                {
                    fieldHdrs += "|";
                }
                fieldHdrs += tempHdr;
                colWidths += (tempHdr.length() + 2) + "c ";
            }

            

            // Turn on double buffering to stop flickering
            grid.setValue("doubleBuffer",true);

            // Disable layout while setting rows and columns
            grid.setValue("layoutFrozen",true);
            
            // Set the required rows/columns in first bunch of common attributes
            res.clear();
    
            // minimum-rows attribute sets the visible rows
            if (attributeExists("minimum-rows"))
            {
                String minRows = attributeValue("minimum-rows");
                // The visible row count is one more than minimum-rows, so 4 gives 5; without the
                // attribute 6 is used. A non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                res.add("visibleRows",Integer.valueOf(minRows).intValue()+1);
            }
            else
            {
                res.add("visibleRows",6);
            }
            res.add("allowColumnResize", true);
            res.add("headingRows",1);
            res.add("columns",vFieldNames.size());
            res.add("cellFont",alririoFontBold);
            res.add("simpleWidths", colWidths);
            res.add("simpleHeadings", fieldHdrs);
            // Maps the flag attributes set in the constructor to grid selection policies, with
            // browse selection as the default.
            if (attributeExists("zero-or-one"))
            {
                res.add("selectionPolicy", "SELECT_SINGLE_ROW");
            }
            else if (attributeExists("zero-or-more"))
            {
                res.add("selectionPolicy", "SELECT_MULTIPLE_ROW");
            }
            else
            {
                res.add("selectionPolicy", "SELECT_BROWSE_ROW");
            }
            res.add("immediateDraw",true);
            grid.setValues(res);

            // Set the cell format attributes (alignment, border, etc.)
            // for each cell uses same format as above.
            res.clear();
            // A second batch of values sets the defaults for every cell: white background, no
            // borders, left alignment.
            res.add("cellDefaults", true);
            
            res.add("cellBackground", "#FFFFFF");
            res.add("cellLeftBorderType",   "BORDER_NONE");
            res.add("cellRightBorderType",  "BORDER_NONE");
            res.add("cellTopBorderType",    "BORDER_NONE");
            res.add("cellBottomBorderType", "BORDER_NONE");
            res.add("cellAlignment","ALIGNMENT_LEFT");
            grid.setValues(res);

            // Layout is unfrozen only after both batches have been applied.
            grid.setValue("layoutFrozen",false);
    
            StringTokenizer vHdrs = new StringTokenizer(fieldHdrs,"|");
    
            // format for all, headings too.
            grid.setValue("cellAlignment","ALIGNMENT_LEFT");

            // The processed element text becomes the title of the group box.
            localPanel = new XGroupBox(elText);
            addWindow(localPanel);
            localPanel.setLayout(new BorderLayout());
            localPanel.add("Center",grid);

            // The group box occupies one cell at the given column and row, stretches horizontally
            // and is anchored to the west, with no insets.
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = iNewColumn;
            c.gridy = iNewRow;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1.0;
            c.weighty = 0.0;
            c.insets  = new Insets(0,0,0,0);   
            ((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
            
            // Place this local box to the appropriate panel
            parentWindow.add(localPanel);
            
            // Add the buttons unless all of them are suppressed
            if (!(attributeExists("no-add")) ||
              !(attributeExists("no-edit")) ||
              !(attributeExists("no-delete")))
            {

              // The button panel is created when at least one button is allowed, and each button
              // is then added only if its own no- attribute is absent.
              Panel buttonPanel = new Panel();
              buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, pad, pad));
              localPanel.add("South",buttonPanel);            
    
    		        // Create the add button  
              if (!(attributeExists("no-add")))
              {
                  // A custom label is resolved for symbols and exit values; handleEvent identifies
                  // each button by comparing the event argument with these labels.
                  if (attributeExists("add-button"))
                  {
                      cButtonName = attributeValue("add-button");
                      cButtonName = SGFunctions.processSymbols(cButtonName,
                              variableSet(),objectSet());
                      cButtonName = SGFunctions.valueFromExit(cButtonName,
                              variableSet(),objectSet());
                  }
                  else
                  {
                      cButtonName = "Add";
                  }
                  addButton = new Button(cButtonName);
                  addWindow(addButton);
                  buttonPanel.add(addButton);
              }
    
              // Create the edit button
              if (!(attributeExists("no-edit")))
              {
                  if (attributeExists("edit-button"))
                  {
                      cButtonName = attributeValue("edit-button");
                      cButtonName = SGFunctions.processSymbols(cButtonName,
                              variableSet(),objectSet());
                      cButtonName = SGFunctions.valueFromExit(cButtonName,
                              variableSet(),objectSet());
                  }
                  else
                  {
                      cButtonName = "Edit";
                  }
                  editButton = new Button(cButtonName);
                  addWindow(editButton);
                  buttonPanel.add(editButton);
              }
              // Create the delete button  
              if (!(attributeExists("no-delete")))
              {
                  if (attributeExists("delete-button"))
                  {
                      cButtonName = attributeValue("delete-button");
                      cButtonName = SGFunctions.processSymbols(cButtonName,
                              variableSet(),objectSet());
                      cButtonName = SGFunctions.valueFromExit(cButtonName,
                              variableSet(),objectSet());
                  }
                  else
                  {
                      cButtonName = "Delete";
                  }
                  deleteButton = new Button(cButtonName);
                  addWindow(deleteButton);
                  buttonPanel.add(deleteButton);
              }
              
            }

          // Handle init field to force real fill on creation 
          //  into alririo data description file.
          if (
              (attributeExists("init")) ||
              (attributeExists("reinit"))   )
          {
              // reinit is read first and init second, so init wins when both exist. Only init is
              // removed afterwards, so init applies on the first draw only, while reinit applies
              // on every draw.
              String initString = "";
              
              // allow init to override any reinit
              if (attributeExists("reinit"))
              {
                  initString = attributeValue("reinit");
              }
              if (attributeExists("init"))
              {
                  initString = attributeValue("init");
              }
              initString = SGFunctions.processSymbols(initString,variableSet(),objectSet());
              initString = SGFunctions.valueFromExit(initString,
                      variableSet(),objectSet());
              // With no field name, setValue rebuilds vRows through fillVector only when the
              // string differs from the stored value; the grid is not filled here.
              setValue(initString);
              removeAttribute("init");
          }
          
          // Provide padding around the grid
          XPlaceHolder spacer = new XPlaceHolder();
          // Spacers pad the sides by pad pixels and the top by half of it: 10 and 5 normally, or 5
          // and 2 in single-space mode because of integer division.
          spacer.setMinimumSize(new Dimension(pad,pad));
          localPanel.add("East",spacer);
          spacer = new XPlaceHolder();
          spacer.setMinimumSize(new Dimension(pad,pad));
          localPanel.add("West",spacer);
          spacer = new XPlaceHolder();
          spacer.setMinimumSize(new Dimension(pad/2,pad/2));
          localPanel.add("North",spacer);
            
          grid.repaint();
          localPanel.repaint();
        }
    }

    /**
     * Handles button presses and grid selection events, adjusting rows and button states, and
     * always finishes by passing the event to the superclass and returning its result.
     */
    public boolean handleEvent( Event evt )
    {
        switch (evt.id)
        {
            case Event.ACTION_EVENT:
              
              // allow the element to change panels
              if (evt.target instanceof java.awt.Button)
              {
                  String panelName = "";
                  // A button is recognized by comparing evt.arg with that button's current label;
                  // the null check skips any button that draw did not create.
                  if ((addButton != null) && (evt.arg == addButton.getLabel()))
                  {
                      //state holds which button was pressed while processing value
                      if (attributeExists("add"))
                      {
                          // The add, edit or delete attribute names the target panel. Without it
                          // the press changes neither state nor panel, except for delete, which
                          // then removes rows directly below.
                          panelName = attributeValue("add");
                          // Recorded so that getCurrentValue and setCurrentValue can tell which
                          // action started the panel change.
                          state = ADDING;
                      }
                  }
                  else if ((editButton != null) && (evt.arg == editButton.getLabel()))
                  {
                      if (attributeExists("edit"))
                      {
                          panelName = attributeValue("edit");
                          state = EDITING;
                      }
                  }
                  else if ((deleteButton != null) && (evt.arg == deleteButton.getLabel()))
                  {
                      if (attributeExists("delete"))
                      {
                          panelName = attributeValue("delete");

                          state = DELETING;
                      }
                      else
                      {
                          // delete the selected items without going to another panel
                          
                          // get the selected items
                          String toDelete = selectedItems();
                          
                              // delete the rows in ascending order, shifting each
                              // index by the number of rows already deleted.
                              StringTokenizer st = new StringTokenizer( toDelete.trim() );
                              // Example: selected rows '1 3' first remove index 1, then index
                              // 3-1=2, which is where the former row 3 sits after the first
                              // removal.
                              if (st.countTokens() > 0)
                              {
                                  int i=0;
                                  while (st.hasMoreTokens())
                                  {
                                    
                                    int itemNum = Integer.valueOf( st.nextToken() ).intValue()-i;
                                    vRows.removeElementAt( itemNum );
                                    ++i;
                                  }
                              }                              
                              
                              // fill grid to get rid of deleted item
                              fillGrid();
                              
                              // An empty list leaves nothing to edit or delete, so both buttons
                              // are disabled.
                              if (vRows.size() == 0)
                              {
                                  if (editButton != null)
                                  {
                                      editButton.disable();
                                  }
                                  if (deleteButton != null)
                                  {
                                      deleteButton.disable();
                                  }
                              }
                              else
                              {
                                  // get the kind of selection requested
                                  if (attributeExists("zero-or-more") ||
                                      attributeExists("zero-or-one"))
                                  {
                                      // reselect chooses rows after the delete: 'first' becomes 0
                                      // and 'last' becomes the row count, which selectItems clamps
                                      // to the last index. With three rows left, 'last' gives '3',
                                      // which is clamped to 2.
                                      if ( attributeExists( "reselect" ))
                                      {
                                        String selectString = "";
                                            selectString =  attributeValue("reselect");
                                        
                                        // add resolution of %variables% and <functions>
                                        selectString = SGFunctions.processSymbols(selectString,
                                                variableSet(),objectSet());
                                        selectString = SGFunctions.valueFromExit(selectString,
                                                variableSet(),objectSet());
                                        
                                        if (selectString.equals("first"))
                                        {
                                            selectString = "0";
                                        }
                                        else if (selectString.equals("last"))
                                        {
                                            selectString = new Integer((vRows.size())).toString();
                                        }
                                          
                                        // do the select...pattern use for delete and confirm
                                        selectItems(selectString);
                                      }
                                      
                                      // change button disabled depending on selection
                                      int[] rowsSelected = grid.getSelectedRows();
                                      // A null result from getSelectedRows is treated as no
                                      // selection, which disables edit and delete.
                                      if (rowsSelected == null)
                                      {
                                          if (editButton != null)
                                          {
                                              editButton.disable();
                                          }
                                          if (deleteButton != null)
                                          {
                                              deleteButton.disable();
                                          }
                                      }
                                  }
                                  else
                                  {
                                      // nothing is selected after delete, need to reselect
                                      selectItem(currentItem);
                                  }
                              }
                            
                      }
                  }
                  // An empty name means no panel attribute matched the button, so no panel change
                  // happens; the name is resolved only at press time.
                  if (panelName.length() > 0)
                  {
                          // resolve %variables%, <functions> and -attribute(s)
                          panelName = SGFunctions.processSymbols(panelName,
                                  variableSet(),objectSet());
                          panelName = SGFunctions.valueFromExit(panelName,
                                  variableSet(),objectSet());

                          // change panel
                          if (super.parent != null)
                          {
                              // setCurrentValue applies the recorded state only when this variable
                              // reads 'goto' or 'next', so it must be set before the panel
                              // changes.
                              super.variables.addOrReplaceVariable(
                                      "sg-got-here-by","goto");

                              super.parent.changeCurrentPanel(panelName);
                          }
                  }
              }
              break;
            // grid selection events
            case 5005:
            case 5016:
                
              // With no rows both buttons are disabled; otherwise the edit button needs exactly
              // one selected row.
              if (vRows.size() == 0)
              {
                  if (editButton != null)
                  {
                      if (editButton.isEnabled())
                      {
                          editButton.disable();
                      }
                  }
                  if (deleteButton != null)
                  {
                      if (deleteButton.isEnabled())
                      {
                          deleteButton.disable();
                      }
                  }
              }
              else
              {
                  int[] rowsSelected = grid.getSelectedRows();
                  int numSelected = 0;
                  if (rowsSelected != null)
                  {
                       numSelected = rowsSelected.length;
                  }
                  
                  if (numSelected != 1)
                  {
                      if (editButton != null)
                      {
                          if (editButton.isEnabled())
                          {
                              editButton.disable();
                          }
                      }
                      if (deleteButton != null)
                      {                                           
                          // With several rows selected and no delete panel, delete stays enabled,
                          // because direct deletion above removes every selected row, whereas a
                          // delete panel removes only the row at currentItem. No selection
                          // disables delete in both cases.
                          if ((attributeExists("delete") ||
                                 numSelected == 0))
                          {
                              if (deleteButton.isEnabled())
                              {
                                  deleteButton.disable();
                              }
                          }
                      }
                  }
                  else // if one item selected, then enable buttons
                  {
                      // Exactly one selected row enables both buttons, and enable is called only
                      // on a button that is currently disabled.
                      if (editButton != null)
                      {
                          if (!editButton.isEnabled())
                          {
                              editButton.enable();
                          }
                      }
                      if (deleteButton != null)
                      {                
                          if (!deleteButton.isEnabled())
                          {
                              deleteButton.enable();
                          }
                      }

                  }
              }
            break;
          }
          return super.handleEvent( evt );
    }
    /**
     * Returns the whole list string and, as a side effect, prepares the myVarSet variables for the
     * edit panel according to state.
     */
    public String getCurrentValue()
    {
        // Handle getting variables to pass to next panel.
        
        // return a string to what was intially entered.
        String currentVal = vectorToString();
        
        // Update current item selection just in case selection changed
        currentItem = selectedItem();
        // selected is refreshed here so that value('selected') and the per-field values reflect
        // the grid at the moment the value is read.
        selected = selectedItems();
      
      // Get values for sub-variables and fill myVarSet
      Enumeration eFld;
      XVariableInterface var;
      String fieldVal;
      String fieldName;
      // Adding resets every field variable to empty so the edit panel starts blank. Any other
      // state, including NO_STATE, copies the selected row's cells into the variables.
      if (state == ADDING)
      {
        // Reset all sub elements.
        eFld = vFieldNames.elements();
        while (eFld.hasMoreElements())
        {
            var = myVarSet.lookup(((String)eFld.nextElement()),"");
          var.reset("");
        }
      }
      else
      {
        // A negative currentItem skips the copy and leaves the variables as they were.
        if (currentItem >= 0)
        {
              // Get current selected lists values from vRow
              Vector vCols = (Vector)vRows.elementAt(currentItem);          
              for (int i=0;i<vFieldNames.size();i++)
              {
                fieldName = (String)vFieldNames.elementAt(i);
                fieldVal = (String)vCols.elementAt(i);

                // Put current selected values in var so correct one is sent to new
                // panel for editing.  getDataFromElement will then put it in
                // correct variable.
                var = myVarSet.lookup(fieldName,"");
                // Cells are matched to field names by position; fillVector gives every row exactly
                // vFieldNames.size() cells.
                var.setValue(fieldVal);
              }
          }
      }        
      return currentVal;
    }

    /**
     * Receives the list string, rebuilds the rows, applies any pending add, edit or delete,
     * refills the grid, restores a selection and sets the button states.
     */
    public boolean setCurrentValue(String newValue)
    {
        // Handle receiving a continueTo or a goto two-sided cell.
        // Setting is delayed till this is run so that we know which button was pressed.

        // Need to check if the coming from panel was a "goto" or "continueTo"
        // and then take append values from vRows and change other buttons.
        String gotHereBy = SGFunctions.processSymbols("%sg-got-here-by%",variableSet(),objectSet());
        
        int selItem = currentItem;
        
        // vRows is rebuilt from newValue before the pending action, so the action applies to the
        // incoming list rather than to the previous rows.
        fillVector(newValue);
        
        if ((gotHereBy.equals("next")) ||
          (gotHereBy.equals("goto")))
        {
          // Update vectors with values from myVarSet
          Vector vUpdatedItem = currentItemFromSet();
          // ADDING appends the row built from myVarSet. EDITING replaces, and DELETING removes,
          // the row at currentItem, the index captured by getCurrentValue. Any other
          // sg-got-here-by value keeps the list as received.
          if (state == ADDING)
          {
                vRows.addElement(vUpdatedItem);
                selItem = vRows.size() - 1;
          }
          else if (state == EDITING)
          {
                vRows.setElementAt(vUpdatedItem,currentItem);
                selItem = currentItem;

          }
          else if (state == DELETING)
          {
                vRows.removeElementAt(currentItem);
                selItem = currentItem;
          }
        }
        
        // Fill the list with values from vRows
        fillGrid();
        
        // Check for "reselect" or "select" attribute
        if ( attributeExists("select") || 
             attributeExists("reselect") )
        {
          // select is read after reselect, so it wins when both exist. select is removed after use
          // and so applies once, while reselect applies on every call. 'last' becomes the row
          // count, which selectItems clamps.
          String selectString = "";
          if (attributeExists("reselect"))
          {
            selectString =  attributeValue("reselect");
          }
          if (attributeExists("select"))
          {
            selectString =  attributeValue("select");
          }
          
          
          // add resolution of %variables% and <functions>
          selectString = SGFunctions.processSymbols(selectString,
                  variableSet(),objectSet());
          selectString = SGFunctions.valueFromExit(selectString,
                  variableSet(),objectSet());
          if (selectString.equals("first"))
          {
              selectString = "0";
          }
          else if (selectString.equals("last"))
          {
              selectString = new Integer((vRows.size())).toString();
          }
          
          selected = selectString;
          removeAttribute("select");
        }

        // if selected is empty assume 0
        
        if ((selected).trim().length() == 0)
        {
          // Without a zero-or-one or zero-or-more policy, an empty selection becomes '0', so
          // browse mode selects the first row; with either policy nothing is selected.
          if (  !attributeExists("zero-or-more") && 
                !attributeExists("zero-or-one")   )
          {
              selected = "0";
          }
        }
        
        // Do selection of items in list
        selectItems( selected );

        // Set state back to NO_STATE so we can tell next time
        state = NO_STATE;

        // Set buttons depending on: empty list - disable edit/delete
        //                           exactly one selected - enable edit/delete
        //                           otherwise - disable edit/delete
        if (vRows.size() == 0)
        {
            if (editButton != null)
            {
                editButton.disable();
            }
            if (deleteButton != null)
            {
                deleteButton.disable();
            }
        }
        else
        {
            // Buttons follow the same rule as the grid events, except that delete is disabled here
            // for any selection count other than one.
            int[] rowsSelected = grid.getSelectedRows();
            int numSelected = 0;
            if (rowsSelected != null)
                numSelected = rowsSelected.length;
            
            if (numSelected != 1)
            {
                if (editButton != null)
                    editButton.disable();
                if (deleteButton != null)
                    deleteButton.disable();
            }
            else
            {
                if (editButton != null)
                    editButton.enable();
                if (deleteButton != null)
                    deleteButton.enable();
            }
        }        
        return true;
    }
    
    /**
     * Splits sList on SEP into rows of vFieldNames.size() cells. Example with SEP '|' and two
     * fields: 'a|b|c|d' gives rows [a,b] and [c,d], while 'a|b|c' gives only [a,b], because an
     * incomplete last row is dropped.
     */
    public void fillVector( String sList )
    {
        // Take a string of items separated by SEP and adds them to vRows
        vRows.removeAllElements();
        
        Vector vCols = new Vector(vFieldNames.size());
        int col = 0;
        int SEPSize = SEP.length();
        // x starts at minus the separator length so the first cell begins at index 0; from then on
        // x marks the separator just before the current cell.
        int x = -SEPSize;
        int y = sList.indexOf( SEP, x+SEPSize );
        // An empty string, or one without any separator, yields no rows at all, even for a
        // single-field list.
        if ( (sList.length() == 0) || (y == -1) )
        {
            return;
        }
        while ( x < sList.length() )
        {
            vCols.addElement(sList.substring(x+SEPSize,y));
            col++;
            if (col == vFieldNames.size())
            {
                vRows.addElement(vCols);
                vCols = new Vector(vFieldNames.size());
                col = 0;
            }
        x = y;
        y = sList.indexOf( SEP, x+SEPSize );
        // After the last separator, y is set to the string length so the final cell runs to the
        // end; the loop stops once x reaches that length.
        if ( y == -1 )
            y = sList.length();
        }
    }
    
    /**
     * Joins every cell of every row with SEP in row order, the reverse of fillVector for complete
     * rows: rows [a,b] and [c,d] give 'a|b|c|d', and an empty list gives ''.
     */
    public String vectorToString( )
    {
        String sList = "";
        
        // Return SEP separated list of all values in grid
        
        Enumeration eRows = vRows.elements();
        while (eRows.hasMoreElements())
          {
        Vector vCols = (Vector)eRows.nextElement();
        Enumeration eCols = vCols.elements();
        
        while (eCols.hasMoreElements())
          {
                if (sList.length() > 0)
                {
                  sList += SEP;
                }
            sList += eCols.nextElement();
          }
          }
        return sList;
    }
    
    /**
     * Example with rows [a,b], [c,d] and [e,f]: '2 0' gives 'e|f|a|b', and '7' gives 'e|f'. A
     * non-numeric token makes Integer.valueOf throw NumberFormatException.
     */
    public String vectorToString( String rowsToProcess )
    {
        String sList = "";
        int itemNum = 0;
        
        // Return SEP separated list of all values in the given rows
        
        // Use StringTokenizer to break out the rows to process
        StringTokenizer st = new StringTokenizer(rowsToProcess);
        while (st.hasMoreTokens() && vRows.size() > 0)
        {
            // Indices are clamped to the last row, and repeated indices repeat rows. An empty
            // list gives "".
            itemNum = Integer.valueOf(st.nextToken());
            
            // Check if item number valid
            if (itemNum < 0)
            {
                itemNum = 0;
            }
            if (itemNum > vRows.size()-1)
            {
                itemNum = vRows.size()-1;
            }
            Vector vCols = (Vector)vRows.elementAt(itemNum);
            Enumeration eCols = vCols.elements();
            
            while (eCols.hasMoreElements())
            {
                if (sList.length() > 0)
                {
                    sList += SEP;
                }
                sList += eCols.nextElement();
            }
        }
        return sList;
    }
    
    /**
     * Rebuilds the grid from vRows. Each column's width is the longer of its heading and its
     * longest cell, plus two characters.
     */
    public void fillGrid( )
    {
        // Add each row of vRows to the grid.  Set column widths according
        // to size of header or size of largest item if larger.

        
        // MAKE SURE TO GET RID OF ALL ROWS
        grid.deleteAllRows(1);
        
        String sRow = "";
        Enumeration eFld;
        int col;
        
        // Start column widths at the header lengths
        int[] iColWidths = new int[vFieldHdrs.size()];
        int i = 0;
        eFld = vFieldHdrs.elements();
        while (eFld.hasMoreElements())
        {
            String tempHdr = (String)eFld.nextElement();
            iColWidths[i] = tempHdr.length();
            i++;
        }
        for (int row=0;row < vRows.size();row++)
        {
            Vector vCols = (Vector)vRows.elementAt(row);
            col = 0;
            Enumeration eCol = vCols.elements();
            while (eCol.hasMoreElements())
            {
                if (sRow.length() > 0)
                {
                    // Cells are joined with '|' for setStrings, whatever SEP is set to.
                    sRow += "|";
                }
                String tempData = (String)eCol.nextElement();
                sRow += tempData;
                if (tempData.length() > iColWidths[col])
                    iColWidths[col] = tempData.length();
                col++;
            }
            // Rows are appended one at a time and filled by their zero-based index.
            grid.addRows(1,-1,1);
            grid.setStrings(row,sRow);
            sRow = "";
        }

        // Add column widths
        String colWidths = "";
        // Example: heading 'Qty' with cells '12' and '1500' gives width 4, written as '6c '. A
        // column whose code contains 'i' gets '0c ', which hides it.
        for (i=0;i<vFieldHdrs.size();i++)
        {
            if (((String)vFieldAttrs.elementAt(i)).indexOf("i") >= 0)
                colWidths += "0c ";
            else
                colWidths += (iColWidths[i] + 2) + "c ";
        }
      grid.setValue("simpleWidths",colWidths);
    }
    
    /**
     * Builds one row from the myVarSet variables in field order; setCurrentValue stores an added
     * or edited row in this form.
     */
    public Vector currentItemFromSet( )
    {
        Vector vCols = new Vector(vFieldNames.size());
        Enumeration eFld;
        XVariableInterface var;

        eFld = vFieldNames.elements();
      while (eFld.hasMoreElements())
        {
            var = myVarSet.lookup(((String)eFld.nextElement()),"");
        vCols.addElement(var.value());
      }
      return vCols;
    }

    /**
     * Index of the grid's selected row; getCurrentValue stores it in currentItem.
     */
    public int selectedItem( )
    {
        return grid.getSelectedRow();
    }

    /**
     * Clamps to the valid range; on an empty list the result is -1, since 0 is then above size-1.
     */
    public void selectItem(int itemToSelect)
    {
        // Do selection of single item
        
        // Make sure row given is valid
        // this is ZERO based!!!
        if (itemToSelect < 0)
        {
            itemToSelect = 0;
        }
        if (itemToSelect > vRows.size()-1)
        {
            itemToSelect = vRows.size()-1;
        }
        grid.selectRow(itemToSelect , false );

    }
    /**
     * Returns the indices each followed by a space, such as '0 2 ', or '' when getSelectedRows
     * returns null; callers tokenize or trim the result.
     */
    public String selectedItems()
    {
        String selectString = "";
        int[] selectedRows = grid.getSelectedRows();
        if (selectedRows != null)
        {
            for (int i = 0; i < selectedRows.length;i++)
            {
                selectString += selectedRows[i] + " ";
            }
            return selectString;
            
        }
        return selectString;
    }
    /**
     * Non-numeric tokens are skipped, and numeric ones are clamped, so '-3' selects row 0 and any
     * index past the end selects the last row.
     */
    public void selectItems( String selectString )
    {

        // Select items from string with each item separated by a space
        // use a string tokenizer
        int itemNum = 0;

        // Use StringTokenizer to break out the value
        StringTokenizer st = new StringTokenizer(selectString);
        while (st.hasMoreTokens())
        {
            try
            {                
                itemNum = Integer.valueOf(st.nextToken());
                
                // Check if item number valid
                if (itemNum < 0)
                {
                    itemNum = 0;
                }
                if (itemNum > vRows.size()-1)
                {
                    itemNum = vRows.size()-1;
                }
                grid.selectRow(itemNum , false );
            }
            catch (NumberFormatException e)
            {
                // Was not a valid number
            }
        }
    }
    

    /*******************************************************************************
     *  implement XVariableInterface required methods
     */ 
    public String name()
    {
        return sName;
    }

    /**
     * The constructor calls this with the name attribute, and name() returns it as the key under
     * which the element was registered.
     */
    public void setName(String newName)
    {
        sName = new String(newName);
    }

    public String type()
    {
        return sType;
    }

    /**
     * The constructor sets this to the element name obtained from XElement.
     */
    public void setType(String newType)
    {
        sType = newType;
    }
    
    /**
     * Reads the list in four ways: an empty field name gives the whole list, 'selected' gives the
     * cells of the selected rows, a known field gives that field's value, and an unknown field
     * gives 'ERROR: Invalid field'.
     */
    public String value(String fieldName)
    {        
        String val = "ERROR: Invalid field";
        
        if (fieldName.length() > 0)
        {
            if (fieldName.equals("selected"))
            {
                val = vectorToString(selected);
            }
            else
            {
                // find fieldName in vFieldNames, location will be column
                // in spreadsheet
                boolean bFound = false;
                int fieldIndex = 0;
                Enumeration eFld = vFieldNames.elements();
                while (eFld.hasMoreElements() && !bFound)
                {
                    if (fieldName.equals(eFld.nextElement()))
                    {
                        bFound = true;
                    }
                    else
                    {
                        fieldIndex++;
                    }
                }
                if (bFound)
                {    
                    // if nothing selected, then value is empty
                    StringTokenizer st = new StringTokenizer( selected.trim() );
                    // The number of indices in selected decides the source. None gives ''. Several
                    // give that column from each selected row, joined with SEP. Exactly one gives
                    // the myVarSet variable, which getCurrentValue fills from the selected row.
                    // Example: selected '0 2' with rows [a,b], [c,d] and [e,f] gives 'b|f' for the
                    // second field.
                    if (st.countTokens() == 0)
                    {
                        val = "";
                    }
                    else if (st.countTokens() > 1)
                    {
                        // if more than one selection, then value will be
                        // a separated list
                        Vector vCols = null;
                        val = "";
                        while (st.hasMoreTokens())
                        {
                            int itemNum = Integer.valueOf(st.nextToken());
                            // check if bounds of rows is ok
                            if (itemNum < 0)
                            {
                                itemNum = 0;
                            }
                            if (itemNum > vRows.size()-1)
                            {
                                itemNum = vRows.size()-1;
                            }
                            vCols = (Vector)vRows.elementAt(itemNum);
                            if (val.length() > 0)
                            {
                                val += SEP;
                            }                            
                            val += vCols.elementAt(fieldIndex);
                        }
                        return val;
                    }
                    else
                    {
                        XVariableInterface var = myVarSet.lookup(fieldName,"");
                        val = var.value();
                    }
                }
            }
        }
        else
        {
            val = vectorToString();
        }
        return val;
    }
    
    public String value()
    {
        return value("");
    }
    
    /**
     * 'selected' is accepted without any change and returns true. A field name not in vFieldNames
     * fails with an error message. A known field passes the value to its myVarSet variable, and an
     * empty name replaces the whole list.
     */
    public boolean setValue(String newValue, String fieldName)
    {
        boolean bIsValidData = true;
        String errMsg = "";
        
        if (fieldName.length() > 0)
        {
            if (!fieldName.equals("selected"))
            {
                boolean bFound = false;
                Enumeration eFld = vFieldNames.elements();
                while (eFld.hasMoreElements() && !bFound)
                {
                    if (fieldName.equals(eFld.nextElement()))
                    {
                        bFound = true;
                    }
                }
                if (!bFound)
                {
                    bIsValidData = false;
                    errMsg = "\"" + fieldName + "\" is not a valid field in the " +
                        "\"" + name() + "\"" +
                        "editlist" + "." ;
                }
                else
                {
                    XVariableInterface var = myVarSet.lookup(fieldName,"");
                    bIsValidData = var.setValue(newValue);
                    if (!bIsValidData)
                    {
                        errMsg = var.errorMessage();
                    }
                }
            }
        }
        else
        {

            // Only update it to set to changed if it is a different value
            if (!newValue.equals(sCurrentValue))
            {
                // A whole-list value different from the stored one keeps the old value for undo,
                // rebuilds vRows and marks a change; an identical value clears the changed flag
                // instead.
                sPreviousValue = sCurrentValue;
                sCurrentValue = newValue;
                fillVector(newValue);
                setHasChanged();
            }
            else
            {
                setHasChanged(false);
            }
        }
        // The error message is cleared on success, so errorMessage reflects only the latest call.
        if (bIsValidData)
        {
            setErrorMessage("");
        }
        else
        {
            setErrorMessage(errMsg);
        }
        
        return bIsValidData;
    }
    public boolean setValue(String newValue)
    {
        return setValue(newValue,"");
    }
    
    /**
     * Swaps the current and previous strings only when a change is recorded; vRows and the changed
     * flag stay as they are, so a second undo swaps them back.
     */
    public void undo(String parameters)
    {
        if (hasChanged())
        {
            String tempString = sCurrentValue;
            sCurrentValue = sPreviousValue;
            sPreviousValue = tempString;
        }
    }
    
    public void undo()
    {
        undo("");
    }
    
    /**
     * Sets both strings to resetValue, so a following undo has nothing different to restore; rows
     * and the changed flag are left untouched.
     */
    public void reset(String resetValue,String parameters)
    {
        sCurrentValue = new String(resetValue);
        sPreviousValue = new String(resetValue);
    }
    
    public void reset(String resetValue)
    {
        reset(resetValue,"");
    }
    
    public boolean hasChanged()
    {
        return bHasChanged;
    }
    
    public void setHasChanged(boolean changed)
    {
        bHasChanged = changed;
    }
    
    public void setHasChanged()
    {
        setHasChanged(true);
    }
    
    public String parameters()
    {
        return sParms;
    }
    
    public void setParameters(String parms)
    {
        sParms = new String(parms);
    }
    
    public String errorMessage(String parameters)
    {
        return sErrMsg;
    }
    
    public String errorMessage()
    {
        return errorMessage("");
    }
    public void setErrorMessage(String newMsg)
    {
        sErrMsg = new String(newMsg);
    }
    
    /**
     * Accepts every value and clears any stored error message.
     */
    public boolean isValid(String testValue, boolean valueIsComplete, String parameters)
    {
        setErrorMessage("");
        return true;        
    }
}
