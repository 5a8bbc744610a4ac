/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.io.File;

/**
 * Which Realm file to open (by name, in the app files directory) and how to treat a schema
 * version that differs from the one the file was last opened with.
 */
public class RealmConfiguration {

    final String path;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.name).getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    /**
     * Starts from "default.realm" at schema version 0. Realm.init must have been called first.
     */
    public static class Builder {

        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * When the schema version differs, the file is emptied instead of migrated.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
