/*
 * Runs a subclass's doInBackground on a shared pool thread, then calls onPostExecute through a
 * handler. execute marks the task RUNNING, gives the params to the callable and queues a
 * FutureTask. When that future completes, its done hook posts message 1, and handling that message
 * runs onPostExecute and sets FINISHED. All instances share one executor, one queue and one
 * handler, and each instance can run only once.
 */
package com.dorlavia.android.util.widget;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Background task runner backed by a bounded thread pool; completion is reported on the handler's thread.
 */
public abstract class AndroidWorker<Params, Progress, Result> {
	
	/**
	 * The status of the task.
	 * 
	 */
	public enum Status {

		PENDING, RUNNING, FINISHED;

	}

	/**
	 * Holds at most 10 waiting tasks. The pool grows past 5 threads only when this queue is full,
	 * and with 64 threads busy and 10 tasks queued, the executor rejects execute with a
	 * RejectedExecutionException.
	 */
	private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

	private final static ThreadFactory threadFactory = new ThreadFactory() {

		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public final Thread newThread(Runnable runnable) {
			// Threads are numbered from 1, so they appear as AndroidWorker #1, #2 and so on.
			return new Thread(runnable, "AndroidWorker #" + this.counter.getAndIncrement());
		}

	};

	/**
	 * Keeps 5 core threads and allows 64 in all; threads above the core count end after 10 idle
	 * seconds.
	 */
	private final static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 64, 10, TimeUnit.SECONDS, workQueue,
			threadFactory);

	/**
	 * A single handler serves all tasks; it is bound to the looper of the thread that first loads
	 * this class.
	 */
	private final static WorkerHandler messageHandler = new WorkerHandler();

	/**
	 * volatile because execute writes it on the caller's thread while the handler writes FINISHED
	 * on its own thread.
	 */
	private volatile Status status = Status.PENDING;

	private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {

		@Override
		public final Result call() {
			// Lowering the priority lets background work yield to foreground threads.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			return AndroidWorker.this.doInBackground();
		}

	};

	protected final FutureTask<Result> future = new FutureTask<Result>(this.worker) {

		@Override
		protected final void done() {
			// done runs on the pool thread whether call returned, threw or was cancelled; message
			// 1 moves the follow-up onto the handler's thread.
			messageHandler.obtainMessage(1, new TaskMessage(AndroidWorker.this)).sendToTarget();
		}

	};

	public static boolean hasFreeThread() {
		// True while the pool holds fewer than its 64-thread maximum; idle threads still count
		// toward the size.
		return executor.getPoolSize() < 64;
	}

	protected abstract Result doInBackground();

	protected static void onProgressUpdate() {
		// nothing here
	}

	protected void onPostExecute() {
		// nothing here
	}

	public final AndroidWorker<Params, Progress, Result> execute(Params... params) {
		// Any state other than PENDING throws, so each run needs a new instance.
		if (this.status != Status.PENDING) {
			switch (this.status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			default:
				break;
			}
		}

		this.status = Status.RUNNING;

		// Set before queuing so the params are in place before the pool thread can start call.
		this.worker.params = params;
		executor.execute(this.future);

		return this;
	}

	final static class WorkerHandler extends Handler {

		@SuppressWarnings("rawtypes")
		@Override
		public final void handleMessage(Message msg) {

			TaskMessage result = (TaskMessage) msg.obj;

			switch (msg.what) {
			case 1:
				result.worker.onPostExecute();
				// The status becomes FINISHED only after onPostExecute returns.
				result.worker.status = Status.FINISHED;
				break;

			case 2:
				// Message 2 calls the static progress hook, which does nothing here.
				onProgressUpdate();
				break;
			}
		}
	}

	static abstract class WorkerCallable<Params, Result> implements
			Callable<Result> {

		/**
		 * The worker's parameters.
		 * 
		 */
		Params[] params;
	}

	final static class TaskMessage<Data> {

		final AndroidWorker worker;
		/**
		 * When built with no data, as in done(), this is an empty array rather than null.
		 */
		final Data[] data;

		TaskMessage(AndroidWorker worker, Data... data) {
			this.worker = worker;
			this.data = data;
		}
	}
}
