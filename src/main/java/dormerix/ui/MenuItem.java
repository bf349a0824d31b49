package dormerix.ui;

/**
 * A header line of a screen or dialog.
 */
public class MenuItem {
    final String text;

    public MenuItem(String text) {
        this.text = text;
    }
}
