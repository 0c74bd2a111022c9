/*
 * Process-wide account store that forwards each AccountDao call to one SQLite-backed DAO.
 * getInstance is the only way in. It rejects a null context and creates the DAO on the first call,
 * so every forwarded call finds the DAO set. Contexts passed on later calls do not change the DAO.
 */
package com.talvavia.dysdk.database;

import android.content.Context;

import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.database.dao.AccountDao;
import com.talvavia.dysdk.database.dao.sqlite.AccountSqliteDao;

import java.util.List;

public final class DBApi implements AccountDao {
    private DBApi() {
    }

    private Context     context;
    private AccountDao  helper;

    private void ensureHelper(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Only the first successful call builds the DAO; later calls still validate their context
        // but reuse the existing DAO.
        if (helper == null) {
            helper = new AccountSqliteDao(context);
        }
    }


    public static DBApi getInstance(Context context) {
        return Singleton.INSTANCE.getInstance(context);
    }
    /**
     * Enum singleton: the JVM creates INSTANCE once on first use, so only one DBApi ever exists.
     */
    private enum Singleton {
        INSTANCE;

        private DBApi singleton;
        Singleton() {
            singleton = new DBApi();
        }

        public DBApi getInstance(Context context) {
            singleton.ensureHelper(context);
            return singleton;
        }
    }

    @Override
    public List<Account> queryAll() {
        return helper.queryAll();
    }

    @Override
    public Account queryLatest() {
        return helper.queryLatest();
    }

    @Override
    public long insert(Account account) {
        return helper.insert(account);
    }

    @Override
    public int delete(Account account) {
        return helper.delete(account);
    }

    @Override
    public int updatePassword(Account account) {
        return helper.updatePassword(account);
    }

    @Override
    public int updateLoginFlags(Account account) {
        return helper.updateLoginFlags(account);
    }
}
