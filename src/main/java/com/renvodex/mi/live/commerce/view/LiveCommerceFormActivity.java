/*
 * Collects a live-commerce qualification application in one of two forms: a personal form when the
 * qualification type is 1, or a company form otherwise, whose wording switches between type 2 and
 * the enterprise variant. Each image is picked from the album, copied into the cache directory and
 * uploaded through LiveCommerceViewModel. The returned URL is stored in the slot that pendingSlot
 * recorded before the pick. On the company form, each complete 18-character credit code triggers a
 * shop-match request. A reply is applied only while it still belongs to the code in the field, and
 * the matched list decides whether a shop must be chosen before submitting. Area picking needs the
 * area tree from UserViewModel flattened into parallel name and id lists, and submit validates
 * every field before sending one request; submitInFlight and uploadInFlight block overlapping
 * calls and are cleared by the observers registered in initData.
 */
package com.renvodex.mi.live.commerce.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.web.view.MerchantEntryWebActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.widget.pickerUntil.AreaPicker;
import com.renvodex.mi.core.widget.pickerUntil.AreaPickerBuilder;
import com.renvodex.mi.live.commerce.viewmodel.LiveCommerceViewModel;
import com.renvodex.mi.live.entity.CommerceMatchShopListEntity;
import com.renvodex.mi.live.entity.CommerceQualificationEntity;
import com.renvodex.mi.live.entity.CommerceQualificationSubmitRequest;

import picker.ImageFileHelper;

import androidx.annotation.Nullable;

import app.ui.binding.ActivityLiveCommerceFormBinding;
import app.ui.binding.CommerceCompanyFormBinding;
import app.ui.binding.CommercePersonalFormBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Reached through this route; callers pass the qualification type, the refill flag and an optional
 * reject reason under the EXTRA_ keys below.
 */
@Route(path = "/live/commerceForm")
public class LiveCommerceFormActivity extends SimpleTitleActivity<ActivityLiveCommerceFormBinding> {
    /**
     * Intent extra keys read in initParam and initView; a missing EXTRA_TYPE falls back to 1,
     * which selects the personal form.
     */
    public static final String EXTRA_TYPE = "qualificationType";
    public static final String EXTRA_REFILL = "refill";
    public static final String EXTRA_REJECT_REASON = "rejectReason";

    /**
     * Upload slot ids stored in pendingSlot before a pick; applyUpload sends any value other than
     * SLOT_FRONT and SLOT_BACK to the license image, so SLOT_LICENSE works as the fallback branch.
     */
    private static final int SLOT_FRONT = 1;
    private static final int SLOT_BACK = 2;
    private static final int SLOT_LICENSE = 3;
    /**
     * Exact length isCompleteCreditCode requires; shop matching and the company submit path both
     * wait until the normalized code has exactly this many characters.
     */
    private static final int CREDIT_CODE_LENGTH = 18;

    private LiveCommerceViewModel viewModel;
    private UserViewModel userViewModel;
    /**
     * 1 shows the personal form, 2 shows the company form with individual-business wording, and
     * any other value uses enterprise wording; fillLatest can replace the intent's value with the
     * saved application's type.
     */
    private int qualificationType = 1;
    /**
     * Slot chosen by the most recent pick call and read only when the upload reply arrives, which
     * is why pick refuses to start a second upload while one is in flight.
     */
    private int pendingSlot;
    private CommercePersonalFormBinding personal;
    private CommerceCompanyFormBinding company;
    /**
     * Uploaded image URLs; an empty string means nothing has been uploaded for that slot, and
     * submit rejects empty ID-card URLs for every qualification type.
     */
    private String idCardFront = "";
    private String idCardBack = "";
    private String licenseUrl = "";
    /**
     * Area ids from the picker or from refill data; null means no area has been chosen, and submit
     * refuses until all three are set.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer districtId;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    /**
     * Business term dates formatted as yyyy-MM-dd; endDate is kept empty while the long-term box
     * is checked, because refreshTermText and pickDate both clear it in that state.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Currently selected matched shop; null or a non-positive id means no selection, and
     * applyEnterpriseShopMatch clears it whenever the match list cannot hold a choice.
     */
    private Long shopId;
    private String shopName = "";
    private boolean refill;
    /**
     * Set just before the submit request and cleared by the submit observer or the error observer,
     * so a double tap cannot send two requests.
     */
    private boolean submitInFlight;
    /**
     * True from the start of an upload until its reply or an error; while set, the error observer
     * shows the generic upload-failure text instead of the server's message.
     */
    private boolean uploadInFlight;
    /**
     * Credit code of the latest match request; an empty value means no match applies, and the
     * match observer discards any reply whose code differs from the field.
     */
    private String lastMatchedCredit = "";
    /**
     * True only after a match reply containing at least one shop; submit then demands a selected
     * shop, and while false a filled credit code makes submit refuse with the unmatched message.
     */
    private boolean matchedShopsExist;
    /**
     * Separates "no reply yet" from "reply with no shops", so the empty-match panel appears only
     * after the server has actually answered for the current code.
     */
    private boolean shopMatchReturned;

    private final List<CommerceMatchShopListEntity.Shop> matchedShops = new ArrayList<>();
    /**
     * Raw area tree plus its flattened parallel lists: for province i, city j and district k,
     * options3Items.get(i).get(j).get(k) is the district name and options3Ids at the same indices
     * is its id. The picker reports only indices, so the names and ids must stay aligned.
     */
    private final List<AreaTreeEntity.AreaNode> areaTree = new ArrayList<>();
    private final List<String> options1Items = new ArrayList<>();
    private final List<List<String>> options2Items = new ArrayList<>();
    private final List<List<List<String>>> options3Items = new ArrayList<>();
    private final List<Integer> options1Ids = new ArrayList<>();
    private final List<List<Integer>> options2Ids = new ArrayList<>();
    private final List<List<List<Integer>>> options3Ids = new ArrayList<>();

    /**
     * Seconds left on the SMS resend countdown; while it is positive, sendSms refuses to request
     * another code.
     */
    private int smsLeft;
    /**
     * Main-looper handler that drives the countdown ticks; onDestroy removes its pending
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override public int getContentLayoutID() { return R.layout.activity_live_commerce_form; }
    @Override public String getTitleText() { return getString(R.string.live_commerce_join_title); }
    @Override public int getPageBackgroundRes() { return R.color.commerce_page_bg; }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the scroll view can move
        // fields above it, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (mImmersionBar != null) {
            // When the keyboard opens with an EditText focused, the field is scrolled into view
            // again, because the window resize arrives after the focus change that already tried
            // to scroll.
            mImmersionBar.keyboardEnable(true, 16).setOnKeyboardListener((keyboardOpen, keyboardHeight) -> {
                if (keyboardOpen) {
                    View focus = getCurrentFocus();
                    if (focus instanceof android.widget.EditText) {
                        scrollFocusedIntoView(focus);
                    }
                }
            }).init();
        }
    }

    @Override
    public void initParam() {
        // Missing extras fall back to the personal type and a fresh form that is not refilled from
        // saved data.
        qualificationType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        refill = getIntent().getBooleanExtra(EXTRA_REFILL, false);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(LiveCommerceViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        personal = getBinding().personalForm;
        company = getBinding().companyForm;
        // Only one form is visible at a time, but both bindings stay alive and are referenced by
        // shared code such as the SMS countdown and fillLatest.
        boolean personalMode = qualificationType == 1;
        personal.getRoot().setVisibility(personalMode ? View.VISIBLE : View.GONE);
        company.getRoot().setVisibility(personalMode ? View.GONE : View.VISIBLE);
        if (!personalMode) applyCompanyCopy();

        // Shows a reject reason passed by the caller; fillLatest may later replace it with the
        // reason stored in the saved application.
        String rejectReason = getIntent().getStringExtra(EXTRA_REJECT_REASON);
        if (!TextUtils.isEmpty(rejectReason)) {
            getBinding().rejectReason.setVisibility(View.VISIBLE);
            getBinding().rejectReason.setText(getString(R.string.live_commerce_reject_prefix, rejectReason));
        }

        getBinding().tipClose.setOnClickListener(v -> getBinding().tipBannerLayout.setVisibility(View.GONE));
        // markRequired parses label strings as HTML, so these resources can carry markup alongside
        // the label text.
        markRequired(personal.tvNameLabel, R.string.live_commerce_name);
        markRequired(personal.tvIdLabel, R.string.live_commerce_id_number);
        markRequired(personal.tvAddressLabel, R.string.live_commerce_address);
        markRequired(personal.tvDetailLabel, R.string.live_commerce_detail_address);
        markRequired(personal.tvPhoneLabel, R.string.live_commerce_phone);
        markRequired(personal.tvSmsLabel, R.string.live_commerce_sms_code);

        // Personal and company forms share the front and back slots, so both write the same
        // idCardFront and idCardBack fields.
        personal.slotFront.setOnClickListener(v -> pick(SLOT_FRONT));
        personal.slotBack.setOnClickListener(v -> pick(SLOT_BACK));
        personal.tvAddress.setOnClickListener(v -> showAreaPicker(false));
        personal.tvSendSms.setOnClickListener(v -> sendSms(personal.etPhone.getText().toString().trim()));

        company.ivLicense.setOnClickListener(v -> pick(SLOT_LICENSE));
        company.ivLegalFront.setOnClickListener(v -> pick(SLOT_FRONT));
        company.ivLegalBack.setOnClickListener(v -> pick(SLOT_BACK));
        company.tvCompanyAddress.setOnClickListener(v -> showAreaPicker(true));
        company.tvCompanySendSms.setOnClickListener(v -> sendSms(company.etCompanyPhone.getText().toString().trim()));
        company.tvTerm.setOnClickListener(v -> pickDate());
        // Tapping the whole row toggles the checkbox; its listener then rebuilds the term text,
        // which also clears endDate when the box becomes checked.
        company.layoutLongTerm.setOnClickListener(v -> company.cbLongTerm.toggle());
        company.cbLongTerm.setOnCheckedChangeListener((buttonView, isChecked) -> refreshTermText());
        company.tvShopBind.setOnClickListener(v -> showShopPicker());
        company.lineShopBind.setOnClickListener(v -> showShopPicker());
        company.tvGoSettle.setOnClickListener(v -> openMerchantSettle());
        company.tvShopMatchSettle.setOnClickListener(v -> openMerchantSettle());
        // Every edit re-evaluates the credit code; matchShopsByCredit itself ignores incomplete
        // codes and codes already requested, so ordinary typing sends at most one request per
        // distinct complete code.
        company.etCreditCode.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                matchShopsByCredit();
            }
        });
        setupKeyboardAwareInputs();
        getBinding().submitButton.setOnClickListener(v -> submit());
    }

    /**
     * Turning off clip-to-padding lets content draw inside the scroll view's padding, which helps
     * fields near the bottom move above the keyboard when scrolled.
     */
    private void setupKeyboardAwareInputs() {
        getBinding().scrollForm.setClipToPadding(false);
        View[] editTexts = new View[] {
                personal.etName,
                personal.etIdNumber,
                personal.etDetailAddress,
                personal.etPhone,
                personal.etSmsCode,
                company.etCompanyName,
                company.etCreditCode,
                company.etCompanyDetail,
                company.etLegalName,
                company.etLegalId,
                company.etCompanyPhone,
                company.etCompanySms
        };
        // Each field scrolls into view when it gains focus, and again when tapped while already
        // focused, since tapping a focused field fires no focus change.
        for (View view : editTexts) {
            if (view instanceof android.widget.EditText) {
                ((android.widget.EditText) view).setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) scrollFocusedIntoView(v);
                });
                ((android.widget.EditText) view).setOnClickListener(v -> {
                    if (v.isFocused()) scrollFocusedIntoView(v);
                });
            }
        }
    }

    /**
     * The 180 ms delay lets the keyboard resize settle before measuring; the requested rectangle
     * is extended 72 dp below the field so the field clears the keyboard edge, e.g. 216 px of
     * extra margin at a density of 3.0.
     */
    private void scrollFocusedIntoView(View view) {
        if (getBinding().scrollForm == null || view == null) return;
        getBinding().scrollForm.postDelayed(() -> {
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            int dp = (int) (72 * getResources().getDisplayMetrics().density);
            rect.bottom += dp;
            view.requestRectangleOnScreen(rect, true);
        }, 180);
    }

    @Override
    public void initData() {
        // One error LiveData serves all requests, so any non-empty error ends a pending submit
        // (re-enabling the button) and a pending upload; uploadInFlight decides whether the fixed
        // upload-failure text or the server message is shown.
        viewModel.getErrorLiveData().observe(this, error -> {
            if (!TextUtils.isEmpty(error)) {
                if (submitInFlight) {
                    submitInFlight = false;
                    getBinding().submitButton.setEnabled(true);
                }
                if (uploadInFlight) {
                    uploadInFlight = false;
                    Toast.makeText(this, R.string.live_commerce_upload_fail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A reply without data or with an empty URL counts as a failed upload and leaves the
        // slot's previous URL untouched.
        viewModel.getUploadLiveData().observe(this, entity -> {
            uploadInFlight = false;
            if (entity == null || entity.getData() == null || TextUtils.isEmpty(entity.getData().getUrl())) {
                Toast.makeText(this, R.string.live_commerce_upload_fail, Toast.LENGTH_SHORT).show();
            } else {
                applyUpload(entity.getData().getUrl());
                Toast.makeText(this, R.string.live_commerce_upload_ok, Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getSmsLiveData().observe(this, base -> {
            // Codes 0 and 200 both count as success; success starts the 60-second resend
            // countdown, and any other code shows the server message.
            if (base != null && (base.getCode() == 0 || base.getCode() == 200)) {
                Toast.makeText(this, R.string.live_commerce_sms_sent, Toast.LENGTH_SHORT).show();
                startSmsCount();
            } else if (base != null) {
                Toast.makeText(this, base.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
        // The button is re-enabled before the result is read so a failed submit can be retried;
        // success opens the audit page in mode 0 and finishes this form so back navigation skips
        // it.
        viewModel.getSubmitLiveData().observe(this, entity -> {
            submitInFlight = false;
            getBinding().submitButton.setEnabled(true);
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
                Toast.makeText(this, R.string.live_commerce_submit_ok, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(LiveCommerceFormActivity.this, LiveCommerceAuditActivity.class)
                        .putExtra("mode", 0));
                finish();
            } else if (entity != null) {
                Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
        // Only the refill path calls loadLatest, so this observer fills the form only for a
        // resubmission.
        viewModel.getLatestLiveData().observe(this, detail -> {
            if (detail != null && detail.isSuccess() && detail.getData() != null) fillLatest(detail.getData());
        });
        // A reply is used only if lastMatchedCredit is non-empty and still equals the code now in
        // the field; for example, a late reply for code A is dropped after the user has typed code
        // B, whose own request will answer.
        viewModel.getMatchShopsLiveData().observe(this, entity -> {
            if (entity == null) return;
            String currentCredit = currentCreditCode();
            if (TextUtils.isEmpty(lastMatchedCredit) || !currentCredit.equals(lastMatchedCredit)) return;
            // A failed reply with no shops is treated like an empty match so the no-shop panel
            // appears; a failed reply that still carries shops only shows a message and keeps the
            // earlier match state.
            if (!entity.isSuccess()) {
                if (entity.getShops().isEmpty()) {
                    shopMatchReturned = true;
                    applyMatchedShops(java.util.Collections.emptyList());
                    return;
                }
                Toast.makeText(this, TextUtils.isEmpty(entity.getMsg())
                        ? getString(R.string.live_commerce_request_failed)
                        : entity.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            shopMatchReturned = true;
            applyMatchedShops(entity.getShops());
        });
        // Each tree delivery rebuilds the flattened picker lists; until one arrives,
        // showAreaPicker shows a request-failed toast instead of opening.
        userViewModel.getAreaTree().observe(this, tree -> {
            if (tree == null || tree.getData() == null) return;
            areaTree.clear();
            areaTree.addAll(tree.getData());
            convertArea();
        });
        if (refill) viewModel.loadLatest();
    }

    /**
     * Records which slot the chosen image belongs to before opening the album; the result returns
     * through onActivityResult.
     */
    private void pick(int slot) {
        if (uploadInFlight) {
            Toast.makeText(this, R.string.live_commerce_uploading, Toast.LENGTH_SHORT).show();
            return;
        }
        pendingSlot = slot;
        ImageFileHelper.openAlbum(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 2 and non-null data are handled; a cancelled
        // pick or any other request is ignored.
        if (resultCode != RESULT_OK || data == null || requestCode != 2) return;
        Uri uri = data.getData();
        // The picked content URI is copied into a local file because the multipart body is built
        // from a File; a missing or empty copy aborts with a toast and no upload.
        File file = copyImageUriToCache(uri);
        if (file == null || !file.exists() || file.length() == 0) {
            Toast.makeText(this, R.string.live_commerce_upload_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The MIME type comes from the content resolver with an image/jpeg fallback, and the part
        // is sent under the form field "file" with the cache file's name.
        RequestBody body = RequestBody.create(MediaType.parse(getContentMimeType(uri)), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // The flag is set before the request so the observers can tell that the next reply or
        // error belongs to this upload.
        uploadInFlight = true;
        Toast.makeText(this, R.string.live_commerce_uploading, Toast.LENGTH_SHORT).show();
        viewModel.upload(part);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the company form, a complete code is matched again on every resume; clearing
        // lastMatchedCredit first defeats the same-code skip in matchShopsByCredit, so returning
        // from another screen, such as the merchant settlement page, refreshes the list.
        if (qualificationType != 1 && company != null) {
            String creditCode = currentCreditCode();
            if (isCompleteCreditCode(creditCode)) {
                lastMatchedCredit = "";
                matchShopsByCredit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending countdown tick so the Runnable does not keep rescheduling itself and
        // touching views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Routes the URL by pendingSlot: front and back go to the personal image views on the personal
     * form and to the legal-person views otherwise, and any other slot is treated as the business
     * license.
     */
    private void applyUpload(String url) {
        if (pendingSlot == SLOT_FRONT) {
            idCardFront = url;
            Glide.with(this).load(url).into(qualificationType == 1 ? personal.ivIdFront : company.ivLegalFront);
        } else if (pendingSlot == SLOT_BACK) {
            idCardBack = url;
            Glide.with(this).load(url).into(qualificationType == 1 ? personal.ivIdBack : company.ivLegalBack);
        } else {
            licenseUrl = url;
            company.ivLicense.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(url).into(company.ivLicense);
        }
    }

    /**
     * Returns null when the URI is null, the cache subfolder cannot be created, the stream cannot
     * be opened, or copying throws; on an IOException the partly written file is deleted before
     * returning.
     */
    private File copyImageUriToCache(Uri sourceUri) {
        if (sourceUri == null) return null;
        ContentResolver resolver = getContentResolver();
        String displayName = getContentName(sourceUri);
        String mimeType = getContentMimeType(sourceUri);
        String extension = getFileExtension(displayName, mimeType);
        File dir = new File(getCacheDir(), "commerce_uploads");
        if (!dir.exists() && !dir.mkdirs()) return null;
        // Each pick gets a time-stamped name, e.g. "qualification_<millis>.png" when the display
        // name ends in .png, so earlier copies are not overwritten.
        File target = new File(dir, "qualification_" + System.currentTimeMillis() + extension);
        try (InputStream inputStream = resolver.openInputStream(sourceUri);
             FileOutputStream outputStream = new FileOutputStream(target)) {
            // openInputStream can return null, in which case there is nothing to upload and the
            // caller shows the failure toast.
            if (inputStream == null) return null;
            // Copies in 16 KB chunks until read returns -1, then flushes so file.length() reflects
            // the full image when the caller checks it.
            byte[] buffer = new byte[16 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return target;
        } catch (IOException e) {
            Log.e("LiveCommerceUpload", "copy selected image failed, uri=" + sourceUri, e);
            if (target.exists()) target.delete();
            return null;
        }
    }

    /**
     * Reads DISPLAY_NAME for the URI; any exception, a missing column or an empty name falls back
     * to "qualification.jpg", which still gives getFileExtension a usable ".jpg".
     */
    private String getContentName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (index >= 0) {
                    String name = cursor.getString(index);
                    if (!TextUtils.isEmpty(name)) return name;
                }
            }
        } catch (Exception e) {
            Log.w("LiveCommerceUpload", "read selected image name failed", e);
        }
        return "qualification.jpg";
    }

    /**
     * A null URI or a type the resolver cannot report both yield image/jpeg, so the upload always
     * has a MIME type to parse.
     */
    private String getContentMimeType(Uri uri) {
        String mimeType = uri == null ? null : getContentResolver().getType(uri);
        return TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
    }

    /**
     * Takes everything from the last dot of the display name, lowercased, e.g. "IMG.JPEG" gives
     * ".jpeg"; a name without a dot or ending in one falls back to the MIME type, where png and
     * webp map to their own extensions and anything else to ".jpg".
     */
    private String getFileExtension(String displayName, String mimeType) {
        if (!TextUtils.isEmpty(displayName)) {
            int dot = displayName.lastIndexOf('.');
            if (dot >= 0 && dot < displayName.length() - 1) {
                return displayName.substring(dot).toLowerCase(Locale.ROOT);
            }
        }
        if ("image/png".equalsIgnoreCase(mimeType)) return ".png";
        if ("image/webp".equalsIgnoreCase(mimeType)) return ".webp";
        return ".jpg";
    }

    /**
     * Names and ids are read at the same indices from the parallel lists, which works because
     * convertArea builds them in step and never leaves a level empty; the personal and company
     * forms share one area selection.
     */
    private void showAreaPicker(boolean companySide) {
        hideKeyboard();
        if (options1Items.isEmpty()) {
            Toast.makeText(this, R.string.live_commerce_request_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        AreaPicker picker = new AreaPickerBuilder(this, (options1, options2, options3, v) -> {
            provinceName = options1Items.get(options1);
            provinceId = options1Ids.get(options1);
            cityName = options2Items.get(options1).get(options2);
            cityId = options2Ids.get(options1).get(options2);
            districtName = options3Items.get(options1).get(options2).get(options3);
            districtId = options3Ids.get(options1).get(options2).get(options3);
            // The address text joins the three names with no separator; where convertArea padded a
            // level, the same name appears twice.
            String address = provinceName + cityName + districtName;
            if (companySide) company.tvCompanyAddress.setText(address);
            else personal.tvAddress.setText(address);
        }).build();
        picker.setPicker(options1Items, options2Items, options3Items);
        picker.show();
    }

    /**
     * Refuses while the countdown runs or when the phone is not 11 digits starting with 1 followed
     * by 3 to 9; both cases show the generic fill-required toast.
     */
    private void sendSms(String phone) {
        if (smsLeft > 0 || !phone.matches("1[3-9][0-9]{9}")) {
            Toast.makeText(this, R.string.live_commerce_fill_required, Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.sendSms(phone);
    }

    /**
     * Saved data replaces the type from the intent, so visibility and company wording are reset
     * first; personal fields and images are always filled, and company fields only when the saved
     * type is not personal.
     */
    private void fillLatest(CommerceQualificationEntity.Data data) {
        qualificationType = data.getQualificationType();
        boolean personalMode = qualificationType == 1;
        personal.getRoot().setVisibility(personalMode ? View.VISIBLE : View.GONE);
        company.getRoot().setVisibility(personalMode ? View.GONE : View.VISIBLE);
        if (!personalMode) applyCompanyCopy();
        idCardFront = data.getIdCardFront();
        idCardBack = data.getIdCardBack();
        licenseUrl = data.getBusinessLicenseUrl();
        provinceId = data.getProvinceId();
        cityId = data.getCityId();
        districtId = data.getDistrictId();
        provinceName = data.getProvinceName();
        cityName = data.getCityName();
        districtName = data.getDistrictName();
        startDate = data.getBusinessStartDate();
        endDate = data.getBusinessEndDate();
        shopId = data.getShopId();
        shopName = data.getShopName();
        personal.etName.setText(data.getPersonName());
        personal.etIdNumber.setText(data.getIdCardNumber());
        personal.etDetailAddress.setText(data.getDetailAddress());
        personal.etPhone.setText(data.getContactPhone());
        personal.tvAddress.setText(provinceName + cityName + districtName);
        if (!TextUtils.isEmpty(idCardFront)) Glide.with(this).load(idCardFront).into(personal.ivIdFront);
        if (!TextUtils.isEmpty(idCardBack)) Glide.with(this).load(idCardBack).into(personal.ivIdBack);
        if (!personalMode) {
            company.etCompanyName.setText(data.getCompanyName());
            // The credit code is trimmed and uppercased before being set; setting it fires the
            // TextWatcher, which starts a shop-match request when the code is complete.
            company.etCreditCode.setText(data.getCreditCode() == null ? "" : data.getCreditCode().trim().toUpperCase(Locale.ROOT));
            company.etCompanyDetail.setText(data.getDetailAddress());
            company.etLegalName.setText(data.getPersonName());
            company.etLegalId.setText(data.getIdCardNumber());
            company.etCompanyPhone.setText(data.getContactPhone());
            company.tvCompanyAddress.setText(provinceName + cityName + districtName);
            // applyCompanyCopy already checked the box, so setChecked(true) fires no listener; the
            // explicit refresh then covers both outcomes, and in the long-term case it clears the
            // loaded endDate.
            company.cbLongTerm.setChecked(data.isLongTerm());
            refreshTermText();
            if (!TextUtils.isEmpty(shopName)) company.tvShopBind.setText(shopName);
            if (!TextUtils.isEmpty(licenseUrl)) {
                company.ivLicense.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(licenseUrl).into(company.ivLicense);
            }
            if (!TextUtils.isEmpty(idCardFront)) Glide.with(this).load(idCardFront).into(company.ivLegalFront);
            if (!TextUtils.isEmpty(idCardBack)) Glide.with(this).load(idCardBack).into(company.ivLegalBack);
        }
        if (!TextUtils.isEmpty(data.getRejectReason())) {
            getBinding().rejectReason.setVisibility(View.VISIBLE);
            getBinding().rejectReason.setText(getString(R.string.live_commerce_reject_prefix, data.getRejectReason()));
        }
    }

    /**
     * Type 2 uses individual-business wording and every other company type uses enterprise
     * wording; the old shop-bind row and its empty hint are hidden, leaving shop choice to the
     * match panel, and long term starts checked.
     */
    private void applyCompanyCopy() {
        boolean individual = qualificationType == 2;
        company.tvAuthType.setText(individual ? R.string.live_commerce_type_individual : R.string.live_commerce_type_enterprise);
        company.tvLegalTitle.setText(individual ? R.string.live_commerce_operator_info : R.string.live_commerce_legal_info);
        company.tvRegionLabel.setText(individual ? R.string.live_commerce_operator_region : R.string.live_commerce_legal_region);
        company.etCompanyName.setHint(individual ? R.string.live_commerce_shop_name_hint : R.string.live_commerce_company_name_hint);
        company.etLegalName.setHint(individual ? R.string.live_commerce_legal_name_hint : R.string.live_commerce_enterprise_legal_name_hint);
        company.etLegalId.setHint(individual ? R.string.live_commerce_operator_id_hint : R.string.live_commerce_legal_id_hint);
        markRequired(company.tvCompanyNameLabel, individual ? R.string.live_commerce_shop_name : R.string.live_commerce_company_name);
        markRequired(company.tvCreditLabel, R.string.live_commerce_credit_code);
        company.tvShopBindLabel.setVisibility(View.GONE);
        company.tvShopBind.setVisibility(View.GONE);
        company.lineShopBind.setVisibility(View.GONE);
        company.layoutShopEmpty.setVisibility(View.GONE);
        markRequired(company.tvTermLabel, R.string.live_commerce_business_term);
        markRequired(company.tvLegalNameLabel, individual ? R.string.live_commerce_operator_name : R.string.live_commerce_legal_name);
        markRequired(company.tvLegalIdLabel, individual ? R.string.live_commerce_operator_id_label : R.string.live_commerce_legal_id);
        markRequired(company.tvCompanyAddressLabel, R.string.live_commerce_address);
        markRequired(company.tvCompanyPhoneLabel, R.string.live_commerce_phone);
        markRequired(company.tvCompanySmsLabel, R.string.live_commerce_sms_code);
        company.cbLongTerm.setChecked(true);
        refreshTermText();
    }

    /**
     * When long term is checked, endDate is cleared and the text shows either a start-date prompt
     * or "long term from start"; when unchecked, it shows the full range, an end-date prompt after
     * a start date, or the general term prompt.
     */
    private void refreshTermText() {
        if (company.cbLongTerm.isChecked()) {
            endDate = "";
            String start = TextUtils.isEmpty(startDate)
                    ? getString(R.string.live_commerce_business_term_start_required)
                    : getString(R.string.live_commerce_business_term_long_from, startDate);
            company.tvTerm.setText(start);
        } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            company.tvTerm.setText(getString(R.string.live_commerce_business_term_range, startDate, endDate));
        } else if (!TextUtils.isEmpty(startDate)) {
            company.tvTerm.setText(getString(R.string.live_commerce_business_term_end_required, startDate));
        } else {
            company.tvTerm.setText(R.string.live_commerce_business_term_required);
        }
    }

    /**
     * Replaces the match list (null counts as empty) and then recomputes the panel and the
     * selection from it.
     */
    private void applyMatchedShops(List<CommerceMatchShopListEntity.Shop> shops) {
        matchedShops.clear();
        if (shops != null) matchedShops.addAll(shops);
        applyEnterpriseShopMatch();
    }

    /**
     * Does nothing on the personal form; an incomplete code clears the match state and hides the
     * panel, a code equal to the last requested one is skipped, and a new code resets both flags
     * before the request so a stale match cannot let submit through while the reply is pending.
     */
    private void matchShopsByCredit() {
        if (qualificationType == 1 || company == null) return;
        String creditCode = currentCreditCode();
        if (!isCompleteCreditCode(creditCode)) {
            lastMatchedCredit = "";
            shopMatchReturned = false;
            applyMatchedShops(java.util.Collections.emptyList());
            return;
        }
        if (creditCode.equals(lastMatchedCredit)) return;
        lastMatchedCredit = creditCode;
        shopMatchReturned = false;
        matchedShopsExist = false;
        viewModel.matchShops(creditCode, true);
    }

    /**
     * Removes all whitespace and uppercases, e.g. "91 3301 ab" becomes "913301AB", so spaced or
     * lowercase input matches the same way as the canonical form.
     */
    private String currentCreditCode() {
        if (company == null || company.etCreditCode.getText() == null) return "";
        return company.etCreditCode.getText().toString().replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Requires exactly 18 characters, each a digit or an uppercase Latin letter; callers pass the
     * already uppercased value from currentCreditCode.
     */
    private boolean isCompleteCreditCode(String creditCode) {
        return creditCode != null && creditCode.length() == CREDIT_CODE_LENGTH && creditCode.matches("[0-9A-Z]{18}");
    }

    /**
     * Hides the panel until a reply exists for a requested code, and shows the empty panel when
     * that reply had no shops. Otherwise it keeps the current shopId if the list contains it,
     * auto-selects when there is exactly one shop, and else clears the choice so the user must
     * pick. For example, a refilled id present in a two-shop list is kept, while an absent id is
     * cleared.
     */
    private void applyEnterpriseShopMatch() {
        matchedShopsExist = shopMatchReturned && !matchedShops.isEmpty();
        if (!shopMatchReturned || TextUtils.isEmpty(lastMatchedCredit)) {
            shopId = null;
            shopName = "";
            company.layoutShopMatch.setVisibility(View.GONE);
            company.layoutShopMatchOptions.removeAllViews();
            return;
        }
        company.layoutShopMatch.setVisibility(View.VISIBLE);
        if (!matchedShopsExist) {
            shopId = null;
            shopName = "";
            company.layoutShopMatchEmpty.setVisibility(View.VISIBLE);
            company.layoutShopMatchList.setVisibility(View.GONE);
            company.layoutShopMatchOptions.removeAllViews();
        } else {
            company.layoutShopMatchEmpty.setVisibility(View.GONE);
            company.layoutShopMatchList.setVisibility(View.VISIBLE);
            CommerceMatchShopListEntity.Shop selected = null;
            if (shopId != null && shopId > 0) {
                for (CommerceMatchShopListEntity.Shop shop : matchedShops) {
                    if (shop.getShopId() == shopId) {
                        selected = shop;
                        break;
                    }
                }
            }
            if (selected == null && matchedShops.size() == 1) selected = matchedShops.get(0);
            if (selected == null) {
                shopId = null;
                shopName = "";
            } else {
                shopId = selected.getShopId();
                shopName = selected.getShopName();
            }
            renderEnterpriseShopOptions();
        }
    }

    /**
     * Rebuilds all rows on every change, placing a divider before each row after the first and
     * turning on the radio of the shop whose id equals shopId; tapping a row selects that shop and
     * redraws.
     */
    private void renderEnterpriseShopOptions() {
        company.layoutShopMatchOptions.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < matchedShops.size(); i++) {
            if (i > 0) {
                View divider = inflater.inflate(R.layout.item_commerce_shop_match_divider,
                        company.layoutShopMatchOptions, false);
                company.layoutShopMatchOptions.addView(divider);
            }
            CommerceMatchShopListEntity.Shop shop = matchedShops.get(i);
            View item = inflater.inflate(R.layout.item_commerce_shop_match,
                    company.layoutShopMatchOptions, false);
            ImageView radio = item.findViewById(R.id.ivShopRadio);
            TextView name = item.findViewById(R.id.tvShopName);
            name.setText(shop.getShopName());
            radio.setImageResource(shopId != null && shop.getShopId() == shopId
                    ? R.drawable.ic_commerce_shop_radio_on
                    : R.drawable.ic_commerce_shop_radio_off);
            item.setOnClickListener(v -> {
                shopId = shop.getShopId();
                shopName = shop.getShopName();
                renderEnterpriseShopOptions();
            });
            company.layoutShopMatchOptions.addView(item);
        }
    }

    /**
     * Opens the merchant settlement web page, used when no shop matches the credit code; onResume
     * re-runs matching when the user returns.
     */
    private void openMerchantSettle() {
        startActivity(new Intent(this, MerchantEntryWebActivity.class));
    }

    /**
     * The Runnable re-posts itself every second: it shows 60, 59 down to 1, decrementing after
     * each display, and once smsLeft reaches 0 it restores the send label and stops. Both forms'
     * buttons are updated, since only one is visible.
     */
    private void startSmsCount() {
        smsLeft = 60;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (smsLeft <= 0) {
                    personal.tvSendSms.setText(R.string.live_commerce_send_sms);
                    company.tvCompanySendSms.setText(R.string.live_commerce_send_sms);
                } else {
                    String text = getString(R.string.live_commerce_resend_sms, smsLeft);
                    personal.tvSendSms.setText(text);
                    company.tvCompanySendSms.setText(text);
                    smsLeft--;
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * Builds the request first and then validates in order: common fields, the personal detail
     * address, company license, name and credit code, term dates, credit-code format and shop
     * match. Each failure shows a toast and returns without sending anything.
     */
    private void submit() {
        if (submitInFlight) return;
        CommerceQualificationSubmitRequest body = new CommerceQualificationSubmitRequest();
        body.setQualificationType(qualificationType);
        body.setIdCardFront(idCardFront);
        body.setIdCardBack(idCardBack);
        body.setProvinceId(provinceId);
        body.setCityId(cityId);
        body.setDistrictId(districtId);
        if (qualificationType == 1) {
            body.setPersonName(personal.etName.getText().toString().trim());
            body.setIdCardNumber(personal.etIdNumber.getText().toString().trim());
            body.setDetailAddress(personal.etDetailAddress.getText().toString().trim());
            body.setContactPhone(personal.etPhone.getText().toString().trim());
            body.setSmsCode(personal.etSmsCode.getText().toString().trim());
        } else {
            body.setCompanyName(company.etCompanyName.getText().toString().trim());
            // Uses the normalized code, so the server receives the same string that shop matching
            // was run against.
            body.setCreditCode(currentCreditCode());
            body.setBusinessLicenseUrl(licenseUrl);
            body.setLongTerm(company.cbLongTerm.isChecked());
            body.setBusinessStartDate(startDate);
            // An end date is sent only for a fixed term; long-term submissions leave it unset.
            if (!company.cbLongTerm.isChecked()) body.setBusinessEndDate(endDate);
            String companyDetail = company.etCompanyDetail.getText().toString().trim();
            if (!TextUtils.isEmpty(companyDetail)) body.setDetailAddress(companyDetail);
            // A shop id is attached only when a positive one is selected; the shop checks below
            // decide whether its absence is allowed.
            if (shopId != null && shopId > 0) body.setShopId(shopId);
            body.setPersonName(company.etLegalName.getText().toString().trim());
            body.setIdCardNumber(company.etLegalId.getText().toString().trim());
            // The region is a fixed value rather than user input.
            body.setPersonRegion("CN");
            body.setContactPhone(company.etCompanyPhone.getText().toString().trim());
            body.setSmsCode(company.etCompanySms.getText().toString().trim());
        }
        // Common to both forms: both ID images, the SMS code, the person's name, ID number, phone
        // and all three area ids must be present.
        if (TextUtils.isEmpty(idCardFront) || TextUtils.isEmpty(idCardBack)
                || TextUtils.isEmpty(body.getSmsCode())
                || TextUtils.isEmpty(body.getPersonName())
                || TextUtils.isEmpty(body.getIdCardNumber())
                || TextUtils.isEmpty(body.getContactPhone())
                || provinceId == null || cityId == null || districtId == null) {
            Toast.makeText(this, R.string.live_commerce_fill_required, Toast.LENGTH_SHORT).show();
            return;
        }
        if (qualificationType == 1) {
            String detail = personal.etDetailAddress.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                Toast.makeText(this, R.string.live_commerce_fill_required, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (qualificationType != 1 && (TextUtils.isEmpty(licenseUrl)
                || TextUtils.isEmpty(company.etCompanyName.getText())
                || TextUtils.isEmpty(company.etCreditCode.getText()))) {
            Toast.makeText(this, R.string.live_commerce_fill_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // A long-term application needs only a start date, while a fixed term needs both dates;
        // the toast wording follows the checkbox state.
        if (qualificationType != 1 && (TextUtils.isEmpty(startDate) || (!company.cbLongTerm.isChecked() && TextUtils.isEmpty(endDate)))) {
            int hint = company.cbLongTerm.isChecked()
                    ? R.string.live_commerce_business_term_start_required
                    : R.string.live_commerce_business_term_required;
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (qualificationType != 1) {
            if (!isCompleteCreditCode(currentCreditCode())) {
                Toast.makeText(this, R.string.live_commerce_credit_code_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // When shops matched, one must be selected; when none matched, including while the
            // reply is still pending, a filled credit code blocks submit with the unmatched
            // message.
            if (matchedShopsExist && (shopId == null || shopId <= 0)) {
                Toast.makeText(this, R.string.live_commerce_select_shop_required, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!matchedShopsExist && !TextUtils.isEmpty(company.etCreditCode.getText().toString().trim())) {
                Toast.makeText(this, R.string.live_commerce_shop_unmatched, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Sets the flag and disables the button before the request; the submit and error observers
        // undo both.
        submitInFlight = true;
        getBinding().submitButton.setEnabled(false);
        viewModel.submit(body);
    }

    /**
     * Without matches, it shows the empty hint if a code was already requested and otherwise asks
     * for a credit code; with matches, the dialog's item index maps directly into matchedShops.
     */
    private void showShopPicker() {
        hideKeyboard();
        if (!matchedShopsExist) {
            if (!TextUtils.isEmpty(lastMatchedCredit)) {
                company.layoutShopEmpty.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.live_commerce_credit_code_hint, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String[] names = new String[matchedShops.size()];
        for (int i = 0; i < matchedShops.size(); i++) names[i] = matchedShops.get(i).getShopName();
        new AlertDialog.Builder(this)
                .setTitle(R.string.live_commerce_select_shop_title)
                .setItems(names, (dialog, which) -> {
                    CommerceMatchShopListEntity.Shop shop = matchedShops.get(which);
                    shopId = shop.getShopId();
                    shopName = shop.getShopName();
                    company.tvShopBind.setText(shopName);
                })
                .show();
    }

    /**
     * Flattens the tree into three aligned levels, treating null children as empty. A city without
     * districts becomes its own single district, and a province without cities becomes its own
     * city and district, so every index path the picker can return exists. For example, province P
     * with no children yields options2Items [[P]] and options3Items [[[P]]].
     */
    private void convertArea() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Ids.clear();
        options2Ids.clear();
        options3Ids.clear();
        for (AreaTreeEntity.AreaNode province : areaTree) {
            options1Items.add(province.getName());
            options1Ids.add(province.getAreaId());
            List<String> cities = new ArrayList<>();
            List<Integer> cityIds = new ArrayList<>();
            List<List<String>> districts = new ArrayList<>();
            List<List<Integer>> districtIds = new ArrayList<>();
            List<AreaTreeEntity.AreaNode> cityNodes = province.getChildren() == null
                    ? java.util.Collections.emptyList() : province.getChildren();
            for (AreaTreeEntity.AreaNode city : cityNodes) {
                cities.add(city.getName());
                cityIds.add(city.getAreaId());
                List<String> districtItems = new ArrayList<>();
                List<Integer> areaIds = new ArrayList<>();
                List<AreaTreeEntity.AreaNode> districtNodes = city.getChildren() == null
                        ? java.util.Collections.emptyList() : city.getChildren();
                for (AreaTreeEntity.AreaNode district : districtNodes) {
                    districtItems.add(district.getName());
                    areaIds.add(district.getAreaId());
                }
                if (districtItems.isEmpty()) {
                    districtItems.add(city.getName());
                    areaIds.add(city.getAreaId());
                }
                districts.add(districtItems);
                districtIds.add(areaIds);
            }
            if (cities.isEmpty()) {
                cities.add(province.getName());
                cityIds.add(province.getAreaId());
                List<String> districtItems = new ArrayList<>();
                districtItems.add(province.getName());
                List<Integer> areaIds = new ArrayList<>();
                areaIds.add(province.getAreaId());
                districts.add(districtItems);
                districtIds.add(areaIds);
            }
            options2Items.add(cities);
            options2Ids.add(cityIds);
            options3Items.add(districts);
            options3Ids.add(districtIds);
        }
    }

    /**
     * Opens on today's date; a chosen start always clears endDate, and for a fixed term the
     * end-date dialog opens straight away. DatePicker months are zero-based, so month + 1 is
     * formatted, e.g. month 0 becomes "01".
     */
    private void pickDate() {
        hideKeyboard();
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            startDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
            if (company.cbLongTerm.isChecked()) {
                endDate = "";
                refreshTermText();
            } else {
                endDate = "";
                refreshTermText();
                pickEndDate(year, month, day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The earliest selectable end is the day after the start, and the dialog opens on that day;
     * Calendar.add rolls across month and year ends, so a start on the last day of a month gives
     * the first of the next month.
     */
    private void pickEndDate(int startYear, int startMonth, int startDay) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(startYear, startMonth, startDay, 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar minDate = (Calendar) startCalendar.clone();
        minDate.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            endDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
            refreshTermText();
        }, minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.show();
    }

    /**
     * Parses the resource as legacy-mode HTML, so markup in the string resource renders as styled
     * text on the label.
     */
    private void markRequired(TextView textView, int stringRes) {
        String text = getString(stringRes);
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Clears focus first so no focus-driven scroll fires behind a dialog, then hides the keyboard
     * using the focused view's window token, or the root's when nothing had focus.
     */
    private void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) focus.clearFocus();
        View root = focus != null ? focus : getBinding().getRoot();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && root != null) imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }
}
