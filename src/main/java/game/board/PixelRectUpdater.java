/*
 * Runnable that copies the given PixelView's global visible rectangle into that view's visibleRect
 * field.
 */
package game.board;

public class PixelRectUpdater implements Runnable {

    public final PixelView item;

    public PixelRectUpdater(PixelView item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.getGlobalVisibleRect(item.visibleRect);
    }
}
