package alririo;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;

/**
 * Simple entry field description.
 */
public class XEntryElement extends XElement
{
    private Panel localPanel;
    private XVariableInterface myVar; // The variable bound to this entry
    private boolean bErrorButtonIsShowing = false;
    private TextComponent pTextComp; // The entry field or multi-line text area
    private Button pErrorButton;
    private Canvas pSpacer;
    private int size;
    private int indent;

    public XEntryElement()
    {
        super();
    }

    public XEntryElement(XElement pOldElement)
    {
        super(pOldElement);
    }

    /**
     * Builds a panel holding the entry, an error button and a spacer. A multi-line entry gets only
     * the entry.
     */
    public void draw(Panel p, int x, int y, int recommendedWidth, boolean singleSpace)
    {
        int fillType = GridBagConstraints.HORIZONTAL;
        int weightx1 = 1; // Variations on weightx
        int weightx2 = 0;
        int minRows;
        int testInt;
        TextArea pTextArea = null;
        TextField pTextField = null;

        if (isEndingElement())
            return;
        if (attributeExists("no-indent"))
        {
            indent = 0;
        }
        else
            indent = SGTags.INDENT_SIZE;
        // An unparsable "minimum-rows" keeps five rows.
        minRows = 5;
        if (attributeExists("minimum-rows"))
        {
            String strMinRows = attributeValue("minimum-rows");
            try
            {
                testInt = 0;
                testInt = Integer.parseInt(strMinRows);
                minRows = testInt;
            }
            catch (NumberFormatException n)
            {
            }
        }
        // An unparsable "size" leaves 32, because the assignment runs only after a successful
        // parse; input is still cut to 32 characters.
        size = 32;
        if (attributeExists("size"))
        {

            // If the size attribute is a valid number, the field gets that
            // width and the spacer beside it takes the remaining room.
            // Otherwise the field takes the window's width.

            String strSize = attributeValue("size");
            boolean valueIsValid = false;
            try
            {
                size = Integer.parseInt(strSize);
                valueIsValid = true;
            }
            catch (NumberFormatException e)
            {
            }
            if (attributeExists("multiple") == true)
                pTextArea = new TextArea(minRows, 1);
            else
            if (valueIsValid)
            {
                // A valid size asks for one more column than the character limit. The field keeps
                // that width, and the spacer takes the spare room.
                pTextField = new XEntryField(this, size + 1);
                fillType = GridBagConstraints.NONE;
                weightx1 = 0;
                weightx2 = 1; // Make the spacer expand
            }
            else
            pTextField = new XEntryField(this); // Give it the window's width
        }
        else
        {
            if (attributeExists("multiple") == true)
                pTextArea = new TextArea(minRows, 1);
            else
            pTextField = new XEntryField(this); // Give it the window's width
        }
        if (attributeExists("multiple") == true)
            pTextComp = pTextArea;
        else
        pTextComp = pTextField;

        // An initial value, if given, is put in the field.
        //
        if (attributeExists("init") || attributeExists("reinit"))
        {
            String initString = "";
            if (attributeExists("reinit"))
                initString = attributeValue("reinit");
            if (attributeExists("init"))
                initString = attributeValue("init");
            initString = SGFunctions.valueFromExit(initString, variables, exitObjects);
            initString = SGFunctions.processSymbols(initString, variables, exitObjects);
            // The literal "[empty]", surrounding spaces ignored, stands for an empty starting
            // value.
            if (initString.trim().equals("[empty]"))
                initString = "";
            setCurrentValue(initString);
            removeAttribute("init");
        }

        // The field may be set to a password option

        if (attributeExists("password"))
        {
            if (pTextField != null) // Not valid on multiline fields
                pTextField.setEchoCharacter('*');
        }
        // The text box and its error button will be put into a different panel
        // because of their layout. The text box is put in column 1 [the widest
        // column] and the error button is put in column 2 [the skinniest column].
        // Column 3 is a column that actually contains a small, empty canvas,
        // and its weighting is based upon whether the entry size attribute is
        // present.

        localPanel = new Panel();
        addWindow(localPanel);
        localPanel.setLayout(new GridBagLayout());
        // These constraints are reused for every component, so any field not set again keeps its
        // earlier value.
        GridBagConstraints c = new GridBagConstraints();

        // The textField

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = fillType;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = weightx1;
        c.weighty = 0.0;
        c.insets = new Insets(0, indent, 0, 0);
        addWindow(pTextComp);
        ((GridBagLayout) localPanel.getLayout()).setConstraints(pTextComp, c);
        localPanel.add(pTextComp);

        // The Error Button. The first step is to set the font to something nicer.
        // No errors can be associated with a multiple Line text entry.

        if (attributeExists("multiple") == false)
        {
            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.insets = new Insets(0, 3, 0, 0);
            pErrorButton = new Button("?");
            addWindow(pErrorButton);
            // Needs a parent window; the button uses a bold form of its font.
            Font font = parent.getFont();
            font = new Font(font.getName(), Font.BOLD, font.getSize());
            pErrorButton.setFont(font);
            pErrorButton.setBackground(Color.red);
            pErrorButton.setForeground(Color.white);

            // Now do the layout work

            ((GridBagLayout) localPanel.getLayout()).setConstraints(pErrorButton, c);
            // In an applet the button is only added to the panel when it must
            // be shown; elsewhere it is added hidden and shown on demand.
            if (!parent.isInAnApplet())
            {
                pErrorButton.hide();
                localPanel.add(pErrorButton);
            }

            // The spacer

            pSpacer = new Canvas();
            addWindow(pSpacer);
            c.gridx = 3;
            c.gridy = 1;
            c.weightx = weightx2; // Make the spacer expand, if required.
            c.weighty = 0.0;
            c.fill = GridBagConstraints.NONE;
            ((GridBagLayout) localPanel.getLayout()).setConstraints(pSpacer, c);
            localPanel.add(pSpacer);
        }
        // Now add the entire panel

        c.gridx = x;
        c.gridy = y;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) p.getLayout()).setConstraints(localPanel, c);
        p.add(localPanel);
    }

    /**
     * Text field events cut the text to the size limit, leaving the caret at the end. Key releases
     * check a partial value; losing focus checks a complete one.
     */
    public boolean handleEvent(java.awt.Event e)
    {
        boolean bProcessed = false;
        if (e.target instanceof java.awt.TextField)
        {
            bProcessed = super.handleEvent(e);
            String sText = "";
            sText = pTextComp.getText();
            if (sText.length() > size)
            {
                sText = sText.substring(0, size);
                pTextComp.setText(sText);
                pTextComp.select(size, size);
            }
            if (e.id == Event.LOST_FOCUS || e.id == Event.KEY_RELEASE)
                validate(e.id == Event.LOST_FOCUS);
        }
        else
        {
            if (e.id == java.awt.Event.ACTION_EVENT && e.target == pErrorButton)
            {
                String newMessage = "";
                if (attributeExists("name"))
                {
                    String sName = attributeValue("name");
                    String sParms = "";
                    if (sName.indexOf(".") > 0)
                    {
                        sParms = sName.substring(sName.indexOf(".") + 1);
                        sName = sName.substring(0, sName.indexOf("."));
                    }
                    // myVar is bound only by validate, so before the first check the error dialog
                    // shows an empty message.
                    if (myVar != null)
                    {
                        newMessage = myVar.errorMessage(sParms);
                    }
                }
                parent.showMessage("SmartGuide Error", newMessage);
                bProcessed = true;
            }
            if (bProcessed == false)
                bProcessed = super.handleEvent(e);
        }
        return bProcessed;
    }

    public boolean setFocus()
    {
        if (pTextComp != null)
        {
            pTextComp.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The error button is updated for the complete value before the variable is written.
     */
    public boolean saveCurrentValue()
    {
        validate(true);
        return super.saveCurrentValue();
    }

    /**
     * Needs draw to have run first. Spaces become underscores when "convert-spaces" is set, so "a
     * b" yields "a_b". Over-long text is cut and written back into the field.
     */
    public String getCurrentValue()
    {
        String returnString = new String();
        returnString = pTextComp.getText();
        if (attributeExists("convert-spaces"))
            returnString = returnString.replace(' ', '_');
        if (returnString.length() > size)
        {
            returnString = returnString.substring(0, size);
            pTextComp.setText(returnString);
        }
        return returnString;
    }

    public boolean setCurrentValue(String newValue)
    {
        if (attributeExists("convert-spaces"))
            newValue = newValue.replace(' ', '_');
        if (newValue.length() > size)
            newValue = newValue.substring(0, size);
        pTextComp.setText(newValue);
        return true;
    }

    private void validate(boolean valueIsComplete)
    {
        boolean bDataIsValid;
        String sName = new String();
        String sType = new String();
        String value = new String();
        String sParms = new String();

        if (pTextComp == null)
            return;
        value = pTextComp.getText();

        if (attributeExists("name"))
        {
            sName = this.attributeValue("name");
            if (sName.indexOf(".") > 0)
            {
                sParms = sName.substring(sName.indexOf(".") + 1);
                sName = sName.substring(0, sName.indexOf("."));
            }
            if (attributeExists("format"))
            {
                sType = this.attributeValue("format");
            }
            if (attributeExists("type"))
            {
                sType = this.attributeValue("type");
            }
            // The variable is looked up once and cached, so later changes to "name" or "type" do
            // not rebind it.
            if (myVar == null)
            {
                myVar = variables.lookup(sName, sType);
            }
            bDataIsValid = myVar.isValid(value, valueIsComplete, sParms);
            showErrorButton(!bDataIsValid);
        }
    }

    /**
     * Acts only when the visible state changes. The caret is saved because adding or showing the
     * button and laying out again can move it. A multi-line entry has no button to show.
     */
    private void showErrorButton(boolean bShowButton)
    {
        int cursorPos;
        if (bShowButton)
        {
            if (!bErrorButtonIsShowing && pErrorButton != null)
            {
                cursorPos = pTextComp.getSelectionEnd();
                if (parent.isInAnApplet())
                    localPanel.add(pErrorButton);
                else
                pErrorButton.show();
                localPanel.layout();
                pTextComp.select(cursorPos, cursorPos); // Reset the cursor
                bErrorButtonIsShowing = true;
            }
        }
        else
        {
            if (bErrorButtonIsShowing)
            {
                cursorPos = pTextComp.getSelectionEnd();
                if (parent.isInAnApplet())
                    localPanel.remove(pErrorButton);
                else
                pErrorButton.hide();
                localPanel.layout();
                pTextComp.select(cursorPos, cursorPos); // Reset the cursor
                bErrorButtonIsShowing = false;
            }
        }
    }

    /**
     * Unlike the base class, this ignores the stored percentage and subtracts the indent from the
     * full text width.
     */
    public int recommendedWidth()
    {
        return parent.textWidth() - indent;
    }
}

/* vim: expandtab tabstop=4 cindent 
*/
