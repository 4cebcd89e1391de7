/*
 * Drives the game canvas through a headless MIDP emulator and checks start-up, movement, speed
 * toggling, firing, enemy motion, player death and shutdown. Tests share the static canvas, image
 * and graphics fields; frame() builds a fresh canvas painted into an off-screen image, and later
 * steps advance it by calling paint directly. loops() counts threads inside canv.run, so start-up
 * and shutdown can check the game loop count.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import static org.junit.Assert.*;

/**
 * Name order matters: test1start needs the launched MIDlet first, and test7close destroys it last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class gameTest
{
	static canv c;
	static Image img;
	static Graphics g;

	@BeforeClass
	public static void startEmulator()
	{
		Headless.main(new String[] {"--usesystemclassloader", "main"});
	}

	static void frame()
	{
		c = new canv();
		img = Image.createImage(c.screenw, c.screenh);
		g = img.getGraphics();
		c.paint(g);
	}

	static void hold(int key, int frames)
	{
		c.keyPressed(key);
		for(int i = 0; i < frames; i++) c.paint(g);
		c.keyReleased(key);
	}

	static int loops()
	{
		int n = 0;
		// Counts each stack frame of canv.run across all live threads.
		for(StackTraceElement[] t : Thread.getAllStackTraces().values())
			for(StackTraceElement e : t) if(e.getClassName().equals("canv") && e.getMethodName().equals("run")) n++;
		return n;
	}

	static void placeEnemy1()
	{
		// Paints until enemy 1 leaves state 0, at most 50 frames, then requires state 2 and an
		// off-screen spawn point.
		for(int i = 0; i < 50 && c.s1 == 0; i++) c.paint(g);
		assertEquals(2, c.s1);
		assertTrue(c.x1 < 0 || c.y1 < 0 || c.x1 > c.screenw || c.y1 > c.screenh);
	}

	@Test
	public void test1start() throws Exception
	{
		Object shown = null;
		// Polls up to 100 times at 20 ms until the shown object is a canv with firstRun cleared.
		for(int i = 0; i < 100 && !(shown instanceof canv && !((canv) shown).firstRun); i++)
		{
			Thread.sleep(20);
			shown = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
		canv game = (canv) shown;
		assertFalse(game.firstRun);
		assertEquals(game.screenw/2, game.x);
		assertEquals(game.screenh/2, game.y);
		main m = (main) MIDletBridge.getCurrentMIDlet();
		// Pausing and restarting must not start a second run loop.
		m.pauseApp();
		m.startApp();
		assertEquals(1, loops());
	}

	@Test
	public void test2move()
	{
		frame();
		int[][] moves = {{Canvas.KEY_NUM2, 0, -1}, {Canvas.KEY_NUM4, -1, 0}, {Canvas.KEY_NUM6, 1, 0}, {Canvas.KEY_NUM8, 0, 1}};
		for(int[] m : moves)
		{
			int x = c.x, y = c.y;
			hold(m[0], 1);
			assertEquals(x + m[1], c.x);
			assertEquals(y + m[2], c.y);
			c.paint(g);
			int[] barrel = new int[1];
			// Samples 6 pixels from (x+9, y+9) in the move direction, e.g. (x+15, y+9) for
			// KEY_NUM6, ignoring alpha.
			img.getRGB(barrel, 0, 1, c.x+9 + m[1]*6, c.y+9 + m[2]*6, 1, 1);
			assertEquals(0x00dc00, barrel[0] & 0xffffff);
		}
	}

	@Test
	public void test3speed()
	{
		frame();
		hold(Canvas.KEY_STAR, 3);
		assertEquals(2, c.speed);
		c.speed = 3;
		hold(Canvas.KEY_STAR, 3);
		assertEquals(1, c.speed);
	}

	@Test
	public void test4fire()
	{
		frame();
		hold(Canvas.KEY_NUM2, 1);
		// Facing up, enemy 1 is in the line of fire and enemy 2 is behind.
		c.s1 = 2; c.x1 = c.x-5; c.y1 = c.y-60;
		c.s2 = 2; c.x2 = c.x-5; c.y2 = c.y+60;
		c.keyPressed(Canvas.KEY_NUM5);
		c.paint(g);
		assertEquals(0, c.s1);
		assertEquals(2, c.s2);
		placeEnemy1();
		c.keyReleased(Canvas.KEY_NUM5);
		// After release, an enemy back in line survives a frame.
		c.s1 = 2; c.x1 = c.x-5; c.y1 = c.y-60;
		c.paint(g);
		assertEquals(2, c.s1);
	}

	@Test
	public void test5enemies()
	{
		frame();
		placeEnemy1();
		c.speed = 2;
		// At speed 2, (x-50, y+50) becomes (x-48, y+48) and enemy 2 moves only from y-60 to y-58.
		c.x1 = c.x-50; c.y1 = c.y+50;
		c.s2 = 2; c.x2 = c.x-5; c.y2 = c.y-60;
		c.paint(g);
		assertEquals(c.x-48, c.x1);
		assertEquals(c.y+48, c.y1);
		assertEquals(c.x-5, c.x2);
		assertEquals(c.y-58, c.y2);
	}

	@Test
	public void test6death()
	{
		frame();
		c.x += 30;
		c.s1 = 2; c.x1 = c.x-5; c.y1 = c.y-5;
		c.paint(g);
		c.paint(g);
		c.paint(g);
		assertEquals(c.screenw/2, c.x);
		assertEquals(c.screenh/2, c.y);
		placeEnemy1();
	}

	@Test
	public void test7close() throws Exception
	{
		((main) MIDletBridge.getCurrentMIDlet()).destroyApp(true);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		// Waits up to about one second for the run loop to exit.
		for(int i = 0; i < 50 && loops() > 0; i++) Thread.sleep(20);
		assertEquals(0, loops());
	}
}
