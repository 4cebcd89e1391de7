/*
 * Builds one game canvas on first start, starts its loop thread and shows it; destroying the app
 * stops that loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet
{
	canv lcanv;

	public void startApp()
	{
		if(lcanv == null)
		{
			lcanv = new canv();
			lcanv.start();
		}
		Display.getDisplay(this).setCurrent(lcanv);
	}

	public void pauseApp(){}

	public void destroyApp(boolean unconditional)
	{
		lcanv.running = false;
		notifyDestroyed();
	}
}
