/*
 * Runnable that copies the given BlockImageView's global visible rectangle into that view's
 * visibleRect field.
 */
package game.board;

public class ImageRectUpdater implements Runnable {

    public final BlockImageView iv;

    public ImageRectUpdater(BlockImageView iv) {
        this.iv = iv;
    }

    @Override
    public void run() {
        iv.getGlobalVisibleRect(iv.visibleRect);
    }
}
