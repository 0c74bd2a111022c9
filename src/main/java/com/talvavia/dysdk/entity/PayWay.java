/*
 * Describes one payment option by id, name, an int resource id, a remark and a url, and can be
 * passed between Android components as a Parcelable. Setters return the same instance for
 * chaining, and writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.talvavia.dysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式
 *
 */
public final class PayWay implements Parcelable {
    /**
     * Starts at -1 rather than 0 when the no-argument constructor is used; the two-argument
     * constructor and setId replace it.
     */
    private int id = -1;
    private String name;
    private int resId;
    private String remark;
    private String url;

    public PayWay() {
    }

    public PayWay(int id, int resId) {
        this.id = id;
        this.resId = resId;
    }

    /**
     * Reads int, string, int, string, string, matching the write order in writeToParcel; any
     * mismatch would misread every following value.
     */
    private PayWay(Parcel in) {
        id = in.readInt();
        name = in.readString();
        resId = in.readInt();
        remark = in.readString();
        url = in.readString();
    }

    public int getId() {
        return id;
    }

    public PayWay setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public PayWay setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public PayWay setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public PayWay setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PayWay setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "PayWay{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", resId=" + resId +
                ", remark='" + remark + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(resId);
        dest.writeString(remark);
        dest.writeString(url);
    }

    /**
     * Static field Android requires to recreate PayWay objects, singly or as arrays, from a Parcel
     * through the private constructor.
     */
    public static final Creator<PayWay> CREATOR = new Creator<PayWay>() {
        @Override
        public PayWay[] newArray(int size) {
            return new PayWay[size];
        }

        @Override
        public PayWay createFromParcel(Parcel source) {
            return new PayWay(source);
        }
    };
}
