/*
 * Runs tasks on a fixed pool of daemon threads and posts each outcome to the main looper. The
 * cancel flag is a fresh key per call, kept in a shared concurrent set. The worker checks the key
 * before run, and the main-thread post removes it before reporting. A task already inside run when
 * the set is cleared still finishes, but its outcome is dropped.
 */
package com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs LXAsyncTasks on a pool of the given number of threads and hands each outcome to the main
 * looper. After cancelAllTask, the tasks submitted before it don't start and report nothing.
 */
public class LXAsyncTaskClient {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Object> pending = ConcurrentHashMap.newKeySet();

    public LXAsyncTaskClient(int threads) {
        // Daemon threads don't keep the process alive when it exits.
        executor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "LXAsyncTask");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <P, R> void execute(LXAsyncTask<P, R> task) {
        execute(task, null);
    }

    public <P, R> void execute(LXAsyncTask<P, R> task, P param) {
        // A new object per call, so two submissions of the same task get separate keys.
        Object key = new Object();
        pending.add(key);
        executor.execute(() -> {
            if (!pending.contains(key)) {
                return;
            }
            R result = null;
            Exception error = null;
            try {
                // This client always passes a null tag.
                result = task.run(param, null);
            } catch (Exception e) {
                error = e;
            }
            final R finalResult = result;
            final Exception finalError = error;
            mainHandler.post(() -> {
                // remove both tests and claims the key, so each key is reported at most once and
                // never after a clear.
                if (!pending.remove(key)) {
                    return;
                }
                if (finalError != null) {
                    task.failure(finalError, null);
                } else {
                    task.success(finalResult, null);
                }
            });
        });
    }

    public void cancelAllTask() {
        // Only the keys are cleared and the pool keeps running, so queued work still takes a
        // thread but returns at once.
        pending.clear();
    }
}
