package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.graphics.Image2;
import dormerix.system.Constants;

/**
 * A list of items, one under the other: item i is the button 1000 + i. Up and down move the focus;
 * confirming, or a tap, acts on an item as its button's release.
 */
public class Menu extends Screen {
    protected int focusIndex = 0;
    protected int scrollIndex = 0;
    protected int scrollTop = 0;
    protected int rowCount = 0;
    /** The item that back runs. */
    protected int backItem = 0;
    protected boolean showHints = false;
    protected boolean dismissed = false;
    /** Where the first item starts. */
    private int top = 3 * GameManager.mainFont.getHeight();

    public void addOption(String label) {
        addItem(label, Constants.frameImage, 0);
    }

    /** An item set apart from the one above it. */
    public void addSecondOption(String label) {
        addItem(label, Constants.frameImage, Constants.frameImage.getHeight() / 3);
    }

    /** An item drawn highlighted. */
    public void addThirdOption(String label) {
        addItem(label, Constants.selectorImage, 0);
    }

    private void addItem(String label, Image2 image, int gap) {
        int itemY = top + gap;
        if (rowCount > 0) {
            Button last = getButton(999 + rowCount);
            itemY = last.y + last.normal.getHeight() + 2 + gap;
        }
        Button item = new Button((GameManager.screenWidth - image.getWidth()) / 2, itemY, image, Constants.selectorFocusImage, Constants.selectorFocusImage, 1000 + rowCount);
        item.setLabel(label);
        item.setFocused(rowCount == focusIndex);
        addButton(item);
        rowCount++;
    }

    public void clearItems() {
        for (; rowCount > 0; rowCount--) {
            buttons.removeElement(getButton(999 + rowCount));
        }
    }

    /** Centres the items between the header and the soft keys. */
    public void setupLayout() {
        if (rowCount == 0) {
            return;
        }
        Button last = getButton(999 + rowCount);
        int shift = (GameManager.screenHeight - top - (last.y + last.normal.getHeight())) / 2;
        if (shift > 0) {
            top += shift;
            for (int i = 0; i < rowCount; i++) {
                getButton(1000 + i).y += shift;
            }
        }
    }

    private boolean focus(int index) {
        focusIndex = (index + rowCount) % rowCount;
        for (int i = 0; i < rowCount; i++) {
            getButton(1000 + i).setFocused(i == focusIndex);
        }
        return true;
    }

    public boolean moveUp() {
        return focus(focusIndex - 1);
    }

    public boolean moveDown() {
        return focus(focusIndex + 1);
    }

    public boolean onSoftButton(int id, boolean pressed) {
        if (pressed && id >= 1000 && id < 1000 + rowCount) {
            focus(id - 1000);
        }
        return super.onSoftButton(id, pressed);
    }

    public boolean onConfirm() {
        return onSoftButton(1000 + focusIndex, false);
    }
}
