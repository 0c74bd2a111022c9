/*
 * Static helpers for account handling: format checks on input text, and thin wrappers that
 * validate a Context and Account before passing them to the AccountSp store. Each write method
 * (save, delete, update, remove) returns -1 when the context or account is null or the uid is
 * blank. Otherwise it returns whatever the matching AccountSp call returns. The read methods share
 * loadAccounts, and getTalvaviaAccounts filters that result by platform.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;

import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.account.Account;
import com.talvavia.dysdk.model.AccountSp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号工具类
 * 
 */
public final class AccountUtil {
  private static final String TAG = AccountUtil.class.getSimpleName()+"_";

  /**
   * 验证是否为Email
   */
  public static boolean isEmail(String email){
    String regex = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(email);
    return m.matches();
  }

  private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
  private static final String DIGITS = "0123456789";

  /**
   * 过滤字符串中的非字母和数字字符
   * @param txt 待过滤的文本
   * @return 过滤后的文本
   */
  public static String keepAlphanumeric(String txt){
    // Null or whitespace-only input returns an empty string. Otherwise each char is kept only if
    // it is an ASCII letter or digit, so "ab-12 é" becomes "ab12".
    String result = "";
    if(txt!=null && !txt.trim().isEmpty()){
      char[] chars = txt.toCharArray();
      StringBuilder builder = new StringBuilder();
      for(char c:chars){
        if(DIGITS.contains(String.valueOf(c)) || LETTERS.contains(String.valueOf(c))) {
          builder.append(c);
        }
      }
      result = builder.toString();
    }
    return result;
  }

  /**
   * 保存账号
   * @param context 上下文
   * @param account 账号
   * @return 保存结果，参数无效时为-1
   */
  public static long saveAccount(Context context, Account account) {
    if(context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()) {
      return -1;
    }else{
      return AccountSp.getInstance(context).insert(account);
    }
  }

  /**
   * 删除账号
   * @param context 上下文
   * @param account 账号
   * @return 删除结果，参数无效时为-1
   */
  public static int deleteAccount(Context context, Account account){
      if(context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()){
          return -1;
      }else{
          return AccountSp.getInstance(context).delete(account);
      }
  }

  private static List<Account> loadAccounts(Context context){
    List<Account> result = new ArrayList<Account>();
    // result was just created empty, so a non-null context always reaches queryAll and its list is
    // returned directly; a null context gets an empty list.
    if(context != null && result.size() == 0){
      return AccountSp.getInstance(context).queryAll();
    }else{
      return result;
    }
  }

  /**
   * 获取顺邦账号
   * @param context 上下文
   * @return 顺邦账号
   */
  public static List<Account> getTalvaviaAccounts(Context context){
    List<Account> accounts = loadAccounts(context);
    List<Account> result = new ArrayList<Account>();
    Account account = null;
    // Takes accounts from the front of the list loadAccounts returned until it is empty, keeping
    // only those whose platform id equals Platform.TALVAVIA's, in their original order.
    while(accounts.size() > 0){
      account = accounts.remove(0);
      if(account.getPlatformId() == Platform.TALVAVIA.getId()) result.add(account);
    }
    return result;
  }

  /**
   * 获取当前账号
   * @param context 上下文
   * @return 当前账号
   */
  public static Account getCurrentAccount(Context context){
    Account result = null;
    if(context != null && result == null){
      // A null context returns null without touching AccountSp.
      result = AccountSp.getInstance(context).queryLatest();
    }
    return result;
  }

  /**
   * 更新账号
   * @param context 上下文
   * @param account 账号
   * @return 更新结果，参数无效时为-1
   */
  public static int updateAccount(Context context, Account account){
      if(context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()){
          return  -1;
      }else{
          // Only the password update of AccountSp is used here.
          return AccountSp.getInstance(context).updatePassword(account);
      }
  }

  /**
   * 从账号列表中移除账号
   * @param context 上下文
   * @param account 账号
   * @return 移除结果，参数无效时为-1
   */
  public static int removeAccount(Context context, Account account){
      if(context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty()){
          return -1;
      }else{
          // Removing from the list does not delete the record; unlike deleteAccount, the account
          // is passed to updateLoginFlags.
          return AccountSp.getInstance(context).updateLoginFlags(account);

      }
  }

}
