import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable{
	
	public GameMIDlet()
    {
		canvas = new GameCanvas();
		instance = this;
		this.thread = new Thread(this); 
		this.thread.start();
    }
	
	public void startApp()
	{
		Display.getDisplay(this).setCurrent(canvas);		
	}
	public void pauseApp()
	{
	
	}
	public void destroyApp(boolean unconditional)
	{
		thread = null;
	}
	
	public static void exitApp()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
	
	static short sleepMillis = 100;
	static GameMIDlet instance;
	GameCanvas canvas;
	volatile Thread thread;
	/**
	 * Repaints every sleepMillis ms, about ten frames a second at 100; GameCanvas.paint advances
	 * all game state, so this value sets game speed. It ends when destroyApp clears thread.
	 */
	public void run() {
    while (thread != null) 
    {
    	 try
         {
    		 Thread.sleep(sleepMillis);
    		 canvas.repaint();
         }
         catch (Exception e) { }
      }
    } 
}
