package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Shaker;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who shook in the same place, as read from the shake channel of the realtime
 * database. Two readings are equal when they list the same shakers in the same order.
 */
public class ShakerResponse {

    private List<Shaker> shakers = new ArrayList<>();

    public List<Shaker> getShakers() {
        return shakers;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ShakerResponse && shakers.equals(((ShakerResponse) obj).shakers);
    }

    @Override
    public int hashCode() {
        return shakers.hashCode();
    }
}
