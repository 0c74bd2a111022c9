package com.talvavia.dysdk.database.dao;

import com.talvavia.dysdk.database.account.Account;

import java.util.List;

/**
 * 账号相关的数据访问规范
 */
public interface AccountDao {

	// 添加帐号数据，更新已有的帐号信息
	long insert(Account account);
	// 删除帐号
	int delete(Account account);
	// 查询所有帐号数据
	List<Account> queryAll();
	// 查询最后一个帐号
	Account queryLatest();
	// 更新帐号的密码字段
	int updatePassword(Account account);
	// 更新帐号的remind_psw, auto_login字段
	int updateLoginFlags(Account account);
}
