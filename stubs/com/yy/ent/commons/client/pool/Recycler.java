/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.client.pool;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/** A thread-safe pool of objects kept by key: get hands back one recycled under that key, else a new one. */
public abstract class Recycler<T> {
	private final ConcurrentMap<Object, Queue<T>> pools = new ConcurrentHashMap<Object, Queue<T>>();

	/** Where an object goes back to: the key it was got under. */
	public static final class Handle<T> {
		private final Object key;

		private Handle(Object key) {
			this.key = key;
		}
	}

	protected abstract T newObject(Handle<T> handle);

	public T get(Object key) {
		Queue<T> pool = pools.get(key);
		T object = pool == null ? null : pool.poll();
		return object != null ? object : newObject(new Handle<T>(key));
	}

	public void recycle(T object, Handle<T> handle) {
		Queue<T> pool = pools.get(handle.key);
		if (pool == null) {
			pools.putIfAbsent(handle.key, new ConcurrentLinkedQueue<T>());
			pool = pools.get(handle.key);
		}
		pool.offer(object);
	}
}
