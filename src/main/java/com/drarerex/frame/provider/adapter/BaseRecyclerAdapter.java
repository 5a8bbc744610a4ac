/*
 * Provides a RecyclerView adapter over an ArrayList of items, leaving only view-holder creation to
 * subclasses. Each new holder is handed with the listener and list to ListUtils, and every method
 * here that changes the list sends the matching notify call so rows stay in step with the data.
 * Lookups by item go through ListUtils.findItemPosition, and an INVALID result makes update and
 * remove return false without changes. The ItemTouchHelperAdapter methods let drag and swipe
 * reorder or remove items.
 */
package com.drarerex.frame.provider.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperAdapter;

import java.util.ArrayList;

import static com.drarerex.frame.model.StaticFields.EMPTY;
import static com.drarerex.frame.model.StaticFields.FIRST_ITEM;
import static com.drarerex.frame.model.StaticFields.INVALID;
import static com.drarerex.frame.model.StaticFields.ONE_LESS;
import static com.drarerex.frame.model.StaticFields.ONE_MORE;
import static com.drarerex.frame.provider.utils.ListUtils.isListNotEmpty;

abstract public class BaseRecyclerAdapter<BaseItemType, BaseViewHolderType extends BaseRecyclerViewHolder>
        extends RecyclerView.Adapter<BaseViewHolderType>
        implements ItemTouchHelperAdapter {

    protected final String TAG = getClass().getSimpleName();


    /**
     * Both methods default to doing nothing, so a listener implements only the form it needs.
     */
    public interface ItemClickListener<BaseItemT> {
        default void onItemClicked(BaseItemT item) {
        }

        default void onItemClicked(int position) {
        }
    }

    protected ArrayList<BaseItemType> itemList;
    private ItemClickListener<BaseItemType> itemClickListener;

    public BaseRecyclerAdapter(ArrayList<BaseItemType> itemList, ItemClickListener<BaseItemType> itemClickListener) {
        // A null list becomes an empty one, so the adapter starts with a non-null list.
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
        this.itemClickListener = itemClickListener;
    }

    public BaseRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseRecyclerAdapter(ArrayList<BaseItemType> itemList) {
        this(itemList, null);
    }

    public BaseRecyclerAdapter(ItemClickListener<BaseItemType> itemClickListener) {
        this(null, itemClickListener);
    }

    protected abstract BaseViewHolderType initViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolderType onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolderType baseViewHolder = initViewHolder(parent, viewType);
        // The item view, holder, listener and list go to ListUtils once, when the holder is
        // created, not on each bind.
        ListUtils.makeOnItemClickForList(baseViewHolder.itemView, baseViewHolder, itemClickListener, itemList);
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? EMPTY : itemList.size();
    }

    /**
     * Contents are replaced in place, so the list object from getItemList stays the same instance;
     * a null or empty newItemList leaves the adapter empty.
     */
    public void swapItems(ArrayList<BaseItemType> newItemList) {
        if (itemList == null)
            itemList = new ArrayList<>();
        else if (!itemList.isEmpty())
            itemList.clear();
        if (isListNotEmpty(newItemList))
            itemList.addAll(newItemList);
        notifyDataSetChanged();
    }

    public synchronized void setItemClickListener(ItemClickListener<BaseItemType> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<BaseItemType> newItemList) {
        if (itemList == null)
            itemList = new ArrayList<>();
        if (isListNotEmpty(newItemList)) {
            int startIndex = itemList.size();
            itemList.addAll(newItemList);
            // Only the appended range is announced: with 3 items and 2 new ones, rows 3 and 4 are
            // inserted.
            notifyItemRangeInserted(startIndex, newItemList.size());
        }
    }

    public boolean updateItem(BaseItemType item) {
        int position = ListUtils.findItemPosition(itemList, item);
        return updateItem(position, item);
    }

    private boolean updateItem(int position, BaseItemType item){
        if (position != INVALID) {
            itemList.set(position, item);
            notifyItemChanged(position);
            return true;
        }
        return false;
    }

    public boolean removeItem(BaseItemType item) {
        int position = ListUtils.findItemPosition(itemList, item);
        return removeItem(position);
    }

    protected boolean removeItem(int position) {
        // A position of INVALID or one at or past the end is ignored and reported as false.
        if (position != INVALID && getItemCount() > position) {
            itemList.remove(position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

    /**
     * Position must be from 0 to the current size, or ArrayList.add throws before any notify call.
     */
    public void insertItem(BaseItemType item, int position) {
        itemList.add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position);
    }

    /**
     * Refreshes the rows before, at and after selectedPosition: for position 2 in a list of 10,
     * the start is max(1, 0) = 1 and the count min(10, 3) = 3, so rows 1 to 3 change.
     */
    protected final void notifyItemRangeChanged(int selectedPosition) {
        notifyItemRangeChanged(Math.max(ONE_LESS + selectedPosition, FIRST_ITEM),
                Math.min(itemList.size(), selectedPosition + ONE_MORE));
    }

    @Override
    synchronized public void onItemMove(int fromPosition, int toPosition) {
        BaseItemType from = itemList.remove(fromPosition);
        // The item ends at toPosition, where notifyItemMoved puts its row. For example, moving
        // from 1 to 3 puts the item at index 3.
        itemList.add(toPosition, from);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDismiss(int position) {
        // Returns removeItem's result, true only when the item was found and removed.
        BaseItemType item = itemList.get(position);
        return removeItem(item);
    }

    protected final View inflateHolderView(ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot is false so the view takes layout params from the parent while RecyclerView
        // adds it itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the notify calls.
     */
    public ArrayList<BaseItemType> getItemList() {
        return itemList;
    }

    public BaseItemType getItemAtPosition(int position) {
        return itemList.get(position);
    }

    /**
     * Empty hook for subclasses to release what they hold.
     */
    public void unbindAdapter() {
    }
}
