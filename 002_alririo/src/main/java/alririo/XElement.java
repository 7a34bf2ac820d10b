/*
 * Holds one parsed element of a guide page: its name, text, attributes and handling flags, plus
 * the variable set and exit-object table it shares with other elements. draw turns non-empty text
 * into a label on a GridBagLayout panel and records each created component in childWindows.
 * enable, disable and containsWindow then walk that list. saveCurrentValue, restoreCurrentValue
 * and resetCurrentValue move the value from getCurrentValue to and from the variable named by the
 * "name" attribute, so subclasses that override getCurrentValue and setCurrentValue plug their own
 * widgets into that flow.
 */
package alririo;

import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Simple <sg:element> description.
 */
public class XElement implements XAttributeSetInterface
{
    private String sName = new String();
    private String sText = new String();
    private boolean bIsEndingElement;
    private boolean bNeedsSelectHandling;
    private boolean bNeedsKeyboardHandling;
    private boolean bNeedsMouseClickHandling;
    private boolean inATable = false;
    /**
     * Width fraction set by the six-argument draw and read by recommendedWidth; 1.0 means the full
     * text width.
     */
    private double percentage = 1.0;
    private XAttributeSet attributes = new XAttributeSet();
    protected XVariableSet  variables;
    protected Hashtable     exitObjects;
    /**
     * Components this element has placed on screen; filled through addWindow while drawing and
     * cleared by erase.
     */
    protected Vector        childWindows;
    protected SmartGuideWindow    parent;
    private MultiLineLabel mlText;

    @SuppressWarnings("unchecked") public XElement()
    {
        bNeedsMouseClickHandling = false;
        bNeedsKeyboardHandling = false;
        bNeedsSelectHandling = false;
        bIsEndingElement = false;
        variables = new XVariableSet();
        childWindows = new Vector(3,3);
        parent = null;
    }

    @SuppressWarnings("unchecked") public XElement(XVariableSet Variables)
    {
        bNeedsMouseClickHandling = false;
        bNeedsKeyboardHandling = false;
        bNeedsSelectHandling = false;
        bIsEndingElement = false;
        this.variables = Variables;
        childWindows = new Vector(3,3);
        parent = null;
    }

    /**
     * Only this constructor and the copy constructor set the exit-object table; the other two
     * leave it null until setObjectSet is called.
     */
    @SuppressWarnings("unchecked") public XElement(XVariableSet // pointer
                                                        Variables, Hashtable // pointer
                                                                                // to
                                                                                // a
                                                                                // hash
                                                                                // table
                                                                                // of
                                                                                // exit
                                                                                // objects
                                                        objects, SmartGuideWindow mainParent)
    {
        bNeedsMouseClickHandling = false;
        bNeedsKeyboardHandling = false;
        bNeedsSelectHandling = false;
        bIsEndingElement = false;
        this.variables = Variables;
        exitObjects = objects;
        childWindows = new Vector(3,3);
        parent = mainParent;
    }

    /**
     * The fresh variable set is replaced inside copyElementInfo, so the copy shares the original's
     * variable set and exit-object table by reference. Name, text and flags are copied, and the
     * attributes are handed to copyAttributes.
     */
    @SuppressWarnings("unchecked") public XElement(XElement pOldElement)
    {
        variables = new XVariableSet();
        childWindows = new Vector(3,3);
        copyElementInfo(pOldElement);
        parent = pOldElement.parentWindow();
    }

    public void copyElementInfo(XElement pOldElement)
    {
        setName(pOldElement.name());
        setText(pOldElement.text());
        setIsEndingElement(pOldElement.isEndingElement());
        setNeedsSelectHandling(pOldElement.needsSelectHandling());
        setNeedsKeyboardHandling(pOldElement.needsKeyboardHandling());
        setNeedsMouseClickHandling(pOldElement.needsMouseClickHandling());
        // A NullPointerException raised while copying attributes is printed and swallowed, so the
        // variable and object sets below are still taken over.
        try
        {
            if (pOldElement.attributeSet() != null)
                this.copyAttributes(pOldElement.attributeSet());
        }
        catch (NullPointerException n)
        {
            System.err.println(n);
        }
        setVariableSet(pOldElement.variableSet());
        setObjectSet(pOldElement.objectSet());
    }

    public XVariableSet variableSet()
    {
        return variables;
    }

    public void setVariableSet(XVariableSet varSet)
    {
        variables = varSet;
    }

    public Hashtable objectSet()
    {
        return exitObjects;
    }

    public void setObjectSet(Hashtable objects)
    {
        exitObjects = objects;
    }

    public String name()
    {
        return sName;
    }

    public void setName(String sNewName)
    {
        sName = sNewName;
    }

    public String text()
    {
        return sText;
    }

    public void setText(String sNewText)
    {
        sText = sNewText;
    }

    /**
     * Joins with a single space, so "Hello" then "world" gives "Hello world"; nothing is prepended
     * while the text is still empty.
     */
    public void addText(String sNewText)
    {
        if (sText.length() > 0)
        {
            sText += " ";
        }
        sText += sNewText;
    }

    public boolean isEndingElement()
    {
        return bIsEndingElement;
    }

    public void setIsEndingElement(boolean bIsEnding)
    {
        bIsEndingElement = bIsEnding;
    }

    public boolean needsSelectHandling()
    {
        return bNeedsSelectHandling;
    }

    public void setNeedsSelectHandling(boolean bNeedsHandling)
    {
        bNeedsSelectHandling = bNeedsHandling;
    }

    public boolean needsKeyboardHandling()
    {
        return bNeedsKeyboardHandling;
    }

    public void setNeedsKeyboardHandling(boolean bNeedsHandling)
    {
        bNeedsKeyboardHandling = bNeedsHandling;
    }

    public boolean needsMouseClickHandling()
    {
        return bNeedsMouseClickHandling;
    }

    public void setNeedsMouseClickHandling(boolean bNeedsHandling)
    {
        bNeedsMouseClickHandling = bNeedsHandling;
    }

    public boolean attributeExists(String sAttributeName, String sAttributeValue, java.awt.Event e)
    {
        boolean bReturn = false;
        if (this.containsWindow(e))
        {
            if (this.attributeExists(sAttributeName))
            {
                sAttributeValue = this.attributeValue(sAttributeName);
                bReturn = true;
            }
            else
                sAttributeValue = "";
        }
        return bReturn;
    }

    /**
     * Reports the attribute only when the event's target is one of this element's own components,
     * so one event can be tested against each element in turn.
     */
    public boolean attributeExists(String sAttributeName, java.awt.Event e)
    {
        boolean bReturn = false;
        if (this.containsWindow(e))
            bReturn = this.attributeExists(sAttributeName);
        return bReturn;
    }

    /**
     * The base value is the element text; subclasses that own a widget read the widget instead.
     */
    public String getCurrentValue()
    {
        return text();
    }

    public boolean setCurrentValue(String newValue)
    {
        setText(newValue);
        return true;
    }

    /**
     * Does nothing when the element has no "name" or carries "reinit". Otherwise the current value
     * is saved first, then the variable's undo step runs and the field is refilled from the
     * variable, so the display shows the undone value.
     */
    public boolean resetCurrentValue()
    {
        XVariableInterface var;
        String sName = new String();
        String sParms = new String();
        if (attributeExists("name"))
        {
            if (!attributeExists("reinit"))
            {
                sName = this.attributeValue("name");
                // Splits a dotted name at its first dot: "user.id" gives variable "user" with
                // parameter "id". A dot at index 0 is not a split point, so ".id" stays whole with
                // empty parameters.
                if (sName.indexOf(".") > 0)
                {
                    sParms = sName.substring(sName.indexOf(".") + 1);
                    sName = sName.substring(0, sName.indexOf("."));
                }
                saveCurrentValue();
                if (variables.variableExists(sName))
                {
                    var = variables.variableWithKey(sName);
                    var.undo(sParms);
                    this.setCurrentValue(var.value(sParms));
                }
            }
        }
        return true;
    }

    /**
     * Writes the current value into the variable named by "name", passing the part after the first
     * dot as parameters. Returns false only when setValue rejects the value, and true when there
     * is no "name".
     */
    public boolean saveCurrentValue()
    {
        boolean bValueWasSet;
        XVariableInterface var;
        String sName = new String();
        String currentVal;
        String sParms = new String();
        String sType = new String();
        if (attributeExists("name"))
        {
            sName = this.attributeValue("name");
            if (sName.indexOf(".") > 0)
            {
                sParms = sName.substring(sName.indexOf(".") + 1);
                sName = sName.substring(0, sName.indexOf("."));
            }
            currentVal = this.getCurrentValue();
            if (attributeExists("format"))
                sType = this.attributeValue("format");
            // Checked after "format", so "type" wins when both are present.
            if (attributeExists("type"))
                sType = this.attributeValue("type");
            var = variableSet().lookup(sName, sType);
            bValueWasSet = var.setValue(currentVal, sParms);
            if (!bValueWasSet)
                return false;
        }
        return true;
    }

    /**
     * Syncs element and variable unless "reinit" is present. An existing variable pushes its value
     * into the field. Otherwise a new variable is created from the element's type and added, and
     * the field's own value is taken. Both paths then pass that value to reset.
     */
    public boolean restoreCurrentValue()
    {
        XVariableInterface var;
        String value;
        String sName = new String();
        String sParms = new String();
        String sType = new String();
        if (attributeExists("name"))
        {
            if (!attributeExists("reinit"))
            {
                sName = this.attributeValue("name");
                if (sName.indexOf(".") > 0)
                {
                    sParms = sName.substring(sName.indexOf(".") + 1);
                    sName = sName.substring(0, sName.indexOf("."));
                }
                if (attributeExists("format"))
                    sType = this.attributeValue("format");
                if (attributeExists("type"))
                    sType = this.attributeValue("type");
                if (variableSet().variableExists(sName))
                {
                    var = variableSet().variableWithKey(sName);
                    value = var.value(sParms);
                    this.setCurrentValue(value);
                }
                else
                {
                    var = XVariable.create(sName, sType);
                    variableSet().addOrReplaceVariable(var);
                    value = this.getCurrentValue();
                }
                // Runs for both branches, with the value coming from the variable or from the
                // field.
                var.reset(value, sParms);
            }
        }
        return true;
    }

    // Window and Panel Functions

    public void addWindow(Component pWindow)
    {
        childWindows.addElement(pWindow);
    }

    public int totalWindows()
    {
        return childWindows.size();
    }

    public void setParentWindow(SmartGuideWindow pWindow)
    {
        parent = pWindow;
    }

    public SmartGuideWindow parentWindow()
    {
        return parent;
    }

    /**
     * Matches by identity against the registered components. An event whose target is not a
     * Component never matches, and the loop stops at the first hit.
     */
    public boolean containsWindow(java.awt.Event e)
    {
        boolean bFound = false;
        Component nextObj = null;
        if (e.target instanceof java.awt.Component)
        {
            for (Enumeration el = childWindows.elements(); el.hasMoreElements() && !bFound;)
            {
                nextObj = (Component) el.nextElement();
                if (nextObj == e.target)
                    bFound = true;
            }
        }
        return bFound;
    }

    /**
     * Base elements consume no events; returning false lets callers try other handlers.
     */
    public boolean handleEvent(java.awt.Event e)
    {
        return false;
    }

    /**
     * Stores the width fraction for later recommendedWidth calls, then draws as usual.
     */
    @SuppressWarnings("deprecation") public void draw(Panel p, int x, int y, int recommendedWidth,
                                                      boolean singleSpace, double percentage)
    {
        this.percentage = percentage;
        draw(p, x, y, recommendedWidth, singleSpace);
    }

    public void draw(Panel p, int x, int y, int recommendedWidth, boolean singleSpace)
    {
        GridBagConstraints c;

        // Ending elements and elements with empty text draw nothing and register no component.
        if (!isEndingElement() && sText.length() > 0)
        {
            // Process any updates to symbols in the text

            String tempText = text();
            // Symbols are resolved from the current variables and exit objects at each draw, so
            // drawing again picks up changed values.
            tempText = SGFunctions.processSymbols(tempText, variableSet(), objectSet());

            // Draw the text
            mlText = new MultiLineLabel(tempText, 0, 0, this, 1.0, parent);
            // Registering the label lets enable, disable and containsWindow reach it.
            addWindow(mlText);
            // The panel's layout must be a GridBagLayout, or the cast below throws
            // ClassCastException. The label fills one cell at (x, y), stretches horizontally and
            // takes spare width through weightx 1.0.
            c = new GridBagConstraints();
            c.gridx = x;
            c.gridy = y;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1.0;
            c.weighty = 0.0;
            c.insets = new Insets(0, 0, 0, 0);
            ((GridBagLayout) p.getLayout()).setConstraints(mlText, c);
            p.add(mlText);
        }
    }

    /**
     * Only forgets the registered components, so until draw runs again, enable, disable and
     * containsWindow act on none of them.
     */
    @SuppressWarnings("deprecation") public void erase(Panel i)
    {
        childWindows.removeAllElements();
    }

    /**
     * Scales the parent's text width by the draw fraction: a text width of 400 and a fraction of
     * 0.5 give 200. A parent window must be set, through the three-argument or copy constructor or
     * setParentWindow.
     */
    public int recommendedWidth()
    {
        return (int) (parent.textWidth() * percentage);
    }

    /**
     * Applies to every registered component, so it has an effect only after draw has run.
     */
    public void enable()
    {
        for (Enumeration e = childWindows.elements(); e.hasMoreElements();)
        {
            Component nextWindow = (Component) e.nextElement();
            nextWindow.enable();
        }
    }

    public void disable()
    {
        for (Enumeration e = childWindows.elements(); e.hasMoreElements();)
        {
            Component nextWindow = (Component) e.nextElement();
            nextWindow.disable();
        }
    }

    /**
     * Acts only when the element has attrName and its value equals compareValue, or compareValue
     * is empty, which matches any value. Example: attribute "group" set to "a" is triggered by
     * compareValue "a" or "", but not by "b".
     */
    @SuppressWarnings("deprecation") public void doAction(int action, String attrName, String compareValue)
    {
        String valueCheck = "";
        if (attributeExists(attrName))
        {
            valueCheck = attributeValue(attrName);
            if (valueCheck.equals(compareValue) || compareValue.length() == 0)
            {
                // Action 500 enables the element; every other action disables it
                switch (action)
                {
                case SGTags.ACTION_ENABLE:
                    enable();
                    break;
                default:
                    disable();
                    break;
                }
            }
        }
    }

    /**
     * Base elements take no focus; false tells the caller to try another element.
     */
    public boolean setFocus()
    {
        return false;
    }

    public boolean setDefault()
    {
        return false;
    }

    // Required Fields Functions

    public boolean hasBlankRequiredFields()
    {
        // A "required" element counts as blank when getCurrentValue returns an empty string, so
        // subclasses that read a widget are checked by the widget's contents.
        String elementValue = "";
        boolean hasThem = false;
        if (attributeExists("required") == true)
        {
            elementValue = getCurrentValue();
            if (elementValue.length() == 0)
                hasThem = true;
        }
        return hasThem;
    }

    // Attribute functions

    public boolean attributeExists(String sAttributeName)
    {
        // Each attribute method delegates to the private attribute set, which copyAttributes fills
        // and attributeSet exposes directly.
        return attributes.attributeExists(sAttributeName);
    }

    public String attributeValue(String sAttributeName)
    {
        return attributes.attributeValue(sAttributeName);
    }

    public boolean addOrReplaceAttribute(String sAttributeName, String sAttributeValue)
    {
        return attributes.addOrReplaceAttribute(sAttributeName, sAttributeValue);
    }

    public boolean addOrReplaceAttribute(String sAttributeName)
    {
        return attributes.addOrReplaceAttribute(sAttributeName);
    }

    public boolean addOrReplaceAttribute(XAttribute attr)
    {
        return attributes.addOrReplaceAttribute(attr);
    }

    public boolean removeAttribute(String sAttributeName)
    {
        return attributes.removeAttribute(sAttributeName);
    }

    public Hashtable attributes()
    {
        return attributes.attributes();
    }

    public XAttributeSet attributeSet()
    {
        return attributes;
    }

    public void copyAttributes(XAttributeSet attributeSet)
    {
        attributes.copyAttributes(attributeSet);
    }

    public String toString()
    {
        // Builds a tag-like string: an ending element named "entry" with no attributes and no text
        // gives "</entry>". Non-empty text follows on a new line.
        String returnString = new String();
        returnString = "<";
        if (isEndingElement())
            returnString += "/";
        returnString += name();
        if (attributeSet().size() > 0)
            returnString += attributeSet().toString();
        returnString += ">";
        if (text().length() > 0)
            returnString += "\n" + text();
        return returnString;
    }
}

/* vim: expandtab tabstop=4 cindent 
*/
