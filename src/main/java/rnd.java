import java.util.Random;

public class rnd
{
	static Random rndsc = new Random();

	public static int intsc(int i)
	{
		int result = rndsc.nextInt(i);
		return result;
	}

	public static int intscpart()
	{
		int result = rndsc.nextInt(5);
		return result;
	}
}
