/*
 * Shows a group's share QR code with its link, passcode and expiry, fetched by two UserViewModel
 * calls whose answers are merged into shared fields and drawn again after each answer. start needs
 * a context and a group id, and initData closes the screen when the id is still missing. The
 * on-screen card can be rendered into a bitmap and saved, the link copied to the clipboard, and
 * the scan launcher hands any scanned QR text to GroupJoinActivity.
 */
package com.renvodex.mi.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.scan.PortraitCaptureActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupQrFrameDrawable;
import com.renvodex.mi.im.ImageSaveHelper;
import com.renvodex.mi.im.entity.GroupShareEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.binding.GroupQrcodeBinding;

/**
 * 群二维码页：群名、由群分享链接生成的二维码、链接与口令、有效期；
 * 可复制链接、保存二维码卡片到相册、扫码入群。长按二维码区域弹出分享面板。
 */
public class GroupQrCodeActivity extends ActivityBase<GroupQrcodeBinding> {

    /**
     * Intent extra keys: start writes them and initParam reads them back.
     */
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "group_name";

    private String groupId;
    private String groupName;
    /**
     * qrContent, shareText, password and expiresAt are filled only by bindShare; render prefers
     * qrContent over shareText as the link, and expiresAt 0 means no expiry is known yet.
     */
    private String qrContent;
    private String shareText;
    private String password;
    private long expiresAt;
    private UserViewModel userViewModel;

    /**
     * Registered in a field initializer because an activity result launcher has to be registered
     * before the activity reaches STARTED; launchScan can then launch it at any time, and the
     * result comes to onScanResult.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(), this::onScanResult);

    /**
     * A null context or an empty group id starts nothing; a null group name is passed on and later
     * shown as empty text.
     */
    public static void start(Context context, String groupId, String groupName) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(context, GroupQrCodeActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    public void initParam() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        groupName = getIntent().getStringExtra(KEY_GROUP_NAME);
    }

    @Override
    public GroupQrcodeBinding initBinding() {
        return GroupQrcodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        GroupQrcodeBinding b = getBinding();
        b.layoutQrFrame.setBackground(new GroupQrFrameDrawable(this));
        b.tvGroupName.setText(groupName == null ? "" : groupName);
        // The share sheet starts hidden; a long press on the QR stage opens it and the close icon
        // hides it again.
        b.layoutQrShareSheet.setVisibility(View.GONE);
        b.ivQrShareClose.setOnClickListener(v -> b.layoutQrShareSheet.setVisibility(View.GONE));
        b.layoutQrStage.setOnLongClickListener(v -> {
            b.layoutQrShareSheet.setVisibility(View.VISIBLE);
            return true;
        });
        b.tvCopyLink.setOnClickListener(v -> copyLink());
        // Both save buttons lead to the same saveCard.
        b.tvSaveQr.setOnClickListener(v -> saveCard());
        b.tvSaveToAlbum.setOnClickListener(v -> saveCard());
        b.tvOpenScan.setOnClickListener(v -> launchScan());
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, "群无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Both answers go to bindShare and either may come first; each one renders with whatever
        // has been merged so far.
        userViewModel.getGroupShareQrcode(groupId).observe(this, this::bindShare);
        userViewModel.getGroupSharePassword(groupId).observe(this, this::bindShare);
    }

    /** Both answers are merged; a field that an answer leaves empty keeps its earlier value. */
    private void bindShare(GroupShareEntity s) {
        // Codes 0 and 200 both count as success; any other code, or a missing body, leaves the
        // fields and the screen as they were.
        if (s == null || s.getData() == null || (s.getCode() != 0 && s.getCode() != 200)) {
            return;
        }
        GroupShareEntity.Data d = s.getData();
        if (!TextUtils.isEmpty(d.getQrContent())) qrContent = d.getQrContent();
        if (!TextUtils.isEmpty(d.getShareText())) shareText = d.getShareText();
        if (!TextUtils.isEmpty(d.getPassword())) password = d.getPassword();
        // Only a positive expiry replaces the stored one, so a later answer without an expiry
        // keeps the earlier value.
        if (d.getExpiresAt() > 0) expiresAt = d.getExpiresAt();
        render();
    }

    private void render() {
        GroupQrcodeBinding b = getBinding();
        // Example: qrContent empty and shareText set means shareText is both shown and encoded;
        // when both are empty the link text is blank and the QR image is left as it was.
        String link = !TextUtils.isEmpty(qrContent) ? qrContent : shareText;
        b.tvLink.setText(link == null ? "" : link);
        b.tvPasscode.setText(password == null ? "" : password);
        b.tvExpire.setText(expiresAt > 0 ? formatExpire(expiresAt) : "");
        if (!TextUtils.isEmpty(link)) {
            try {
                // 220 dp converted to pixels: at density 3.0 the QR bitmap is 660 by 660.
                int size = Math.round(220 * getResources().getDisplayMetrics().density);
                Bitmap qr = new BarcodeEncoder().encodeBitmap(link, BarcodeFormat.QR_CODE, size, size);
                b.ivQr.setImageBitmap(qr);
            } catch (Exception e) {
                // An encoding failure clears the image so no earlier code stays on screen.
                b.ivQr.setImageDrawable(null);
            }
        }
    }

    /** expiresAt may be seconds or millis. */
    private static String formatExpire(long expiresAt) {
        // A value below 10^11 is read as seconds and multiplied by 1000; 10^11 seconds lies
        // thousands of years ahead while present-day times in millis are far above 10^11, so the
        // two units do not overlap.
        long millis = expiresAt < 100000000000L ? expiresAt * 1000L : expiresAt;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private void copyLink() {
        // Same choice as in render, so the copied text is the text the QR code encodes.
        String text = !TextUtils.isEmpty(qrContent) ? qrContent : shareText;
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "内容未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("group_share", text));
            Toast.makeText(this, "群链接已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /** The QR card is drawn as it shows on screen and written to the album. */
    private void saveCard() {
        View card = getBinding().layoutQrCard;
        // Before layout the card has zero width or height, and Bitmap.createBitmap rejects a zero
        // size, so the save waits until the card is measured and a link has arrived.
        if (card.getWidth() <= 0 || card.getHeight() <= 0
                || (TextUtils.isEmpty(qrContent) && TextUtils.isEmpty(shareText))) {
            Toast.makeText(this, "内容未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the card's whole view tree into the bitmap, so the saved image matches the
        // screen.
        card.draw(new Canvas(bitmap));
        boolean ok = ImageSaveHelper.writeBitmap(this, bitmap);
        Toast.makeText(this, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        // The sheet closes whether or not the write succeeded.
        getBinding().layoutQrShareSheet.setVisibility(View.GONE);
    }

    private void launchScan() {
        ScanOptions options = new ScanOptions();
        // Only QR codes are read, in the portrait capture screen with its orientation locked.
        options.setDesiredBarcodeFormats("QR_CODE");
        options.setPrompt(getString(R.string.scan));
        options.setBeepEnabled(true);
        options.setCaptureActivity(PortraitCaptureActivity.class);
        options.setOrientationLocked(true);
        scanLauncher.launch(options);
    }

    private void onScanResult(ScanIntentResult result) {
        // A cancelled scan gives no contents and is ignored.
        if (result == null || TextUtils.isEmpty(result.getContents())) {
            return;
        }
        GroupJoinActivity.startFromScan(this, result.getContents());
    }
}
