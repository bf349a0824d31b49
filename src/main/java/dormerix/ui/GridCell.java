package dormerix.ui;

import dormerix.graphics.Image2;

/**
 * A cell of a letter grid: a button labelled with its letter.
 */
public class GridCell extends Button {
    public GridCell(int x, int y, Image2 normal, Image2 focused, Image2 pressed, int id) {
        super(x, y, normal, focused, pressed, id);
    }
}
