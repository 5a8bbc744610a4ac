/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The live, read-only result of a query: it runs the query again after every commit, and on each
 * access while its thread is in a write transaction, so it also shows that transaction's own
 * changes. Iterators walk a snapshot. Reading it after its Realm is closed throws.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> type;
    private final Predicate<Object> filter;
    private final Comparator<Object> order;
    private List<E> rows = Collections.emptyList();
    private long seenCommits = -1;

    RealmResults(Realm realm, Class<E> type, Predicate<Object> filter, Comparator<Object> order) {
        this.realm = realm;
        this.type = type;
        this.filter = filter;
        this.order = order;
    }

    List<E> evaluate() {
        realm.checkOpen();
        RealmStore store = realm.store;
        long commits = store.commits();
        if (commits != seenCommits || store.isWriter()) {
            rows = store.find(type, filter, order);
            seenCommits = commits;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return evaluate().get(index);
    }

    @Override
    public int size() {
        return evaluate().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(evaluate())).iterator();
    }

    /**
     * The results as they are now: a plain list that later changes to the objects do not alter.
     */
    public List<E> createSnapshot() {
        return new ArrayList<>(evaluate());
    }

    /**
     * Throws IndexOutOfBoundsException when there are no results.
     */
    public E first() {
        List<E> current = evaluate();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /**
     * Throws IndexOutOfBoundsException when there are no results.
     */
    public E last() {
        List<E> current = evaluate();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    /**
     * False once its Realm is closed.
     */
    public boolean isValid() {
        return !realm.isClosed();
    }

    /**
     * Deletes every object in the results, inside a write transaction. Returns false when there
     * was none.
     */
    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(evaluate());
        realm.store.checkInTransaction();
        if (current.isEmpty()) {
            return false;
        }
        realm.store.delete(current);
        return true;
    }

    /**
     * Told after each commit that changed the results or an object in them; removed when the
     * Realm closes.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.checkOpen();
        realm.store.addListener(realm, this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.removeListeners(this);
    }
}
