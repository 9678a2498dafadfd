package com.britevik.llj.utils;

import com.britevik.common.network.MyAsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Blocking file upload; callers run it on their own background thread.
 */
public class UploadUtil {

    /**
     * Posts file as the multipart part "file", with params as plain form fields, and returns the
     * reply body (JSON with the file's URL in "data"). Returns "" when the upload fails.
     */
    public static String uploadFile(File file, String url, Map<String, String> params) {
        try {
            return MyAsyncHttpClient.upload(url, file, params);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
