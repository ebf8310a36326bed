package g9g.talking.panda.cat;

public class AD {
	/**
	 * Empty until notify() sets it. A banner needs more than four characters.
	 */
	public static String id = "";
	public static String inId = "";
	public static boolean spShown = false;
	public static int adType = 0;
	public static boolean isShowAd = true;

	//interstital, 0 - admob,
	//1- with applovin is 1st choice, 2 - chartboost is 1st choie.
	public static int inType = 0;

	public static int moreType = 0;

	//video,  0 - vungle is 1st choice, 1 - applovin 1st choice, 2- chartboost 1st choice.
	public static int videoType = 0;
}
