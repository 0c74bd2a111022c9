/*
 * Bundles the parameters of one payment request as strings and moves them between Android
 * components as a Parcelable. Callers fill it through chained setters; the currency is kept as its
 * code text, with the nested Currency enum used to set it and to map it back. writeToParcel and
 * the private Parcel constructor must write and read the same eleven strings in the same order,
 * and toMap renders the same fields under lower-case keys.
 */
package com.talvavia.dysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数
 *
 */
public final class PayParams implements Parcelable {

    private String token;
    private String model;
    private String cpId;
    private String gameId;
    private String cpOrder;
    private String goodsName;
    /**
     * Kept as the currency code text rather than the enum so it can go into a Parcel with
     * writeString; it starts as the CNY code.
     */
    private String currencyStr = Currency.CNY.getValue();
    private String fee;
    private String timestamp;
    private String ext;
    private String sign;

    public PayParams() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field in one method without the other would shift every later value into the
     * wrong field.
     */
    private PayParams(Parcel in) {
        token = in.readString();
        model = in.readString();
        cpId = in.readString();
        gameId = in.readString();
        cpOrder = in.readString();
        goodsName = in.readString();
        currencyStr = in.readString();
        fee = in.readString();
        timestamp = in.readString();
        ext = in.readString();
        sign = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field to rebuild PayParams
     * objects, singly or as arrays, from a Parcel.
     */
    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }

        @Override
        public PayParams createFromParcel(Parcel source) {
            return new PayParams(source);
        }
    };

    public String getToken() {
        return token;
    }

    public PayParams setToken(String token) {
        this.token = token;
        return this;
    }

    public String getModel() {
        return model;
    }

    public PayParams setModel(String model) {
        this.model = model;
        return this;
    }

    public String getCpId() {
        return cpId;
    }

    public PayParams setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public PayParams setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public PayParams setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public PayParams setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    /**
     * Returns the raw stored text, which may be a code that getCurrency does not recognise.
     */
    public String getCurrencyStr() {
        return currencyStr;
    }

    /**
     * Scans the Currency constants for one whose code equals the stored text and returns the first
     * match, e.g. "USD" yields USD. If none matches, the stored text is reset to CNY, so this
     * getter changes the object and later getCurrencyStr, toMap and writeToParcel calls see CNY.
     */
    public Currency getCurrency() {
        Currency[] currencies = Currency.values();
        int length = currencies.length;
        for (int i = 0; i < length; i++) {
            Currency currency = currencies[i];
            if (currencyStr.equals(currency.getValue())) {
                return currency;
            }
        }
        currencyStr = Currency.CNY.getValue();
        return Currency.CNY;
    }

    /**
     * A null currency is ignored and leaves the previous code in place, so this setter cannot
     * clear the field.
     */
    public PayParams setCurrency(Currency currency) {
        if (null != currency) {
            this.currencyStr = currency.getValue();
        }
        return this;
    }

    /**
     * Each constant's text equals its own name, and both toString and getValue return that text,
     * which is what the stored field holds and what getCurrency matches against.
     */
    public enum Currency {
        THB("THB"),
        HKD("HKD"),
        MOP("MOP"),
        TWD("TWD"),
        CNY("CNY"),
        KPW("KPW"),
        VND("VND"),
        JPY("JPY"),
        LAK("LAK"),
        KHR("KHR"),
        PHP("PHP"),
        MYR("MYR"),
        SGD("SGD"),
        THP("THP"),
        BUK("BUK"),
        LKR("LKR"),
        MVR("MVR"),
        IDR("IDR"),
        PRK("PRK"),
        INR("INR"),
        NPR("NPR"),
        AFA("AFA"),
        IRR("IRR"),
        IQD("IQD"),
        SYP("SYP"),
        LBP("LBP"),
        JOD("JOD"),
        SAR("SAR"),
        KWD("KWD"),
        BHD("BHD"),
        QAR("QAR"),
        OMR("OMR"),
        YER("YER"),
        YDD("YDD"),
        TRL("TRL"),
        CYP("CYP"),
        EUR("EUR"),
        ISK("ISK"),
        DKK("DKK"),
        NOK("NOK"),
        SEK("SEK"),
        FIM("FIM"),
        SUR("SUR"),
        PLZ("PLZ"),
        CSK("CSK"),
        HUF("HUF"),
        DEM("DEM"),
        ATS("ATS"),
        CHF("CHF"),
        NLG("NLG"),
        BEF("BEF"),
        LUF("LUF"),
        GBP("GBP"),
        IEP("IEP"),
        FRF("FRF"),
        ESP("ESP"),
        PTE("PTE"),
        ITL("ITL"),
        MTP("MTP"),
        YUD("YUD"),
        ROL("ROL"),
        BGL("BGL"),
        ALL("ALL"),
        GRD("GRD"),
        CAD("CAD"),
        USD("USD"),
        MXP("MXP"),
        GTQ("GTQ"),
        SVC("SVC"),
        HNL("HNL"),
        NIC("NIC"),
        CRC("CRC"),
        PAB("PAB"),
        CUP("CUP"),
        BSD("BSD"),
        JMD("JMD"),
        HTG("HTG"),
        DOP("DOP"),
        TTD("TTD"),
        BBD("BBD"),
        COP("COP"),
        VEB("VEB"),
        GYD("GYD"),
        SRG("SRG"),
        PES("PES"),
        ECS("ECS"),
        BRC("BRC"),
        BOP("BOP"),
        CLP("CLP"),
        ARP("ARP"),
        PYG("PYG"),
        UYP("UYP"),
        EGP("EGP"),
        LYD("LYD"),
        SDP("SDP"),
        TND("TND"),
        DZD("DZD"),
        MAD("MAD"),
        MRO("MRO"),
        XOF("XOF"),
        GMD("GMD"),
        GWP("GWP"),
        GNS("GNS"),
        SLL("SLL"),
        LRD("LRD"),
        GHC("GHC"),
        NGN("NGN"),
        XAF("XAF"),
        GQE("GQE"),
        ZAR("ZAR"),
        DJF("DJF"),
        SOS("SOS"),
        KES("KES"),
        UGS("UGS"),
        TZS("TZS"),
        RWF("RWF"),
        BIF("BIF"),
        ZRZ("ZRZ"),
        ZMK("ZMK"),
        MCF("MCF"),
        SCR("SCR"),
        MUR("MUR"),
        ZWD("ZWD"),
        AUD("AUD"),
        NZD("NZD"),
        FJD("FJD"),
        SBD("SBD");

        private final String text;

        Currency(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public String getValue() {
            return text;
        }
    }


    public String getFee() {
        return fee;
    }

    public PayParams setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public PayParams setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public PayParams setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public PayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * No file descriptors are written into the Parcel, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields in declaration order and ignores flags; a null string is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(model);
        dest.writeString(cpId);
        dest.writeString(gameId);
        dest.writeString(cpOrder);
        dest.writeString(goodsName);
        dest.writeString(currencyStr);
        dest.writeString(fee);
        dest.writeString(timestamp);
        dest.writeString(ext);
        dest.writeString(sign);
    }

    /**
     * Labels the stored currency text as currency, not currencyStr.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "token='" + token + '\'' +
                ", model='" + model + '\'' +
                ", cpId='" + cpId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", currency='" + currencyStr + '\'' +
                ", fee='" + fee + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", ext='" + ext + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * Builds a new HashMap on each call under fixed lower-case keys that differ from the field
     * names (cpId becomes cpid, gameId gameid, cpOrder cporder, goodsName goodsname). Unset fields
     * are put in as null values rather than left out, since HashMap accepts null. currency uses
     * the stored text, not getCurrency, so an unrecognised code passes through unchanged.
     */
    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        data.put("token", getToken());
        data.put("model", getModel());
        data.put("cpid", getCpId());
        data.put("gameid", getGameId());
        data.put("cporder", getCpOrder());
        data.put("goodsname", getGoodsName());
        data.put("currency", getCurrencyStr());
        data.put("fee", getFee());
        data.put("timestamp", getTimestamp());
        data.put("ext", getExt());
        data.put("sign", getSign());
        return data;
    }
}
