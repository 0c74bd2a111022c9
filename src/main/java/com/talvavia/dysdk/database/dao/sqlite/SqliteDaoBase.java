/*
 * Keeps the application context for subclasses; the constructor throws NullPointerException on a
 * null context and stores getApplicationContext().
 */
package com.talvavia.dysdk.database.dao.sqlite;

import android.content.Context;

public abstract class SqliteDaoBase {

	protected Context appContext;

	private SqliteDaoBase() {}

	public SqliteDaoBase(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}

		// 保存应用程序上下文
		appContext = context.getApplicationContext();
	}
}
