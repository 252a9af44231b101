/*
 * Append-only list that stores items in linked arrays, each chunk holding four item slots plus a
 * fifth slot that points to the next chunk. add fills the tail chunk and chains a new five-slot
 * chunk once four items are in it. size counts only the items in the tail chunk. iterateUntil
 * walks the chain from head and stops at the first null slot or the first item the predicate
 * accepts.
 */
package app.collections;

public class ChunkedList<T> {
    public int size;
    public final Object[] head;
    public Object[] tail;

    /**
     * The traversal reads slot 4 of head as the link to the next chunk, so maxChunks must be at
     * least 4 for the layout to hold.
     */
    public ChunkedList(int maxChunks) {
        this.head = new Object[maxChunks + 1];
        this.tail = this.head;
    }

    public void iterateUntil(Predicate<? super T> predicate) {
        // Slot 4 of each chunk links to the next chunk
        for (Object[] arr = this.head; arr != null; arr = (Object[]) arr[4]) {
            for (int i = 0; i < 4; i++) {
                Object item = arr[i];
                // A null slot marks the end of the stored items, so a null item would hide every
                // item after it.
                if (item == null) {
                    break;
                }
                if (predicate.test((T) item)) {
                    return;
                }
            }
        }
    }

    public interface Predicate<T> extends io.reactivex.functions.Predicate<T> {
        @Override
        boolean test(T t);
    }

    public void add(T item) {
        int currsize = this.size;
        // Example: after four adds size is 4, and the fifth add links a new chunk into slot 4,
        // stores the item at index 0 and sets size to 1.
        if (currsize == 4) {
            Object[] currentTail = this.tail;
            Object[] newTail = new Object[5];
            currentTail[4] = newTail;
            this.tail = newTail;
            currsize = 0;
        }
        this.tail[currsize] = item;
        this.size = currsize + 1;
    }
}
