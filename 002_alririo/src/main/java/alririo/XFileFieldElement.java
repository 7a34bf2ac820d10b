/*
 * Builds a form control made of a 32-column text field with a Browse button beside it, and fills
 * the field with a path picked in a native file dialog. draw creates the widgets and places them
 * in their own GridBag panel inside the parent. getCurrentValue and setCurrentValue read and write
 * that text field. handleEvent answers the button's action by finding the enclosing Frame, opening
 * a load or save dialog chosen by the "save-as" attribute, and copying the chosen directory and
 * file name back into the field.
 */
package alririo;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

public class XFileFieldElement extends XElement
{
	/**
	 * These are created anew in each draw and are null before it, so getCurrentValue,
	 * setCurrentValue and handleEvent need draw to have run first.
	 */
	private TextField entryField;
	private Button button;
	private Panel localPanel;
	
	public XFileFieldElement ()
	{
		super();
	}
	public XFileFieldElement (XElement existingElement)
	{
		super(existingElement);
	}
	public java.lang.String getCurrentValue()
	{
		return entryField.getText();
	}
	public boolean setCurrentValue(String newValue)
	{
		entryField.setText(newValue);
		// Any text is accepted, so this always reports success.
		return true;
	}
	public void draw (Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace)
	{
		// If this element is an ending element, do nothing.
		if (isEndingElement() == false)
		{
			String initValue;
		 	button = new Button("Browse");
		 	addWindow(button);
		 	entryField = new TextField(32);
		 	addWindow(entryField);
		 	localPanel = new Panel();
		 	addWindow(localPanel);
			localPanel.setLayout(new GridBagLayout());
			
			// Set the "init" attribute, if it exists
			if (attributeExists("init"))
			{
				initValue = attributeValue("init");
				entryField.setText(initValue);
				// With the attribute removed, the initial value applies only to the first draw; a
				// later draw builds a new field that stays empty.
				removeAttribute("init");
			}
			

			// Add the various control elements to localPanel
			GridBagConstraints c = new GridBagConstraints();
			// The text field sits in column 0 with weightx 1.0, so it takes the spare width; the
			// button in column 1 keeps its natural size with a 5-pixel gap on its left.
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.insets = new Insets(0, 0, 0, 0);
			((GridBagLayout)localPanel.getLayout()).setConstraints(entryField, c);
			localPanel.add(entryField);
			c.gridx ++;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets(0, 5, 0, 0);
			((GridBagLayout)localPanel.getLayout()).setConstraints(button, c);
			localPanel.add(button);
			// The same constraints object is reused to place localPanel in the parent, keeping its
			// weightx of 1.0 and WEST anchor.
			c.gridx = iNewColumn;
			c.gridy = iNewRow;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, 0, 0, 0);
			((GridBagLayout) parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);
		}
	}
	public boolean containsWindow(Event e)   
	{
		boolean targetFound = false;
		if (e.id == Event.ACTION_EVENT  &&  e.target instanceof Button)
		{
			String argString = (String)e.arg;
			// targetFound is set only for an action event from a Button whose argument matches
			// this element's button label.
			if (argString == button.getLabel())
			{
				targetFound = true;
			}
		}
		return targetFound;
	}
	public boolean handleEvent(Event evt)
	{
	 	boolean processed = false;
		switch(evt.id)
		{
			case Event.ACTION_EVENT:
			// Open a file dialog when the "Browse" button is pressed
			if (evt.target instanceof Button  &&   evt.target == button)
			{
				FileDialog fd;
				String fileSpec;
				boolean frameFound = false;
				boolean parentExists = true;
				String fileName;
				Component framePointer;

				// Walk up the parent chain to find the enclosing Frame for the dialog
			 	framePointer = button.getParent();
			 	// The loop stops at the first Frame or when the parent chain runs out. In the
			 	// second case frameFound stays false and no dialog opens, but the event is still
			 	// reported as processed.
			 	while (framePointer != null && frameFound == false)
			 	{
			 		if (framePointer == null)
			 		{
			 			parentExists = false;
			 		}
			 		else if (framePointer instanceof Frame)
			 		{
			 			frameFound = true;
			 		}
			 		else
			 		{
			 			framePointer = framePointer.getParent();
			 		}
			 	}
			 	if (frameFound)
			 	{
			 		if (attributeExists("save-as"))
			 		{
			 			fd = new FileDialog((Frame)framePointer, "Choose a filename", FileDialog.SAVE);
			 		}
			 		else
			 		{
			 			fd = new FileDialog((Frame)framePointer, "Choose a filename", FileDialog.LOAD);
			 		}
			 		// When present, file-spec is preset as the dialog's file name.
			 		if (attributeExists("file-spec"))
			 		{
			 			fileSpec = attributeValue("file-spec");
			 			fd.setFile(fileSpec);
			 		}
					fd.setDirectory(".");
			 		// A FileDialog is modal, so the lines after this run only once the user has
			 		// closed it.
			 		fd.show();
			 		// The two strings are joined directly, for example "/tmp/" and "a.txt" give
			 		// "/tmp/a.txt". On cancel getFile returns null, and the check below then
			 		// leaves the field unchanged.
			 		fileName = (fd.getDirectory() + fd.getFile());
			 		if (fd.getFile() != null  &&  fileName.length() > 0)
			 			entryField.setText(fileName);
			 		// Releases the dialog's native resources once the chosen name has been copied.
			 		fd.dispose();
			 	}
			 	processed = true;
			 } 		
			 break;
			default:
			 processed = false;
			 break;
		}
		return processed;
	}
}
