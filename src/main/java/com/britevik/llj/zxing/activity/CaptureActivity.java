/*
 * The camera opens only once the preview surface exists and camera permission is granted. For that
 * reason onCreate's permission request, the permission result, surfaceCreated and onResume all
 * lead to openCamera, while onPause and surfaceDestroyed close the camera. Preview frames go to a
 * new worker thread one at a time. A decoded text comes back to the UI thread, where the first one
 * ends the activity.
 */
package com.britevik.llj.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.britevik.llj.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * QR / bar code scanner: shows the camera preview, decodes preview frames one at a time on a
 * background thread and returns the first decoded text as the "result" extra with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;

    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Set on the camera callback thread and cleared by the worker, so at most one frame decodes at
     * a time and the shared reader is never used by two threads at once.
     */
    private volatile boolean decoding;
    /**
     * Set once by deliver; after that every frame is ignored.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cameraFailed();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        // Each guard makes repeated calls harmless: an open camera is not reopened, a missing
        // surface or permission waits for a later call, and a finishing activity stays closed.
        if (camera != null || holder == null || isFinishing()
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        try {
            camera = Camera.open();
            // Camera.open gives null when the device has no back-facing camera.
            if (camera == null) throw new RuntimeException("no back camera");
            // Only the on-screen preview turns 90 degrees; frames handed to onPreviewFrame keep
            // the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            cameraFailed();
        }
    }

    private void cameraFailed() {
        Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is removed before the camera is stopped and released. Setting
            // camera to null lets openCamera open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || done || data == null) return;
        decoding = true;
        // The preview size is read here, while the camera is open, rather than later on the
        // worker.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                // Cleared before the result is posted, so another frame may start decoding before
                // deliver runs; done covers that case.
                decoding = false;
                if (text != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(text);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Decodes one NV21 preview frame (its luminance plane); null when no code is found.
     */
    String decode(byte[] data, int width, int height) {
        try {
            // Only the first width × height bytes, the luminance plane, are read. The crop is the
            // whole frame, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Resetting after every frame, found or not, keeps one frame's reader state from
            // carrying into the next.
            reader.reset();
        }
    }

    private void deliver(String text) {
        if (done) return;
        done = true;
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }
}
