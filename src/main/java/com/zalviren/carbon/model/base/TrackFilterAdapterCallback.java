package com.zalviren.carbon.model.base;

import java.util.ArrayList;

/**
 * An adapter that filters its rows of type T by a list of filter entries of type F (tracks or
 * badges). The "no track" entry stands for rows that have none of the entries.
 */
public interface TrackFilterAdapterCallback<T, F> {

    void setTrackList(ArrayList<F> trackList);

    ArrayList<F> getTrackList();

    boolean isTrackAvailable();

    void setTrackAvailable(boolean trackAvailable);

    boolean isNoTrackActive();

    void setNoTrackActive(boolean noTrackActive);

    /**
     * True when the row passes the current filter entries.
     */
    boolean checkTrackCondition(T item);
}
