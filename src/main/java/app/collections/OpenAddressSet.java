/*
 * Hash set using open addressing with linear probing over a power-of-two table. add hashes through
 * mix and masks the result to a slot. It then steps forward one slot at a time until it finds an
 * equal item, rejecting the duplicate, or an empty slot, and it doubles the table once size
 * reaches three quarters of capacity. shiftBack deletes the entry at a known slot and closes the
 * gap by moving later entries of the same probe run back, so a probe that stops at the first null
 * still finds every item. add calls hashCode on the item, so nulls can't be stored.
 */
package app.collections;

import io.reactivex.internal.util.Pow2;

public final class OpenAddressSet<T> {

    /**
     * mask is the table length minus one, so "& mask" acts as a cheap modulo that also wraps
     * probing past the end of the table.
     */
    public int mask;
    public int threshold;
    public T[] table;
    public int size;

    @SuppressWarnings("unchecked")
    public OpenAddressSet() {
        // The table starts with 16 slots, giving mask 15 and threshold 12.
        int min = Pow2.roundToPowerOfTwo(16);
        this.mask = min - 1;
        this.threshold = (int) (min * 0.75F);
        this.table = (T[]) new Object[min];
    }

    @SuppressWarnings("unchecked")
    public boolean add(T item) {
        T[] table = this.table;
        int mask = this.mask;
        int index = mix(item.hashCode()) & mask;
        T existing = table[index];
        if (existing != null) {
            if (existing.equals(item)) {
                return false;
            }
            while (true) {
                index = (index + 1) & mask;
                existing = table[index];
                if (existing == null) {
                    break;
                }
                if (existing.equals(item)) {
                    return false;
                }
            }
        }
        table[index] = item;
        int count = this.size + 1;
        this.size = count;
        // Growth happens after the insert: the twelfth item into 16 slots makes count 12, which is
        // not below 12, so the table becomes 32 slots with threshold 24.
        if (count < this.threshold) {
            return true;
        }
        // Double the capacity and reinsert every element
        T[] oldTable = this.table;
        int oldIndex = oldTable.length;
        int newLength = oldIndex << 1;
        int newMask = newLength - 1;
        T[] newTable = (T[]) new Object[newLength];
        // Scans the old table downward from its end and takes one non-null entry per outer pass,
        // and count bounds the scan, so it relies on size matching the number of non-null entries.
        while (count > 0) {
            do {
                oldIndex--;
            } while (oldTable[oldIndex] == null);
            int slot = mix(oldTable[oldIndex].hashCode()) & newMask;
            while (newTable[slot] != null) {
                slot = (slot + 1) & newMask;
            }
            newTable[slot] = oldTable[oldIndex];
            count--;
        }
        this.mask = newMask;
        this.threshold = (int) (newLength * 0.75F);
        this.table = newTable;
        return true;
    }

    /**
     * Precondition: index is the occupied slot being deleted in nodes, and mask equals
     * nodes.length minus one. The method returns true in every case.
     */
    public boolean shiftBack(int index, T[] nodes, int mask) {
        this.size--;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= mask;
                T node = nodes[next];
                if (node == null) {
                    nodes[index] = null;
                    return true;
                }
                int home = mix(node.hashCode()) & mask;
                // Move the entry into the gap unless its home slot lies cyclically after the gap
                if (index <= next ? index >= home || home > next : index >= home && home > next) {
                    nodes[index] = node;
                    index = next;
                    break;
                }
                next++;
            }
        }
    }

    public static int mix(int hash) {
        // Multiplying by an odd constant is invertible modulo 2^32, so distinct hashes stay
        // distinct, and the xor folds the high bits into the low bits that the mask keeps.
        int scrambled = hash * -1640531527;
        return scrambled ^ (scrambled >>> 16);
    }
}
