/*
 * Records requests as static state. saveParam turns a message code into a boolean flag or, for the
 * game range, into openGame. sendGameMessage stores a mode and its timing values, and setCanTalk
 * and setCanNotTalk switch canTalk. Nothing in this class clears the flags, so each one stays set
 * until other code resets it. openUrl starts a view intent through sContext, which must be
 * assigned first.
 */
package g9g.talking.panda.cat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class CJni {
	/**
	 * While this is null, openUrl only logs and starts nothing.
	 */
	static Context sContext = null;
	static boolean isVideoReady = false;
	/**
	 * Codes matched in saveParam, each turning on the flag of the same meaning.
	 */
	static final int ANDROID_MSG_GOOD = 0;
    static final int ANDROID_MSG_SHARE = 1;
    static final int ANDROID_MSG_SHOW_DIALOG = 2;
    static final int ANDROID_MSG_SHOW_AD = 3;
    static final int ANDROID_MSG_SHOW_RATE = 6;
    static final int ANDROID_MSG_SHOW_MORE = 7;
    static final int ANDROID_MSG_SHOW_VIDEO_AD = 8;
    static final int ANDROID_MSG_SHOW_CHARTBOOST_AD = 9;
    
    static final int ANDROID_MSG_OPEN_FREECELL 	= 10001;
    static final int ANDROID_MSG_OPEN_SOLITAIRE = 10002;
    static final int ANDROID_MSG_OPEN_PYRAMID 	= 10003;
    static final int ANDROID_MSG_OPEN_TRIPEAKS 	= 10004;
    static final int ANDROID_MSG_OPEN_SPIDER 	= 10005;
    
    /**
     * Codes 10006 through 10028 form one range in saveParam and are stored as-is in openGame.
     */
    static final int ANDROID_MSG_OPEN_BUBBLE = 10006;

    static final int ANDROID_MSG_OPEN_V3SOLITAIRE = 10007;
    static final int ANDROID_MSG_OPEN_MAHJONG = 10008;
    static final int ANDROID_MSG_OPEN_REVERSI = 10009;
    static final int ANDROID_MSG_OPEN_STARBOX = 10010;
    static final int ANDROID_MSG_OPEN_SUDOKU = 10011;
    static final int ANDROID_MSG_OPEN_V2FREECELL = 10012;
    static final int ANDROID_MSG_OPEN_V2MAHJONG = 10013;

    static final int ANDROID_MSG_OPEN_V3BUBBLE = 10014;
    static final int ANDROID_MSG_OPEN_V3PYRAMID = 10015;
    static final int ANDROID_MSG_OPEN_V3SPIDER = 10016;
    static final int ANDROID_MSG_OPEN_V2SOLITAIRE = 10017;
    static final int ANDROID_MSG_OPEN_V2SPIDER = 10018;
    static final int ANDROID_MSG_OPEN_V3TRIPEAKS = 10019;
    static final int ANDROID_MSG_OPEN_V2PYRAMID = 10020;
    static final int ANDROID_MSG_OPEN_ZBUBBLE = 10021;
    static final int ANDROID_MSG_OPEN_V3MAHJONG = 10022;
    static final int ANDROID_MSG_OPEN_V4MAHJONG = 10023;
	static final int ANDROID_MSG_OPEN_V4MAHJONG_P = 10024;
	static final int ANDROID_MSG_OPEN_UNBLOCK = 10025;

	static final int ANDROID_MSG_OPEN_V4SOLITAIRE_PRO = 10026;
	static final int ANDROID_MSG_OPEN_V4SPIDER = 10027;
	static final int ANDROID_MSG_OPEN_V4TRIPEAKS = 10028;
	/**
	 * Sets isShowOtherAd in saveParam.
	 */
	static final int ANDROID_MSG_SHOW_AD_NOADMOB = 11;

	public static boolean isShow = false;
	public static boolean isGood = false;
	public static boolean isShare = false;
	public static boolean isShowAD = false;
	public static boolean isShowRate = false;
	public static boolean isShowMore = false;
	public static boolean isShowVideo = false;
	public static boolean isShowChartboost = false;
	public static boolean openFreecell = false;
	public static boolean openSolitaire = false;
	public static boolean openPyramid = false;
	public static boolean openTripeaks = false;
	public static boolean openSpider = false;
	public static boolean openOurGame = false;
    /**
     * Holds the raw code of the last game-range message.
     */
    public static int openGame = 0;
	public static boolean isShowOtherAd = false;
	
	
	
    public static boolean bOpenShareDetail = false; 
	public static int gameMode = 0;
	public static int jumpHeight = 0;
	public static int bigTime = 0;
	public static int smallTime = 0;

	/**
	 * Checks the codes in the order written, and any unmatched code is ignored. Codes 10001 to
	 * 10005 and 100 each have their own flag, and 10006 to 10028 go to openGame. Example:
	 * saveParam(10013) leaves openGame at 10013, and a later saveParam(10021) overwrites it with
	 * 10021. Repeating a flag code has no further effect.
	 */
	public static void saveParam(int param){
		if(param == ANDROID_MSG_GOOD)
			isGood = true;
		else if(param == ANDROID_MSG_SHARE)
			isShare = true;
		else if(param == ANDROID_MSG_SHOW_AD) 
			isShowAD = true;
		else if(param == ANDROID_MSG_SHOW_RATE) 
			isShowRate = true;
		else if(param == ANDROID_MSG_SHOW_MORE) 
			isShowMore = true;
		else if(param == ANDROID_MSG_SHOW_DIALOG) 
			isShow = true;
		else if(param == ANDROID_MSG_SHOW_VIDEO_AD) 
			isShowVideo = true;
		else if(param == ANDROID_MSG_SHOW_CHARTBOOST_AD) 
			isShowChartboost = true;
		else if(param == ANDROID_MSG_OPEN_FREECELL) 
			openFreecell = true;
		else if(param == ANDROID_MSG_OPEN_SOLITAIRE) 
			openSolitaire = true;
		else if(param == ANDROID_MSG_OPEN_PYRAMID) 
			openPyramid = true;
		else if(param == ANDROID_MSG_OPEN_TRIPEAKS) 
			openTripeaks = true;
		else if(param == ANDROID_MSG_OPEN_SPIDER) 
			openSpider = true;
		else if(param == ANDROID_MSG_SHOW_OUR_APP_GAME) 
			openOurGame = true;
		else if (param >= ANDROID_MSG_OPEN_BUBBLE && param <= ANDROID_MSG_OPEN_V4TRIPEAKS) {
			openGame = param;
		}
		else if(param == ANDROID_MSG_SHOW_AD_NOADMOB)
			CJni.isShowOtherAd = true;
        
        
	}
	/**
	 * Declared after saveParam uses it; as a static constant this is still valid.
	 */
	final static int 		ANDROID_MSG_SHOW_OUR_APP_GAME 	= 100;

    // in mode 2 the third value is the big time, otherwise it is the jump height
    public static void sendGameMessage(int msgType, int gameMode, int bigTimeOrJumpHeight, int smallTime) {
    	// Always sets bOpenShareDetail; msgType is not read. Example: sendGameMessage(x, 2, 30, 5)
    	// stores bigTime 30 and smallTime 5 and leaves jumpHeight unchanged. In any other mode
    	// only jumpHeight is written, and bigTime and smallTime keep their old values.
    	bOpenShareDetail = true;
    	CJni.gameMode = gameMode;
        if (gameMode==2) {
        	CJni.bigTime = bigTimeOrJumpHeight;
        	CJni.smallTime = smallTime;
        } else{
        	CJni.jumpHeight = bigTimeOrJumpHeight;
        } 
    }

	/**
	 * Logs the URL before the null check, so the URL is logged even when sContext is unset and
	 * nothing is launched.
	 */
	public static void openUrl(String url) {
		Log.e("openUrl", url);
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		if(sContext != null) {
			sContext.startActivity(it);
			Log.e("openUrl", url);
		}
	}

	public static boolean canTalk = false;
	/**
	 * The argument is ignored, and setCanNotTalk below likewise ignores its argument.
	 */
	public static void setCanTalk(int talk) {
		canTalk = true;
		Log.e("fff", "cannnnnnnnnnnnnnnnnnnnnnn");
	};
	public static void setCanNotTalk(int talk) {
		canTalk = false;
		Log.e("fff","notttttttttttttttttttttt");
	};
}
