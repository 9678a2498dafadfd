package com.britevik.llj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands navigation to a map app on the device.
 */
public class MapUtils {

    /**
     * Opens a map app at the place (x = longitude, y = latitude) labelled name, through a geo: URI.
     * Shows a toast when no app can take it.
     */
    public static void openMapToGuide(Context context, double x, double y, String name) {
        Uri uri = Uri.parse("geo:" + y + "," + x + "?q=" + y + "," + x + "(" + Uri.encode(name == null ? "" : name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            MyToast.showToast(context, "未找到地图应用");
            return;
        }
        context.startActivity(intent);
    }
}
