package database;

import sqlite.SqlProgram;

// Stands for a library-internal type: a statement whose arguments are bound by 1-based index.
public interface StatementBinder extends SqlProgram {
}
