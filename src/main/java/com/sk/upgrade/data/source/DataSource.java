package com.sk.upgrade.data.source;

/**
 * Reusable code to compose a DataSource, to query data from
 * repository
 */
public interface DataSource<T> {
	/**
	 * Returns this source's data; implementations may return null.
	 */
	T getData();
}
