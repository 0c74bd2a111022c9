/*
 * Maps one saved login to a row of the account table, keyed by platform_id and uid. Each @DbColumn
 * field becomes a column through the reflection in EntityBase. The plaintext password field is not
 * annotated, so only the encrypted BLOB reaches the database. The password getters and setters
 * keep the two forms in step through a StringCipher over RsaCipher, filling whichever one is
 * missing on demand. Setters return this so calls can be chained, and toJson exports the raw field
 * values.
 */
package com.talvavia.dysdk.database.account;

import com.talvavia.dysdk.annotation.DbColumn;
import com.talvavia.dysdk.annotation.Table;
import com.talvavia.dysdk.crypto.RsaCipher;
import com.talvavia.dysdk.crypto.StringCipher;
import com.talvavia.dysdk.database.Platform;

import org.json.JSONObject;

@Table(name = "account")
public final class Account extends EntityBase {

	/**
	 * 表名
	 */
	public final static String TABLE_NAME = "account";

	/**
	 * Column names shared by the field annotations, the toJson keys and the DAO where clauses, so
	 * renaming one changes all three.
	 */
	public static final class AccountColumns {

		public static final String PLATFORM_ID = "platform_id";
		public static final String PLATFORM_NAME = "platform_name";
		// 用户ID
		public static final String UID = "uid";
		// 用户名称
		public static final String USERNAME = "username";
		// 用户密码
		public static final String PASSWORD = "password";
		// 用户昵称
		public static final String NICKNAME = "nickname";
		// 用户头像
		public static final String AVATAR = "avatar";
		// 用户的会话标记
		public static final String TOKEN = "token";
		// 最后一次登录时间
		public static final String LAST_LOGIN_TIME = "last_login_time";
		// 是否记住密码
		public static final String REMIND_PSW = "remind_psw";
		// 是否自动登录
		public static final String AUTO_LOGIN = "auto_login";
	}

	public int getPlatformId() {
		return platformId;
	}

	public String getPlatformName() {
		return platformName;
	}

	/**
	 * The platform must be non-null, since both of its getters are called. Id and name are copied
	 * together so the two stored columns stay consistent.
	 */
	public Account setPlatform(Platform platform) {
		this.platformId = platform.getId();
		this.platformName = platform.getName();
		return this;
	}

	@DbColumn(name = AccountColumns.PLATFORM_ID, type = "INTEGER")
	private int platformId = Platform.TALVAVIA.getId();

	@DbColumn(name = AccountColumns.PLATFORM_NAME)
	private String platformName = Platform.TALVAVIA.getName();


	/**
	 * Composite key: the same uid may exist once per platform, and the DAO's replace() overwrites
	 * a row whose pair is equal.
	 */
	@Override
	protected String getPrimaryKeyClause() {
		return " primary key (" + AccountColumns.PLATFORM_ID + "," + AccountColumns.UID + ")";
	}

	@DbColumn(name = AccountColumns.UID)
	private String uid;

	@DbColumn(name = AccountColumns.USERNAME)
	private String username;

	// 明文密码
	private String password;
	// 加密的密码，采用数据库的Blob方式在磁盘中保存
	@DbColumn(name = AccountColumns.PASSWORD, type = "BLOB")
	private byte[] encryptedPassword;
	@DbColumn(name = AccountColumns.NICKNAME)
	private String nickname;
	@DbColumn(name = AccountColumns.AVATAR)
	private String avatar;
	@DbColumn(name = AccountColumns.TOKEN)
	private String token;
	/**
	 * SQLite gives a declared INT(10) integer affinity and stores up to 64-bit values, so the
	 * width does not cut the long short.
	 */
	@DbColumn(name = AccountColumns.LAST_LOGIN_TIME, type = "INT(10)")
	private long lastLoginTime;
	@DbColumn(name = AccountColumns.REMIND_PSW, type = "BOOLEAN DEFAULT 0")
	private boolean remindPsw;
	@DbColumn(name = AccountColumns.AUTO_LOGIN, type = "BOOLEAN DEFAULT 0")
	private boolean autoLogin;
	// 加解密密码的算法对象
	private StringCipher cipher;

	// 完整的构造函数
	public Account() {
		// 初始化算法对象
		cipher = new StringCipher(new RsaCipher());
		// 默认账号为顺邦平台
		setPlatform(Platform.TALVAVIA);
	}

	public String getUid() {
		return uid;
	}

	public Account setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getUsername() {
		return trimOrEmpty(username);
	}

	public Account setUsername(String username) {
		this.username = username;
		return this;
	}

	/**
	 * Rows loaded by fillFromCursor set only encryptedPassword by reflection, so the plaintext is
	 * decrypted here on the first call and cached in password.
	 */
	public String getPassword() {
		// 明文密码为空，且加密密码有数据，则进行一次转换，获取明文密码
		if ((password == null || password.trim().isEmpty()) && encryptedPassword != null && encryptedPassword.length > 0) {
			password = cipher.decryptToString(encryptedPassword);
		}
		return trimOrEmpty(password);
	}

	/**
	 * A null or blank value is ignored and both previous forms are kept. The trimmed text is what
	 * gets encrypted, so the blob and getPassword agree.
	 */
	public Account setPassword(String value) {
		if (value == null || value.trim().isEmpty()) return this;
		// 保存明文密码
		password = value.trim();
		// 产生加密密码
		encryptedPassword = cipher.encryptString(password);
		return this;
	}

	/**
	 * Returns null when neither form has been set.
	 */
	public byte[] getEncryptedPassword() {
		// 加密密码为空，且明文密码有数据，则进行一次转换，获取加密密码
		if ((encryptedPassword == null || encryptedPassword.length == 0) && !(password == null || password.isEmpty())) {
			encryptedPassword = cipher.encryptString(password);
		}

		return encryptedPassword;
	}

	/**
	 * Unlike the reflective load in fillFromCursor, this setter decrypts at once, so the plaintext
	 * is ready immediately. Null or empty input changes nothing.
	 */
	public Account setEncryptedPassword(byte[] value) {
		if (value == null || value.length == 0) return this;

		// 加密密码
		encryptedPassword = value;
		// 加密密码转换为明文密码
		password = cipher.decryptToString(encryptedPassword);
		return this;
	}

	public String getAvatar() {
		return trimOrEmpty(avatar);
	}

	public Account setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public Account setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
		return this;
	}

	public boolean isRemindPsw() {
		return remindPsw;
	}

	public Account setRemindPsw(boolean remindPsw) {
		this.remindPsw = remindPsw;
		return this;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public Account setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
		return this;
	}

	public String getNickname() {
		return nickname;
	}

	public Account setNickname(String nickname) {
		this.nickname = nickname;
		return this;
	}

	public String getToken() {
		return token;
	}

	public Account setToken(String token) {
		this.token = token;
		return this;
	}

	/**
	 * Uses the raw fields, not the trimming getters. org.json drops a key whose value is null, so
	 * password appears only after setPassword, setEncryptedPassword or getPassword has filled it.
	 */
	public JSONObject toJson(){
		JSONObject object = new JSONObject();
		try{
			object.put(AccountColumns.PLATFORM_ID, platformId);
			object.put(AccountColumns.PLATFORM_NAME, platformName);
			object.put(AccountColumns.UID, uid);
			object.put(AccountColumns.USERNAME, username);
			object.put(AccountColumns.PASSWORD, password);
			object.put(AccountColumns.NICKNAME, nickname);
			object.put(AccountColumns.AVATAR, avatar);
			object.put(AccountColumns.TOKEN, token);
			object.put(AccountColumns.LAST_LOGIN_TIME, lastLoginTime);
			object.put(AccountColumns.REMIND_PSW, remindPsw);
			object.put(AccountColumns.AUTO_LOGIN, autoLogin);
		}catch (Exception e){
			e.printStackTrace();
		}
		return object;
	}
}
