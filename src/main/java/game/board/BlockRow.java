/*
 * LinearLayout row that carries a row index and its own list of PixelView cells. Nothing here
 * links that list to the layout's child views, so code that adds a cell has to update both.
 */
package game.board;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BlockRow extends LinearLayout {

    public int index;
    public ArrayList<PixelView> block;

    public BlockRow(Context context) {
        super(context);
        block = new ArrayList<>();
    }


    /**
     * Throws IndexOutOfBoundsException when i is negative or not less than getBlockCount().
     */
    public PixelView getBlock(int i) {
        return block.get(i);
    }

    public int getBlockCount() {
        return block.size();
    }

    public ArrayList<PixelView> getBlocks() {
        return block;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int row) {
        this.index = row;
    }
}
