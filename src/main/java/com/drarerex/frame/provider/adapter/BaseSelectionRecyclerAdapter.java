/*
 * Extends the recycler adapter with item selection through SelectionItemCallback. Each row's view
 * type says whether its item can be selected, and when a listener is set only those rows get a
 * click handler, which toggles the item through updateSelection and then calls the listener.
 * updateSelection writes the flag into the item, refreshes the row and, unless multi-selection is
 * on, clears the previously selected item. Subclasses turn on deselection or multi-selection by
 * overriding the two hooks at the end.
 */
package com.drarerex.frame.provider.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drarerex.frame.model.SelectionItemCallback;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

import static com.drarerex.frame.model.StaticFields.INVALID;
import static com.drarerex.frame.provider.utils.ListUtils.findItemPosition;

public abstract class BaseSelectionRecyclerAdapter<BaseItemType extends SelectionItemCallback,
        BaseViewHolderType extends BaseRecyclerViewHolder>
        extends BaseRecyclerAdapter<BaseItemType, BaseViewHolderType> {

    // View types: items that take part in selection and items that don't
    private static final int SELECTED = 1;
    private static final int NON_SELECTED = 2;

    /**
     * Position of the most recently selected item, or INVALID when none is tracked.
     */
    private int lastSelectedItemPosition = INVALID;
    /**
     * Kept apart from the base listener, which these constructors leave null, so the base click
     * wiring gets no listener.
     */
    private ItemClickListener<BaseItemType> itemClickListener;

    public BaseSelectionRecyclerAdapter(ArrayList<BaseItemType> itemList, ItemClickListener<BaseItemType> itemClickListener) {
        super(itemList);
        this.itemClickListener = itemClickListener;
    }

    public BaseSelectionRecyclerAdapter(){
        this(new ArrayList<>());
    }

    public BaseSelectionRecyclerAdapter(ArrayList<BaseItemType> itemList) {
        this(itemList, null);
    }

    public BaseSelectionRecyclerAdapter(ItemClickListener<BaseItemType> itemClickListener){
        this(new ArrayList<>(), itemClickListener);
    }

    /**
     * Marks the item selected and records its position without clearing the earlier item or
     * notifying; values other than INVALID outside the list are ignored.
     */
    public void setLastSelectedItemPosition(int lastSelectedItemPosition) {
        if (lastSelectedItemPosition == INVALID) {
            this.lastSelectedItemPosition = INVALID;
        } else if (lastSelectedItemPosition >= 0 && itemList.size() > lastSelectedItemPosition) {
            itemList.get(lastSelectedItemPosition).setSelected(true);
            this.lastSelectedItemPosition = lastSelectedItemPosition;
        }
    }

    @NonNull
    @Override
    public BaseViewHolderType onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseViewHolderType baseViewHolder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case SELECTED: {
                if (itemClickListener != null) {
                    // Setting this replaces any click listener already on the item view, including
                    // one the superclass call above may have attached.
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            int adapterPosition = baseViewHolder.getAdapterPosition();
                            // getAdapterPosition gives -1 while the holder is not bound to a
                            // position, which matches INVALID.
                            if (adapterPosition != INVALID) {
                                SelectionItemCallback item = itemList.get(adapterPosition);
                                boolean isEqual = lastSelectedItemPosition == adapterPosition;
                                // Clicking the already selected row does nothing unless
                                // deselection is enabled.
                                if (!isEqual || isDeselectActive()) {
                                    updateSelection(adapterPosition, !item.isSelected());
                                    ListUtils.makeOnItemClickForList(adapterPosition, itemClickListener, itemList);
                                }
                            }
                        }
                    });
                }
            }
            break;
            default: {
                // Rows that can't be selected lose any click listener on their item view.
                baseViewHolder.itemView.setOnClickListener(null);
            }
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).isSelectionActive() ? SELECTED : NON_SELECTED;
    }

    synchronized public void updateSelection(BaseItemType item, boolean selection) {
        int position = findItemPosition(itemList, item);
        updateSelection(position, selection);
    }

    /**
     * In single-selection mode, with item 2 selected, selecting 5 marks 5, unmarks 2 and sets the
     * last position to 5; deselecting 5 with deselection on sets it to INVALID, while deselecting
     * some other row leaves it unchanged.
     */
    synchronized public void updateSelection(int selectedPosition, boolean selection) {
        boolean isEqual = lastSelectedItemPosition == selectedPosition;
        boolean canUpdate = selectedPosition != INVALID && (!isEqual || isDeselectActive());
        if (canUpdate) {
            itemList.get(selectedPosition).setSelected(selection);
            notifyItemChanged(selectedPosition);

            // The size check covers a recorded position left past the end after the list shrank.
            if (!isMultiSelectionActive() && selection && lastSelectedItemPosition != INVALID && selectedPosition != lastSelectedItemPosition
                    && lastSelectedItemPosition < itemList.size()) {
                itemList.get(lastSelectedItemPosition).setSelected(false);
                notifyItemChanged(lastSelectedItemPosition);
            }
            if (!selection && lastSelectedItemPosition == selectedPosition) {
                lastSelectedItemPosition = INVALID;
            } else if (selection) {
                lastSelectedItemPosition = selectedPosition;
            }
        }
    }

    protected boolean isDeselectActive() {
        return false;
    }

    protected boolean isMultiSelectionActive() {
        return false;
    }
}
