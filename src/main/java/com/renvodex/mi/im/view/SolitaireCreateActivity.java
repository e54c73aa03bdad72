/*
 * Builds a chain sign-up card for a group chat from numbered name rows and free-text fields, then
 * hands it on. The launching intent gives the group id and may carry seed extras that prefill the
 * card and lock its first row. bindSelf must run before fillSeed, because fillSeed falls back to
 * selfName and selfAvatar. Every row edit recomputes the header count. On submit the card is
 * packed into an intent, which is either returned to a caller that started this screen for a
 * result or forwarded to the group chat screen.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.im.ImJielongUi;
import com.tencent.imsdk.v2.V2TIMManager;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;
import app.account.SwitchAccount;
import app.ui.binding.SolitaireCreateBinding;

import java.util.ArrayList;
import java.util.List;

public class SolitaireCreateActivity extends SimpleTitleActivity<SolitaireCreateBinding> {

    /**
     * Both start paths always write this key, but extras copied from the caller's intent
     * afterwards can replace it.
     */
    public static final String KEY_GROUP_ID = "group_id";

    /**
     * Holds one EditText per row view in llRows, in insertion order. Row numbers come from its
     * size, and filledNames reads names from it.
     */
    private final List<EditText> rowInputs = new ArrayList<>();

    // UI
    private LinearLayout llRows;
    private ShapeImageView ivInitiator;
    private TextView tvInitiator;
    private EditText etDescription;
    private EditText etFormat;
    private EditText etExtra;

    // 入参
    private String groupId;
    /**
     * Seed values default to "" so that later isEmpty checks choose the self fallback when an
     * extra is absent.
     */
    private String seedChainId = "";
    private String seedTitle = "";
    private String seedStarterId = "";    // 谁发起的接龙
    private String seedStarterName = "";
    private String seedStarterAvatar = "";
    /**
     * fillSeed sets this when any of chain id, preview names, content, example or extra is
     * present.
     */
    private boolean seedJoin;        // 触发源：点“点击接龙”

    // 本人信息
    private String selfId = "";
    private String selfName = "";
    private String selfAvatar = "";
    /**
     * 头部显示的发起人名：普通发起=自己；接力时=传入的发起人
     */
    private String headerName = "";

    public static void start(Context context, Intent intent) {
        // Passes "" as the group id, so submit stops with the group-only toast unless the caller's
        // extras supply group_id.
        start(context, "", intent);
    }

    public static void start(Context context, String groupId, Intent intent) {
        Intent launch = new Intent(context, SolitaireCreateActivity.class);
        launch.putExtra(KEY_GROUP_ID, groupId);
        // putExtras runs after putExtra, so a group_id inside the caller's intent overrides the
        // argument.
        if (intent != null) {
            launch.putExtras(intent);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launch);
    }

    /**
     * 以 startActivityForResult 启动，不带额外入参
     */
    public static void startForResult(Activity activity, String groupId, int requestCode) {
        startForResult(activity, groupId, null, requestCode);
    }

    /**
     * Because this uses startActivityForResult, getCallingActivity is non-null here, and
     * finishWithCard returns the card instead of opening the chat.
     */
    public static void startForResult(Activity activity, String groupId, Intent intent, int requestCode) {
        Intent launch = new Intent(activity, SolitaireCreateActivity.class);
        launch.putExtra(KEY_GROUP_ID, groupId);
        if (intent != null) {
            launch.putExtras(intent);
        }
        activity.startActivityForResult(launch, requestCode);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_solitaire_create;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_jielong_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        // Null when the extra is missing; submit treats that like an empty id.
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        etDescription = findViewById(R.id.etDescription);
        etFormat = findViewById(R.id.etFormat);
        etExtra = findViewById(R.id.etExtra);
        llRows = findViewById(R.id.llRows);
        ivInitiator = findViewById(R.id.ivInitiator);
        tvInitiator = findViewById(R.id.tvInitiator);

        bindSelf();       // 先绑定本人（兜底）
        fillSeed();       // 再用入口传入的覆盖（点接龙/接力）

        // A row added by the user is blank and editable.
        findViewById(R.id.tvAddRow).setOnClickListener(v -> addRow("", true));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {

    }

    /**
     * 本人：作为发起人的兜底（普通发起）
     */
    private void bindSelf() {
        // The resource name is the default. It is replaced by the account nickname when one is
        // found.
        headerName = selfName = getString(R.string.im_jielong_me);
        selfId = currentUserId();
        SwitchAccount account = null;
        try {
            // Any exception during the session or account lookup leaves account null, so the
            // resource name and an empty avatar stay.
            account = AccountSwitchManager.findAccount(SessionControllerHolder.getInstance().getSession().getUserId());
        } catch (Exception e) {
            account = null;
        }
        if (account != null) {
            if (!TextUtils.isEmpty(account.getNickName())) {
                selfName = account.getNickName();
            }
            if (!TextUtils.isEmpty(account.getProfilePhoto())) {
                selfAvatar = account.getProfilePhoto();
            }
        }

        headerName = selfName;
        // The avatar loads only when one is known; otherwise the view keeps its layout image.
        if (ivInitiator != null && !TextUtils.isEmpty(selfAvatar)) {
            Glide.with(this)
                    .load(selfAvatar)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .into(ivInitiator);
        }
    }

    /**
     * 点接龙/接力入口：用传入参数覆盖发起人、预填内容，第一条锁定不可编辑。
     */
    private void fillSeed() {
        Intent intent = getIntent();
        // extra returns "" for absent keys, so the isEmpty checks below need no null handling.
        seedChainId = extra(intent, "solitaireChainId");
        seedTitle = extra(intent, "solitaireTitle");
        if (TextUtils.isEmpty(seedTitle)) {
            seedTitle = getString(R.string.im_jielong_topic);
        }
        seedStarterId = extra(intent, "solitaireStarterId");
        seedStarterName = extra(intent, "solitaireStarterName");
        seedStarterAvatar = extra(intent, "solitaireStarterAvatar");
        ArrayList<String> seedNames = intent.getStringArrayListExtra("solitairePreviewNames");

        // For example, an intent holding only solitaireContent "x" still counts as a seed, and the
        // content field is prefilled with "x".
        seedJoin = !TextUtils.isEmpty(seedChainId)
                || (seedNames != null && !seedNames.isEmpty())
                || !TextUtils.isEmpty(extra(intent, "solitaireContent"))
                || !TextUtils.isEmpty(extra(intent, "solitaireExample"))
                || !TextUtils.isEmpty(extra(intent, "solitaireExtra"));
        if (seedJoin) {
            String seedContent = extra(intent, "solitaireContent");
            String seedExample = extra(intent, "solitaireExample");
            String seedExtra = extra(intent, "solitaireExtra");
            if (etDescription != null) {
                etDescription.setText(seedContent);
            }
            if (etFormat != null) {
                etFormat.setText(seedExample);
            }
            if (etExtra != null) {
                etExtra.setText(seedExtra);
            }
            // 发起人：seed 优先，否则保持本人
            if (!TextUtils.isEmpty(seedStarterName)) {
                headerName = seedStarterName;
            }
            String avatar = !TextUtils.isEmpty(seedStarterAvatar) ? seedStarterAvatar : selfAvatar;
            if (ivInitiator != null && !TextUtils.isEmpty(avatar)) {
                Glide.with(this).load(avatar).placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head).into(ivInitiator);
            }
            // The list is copied, so appending selfName leaves the intent's list unchanged.
            List<String> names = seedNames != null ? new ArrayList<>(seedNames) : new ArrayList<String>();
            if (names.isEmpty()) {
                names.add(selfName);
            }
            boolean hasSelf = false;
            for (int i = 0; i < names.size(); i++) {
                String n = names.get(i);
                // Only the first seed name is locked. For names ["A","B"] and selfName "C", row 1
                // "A" is locked, row 2 "B" is editable, and row 3 "C" is appended locked. Matching
                // is by display name, not by user id.
                boolean locked = i == 0;
                if (TextUtils.equals(n, selfName)) {
                    hasSelf = true;
                }
                addRow(n, !locked);
            }
            if (!hasSelf) {
                addRow(selfName, false);
            }
        } else {
            // A plain start shows a single locked row holding the user's own name.
            addRow(selfName, false);
        }
        refreshJoinCount();
    }

    /**
     * {@code value=""} 表示补一条空白行（空格留给点的人填）
     */
    private void addRow(String value, boolean editable) {
        // The row is inflated without attaching and added at the end. llRows must already be
        // found, which initView does before fillSeed and before the add listener can fire.
        View row = LayoutInflater.from(this).inflate(R.layout.item_solitaire_row, llRows, false);
        TextView tvIndex = row.findViewById(R.id.tvIndex);
        EditText etRow = row.findViewById(R.id.etRow);
        // Rows are numbered from 1 by their position at the time they are added.
        tvIndex.setText(String.valueOf(rowInputs.size() + 1));
        if (!TextUtils.isEmpty(value)) {
            etRow.setText(value);
        }
        // Disabling the row and making it non-focusable blocks typing into a locked row. Its text
        // is still counted by filledNames.
        etRow.setEnabled(editable);
        etRow.setFocusable(editable);
        etRow.setFocusableInTouchMode(editable);
        etRow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshJoinCount();
            }
        });
        llRows.addView(row);
        rowInputs.add(etRow);
        // Refreshing after the add makes the header include a prefilled value in the new row.
        refreshJoinCount();
    }

    private void refreshJoinCount() {
        // The count comes from ImJielongUi.joinCount over the non-blank names. The header format
        // receives headerName and that count.
        int joinCount = ImJielongUi.joinCount(filledNames());
        if (tvInitiator != null) {
            tvInitiator.setText(getString(R.string.im_jielong_header, headerName, joinCount));
        }
    }

    /**
     * Values are trimmed and blanks are skipped, locked rows included. For example, rows " A ", ""
     * and "B" yield ["A","B"].
     */
    private List<String> filledNames() {
        List<String> names = new ArrayList<>();
        for (EditText et : rowInputs) {
            String v = et.getText() == null ? "" : et.getText().toString().trim();
            if (!TextUtils.isEmpty(v)) {
                names.add(v);
            }
        }
        return names;
    }

    /**
     * 若由 startActivityForResult 启动，则把卡片回传给调用方；
     * 否则打开群聊页并带上卡片。
     */
    private void finishWithCard(String chainId, String content, String example, String extra,
                                List<String> names, String starterId, String starterName, String avatar) {
        Intent result = buildSendResult(chainId, content, example, extra, names, starterId, starterName, avatar);
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the card goes back to the caller.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        // Returning here without finish keeps the user on the form.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_jielong_group_only, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent im = new Intent(this, IMChatActivity.class);
        im.putExtra("peerId", groupId);
        im.putExtra("isGroup", true);
        // With CLEAR_TOP and SINGLE_TOP, an existing chat instance in the task is reused and
        // receives this intent; any activities above it are cleared.
        im.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The card extras are merged into the chat intent next to peerId and isGroup.
        im.putExtras(result);
        startActivity(im);
        finish();
    }

    private Intent buildSendResult(String chainId, String content, String example, String extra,
                                   List<String> names, String starterId, String starterName, String avatar) {
        Intent i = new Intent();
        // Marks the intent as carrying a card. Each string below is turned into "" when null, so
        // readers never get null values.
        i.putExtra("send_solitaire", true);
        i.putExtra("solitaireChainId", chainId == null ? "" : chainId);
        i.putExtra("solitaireTitle", TextUtils.isEmpty(seedTitle) ? getString(R.string.im_jielong_topic) : seedTitle);
        i.putExtra("solitaireContent", content == null ? "" : content);
        i.putExtra("solitaireExample", example == null ? "" : example);
        i.putExtra("solitaireExtra", extra == null ? "" : extra);
        i.putExtra("solitaireStarterId", starterId == null ? "" : starterId);
        i.putExtra("solitaireStarterName", starterName == null ? "" : starterName);
        i.putExtra("solitaireStarterAvatar", avatar == null ? "" : avatar);
        // Sends a copy of the names, or an empty list when names is null.
        i.putStringArrayListExtra("solitairePreviewNames", names == null ? new ArrayList<>() : new ArrayList<>(names));
        return i;
    }

    private void submit() {
        // A group id is required even on the for-result path, so startForResult with an empty id
        // always stops here.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_jielong_group_only, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> names = filledNames();
        // If every row is blank, the card carries the user's own name alone, when it is known.
        if (names.isEmpty()) {
            if (!TextUtils.isEmpty(selfName)) {
                names.add(selfName);
            }
        }
        // Only etExtra is null-checked. etDescription and etFormat are used directly.
        String extra = etExtra != null && etExtra.getText() != null
                ? etExtra.getText().toString().trim() : "";
        String content = etDescription.getText() == null ? "" : etDescription.getText().toString().trim();
        String example = etFormat.getText() == null ? "" : etFormat.getText().toString().trim();

        // A seeded chain id is reused so the card continues that chain; otherwise a new id is
        // created.
        String chainId = !TextUtils.isEmpty(seedChainId) ? seedChainId : ImJielongUi.newChainId();
        // Each starter field falls back to self on its own. A seed with a name but no id sends the
        // seed name together with selfId.
        String starterId = !TextUtils.isEmpty(seedStarterId) ? seedStarterId : selfId;
        String starterName = !TextUtils.isEmpty(seedStarterName) ? seedStarterName : selfName;
        String starterAvatar = !TextUtils.isEmpty(seedStarterAvatar) ? seedStarterAvatar : selfAvatar;

        finishWithCard(chainId, content, example, extra, names, starterId, starterName, starterAvatar);
    }

    private static String extra(Intent i, String key) {
        // Returns "" for a null intent or a missing key.
        return i == null ? "" : (i.getStringExtra(key) == null ? "" : i.getStringExtra(key));
    }

    private static String currentUserId() {
        // Tries the IM SDK login user first, then the session user id, then "" if the lookup
        // throws.
        String id = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            String sess = SessionControllerHolder.getInstance().getSession().getUserId();
            return sess == null ? "" : sess;
        } catch (Exception e) {
            return "";
        }
    }
}
