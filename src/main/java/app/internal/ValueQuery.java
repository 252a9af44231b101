package app.internal;

// Stands for a library-internal interface (Play services Gservices reader): a query run by v4.QueryRunner.
public interface ValueQuery {
    Object queryValue();
}
