/*
 * Holds one candidate word placement: copied tile references, word length, start index, position,
 * direction, score and which tile is the blank. Rack's search calls set only when a trial score
 * beats the stored points, so this ends up holding the best move found.
 */
package dormerix.board;

final class Placement {
	
	public int blankIndex = -1;
	public char blankLetter = '-';
	public Tile[] tiles;
	public int length, startIndex, position;
	public boolean across;
	public int points;
	
	public Placement()
	{
		// Fifteen slots, and set writes slots 0 to length-1 into this fixed array.
		tiles = new Tile[15];
		length = 0;
		position = -1;
		startIndex = -1;
		across = false;
		points = 0;
	}
	
	public final void reset() {
		length = 0;
		position = -1;
		startIndex = -1;
		across = false;
		points = 0;
		for (int i=0; i<15; i++)
			tiles[i] = null;
	}
	
	public final void set(Tile[] tiles, int length, int startIndex, int position, int points, boolean across)
	{
		// Only blankIndex is cleared here; blankLetter keeps its old value when no blank is
		// copied. The blank is the tile whose letter is '-', and if several qualify, the last one
		// wins.
		blankIndex = -1;
		// copy only required number of tiles
		this.length = length;
		for (int i=0; i<this.length; i++) {
			this.tiles[i] = tiles[i];
			if (this.tiles[i].letter == '-') {
				blankLetter = this.tiles[i].displayLetter;
				blankIndex = i; 
				System.out.println("EmptyChar = " + blankLetter);
			}
		}
		this.startIndex = startIndex;
		this.position = position;
		this.points = points;
		this.across = across;
	}
}
