package alririo;

import java.awt.Canvas;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;

/** 
 *	Container for a select list.  If attribute exists:  "several"
 *  then it contains a list of XCheckElement entries.  Otherwise,
 *  it contains a list of XRadioElement entries.
 *
 *  @see XListElement
 *	@see XRadioElement
 *	@see XCheckElement
 */

public class XSelectListElement extends XCompoundElement {
 
	private Panel localPanel;	// Panel for drawing radio buttons and checkboxes on
	private CheckboxGroup group;

	/**
	 * Index into childElements of the radio button that is currently selected, or -1 before any
	 * selection. It lets the previous button be deselected by hand when another one is chosen.
	 */
	private int lastItemSelected = -1;	// Used to ensure that radio buttons in list act collectively

	public XSelectListElement() {
		super();
	}

	public XSelectListElement(XVariableSet newVars) {

		super(newVars);

	}
	
	public XSelectListElement(XElement existingElement) {
		super(existingElement);
	}
	
	/**
	 * Under "several" each "li" child is wrapped as an XCheckElement, otherwise as an
	 * XRadioElement; other children go to the parent class. The wrapper type is chosen when the
	 * child is added, so "several" must already be set.
	 */
	public void addElement(XElement existingElement) {

		if (attributeExists("several")) {
			XCheckElement newCheck;
		
			if (existingElement.name().equals("li")) {
				newCheck = new XCheckElement(existingElement);			
				childElements.addElement(newCheck);
			} else {
				super.addElement(existingElement);
			}
		} else {
			XRadioElement newRadio;
			
			if (existingElement.name().equals("li")) {
				newRadio = new XRadioElement(existingElement);			
				childElements.addElement(newRadio);
			} else {
				super.addElement(existingElement);
			}
		}
		
	}

	/** Returns a String representation of the element's current value.
		For a radio list this is the value of the selected radio button. */

	public String getCurrentValue() {
		// Only the first selected radio counts. Its value comes from the "value" attribute, then
		// the fill-in's own value, then the item text. An empty string means no radio is selected;
		// hasBlankRequiredFields relies on this.
		if (attributeExists("several")) {
			return super.getCurrentValue();
		} else {
			Enumeration e = childElements.elements();
			boolean valueFound = false;
			String returnValue = new String();

			for (int itemIndex = 0 ; itemIndex < childElements.size() && !valueFound; itemIndex++) {

				if (childElements.elementAt(itemIndex) instanceof XRadioElement) {
					XRadioElement nextEl = (XRadioElement)childElements.elementAt(itemIndex);
					if (nextEl.isSelected()) {
						valueFound = true;
						if (nextEl.attributeExists("value")) {
							returnValue = nextEl.attributeValue("value");
						} else if (nextEl.attributeExists("fill-in")) {
							returnValue = nextEl.getCurrentValue();
						} else {
							returnValue = nextEl.text();
						}
					}
				}
			}
			return returnValue;
		}
	}

	/** Changes currentValue to the given value.  For a radio list, the
		radio button whose value matches is selected.  If attribute
		"several" exists, the value is passed on to the parent class.
	*/

	public boolean setCurrentValue(String newValue) {

		if (attributeExists("several")) {
			return super.setCurrentValue(newValue);
		} else {

			// Every radio whose value matches is selected in turn, and each one deselects the one
			// before it. With duplicate values the last match wins and is recorded in
			// lastItemSelected.
			boolean valueWasSet = false;

			// Set current selection of radio button list to correct setting:

			for (int itemIndex = 0 ; itemIndex < childElements.size() ; itemIndex++) {

				if (childElements.elementAt(itemIndex) instanceof XRadioElement) {
					XRadioElement nextEl = (XRadioElement)childElements.elementAt(itemIndex);

					if (nextEl.attributeExists("value")) {

						String value = nextEl.attributeValue("value");
						if (value.equals(newValue)) {
							nextEl.select();
							if (lastItemSelected >= 0 && itemIndex != lastItemSelected) {
								XRadioElement lastEl = (XRadioElement)childElements.elementAt(lastItemSelected);
								lastEl.select(false);
							}
							lastItemSelected = itemIndex;
							valueWasSet = true;
						}

					} else if (nextEl.attributeExists("fill-in")) {

						// For a fill-in item the comparison uses the value after
						// restoreCurrentValue, not the "value" attribute.
						nextEl.restoreCurrentValue();
						String value = nextEl.getCurrentValue();

						if (value.equals(newValue)) {
							nextEl.select();
							if (lastItemSelected >= 0 && itemIndex != lastItemSelected) {
								XRadioElement lastEl = (XRadioElement)childElements.elementAt(lastItemSelected);
								lastEl.select(false);
							}
							lastItemSelected = itemIndex;
							valueWasSet = true;
						}

					} else {
						String elemText = nextEl.text();
						// Text is compared after symbol processing and, with "convert-spaces",
						// with spaces turned into underscores, so "Use defaults" matches
						// "Use_defaults".
						elemText = SGFunctions.processSymbols(elemText, variableSet(), objectSet());
 
						if(nextEl.attributeExists("convert-spaces")){
							elemText = SGFunctions.strChange(elemText, " ", "_");
						} 

						if (elemText.equals(newValue)) {
							nextEl.select();
							if (lastItemSelected >= 0 && itemIndex != lastItemSelected) {
								XRadioElement lastEl = (XRadioElement)childElements.elementAt(lastItemSelected);
								lastEl.select(false);
							}
							lastItemSelected = itemIndex;
							valueWasSet = true;
						}

					}
				}

			}

			return valueWasSet;

		}
		
	}
	
	/**  Determines whether a new event applies to this element.  If so,
		the event is applied and true is return.  Otherwise, the event is
		processed, but false is returned.  Child element must put itself in proper
		state before returning (unless it has no valid windows, in which case
		the container must do it).
	*/
	
	public boolean handleEvent(Event evt) {

		if (attributeExists("several")) {
			return super.handleEvent(evt);
		} else {
			boolean processed = false;

			// The loop stops at the first child that reports the event processed. Children after
			// it are not visited; earlier ones still get the event.
			for (int itemIndex = 0 ; itemIndex < childElements.size() && !processed; itemIndex++) {

				XElement nextEl = (XElement)childElements.elementAt(itemIndex);

				if(nextEl.containsWindow(evt)) {
					processed = nextEl.handleEvent(evt);
					// lastItemSelected is updated on any ACTION_EVENT inside a radio's window,
					// whatever the child returned.
					if (nextEl instanceof XRadioElement && evt.id == Event.ACTION_EVENT) {
						if (lastItemSelected >= 0 && itemIndex != lastItemSelected) {
							XRadioElement lastEl = (XRadioElement)childElements.elementAt(lastItemSelected);
							lastEl.select(false); // Force this to radio button to de-select itself
						}
						lastItemSelected = itemIndex;
					}

				} else {
					nextEl.handleEvent(evt);	// Event is passed to all other child elements too
				}

			}
			return processed;
		}

	}
	
	/** Draws the list into its own panel, draws the child elements into
		that panel and adds it to the parent window.  If no radio button
		is selected, the first one is selected.  Nothing is drawn for an
		ending element.
	*/

	public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {

		if (!isEndingElement()) {

			int newColumn = 1;
			int newRow = 1;
			int space = 10;

			if (singleSpace) space = 0;

			// A new panel and a new CheckboxGroup are made on every draw, so a redraw starts with
			// fresh grouping.
			localPanel = new Panel();
			addWindow(localPanel);
			localPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = newRow;
			c.gridy = newColumn;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.weighty = 0.0;

			group = new CheckboxGroup();

			int itemNum = 0;
			for(Enumeration e = childElements.elements(); e.hasMoreElements(); itemNum++) {

				c.insets = new Insets(0, 0, 0, 0);
				XElement nextEl = (XElement)e.nextElement();
				// Children get 20 pixels less than the recommended width, matching the 20-pixel
				// left inset the list panel gets in the parent.
				nextEl.draw(localPanel, newColumn, newRow++, recommendedWidth - SGTags.INDENT_SIZE, singleSpace);

				if (nextEl instanceof XRadioElement) ((XRadioElement)nextEl).setGroup(group);

				// Spacers go only between items, never after the last; their top inset is 10, or 0
				// when singleSpace.
				if(e.hasMoreElements()) {

					Canvas spacer = new Canvas();
					c.gridy = newRow++;
 				   	c.insets = new Insets(space, 0, 0, 0);
 				   	((GridBagLayout)localPanel.getLayout()).setConstraints(spacer, c);
					localPanel.add(spacer);
 				}
			}

			// This leaves one radio selected after drawing: the first selected one is recorded, or
			// else the first radio is selected. A list with no radios leaves lastItemSelected
			// unchanged.
			if (! attributeExists("several")) {

				boolean bItemIsSelected = false;
				int firstRadioEl = -1;

				for (int itemIndex = 0 ; itemIndex < childElements.size() && !bItemIsSelected ; itemIndex++) {

					if (childElements.elementAt(itemIndex) instanceof XRadioElement) {
						XRadioElement nextEl = (XRadioElement)childElements.elementAt(itemIndex);
						if (firstRadioEl == -1) firstRadioEl = itemIndex;

						if (nextEl.isSelected()) {
							bItemIsSelected = true;
							lastItemSelected = itemIndex;
						}
					}
				}

				if (!bItemIsSelected && firstRadioEl >= 0) {
					XRadioElement firstEl = (XRadioElement)childElements.elementAt(firstRadioEl);
					firstEl.select(true);
					lastItemSelected = firstRadioEl;
				}

			}

			c.gridx = iNewColumn;
			c.gridy = iNewRow;
			c.insets = new Insets(0, SGTags.INDENT_SIZE, 0, 0);
			((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);

		}

	}

	/** 
	 *	Returns true if there are "required" fields that have not been
	 *	filled in.
	 *	@return true if radio group has required field which doesn't have a value
	 */

	public boolean hasBlankRequiredFields() {
		boolean hasThem = false;

		// Only lists marked "required" can be blank. With "several" the list is blank unless some
		// check element has a non-empty value; a list with no check elements counts as blank.
		if (attributeExists("required")) {

			if (attributeExists("several")) {
	            Enumeration e = childElements.elements();
				hasThem = true;

				while (e.hasMoreElements() && hasThem) {
					XElement nextEl = (XElement)e.nextElement();

					if(nextEl instanceof XCheckElement) {
						if( ((XCheckElement)nextEl).getCurrentValue().length() > 0 ) hasThem = false;
					}
				} 

			} else {
				// Radio list: blank when nothing is selected or the selected value is empty.
				if (getCurrentValue().length() == 0) hasThem = true;
			}

		}
        return hasThem;
	}

	public String toString() {
		String returnString = new String();

		returnString += "<select ";
		returnString += attributeSet().toString();
		returnString += ">\n";

		for(Enumeration e = childElements.elements(); e.hasMoreElements();) {
			XElement nextEl = (XElement)e.nextElement();
			returnString += nextEl.toString();
			returnString += "\n";
		}
		returnString += "</select>\n";
		return returnString;
	}



}
