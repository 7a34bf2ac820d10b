/**
 * One history entry: tf is the status line, ta the console text.
 */
class consoleSave  {

    consoleFrame parent;
    String ta,tf;
    
    consoleSave(consoleFrame parent, String str1, String str2)  {

    this.parent = parent;
    tf = str1;
    ta = str2;
    }
}  // end of consoleSave class
// EOF
