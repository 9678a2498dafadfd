package com.britevik.common;

import com.britevik.llj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader settings shared by the screens that load avatars.
 */
public class ImageLoadTool {
    /**
     * Cached in memory and on disk; the default avatar stands in while loading, for an empty URI
     * and on failure.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.login_photo)
            .showImageForEmptyUri(R.mipmap.login_photo)
            .showImageOnFail(R.mipmap.login_photo)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
