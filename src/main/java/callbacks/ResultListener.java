package callbacks;

// Stands for a library-internal interface (Crashlytics report sending): told the outcome, null on success.
public interface ResultListener {
    void notifyResult(Exception exception);
}
