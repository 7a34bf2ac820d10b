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

/**
 * A radio-button element drawn as a Checkbox, optionally with a text entry field ("fill-in").
 * Selecting it can set the parent's next panel and image and switch a named link on or off.
 */
public class XRadioElement extends XElement {

  private Checkbox pCheckBox;
  private TextField pEntryField;
  private Panel localPanel;                               // components are added to localPanel and then
                                                          // the panel is added to the window

  public XRadioElement() {}

  public XRadioElement( XElement existingElement ) {
    super( existingElement );
  }


 /**
  * Method: draw
  * Purpose: draws the radio button on the screen
  */

  public void draw( Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace ) {
    String name;

    // Ending elements and elements with empty text draw nothing and leave pCheckBox null, which is
    // why setGroup, select, isSelected and handleStateChange check it first.
    if (isEndingElement() == false && text().length() > 0 ) {

      // add the local panel to the element panels vector so that the components will be resized
      localPanel = new Panel();
      addWindow( localPanel );
      localPanel.setLayout(new GridBagLayout());

      pCheckBox = new Checkbox( text() );

      // The "selected" attribute sets the initial state once and is then removed, so drawing the
      // same element again does not reselect it.
      if ( attributeExists( "selected" ) ) {
        pCheckBox.setState( true );
        removeAttribute( "selected" );
      }

      addWindow( pCheckBox );  // store our window for repositioning and resizing

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.insets = new Insets( 0, 0, 0, 0 );

      // if the element requires text input, create an entry field
      if ( attributeExists( "fill-in" ) ) {
        // With a fill-in, the checkbox spans two columns and the entry field goes in a lower row
        // at column 2, indented 20 pixels by its left inset.
        c.gridwidth = 2;
        ((GridBagLayout)localPanel.getLayout()).setConstraints(pCheckBox, c);
        localPanel.add( pCheckBox );
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth =1;
        pEntryField = new TextField( 32 );
        // The field starts disabled; handleStateChange enables it only while this button is
        // selected.
        pEntryField.disable();
        addWindow( pEntryField );  // store our window for repositioning and resizing
        c.insets = new Insets( 0, SGTags.INDENT_SIZE, 0, 0 );
        ((GridBagLayout)localPanel.getLayout()).setConstraints(pEntryField, c);
        localPanel.add( pEntryField );
        // A missing name is generated as "fill-in" followed by the time in milliseconds and a
        // random int. For example, time 1000 and random -5 give "fill-in1000-5".
        if ( attributeExists( "name" ) == false ) {
          // create name attribute for form submittal purposes
          Date date = new Date();
          Random rnd = new Random( date.getTime() );           // use the current time in milliseconds to seed a randomizer
          name = new String( "fill-in" + date.getTime() + rnd.nextInt());
          addOrReplaceAttribute( "name", name );
        }
      }
      else {
        ((GridBagLayout)localPanel.getLayout()).setConstraints(pCheckBox, c);
        localPanel.add( pCheckBox );
      }

      // The same constraints are reused to place localPanel in the parent. Fill, anchor, weights
      // and gridwidth 1 carry over; only the cell and the inset change.
      c.gridx = iNewColumn;
      c.gridy = iNewRow;
      c.insets = new Insets( 0, 0, 0, 0 );
      ((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
      parentWindow.add( localPanel );

    }
  }

 /**
  * Method: getCurrentValue
  * Purpose: overriding the xelement version of this so that it can return its current value
  *          this method is used for form submittal
  */

  public String getCurrentValue() {
    // Buttons without a fill-in field always report "", so only fill-in buttons submit typed text.
    String currentValue = "";

    if ( attributeExists( "fill-in" ) )
      currentValue = pEntryField.getText();

    return currentValue;
  }

 /**
  * Method: setCurrentValue
  * Purpose: overriding the xelement version of this so that it can be set to a value--used for form resetting
  */

  public boolean setCurrentValue( String newValue ) {

    // Without a fill-in field the value is ignored, and true is returned either way.
    if ( attributeExists( "fill-in" ) )
      pEntryField.setText( newValue );

    return true;

  }



 /**
  * Method: setGroup
  * Purpose: adds the checkbox to the specified group
  */

  public void setGroup( CheckboxGroup group ) {

    if ( pCheckBox != null )
      pCheckBox.setCheckboxGroup( group );

  }

 /**
  * Method: setCheckboxInGroup
  * Purpose: makes this checkbox the current one in the checkbox group--used for form reset
  */

  public void setCheckboxInGroup( CheckboxGroup cbGroup ) {   

    if ( pCheckBox != null )
      cbGroup.setCurrent( pCheckBox );

  }

 /**
  * Method: select
  * Purpose: Selects the radio button
  */

  public void select( boolean bSelected ) {

    // setState alone does not run handleStateChange here, so it is called directly to keep the
    // entry field and the parent in step.
    if ( pCheckBox != null ) {
      pCheckBox.setState( bSelected );
      handleStateChange( bSelected );
    }
  }

  /**
   * Method: select
   * Purpose: Selects the radio button
   */

   public void select() {
     select( true );
   }

   /**
    * Method: isSelected
    * Purpose: Returns TRUE if it is selected; FALSE otherwise
    */

    public boolean isSelected() { 
      return pCheckBox != null && pCheckBox.getState();
    }

  /**
   * Method: handleStateChange
   * Purpose: Handles a change of the radio button's selected state
   */

   public void handleStateChange( boolean bSelected ) {
     String nextName, imageName;

    // set next panel and image appropriately
    if ( pCheckBox != null ) {

      // Selection pushes set-next and set-image to the parent, enables the field and sends action
      // 500 for a non-empty link-name. Deselection disables the field and sends 501. An empty
      // link-name sends nothing.
      if ( bSelected ) {
        if ( attributeExists( "set-next" ) ) {
          nextName = attributeValue( "set-next" );
          super.parent.setNextPanel( nextName );
        }

        // call the parent to change the image
        if ( attributeExists( "set-image" ) ) {
          imageName = attributeValue( "set-image" );
          super.parent.setImage( imageName );
        }

        if ( attributeExists( "fill-in" ) )
          pEntryField.enable();

        if ( attributeExists( "link-name" ) ) {
          String linkName = attributeValue( "link-name" );
          if (linkName.length() > 0)
            super.parent.doAction( SGTags.ACTION_ENABLE, "link-to", linkName );  // link on
        }

      }
      else {
        if ( attributeExists( "fill-in" ) )
          pEntryField.disable();

        if ( attributeExists( "link-name" ) ) {
          String linkName = attributeValue( "link-name" );
          if (linkName.length() > 0)
            super.parent.doAction( SGTags.ACTION_DISABLE, "link-to", linkName );  // link off
        }

      } // end of else
    } // end of if (checkbox != null )

  } // end of method





  /**
   * Method: handleEvent
   * Purpose: selects the radio button when it is clicked
   */

    public boolean handleEvent( Event e ) {

      // A click always forces the state to true and never unselects. The event still goes to super
      // afterwards.
      if ( e.id == Event.ACTION_EVENT ) {
        if ( e.target == pCheckBox ) {
          pCheckBox.setState( true );
          handleStateChange( true );
          if ( attributeExists( "fill-in" ) )
            pEntryField.requestFocus();

        }
      }
      return super.handleEvent( e );
    }

  /**
   * Method: doAction
   * Purpose: handles the link refresh action, passes all others to the super method
   */

    public void doAction(int actionId, String attrName, String attrValue ) {

        // An action applies only if attribute attrName exists and its value equals attrValue; an
        // empty attrValue matches any value. Only 502 is handled here: it resends 500 or 501 to
        // match the current selection. Everything else goes to super.
        boolean bHandled = false;
        String valueCheck = "";
        String linkName;

        // first, see if the attribute in question exists
        if ( attributeExists( attrName ) ) {
            valueCheck = attributeValue( attrName );
            // then compare its value
            if ( valueCheck.equals( attrValue ) || attrValue.length() == 0) {
                switch ( actionId ) {
                    case SGTags.ACTION_DO_LINK:
                        if ( attributeExists( "link-name" ) ) {
                          linkName = attributeValue( "link-name" );
                          if ( linkName.length() > 0 ) {
                            if ( isSelected() )
                              super.parent.doAction( SGTags.ACTION_ENABLE, "link-to", linkName );
                            else
                              super.parent.doAction( SGTags.ACTION_DISABLE, "link-to", linkName );
                          }
                        }
                        bHandled = true;
                        break;
                }
            }
        }

        if (bHandled == false)
          super.doAction( actionId, attrName, attrValue );
    }

}
