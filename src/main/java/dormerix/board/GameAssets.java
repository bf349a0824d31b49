package dormerix.board;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.view.Viewport;

import javax.microedition.lcdui.Graphics;

// tile images + board drawing helpers
public final class GameAssets {
	public static Image2 boardImage = null;
	private static Image2 rectangle; // little board rectangle
	private static Image2 rectangleBig; // big rack rectangle
	public static Image2 boxImage;
	public static Image2[] tileLetters;
	private static Image2 background = null;

	private static int push = 0; // vertical offset for tiles, used on 128 pixel wide screens

	public static void loadImages(){
		background = ImageLoader.load("/menu_background.png");
		boardImage = ImageLoader.load("/gameplay/board.png");
		rectangle = ImageLoader.load("/gameplay/rectangle.png");
		rectangleBig = ImageLoader.load("/gameplay/rectangle_big.png");
		boxImage = ImageLoader.load("/info_box.png");

		// Indexed by tile score, so drawPlayerTiles needs every score to lie in 0 to 10.
		tileLetters = new Image2[11];

		for(int i = 0; i <= 10; i++){
			tileLetters[i] = ImageLoader.load("/gameplay/" + "p" + i + ".png");
		}

		push = 0;
		// Set only when images are loaded, so a later change of screen width keeps the old shift.
		if(GameManager.screenWidth == 128) push = 10;
	}

	public static void drawBoard() {
		// draw the background image, then the board (using viewport scale)
		Draw.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);

		float tempscale = 1 * Viewport.scale;
		Draw.drawImage(boardImage, (int) (Viewport.offsetX + tempscale * 0), (int) (Viewport.offsetY + tempscale * Board.originY), Graphics.TOP | Graphics.LEFT);
	}

	public static void drawTileOnBoard(Tile t, int x, int y) {
		// convert to screen coordinates (using viewport scale)
		int tx, ty;
		float tempscale = 1 * Viewport.scale;
		// Centre of cell (x, y) in base units. With a cellWidth of 30, column 2 gives 60 + 15 =
		// 75, which at scale 0.5 and offsetX 0 is screen x 37.
		float cx = 0 + x * Board.cellWidth + Board.cellWidth / 2.0F;
		float cy = Board.originY
				+ y * Board.cellHeight + Board.cellHeight / 2.0F;
		tx = (int) (Viewport.offsetX + tempscale * cx);
		// push is subtracted after scaling, so the lift is measured in screen pixels.
		ty = (int) (Viewport.offsetY + tempscale * cy) - push;

		Draw.drawImage(rectangle, tx, ty, Graphics.VCENTER | Graphics.HCENTER);

		// displayLetter is used here so a blank shows the letter chosen for it, while
		// drawTileLabel below shows the tile's own letter.
		String tempString = GameManager.mainFont.mapText("" + t.displayLetter);

		if( t.displayLetter == '\u0014' ) tempString= GameManager.mainFont.mapText( "CH" );
		else if( t.displayLetter == '\u0015' ) tempString= GameManager.mainFont.mapText( "LL" );
		else if( t.displayLetter == '\u0016' ) tempString= GameManager.mainFont.mapText( "RR" );

		GameManager.getFont(2).drawString( tempString, tx, ty, Graphics.VCENTER | Graphics.HCENTER);

	}

	public static void drawTileLabel(Tile t, int x, int y) {
		Draw.drawImage(rectangle, x, y, Graphics.VCENTER | Graphics.HCENTER);

		String tempString = GameManager.mainFont.mapText("" + t.letter);

		if( t.letter == '\u0014' ) tempString= GameManager.mainFont.mapText( "CH" );
		else if( t.letter == '\u0015' ) tempString= GameManager.mainFont.mapText( "LL" );
		else if( t.letter == '\u0016' ) tempString= GameManager.mainFont.mapText( "RR" );

		GameManager.getFont(2).drawString( tempString, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}

	public static void drawPlayerTiles(Rack z) {
		for (int j = 0; j < z.tiles.size(); j++) {
			// Skipped tiles keep their index, so each remaining tile still sits in the slot that
			// matches its position in the vector.
			if (!z.getTile(j).isInRack()) {
				continue; // only tiles held in rack slots are drawn here
			}

			float x = Rack.getSlotX(j);
			float y = Rack.getSlotY(j);
			Tile a = z.getTile(j);

			float tempscale = 1 * Viewport.scale;
			x = (int) (Viewport.offsetX + tempscale * x);
			y = (int) (Viewport.offsetY + tempscale * y) - push;

			Draw.drawImage(rectangleBig, (int) x, (int) y,
					Graphics.VCENTER | Graphics.HCENTER);
			// Bottom-right corner of the centred rack rectangle; the score image is anchored there
			// by its own bottom-right corner.
			int ix = (int) x + rectangleBig.getWidth()/ 2;
			int iy = (int) y + rectangleBig.getHeight()/ 2;
			Draw.drawImage(tileLetters[a.score], ix, iy,
					Graphics.BOTTOM | Graphics.RIGHT);

			String tempString = GameManager.mainFont.mapText("" + a.letter);
			if(a.letter == '\u0014' ) tempString = GameManager.mainFont.mapText("CH");
			else if(a.letter == '\u0015' ) tempString = GameManager.mainFont.mapText("LL");
			else if(a.letter == '\u0016' ) tempString = GameManager.mainFont.mapText("RR");

			GameManager.getFont(0).drawString( tempString, (int) x, (int) y,
					Graphics.VCENTER | Graphics.HCENTER);
		}// end for j

	}
}
