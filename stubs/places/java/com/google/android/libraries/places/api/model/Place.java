// Stand-in for the Google Places SDK (com.google.android.libraries.places), written for this
// project's callers.
package com.google.android.libraries.places.api.model;

/**
 * A place the autocomplete screen answers: only the fields that were asked for are set.
 */
public final class Place {

    private final String id;
    private final String name;
    private final String address;

    private Place(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.address = builder.address;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The place data a caller can ask for.
     */
    public enum Field {
        ID, NAME, ADDRESS
    }

    /**
     * Builds a Place field by field.
     */
    public static final class Builder {
        private String id;
        private String name;
        private String address;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
