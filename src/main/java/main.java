import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet
{
	public void startApp()
	{
		canv lcanv = new canv();
		lcanv.start();
		Display.getDisplay(this).setCurrent(lcanv);
	}

	public void pauseApp(){}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
