/*
 * Lets the user attach a video of up to 30 seconds to each goods item of one order, upload it, and
 * submit text and video evaluations for the whole order. The order is fetched once, and its goods
 * fill the adapter only when the status is 3 or 4 and video evaluation is allowed. Picking a video
 * records the item in pendingPosition, opens the system picker, and checks the result's duration
 * and file before uploading. orderLoaded, submitting and the adapter's upload state together drive
 * the submit button and gate submit.
 */
package com.renvodex.mi.mall.order.view;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.view.VideoPreviewActivity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.VideoEvaluationRequest;

import androidx.annotation.Nullable;

import app.ui.binding.ActivityVideoEvaluationBinding;

import order.adapter.VideoEvaluationAdapter;

import picker.ImageFileHelper;

import java.io.File;

public class VideoEvaluationActivity extends SimpleTitleActivity<ActivityVideoEvaluationBinding> {

    /**
     * Intent extra read in initView; if it is missing or empty, initData shows a toast and
     * finishes the activity.
     */
    public static final String ORDER_NO_KEY = "orderNo";

    public static final int REQUEST_PICK_VIDEO = 2101;
    /**
     * 30 * 1000 = 30000 ms, compared with the metadata duration, so a 30000 ms clip passes and a
     * 30001 ms clip is rejected.
     */
    public static final long MAX_VIDEO_DURATION_MS = 30 * 1000L;

    public UserViewModel viewModel;
    public String orderNo;
    public VideoEvaluationAdapter adapter;
    /**
     * Adapter position waiting for a picker result, or NO_POSITION when no pick is pending.
     */
    public int pendingPosition = Constants.NO_POSITION;
    /**
     * Becomes true only after an order with goods has loaded; until then submit returns early and
     * the button stays disabled.
     */
    public boolean orderLoaded;
    /**
     * True from sending the request until onSubmitResult, so repeated taps cannot send a second
     * request.
     */
    public boolean submitting;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_video_evaluation;
    }

    @Override
    public String getTitleText() {
        return "视频测评";
    }

    @Override
    public void initData() {
        // Relies on initView having already set orderNo and viewModel.
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        viewModel.getOrderInfoDetail(orderNo).observe(this, this::onOrderLoaded);
    }

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra(ORDER_NO_KEY);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        adapter = new VideoEvaluationAdapter(new VideoEvaluationAdapter.VideoActionListener() {
            @Override
            public void onAddVideo(int position) {
                // Remembered so onActivityResult can attach the chosen video to this item.
                pendingPosition = position;
                openPicker();
            }

            @Override
            public void onDeleteVideo(int position) {
                adapter.clearVideo(position);
            }

            @Override
            public void onPlayVideo(int position) {
                String videoUrl = adapter.getVideoUrl(position);
                if (!TextUtils.isEmpty(videoUrl)) {
                    startActivity(new Intent(VideoEvaluationActivity.this,
                            VideoPreviewActivity.class).putExtra("videoUrl", videoUrl));
                }
            }
        });
        getBinding().videoList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().videoList.setAdapter(adapter);
        getBinding().submitButton.setOnClickListener(view -> submit());
        // orderLoaded is still false here, so the button starts disabled with the loading label.
        refreshSubmitButton();
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO) {
            return;
        }
        // The position is read and cleared before any check, so a cancelled or failed pick never
        // leaves a stale position for the next result.
        int position = pendingPosition;
        pendingPosition = Constants.NO_POSITION;
        // A cancelled pick, a missing URI or no pending item ends here without a message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || position == Constants.NO_POSITION) {
            return;
        }
        Uri uri = data.getData();
        long duration = readVideoDurationMs(uri);
        // readVideoDurationMs returns 0 on any failure, so zero or less means the metadata could
        // not be read.
        if (duration <= 0) {
            Toast.makeText(this, "无法读取视频信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (duration > MAX_VIDEO_DURATION_MS) {
            Toast.makeText(this, "视频时长不能超过30秒", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is turned into a file, which must exist and be non-empty before it is uploaded.
        File videoFile = ImageFileHelper.uriToFile(this, uri);
        if (videoFile == null || !videoFile.isFile() || videoFile.length() <= 0) {
            Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadVideo(position, videoFile);
    }

    private void openPicker() {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 33) {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        } catch (Exception e) {
            pendingPosition = Constants.NO_POSITION;
            Toast.makeText(this, "无法打开视频选择器", Toast.LENGTH_SHORT).show();
        }
    }

    public final void uploadVideo(int position, File file) {
        // The local file is shown and the button refreshed before the network call, so the button
        // can reflect the adapter's upload state at once.
        adapter.setLocalVideo(position, file);
        refreshSubmitButton();
        // Position and file are captured so onUploadResult can check that the item still holds
        // this file.
        viewModel.uploadFile(file).observe(this, url -> onUploadResult(position, file, url));
    }

    public final void onUploadResult(int position, File file, String url) {
        // Ignore results for a file the item no longer holds
        if (!adapter.matchesLocalFile(position, file)) {
            return;
        }
        // A null or empty URL counts as a failed upload; the item is cleared so the user can pick
        // again.
        if (TextUtils.isEmpty(url)) {
            adapter.clearVideo(position);
            Toast.makeText(this, "视频上传失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            adapter.setUploadedVideo(position, file, url);
            Toast.makeText(this, "视频上传成功", Toast.LENGTH_SHORT).show();
        }
        refreshSubmitButton();
    }

    public final void onOrderLoaded(OrderInfoDetailEntity entity) {
        OrderInfoDetailEntity.OrderDetail detail = entity == null ? null : entity.getData();
        // A null entity, a code other than 200 or a missing detail all close the screen.
        if (entity == null || entity.getCode() != 200 || detail == null) {
            Toast.makeText(this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int status = detail.getOrderStatus();
        // Only status 3 or 4 together with canVideoEvaluation() continue; any other order closes
        // the screen.
        if ((status != 3 && status != 4)
                || !detail.canVideoEvaluation()) {
            Toast.makeText(this, "当前订单不可进行视频测评", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        adapter.setGoods(detail.getOrderGoodsList());
        // An empty goods list also closes the screen, so orderLoaded is never true with nothing to
        // evaluate.
        if (adapter.isEmpty()) {
            Toast.makeText(this, "未找到订单商品", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        orderLoaded = true;
        refreshSubmitButton();
    }

    public final void submit() {
        if (!orderLoaded || submitting) {
            return;
        }
        if (adapter.hasUploading()) {
            Toast.makeText(this, "请等待视频上传完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zero-based index of the first unfinished item, or negative when all are complete; index
        // 0 is shown to the user as item 1.
        int invalid = adapter.findFirstIncomplete();
        if (invalid >= 0) {
            Toast.makeText(this, "请完整填写商品" + (invalid + 1) + "的文字和视频测评", Toast.LENGTH_SHORT).show();
            getBinding().videoList.smoothScrollToPosition(invalid);
            return;
        }

        VideoEvaluationRequest request = new VideoEvaluationRequest();
        request.setOrderNo(orderNo);
        request.setGoodsEvaluationVoList(adapter.buildEvaluations());
        // Set before the request so further taps return early until the result arrives.
        submitting = true;
        refreshSubmitButton();
        viewModel.submitVideoEvaluation(request).observe(this, this::onSubmitResult);
    }

    public final void onSubmitResult(DataEntity entity) {
        // Reset first, so a failure leaves the button enabled for a retry.
        submitting = false;
        refreshSubmitButton();
        if (entity != null && entity.getCode() == 200) {
            Toast.makeText(this, "视频测评提交成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Shows the server's message when it has one, otherwise a generic failure text.
        Toast.makeText(this,
                entity == null || TextUtils.isEmpty(entity.getMsg()) ? "视频测评提交失败" : entity.getMsg(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The duration metadata is a millisecond string; 0 is returned when it is missing, cannot be
     * parsed, or the source cannot be opened.
     */
    public final long readVideoDurationMs(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // The retriever is released on every path, and an exception from release is swallowed
            // so the value already chosen is returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void refreshSubmitButton() {
        boolean uploading = adapter.hasUploading();
        boolean canSubmit = orderLoaded && !uploading && !submitting;
        getBinding().submitButton.setEnabled(canSubmit);
        getBinding().submitButton.setAlpha(canSubmit ? 1F : 0.6F);
        // Label priority is loading, then uploading, then submitting, then ready.
        getBinding().submitButton.setText(!orderLoaded ? "加载中"
                : (uploading ? "视频上传中" : (submitting ? "提交中" : "提交")));
    }

    public static final class Constants {
        /**
         * -1 is never a valid adapter position, so it marks that no pick is pending.
         */
        public static final int NO_POSITION = -1;
    }
}
