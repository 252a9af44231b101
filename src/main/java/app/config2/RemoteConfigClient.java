package app.config2;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Keeps the config snapshot loaded from its store in memory. */
public class RemoteConfigClient {

  public static final Map<String, RemoteConfigClient> instances = new HashMap<>();

  /**
   * Runs each callback on the thread that completes the task, so no extra thread is involved.
   */
  public static final Executor directExecutor = Runnable::run;

  public final ExecutorService executor;
  public final ConfigStore store;

  public Task<ConfigSnapshot> cachedTask;

  public RemoteConfigClient(ExecutorService executor, ConfigStore store) {
    this.executor = executor;
    this.store = store;
    this.cachedTask = null;
  }
  /** Counts down its latch once the task succeeds, fails or is canceled. */
  public static class BlockingCallback<TResult>
          implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    public BlockingCallback() {}

    @Override
    public void onSuccess(TResult result) {
      latch.countDown();
    }

    @Override
    public void onFailure(Exception ex) {
      latch.countDown();
    }

    @Override
    public void onCanceled() {
      latch.countDown();
    }
  }

  public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
          throws InterruptedException, ExecutionException, TimeoutException {
    BlockingCallback<TResult> callback = new BlockingCallback();
    Executor executor = directExecutor;

    // The same callback is passed to all three registrations; once its latch reaches zero, further
    // countDown calls do nothing.
    task.addOnSuccessListener(executor, callback);
    task.addOnFailureListener(executor, callback);
    task.addOnCanceledListener(executor, callback);
    // A false result means the timeout passed before any callback counted the latch down.
    if (!callback.latch.await(timeout, unit)) {
      throw new TimeoutException("Task await timed out.");
    } else if (task.isSuccessful()) {
      return task.getResult();
    } else {
      throw new ExecutionException(task.getException());
    }
  }
  /**
   * Returns the cached config task. If there is none yet, or the last one completed without
   * success, loads the config from the store on the executor.
   */
  public synchronized Task<ConfigSnapshot> getConfigTask() {
    // Runs under the instance lock, so two callers can't both replace cachedTask. awaitConfig
    // reads cachedTask under this same lock.
    if (cachedTask == null || cachedTask.isComplete() && !cachedTask.isSuccessful()) {
      cachedTask = Tasks.call(executor, store::read);
    }
    return cachedTask;
  }


  /**
   * Runs work for the given snapshot on the executor, then continues on this client with the
   * same snapshot.
   */
  public Task<ConfigSnapshot> fetch(final ConfigSnapshot defaults) {
    // The same defaults object is handed to both steps, so the continuation sees the snapshot the
    // first step was given.
    return Tasks.call(executor, () -> store.write(defaults))
            .onSuccessTask(executor, unused -> {
              synchronized (this) {
                cachedTask = Tasks.forResult(defaults);
              }
              return Tasks.forResult(defaults);
            });
  }
}
