package com.zalviren.carbon.model.event;

/**
 * Posted when the set of stored list items changed, so searches over them run again.
 */
public class UpdateItemListEvent {
}
