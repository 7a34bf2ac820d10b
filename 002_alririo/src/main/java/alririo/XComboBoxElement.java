/*
 * Draws a drop-down list whose items are the text of the child elements. It picks an initial item
 * from a child's selected attribute, then overrides that with the variable named by the name
 * attribute. getCurrentValue and setCurrentValue read and write the selection by item text, so
 * draw must run first to create localList. toString writes the element back out as select and
 * option markup.
 */
package alririo;

import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class XComboBoxElement extends XCompoundElement {
    private Panel localPanel;
    private Choice localList;

    public XComboBoxElement() {
	    super();
        }

    private Vector listItems = new Vector(3, 3);
    
    public XComboBoxElement(XVariableSet newVars) {
	    super(newVars);
        }

    public XComboBoxElement(XElement existingElement) {
        super(existingElement);
        }

    
    public String getCurrentValue() {
		return localList.getSelectedItem();
		}

	/**
	 * Scans the items in order and selects the first exact text match. If nothing matches it
	 * returns false and leaves the current selection unchanged.
	 */
	public boolean setCurrentValue(String newValue) {
        boolean valueWasSet = false;
        for (int i = 0; !valueWasSet && i < localList.countItems(); i++) {
            String tempString = localList.getItem(i);
            if (newValue.equals(tempString)) {
                localList.select(i);
                valueWasSet = true;
            }
            }
        return valueWasSet;
        }

    public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
        // Items are indented by INDENT_SIZE unless a no-indent attribute is present.
        if (!isEndingElement()) {
            int indent = SGTags.INDENT_SIZE;
            if (attributeExists("no-indent"))
                indent = 0;

            localPanel = new Panel();
            addWindow(localPanel);
            localPanel.setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 0.3;
            c.weighty = 0.0;
            c.insets = new Insets(0, indent, 0, 0);

            localList = new Choice();
            addWindow(localList);
            
            localList.setBackground(Color.white);
        
            // Because later matches overwrite selItem, the last child marked selected wins: with
            // children 1 and 3 marked, index 2 is chosen. With none marked, index 0 is chosen.
            int selItem = 0;
            int i = 0;
            Enumeration e = super.childElements.elements();
            while (e.hasMoreElements()) {
                XElement nextEl = (XElement)e.nextElement();
                String newString = nextEl.text();
                localList.addItem(newString);
                if (nextEl.attributeExists("selected")) {
                    selItem = i;
                    }
                i++;
                }
            // default to the first item or name override if nothing is specified
            if (super.childElements.size() > 0)
                localList.select(selItem);
            
            // check for variable name override
            if (attributeExists("name")) {
                // This runs after the list is filled because setCurrentValue searches the items.
                // The variable's value passes through processSymbols with the variable and object
                // sets; if the result matches no item, the earlier selection stays.
                String varName = attributeValue("name");
                String varValue = null;
                XVariableSet vars = variableSet();
                if (vars.variableExists(varName)) {
                    varValue = vars.variableValue(varName);
                    varValue = SGFunctions.processSymbols(varValue, vars, objectSet());
                    setCurrentValue(varValue);
                }
            }

            ((GridBagLayout)localPanel.getLayout()).setConstraints(localList, c);
            localPanel.add(localList);

            // Reuses c for placement in the parent, with the inset reset so the indent applies
            // only inside localPanel.
            c.gridx = iNewColumn;
            c.gridy = iNewRow;
            c.insets = new Insets(0, 0, 0, 0);

            ((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
            parentWindow.add(localPanel);
        }
        }
    
    /**
     * Emits the attributes, a combo-box marker, then one unclosed option line per child's text,
     * for example <select name="x" ... combo-box > <option>A <option>B </select>.
     */
    public String toString() {
        String returnString = new String();
        returnString = returnString + "<select ";
        returnString = returnString + attributeSet().toString();
	    returnString = returnString + "   combo-box\n";
        returnString = returnString + ">\n";

        Enumeration e = super.childElements.elements();
        while (e.hasMoreElements()) {
            String newString = ((XElement)e.nextElement()).text();
            returnString = returnString + "<option>";
                
            returnString = returnString + newString;
            returnString = returnString + "\n";
            }
        returnString = returnString + "</select>\n";
        return returnString;
        }
    }
