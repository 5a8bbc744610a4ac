package com.drarerex.frame.provider.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter that keeps the whole list apart from the shown one. getFilter() runs filterCondition
 * over the whole list off the main thread, lets checkFilteredList adjust the result, and then
 * shows it. swapItems, addItems, updateItem and removeItem change the whole list as well.
 */
public abstract class BaseFilterRecyclerAdapter<BaseItemType, BaseViewHolderType extends BaseRecyclerViewHolder>
        extends BaseRecyclerAdapter<BaseItemType, BaseViewHolderType> implements Filterable {

    /**
     * Every item, filtered or not. The shown items are in itemList.
     */
    protected ArrayList<BaseItemType> wholeList;
    private Filter filter;

    public BaseFilterRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseFilterRecyclerAdapter(ArrayList<BaseItemType> itemList) {
        super(itemList);
        wholeList = new ArrayList<>(this.itemList);
    }

    /**
     * Called on the filtering thread for each item of the whole list. The default keeps every
     * item.
     *
     * @param key the filter text in lower case, never null
     */
    protected boolean filterCondition(BaseItemType item, @NotNull String key) {
        return true;
    }

    /**
     * Called on the filtering thread with the items that passed, before they are shown. It may
     * change the list in place.
     */
    protected void checkFilteredList(ArrayList<BaseItemType> filteredList) {
    }

    public ArrayList<BaseItemType> getWholeItemList() {
        return wholeList;
    }

    @Override
    public void swapItems(ArrayList<BaseItemType> newItemList) {
        synchronized (this) {
            wholeList = newItemList == null ? new ArrayList<>() : new ArrayList<>(newItemList);
        }
        super.swapItems(newItemList);
    }

    @Override
    public void addItems(ArrayList<BaseItemType> newItemList) {
        if (ListUtils.isListNotEmpty(newItemList)) {
            synchronized (this) {
                wholeList.addAll(newItemList);
            }
        }
        super.addItems(newItemList);
    }

    @Override
    public boolean updateItem(BaseItemType item) {
        synchronized (this) {
            int position = ListUtils.findItemPosition(wholeList, item);
            if (position != -1) {
                wholeList.set(position, item);
            }
        }
        return super.updateItem(item);
    }

    @Override
    public boolean removeItem(BaseItemType item) {
        synchronized (this) {
            wholeList.remove(item);
        }
        return super.removeItem(item);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Lower case, as TextUtilsFrame.safeContains lower-cases the value it matches.
                    String key = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                    ArrayList<BaseItemType> source;
                    synchronized (BaseFilterRecyclerAdapter.this) {
                        source = new ArrayList<>(wholeList);
                    }
                    ArrayList<BaseItemType> filteredList = new ArrayList<>();
                    for (BaseItemType item : source) {
                        if (filterCondition(item, key)) {
                            filteredList.add(item);
                        }
                    }
                    checkFilteredList(filteredList);

                    FilterResults results = new FilterResults();
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The same itemList object is refilled, as swapItems does in the base class.
                    itemList.clear();
                    if (results.values != null) {
                        itemList.addAll((ArrayList<BaseItemType>) results.values);
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
