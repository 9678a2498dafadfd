// Stand-in for Umeng share (sharing to other apps can't be had here): an image to share, by
// URL. Nothing is ever sent, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
