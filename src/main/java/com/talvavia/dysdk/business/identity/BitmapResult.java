/*
 * Result for image responses. parseResponse decodes the raw bytes straight into a Bitmap instead
 * of JSON, and marks success only when decoding produces a bitmap.
 */
package com.talvavia.dysdk.business.identity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapResult extends BaseResult {

  private Bitmap bitmap;

  @Override
  protected BaseResult self() {
    return selfBitmap();
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  protected BitmapResult selfBitmap() {
    return this;
  }

  @Override
  public void parseResponse(byte[] bytes) {
    // A null array leaves success, code and bitmap untouched.
    if (bytes != null) {
      this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      if (bitmap != null) {
        markSuccess();
      } else {
        markFailure();
      }
    }
  }

  //图片的结果，不去解析bindJsonFields方法
  @Override
  protected void bindJsonFields() {

  }
}
