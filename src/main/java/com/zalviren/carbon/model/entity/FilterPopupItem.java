package com.zalviren.carbon.model.entity;

/**
 * An entry of the FilterPopupWindow: a name with a colour tag ("#rrggbb") that the user ticks or
 * unticks. A not-selected entry filters its rows out.
 */
public interface FilterPopupItem extends FilterItem {

    String getColor();

    boolean isNoTrack();

    boolean isNotSelected();

    void setNotSelected(boolean notSelected);
}
