package alririo;

import java.util.Hashtable;

/**
 * An exit class named in a guide script (`java Class args`). go is given the guide's variables,
 * its shared objects and the argument string, and answers the name of the next panel or text.
 */
public interface SmartGuideExit {
	public String go(XVariableSet variables, Hashtable objects, String arguments);
}
