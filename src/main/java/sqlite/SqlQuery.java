package sqlite;

// Stands for a library-internal interface (androidx.sqlite's query): its key and the binding of its arguments.
public interface SqlQuery {
    String getKey();

    void bindArguments(SqlProgram program);
}
