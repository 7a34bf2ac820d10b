/**
 * Calls the frame's MyServerStatus on a background thread, sleeping sleeptime milliseconds after
 * each call. Calling start creates the thread only if none exists, and stop halts it and clears
 * the reference so a later start can create a new one. With TimesToRun at zero, polling repeats
 * until stopped; otherwise it runs that many rounds and then ends.
 */
class MyStatusThread implements Runnable{
// ********************************************************
// Update Status Thread class definition,Updates Status every time window
// ********************************************************
      remFrame remframe;
      Thread sleepThread;
      int sleeptime = 10000;
      int TimesToRun;

      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      MyStatusThread(remFrame remframe) {
	// Constructor
	this.remframe=remframe;
        // This form takes the interval from the frame's applet and leaves TimesToRun at zero, so
        // polling never ends by itself.
        this.sleeptime=this.remframe.remApplet.sleeptime;
	TimesToRun=0;
      }
      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      MyStatusThread(remFrame remframe, int sleeptime, int TimesToRun) {
	// Constructor
	this.remframe=remframe;
	this.sleeptime=sleeptime;
	this.TimesToRun=TimesToRun;
      }
      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      public void start() {
	if(sleepThread == null) {
	      sleepThread = new Thread(this);
	      sleepThread.start();
	}
      }
      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      public void stop() {
	if(sleepThread != null) {
	  sleepThread.stop();
	  sleepThread = null;
	}
      }
      //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      public void run() {
	if(TimesToRun==0){
	  while (true) {
		remframe.MyServerStatus();
		// An interrupt only cuts this sleep short; polling carries on.
		try { Thread.sleep(sleeptime); }
		catch (InterruptedException e){}
	  }
	}else{
	  // With TimesToRun 3 there are three status calls, each followed by a sleep, before the loop
	  // exits.
	  while (TimesToRun>0){
		remframe.MyServerStatus();
		try { Thread.sleep(sleeptime); }
		catch (InterruptedException e){}
		TimesToRun--;
	  }
	  // While Loop has exited
	  if(sleepThread != null) {
		  sleepThread.stop();
		  // Wait for Thread to die!
		  try { sleepThread.join(); }
		  catch (InterruptedException e){}
		  sleepThread = null;
	  }
	}
      }
}
