/*
 * Draws the play screen through a fixed 10 by 15 unit orthographic camera centred at (5, 7.5).
 * render, called each frame, updates the camera and sets the batch projection, then draws the
 * background and the level's pipe tiles, each in its own begin and end pair on the shared
 * SpriteBatch, so the background always lies under the tiles.
 */
package ua.selvotor.androidgames.plumber;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameRenderer
{
  OrthographicCamera camera;
  SpriteBatch batch;
  Pipe tile;
  Level level;

  public GameRenderer(SpriteBatch batch,Level level)
  {
	this.level = level;
    this.camera = new OrthographicCamera(10.0F, 15.0F);
    this.camera.position.set(5.0F, 7.5F, 0.0F);
    this.batch = batch;
  }

  private void drawTiles()
  {
    // Scans the first 100 entries of level.pipes and skips null ones.
    for (int x = 0; x < 100; x++){
    	tile = level.pipes.get(x);
    	if (tile != null)
    	{
	      TextureRegion texture = null;
	
	      // Types 1 and 2 use tiles A and B, 3 to 6 use C and D, 7 uses G and I, 11 to 14 use E
	      // and F, and variant 1 picks the second texture; type 10 always uses the small dot.
	      if (tile.type == 1){
	    	  
	        texture = GameAssets.playTileA;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileB;
	        }
	      else if (tile.type == 2){
	    	  
	        texture = GameAssets.playTileA;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileB;
	        }
	      else if (tile.type == 3){
	    	  
	        texture = GameAssets.playTileC;	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileD;
	        }
	      else if (tile.type == 4){
	    	  
	        texture = GameAssets.playTileC;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileD;
	        }
	      else if (tile.type == 5){
	    	  
	        texture = GameAssets.playTileC;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileD;
	        }
	      else if (tile.type == 6){
	    	  
	        texture = GameAssets.playTileC;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileD;
	        }
	      else if (tile.type == 7){
	    	  
	        texture = GameAssets.playTileG;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileI;	
	        }
	     
		else if (tile.type == 10){
			
			texture = GameAssets.playDotSmall;			
			}
	      else if (tile.type == 11){
	    	  
	        texture = GameAssets.playTileE;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileF;	
	        }
	      else if (tile.type == 12){
	    	  
	        texture = GameAssets.playTileE;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileF;	
	        }
	      else if (tile.type == 13){
	    	  
	        texture = GameAssets.playTileE;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileF;	
	        }
	      else if (tile.type == 14){
	    	  
	        texture = GameAssets.playTileE;
	
	        if (tile.variant == 1)
	          texture = GameAssets.playTileF;	
	        }
	      // Each tile is one unit square drawn with origin (0.5, 0.5), so it rotates by tile.angle
	      // degrees about its centre; the y offset of 3 shifts the grid up, e.g. a tile at (2, 4)
	      // covers x 2 to 3 and y 7 to 8.
	      this.batch.draw(texture, tile.position.x, tile.position.y + 3.0F, 0.5F, 0.5F, 1.0F, 1.0F, 1.0F, 1.0F, tile.angle);
    	}
    }
  }

  public void render()
  {
    this.camera.update();
    this.batch.setProjectionMatrix(this.camera.combined);

    drawBackground();
    drawLevel();
  }

  public void drawBackground()
  {
    // The background fills the whole view, so it is drawn without blending, while drawLevel turns
    // blending back on for the tiles.
    this.batch.disableBlending();
    this.batch.begin();
    // Camera position minus half the viewport gives (0, 0), so the 10 by 15 region covers exactly
    // what the camera sees.
    this.batch.draw(GameAssets.playBackgroundRegion, this.camera.position.x - 5.0F, this.camera.position.y - 7.5F, 10.0F, 15.0F);
    this.batch.end();
  }

  public void drawLevel()
  {
    this.batch.enableBlending();
    this.batch.begin();
    drawTiles();
    this.batch.end();
  }
}
