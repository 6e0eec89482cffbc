/*
 * Adapts an index-based key/value store to the Set and Collection views that a Map exposes. A
 * subclass implements the abstract hooks: size, element by index and column, key and value lookup,
 * put, removal by index, clear, set value and backing map. The key set, value collection and entry
 * set built here call those hooks on every operation instead of copying data. Each view is created
 * lazily and cached, so repeated getter calls return the same object. Iterators capture the size
 * when created and adjust their indices only on their own remove, which assumes removeAt shifts
 * later entries down by one index.
 */
package com.cmcm.ad.data.dataProvider.collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Base class providing <code>Set</code> and <code>Collection</code> views over an index-based
 * map storage. Subclasses give access to the entries by index; column 0 holds the keys and
 * column 1 holds the values.
 *
 * @param <K> Type of the keys in the map.
 * @param <V> Type of the values in the map.
 */
@SuppressWarnings("unchecked")
abstract class MapCollections<K, V> {
    /**
     * Lazily created views; each getter creates its view once and returns the same instance
     * afterwards. The views hold no data of their own.
     */
    MapCollections<K, V>.EntrySet entrySetView;
    MapCollections<K, V>.KeySet keySetView;
    MapCollections<K, V>.ValueCollection valuesView;

    /**
     * Returns the number of entries.
     */
    protected abstract int mapSize();

    /**
     * Returns the key (column 0) or value (column 1) of the entry at the given index.
     */
    protected abstract Object getElement(int index, int offset);

    /**
     * Returns the index of the given key, or a negative value if absent.
     */
    protected abstract int indexOfKey(Object key);

    /**
     * Returns the index of the given value, or a negative value if absent.
     */
    protected abstract int indexOfValue(Object value);

    /**
     * Maps <code>key</code> to <code>value</code>.
     */
    protected abstract void putEntry(K key, V value);

    /**
     * Removes the entry at the given index.
     */
    protected abstract void removeAt(int index);

    /**
     * Removes all entries.
     */
    protected abstract void clearMap();

    /**
     * Sets the value of the entry at the given index.
     */
    protected abstract V setValueAt(int index, V value);

    /**
     * Returns the backing map.
     */
    protected abstract Map<K, V> getMap();

    /**
     * Returns true for an empty collection and stops at the first key the map lacks. Membership is
     * decided by target.containsKey, not by the index hooks.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> target, Collection<?> collection) {
        for (Object t : collection) {
            if (!target.containsKey(t)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Success is detected by comparing sizes, so keys that are absent from the map or repeated in
     * collection do not affect the result; true means at least one mapping was removed.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> target, Collection<?> collection) {
        int oldSize = target.size();
        for (Object t : collection) {
            target.remove(t);
        }
        return oldSize != target.size();
    }

    /**
     * Removes through the key-set iterator of target, so it relies on that iterator supporting
     * remove; returns true only if the size shrank.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> target, Collection<?> collection) {
        int oldSize = target.size();
        Iterator<K> setIterator = target.keySet().iterator();
        while (setIterator.hasNext()) {
            if (!collection.contains(setIterator.next())) {
                setIterator.remove();
            }
        }
        return oldSize != target.size();
    }

    /**
     * Copies one column into a new array in index order, keys for column 0 and values for column
     * 1. The array is a snapshot, not a view.
     */
    public Object[] columnToArray(int column) {
        int amount = mapSize();
        Object[] buffer = new Object[amount];
        for (int i = 0; i < amount; i++) {
            buffer[i] = getElement(i, column);
        }
        return buffer;
    }

    public <T> T[] columnToArray(T[] array, int column) {
        int amount = mapSize();
        T[] buffer;
        // Follows the Collection.toArray(T[]) rule: the caller's array is reused when large
        // enough, otherwise a new array of the same component type is made by reflection.
        if (array.length < amount) {
            buffer = (T[]) Array.newInstance(array.getClass().getComponentType(), amount);
        } else {
            buffer = array;
        }
        for (int i = 0; i < amount; i++) {
            buffer[i] = (T) getElement(i, column);
        }
        // A longer array gets null right after the last element and keeps its other slots.
        // Example: length 5 and 3 entries fill slots 0 to 2, set slot 3 to null and leave slot 4
        // as it was.
        if (buffer.length > amount) {
            buffer[amount] = null;
        }
        return buffer;
    }

    public static <T> boolean equalsSet(Set<T> target, Object object) {
        boolean result = false;
        if (target == object) {
            result = true;
        } else if (object instanceof Set) {
            Set<?> matchSet = (Set<?>) object;
            try {
                // Equal sizes plus containsAll means the same elements. A NullPointerException or
                // ClassCastException from containsAll counts as unequal, so result stays false.
                result = target.size() == matchSet.size() && target.containsAll(matchSet);
            } catch (NullPointerException ignored) {
            } catch (ClassCastException ignored) {
            }
        }
        return result;
    }

    /**
     * Returns a <code>Set</code> view of the mappings contained in
     * this map. The set is backed by the map, so changes
     * to the map are reflected in the set, and vice-versa.
     * The set supports <tt>addAll</tt>, <tt>clear</tt> and removal through
     * <tt>Iterator.remove</tt>; <tt>add</tt>, <tt>remove</tt>, <tt>removeAll</tt>,
     * <tt>retainAll</tt> and <tt>toArray</tt> are not supported.
     */
    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySet();
        }
        return entrySetView;
    }

    /**
     * Entry view whose contains, size and hashCode read storage through the index hooks. Iteration
     * yields one reused entry object, the MapEntryIterator itself.
     */
    final class EntrySet implements Set<Map.Entry<K, V>> {
        @Override
        public boolean add(Entry<K, V> object) {
            // Delegates to addEntry, which always throws, so single-entry adds are rejected while
            // addAll works.
            return addEntry(object);
        }

        public boolean addEntry(Entry<K, V> object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends Entry<K, V>> collection) {
            // Each entry goes through putEntry, and the result compares sizes. An addAll that only
            // replaces values of existing keys changes the map but returns false.
            int oldSize = mapSize();
            for (Entry<K, V> entry : collection) {
                putEntry(entry.getKey(), entry.getValue());
            }
            return oldSize != mapSize();
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            // Non-entries and entries whose key is absent give false. Otherwise only the value
            // stored at the key's index is compared, so entry (k, 2) is not contained when k maps
            // to 1.
            if (object instanceof Entry) {
                Entry<?, ?> entry = (Entry<?, ?>) object;
                Object key = entry.getKey();
                int index = indexOfKey(key);
                if (index >= 0) {
                    Object value = getElement(index, 1);
                    return CollectionUtils.equal(value, entry.getValue());
                }
            }
            return false;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object t : collection) {
                if (!contains(t)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return mapSize() == 0;
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new MapEntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return mapSize();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean equals(Object object) {
            return equalsSet(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Sums keyHash XOR valueHash over all entries, with null hashing to 0. This is the
            // Map.Entry hash summed as Set.hashCode requires, and addition makes the result
            // independent of index order.
            for (int i = mapSize() - 1; i >= 0; i--) {
                Object key = getElement(i, 0);
                Object value = getElement(i, 1);
                int keyHash = (key == null ? 0 : key.hashCode());
                int valueHash = (value == null ? 0 : value.hashCode());
                result += keyHash ^ valueHash;
            }
            return result;
        }
    }

    /**
     * Serves as both iterator and entry: next returns the iterator itself, and getKey, getValue,
     * setValue, equals and hashCode read the entry at the current position. A caller holding a
     * returned entry sees it change after the next call to next. Before the first next, or after
     * remove, those methods throw IllegalStateException.
     */
    final class MapEntryIterator implements Iterator, Map.Entry<K, V> {
        boolean hasCurrent = false;
        int lastIndex;

        {
            // Captured once when the iterator is built, and only this iterator's remove lowers it.
            // Example: with 3 entries lastIndex is 2, and hasNext allows positions 0, 1 and 2.
            lastIndex = mapSize() - 1;
        }

        int position = -1;

        @Override
        public Object next() {
            return advance();
        }

        @Override
        public boolean hasNext() {
            return position < lastIndex;
        }

        /**
         * No bounds check: calling next after hasNext returned false moves position past the last
         * entry, and the failure shows only when the entry is read.
         */
        public Map.Entry<K, V> advance() {
            position++;
            hasCurrent = true;
            return this;
        }

        @Override
        public void remove() {
            if (!hasCurrent) {
                throw new IllegalStateException();
            }
            // After removeAt the following entry is taken to have shifted into position, so
            // position and lastIndex each step back by one. Example: 3 entries and remove at
            // position 1 give position 0 and lastIndex 1; the next call reads index 1, which holds
            // the former third entry.
            removeAt(position);
            position--;
            lastIndex--;
            hasCurrent = false;
        }

        @Override
        public K getKey() {
            if (!hasCurrent) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (K) getElement(position, 0);
        }

        @Override
        public V getValue() {
            if (!hasCurrent) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (V) getElement(position, 1);
        }

        @Override
        public V setValue(V object) {
            if (!hasCurrent) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            // Writes through to storage at the current index and returns whatever setValueAt
            // returns.
            return setValueAt(position, object);
        }

        @Override
        public final boolean equals(Object object) {
            if (!hasCurrent) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
            // Compares against the key and value at the current position, so the result depends on
            // where the iterator stands, not on a fixed entry.
            return CollectionUtils.equal(entry.getKey(), getElement(position, 0))
                    && CollectionUtils.equal(entry.getValue(), getElement(position, 1));
        }

        @Override
        public final int hashCode() {
            if (!hasCurrent) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            Object key = getElement(position, 0);
            Object value = getElement(position, 1);
            return (key == null ? 0 : key.hashCode()) ^
                    (value == null ? 0 : value.hashCode());
        }

        @Override
        public final String toString() {
            // Goes through getKey, so it throws IllegalStateException when no entry is current.
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Provides a <code>Set</code> projection of the keys stored in the
     * <code>MapCollections</code> object. This projection is backed by the original object so
     * alterations in one are reflected in the other.
     *
     * @see MapCollections.KeySet
     */
    public Set<K> getKeySet() {
        if (keySetView == null) {
            keySetView = new KeySet();
        }
        return keySetView;
    }

    /**
     * Key view. Single-key lookup and removal use indexOfKey and removeAt, while containsAll,
     * removeAll and retainAll go through the Map from getMap, so they follow that map's own
     * methods.
     */
    final class KeySet implements Set<K> {
        @Override
        public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfKey(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return MapCollections.containsAllKeys(getMap(), collection);
        }

        @Override
        public boolean isEmpty() {
            return mapSize() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ColumnIterator<K>(0);
        }

        @Override
        public boolean remove(Object object) {
            int index = indexOfKey(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(getMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(getMap(), collection);
        }

        @Override
        public int size() {
            return mapSize();
        }

        @Override
        public Object[] toArray() {
            return columnToArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return columnToArray(array, 0);
        }

        @Override
        public boolean equals(Object object) {
            return equalsSet(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Sums key hashes with null as 0, the Set.hashCode rule, so it equals the hash of any
            // other set holding the same keys.
            for (int i = mapSize() - 1; i >= 0; i--) {
                Object key = getElement(i, 0);
                result += (key == null ? 0 : key.hashCode());
            }
            return result;
        }
    }

    /**
     * Provides a <code>Collection</code> projection of the values stored in the
     * <code>MapCollections</code> object. This projection is backed by the original object so
     * alterations in one are reflected in the other.
     */
    public Collection<V> getValues() {
        if (valuesView == null) {
            valuesView = new ValueCollection();
        }
        return valuesView;
    }

    /**
     * Value view; it does not override equals or hashCode, so value views compare by identity.
     * Values may repeat, so lookups and removal act only on the index that indexOfValue reports.
     */
    final class ValueCollection implements Collection<V> {
        @Override
        public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfValue(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object t : collection) {
                if (!contains(t)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return mapSize() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ColumnIterator<V>(1);
        }

        @Override
        public boolean remove(Object object) {
            // Removes one entry even when several share the value.
            int index = indexOfValue(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = mapSize();
            boolean result = false;
            // After a removal the later entries are taken to shift down, so i steps back and size
            // shrinks to recheck slot i. Example: values [a, b, b] with collection {b}: i=1
            // removes, slot 1 is checked again and the former index 2 is removed, leaving [a].
            for (int i = 0; i < size; i++) {
                if (collection.contains(getElement(i, 1))) {
                    removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = mapSize();
            boolean result = false;
            // Same step-back walk as removeAll with the test inverted: entries whose value is not
            // in collection are removed.
            for (int i = 0; i < size; i++) {
                if (!collection.contains(getElement(i, 1))) {
                    removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public int size() {
            return mapSize();
        }

        @Override
        public Object[] toArray() {
            return columnToArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return columnToArray(array, 1);
        }
    }

    /**
     * An iterator over a data-column view.
     */
    final class ColumnIterator<T> implements Iterator<T> {
        /**
         * Permits one remove per call to next; remove clears it again.
         */
        boolean canRemove = false;
        int cursor;
        final int column;
        /**
         * Size at construction; only this iterator's remove lowers it, so changes made by other
         * means are not seen.
         */
        int limit;

        ColumnIterator(int column) {
            this.column = column;
            limit = mapSize();
        }

        @Override
        public boolean hasNext() {
            return cursor < limit;
        }

        @Override
        public T next() {
            // No bounds check: next past limit passes an out-of-range index to getElement.
            Object result = getElement(cursor, column);
            cursor++;
            canRemove = true;
            return (T) result;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Steps cursor back onto the element just returned and removes it; the following
            // element shifts into that slot, so the next call to next returns it. Example: 3 keys,
            // two next calls leave cursor 2; remove deletes index 1, sets cursor 1 and limit 2,
            // and next then yields the former third key.
            cursor--;
            limit--;
            canRemove = false;
            removeAt(cursor);
        }
    }
}
