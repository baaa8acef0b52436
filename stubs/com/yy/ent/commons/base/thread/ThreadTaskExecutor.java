/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A thread pool whose threads are named after it. */
public class ThreadTaskExecutor {
	private final ThreadPoolExecutor executor;

	public ThreadTaskExecutor(final String name, int coreThreads, int maxThreads) {
		final AtomicInteger count = new AtomicInteger();
		executor = new ThreadPoolExecutor(coreThreads, maxThreads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable task) {
						return new Thread(task, name + "-" + count.incrementAndGet());
					}
				});
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
