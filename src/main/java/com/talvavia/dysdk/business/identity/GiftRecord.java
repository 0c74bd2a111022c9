/*
 * One record from a "gift/list" array element, filled by GiftPackage through setData and then
 * parseResponse(null), which binds the @InjectName fields from that text. title and imageUrl have
 * no @InjectName, so binding never touches them; they are set only through setTitle and
 * withImageUrl.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public final class GiftRecord extends BaseResult {

  @InjectName(name = "id")
  private String id;
  @InjectName(name = "gift_id")
  private String giftId;
  private String title;
  @InjectName(name = "subject")
  private String subject;
  @InjectName(name = "content")
  private String content;
  @InjectName(name = "status")
  private int status;
  /**
   * target and createTime are long, so missing keys bind as 0.
   */
  @InjectName(name = "target")
  private long target;
  @InjectName(name = "ext")
  private String ext;
  @InjectName(name = "ctime")
  private long createTime;
  private String imageUrl;

  @Override
  protected BaseResult self() {
    return selfRecord();
  }

  protected GiftRecord selfRecord() {
    return this;
  }

  public String getTitle() {
    return title;
  }

  public GiftRecord setTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * Returns the trimmed subject, or the placeholder 无标题 when it is null or blank. getContent works
   * the same way with 无内容, so neither getter returns null.
   */
  public String getSubject() {
    return subject == null || subject.trim().isEmpty() ? "无标题" : subject.trim();
  }

  public GiftRecord setSubject(String subject) {
    this.subject = subject;
    return this;
  }

  public String getContent() {
    return content == null || content.trim().isEmpty() ? "无内容" : content.trim();
  }

  public GiftRecord setContent(String content) {
    this.content = content;
    return this;
  }

  public String getId() {
    return id;
  }

  public GiftRecord setId(String id) {
    this.id = id;
    return this;
  }

  public String getGiftId() {
    return giftId;
  }

  public GiftRecord setGiftId(String giftId) {
    this.giftId = giftId;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public GiftRecord setStatus(int status) {
    this.status = status;
    return this;
  }

  public long getTarget() {
    return target;
  }

  public GiftRecord setTarget(long target) {
    this.target = target;
    return this;
  }

  public String getExt() {
    return ext;
  }

  public GiftRecord setExt(String ext) {
    this.ext = ext;
    return this;
  }

  public long getCreateTime() {
    return createTime;
  }

  public GiftRecord setCreateTime(long createTime) {
    this.createTime = createTime;
    return this;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public GiftRecord withImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  /**
   * Ignores its argument and binds from the data string set earlier. An empty data string leaves
   * every field at its default.
   */
  @Override
  public void parseResponse(byte[] bytes) {
    bindJsonFields();
  }
}
