/*
 * Base for response objects. parseResponse turns a raw body into success, a code string, a message
 * and the raw data string. On success, bindJsonFields then copies values from that data object
 * into subclass fields marked @InjectName, found by reflection and converted by their declared
 * type. Setters return self() so calls chain with the subclass type. Subclasses override
 * bindJsonFields or parseResponse when the payload is not a flat JSON object, such as arrays or
 * images.
 */
package com.talvavia.dysdk.business.identity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.talvavia.dysdk.annotation.InjectName;

import org.json.JSONObject;

public abstract class BaseResult<T extends BaseResult> {

  protected boolean success;
  /**
   * Default code before any parse, and parseResponse resets to it on any exception. A body that
   * parses produces "1_" plus the numeric code instead.
   */
  protected String code = "0_-1";
  protected String errorMsg;
  protected String data;

  public boolean isSuccess() {
    return success;
  }

  public T markSuccess() {
    success = true;
    return self();
  }

  public T setSuccess(boolean success) {
    this.success = success;
    return self();
  }

  public T markFailure() {
    success = false;
    return self();
  }

  public String getCode() {
    return code;
  }

  public T setCode(String code) {
    this.code = code;
    return self();
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public T setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
    return self();
  }

  public T setErrorMsg(Exception e) {
    this.errorMsg = e == null ? "Exception" : e.toString();
    return self();
  }

  public String getData() {
    return data;
  }

  public T setData(String data) {
    this.data = data;
    return self();
  }

  /**
   * Each subclass returns this, which lets the fluent setters return the concrete type.
   */
  protected abstract T self();

  @Override
  public String toString() {
    return "{" +
        "seccuss=" + success +
        ", code=" + code +
        ", errorMsg='" + errorMsg + '\'' +
        ", data='" + data + '\'' +
        '}';
  }

  protected List<Field> getAnnotatedFields() {
    List<Field> list = new ArrayList<>();
    Field[] fields = getClass().getDeclaredFields();
    if (fields != null) {
      for (Field field : fields) {
        field.setAccessible(true);
        InjectName injectName = field.getAnnotation(InjectName.class);
        if (injectName != null) {
          list.add(field);
        }
      }
    }
    return list;
  }

  public void parseResponse(byte[] bytes) {
    try {
      // Decodes with the platform default charset. A null array throws here and falls into the
      // catch, which gives code "0_-1" and failure.
      String bodyStr = new String(bytes);
      JSONObject json = new JSONObject(bodyStr);
      // optInt yields 0 when "code" is missing or not numeric, so such a body fails. Example:
      // {"code":1,"msg":"ok","data":{"id":7}} gives code "1_1", success and data text {"id":7},
      // while {"code":5} gives "1_5" and failure. The message is stored in both cases, and data
      // keeps its previous value on failure.
      int codeNum = json.optInt("code");
      errorMsg = json.optString("msg");
      setCode("1_" + codeNum);
      if (codeNum != 1) {
        markFailure();
      } else {
        markSuccess();
        data = json.optString("data");
        bindJsonFields();
      }
    } catch (Exception e) {
      e.printStackTrace();
      setCode("0_-1")
              .markFailure()
              .setErrorMsg(e);
    }
  }

  protected void bindJsonFields() {
    try {

      List<Field> list = getAnnotatedFields();
      if (list.size() == 0) {
        return;
      }
      // Missing or blank data leaves every field at its initializer value.
      if (data == null || data.trim().isEmpty()) {
        return;
      }
      JSONObject json = new JSONObject(data);
      for (Field field : list) {
        field.setAccessible(true);
        InjectName injectName = field.getAnnotation(InjectName.class);
        String name = injectName.name();
        if (name == null || name.trim().isEmpty()) {
          name = field.getName();
        }
        Class<?> fieldType = null;
        try {
          fieldType = field.getType();
        } catch (Exception e) {
          e.printStackTrace();
          fieldType = Object.class;
        }

        //类型匹配的注入值
        try {
          // Missing keys map to the opt* defaults: 0 for numbers, false for booleans, "" for
          // strings and NaN for double and float. Types narrower than int are cast, so 300 bound
          // into a byte becomes 44.
          if (fieldType.equals(Long.class) || fieldType.equals(long.class)) {
            field.set(this, json.optLong(name));
          } else if (fieldType.equals(Integer.class) || fieldType.equals(int.class)) {
            field.set(this, json.optInt(name));
          } else if (fieldType.equals(Double.class) || fieldType.equals(double.class)) {
            field.set(this, json.optDouble(name));
          } else if (fieldType.equals(Float.class) || fieldType.equals(float.class)) {
            field.set(this, (float) json.optDouble(name));
          } else if (fieldType.equals(Short.class) || fieldType.equals(short.class)) {
            field.set(this, (short) json.optInt(name));
          } else if (fieldType.equals(Boolean.class) || fieldType.equals(boolean.class)) {
            field.set(this, json.optBoolean(name));
          } else if (fieldType.equals(Byte.class) || fieldType.equals(byte.class)) {
            field.set(this, (byte) json.optInt(name));
          } else if (fieldType.equals(char.class)) {
            String string = json.optString(name);
            field.setChar(this, string == null || string.length() == 0 ?
                ' ' : string.charAt(0));
          } else if (fieldType.equals(String.class)) {
            field.set(this, json.optString(name));
          } else {
            // Other types get the raw JSON value. If that value does not fit the field, set throws
            // and the catch below logs it, leaving that field unchanged while the remaining fields
            // are still bound.
            field.set(this, json.opt(name));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    } catch (Exception e) {
      e.printStackTrace();
      setCode("0_-1")
              .markFailure()
              .setErrorMsg(e);
    }
  }

}
