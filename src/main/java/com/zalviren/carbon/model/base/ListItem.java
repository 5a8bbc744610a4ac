package com.zalviren.carbon.model.base;

/**
 * A row of a sectioned list: list item type 1 is a header, 2 a regular item.
 */
public interface ListItem {

    int getListItemType();

    void setListItemType(int listItemType);
}
