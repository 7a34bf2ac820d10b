/*
 * Small stand-in replacement for the mlsoft.mct AWT toolkit, written for this project.
 * Only the members its callers use are provided.
 */
package mlsoft.mct;

import java.awt.Font;
import java.util.Vector;

/**
 * An ordered list of name/value pairs, applied in order by MlPanel.setValues.
 */
public class MlResources
{
  private Vector names = new Vector();
  private Vector values = new Vector();

  public MlResources()
  {
  }

  public void clear()
  {
    names.removeAllElements();
    values.removeAllElements();
  }

  public void add(String name, int value)     { addValue(name, Integer.valueOf(value)); }
  public void add(String name, boolean value) { addValue(name, Boolean.valueOf(value)); }
  public void add(String name, Font value)    { addValue(name, value); }
  public void add(String name, String value)  { addValue(name, value); }

  private void addValue(String name, Object value)
  {
    names.addElement(name);
    values.addElement(value);
  }

  int size()              { return names.size(); }
  String nameAt(int i)    { return (String)names.elementAt(i); }
  Object valueAt(int i)   { return values.elementAt(i); }
}
