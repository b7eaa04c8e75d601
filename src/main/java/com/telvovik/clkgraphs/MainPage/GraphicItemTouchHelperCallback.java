package com.telvovik.clkgraphs.MainPage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.database.Graphic;

import java.util.List;

/**
 * Drag-to-reorder for the edit mode of the graphics list. A drag moves the row inside the list
 * given through setData, the same list AdapterGraphicsEditing shows and saveOrganizedGraphicsList
 * stores. Swiping is off.
 */
public class GraphicItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "clk_GraphicItemTouchHelperCallback";

    private List<Graphic> graphics;

    public GraphicItemTouchHelperCallback(MainActivity activity) {
    }

    public void setData(List<Graphic> graphics) {
        this.graphics = graphics;
    }

    /**
     * The helper stays attached after edit mode ends, so rows are draggable only while the editing
     * adapter is shown.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!(recyclerView.getAdapter() instanceof AdapterGraphicsEditing)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // remove and insert, the same change notifyItemMoved reports
        graphics.add(to, graphics.remove(from));
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * After a drop the rows are bound again, because the editing adapter's delete and rename
     * listeners keep the position they were bound with. Posted, since this can be called while the
     * list is laid out.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        recyclerView.post(() -> {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
