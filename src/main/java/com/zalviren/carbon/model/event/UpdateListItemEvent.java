package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Item;

/**
 * Posted when a list item (Item) was stored, updated or removed, e.g. after a bookmark or note.
 */
public class UpdateListItemEvent extends UpdateEvent<Item> {

    public UpdateListItemEvent(Item object) {
        this(object, false);
    }

    public UpdateListItemEvent(Item object, boolean removed) {
        super(object, removed);
    }
}
