/*
 * Declares three gift calls, each pairing a @Post path with a string parameter map and a callback
 * typed by the result class it expects: GiftItemList for "gift", EmptyResult for "gift/positive"
 * and GiftPackage for "gift/list". Each call returns an okhttp3 Call.
 */
package com.talvavia.dysdk.business.api;

import com.talvavia.dysdk.business.annotation.Post;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GiftPackage;
import com.talvavia.dysdk.business.identity.GiftItemList;

import java.util.Map;

import okhttp3.Call;

public interface GiftApi {

    @Post("gift")
    Call fetchGift(@QueryMap Map<String, String> map, BusinessCallback<GiftItemList> callback);

    @Post("gift/positive")
    Call fetchGiftPositive(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

    @Post("gift/list")
    Call fetchGiftList(@QueryMap Map<String, String> map, BusinessCallback<GiftPackage> callback);
}
