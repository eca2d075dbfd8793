/*
 * Holds the game's statistics in a static nine-slot array that is loaded from an external text
 * file and from libGDX Preferences, and decides when Appodeal ads are shown. load reads the file
 * first, then raises each slot to its stored preference value if that is at least as large. Each
 * setter writes its slot and its preference key and flushes at once, so a stored value survives
 * even without a later save. showAd reads the adBlocked, adToggle and pendingAd flags shared by
 * the class.
 */
package ua.selvotor.androidgames.plumber;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GameProgress
{
	
 static boolean adLoaded = false;
 static int adBlocked = 0;
 static int pendingAd = 0;

  public static boolean musicOn = true;
  /**
   * Slot owners: 0 setScore, 1 setLanguage, 2 setClick, 3 setStar, 4 setLevel, 5 incrementAttempt,
   * 6 setLuck, 7 setHeart, 8 incrementBallCount; slot 0 starts at 1.
   */
  public static final int[] stats = { 1, 0, 0, 0, 0, 0, 0, 0, 0 };
  static boolean adToggle = true;
  static Preferences prefs = Gdx.app.getPreferences("PrefLevel94");
 
  
 public static void load()
  {
    BufferedReader reader = null;
    try
    {
      // Expected layout is a boolean line followed by nine integer lines; a short file makes
      // parseInt throw on the null line, so slots read before that keep their file values.
      reader = new BufferedReader(new InputStreamReader(Gdx.files.external(".qw").read()));
      musicOn = Boolean.parseBoolean(reader.readLine());
      for (int i = 0; i < 9; i++)
      {
        stats[i] = Integer.parseInt(reader.readLine());
      }
    }
    catch (Throwable e)
    {
      // a missing or broken file leaves the defaults in place
    } finally {
      try
      {
        if (reader != null) reader.close();
      }
      catch (IOException e)
      { }
    }

    int score = prefs.getInteger("addScore");
    // Each slot takes the larger of file and preference, e.g. file 3 and stored 5 gives 5, while
    // file 7 and stored 5 keeps 7.
    if (stats[0] <= score)
    	stats[0] = score;    
    int language = prefs.getInteger("addLeter");
    if (stats[1] <= language)
    	stats[1] = language;
    int clicks = prefs.getInteger("addClick");
    if (stats[2] <= clicks)
    	stats[2] = clicks;
    int star = prefs.getInteger("addStar");
    if (stats[3] <= star)
    	stats[3] = star;
    int level = prefs.getInteger("addLevel");
	if (stats[4] <= level)
		stats[4] = level;
    int attempts = prefs.getInteger("addPopitka");
	if (stats[5] <= attempts)
		stats[5] = attempts;
    int luck = prefs.getInteger("addLaki");
	if (stats[6] <= luck)
		stats[6] = luck;
    int heart = prefs.getInteger("addSerdse");
	if (stats[7] <= heart)
		stats[7] = heart; 	
    int balls = prefs.getInteger("addBal");
	if (stats[8] <= balls)
		stats[8] = balls; 		
    
  }

  public static void setScore(int score)
  {
    stats[0] = score;   
    prefs.putInteger("addScore",score);
    prefs.flush();
  }
    
  public static void reset()
  {
	    // Slots 2 and 4 are cleared only in preferences and keep their in-memory values until the
	    // next load; slot 7 is not touched.
	    stats[5] = 0;
	    setScore(1);
	    setLanguage(0);
	    setStar(0);
	    setLuck(0);
	    prefs.putInteger("addPopitka",0);		
	    prefs.putInteger("addLevel",0);
	    prefs.putInteger("addClick",0);
	    prefs.putInteger("addBal", 0);
	    stats[8] = 0;
	    prefs.flush();
  }
  
  public static void setLanguage(int language)//сохран
  {
	    prefs.putInteger("addLeter",language);
	    prefs.flush();
        stats[1] = language;       
  }
  public static void incrementBallCount()
  {
    stats[8] += 1;
    // The stored count is incremented from its own previous value, not copied from stats[8], so
    // the two can differ after load merged a larger file value.
    prefs.putInteger("addBal", prefs.getInteger("addBal") + 1);
    prefs.flush();
  }
  public static void setClick(int clicks)
  {
	    prefs.putInteger("addClick",clicks);
	    prefs.flush();
        stats[2] = clicks;       
 }
  public static void checkAdLoaded()
  {
	  
	  adLoaded = GdxAppodeal.isLoaded(1);
	  System.out.println("load= "+ adLoaded);
  }
  public static void setStar(int star)
  {
	    prefs.putInteger("addStar",star);
	    prefs.flush();
        stats[3] = star;
  }
 
  public static void setLevel(int level)//сохран
  {
	  // Only raises the level: with stats[4] at 3, setLevel(2) changes nothing and writes nothing.
	  if (stats[4] < level)
	  {
		stats[4] = level;		
		prefs.putInteger("addLevel",level);
		prefs.flush();
	  } 
  }
  
  public static void incrementAttempt(int level)//сохран
  {
	  // Counts an attempt only when the given level equals the highest level reached.
	  if (stats[4] == level)
	  {
			stats[5] += 1;
			prefs.putInteger("addPopitka", prefs.getInteger("addPopitka") + 1);
			prefs.flush();
	  }
  }
  public static void setLuck(int luck)
  {
    stats[6] = luck;
    prefs.putInteger("addLaki",luck);
    prefs.flush();   
  }

  public static void setHeart(int heart)
  {
    stats[7] = heart;
    prefs.putInteger("addSerdse",heart);
    prefs.flush();
  }
  //показ обладнен
   
	  public static void showAd(int level)
	    {
		  
		  // For levels 2, 3, 5, 7 and 9 nothing is shown and adToggle is left as is; every other
		  // level alternates, so the first qualifying call shows an ad and clears the toggle, the
		  // next only sets it back, and every second qualifying call shows one.
		  if (adBlocked == 0 ){
	        switch (level)
	        {
	          case 1:
	            if(adToggle){ GdxAppodeal.show(1);adToggle = false;}
	            else{ adToggle = true; }
	            break;
	          case 8:
	            if(adToggle){ GdxAppodeal.show(1);adToggle = false;}
	            else{ adToggle = true; }
	            
	            break;
	          case 6:
	            if(adToggle){ GdxAppodeal.show(1);adToggle = false;}
	            else{ adToggle = true; }
	            break;
	          case 4:
		            if(adToggle){ GdxAppodeal.show(1);adToggle = false;}
		            else{ adToggle = true; }
	            break;
	          case 2:
	            break;
	          case 3:
	            break;
	          case 5:
	            break;
	          case 7:
	            break;
	          case 9:
	            break;
	          	default:
	        	  if(adToggle){ GdxAppodeal.show(1);adToggle = false;}
		            else{ adToggle = true; }
	        }
		  }
		  // Runs whether or not adBlocked is set; the flag is cleared before show so the video is
		  // requested once per pending request.
		  if (pendingAd == 1)
		  {
			pendingAd = 0;
			GdxAppodeal.show(8);//Видео реклама
		  }
	}
}
