package sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

// Stands for a library-internal type: the program (statement) a query binds its arguments to.
public interface SqlProgram extends SupportSQLiteProgram {
}
