/*
 * Keeps a cursor position that stands in for a finger on the shared Input state. recenter moves it
 * to the screen centre and clears the key and touch flags; onTouch offers it to the HUD and
 * otherwise alternates press and release on the current player's rack; draw renders the sprite
 * there. These do nothing while active is false.
 */
package dormerix.tiles;

import dormerix.core.Screen;
import dormerix.core.TouchEvent;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.hud.Hud;

public final class CursorController
{
	
	   private Sprite    cursorImage = null;
	   
	   boolean active = false;
	   
	   float cursorX, cursorY;
	   
	   private TouchEvent touchEvent = new TouchEvent(0, 0, 0);
	   public CursorController()
	   {
		   active = false;
		   cursorImage = SpriteLoader.load("/cursor.png");
		   recenter();
	   }
	   public final void recenter()
	   {
		   if (active)
		   {
			   cursorX = Screen.width/2;
			   cursorY = Screen.height/2;
			   Input.keyUp = false;
			   Input.keyDown = false;
			   Input.keyLeft = false;
			   Input.keyRight = false;
			   Input.touchDown = false;
			   Input.touchX = (int)cursorX;
			   Input.touchY = (int)cursorY;
			   // A plate lifted from the rack (slot -1) goes back to its slot, so recentering
			   // never leaves a plate held.
			   if (Game.currentPlayer >= 0 && Game.racks[Game.currentPlayer] != null) Game.racks[Game.currentPlayer].releaseSelection();
		   }
	   }
	   public final void onTouch(int type)
	   {
		   if (!active) return;
		   boolean touchHandled = false;
	         // Let the HUD handle the touch first
	           if (!Input.touchDown)
	           {
	        	   	touchEvent.x = (int)cursorX;
	        	   	touchEvent.y = (int)cursorY;
	        	   	touchEvent.type = type;
	        	   	System.out.println("Hud touch (" + type + ")...");
	        		touchHandled = Hud.getInstance().handleTouch(touchEvent);
	           }

	         // Process the event in the active mode
	         if (!touchHandled && type == 0)
	         {
	        	// Type 0 is a toggle: with touchDown false it is the press; with touchDown true it
	        	// is the release at the current cursor position.
	        	if (!Input.touchDown)
	        	{
	        		Input.touchDown = true;
	    			Input.touchX = (int)cursorX;
	    			Input.touchY = (int)cursorY;
	    			Game.racks[Game.currentPlayer].onTouchPress(Input.touchX, Input.touchY);
	        	}
	        	else
	        	{
	        		Game.racks[Game.currentPlayer].onTouchRelease((int)cursorX, (int)cursorY);
	    			Input.touchDown = false;
	    			Input.touchX = -1;
	    			Input.touchY = -1;
	        	}
	         }
	   }
	   public final void draw()
	   {
		   if (!active) return;
		   Renderer.drawImage(cursorImage, (int)cursorX, (int)cursorY, 3);
	   }
}
