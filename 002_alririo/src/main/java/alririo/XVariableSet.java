package alririo;

import java.util.Enumeration;
import java.util.Hashtable;

/** The {@link XVariableSet} class is used to store variables in a hashtable, using the variable's name as its key.
	
<pre>Depends on:			XVariableInterface,
					XVariable</pre>	
*/
public class XVariableSet {
	public XVariableSet() {
	}	


	/**
	 * Initial capacity 12 with load factor 0.5, so the table rehashes once it holds about six
	 * entries. Field initializers run before any constructor body, so copy() in the copying
	 * constructor sees this table.
	 */
	private Hashtable variables = new Hashtable(12,0.5f);


	/** Constructor copies an existing variable set into this variable set object.
	*/
	public XVariableSet(XVariableSet existingSet) {
		copy(existingSet);
	}


	/** Looks up variable with name specified by the varName string in the XVariableSet's hashtable.
	If not found, it creates a new variable with type equal to the string specified by the
	typeName string and adds it to the set.  If typeName is a null string, the created variable will be a
	straight string type.  Returns the variable object.
 	*/
	public XVariableInterface lookup(String varName, String typeName) {
		XVariableInterface var;

		// An existing variable is returned whatever typeName asks for. Its type is not checked.
		if (variables.containsKey(varName)) {
			var = (XVariableInterface) variables.get(varName);
		}
		else {
			// The new variable starts with an empty value and is stored under its own name.
			var = XVariable.create(varName,typeName);
			addOrReplaceVariable(var);						
		}

		return var;
	}


	/** Test for existence of variable with key name specified by the searchName string.  Returns 'true'
	if searchName is found.
	*/
	public boolean variableExists(String searchName, String searchValue) {
		boolean varExists = false;
		
		try {
			if (variables.containsKey(searchName)) {
				XVariableInterface foundVar = (XVariableInterface) variables.get(searchName);
				searchValue = foundVar.value();
				varExists = true;
			}
		}
		catch(RuntimeException r) {
			System.err.println(r);
		}	

		return varExists;
	}


	/** Returns "true" if variable with Key name specified by searchName string can be found
	within the variable set.
	*/
	public boolean variableExists(String searchName) {
		return variables.containsKey(searchName);
	}


	/** Returns variable with Key name specified by searchName string.  Returns "null" if variable with
	specified key name can't be found.
	*/
	public XVariableInterface variableWithKey(String searchName) {
		return (XVariableInterface) variables.get(searchName);
	}


	/** Returns current value string of variable with Key name specified by searchName string.  Returns
	null string if variable can't be found.
	*/
	public String variableValue(String searchName) {
		// A missing variable yields "", which looks the same as a variable whose value is empty.
		// variableWithKey returns null instead.
		String returnString = new String();

		try {
			if (variables.containsKey(searchName)) {
				XVariableInterface foundVar = (XVariableInterface) variables.get(searchName);
				returnString = foundVar.value();
			}
		}
		catch(RuntimeException r) {
			System.err.println(r);
		}	

		return returnString;
	}


	/** Creates a new XVariableInterface object using varName and varValue as its name and value, respectively, and adds
	the object to the variable set.  If a variable with varName's value as its key is already in the variable set,
	the original variable is replaced.
	*/
	public void addOrReplaceVariable(String varName, String varValue) {
		// Always a plain string variable, so it replaces a typed variable of the same name and
		// drops its validation.
		XVariableInterface newVar = new XVariable(varName,varValue);
		variables.put(varName,newVar);
	}


	/** Adds a new XVariableInterface to the variable set.  If a variable with key value identical to newVar's key is already
	in the variable set, the original variable is replaced by newVar in the hashtable.
	*/
	public void addOrReplaceVariable(XVariableInterface newVar) {
		// Hashtable throws NullPointerException for a null name.
		variables.put(newVar.name(),newVar);
	}


	/** Performs Undo operation on XVariable object with Key name specified by searchName string.
	If XVariable is found matching the searchName string, the variable's Undo function is called and its
	current value is returned.  A null string is returned if no such
	named Variable was found in the variable set's hashtable.
	*/
	public String undo(String searchName) {
		String returnString = new String();
		
		try {
			if (variables.containsKey(searchName)) {
				XVariableInterface foundVar = (XVariableInterface) variables.get(searchName);
				// Returns the value after undo. The variable's hasChanged flag decides whether
				// anything was swapped.
				foundVar.undo();
				returnString = foundVar.value();
			}
		}
		catch(RuntimeException r) {
			System.err.println(r);
		}	

		return returnString;
	}


	/** Removes the variable with key name specified by varName string from the variable set.
	*/
	public void removeVariable(String varName) {
		if (variables.containsKey(varName)) variables.remove(varName);
	}


	/** Provides the enumerated list of variables in the variable set.
	*/
	public Enumeration variables() {
		// Order follows the hashtable, not the order of insertion.
		return variables.elements();
	}


	/** Provides the number of variables in the variable set.
	*/
	public int size() {
		return variables.size();
	}


	/** Copies the variables of existingSet into current variable set.
	*/
	public void copy(XVariableSet existingSet) {
		for (Enumeration e = existingSet.variables(); e.hasMoreElements();) {
			XVariableInterface newVar = (XVariableInterface) e.nextElement();
			// The same variable objects are stored, not copies, so a change through either set
			// shows in both. Same-named entries are replaced, and all others are kept.
			variables.put(newVar.name(),newVar);
		}
	}


	/** Provides string representation of current variable set.
	*/
	public String toString(){
		String returnString = new String();
		int varCounter = 1;
		
		returnString += "XVariableSet - Contains " + variables.size() + " variables.";

		for (Enumeration e = variables.elements(); e.hasMoreElements();) {
			returnString += "\n  ";
			returnString += varCounter++;
			returnString += ".  ";

			XVariableInterface tempVar = (XVariableInterface) e.nextElement();
			
			returnString += tempVar.toString();
		}		

		return returnString;
	}

}
