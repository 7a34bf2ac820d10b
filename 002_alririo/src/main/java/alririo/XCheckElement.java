/*
 * Draws a checkbox labelled with the element text, optionally with an indented text field below it
 * when a fill-in attribute is present. It converts between the box's state and a string value
 * using the value, unselected-value and convert-spaces attributes. On selection changes it calls
 * back into the parent through set-next, set-image and link-name, and it enables or disables the
 * fill-in field. pCheckBox is created only in draw, so the null-guarded methods do nothing until
 * draw has run.
 */
package alririo;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Date;
import java.util.Random;

public class XCheckElement extends XElement {
    private Panel localPanel;
    private Checkbox pCheckBox;
    private TextField pEntryField;
    /**
     * Names the attribute that stores the variable name under which the fill-in text is kept in
     * variableSet().
     */
    private final String EF_NAME = "ef-name"; // tag for internal var name

    public XCheckElement() {
	    super();
        }
    
    public XCheckElement(XElement existingElement) {
        super(existingElement);
        }
    
    /**
     * Builds nothing for ending elements or empty text, which leaves pCheckBox null.
     */
    public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
        if (!isEndingElement()) {
            if (text().length() > 0) {
                localPanel = new Panel();
                addWindow(localPanel);
                localPanel.setLayout(new GridBagLayout());
    
                pCheckBox = new Checkbox(text());
                addWindow(pCheckBox);
    
                // One constraints object is reused for every add; this works because
                // GridBagLayout.setConstraints stores a copy of it.
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = 1;
                c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.anchor = GridBagConstraints.WEST;
                c.weightx = 0.3;
                c.weighty = 0.0;
                c.insets = new Insets(0, 0, 0, 0);
        
                // The checkbox spans two columns in row 1, and the field sits in column 2, row 3,
                // so the field appears under the label and indented by INDENT_SIZE.
                if (attributeExists("fill-in")) {
                    // Special layout handling, with an indented row below for the fill-in window
                    c.gridwidth = 2;
                    ((GridBagLayout)localPanel.getLayout()).setConstraints(pCheckBox, c);
                    localPanel.add(pCheckBox);
                    
                    c.gridx = 2;
                    c.gridy = 3;
                    c.gridwidth = 1;
                    
                    pEntryField = new TextField(32);
                    addWindow(pEntryField);
                    
                    c.insets = new Insets(0, SGTags.INDENT_SIZE, 0, 0);
                    ((GridBagLayout)localPanel.getLayout()).setConstraints(pEntryField, c);
                    localPanel.add(pEntryField);
                    
                    // The variable name is generated only once and kept as an attribute, so
                    // redrawing reuses the same variable. It is built from "fill-in", the current
                    // millisecond time and a random int seeded with that time.
                    if (!attributeExists(EF_NAME)) {
                        Date date = new Date();
                        Random rnd = new Random(date.getTime());
                        String name = "fill-in" + date.getTime() + rnd.nextInt();
                        addOrReplaceAttribute(EF_NAME, name);
                    }

                } else{
                    ((GridBagLayout)localPanel.getLayout()).setConstraints(pCheckBox, c);
                    localPanel.add(pCheckBox);
                }
                
                // The selected attribute is removed after the first draw, so a redraw starts
                // unselected. select also runs handleStateChange, so the parent callbacks fire
                // during drawing as well.
                if (attributeExists("selected")) {
                    select(true);
                    removeAttribute("selected");
                } else {
                    select(false);
                }
    
                // The inset is reset because the fill-in branch may have left the indent in c.
                c.gridx = iNewColumn;
                c.gridy = iNewRow;
                c.insets = new Insets(0, 0, 0, 0);
                ((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
                parentWindow.add(localPanel);
            }
        }
    }

    /**
     * With fill-in present, the field text is first stored under the EF_NAME variable. A selected
     * box reports the value attribute, else the fill-in text, else the label. An unselected box
     * reports unselected-value or "". Example: a selected box labelled New York with
     * convert-spaces and no value attribute returns "New_York".
     */
    public String getCurrentValue() {
        String currentValue = new String();
        String efName = "";
        
        if (attributeExists("fill-in")) {
            efName = attributeValue(EF_NAME); 
            variableSet().addOrReplaceVariable(efName, pEntryField.getText());
            }

        if (isSelected()) {
            if (attributeExists("value"))
                currentValue = attributeValue("value");
            else if (attributeExists("fill-in")) {
                currentValue = pEntryField.getText();

                /* reset the variable in case the user didn't hit a tab key when leaving
                   the entry field before moving to another control
                */
                    
                variableSet().addOrReplaceVariable(efName, currentValue);
            }
            else
                currentValue = text();
            }
        else {
            if (attributeExists("unselected-value"))
               currentValue = attributeValue("unselected-value");
            else
                currentValue = "";
            }
        
        if (attributeExists("convert-spaces"))
            currentValue = currentValue.replace(' ', '_');
        
        return currentValue;
        }

    /**
     * Turns underscores back into spaces, then selects the box if the label matches. Otherwise it
     * compares with the value attribute, and only when that attribute is absent does it check the
     * fill-in variable. Example: "New_York" with convert-spaces becomes "New York" and matches a
     * box with that label. When nothing matches, the box is deselected and the method returns
     * false.
     */
    public boolean setCurrentValue(String newValue) {
        boolean valueWasSet = false;
        if (attributeExists("convert-spaces"))
            newValue = newValue.replace('_', ' ');

        String elementText = text();
        if (elementText.equals(newValue)) {
            select(true);
            valueWasSet = true;
        } else if (attributeExists("value")) {
            String storedValue = attributeValue("value");
            if (storedValue.equals(newValue)) {
                select(true);
                valueWasSet = true;
            }
        }
        else if (attributeExists("fill-in")) {
            // The field is refilled from the stored variable whether or not it matches newValue.
            String efName = attributeValue(EF_NAME);
            String varValue = variableSet().variableValue(efName);
            pEntryField.setText(varValue);
            if (varValue.equals(newValue)) {
                select(true);
                valueWasSet = true;
            }
        }

        if (!valueWasSet) {
            select(false);
        }
        return valueWasSet;
    }

    /**
     * Does nothing before draw has created the checkbox.
     */
    public void setGroup(CheckboxGroup group) {
        if (pCheckBox != null)
            pCheckBox.setCheckboxGroup(group);
        }

    public void setCheckboxInGroup(CheckboxGroup cbGroup) {
        if (pCheckBox != null)
            cbGroup.setCurrent(pCheckBox);
        }

    /**
     * Because handleStateChange runs here, programmatic selection has the same side effects as a
     * user click.
     */
    public void select(boolean bSelected) {
        if (pCheckBox != null) {
            pCheckBox.setState(bSelected);
            handleStateChange(bSelected);
        }
    }

    public void select() {
        select(true);
        }
    
    /**
     * Returns false before draw has run.
     */
    public boolean isSelected() {
        return pCheckBox != null && pCheckBox.getState();
        }

    /**
     * On selection it asks the parent to set the next panel and image, enables the fill-in field
     * and enables link-to targets named by a non-empty link-name. Deselection only disables the
     * field and those targets; it does not undo the next-panel or image settings.
     */
    public void handleStateChange(boolean bSelected) {
        if (pCheckBox != null) {
            if (bSelected) {
                if (attributeExists("set-next")) {
                    String nextName = attributeValue("set-next");
                    super.parent.setNextPanel(nextName);
                }
                if (attributeExists("set-image")) {
                    String imageName = attributeValue("set-image");
                    super.parent.setImage(imageName);
                    }
                if (attributeExists("fill-in")) {
                    pEntryField.enable();
                }
                if (attributeExists("link-name")) {
                    String linkName = attributeValue("link-name");
                    if (linkName.length() > 0) {
                        super.parent.doAction(SGTags.ACTION_ENABLE, "link-to", linkName);
                    }
                }
            }
            else {
                if (attributeExists("fill-in")) {
                    pEntryField.disable();
                }
                if (attributeExists("link-name")) {
                    String linkName = attributeValue("link-name");
                    if (linkName.length() > 0) {
                        super.parent.doAction(SGTags.ACTION_DISABLE, "link-to", linkName);
                    }
                }
            }
        }
    }

    /**
     * AWT reports the new checkbox state as a Boolean in e.arg. The event is always passed on to
     * super, and its result is returned.
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT) {
            if (e.target == pCheckBox) {
                Boolean bSelected = (Boolean)e.arg;
                handleStateChange(bSelected.booleanValue());
                
                if (attributeExists("fill-in")) {
                    pEntryField.requestFocus();
                }
            }
        }
        return super.handleEvent(e);
    }
    
    /**
     * Acts only when this element has attrName and either the value matches or attrValue is empty,
     * which matches any value. Example: ACTION_DO_LINK with attrName link-name, empty attrValue,
     * and a selected box whose link-name is x calls parent.doAction(ACTION_ENABLE, "link-to",
     * "x"). Other actions, and calls that do not match, go to super.
     */
    public void doAction(int actionId, String attrName, String attrValue) {
        boolean bHandled = false;
        String valueCheck = "";
        if (attributeExists(attrName)) {
            valueCheck = attributeValue(attrName);
            if (valueCheck.equals(attrValue) || attrValue.length() == 0) {
                switch (actionId) {
                    case SGTags.ACTION_DO_LINK:
                        if (attributeExists("link-name")) {
                            String linkName = attributeValue("link-name");
                            if (linkName.length() > 0) {
                                if (isSelected()) {
                                    super.parent.doAction(SGTags.ACTION_ENABLE, "link-to", linkName);
                                } else {
                                    super.parent.doAction(SGTags.ACTION_DISABLE, "link-to", linkName);
                                }
                            }
                        }
                        bHandled = true;
                        break;
                    default:
                        break;
                }
            }
        }
        
        if (!bHandled) {
            super.doAction(actionId, attrName, attrValue);
        }
    }
}
