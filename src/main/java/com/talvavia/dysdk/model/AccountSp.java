package com.talvavia.dysdk.model;

import android.content.Context;

import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.database.dao.AccountDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sharedpre
 * 用来保存用户登录成功信息
 */
public final class AccountSp implements AccountDao {

    private AccountSp() {
    }

    private void initContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        } else {
            // Only the first non-null context is kept; later calls reuse the stored application
            // context and preferences.
            if (appContext == null) {
                appContext = context.getApplicationContext();
                sharedPre = SharedPre.getInstance(context);
            }
        }
    }

    private static AccountSp instance = null;

    /**
     * Enum holder gives a lazily created, thread-safe single instance on class initialization.
     */
    private enum Singleton {
        INSTANCE;

        private AccountSp singleton = null;

        public AccountSp getInstance(Context context) {
            // Every lookup must pass a non-null context, even after setup, or initContext throws.
            singleton.initContext(context);
            return singleton;
        }

        Singleton() {
            singleton = new AccountSp();
        }
    }

    public static AccountSp getInstance(Context context) {
        return Singleton.INSTANCE.getInstance(context);
    }

    private Context appContext;
    private SharedPre sharedPre;
    private final String accountsKey = "KEY_SHUNBANGSDK_ACCOUNTS";

    /**
     * 添加或更新Account信息
     */
    @Override
    public long insert(Account account) {
        // Rejects null or blank uid with -1; uids are compared after trimming.
        if (account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
            return -1;
        }
        List<Account> list = queryAll();
        boolean update = false;
        for (Account stored : list) {
            if (account.getUid().trim().equals(stored.getUid().trim())) {
                // Breaking right after the remove avoids ConcurrentModificationException from
                // continuing the iteration.
                list.remove(stored);
                list.add(account);
                update = true;
                break;
            }
        }
        if (!update) {
            list.add(account);
        }
        JSONArray jsonArray = new JSONArray();
        for (Account stored : list) {
            jsonArray.put(stored.toJson());
        }
        // The whole list is rewritten as one JSON array string on each change.
        sharedPre.putString(accountsKey, jsonArray.toString());
        return 1;
    }

    @Override
    public int delete(Account account) {
        if (account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
            return -1;
        }
        List<Account> list = queryAll();
        // Stays -1 when no stored uid matches; the list is still rewritten unchanged.
        int row = -1;
        JSONArray jsonArray = new JSONArray();
        for (Account stored : list) {
            if (account.getUid().trim().equals(stored.getUid().trim())) {
                row = 1;
            } else {
                jsonArray.put(stored.toJson());
            }
        }
        sharedPre.putString(accountsKey, jsonArray.toString());
        return row;
    }

    @Override
    public List<Account> queryAll() {
        List<Account> list = new ArrayList<>();
        // Defaults to an empty array when nothing has been saved yet.
        String accounts = sharedPre.getString(accountsKey, "[]");
        try {
            JSONArray jsonArray = new JSONArray(accounts);
            for (int i = 0, j = jsonArray.length(); i < j; i++) {
                // A non-object element gives null here and the next line throws; the catch then
                // keeps only accounts read before it.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Account account = new Account();
                account.setPlatform(platformFromId(jsonObject.optInt("platform_id")))
                        .setUid(jsonObject.optString("uid"))
                        .setUsername(jsonObject.optString("username"))
                        .setPassword(jsonObject.optString("password"))
                        .setNickname(jsonObject.optString("nickname"))
                        .setAvatar(jsonObject.optString("avatar"))
                        .setToken(jsonObject.optString("token"))
                        .setLastLoginTime(jsonObject.optLong("last_login_time", System.currentTimeMillis()))
                        .setRemindPsw(jsonObject.optBoolean("remind_psw", true))
                        .setAutoLogin(jsonObject.optBoolean("auto_login", false));
                list.add(account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(list, new Comparator<Account>() {
            @Override
            public int compare(Account o1, Account o2) {
                return compareByLastLogin(o1, o2);
            }

            public int compareByLastLogin(Account a1, Account a2) {
                // Newest first.
                return Long.compare(a2.getLastLoginTime(), a1.getLastLoginTime());
            }
        });
        return list;
    }

    @Override
    public Account queryLatest() {
        List<Account> list = queryAll();
        // Relies on queryAll's newest-first order; returns null when no accounts are stored.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public int updatePassword(Account account) {
        if (account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
            return -1;
        }
        boolean row = false;
        List<Account> list = queryAll();
        for (Account stored : list) {
            if (account.getUid().trim().equals(stored.getUid().trim())) {
                stored.setPassword(account.getPassword());
                row = true;
                break;
            }
        }
        if (row) {
            JSONArray jsonArray = new JSONArray();
            for (Account stored : list) {
                jsonArray.put(stored.toJson());
            }
            sharedPre.putString(accountsKey, jsonArray.toString());
        }
        // Returns 1 when a match was found and saved, else -1.
        return row ? 1 : -1;
    }

    @Override
    public int updateLoginFlags(Account account) {
        if (account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
            return -1;
        }
        boolean row = false;
        List<Account> list = queryAll();
        for (Account stored : list) {
            if (account.getUid().trim().equals(stored.getUid().trim())) {
                stored.setRemindPsw(account.isRemindPsw()).setAutoLogin(account.isAutoLogin());
                row = true;
                break;
            }
        }
        if (row) {
            JSONArray jsonArray = new JSONArray();
            for (Account stored : list) {
                jsonArray.put(stored.toJson());
            }
            sharedPre.putString(accountsKey, jsonArray.toString());
        }
        // Returns 1 when the flags were updated, else -1.
        return row ? 1 : -1;
    }

    private Platform platformFromId(int platformId) {
        switch (platformId) {
            case 1:
                return Platform.TALVAVIA;
            case 2:
                return Platform.FACEBOOK;
        }
        // Unknown ids, including a missing platform_id read as 0, fall back to TALVAVIA.
        return Platform.TALVAVIA;
    }

}
