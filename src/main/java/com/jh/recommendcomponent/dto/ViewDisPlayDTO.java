/*
 * Holds one item's display fields as raw strings and decodes them on read. The getters for image
 * URL, name, item id and price URL-decode the stored text as GBK, and the two price getters format
 * through NumberUtils.getShowPrice. Any failure yields an empty string instead of an exception.
 */
package com.jh.recommendcomponent.dto;

import com.jh.recommendcomponent.utils.NumberUtils;

import java.net.URLDecoder;

public class ViewDisPlayDTO {
    private String imageUrl;
    private String name;
    private String price;
    private String itemId;
    private String appId;
    private String MarketPrice;

    public String getImageUrl() {
        String decode = "";
        try {
            // URLDecoder throws on a null field, a malformed percent escape or an unsupported
            // charset, and each of these lands in the catch, so the getter returns "".
            decode = URLDecoder.decode(imageUrl, "gbk");
        }catch (Exception e){
            e.printStackTrace();
        }
        return decode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        String decode = "";
        try {
            decode = URLDecoder.decode(name, "gbk");
        }catch (Exception e){
            e.printStackTrace();
        }
        return decode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        String showPrice = "";
        try {
            // The decoded text is written back into the field, so each call decodes the stored
            // value again before Double.parseDouble. A non-numeric price ends in the catch and
            // returns "".
            price = URLDecoder.decode(price, "gbk");
            showPrice = NumberUtils.getShowPrice(Double.parseDouble(price));
        }catch (Exception e){
            e.printStackTrace();
        }
        return showPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemId() {
        String decode = "";
        try {
            decode = URLDecoder.decode(itemId, "gbk");
        }catch (Exception e){
            e.printStackTrace();
        }
        return decode;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMarketPrice() {
        // Market price is shown only when it is non-null and strToDoulbe gives a value above zero;
        // null, zero or negative values yield "".
        if(MarketPrice != null && NumberUtils.strToDoulbe(MarketPrice) > 0){
            return NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
        }
        return "";
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }
}
