/*
 * Implements AccountDao on SQLite through Android's SQLiteDatabase. Each call that passes its
 * checks opens its own database from a new DatabaseHelper, runs one statement or query, and closes
 * it in finally, so no connection is shared between calls. Writes take their columns from
 * Account.toContentValues or build small ContentValues by hand, and reads rebuild Account objects
 * with fillFromCursor. Failures are logged rather than thrown. The write methods return -1 for
 * invalid input or an error, queryAll returns the rows gathered so far, and queryLatest returns
 * null.
 */
package com.talvavia.dysdk.database.dao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvavia.dysdk.database.DatabaseHelper;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.database.dao.AccountDao;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountSqliteDao extends SqliteDaoBase implements AccountDao {

	private final String tag = AccountSqliteDao.class.getSimpleName();

	public AccountSqliteDao(Context context) {
		super(context);
	}

	@Override
	public long insert(Account account) {
		long result = -1;
		SQLiteDatabase db = null;
		// Built before the checks, with a null account guarded. A blank uid or missing values both
		// stop the write.
		ContentValues values = account == null ? null : account.toContentValues();

		if (appContext == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()
				|| values == null) {
			return result;
		}

		try {
			db = new DatabaseHelper(appContext).getWritableDatabase();
			// replace() deletes any row with the same primary key (platform_id, uid) and inserts
			// the new one, so this both adds and updates. It returns the new row id, or -1 on
			// error.
			result = db.replace(Account.TABLE_NAME, null, values);
		} catch (Exception e) {
			LogHelper.w(tag, e);
		} finally {
			if (db != null){
				db.close();
			}
		}

		return result;
	}

	@Override
	public int delete(Account account) {
		int result = -1;
		SQLiteDatabase db = null;

		if (appContext == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
			return result;
		}

		try {
			db = new DatabaseHelper(appContext).getWritableDatabase();
			// The where clause matches uid alone, so the rows with that uid on every platform are
			// removed; the count of deleted rows is returned.
			result = db.delete(
					//表名
					Account.TABLE_NAME,
					//where子句
					Account.AccountColumns.UID + " = ? ",
					//where子句中的参数值
					new String[]{
							account.getUid()
					});
		} catch (Exception e) {
			LogHelper.w(tag, e);
		} finally {
			if (db != null){
				db.close();
			}
		}

		return result;
	}

	@Override
	public List<Account> queryAll() {
		List<Account> accounts = new ArrayList<Account>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		if (appContext == null) {
			return accounts;
		}

		try {
			db = new DatabaseHelper(appContext).getReadableDatabase();
			// Newest last_login_time comes first. On an empty table moveToFirst fails and
			// isAfterLast is already true, so the loop never runs.
			cursor = db.query(
					//表名
					Account.TABLE_NAME,
					//要查询的列
					null,
					//where子句
					null,
					//where子句中的参数值
					null,
					//为group by语句指定行组
					null,
					//对group by后的结果进行筛选
					null,
					//order by
					Account.AccountColumns.LAST_LOGIN_TIME + " DESC");

			// 遍历查询结果
			if ( cursor != null){
				// 将指针移动到第一条数据处
				cursor.moveToFirst();

				// 遍历查询结果的所有记录
				while (!cursor.isAfterLast()) {
					// Each row gets a fresh Account, whose constructor sets a default platform
					// that the row's platform columns then overwrite.
					Account account = new Account();
					// Rows with none of the mapped columns are dropped.
					if (account.fillFromCursor(cursor)){
						accounts.add(account);
					}

					//继续移动指针，指向下一条记录
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			// Rows collected before a failure are still returned.
			LogHelper.w(tag, e);
		} finally {
			// 关闭游标
			if ( cursor != null) cursor.close();
			// 关闭数据库
			if ( db != null) db.close();
		}

		return accounts;
	}

	@Override
	public Account queryLatest() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Account account = null;
		boolean result = false;

		if (appContext == null) {
			return account;
		}

		try {
			db = new DatabaseHelper(appContext).getReadableDatabase();
			// Same ordering as queryAll, so only the first row, the most recent login, is read.
			cursor = db.query(
					//表名
					Account.TABLE_NAME,
					//要查询的列名
					null,
					//where子句
					null,
					//where子句中的参数值
					null,
					//为group by语句指定行组
					null,
					//对group by后的结果进行筛选
					null,
					//order by
					Account.AccountColumns.LAST_LOGIN_TIME + " DESC" );

			// 遍历查询结果
			if ( cursor != null && cursor.moveToFirst()) {
				account = new Account();
				result = account.fillFromCursor(cursor);
			}

		} catch (Exception e) {
			LogHelper.w(tag, e);
			result = false;
		} finally {
			// 关闭游标
			if ( cursor != null) cursor.close();
			// 关闭数据库
			if ( db != null) db.close();
		}


		// No context, an empty table, an error or a row without mapped columns all end as null.
		if (!result) {
			account = null;
		}

		return account;
	}

	@Override
	public int updatePassword(Account account) {
		int result = -1;
		SQLiteDatabase db = null;

		if (appContext == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
			return result;
		}

		try {
			db = new DatabaseHelper(appContext).getWritableDatabase();
			// 用于保存要更新的密码字段值的容器
			ContentValues values = new ContentValues();
			// 这里可以看到字段值为加密后的账号密码
			values.put(Account.AccountColumns.PASSWORD, account.getEncryptedPassword());
			// getEncryptedPassword first encrypts the plaintext when no blob is held. The where
			// clause again matches uid on every platform, and the count of changed rows is
			// returned.
			result = db.update(
					//表名
					Account.TABLE_NAME,
					//更新后的字段值
					values,
					//where子句
					Account.AccountColumns.UID + " = ?",
					//where子句中的参数值
					new String[]{
							account.getUid()
					});
		} catch (Exception e) {
			LogHelper.w(tag, e);
		} finally {
			if (db != null){
				db.close();
			}
		}

		return result;
	}

	@Override
	public int updateLoginFlags(Account account) {
		int result = -1;
		SQLiteDatabase db = null;

		if (appContext == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
			return result;
		}

		try {
			db = new DatabaseHelper(appContext).getWritableDatabase();
			ContentValues values = new ContentValues();
			// Stored as 1 or 0, the encoding EntityBase uses for boolean columns and reads back as
			// nonzero true.
			values.put(Account.AccountColumns.REMIND_PSW, account.isRemindPsw() ? 1 : 0);
			values.put(Account.AccountColumns.AUTO_LOGIN, account.isAutoLogin() ? 1 : 0);

			result = db.update(
					//表名
					Account.TABLE_NAME,
					//更新后的字段值
					values,
					//where子句
					Account.AccountColumns.UID + " = ?",
					//where子句中的参数值
					new String[]{
							account.getUid()
					});
		} catch (Exception e) {
			LogHelper.w(tag, e);
		} finally {
			if (db != null){
				db.close();
			}
		}

		return result;
	}

}
