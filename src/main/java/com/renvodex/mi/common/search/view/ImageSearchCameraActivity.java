/*
 * Shows a full-screen camera that takes one photo and returns where it was stored to the launching
 * activity. onCreate reads an output file path and a URI string from the launching intent, builds
 * the view tree in code, checks the camera permission, then gets the camera provider
 * asynchronously and binds a preview and a still capture to the back camera. Pressing the shutter
 * writes the photo to the given path. On success it returns the URI string under EXTRA_IMAGE_URI
 * with RESULT_OK, and every failure shows a toast and finishes with RESULT_CANCELED. The capturing
 * flag and the null check on imageCapture drop taps that come before binding or during a capture.
 */
package com.renvodex.mi.common.search.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageSearchCameraActivity extends AppCompatActivity {
    /**
     * The caller must supply both this path and EXTRA_OUTPUT_URI, or onCreate finishes at once.
     */
    public static final String EXTRA_OUTPUT_PATH = "outputPath";
    public static final String EXTRA_OUTPUT_URI = "outputUri";
    /**
     * Result key that holds the EXTRA_OUTPUT_URI string exactly as received, not a URI derived
     * from the saved file.
     */
    public static final String EXTRA_IMAGE_URI = "imageUri";

    public PreviewView previewView;
    /**
     * Stays null until bindCamera runs on the main executor, so takePhoto ignores shutter taps
     * before then.
     */
    public ImageCapture imageCapture;
    public String outputPath;
    public String outputUri;
    /**
     * Set before takePicture and cleared only on error, so repeated taps while a save is pending
     * are dropped.
     */
    public boolean capturing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);

        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        outputUri = getIntent().getStringExtra(EXTRA_OUTPUT_URI);
        // Checked before setContentView, so a missing extra never builds the UI or opens the
        // camera.
        if (outputPath == null || outputUri == null) {
            showToastAndFinish("相机初始化失败，请重试");
            return;
        }

        setContentView(buildContentView());
        // The permission is only checked and never requested here, so it must already be granted
        // when this activity starts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            showToastAndFinish("需要相机权限才能拍照搜索");
            return;
        }
        startCamera();
    }

    public final View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        previewView = new PreviewView(this);
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        root.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        TextView closeButton = new TextView(this);
        closeButton.setText("×");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(32);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setContentDescription("关闭相机");
        closeButton.setOnClickListener(this::onCloseClicked);
        // Sizes in dp are converted to pixels, so 52 dp at density 2.0 gives 104 px.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dpToPx(52), dpToPx(52));
        closeParams.gravity = Gravity.TOP | Gravity.START;
        closeParams.setMargins(dpToPx(8), dpToPx(18), 0, 0);
        root.addView(closeButton, closeParams);

        ImageButton shutterButton = new ImageButton(this);
        shutterButton.setContentDescription("拍照");
        shutterButton.setBackground(createShutterDrawable());
        shutterButton.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        shutterButton.setOnClickListener(this::onShutterClicked);
        FrameLayout.LayoutParams shutterParams = new FrameLayout.LayoutParams(dpToPx(78), dpToPx(78));
        shutterParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        shutterParams.bottomMargin = dpToPx(42);
        root.addView(shutterButton, shutterParams);

        return root;
    }

    public final void onCloseClicked(View view) {
        finish();
    }

    public final void onShutterClicked(View view) {
        takePhoto();
    }

    public final void startCamera() {
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
        // bindCamera runs on the main thread once the provider future completes, so it touches
        // previewView on the UI thread.
        providerFuture.addListener(() -> bindCamera(providerFuture), ContextCompat.getMainExecutor(this));
    }

    public final void bindCamera(ListenableFuture<ProcessCameraProvider> providerFuture) {
        try {
            // get() does not block here because the listener fires only after completion, and a
            // failed future surfaces as ExecutionException.
            ProcessCameraProvider cameraProvider = providerFuture.get();
            Preview preview = new Preview.Builder().build();
            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(1)
                    .build();
            // Clears any earlier bindings so that binding the same use cases again does not fail.
            cameraProvider.unbindAll();
            // Binding to this activity's lifecycle lets CameraX stop the camera when the activity
            // stops or is destroyed.
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (ExecutionException | InterruptedException | RuntimeException exception) {
            showToastAndFinish("相机启动失败，请重试");
        }
    }

    public final void takePhoto() {
        if (capturing || imageCapture == null) {
            return;
        }
        File output = new File(outputPath);
        // Creates missing parent directories, and if that fails the activity ends cancelled
        // instead of attempting a write.
        if (!output.getParentFile().exists() && !output.getParentFile().mkdirs()) {
            showToastAndFinish("创建图片文件失败，请重试");
            return;
        }

        capturing = true;
        imageCapture.takePicture(
                new ImageCapture.OutputFileOptions.Builder(output).build(),
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_IMAGE_URI, outputUri);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        capturing = false;
                        showToastAndFinish("拍照失败，请重试");
                    }
                }
        );
    }

    public final void showToastAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // All error paths end here, so the caller gets RESULT_CANCELED with no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    public final GradientDrawable createShutterDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        // Draws a semi-transparent white ring, alpha 180 of 255 and 3 dp wide, around the white
        // oval.
        drawable.setStroke(dpToPx(3), Color.argb(180, 255, 255, 255));
        return drawable;
    }

    private int dpToPx(int dp) {
        // Math.round rounds to the nearest pixel, so 42 dp at density 2.625 gives 110.25, which
        // becomes 110 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
