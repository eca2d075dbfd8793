package ua.selvotor.androidgames.plumber;

import com.appodeal.gdx.GdxAppodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Persists a fixed nine-slot stats array in both an external file and Preferences; on load each
 * slot takes the larger of the two values.
 */
public class GameProgress
{
	
 static boolean adLoaded = false;
 static int adBlocked = 0;
 static int pendingAd = 0;

  public static boolean musicOn = true;
  /**
   * Slot 0 starts at 1 so a fresh install begins with a score of 1; reset() restores that value.
   */
  public static final int[] stats = { 1, 0, 0, 0, 0, 0, 0, 0, 0 };
  static boolean adToggle = true;
  /**
   * Created during class initialization, so Gdx.app must exist before this class is first touched.
   */
  static Preferences prefs = Gdx.app.getPreferences("PrefLevel94");
 
  
 public static void load()
  {
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(Gdx.files.external(".qw").read()));
      musicOn = Boolean.parseBoolean(reader.readLine());
      // The file holds the music flag on line one, then exactly nine integer lines; a short or
      // malformed file stops here, keeping the slots already read.
      for (int i = 0; i < 9; i++)
      {
        stats[i] = Integer.parseInt(reader.readLine());
      }
    }
    catch (Throwable localThrowable)
    {
      // a missing or broken file leaves the defaults in place
    } finally {
      try
      {
        if (reader != null) reader.close();
      }
      catch (IOException localIOException2)
      { }
    }

    // A missing key reads as 0, so an absent preference never lowers a value from the file; ties
    // also take the preference value.
    int bal = prefs.getInteger("addScore");
    if (stats[0] <= bal)
    	stats[0] = bal;    
    int let = prefs.getInteger("addLeter");
    if (stats[1] <= let)
    	stats[1] = let;
    int attemp = prefs.getInteger("addClick");
    if (stats[2] <= attemp)
    	stats[2] = attemp;
    int star = prefs.getInteger("addStar");
    if (stats[3] <= star)
    	stats[3] = star;
    int leson = prefs.getInteger("addLevel");
	if (stats[4] <= leson)
		stats[4] = leson;
    int popitka = prefs.getInteger("addPopitka");
	if (stats[5] <= popitka)
		stats[5] = popitka;
    int laki = prefs.getInteger("addLaki");
	if (stats[6] <= laki)
		stats[6] = laki;
    int heart = prefs.getInteger("addSerdse");
	if (stats[7] <= heart)
		stats[7] = heart; 	
    int bala = prefs.getInteger("addBal");
	if (stats[8] <= bala)
		stats[8] = bala; 		
    
  }

  public static void setScore(int bal)
  {
    stats[0] = bal;   
    prefs.putInteger("addScore",bal);
    prefs.flush();
  }
    
  public static void reset()
  {
	    // Slot 5 is cleared directly because no setter for it exists here; slots 4 and 7 in memory
	    // stay as they were.
	    stats[5] = 0;
	    setScore(1);
	    setLetter(0);
	    setStar(0);
	    setLuck(0);
	    prefs.putInteger("addPopitka",0);		
	    prefs.putInteger("addLevel",0);
	    prefs.putInteger("addClick",0);
	    prefs.putInteger("addBal", 0);
	    stats[8] = 0;
	    prefs.flush();
  }
  
  public static void setLetter(int let)//сохран
  {
	    prefs.putInteger("addLeter",let);
	    prefs.flush();
        stats[1] = let;       
  }
  public static void incrementBalance()
  {
    stats[8] += 1;
    // Increments the stored value, not stats[8], so the two can drift if the file set the
    // in-memory value higher.
    prefs.putInteger("addBal", prefs.getInteger("addBal") + 1);
    prefs.flush();
  }
  public static void setClick(int attemp)
  {
	    prefs.putInteger("addClick",attemp);
	    prefs.flush();
        stats[2] = attemp;       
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
 
  public static void setLevel(int leson)//сохран
  {
	  // Only raises the level; an equal or lower value writes nothing.
	  if (stats[4] < leson)
	  {
		stats[4] = leson;		
		prefs.putInteger("addLevel",leson);
		prefs.flush();
	  } 
  }
  
  public static void incrementAttempt(int heart)//сохран
  {
	  // Counts an attempt only when the argument equals the current stored level.
	  if (stats[4] == heart)
	  {
			stats[5] += 1;
			prefs.putInteger("addPopitka", prefs.getInteger("addPopitka") + 1);
			prefs.flush();
	  }
  }
  public static void setLuck(int vip)
  {
    stats[6] = vip;
    prefs.putInteger("addLaki",vip);
    prefs.flush();   
  }

  public static void setHeart(int gift)
  {
    stats[7] = gift;
    prefs.putInteger("addSerdse",gift);
    prefs.flush();
  }
  //показ обладнен
   
	  public static void showAd(int l)
	    {
		  
		  // Most listed cases and unlisted values alternate adToggle, so an ad is shown on every
		  // second call; 2, 3, 5, 7 and 9 never show one or touch the toggle.
		  if (adBlocked == 0 ){
	        switch (l)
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
		  // Runs even when adBlocked is nonzero.
		  if (pendingAd == 1)
		  {
			pendingAd = 0;
			GdxAppodeal.show(8);//Видео реклама
		  }
	}
}
