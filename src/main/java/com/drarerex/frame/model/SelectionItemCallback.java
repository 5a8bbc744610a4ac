package com.drarerex.frame.model;

/**
 * An item that a BaseSelectionRecyclerAdapter can select. isSelectionActive tells whether the item
 * takes part in selection at all.
 */
public interface SelectionItemCallback {

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSelectionActive();
}
