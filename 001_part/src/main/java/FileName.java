/*
 * Holds one button's settings, taken from strings: the link text becomes a URL unless it is "n",
 * and the timer text is parsed into an integer.
 */
import java.net.MalformedURLException;
import java.net.URL;

class FileName{
	String name;
	URL url;
	String target;
	String status;
	String browser;
	String conurl;
	String grayout;
	String confirm;
	String msgout;
	int timer;
	ssaRemote remApplet;
	FileName(ssaRemote remApplet,String name,String Line,String target,String status,
		String browser,String conurl,String grayout,String confirm,String msgout,
		String timer){
		this.remApplet = remApplet;
		this.name=name;
		if(!Line.equals("n")){
			try {
				url=new URL(Line);
			} catch (MalformedURLException e){
				// A malformed link leaves url null and reports the bad text through the applet's
				// title message.
				this.remApplet.titlemsg("Bad Button URL:"+Line);
			}
		}
		this.target=target;
		this.status=status;
		this.browser=browser;
		this.conurl=conurl;
		this.grayout=grayout;
		this.confirm=confirm;
		this.msgout=msgout;
		// Throws NumberFormatException unless timer holds an integer such as "30".
		this.timer=Integer.valueOf(timer).intValue();
	}
}
