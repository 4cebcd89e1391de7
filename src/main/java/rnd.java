/*
 * A shared random source: intsc gives 0 to i-1, and intscpart gives 0 to 4.
 */
import java.util.Random;

public class rnd
{
	static Random rndsc = new Random();

	public static int intsc(int i)
	{
		return rndsc.nextInt(i);
	}

	public static int intscpart()
	{
		return rndsc.nextInt(5);
	}
}
