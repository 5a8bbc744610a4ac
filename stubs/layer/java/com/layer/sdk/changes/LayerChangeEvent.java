/*
 * Stand-in for the Layer Android SDK (com.layer.sdk), written for this project's callers.
 */
package com.layer.sdk.changes;

import java.util.Collections;
import java.util.List;

/**
 * The changes one write made, as delivered to a client's LayerChangeEventListeners.
 */
public class LayerChangeEvent {

    private final List<LayerChange> changes;

    public LayerChangeEvent(List<LayerChange> changes) {
        this.changes = Collections.unmodifiableList(changes);
    }

    public List<LayerChange> getChanges() {
        return changes;
    }

    @Override
    public String toString() {
        return "LayerChangeEvent" + changes;
    }
}
