/*
 * Small stand-in replacement for the mlsoft.mct AWT toolkit, written for this project.
 * Only the members its callers use are provided.
 */
package mlsoft.mct;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * A Panel that keeps a table of named values. Subclasses react to the names they know
 * (valueChanged); any other name is just stored.
 */
public class MlPanel extends Panel
{
  private Hashtable values = new Hashtable();

  public MlPanel()
  {
    super();
  }

  public void setValue(String name, int value)     { putValue(name, Integer.valueOf(value)); }
  public void setValue(String name, boolean value) { putValue(name, Boolean.valueOf(value)); }
  public void setValue(String name, String value)  { putValue(name, value); }

  public void setValues(MlResources res)
  {
    if (res == null)
      return;
    for (int i = 0; i < res.size(); i++)
      putValue(res.nameAt(i), res.valueAt(i));
  }

  void putValue(String name, Object value)
  {
    if (name == null)
      return;
    if (value == null)
      values.remove(name);
    else
      values.put(name, value);
    valueChanged(name, value);
  }

  Object getValue(String name)
  {
    return values.get(name);
  }

  /** Called after a value is stored; subclasses pick out the names they use. */
  void valueChanged(String name, Object value)
  {
  }

  // ---- conversions shared by the subclasses ----

  static int intValue(Object v, int def)
  {
    if (v instanceof Integer)
      return ((Integer)v).intValue();
    if (v instanceof String) {
      try { return Integer.parseInt(((String)v).trim()); }
      catch (NumberFormatException e) { }
    }
    return def;
  }

  static boolean boolValue(Object v, boolean def)
  {
    return (v instanceof Boolean) ? ((Boolean)v).booleanValue() : def;
  }

  static Font fontValue(Object v, Font def)
  {
    return (v instanceof Font) ? (Font)v : def;
  }

  /** "#RRGGBB"; anything else gives def. */
  static Color colorValue(Object v, Color def)
  {
    try {
      if (v instanceof String && ((String)v).trim().startsWith("#"))
        return new Color(Integer.parseInt(((String)v).trim().substring(1), 16));
    }
    catch (NumberFormatException e) {
    }
    return def;
  }
}
