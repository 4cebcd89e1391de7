/*
 * Runs a one-screen game on a Canvas: a red 17-pixel player square moves with the number keys, and
 * three green 20-pixel bots chase it. A background thread calls repaint about every 20 ms, so each
 * paint is one tick. It draws the frame, spawns missing bots, moves and tests them, then applies
 * the held key. A bot touching the player sets isDie, and the next paint resets the round through
 * first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class canv extends Canvas implements Runnable
{
	/**
	 * key holds the last pressed code until release, so a held key acts once per frame; nap is the
	 * facing (1 down, 2 right, 3 up, 4 left).
	 */
	public int screenw, screenh, i, speed, nap, key;
	public static int screenl, n;
	public int x, y;
	public int x1, y1;
	public int x2, y2;
	public int x3, y3;
	/**
	 * Per-bot state: 0 means gone and free to respawn, 2 means on screen and chasing.
	 */
	public int s1, s2, s3;

	public boolean firstRun = true;
	public boolean fire = false;
	public boolean isDie = false;
	public boolean running = true;

	public void paint(Graphics g)
	{
		if(firstRun) first();
		// The reset is deferred: this frame still draws and runs, and the next paint sees firstRun
		// and calls first.
		if(isDie)
		{
			firstRun = true;
		}
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenw, screenh);
		g.setColor(200, 0, 0);
		g.fillRect(x, y, 17, 17);
		g.setColor(0, 220, 0);
		g.fillRect(x1, y1, 20, 20);
		g.fillRect(x2, y2, 20, 20);
		g.fillRect(x3, y3, 20, 20);
		// The barrel line runs from about the square's middle (x+9, y+9) to its edge on the facing
		// side.
		if(nap == 3)
		{
			g.drawLine(x+9, y, x+9, y+9);
		}
		if(nap == 2)
		{
			g.drawLine(x+9, y+9, x+17, y+9);
		}
		if(nap == 1)
		{
			g.drawLine(x+9, y+9, x+9, y+17);
		}
		if(nap == 4)
		{
			g.drawLine(x, y+9, x+9, y+9);
		}

		botint();
		botai();
		keyAction();
	}

	public void keyAction()
	{
		switch(key)
		{
			// The player moves one pixel per frame whatever the speed; speed only drives the bots.
			case Canvas.KEY_NUM4:
				x--;
				nap = 4;
				break;
			case Canvas.KEY_NUM6:
				x++;
				nap = 2;
				break;
			case Canvas.KEY_NUM2:
				y--;
				nap = 3;
				break;
			case Canvas.KEY_NUM8:
				y++;
				nap = 1;
				break;
			// Clearing key makes one press step speed once (1, 2, 3, then back to 1) instead of
			// cycling every frame while held.
			case Canvas.KEY_STAR:
				speed++;
				if(speed > 3) speed = 1;
				key = 0;
				break;
		}
	}

	public void start()
	{
		new Thread(this).start();
	}

	public void run()
	{
		// Sleep interruptions are ignored; the loop ends only when running is set false.
		while(running)
		{
			repaint();
			try
			{
				Thread.sleep(20);
			}
			catch(Exception e)
			{
			}
		}
	}

	public void first()
	{
		isDie = false;
		firstRun = false;
		x = screenw/2;
		y = screenh/2;
		// Clearing all three states lets every bot respawn together, though a roll of 0 in botint
		// leaves them inactive until a later frame.
		s1 = 0;
		s2 = 0;
		s3 = 0;
		botint();
	}

	protected void keyPressed(int KeyCode) 
	{
		if(KeyCode == Canvas.KEY_NUM5) fire = true;
		key = KeyCode;
	}
 
	protected void keyReleased(int KeyCode) 
	{
		key = 0;
		fire = false;
	}

	public void botint()
	{
		// n is 0 to 4: 1 top edge, 2 right, 3 bottom, 4 left, and 0 matches no case. Only bots in
		// state 0 are placed just off that edge at a random spot along it, so calling this every
		// frame is harmless.
		n = rnd.intscpart();
		switch(n)
		{
			case 1:
				if(s1 == 0)
				{
					x1 = rnd.intsc(screenw);
					y1 = -25;
					s1 = 2;
				}
				if(s2 == 0)
				{
					x2 = rnd.intsc(screenw);
					y2 = -25;
					s2 = 2;
				}
				if(s3 == 0)
				{
					x3 = rnd.intsc(screenw);
					y3 = -25;
					s3 = 2;
				}
				break;
			case 2:
				if(s1 == 0)
				{
					x1 = screenw+20;
					y1 = rnd.intsc(screenh);
					s1 = 2;
				}
				if(s2 == 0)
				{
					x2 = screenw+20;
					y2 = rnd.intsc(screenh);
					s2 = 2;
				}
				if(s3 == 0)
				{
					x3 = screenw+20;
					y3 = rnd.intsc(screenh);
					s3 = 2;
				}
				break;
			case 3:
				if(s1 == 0)
				{
					x1 = rnd.intsc(screenw);
					y1 = screenh+25;
					s1 = 2;
				}
				if(s2 == 0)
				{
					x2 = rnd.intsc(screenw);
					y2 = screenh+25;
					s2 = 2;
				}
				if(s3 == 0)
				{
					x3 = rnd.intsc(screenw);
					y3 = screenh+25;
					s3 = 2;
				}
				break;
			case 4:
				if(s1 == 0)
				{
					x1 = -25;
					y1 = rnd.intsc(screenh);
					s1 = 2;
				}
				if(s2 == 0)
				{
					x2 = -25;
					y2 = rnd.intsc(screenh);
					s2 = 2;
				}
				if(s3 == 0)
				{
					x3 = -25;
					y3 = rnd.intsc(screenh);
					s3 = 2;
				}
				break;
		}
	}

	public void botai()
	{
		//1
		if(s1 == 2 && x1 < x) x1+=speed;
		if(s1 == 2 && x1 > x) x1-=speed;
		if(s1 == 2 && y1 < y) y1+=speed;
		if(s1 == 2 && y1 > y) y1-=speed;
		// Active bots first step speed pixels toward the player on each axis. This block covers a
		// bot whose span x1..x1+20 contains the player's left edge: with x=100 and x1=90 it holds,
		// and any y overlap kills. Firing down or up clears a bot covering column x+8 on that
		// side. Otherwise the bot moves back by speed, cancelling its horizontal advance.
		if(x1 < x && x1+20 > x) 
		{
			if(y1 < y && y1+20 > y) isDie = true; //bottom and top
			if(y1 > y && y1 < y+17) isDie = true; //top and bottom
			if(fire && x1+20 > x+8 && nap == 1 && y < y1) s1 = 0;
			if(fire && x1+20 > x+8 && nap == 3 && y > y1) s1 = 0;
			if(s1 == 2) x1-=speed;
		}
		if(x1 > x && x1 < x+17) 
		{
			if(y1 < y && y1+20 > y) isDie = true; //bottom to top
			if(y1 > y && y1 < y+17) isDie = true; //top to bottom
			if(fire && x1 < x+8 && nap == 1 && y < y1) s1 = 0;
			if(fire && x1 < x+8 && nap == 3 && y > y1) s1 = 0;
			if(s1 == 2) x1+=speed;
		}
		// The y blocks mirror the x blocks for the top and bottom edges; firing right or left
		// clears a bot covering row y+8.
		if(y1 < y && y1+20 > y)
		{
			if(x1 < x && x1+20 > x) isDie = true; //left and right
			if(x1 > x && x1 < x+17) isDie = true; //right and left
			if(fire && y1+20 > y+8 && nap == 2 && x < x1) s1 = 0;
			if(fire && y1+20 > y+8 && nap == 4 && x > x1) s1 = 0;
			if(s1 == 2) y1-=speed;
		}
		if(y1 > y && y1 < y+17)
		{
			if(x1 < x && x1+20 > x) isDie = true;	
			if(x1 > x && x1 < x+17) isDie = true;
			if(fire && y1 < y+8 && nap == 2 && x < x1) s1 = 0;
			if(fire && y1 < y+8 && nap == 4 && x > x1) s1 = 0;
			if(s1 == 2) y1+=speed;
		}
		//2
		if(s2 == 2 && x2 < x) x2+=speed;
		if(s2 == 2 && x2 > x) x2-=speed;
		if(s2 == 2 && y2 < y) y2+=speed;
		if(s2 == 2 && y2 > y) y2-=speed;
		// Bot 2 follows bot 1's rules on its own fields; isDie stays set until first clears it.
		if(x2 < x && x2+20 > x) 
		{
			if(y2 < y && y2+20 > y) isDie = true;
			if(y2 > y && y2 < y+17) isDie = true;
			if(fire && x2+20 > x+8 && nap == 1 && y < y2) s2 = 0;
			if(fire && x2+20 > x+8 && nap == 3 && y > y2) s2 = 0;
			if(s2 == 2) x2-=speed;
		}
		if(x2 > x && x2 < x+17) 
		{
			if(y2 < y && y2+20 > y) isDie = true;
			if(y2 > y && y2 < y+17) isDie = true;
			if(fire && x2 < x+8 && nap == 1 && y < y2) s2 = 0;
			if(fire && x2 < x+8 && nap == 3 && y > y2) s2 = 0;
			if(s2 == 2) x2+=speed;
		}
		if(y2 < y && y2+20 > y)
		{
			if(x2 < x && x2+20 > x) isDie = true;
			if(x2 > x && x2 < x+17) isDie = true;
			if(fire && y2+20 > y+8 && nap == 2 && x < x2) s2 = 0;
			if(fire && y2+20 > y+8 && nap == 4 && x > x2) s2 = 0;
			if(s2 == 2) y2-=speed;
		}
		if(y2 > y && y2 < y+17)
		{
			if(x2 < x && x2+20 > x) isDie = true;	
			if(x2 > x && x2 < x+17) isDie = true;
			if(fire && y2 < y+8 && nap == 2 && x < x2) s2 = 0;
			if(fire && y2 < y+8 && nap == 4 && x > x2) s2 = 0;
			if(s2 == 2) y2+=speed;
		}
		//3
		if(s3 == 2 && x3 < x) x3+=speed;
		if(s3 == 2 && x3 > x) x3-=speed;
		if(s3 == 2 && y3 < y) y3+=speed;
		if(s3 == 2 && y3 > y) y3-=speed;
		// Bot 3 repeats the checks, and since all three are tested each frame, one shot can clear
		// several.
		if(x3 < x && x3+20 > x) 
		{
			if(y3 < y && y3+20 > y) isDie = true;
			if(y3 > y && y3 < y+17) isDie = true;
			if(fire && x3+20 > x+8 && nap == 1 && y < y3) s3 = 0;
			if(fire && x3+20 > x+8 && nap == 3 && y > y3) s3 = 0;
			if(s3 == 2) x3-=speed;
		}
		if(x3 > x && x3 < x+17) 
		{
			if(y3 < y && y3+20 > y) isDie = true;
			if(y3 > y && y3 < y+17) isDie = true;
			if(fire && x3 < x+8 && nap == 1 && y < y3) s3 = 0;
			if(fire && x3 < x+8 && nap == 3 && y > y3) s3 = 0;
			if(s3 == 2) x3+=speed;
		}
		if(y3 < y && y3+20 > y)
		{
			if(x3 < x && x3+20 > x) isDie = true;
			if(x3 > x && x3 < x+17) isDie = true;
			if(fire && y3+20 > y+8 && nap == 2 && x < x3) s3 = 0;
			if(fire && y3+20 > y+8 && nap == 4 && x > x3) s3 = 0;
			if(s3 == 2) y3-=speed;
		}
		if(y3 > y && y3 < y+17)
		{
			if(x3 < x && x3+20 > x) isDie = true;	
			if(x3 > x && x3 < x+17) isDie = true;
			if(fire && y3 < y+8 && nap == 2 && x < x3) s3 = 0;
			if(fire && y3 < y+8 && nap == 4 && x > x3) s3 = 0;
			if(s3 == 2) y3+=speed;
		}
	}

	public canv()
	{
		// The size is read once, when the canvas is built; screenl keeps the larger of width and
		// height.
		screenw = getWidth();
		screenh = getHeight();
		if(screenh < screenw) screenl = screenw;
		if(screenh >= screenw) screenl = screenh;
		speed = 1;
		nap = 1;
		i = 1;
	}
}
