/**
 * Repeatedly calls the applet's MyServerStatus on its own thread, sleeping sleeptime milliseconds
 * between calls; start creates one thread until stop clears it.
 */
class ssaStatusThread implements Runnable {
   ssaTemplate remApplet;
   Thread sleepThread;
   ssaStatusThread(ssaTemplate applet) {

      this.remApplet = applet;
   }
   public void start() {
       if (sleepThread == null) {
           sleepThread = new Thread(this);
           sleepThread.start();
       }
   }

   public void stop() {
       if (sleepThread != null) {
	   sleepThread.stop();
	   sleepThread = null;
       }    
   }   

   public void run() {

       while (true) 
	   {
	   remApplet.MyServerStatus();
	   try {
	       // An interrupt during the sleep is swallowed and polling resumes, so only stop ends
	       // this loop.
	       Thread.sleep(remApplet.sleeptime);
	   } catch (InterruptedException e) { }
       }
   }
}
