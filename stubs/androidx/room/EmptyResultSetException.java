// Stands in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2, which Maven Central
// does not serve: thrown by Room's generated code when a Single query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
