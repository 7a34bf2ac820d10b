/*
 * Renders a single-selection AWT List whose items are the text of the element's child elements,
 * and reads or sets the selected item by its text. draw builds the list inside its own GridBag
 * panel and preselects a child marked "selected", or else the first item. It then overrides that
 * choice with the value of the variable named by the "name" attribute, after symbol processing.
 * toString writes the element back as select markup with one option line per child.
 */
package alririo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class XListBoxElement extends XCompoundElement
{
	private Panel localPanel;
	private List localList;
	
	public XListBoxElement ()
	{
		super();
	}
	private Vector listItems = new Vector(3,3);

	public XListBoxElement (XVariableSet newVars)
	{
		super(newVars);
	}
	public XListBoxElement (XElement existingElement)
	{
		super(existingElement);
	}
	public java.lang.String getCurrentValue()
	{
		// With no selection this returns an empty string rather than null.
		if (localList.getSelectedIndex() >= 0)
			return localList.getSelectedItem();
		else
			return "";
	}
	public boolean setCurrentValue(String newValue)
	{
		Enumeration e = listItems.elements();
		boolean valueWasSet = false;
		// The search selects the first item whose text equals newValue exactly. If nothing
		// matches, it returns false and leaves the current selection unchanged.
		for (int i = 0; valueWasSet == false && i < localList.countItems(); i++)
		{
			String tempString = localList.getItem(i);
			if (newValue.equals(tempString))
			{
				localList.select(i);
				valueWasSet = true;
			}
		}
		return valueWasSet;
	}
	public void draw (Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace)
	{
		// If this element is an ending element, do nothing.
		if (isEndingElement() == false)
		{
			// The indent becomes the list's left inset inside localPanel; "no-indent" sets it to
			// 0.
			int indent = SGTags.INDENT_SIZE;
			if (attributeExists("no-indent"))
				indent = 0;
			localPanel = new Panel();
			addWindow(localPanel);
			localPanel.setLayout(new GridBagLayout());

			// Add the various control elements to localPanel
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.insets = new Insets(0, indent, 0, 0);
			// Five rows unless "minimum-rows" parses as an integer: "8" gives 8, while "eight" is
			// ignored and leaves 5.
			int minRows = 5;
			if (attributeExists("minimum-rows"))
			{
				String strMinRows = attributeValue("minimum-rows");
				try
				{
					int testInt = 0;
					testInt = Integer.parseInt(strMinRows);
					minRows = testInt;
				}
				catch (NumberFormatException e)
				{
					// The passed-in text string was not an integer, so ignore it.
				}
			}
			// false makes the list single-selection.
			localList = new List(minRows, false);
			addWindow(localList);
			localList.setBackground(Color.white);
			
			// Now add all of the options to the list control
			int selItem = 0;
			int i = 0;
			XElement nextEl;
			for (Enumeration li = super.childElements.elements(); li.hasMoreElements(); i ++)
			{
				nextEl = (XElement)li.nextElement();
				String newString = nextEl.text();  
				localList.addItem(newString);
				// Each match overwrites selItem, so the last marked child wins. With "selected" on
				// items 1 and 3, item 3 is selected.
				if (nextEl.attributeExists("selected"))
					selItem = i;
			}
			// Selection is skipped when there are no children.
			if (super.childElements.size() > 0)
				localList.select(selItem);

			// See if the "name" attribute exists. If so, look for a value in the variable set.
			if (attributeExists("name"))
			{
				String varName = attributeValue("name");
				String varValue = null;
				XVariableSet vars = variableSet();
				// A variable value that matches no item leaves the earlier selection in place.
				if (vars.variableExists(varName))
				{
					varValue = vars.variableValue(varName);
					varValue = SGFunctions.processSymbols(varValue, vars, objectSet());
					setCurrentValue(varValue);
				}
			}			
			((GridBagLayout) localPanel.getLayout()).setConstraints(localList, c);
			localPanel.add(localList);
			

			c.gridx = iNewColumn;
			c.gridy = iNewRow;
			// Insets are reset so the indent is applied only once, inside localPanel, and not
			// again in the parent.
			c.insets = new Insets(0, 0, 0, 0);
			((GridBagLayout) parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);
		}
	}
	public java.lang.String toString()
	{
		String returnString = new String();
		returnString = returnString + "<select ";
		returnString = returnString + attributeSet().toString();
		// The "list-box" marker follows the attribute text and comes before the closing bracket of
		// the select tag.
		returnString = returnString + "   " + "list-box\n";
		returnString = returnString + ">\n";
		// Write out the option statement selections
		Enumeration e = super.childElements.elements();
		while (e.hasMoreElements())
		{
			String newString = ((XElement)e.nextElement()).text();  
			returnString = returnString + "<option>";
			returnString = returnString + newString;
			returnString = returnString + "\n";
		}
		returnString = returnString + "</select>\n";
		return returnString;
	}
}
