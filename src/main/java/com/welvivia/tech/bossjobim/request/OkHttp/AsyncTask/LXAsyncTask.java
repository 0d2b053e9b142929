package com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask;

/**
 * A task for LXAsyncTaskClient: run works on a worker thread, then success or failure runs on the
 * main thread with its result or exception.
 */
public abstract class LXAsyncTask<P, R> {

    public abstract R run(P param, String tag) throws Exception;

    public abstract void success(R result, String tag);

    public abstract void failure(Exception e, String tag);
}
