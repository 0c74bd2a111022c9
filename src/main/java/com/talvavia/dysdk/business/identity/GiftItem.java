/*
 * One gift entry built from a single element of a JSON array. GiftItemList stores the element text
 * with setData and then calls parseResponse(null), which skips the envelope parse and binds the
 * @InjectName fields directly from that text. Because no envelope is read, success stays false and
 * code keeps its default on these items. Setters return GiftItem for chaining.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public final class GiftItem extends BaseResult {

  @InjectName(name = "id")
  private String id;
  @InjectName(name = "subject")
  private String subject;
  @InjectName(name = "cover")
  private String cover;
  @InjectName(name = "content")
  private String content;
  /**
   * type, maxTime and status are int and createTime is long, so missing or non-numeric keys bind
   * as 0.
   */
  @InjectName(name = "type")
  private int type;
  /**
   * startline and deadline are kept as raw strings, with no date parsing.
   */
  @InjectName(name = "startline")
  private String startLine;
  @InjectName(name = "deadline")
  private String deadLine;
  @InjectName(name = "maxtime")
  private int maxTime;
  @InjectName(name = "ext")
  private String ext;
  @InjectName(name = "status")
  private int status;
  @InjectName(name = "ctime")
  private long createTime;
  /**
   * positiveNum and nextTarget start as "0", but once binding runs over non-empty data it
   * overwrites them. They become "" when their key is absent, because optString returns an empty
   * string for missing keys.
   */
  @InjectName(name = "positive_num")
  private String positiveNum = "0";
  @InjectName(name = "next_taget")
  private String nextTarget = "0";

  @Override
  protected BaseResult self() {
    return selfItem();
  }

  protected GiftItem selfItem() {
    return this;
  }

  public String getId() {
    return id;
  }

  public GiftItem setId(String id) {
    this.id = id;
    return this;
  }

  public String getSubject() {
    return subject;
  }

  public GiftItem setSubject(String subject) {
    this.subject = subject;
    return this;
  }

  public String getCover() {
    return cover;
  }

  public GiftItem setCover(String cover) {
    this.cover = cover;
    return this;
  }

  public String getContent() {
    return content;
  }

  public GiftItem setContent(String content) {
    this.content = content;
    return this;
  }

  public int getType() {
    return type;
  }

  public GiftItem setType(int type) {
    this.type = type;
    return this;
  }

  public String getStartLine() {
    return startLine;
  }

  public GiftItem setStartLine(String startLine) {
    this.startLine = startLine;
    return this;
  }

  public String getDeadLine() {
    return deadLine;
  }

  public GiftItem setDeadLine(String deadLine) {
    this.deadLine = deadLine;
    return this;
  }

  public int getMaxTime() {
    return maxTime;
  }

  public GiftItem setMaxTime(int maxTime) {
    this.maxTime = maxTime;
    return this;
  }

  public String getExt() {
    return ext;
  }

  public GiftItem setExt(String ext) {
    this.ext = ext;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public GiftItem setStatus(int status) {
    this.status = status;
    return this;
  }

  public long getCreateTime() {
    return createTime;
  }

  public GiftItem setCreateTime(long createTime) {
    this.createTime = createTime;
    return this;
  }

  public String getPositiveNum() {
    return positiveNum;
  }

  public GiftItem setPositiveNum(String positiveNum) {
    this.positiveNum = positiveNum;
    return this;
  }

  public String getNextTarget() {
    return nextTarget;
  }

  public GiftItem setNextTarget(String nextTarget) {
    this.nextTarget = nextTarget;
    return this;
  }

  /**
   * Ignores the byte array entirely and works on whatever setData stored beforehand. With no data,
   * every field keeps its initial value.
   */
  @Override
  public void parseResponse(byte[] bytes) {
    bindJsonFields();
  }

  @Override
  public String toString() {
    // The labels differ from the field names (title for subject, coverImage for cover, startTime
    // and deadTime), and the prefix reads GiftPackageBase, so search logs by these labels.
    return "GiftPackageBase{" +
        "id='" + id + '\'' +
        ", title='" + subject + '\'' +
        ", coverImage='" + cover + '\'' +
        ", content='" + content + '\'' +
        ", type=" + type +
        ", startTime='" + startLine + '\'' +
        ", deadTime='" + deadLine + '\'' +
        ", maxTime=" + maxTime +
        ", ext='" + ext + '\'' +
        ", status=" + status +
        ", createTime=" + createTime +
        ", positiveNum='" + positiveNum + '\'' +
        ", nextTaget='" + nextTarget + '\'' +
        '}';
  }
}
