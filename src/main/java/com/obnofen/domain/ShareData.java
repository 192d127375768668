/*
 * Holds the text, links, image and share kind for one share action, plus a row of platform keys
 * looked up by name.
 */
package com.obnofen.domain;

import android.graphics.Bitmap;

import com.obnofen.util.MyRow;

public class ShareData {
    public Bitmap bitmap;
    public String title = "";//分享主题
    public String content = "";//显示的文档
    public String url = "";//分享链接
    public String imageUrl = "";//分享图片链接
    public String shareType = "";//分享类型,目前支持Text、Image
    public Boolean enableEdit;
    public MyRow keys;

    /**
     * Reads from keys, so keys must be set before any lookup.
     */
    public String getKey(String k) {
        return keys.getString(k);
    }
}
