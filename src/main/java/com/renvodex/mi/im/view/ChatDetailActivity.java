/*
 * Runs a one-to-one customer-service chat screen for a single shop, identified by the merchantId,
 * merchantName and shopLogo extras of the launching intent. History arrives page by page from
 * UserViewModel through observeOnce, is turned into ChatMessageEntity rows by convertToChatMessage
 * and kept in messageList, which is handed to ChatMessageAdapter; live messages come from a
 * WebSocketManager and pass through parseJsonToChatMessage and isDuplicateMessage before being
 * appended. Plain text is shown once the server accepts it, while images, videos and goods, order
 * or after-sale cards are shown first with a sending status and updated when their upload or post
 * finishes. The input bar switches between keyboard, emoji grid and more panel, opening one hides
 * the other two, and a main-thread loop rewrites relative time labels every 30 seconds while the
 * screen is resumed. onNewIntent switches shop by bumping historyGeneration, clearing the per-shop
 * flags and rerunning initData.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.OssUploader;
import com.renvodex.mi.im.Moor7TextSanitizer;
import com.renvodex.mi.im.MoorEmojiDecoder;
import com.renvodex.mi.im.adapter.ChatMessageAdapter;
import com.renvodex.mi.im.adapter.CsAfterSaleSelectAdapter;
import com.renvodex.mi.im.adapter.CsGoodsSelectAdapter;
import com.renvodex.mi.im.adapter.MoorEmojiGridAdapter;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;
import com.renvodex.mi.service.entity.Moor7MessageEntity;
import com.renvodex.mi.service.entity.Moor7SendMessageEntity;
import com.renvodex.mi.service.entity.Moor7SessionStatusEntity;
import com.renvodex.mi.service.entity.Moor7VisitorSessionEntity;

import app.ui.binding.ChatDetailActivityBinding;

import order.adapter.OrderSelectAdapter;

import app.network.SessionHolder;
import app.network.WebSocketManager;

import media.CameraIntentHelper;
import picker.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天详情页面
 */
public class ChatDetailActivity extends ActivityBase<ChatDetailActivityBinding> {

    private static final String TAG = "ChatDetailActivity";
    /**
     * Period of the label refresh loop in messageTimeRefreshRunnable; with 30 seconds a label can
     * lag a minute boundary by up to half a minute before it is rewritten.
     */
    private static final long MESSAGE_TIME_REFRESH_INTERVAL_MILLIS = 30_000L;

    private TextView tvMerchantName;
    private ImageView ivAvatar, ivBack;
    private View layoutSessionStatus;
    private ImageView ivAgentAvatar;
    private TextView tvSessionStatus;
    private RecyclerView rvMessages;
    private EditText etInput;
    private ImageView ivEmoji, ivAdd;
    private TextView tvSend;
    private View layoutMorePanel;
    private View layoutEmojiPanel;

    private String merchantName;
    /**
     * Shop identity read in initView and again in onNewIntent; a missing merchantId extra gives 0,
     * and most request methods here only refuse negative ids, so 0 still reaches them.
     */
    private long merchantId;
    private String shopLogo;
    private ChatMessageAdapter messageAdapter;
    /**
     * The one backing list for the conversation: older history pages are inserted at index 0,
     * while live, sent and uploaded messages are appended, so size minus one is the row
     * scrollToBottom targets. The same instance is passed to the adapter on every setData call, so
     * mutating an entity in it and re-binding is how status changes become visible.
     */
    private List<ChatMessageEntity> messageList = new ArrayList<>();

    private UserViewModel userViewModel;
    /**
     * Each sheet query replaces one of these fields after removing the observers of the previous
     * LiveData, so only the newest request can feed its adapter.
     */
    private LiveData<OrderInfoListEntity> orderListLiveData;
    private LiveData<GoodsCollectListEntity> csGoodsListLiveData;
    private LiveData<AfterSaleListEntity> csAfterSaleListLiveData;
    private LiveData<ShoppingCartListEntity> shoppingCartLiveData;
    /**
     * Held so loadSelfAvatar can detach its earlier observer before requesting again.
     */
    private LiveData<UserqueryEntity> selfAvatarLiveData;

    private WebSocketManager wsManager;
    /**
     * wsConnected is written by the socket callbacks and read by onResume to decide whether to
     * reconnect; wsErrorShown limits the reconnect toast to one until a connection opens again or
     * connectWebSocket starts over.
     */
    private boolean wsConnected = false;
    private boolean wsErrorShown = false;
    /**
     * Cleared when openVisitorSession gets a code other than 200 or 0; sendMessage is the only
     * reader, and uses it to refuse text sends with a toast.
     */
    private boolean customerServiceAvailable = true;
    /**
     * historyLoaded and sessionOpened make initData load page one and open the visitor session
     * once per shop; onNewIntent clears both so a new shop gets its own history and session.
     */
    private boolean historyLoaded = false;
    private boolean sessionOpened = false;

    /**
     * Requested state of the three input areas. The emoji and more flags are set before their
     * delayed show runs, so they describe what was asked for rather than what is currently
     * visible; onBackPressed reads the first two.
     */
    private boolean isEmojiPanelVisible = false;
    private boolean isMorePanelVisible = false;
    private boolean isKeyboardVisible = false;
    /**
     * Main-looper handler for the delayed panel and keyboard shows and for the label refresh loop;
     * onDestroy removes the field runnables from it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Request codes compared in onActivityResult to route album picks and camera captures to the
     * right sender.
     */
    private static final int REQUEST_CODE_ALBUM = 1001;
    private static final int REQUEST_CODE_CAMERA = 1002;
    /**
     * Output Uri handed to the camera by openCamera and read back when a REQUEST_CODE_CAMERA
     * result returns OK; set to null when the camera could not be started.
     */
    private Uri cameraTempUri;
    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public ChatDetailActivityBinding initBinding() {
        return ChatDetailActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * Reads the shop extras, binds the views and wires the input bar, the message list and the
     * adapter callbacks; loading data is left to initData.
     */
    @Override
    public void initView() {
        View root = getBinding().getRoot();

        merchantName = getIntent().getStringExtra("merchantName");
        // A missing extra yields 0, not a negative id, so the merchantId < 0 guards further down
        // still let such a request through.
        merchantId = getIntent().getLongExtra("merchantId", 0);
        shopLogo = getIntent().getStringExtra("shopLogo");

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        ivBack = root.findViewById(R.id.ivBack);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvMerchantName = root.findViewById(R.id.tvMerchantName);
        layoutSessionStatus = root.findViewById(R.id.layoutSessionStatus);
        ivAgentAvatar = root.findViewById(R.id.ivAgentAvatar);
        tvSessionStatus = root.findViewById(R.id.tvSessionStatus);
        rvMessages = root.findViewById(R.id.rvMessages);
        etInput = root.findViewById(R.id.etInput);
        ivEmoji = root.findViewById(R.id.ivEmoji);
        ivAdd = root.findViewById(R.id.ivAdd);
        tvSend = root.findViewById(R.id.tvSend);
        layoutMorePanel = root.findViewById(R.id.layoutMorePanel);
        layoutEmojiPanel = root.findViewById(R.id.layoutEmojiPanel);

        if (merchantName != null) {
            tvMerchantName.setText(merchantName);
        }
        // The header logo is requested only for a non-empty URL; otherwise the layout's own image
        // stays, and Glide shows the placeholder drawable while loading and on error.
        if (shopLogo != null && !shopLogo.isEmpty()) {
            Glide.with(this)
                    .load(shopLogo)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .into(ivAvatar);
        }

        ivBack.setOnClickListener(v -> finish());
        ivEmoji.setOnClickListener(v -> toggleEmojiPanel());
        ivAdd.setOnClickListener(v -> toggleMorePanel());
        tvSend.setOnClickListener(v -> sendMessage());

        // Any touch on the input switches to keyboard mode; returning false lets the EditText
        // still handle the touch itself for focus and cursor placement.
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showKeyboardPanel();
                }
                return false;
            }
        });

        // The IME send action goes through the same sendMessage path as the send button; other
        // actions return false so the default handling still applies.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether the send button or the add button is shown and
                // resizes their container.
                updateInputAction();
            }
        });
        // Run once so the initial button state matches the field before any typing happens.
        updateInputAction();

        // A touch on the message list collapses the keyboard and both panels; returning false
        // keeps normal scrolling and item clicks working.
        rvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    collapseAllPanels();
                }
                return false;
            }
        });

        messageAdapter = new ChatMessageAdapter(this);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(messageAdapter);
        // Attaches the upward-scroll trigger that asks for older pages.
        setupScrollListener();

        // Image taps open the preview screen with a one-element URL list, so index 0 is always the
        // tapped image and no other images of the chat are paged through.
        messageAdapter.setOnImageClickListener((url, position) -> {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putStringArrayListExtra("image_urls", new ArrayList<>(Collections.singletonList(url)));
            intent.putExtra("current_index", 0);
            startActivity(intent);
        });

        messageAdapter.setOnVideoClickListener((url, position) -> {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("videoUrl", url);
            startActivity(intent);
        });

        // When the list gets shorter while its top edge moves down, the content is scrolled by the
        // lost height so the rows that were at the bottom stay in view. Example: bounds changing
        // from 0–1800 to 600–1800 give oldHeight 1800, newHeight 1200 and scrollBy(0, 600). The
        // first layout, where oldHeight is 0, is skipped.
        rvMessages.addOnLayoutChangeListener((v, left, top, right, bottom,
                                               oldLeft, oldTop, oldRight, oldBottom) -> {
            int oldHeight = oldBottom - oldTop;
            int newHeight = bottom - top;
            if (oldHeight != 0 && oldHeight > newHeight && oldTop < top) {
                int delta = oldHeight - newHeight;
                rvMessages.scrollBy(0, delta);
            }
        });

        // The shop name and logo go to the adapter as well as to the header; onNewIntent repeats
        // both steps for a new shop.
        if (merchantName != null) {
            messageAdapter.setMerchantName(merchantName);
        }

        if (shopLogo != null && !shopLogo.isEmpty()) {
            messageAdapter.setMerchantAvatar(shopLogo);
        }

        // Requests the user's profile photo for the adapter's self avatar; it is applied whenever
        // the request answers.
        loadSelfAvatar();

        setupMorePanelListeners();

        setupEmojiPanelListeners();

        // Preloads emoji images at 1.3 times the input text size, the same factor insertEmoji uses
        // for its spans; with 40 px text that is 52 px.
        MoorEmojiDecoder.preload(this, (int) (etInput.getTextSize() * 1.3));
    }

    /**
     * Replaces translucent system bars with drawn bar backgrounds: a white status bar and a
     * transparent navigation bar over the content.
     */
    @Override
    public void initImmersionBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

        // The light status-bar flag exists from API 23 and the light navigation-bar flag from API
        // 26, so each is added only where the platform defines it, giving dark icons on the light
        // bars.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (currentApiVersion >= Build.VERSION_CODES.O) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * The history and session steps run once per shop because of the two flags, while the status
     * check, socket connection and read mark run on every call; connectWebSocket drops any earlier
     * manager first, so repeated calls do not stack sockets.
     */
    @Override
    public void initData() {
        if (!historyLoaded) {
            // Resetting the page counter and hasMore here is what lets loadHistoryMessages fetch
            // page one again after onNewIntent.
            messageList.clear();
            currentPageNum = 1;
            hasMore = true;
            loadHistoryMessages();
            historyLoaded = true;
        }
        if (!sessionOpened) {
            openVisitorSession();
            sessionOpened = true;
        }
        checkSessionStatus();
        connectWebSocket();
        markSessionRead();
    }

    /**
     * Fetches the page in currentPageNum and, for page one, replaces the list contents and jumps
     * to the end.
     */
    private void loadHistoryMessages() {
        // Overlapping requests are dropped while isLoadingMore is set; the flag is cleared inside
        // the callback, or by onNewIntent.
        if (merchantId < 0 || isLoadingMore) return;

        isLoadingMore = true;
        // historyGeneration is captured now and compared in the callback, so a response for a shop
        // that onNewIntent has since replaced is dropped without touching the list or the loading
        // flag.
        int generation = historyGeneration;
        LiveData<Moor7MessageEntity> liveData = userViewModel.getMoor7Messages(
                String.valueOf(merchantId), currentPageNum, PAGE_SIZE);

        observeOnce(liveData, entity -> {
            if (generation != historyGeneration) return;
            isLoadingMore = false;
            // A failed page one still binds the list, so the adapter shows whatever messageList
            // holds, which after onNewIntent is empty; hasMore stays as it was, so a later scroll
            // may try again.
            if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
                if (currentPageNum == 1) {
                    messageAdapter.setData(messageList);
                }
                return;
            }

            List<Moor7MessageEntity.Moor7Message> rows = entity.getRows();
            if (rows.isEmpty()) {
                hasMore = false;
                if (currentPageNum == 1) {
                    messageAdapter.setData(messageList);
                }
                return;
            }

            // Page one replaces anything already in the list.
            if (currentPageNum == 1) {
                messageList.clear();
            }

            List<ChatMessageEntity> newMessages = new ArrayList<>();
            // convertToChatMessage returns null for appraise and claim rows, so those rows are
            // left out and fewer entities than rows can be added.
            for (Moor7MessageEntity.Moor7Message rawMsg : rows) {
                ChatMessageEntity parsed = convertToChatMessage(rawMsg);
                if (parsed != null) {
                    newMessages.add(parsed);
                }
            }

            // Each page is reversed before it joins messageList, whose tail is where live and sent
            // messages are appended.
            java.util.Collections.reverse(newMessages);

            messageList.addAll(newMessages);
            // hasMore uses the raw row count, not the converted count: 20 rows with two skipped
            // still means another page may exist, while 13 rows ends paging.
            hasMore = rows.size() >= PAGE_SIZE;
            messageAdapter.setData(messageList);

            // Only the first page jumps to the end; later pages go through
            // loadMoreHistoryMessages, which keeps the viewport in place instead.
            if (currentPageNum == 1) {
                scrollToBottom();
            }
        });
    }

    /**
     * Fetches the next older page and inserts it at the front of the list while keeping the row
     * the user is reading at the same place on screen.
     */
    private void loadMoreHistoryMessages() {
        if (!hasMore || isLoadingMore) return;

        // The page number is advanced before the request and stepped back when the request fails,
        // so the next upward scroll retries the same page.
        currentPageNum++;
        int previousCount = messageList.size();

        // Records the first visible adapter position and its pixel top so the scroll can be
        // restored after rows are inserted above it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvMessages.getLayoutManager();
        int firstVisiblePosition = 0;
        if (layoutManager != null) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
        View firstVisibleView = layoutManager != null ? layoutManager.findViewByPosition(firstVisiblePosition) : null;
        int offset = firstVisibleView != null ? firstVisibleView.getTop() : 0;

        isLoadingMore = true;
        int generation = historyGeneration;
        LiveData<Moor7MessageEntity> liveData = userViewModel.getMoor7Messages(
                String.valueOf(merchantId), currentPageNum, PAGE_SIZE);

        int finalFirstVisiblePosition = firstVisiblePosition;
        int finalOffset = offset;
        observeOnce(liveData, entity -> {
            if (generation != historyGeneration) return;
            isLoadingMore = false;
            if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
                currentPageNum--;
                return;
            }

            List<Moor7MessageEntity.Moor7Message> rows = entity.getRows();
            if (rows.isEmpty()) {
                hasMore = false;
                return;
            }

            List<ChatMessageEntity> olderMessages = new ArrayList<>();
            for (Moor7MessageEntity.Moor7Message rawMsg : rows) {
                ChatMessageEntity parsed = convertToChatMessage(rawMsg);
                if (parsed != null) {
                    olderMessages.add(parsed);
                }
            }

            java.util.Collections.reverse(olderMessages);

            messageList.addAll(0, olderMessages);
            hasMore = rows.size() >= PAGE_SIZE;
            messageAdapter.setData(messageList);

            // addedCount is read from the adapter after setData, and the restore is posted so it
            // runs after the new rows are laid out. Example: first visible position 1 at top -40
            // with 20 rows added restores position 21 at offset -40, so the same row stays put.
            int addedCount = messageAdapter.getItemCount() - previousCount;
            rvMessages.post(() -> {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(
                            finalFirstVisiblePosition + addedCount, finalOffset);
                }
            });
        });
    }

    /**
     * Page size for both history loaders and the threshold that decides hasMore.
     */
    private static final int PAGE_SIZE = 20;

    private int currentPageNum = 1;
    private boolean isLoadingMore = false;
    /**
     * Bumped by onNewIntent; history callbacks compare their captured copy against it and stop
     * when they differ.
     */
    private int historyGeneration = 0;
    /**
     * Becomes false after a short or empty page; loadMoreHistoryMessages returns at once while it
     * is false.
     */
    private boolean hasMore = true;

    private void setupScrollListener() {
        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Only upward scrolls (dy below zero) that bring position 0 or 1 into view ask for
                // older messages; the hasMore and isLoadingMore checks inside stop a burst of
                // scroll events from firing several requests.
                if (dy < 0) {
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    if (lm != null && lm.findFirstVisibleItemPosition() <= 1) {
                        loadMoreHistoryMessages();
                    }
                }
            }
        });
    }

    /**
     * Always starts from a fresh WebSocketManager: any existing one is disconnected and dropped
     * and both connection flags reset before the listener is set and connect is called.
     */
    private void connectWebSocket() {
        if (wsManager != null) {
            wsManager.disconnect();
            wsManager = null;
        }
        wsConnected = false;
        wsErrorShown = false;

        wsManager = new WebSocketManager();
        wsManager.setListener(new WebSocketManager.ConnectionListener() {
            @Override
            public void onConnectionOpened() {
                wsConnected = true;
                wsErrorShown = false;
                Log.d(TAG, "WebSocket connected");
            }

            @Override
            public void onMessageReceived(String message) {
                handleWebSocketMessage(message);
            }

            @Override
            public void onConnectionError(String error) {
                wsConnected = false;
                Log.e(TAG, "WebSocket error: " + error);
                // Only the first error since the last open or the last fresh start shows the
                // toast, and the Toast is posted with runOnUiThread so it is shown on the main
                // thread.
                if (!wsErrorShown) {
                    wsErrorShown = true;
                    runOnUiThread(() -> {
                        Toast.makeText(ChatDetailActivity.this, "连接异常，正在重连...", Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onConnectionClosed() {
                // Closing only clears wsConnected; onResume uses that to call connect on this same
                // manager again.
                wsConnected = false;
                Log.d(TAG, "WebSocket closed");
            }
        });
        wsManager.connect();
    }

    /**
     * Turns one socket frame into a chat row when it belongs to this shop and is not already
     * shown, then appends it and scrolls to the end.
     */
    private void handleWebSocketMessage(String rawMessage) {
        try {
            JSONObject json = new JSONObject(rawMessage);

            JSONObject messageObj;
            // Frames come in two shapes: a wrapper with no top-level shopId whose message field
            // holds the real message as a JSON string, which is parsed a second time, or the
            // message object itself, which is used as it is.
            if (json.has("message") && !json.has("shopId")) {
                messageObj = new JSONObject(json.getString("message"));
            } else {
                messageObj = json;
            }

            // Messages without a shopId, or for any shop other than merchantId, are ignored, so
            // only this conversation's messages reach the list.
            if (!messageObj.has("shopId")) return;
            long msgShopId = messageObj.optLong("shopId", 0);
            if (msgShopId != merchantId) return;

            ChatMessageEntity entity = parseJsonToChatMessage(messageObj);
            if (entity == null) return;

            // A row that repeats one already shown, such as the echo of a message this screen has
            // just sent, is not added again.
            if (isDuplicateMessage(entity)) return;

            messageList.add(entity);
            messageAdapter.setData(messageList);
            scrollToBottom();
        } catch (JSONException e) {
            // Malformed JSON is logged and the frame dropped; the list stays unchanged.
            Log.e(TAG, "Failed to parse WebSocket message", e);
        }
    }

    /**
     * Decides whether an incoming row is already in messageList, using two tests described below.
     */
    private boolean isDuplicateMessage(ChatMessageEntity entity) {
        // First test: an identical moor7MsgId. Local image and video rows carry temp_ placeholder
        // ids that the success callbacks replace with the server id, after which an echo carrying
        // that id matches.
        if (entity.moor7MsgId != null) {
            for (ChatMessageEntity existing : messageList) {
                if (entity.moor7MsgId.equals(existing.moor7MsgId)) {
                    return true;
                }
            }
        }
        // Second test covers sent rows that lack a server id, such as text added by sendMessage:
        // same content, same element type and timestamps under 5000 ms apart. Example: a text
        // shown locally at time t and echoed with a createTime parsing to t plus 2500 ms is
        // dropped; at t plus 6000 ms it is added again.
        if ("sent".equals(entity.type) && entity.content != null) {
            for (ChatMessageEntity existing : messageList) {
                if ("sent".equals(existing.type)
                        && entity.content.equals(existing.content)
                        && entity.elemType == existing.elemType
                        && Math.abs(entity.rawTimestamp - existing.rawTimestamp) < 5000) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Removes the observers of any earlier request before starting a new one, so a repeat call
     * does not leave two observers writing the avatar; this observer stays attached for the
     * activity's lifetime rather than going through observeOnce.
     */
    private void loadSelfAvatar() {
        if (selfAvatarLiveData != null) {
            selfAvatarLiveData.removeObservers(this);
        }
        selfAvatarLiveData = userViewModel.loadUserInfo();
        selfAvatarLiveData.observe(this, entity -> {
            if (entity != null && entity.getData() != null) {
                String avatarUrl = entity.getData().getProfilePhoto();
                // A missing or empty photo URL leaves the adapter's current self avatar in place.
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    messageAdapter.setSelfAvatar(avatarUrl);
                }
            }
        });
    }

    /**
     * Result callback of sendMoor7Message: onSuccess receives the server message id, which may be
     * null, and onFailure the server message or the exception text.
     */
    public interface OnSendResult {
        void onFailure(String error);
        void onSuccess(String moor7MsgId);
    }

    /**
     * Reparses postBody as JSON before posting, so a malformed body fails through the catch block
     * and onFailure instead of reaching the server; success means a non-null response with code
     * 200.
     */
    private void sendMoor7Message(String postBody, OnSendResult onResult) {
        try {
            JSONObject json = new JSONObject(postBody);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    String msgId = null;
                    if (entity.getData() != null && entity.getData().getMoor7MsgId() != null) {
                        msgId = entity.getData().getMoor7MsgId();
                    }
                    Log.d(TAG, "Message sent successfully, msgId=" + msgId);
                    if (onResult != null) {
                        onResult.onSuccess(msgId);
                    }
                } else {
                    // When no response object arrived, a fixed send-failed text stands in for the
                    // server message.
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Log.e(TAG, "Message send failed: " + error);
                    if (onResult != null) {
                        onResult.onFailure(error);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Failed to send moor7 message", e);
            if (onResult != null) {
                onResult.onFailure(e.getMessage());
            }
        }
    }

    private void sendMoor7Message(String postBody) {
        sendMoor7Message(postBody, null);
    }

    /**
     * Shows or hides the status strip from one status request. A queueLength of -1 is shown as
     * being served, any positive value shows the queue count, and 0 or any other negative value
     * hides the strip, as does a failed request or missing data.
     */
    private void checkSessionStatus() {
        if (merchantId < 0) return;

        LiveData<Moor7SessionStatusEntity> liveData =
                userViewModel.getMoor7SessionStatus(String.valueOf(merchantId));

        observeOnce(liveData, entity -> {
            if (entity == null || entity.getCode() != 200 || entity.getData() == null) {
                layoutSessionStatus.setVisibility(View.GONE);
                return;
            }

            Moor7SessionStatusEntity.SessionStatusData data = entity.getData();

            if (data.getQueueLength() == -1) {
                // The agent's name is included only when it is non-empty; otherwise a generic
                // serving line is used.
                String statusText = (data.getAgentName() != null && !data.getAgentName().isEmpty())
                        ? "客服 " + data.getAgentName() + " 正为您服务"
                        : "客服正在为您服务";
                tvSessionStatus.setText(statusText);
                layoutSessionStatus.setVisibility(View.VISIBLE);

                // The agent avatar is loaded only for a non-empty URL; otherwise the image view
                // keeps what it already shows.
                if (data.getAgentImage() != null && !data.getAgentImage().isEmpty()) {
                    Glide.with(this)
                            .load(data.getAgentImage())
                            .placeholder(R.drawable.live_question_head)
                            .error(R.drawable.live_question_head)
                            .into(ivAgentAvatar);
                }
            } else if (data.getQueueLength() > 0) {
                tvSessionStatus.setText("当前排队人数：" + data.getQueueLength() + " 人，请耐心等待");
                layoutSessionStatus.setVisibility(View.VISIBLE);
            } else {
                layoutSessionStatus.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Element types stored in ChatMessageEntity.elemType; both parsers map msgType strings onto
     * them, with file sharing the video type and order cards told apart from goods cards by the
     * content's cardType.
     */
    private static final int MSG_ELEM_TYPE_TEXT = 1;
    private static final int MSG_ELEM_TYPE_IMAGE = 2;
    private static final int MSG_ELEM_TYPE_RICH_TEXT = 3;
    private static final int MSG_ELEM_TYPE_CARD_INFO = 5;
    private static final int MSG_ELEM_TYPE_ORDER_INFO = 6;
    private static final int MSG_ELEM_TYPE_VIDEO = 7;
    private static final int MSG_ELEM_TYPE_FINISH = 8;

    /**
     * Turns a server time string into the relative label; null, empty, unparseable or non-positive
     * values all give the just-now text instead of failing.
     */
    private String formatTime(String rawTime) {
        if (rawTime == null || rawTime.isEmpty()) return "刚刚";
        long millis = parseTimeToMillis(rawTime);
        if (millis <= 0) return "刚刚";
        return formatRelativeTime(millis);
    }

    /**
     * Picks a label by age: under a minute the just-now text, under an hour whole minutes, then
     * today or yesterday with HH:mm, then month and day with seconds within the current year, else
     * the full date. Future timestamps count as zero age. Example: an age of 150000 ms gives 2
     * minutes, and 3600000 ms moves on to the calendar checks.
     */
    private static String formatRelativeTime(long timestampMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;
        if (diff < 0) {
            diff = 0;
        }

        if (diff < 60_000) {
            return "刚刚";
        } else if (diff < 60 * 60_000) {
            long minutes = diff / 60_000;
            return minutes + "分钟前";
        }

        // Calendar comparisons use the device's default time zone, so the today and yesterday
        // buckets follow local midnight rather than a fixed 24-hour window.
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(timestampMillis);
        Calendar nowCal = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        if (messageCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && messageCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + timeFormat.format(new Date(timestampMillis));
        }

        // Yesterday is found by subtracting one day-of-year from now; Calendar.add rolls back
        // across a year boundary, so the year comparison below stays correct then too.
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
        if (messageCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && messageCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + timeFormat.format(new Date(timestampMillis));
        }

        if (messageCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());
            return monthDayFormat.format(new Date(timestampMillis));
        }

        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        return fullFormat.format(new Date(timestampMillis));
    }

    /**
     * Picks a pattern from the string's shape: a T selects the ISO-like pattern with seconds, more
     * than 16 characters the space-separated one with seconds, 11 to 16 characters the one without
     * seconds; 10 or fewer characters, such as a bare date, and any parse failure return 0.
     */
    private long parseTimeToMillis(String rawTime) {
        if (rawTime == null || rawTime.isEmpty()) return 0L;
        try {
            SimpleDateFormat sdf;
            if (rawTime.contains("T")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            } else if (rawTime.length() > 16) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            } else if (rawTime.length() > 10) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            } else {
                return 0L;
            }
            // No zone is set on the format, so the string is read as device-local time.
            java.util.Date date = sdf.parse(rawTime);
            return date != null ? date.getTime() : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Maps one history row to a display entity, or null for rows that are not shown; its rules
     * mirror parseJsonToChatMessage, which handles the same message types from socket JSON.
     */
    private ChatMessageEntity convertToChatMessage(Moor7MessageEntity.Moor7Message raw) {
        // A senderType of 1 marks the row as sent by this user; every other value is received.
        boolean isSent = raw.getSenderType() == 1;
        String rawContent = raw.getContent() != null ? raw.getContent() : "";
        String time = formatTime(raw.getCreateTime());
        long rawTimestamp = parseTimeToMillis(raw.getCreateTime());
        String msgType = raw.getMsgType();
        int elemType = MSG_ELEM_TYPE_TEXT;
        String direction;

        // appraise and claim rows produce null, and both history loaders skip nulls.
        if ("appraise".equals(msgType) || "claim".equals(msgType)) {
            return null;
        } else if ("finish".equals(msgType)) {
            // A finish row becomes a notification with a fixed end-of-session text; it keeps its
            // id and timestamp so isDuplicateMessage and refreshMessageTimes still work on it.
            direction = "notification";
            ChatMessageEntity finishEntity = new ChatMessageEntity(direction, "会话结束", time, MSG_ELEM_TYPE_FINISH);
            finishEntity.moor7MsgId = raw.getMoor7MsgId();
            finishEntity.rawTimestamp = rawTimestamp;
            return finishEntity;
        } else {
            direction = isSent ? "sent" : "received";
        }

        // Types not listed here, and newCardInfo with empty content, stay as text.
        if ("image".equals(msgType)) {
            elemType = MSG_ELEM_TYPE_IMAGE;
        } else if ("video".equals(msgType) || "file".equals(msgType)) {
            elemType = MSG_ELEM_TYPE_VIDEO;
        } else if ("richText".equals(msgType)) {
            elemType = MSG_ELEM_TYPE_RICH_TEXT;
        } else if ("newCardInfo".equals(msgType) && !rawContent.isEmpty()) {
            // cardType chooses between order and goods cards; a missing cardType means goods, and
            // content that is not JSON also falls back to the goods card type.
            try {
                JSONObject contentJson = new JSONObject(rawContent);
                String cardType = contentJson.optString("cardType", "goods");
                if ("order".equals(cardType)) {
                    elemType = MSG_ELEM_TYPE_ORDER_INFO;
                } else {
                    elemType = MSG_ELEM_TYPE_CARD_INFO;
                }
            } catch (JSONException e) {
                elemType = MSG_ELEM_TYPE_CARD_INFO;
            }
        }

        ChatMessageEntity entity = new ChatMessageEntity(direction, rawContent, time, elemType);
        entity.moor7MsgId = raw.getMoor7MsgId();
        entity.rawTimestamp = rawTimestamp;

        // Card fields are read from the same JSON keys the card senders write, such as title, img,
        // price and id; if parsing fails here the entity keeps its raw content and empty card
        // fields.
        if (elemType == MSG_ELEM_TYPE_CARD_INFO && !rawContent.isEmpty()) {
            try {
                JSONObject content = new JSONObject(rawContent);
                entity.cardType = "goods";
                // The goods id is the first positive value among id, goodsId and productId.
                entity.goodsId = parseFirstId(content, "id", "goodsId", "productId");
                entity.goodsName = content.optString("title", "");
                entity.goodsPic = content.optString("img", "");
                entity.goodsPrice = content.optDouble("price", 0);
                entity.giftPoints = content.optInt("giftPoints", 0);
                entity.shopType = content.optInt("shopType", 0);
                entity.isSetMeal = content.optBoolean("isSetMeal", false);
                entity.shopId = content.optString("shopId", "");
                entity.orderType = content.optInt("orderType", 0);
            } catch (JSONException e) {
                // Content is plain text, keep as is
            }
        } else if (elemType == MSG_ELEM_TYPE_ORDER_INFO && !rawContent.isEmpty()) {
            try {
                JSONObject content = new JSONObject(rawContent);
                entity.cardType = "order";
                entity.orderId = parseFirstId(content, "id", "orderId");
                entity.orderNo = content.optString("orderNo", "");
                entity.orderStatusDesc = content.optString("orderStatusDesc", "");
                entity.orderGoodsPic = content.optString("img", "");
                entity.orderGoodsName = content.optString("title", "");
                entity.orderPayAmount = content.optDouble("price", 0);
                entity.giftPoints = content.optInt("giftPoints", 0);
                entity.shopType = content.optInt("shopType", 0);
                entity.isSetMeal = content.optBoolean("isSetMeal", false);
                // refundType defaults to 1 when absent, the same value ordinary order cards send;
                // after-sale cards send 2.
                entity.refundType = content.optInt("refundType", 1);
                entity.orderTitleOne = content.optString("other_title_one", "");
                entity.orderType = content.optInt("orderType", 0);
            } catch (JSONException e) {
                // Content is plain text, keep as is
            }
        } else if (elemType == MSG_ELEM_TYPE_VIDEO) {
            // The video URL falls back from content to specialContent to imgUrl, while the cover
            // always comes from imgUrl, so a row with only imgUrl uses it for both.
            String videoUrl = raw.getContent();
            if (videoUrl == null || videoUrl.isEmpty()) {
                videoUrl = raw.getSpecialContent();
            }
            if (videoUrl == null || videoUrl.isEmpty()) {
                videoUrl = raw.getImgUrl();
            }
            entity.videoUrl = videoUrl != null ? videoUrl : "";
            entity.videoCoverUrl = raw.getImgUrl() != null ? raw.getImgUrl() : "";
            entity.videoDuration = raw.getDuration();
            Log.d(TAG, "Video history parsed: url=" + entity.videoUrl
                    + ", cover=" + entity.videoCoverUrl + ", duration=" + entity.videoDuration);
        } else if (elemType == MSG_ELEM_TYPE_RICH_TEXT) {
            // Rich-text title and description are reduced to plain text; the picture and link URLs
            // are kept as received.
            entity.richTextTitle = Moor7TextSanitizer.toPlainText(raw.getRichTextTitle());
            entity.richTextPicUrl = raw.getRichTextPicUrl();
            entity.richTextDescription = Moor7TextSanitizer.toPlainText(raw.getRichTextDescription());
            entity.richTextUrl = raw.getRichTextUrl();
        }
        // Only text rows are sanitized; card JSON and media URLs are left untouched so they can
        // still be parsed or loaded.
        if (elemType == MSG_ELEM_TYPE_TEXT) {
            entity.content = Moor7TextSanitizer.toPlainText(entity.content);
        }
        return entity;
    }

    /**
     * Builds an entity from a socket message object with optString and optInt defaults, so missing
     * keys give a received text message with empty content; any unexpected exception is logged and
     * yields null, which handleWebSocketMessage ignores.
     */
    private ChatMessageEntity parseJsonToChatMessage(JSONObject json) {
        try {
            int senderType = json.optInt("senderType", 0);
            String msgType = json.optString("msgType", "text");
            String content = json.optString("content", "");
            String rawTime = json.optString("createTime", "");
            String time = formatTime(rawTime);
            long rawTimestamp = parseTimeToMillis(rawTime);

            if ("appraise".equals(msgType) || "claim".equals(msgType)) {
                return null;
            }

            if ("finish".equals(msgType)) {
                ChatMessageEntity finishEntity = new ChatMessageEntity("notification", "会话结束", time, MSG_ELEM_TYPE_FINISH);
                // msgId becomes moor7MsgId, the value isDuplicateMessage compares first; it is
                // null when the key is absent.
                finishEntity.moor7MsgId = json.optString("msgId", null);
                finishEntity.rawTimestamp = rawTimestamp;
                return finishEntity;
            }

            // A missing senderType defaults to 0, so such messages are shown as received.
            String direction = senderType == 1 ? "sent" : "received";
            int elemType;
            if ("image".equals(msgType)) {
                elemType = MSG_ELEM_TYPE_IMAGE;
            } else if ("video".equals(msgType) || "file".equals(msgType)) {
                elemType = MSG_ELEM_TYPE_VIDEO;
            } else if ("richText".equals(msgType)) {
                elemType = MSG_ELEM_TYPE_RICH_TEXT;
            } else if ("newCardInfo".equals(msgType) && content != null && !content.isEmpty()) {
                // Parse cardType from JSON content to distinguish goods vs order
                try {
                    JSONObject contentJson = new JSONObject(content);
                    String cardType = contentJson.optString("cardType", "goods");
                    if ("order".equals(cardType)) {
                        elemType = MSG_ELEM_TYPE_ORDER_INFO;
                    } else {
                        elemType = MSG_ELEM_TYPE_CARD_INFO;
                    }
                } catch (JSONException e) {
                    elemType = MSG_ELEM_TYPE_CARD_INFO;  // Default to goods
                }
            } else {
                elemType = MSG_ELEM_TYPE_TEXT;
            }

            ChatMessageEntity entity = new ChatMessageEntity(direction, content, time, elemType);
            entity.moor7MsgId = json.optString("msgId", null);
            entity.rawTimestamp = rawTimestamp;

            if (elemType == MSG_ELEM_TYPE_CARD_INFO && content != null && !content.isEmpty()) {
                try {
                    JSONObject contentJson = new JSONObject(content);
                    entity.cardType = "goods";
                    entity.goodsId = parseFirstId(contentJson, "id", "goodsId", "productId");
                    entity.goodsName = contentJson.optString("title", "");
                    entity.goodsPic = contentJson.optString("img", "");
                    entity.goodsPrice = contentJson.optDouble("price", 0);
                    entity.giftPoints = contentJson.optInt("giftPoints", 0);
                    entity.shopType = contentJson.optInt("shopType", 0);
                    entity.isSetMeal = contentJson.optBoolean("isSetMeal", false);
                    entity.shopId = contentJson.optString("shopId", "");
                    entity.orderType = contentJson.optInt("orderType", 0);
                } catch (JSONException e) {
                    // Content is plain text, keep as is
                }
            } else if (elemType == MSG_ELEM_TYPE_ORDER_INFO && content != null && !content.isEmpty()) {
                try {
                    JSONObject contentJson = new JSONObject(content);
                    entity.cardType = "order";
                    entity.orderId = parseFirstId(contentJson, "id", "orderId");
                    entity.orderNo = contentJson.optString("orderNo", "");
                    entity.orderStatusDesc = contentJson.optString("orderStatusDesc", "");
                    entity.orderGoodsPic = contentJson.optString("img", "");
                    entity.orderGoodsName = contentJson.optString("title", "");
                    entity.orderPayAmount = contentJson.optDouble("price", 0);
                    entity.giftPoints = contentJson.optInt("giftPoints", 0);
                    entity.shopType = contentJson.optInt("shopType", 0);
                    entity.isSetMeal = contentJson.optBoolean("isSetMeal", false);
                    entity.refundType = contentJson.optInt("refundType", 1);
                    entity.orderTitleOne = contentJson.optString("other_title_one", "");
                    entity.orderType = contentJson.optInt("orderType", 0);
                } catch (JSONException e) {
                    // Content is plain text, keep as is
                }
            } else if (elemType == MSG_ELEM_TYPE_VIDEO) {
                // Same fallback chain as the history parser: content, then specialContent, then
                // imgUrl.
                String videoUrl = content;
                if (videoUrl == null || videoUrl.isEmpty()) {
                    videoUrl = json.optString("specialContent", "");
                }
                entity.videoUrl = videoUrl == null || videoUrl.isEmpty() ? json.optString("imgUrl", "") : videoUrl;
                entity.videoCoverUrl = json.optString("imgUrl", "");
                entity.videoDuration = json.optInt("duration", 0);
                Log.d(TAG, "Video message parsed: url=" + entity.videoUrl
                        + ", cover=" + entity.videoCoverUrl + ", duration=" + entity.videoDuration);
            } else if (elemType == MSG_ELEM_TYPE_RICH_TEXT) {
                // Rich-text fields default to null when absent before sanitizing, matching what
                // the history parser passes for missing values.
                entity.richTextTitle = Moor7TextSanitizer.toPlainText(json.optString("richTextTitle", null));
                entity.richTextPicUrl = json.optString("richTextPicUrl", null);
                entity.richTextDescription = Moor7TextSanitizer.toPlainText(json.optString("richTextDescription", null));
                entity.richTextUrl = json.optString("richTextUrl", null);
            }
            if (elemType == MSG_ELEM_TYPE_TEXT) {
                entity.content = Moor7TextSanitizer.toPlainText(entity.content);
            }

            return entity;
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse chat message from JSON", e);
            return null;
        }
    }

    /**
     * Asks the server to open a visitor session for the shop; codes 200 and 0 both count as
     * success, any other code marks customer service unavailable and shows the server's message,
     * and a null response changes nothing.
     */
    private void openVisitorSession() {
        if (merchantId < 0) return;

        LiveData<Moor7VisitorSessionEntity> liveData =
                userViewModel.postMoor7VisitorSession(String.valueOf(merchantId));

        observeOnce(liveData, entity -> {
            if (entity != null) {
                Log.d(TAG, "Visitor session result: code=" + entity.getCode() + " data=" + entity.getData());
                if (entity.getCode() != 200 && entity.getCode() != 0) {
                    customerServiceAvailable = false;
                    showServiceUnavailableTip(entity.getMsg());
                }
            }
        });
    }

    /**
     * Falls back to a fixed not-supported text when the server sent no message.
     */
    private void showServiceUnavailableTip(String message) {
        String displayMessage = (message == null || message.isEmpty())
                ? "该店铺暂不支持客服功能"
                : message;
        Toast.makeText(this, displayMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Skips ids of 0 or less and only logs the outcome; it runs from initData and again from
     * onPause, and the read-all request itself takes no shop id.
     */
    private void markSessionRead() {
        if (merchantId <= 0) return;
        LiveData<DataEntity> liveData = userViewModel.getMoor7SessionReadAll();
        observeOnce(liveData, entity -> {
            Log.d(TAG, "7moor markSessionRead result: merchantId=" + merchantId
                    + ", code=" + (entity == null ? "null" : entity.getCode()));
        });
    }

    /**
     * Delivers only the first value from liveData to observer, then detaches. The consumed flag
     * blocks a second delivery that could arrive before removal; since the wrapper is bound to
     * this activity's lifecycle, nothing is delivered if the activity is destroyed first, and a
     * value already held by the LiveData is delivered once the activity is at least started.
     */
    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, new Observer<T>() {
            private boolean consumed = false;

            @Override
            public void onChanged(@Nullable T t) {
                if (!consumed) {
                    consumed = true;
                    observer.onChanged(t);
                    liveData.removeObserver(this);
                }
            }
        });
    }

    /**
     * Source of the temp_img_ and temp_video_ placeholder ids; it is pre-incremented, so the first
     * placeholder ends in 1.
     */
    private long tempMsgIdCounter = 0;

    /**
     * Posts the trimmed text and adds it to the list only after the server answers with code 200,
     * stamped with the local clock. The input is cleared and panels collapsed right after the
     * request is issued, without waiting for the answer.
     */
    private void sendMessage() {
        String text = etInput.getText().toString().trim();
        // Whitespace-only input returns before any request or UI change.
        if (text.isEmpty()) return;
        if (merchantId < 0) {
            Toast.makeText(this, "聊天对象无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the empty and invalid-shop tests, so an empty field never produces this
        // toast.
        if (!customerServiceAvailable) {
            Toast.makeText(this, "该店铺暂不支持客服功能", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "text");
            json.put("content", text);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    // The locally added row has no moor7MsgId, so a socket echo of it is caught
                    // only by the content and 5-second test in isDuplicateMessage.
                    ChatMessageEntity sentMsg = new ChatMessageEntity("sent", text, getCurrentTime(), MSG_ELEM_TYPE_TEXT);
                    sentMsg.rawTimestamp = System.currentTimeMillis();
                    messageList.add(sentMsg);
                    messageAdapter.setData(messageList);
                    scrollToBottom();
                } else {
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build send message JSON", e);
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }

        etInput.setText("");
        collapseAllPanels();
    }

    private void toggleEmojiPanel() {
        if (isEmojiPanelVisible) {
            hideEmojiPanel();
        } else {
            showEmojiPanel();
        }
    }

    /**
     * Milliseconds between hiding the previous input area and revealing a panel or requesting the
     * keyboard, so the earlier area can go away before the next one appears.
     */
    private static final int SHOW_LAYOUT_DELAY = 80;

    /**
     * Kept as fields rather than inline lambdas so the hide methods and onDestroy can cancel a
     * pending show with removeCallbacks.
     */
    private final Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            if (layoutEmojiPanel != null) {
                layoutEmojiPanel.setVisibility(View.VISIBLE);
            }
        }
    };

    private final Runnable showMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (layoutMorePanel != null) {
                layoutMorePanel.setVisibility(View.VISIBLE);
            }
        }
    };

    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    /**
     * Hides the keyboard and more panel, marks the emoji state and button at once, and reveals the
     * grid after SHOW_LAYOUT_DELAY; the scroll is posted so it targets the last row on the next
     * frame.
     */
    private void showEmojiPanel() {
        hideKeyboard();
        hideMorePanel();
        isEmojiPanelVisible = true;
        ivEmoji.setSelected(true);
        ivAdd.setSelected(false);
        mainHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        scrollToBottom();
    }

    private void hideEmojiPanel() {
        isEmojiPanelVisible = false;
        ivEmoji.setSelected(false);
        // Cancelling the pending show matters when the panel is toggled twice within 80 ms: the
        // hide wins instead of the grid appearing after its flag was cleared.
        mainHandler.removeCallbacks(showEmojiRunnable);
        if (layoutEmojiPanel != null) {
            layoutEmojiPanel.setVisibility(View.GONE);
        }
    }

    private void toggleMorePanel() {
        if (isMorePanelVisible) {
            hideMorePanel();
        } else {
            showMorePanel();
        }
    }

    /**
     * Same sequence as showEmojiPanel with the two panels swapped.
     */
    private void showMorePanel() {
        hideKeyboard();
        hideEmojiPanel();
        isMorePanelVisible = true;
        ivEmoji.setSelected(false);
        ivAdd.setSelected(true);
        mainHandler.postDelayed(showMoreRunnable, SHOW_LAYOUT_DELAY);
        scrollToBottom();
    }

    private void hideMorePanel() {
        isMorePanelVisible = false;
        ivAdd.setSelected(false);
        mainHandler.removeCallbacks(showMoreRunnable);
        if (layoutMorePanel != null) {
            layoutMorePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the keyboard last also switches the window to ADJUST_NOTHING, so the layout stops
     * resizing for the keyboard.
     */
    private void collapseAllPanels() {
        hideEmojiPanel();
        hideMorePanel();
        hideKeyboard();
    }

    /**
     * Returns early while keyboard mode is already set, so repeated touches on the input do not
     * queue more delayed shows; hideKeyboard clears the flag.
     */
    private void showKeyboardPanel() {
        if (isKeyboardVisible) return;
        hideEmojiPanel();
        hideMorePanel();
        isKeyboardVisible = true;
        ivEmoji.setSelected(false);
        ivAdd.setSelected(false);
        mainHandler.postDelayed(showKeyboardRunnable, SHOW_LAYOUT_DELAY);
    }

    /**
     * Focuses the input and asks for the keyboard, then 180 ms later switches the window to
     * ADJUST_RESIZE and scrolls to the last row, so the window resizes for the keyboard from then
     * on.
     */
    private void showKeyboard() {
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED);
        }
        mainHandler.postDelayed(() -> {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            scrollToBottom();
        }, 180);
    }

    /**
     * Clears focus, hides the keyboard, switches the window to ADJUST_NOTHING so it no longer
     * resizes for the keyboard, and cancels a keyboard show still waiting in the handler.
     */
    private void hideKeyboard() {
        isKeyboardVisible = false;
        etInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mainHandler.removeCallbacks(showKeyboardRunnable);
    }

    /**
     * Posted so the scroll uses the list size after setData has been applied; an empty list
     * returns early because position -1 would be out of range.
     */
    private void scrollToBottom() {
        if (messageList.isEmpty()) return;
        rvMessages.post(() -> rvMessages.scrollToPosition(messageList.size() - 1));
    }

    /**
     * Formats the present moment through formatRelativeTime, which always gives the just-now
     * label; refreshMessageTimes ages it later from rawTimestamp.
     */
    private String getCurrentTime() {
        return formatRelativeTime(System.currentTimeMillis());
    }

    /**
     * Album and camera collapse all panels as they launch; the order and goods entries only open
     * their sheets and leave the more panel as it is.
     */
    private void setupMorePanelListeners() {
        layoutMorePanel.findViewById(R.id.llAlbum).setOnClickListener(v -> {
            openAlbum();
            collapseAllPanels();
        });
        layoutMorePanel.findViewById(R.id.llCamera).setOnClickListener(v -> {
            openCamera();
            collapseAllPanels();
        });
        layoutMorePanel.findViewById(R.id.llOrder).setOnClickListener(v -> showOrderSelectDialog());
        layoutMorePanel.findViewById(R.id.llGoods).setOnClickListener(v -> showProductSelectDialog(true));
    }

    /**
     * Seven-column emoji grid whose clicks go to insertEmoji; without the grid view the method
     * returns and the panel has no emoji listeners.
     */
    private void setupEmojiPanelListeners() {
        RecyclerView rvEmojiGrid = layoutEmojiPanel.findViewById(R.id.rvEmojiGrid);
        if (rvEmojiGrid == null) return;

        rvEmojiGrid.setLayoutManager(new GridLayoutManager(this, 7));
        MoorEmojiGridAdapter adapter = new MoorEmojiGridAdapter();
        adapter.setOnEmojiClickListener(this::insertEmoji);
        rvEmojiGrid.setAdapter(adapter);
    }

    /**
     * Replaces the current selection, or inserts at the cursor when nothing is selected, with the
     * emoji tag, then turns just those characters into an image span sized at 1.3 times the text
     * size. Example: a 6-character tag inserted at position 4 spans 4 to 10 and leaves the cursor
     * at 10. The span is applied only when the Editable is a SpannableStringBuilder.
     */
    private void insertEmoji(String emojiTag) {
        int start = etInput.getSelectionStart();
        int end = etInput.getSelectionEnd();
        Editable editable = etInput.getText();

        editable.replace(start, end, emojiTag);
        int inputEmojiSize = (int) (etInput.getTextSize() * 1.3);
        int spanEnd = start + emojiTag.length();
        if (editable instanceof android.text.SpannableStringBuilder) {
            MoorEmojiDecoder.applySpan(
                    this,
                    (android.text.SpannableStringBuilder) editable,
                    start,
                    spanEnd,
                    inputEmojiSize
            );
        }
        etInput.setSelection(spanEnd);
    }

    /**
     * Fixed latitude and longitude passed to every goods query of the product sheet.
     */
    private static final double DEFAULT_LATITUDE = 30.31974;
    private static final double DEFAULT_LONGITUDE = 120.1421;

    /**
     * Bottom sheet with three tabs, tabBrowse, tabCollect and tabCart, backed by the footprint,
     * favorites and shopping-cart queries, plus a search box; choosing an item sends it as a goods
     * card and closes the sheet.
     */
    private void showProductSelectDialog(boolean isClickMore) {
        BottomSheetDialog bottomSheetDialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_cs_product_select, null);
        applyBottomSheetNavigationInsets(sheetView);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);

        // The design_bottom_sheet container is sized when the sheet is shown: height is fixed at
        // four fifths of the screen (2400 px gives 1920), the top corners get a 20 dp radius (60
        // px at density 3), and the sheet cannot be hidden by dragging.
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                params.height = screenHeight * 4 / 5;
                bottomSheet.setLayoutParams(params);
                float radius = 20 * getResources().getDisplayMetrics().density;
                android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                bg.setColor(android.graphics.Color.WHITE);
                // The eight radii are x and y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded.
                bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                bottomSheet.setBackground(bg);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(false);
                if (bottomSheetDialog.getWindow() != null) {
                    // A transparent dialog window lets the rounded corners of the sheet background
                    // show.
                    bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Requests insets again so the navigation padding listener runs on the resized
                // sheet.
                ViewCompat.requestApplyInsets(sheetView);
            }
        });

        TextView tabBrowse = sheetView.findViewById(R.id.tabBrowse);
        TextView tabCollect = sheetView.findViewById(R.id.tabCollect);
        TextView tabCart = sheetView.findViewById(R.id.tabCart);
        EditText etSearch = sheetView.findViewById(R.id.etSearch);
        RecyclerView rvProductList = sheetView.findViewById(R.id.rvProductList);

        // A merchantId of 0 becomes a null shop filter instead of the string 0.
        long shopId = merchantId != 0 ? merchantId : 0;
        String shopIdStr = shopId == 0 ? null : String.valueOf(shopId);

        rvProductList.setLayoutManager(new LinearLayoutManager(this));
        CsGoodsSelectAdapter adapter = new CsGoodsSelectAdapter(goods -> {
            sendCsGoodsCardMessage(goods);
            bottomSheetDialog.dismiss();
        });
        rvProductList.setAdapter(adapter);

        int currentTab = 0;

        // One-element array so the lambdas below can change the selected tab.
        final int[] tabHolder = {currentTab};

        Runnable updateTabStyle = () -> {
            TextView[] tabs = {tabBrowse, tabCollect, tabCart};
            for (int i = 0; i < tabs.length; i++) {
                if (i == tabHolder[0]) {
                    tabs[i].setTextColor(getResources().getColor(R.color.color_333333));
                    tabs[i].setTypeface(android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
                } else {
                    tabs[i].setTextColor(getResources().getColor(R.color.color_999999));
                    tabs[i].setTypeface(android.graphics.Typeface.DEFAULT);
                }
            }
        };

        // Detaches the previous query's observers before starting a new one, so an earlier
        // response cannot overwrite results for the current tab or keyword; every query asks for
        // page 1 with the trimmed search text.
        Runnable loadGoods = () -> {
            if (csGoodsListLiveData != null) {
                csGoodsListLiveData.removeObservers(this);
            }
            String searchKeyword = etSearch.getText().toString().trim();
            switch (tabHolder[0]) {
                case 0:
                    csGoodsListLiveData = userViewModel.fetchCustomerServiceFootprint(1, shopIdStr, searchKeyword, DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
                    break;
                case 1:
                    csGoodsListLiveData = userViewModel.fetchCustomerServiceFavorites(1, shopIdStr, searchKeyword, DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
                    break;
                case 2:
                    csGoodsListLiveData = userViewModel.fetchShoppingCartGoods(1, shopIdStr, searchKeyword, DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
                    break;
            }
            // A null response or null rows leaves the adapter's current data in place.
            csGoodsListLiveData.observe(this, response -> {
                if (response != null && response.getRows() != null) {
                    adapter.setData(response.getRows());
                }
            });
        };

        // A tab switch restyles the tabs, empties the list at once and then loads the new tab.
        View.OnClickListener tabClickListener = v -> {
            if (v == tabBrowse) tabHolder[0] = 0;
            else if (v == tabCollect) tabHolder[0] = 1;
            else if (v == tabCart) tabHolder[0] = 2;
            updateTabStyle.run();
            adapter.setData(null);
            loadGoods.run();
        };
        tabBrowse.setOnClickListener(tabClickListener);
        tabCollect.setOnClickListener(tabClickListener);
        tabCart.setOnClickListener(tabClickListener);

        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Every text change starts a new query for the current tab.
            public void afterTextChanged(Editable s) { loadGoods.run(); }
        });

        updateTabStyle.run();
        loadGoods.run();

        View ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Shows the goods card at once with a sending status, then posts a newCardInfo message whose
     * content field is the card JSON as a string; the response flips the same entity to sent or
     * failed and the list is bound again.
     */
    private void sendCsGoodsCardMessage(GoodsCollectListEntity.Row goods) {
        if (merchantId < 0 || goods == null) return;

        ChatMessageEntity cardMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_CARD_INFO);
        cardMsg.goodsId = goods.getGoodsId();
        cardMsg.goodsName = goods.getGoodsName();
        cardMsg.goodsPic = goods.getGoodsPic();
        cardMsg.goodsPrice = goods.getGoodsPrice();
        // Gift points are cast to int, dropping any fraction: 12.8 becomes 12, both here and in
        // the posted JSON.
        cardMsg.giftPoints = (int) goods.getGiftPoints();
        cardMsg.shopType = goods.getShopType();
        cardMsg.isSetMeal = goods.isSetMeal();
        // 1: sending, 2: sent, 3: failed
        cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        cardMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(cardMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        try {
            // These keys are the ones convertToChatMessage and parseJsonToChatMessage read back,
            // with cardType goods selecting the goods card type there.
            JSONObject content = new JSONObject();
            content.put("visible", true);
            content.put("actionText", "查看商品");
            content.put("title", goods.getGoodsName());
            content.put("img", goods.getGoodsPic());
            content.put("cardType", "goods");
            content.put("price", goods.getGoodsPrice());
            content.put("giftPoints", (int) goods.getGiftPoints());
            content.put("showCardInfoMsg", 1);
            content.put("id", goods.getGoodsId());
            content.put("shopType", goods.getShopType());
            content.put("isSetMeal", goods.isSetMeal());

            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "newCardInfo");
            json.put("content", content.toString());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            // On failure the row stays in the list marked failed and the server message, or a
            // fixed text, is toasted.
            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                } else {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                messageAdapter.setData(messageList);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build goods card message JSON", e);
            cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
            messageAdapter.setData(messageList);
        }
    }

    private void sendGoodsCardMessage(ShoppingCartGoodsRes goods) {
        if (merchantId < 0 || goods == null) return;

        ChatMessageEntity cardMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_CARD_INFO);
        cardMsg.goodsId = goods.getGoodsId();
        cardMsg.goodsName = goods.getGoodsName();
        cardMsg.goodsPic = goods.getGoodsPic();
        cardMsg.goodsPrice = goods.getGoodsPrice();
        cardMsg.giftPoints = (int) goods.getGiftPoints();
        cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        cardMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(cardMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        try {
            JSONObject content = new JSONObject();
            content.put("visible", true);
            content.put("actionText", "查看商品");
            content.put("title", goods.getGoodsName());
            content.put("img", goods.getGoodsPic());
            content.put("cardType", "goods");
            content.put("price", goods.getGoodsPrice());
            content.put("giftPoints", (int) goods.getGiftPoints());
            content.put("showCardInfoMsg", 1);
            content.put("id", String.valueOf(goods.getGoodsId()));

            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "newCardInfo");
            json.put("content", content.toString());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                } else {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                messageAdapter.setData(messageList);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build goods card message JSON", e);
            cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
            messageAdapter.setData(messageList);
        }
    }

    /** Styles the two tabs of the order sheet for currentTab[0] and shows that tab's adapter. */
    static void handleOrderTabClick(ChatDetailActivity activity, int[] currentTab, TextView tabNormal,
            TextView tabAfterSale, RecyclerView rvOrderList, OrderSelectAdapter normalAdapter,
            CsAfterSaleSelectAdapter afterSaleAdapter) {
        if (currentTab[0] == 0) {
            tabNormal.setTextColor(activity.getResources().getColor(R.color.color_333333));
            tabNormal.setTypeface(android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
            tabAfterSale.setTextColor(activity.getResources().getColor(R.color.color_999999));
            tabAfterSale.setTypeface(android.graphics.Typeface.DEFAULT);
            rvOrderList.setAdapter(normalAdapter);
        } else {
            tabAfterSale.setTextColor(activity.getResources().getColor(R.color.color_333333));
            tabAfterSale.setTypeface(android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
            tabNormal.setTextColor(activity.getResources().getColor(R.color.color_999999));
            tabNormal.setTypeface(android.graphics.Typeface.DEFAULT);
            rvOrderList.setAdapter(afterSaleAdapter);
        }
    }

    /**
     * Bottom sheet with an ordinary-order tab and an after-sale tab; picking a row closes the
     * sheet and sends the matching card.
     */
    private void showOrderSelectDialog() {
        BottomSheetDialog bottomSheetDialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_cs_order_select, null);
        applyBottomSheetNavigationInsets(sheetView);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);

        // Same sizing, corner and inset handling as the product sheet.
        bottomSheetDialog.setOnShowListener(di -> {
            View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                params.height = screenHeight * 4 / 5;
                bottomSheet.setLayoutParams(params);
                float radius = 20 * getResources().getDisplayMetrics().density;
                android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                bg.setColor(android.graphics.Color.WHITE);
                bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                bottomSheet.setBackground(bg);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(false);
                if (bottomSheetDialog.getWindow() != null) {
                    bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                ViewCompat.requestApplyInsets(sheetView);
            }
        });

        TextView tabNormal = sheetView.findViewById(R.id.tabNormalOrder);
        TextView tabAfterSale = sheetView.findViewById(R.id.tabAfterSale);
        EditText etSearch = sheetView.findViewById(R.id.etSearch);
        RecyclerView rvOrderList = sheetView.findViewById(R.id.rvOrderList);

        long shopId = merchantId != 0 ? merchantId : 0;
        String shopIdStr = shopId == 0 ? null : String.valueOf(shopId);

        rvOrderList.setLayoutManager(new LinearLayoutManager(this));

        // Selected tab shared by the tab style task, the tab listeners and the search watcher; 0
        // is ordinary orders and 1 after-sale.
        int[] currentTab = {0};

        OrderSelectAdapter normalAdapter = new OrderSelectAdapter(orderInfo -> {
            bottomSheetDialog.dismiss();
            sendCsOrderCardMessage(orderInfo);
        });

        CsAfterSaleSelectAdapter afterSaleAdapter = new CsAfterSaleSelectAdapter(afterSale -> {
            bottomSheetDialog.dismiss();
            sendCsAfterSaleCardMessage(afterSale);
        });

        Runnable updateTabStyle = new OrderTabStyleTask(this, currentTab, tabNormal, tabAfterSale,
                rvOrderList, normalAdapter, afterSaleAdapter);

        // Loads page 1 of 20 ordinary orders for the shop with an empty keyword, replacing the
        // previous query's observers first.
        Runnable loadNormalOrders = () -> {
            if (orderListLiveData != null) {
                orderListLiveData.removeObservers(this);
            }
            String searchKeyword = "";
            orderListLiveData = userViewModel.loadOrderList(
                    "", searchKeyword, null, shopIdStr, null, 1, 20);
            orderListLiveData.observe(this, response -> {
                if (response != null && response.getRows() != null) {
                    normalAdapter.setNewInstance(response.getRows());
                }
            });
        };

        // Same pattern for after-sale records, using their own LiveData field so the two tabs do
        // not detach each other.
        Runnable loadAfterSaleOrders = () -> {
            if (csAfterSaleListLiveData != null) {
                csAfterSaleListLiveData.removeObservers(this);
            }
            String searchKeyword = "";
            csAfterSaleListLiveData = userViewModel.fetchAfterSaleOrders(
                    "", searchKeyword, shopIdStr, 1, 20);
            csAfterSaleListLiveData.observe(this, response -> {
                if (response != null && response.getRows() != null) {
                    afterSaleAdapter.setData(response.getRows());
                }
            });
        };

        // Each tab click restyles and reloads that tab from the server.
        tabNormal.setOnClickListener(v -> {
            currentTab[0] = 0;
            updateTabStyle.run();
            loadNormalOrders.run();
        });

        tabAfterSale.setOnClickListener(v -> {
            currentTab[0] = 1;
            updateTabStyle.run();
            loadAfterSaleOrders.run();
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Search filters the rows the current tab's adapter already holds and sends no
            // request.
            public void afterTextChanged(Editable s) {
                if (currentTab[0] == 0) {
                    normalAdapter.filter(s.toString());
                } else {
                    afterSaleAdapter.filter(s.toString());
                }
            }
        });

        // The sheet opens on the ordinary-order tab.
        updateTabStyle.run();
        loadNormalOrders.run();

        View ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Captures the view's padding once, then on every insets pass sets the bottom to that base
     * plus the navigation bar height, so repeated passes do not add up. Example: a 16 px base and
     * a 48 px bar give 64 px every time. The insets are returned unconsumed.
     */
    private void applyBottomSheetNavigationInsets(View root) {
        if (root == null) return;
        int initialLeft = root.getPaddingLeft();
        int initialTop = root.getPaddingTop();
        int initialRight = root.getPaddingRight();
        int initialBottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(initialLeft, initialTop, initialRight, initialBottom + navBottom);
            return insets;
        });
    }

    /**
     * Order card built from the order and its first goods line: that line supplies title, image,
     * gift points and isSetMeal, while number, status, pay amount and shop type come from the
     * order; refundType 1 marks an ordinary order, the after-sale card uses 2.
     */
    private void sendCsOrderCardMessage(OrderInfoListEntity.OrderInfo orderInfo) {
        if (merchantId < 0 || orderInfo == null) return;

        String goodsName = "";
        String goodsPic = "";
        int giftPoints = 0;
        if (orderInfo.getOrderGoodsList() != null && !orderInfo.getOrderGoodsList().isEmpty()) {
            OrderInfoListEntity.OrderGoods firstGoods = orderInfo.getOrderGoodsList().get(0);
            goodsPic = firstGoods.getGoodsPic() != null ? firstGoods.getGoodsPic() : "";
            goodsName = firstGoods.getGoodsName() != null ? firstGoods.getGoodsName() : "";
            // A null gift-point value gives 0; otherwise the fraction is dropped, so 7.9 becomes
            // 7.
            giftPoints = firstGoods.getGiftPoints() != null ? (int) firstGoods.getGiftPoints().doubleValue() : 0;
        }

        ChatMessageEntity cardMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_ORDER_INFO);
        // A null order id is stored as 0 on the local row.
        cardMsg.orderId = orderInfo.getId() != null ? orderInfo.getId().longValue() : 0L;
        cardMsg.orderNo = orderInfo.getOrderNo();
        cardMsg.orderStatusDesc = orderInfo.getOrderStatusDesc();
        cardMsg.orderGoodsPic = goodsPic;
        cardMsg.orderGoodsName = goodsName;
        cardMsg.orderPayAmount = orderInfo.getPayAmount();
        cardMsg.refundType = 1;
        cardMsg.orderTitleOne = "订单号：" + (orderInfo.getOrderNo() != null ? orderInfo.getOrderNo() : "");
        cardMsg.shopType = orderInfo.getShopType();
        cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        cardMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(cardMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        try {
            JSONObject content = new JSONObject();
            content.put("visible", true);
            content.put("actionText", "查看订单");
            content.put("title", goodsName);
            content.put("img", goodsPic);
            content.put("cardType", "order");
            content.put("refundType", 1);
            content.put("price", orderInfo.getPayAmount());
            content.put("giftPoints", giftPoints);
            content.put("showCardInfoMsg", 1);
            content.put("other_title_one", "订单号：" + (orderInfo.getOrderNo() != null ? orderInfo.getOrderNo() : ""));
            content.put("orderNo", orderInfo.getOrderNo());
            content.put("orderStatusDesc", orderInfo.getOrderStatusDesc() != null ? orderInfo.getOrderStatusDesc() : "");
            content.put("shopType", orderInfo.getShopType());
            // isSetMeal is true only when a first goods line exists and its flag is TRUE; a null
            // flag counts as false.
            content.put("isSetMeal", orderInfo.getOrderGoodsList() != null && !orderInfo.getOrderGoodsList().isEmpty() &&
                    orderInfo.getOrderGoodsList().get(0).getIsSetMeal() != null &&
                    orderInfo.getOrderGoodsList().get(0).getIsSetMeal());
            // The team details are nested as a groupBuyTeamInfo object only when the order has
            // them.
            if (orderInfo.getGroupBuyTeamInfo() != null) {
                JSONObject groupBuyTeamInfoJson = new JSONObject()
                        .put("groupBuyTeamId", orderInfo.getGroupBuyTeamInfo().getTeamId())
                        .put("groupSize", orderInfo.getGroupBuyTeamInfo().getGroupSize())
                        .put("joinNum", orderInfo.getGroupBuyTeamInfo().getJoinNum())
                        .put("groupStatus", orderInfo.getGroupBuyTeamInfo().getGroupStatus());
                content.put("groupBuyTeamInfo", groupBuyTeamInfoJson);
            }

            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "newCardInfo");
            json.put("content", content.toString());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                } else {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                messageAdapter.setData(messageList);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build order card message JSON", e);
            cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
            messageAdapter.setData(messageList);
        }
    }

    private void sendOrderCardMessage(OrderInfoListEntity.OrderInfo orderInfo) {
        if (merchantId < 0 || orderInfo == null) return;

        String goodsName = "";
        String goodsPic = "";
        if (orderInfo.getOrderGoodsList() != null && !orderInfo.getOrderGoodsList().isEmpty()) {
            OrderInfoListEntity.OrderGoods firstGoods = orderInfo.getOrderGoodsList().get(0);
            goodsPic = firstGoods.getGoodsPic() != null ? firstGoods.getGoodsPic() : "";
            goodsName = firstGoods.getGoodsName() != null ? firstGoods.getGoodsName() : "";
        }

        ChatMessageEntity cardMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_ORDER_INFO);
        cardMsg.orderId = orderInfo.getId() != null ? orderInfo.getId().longValue() : 0L;
        cardMsg.orderNo = orderInfo.getOrderNo();
        cardMsg.orderStatusDesc = orderInfo.getOrderStatusDesc();
        cardMsg.orderGoodsPic = goodsPic;
        cardMsg.orderGoodsName = goodsName;
        cardMsg.orderPayAmount = orderInfo.getPayAmount();
        cardMsg.refundType = 1;
        cardMsg.orderTitleOne = "订单号：" + (orderInfo.getOrderNo() != null ? orderInfo.getOrderNo() : "");
        cardMsg.shopType = orderInfo.getShopType();
        cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        cardMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(cardMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        try {
            JSONObject content = new JSONObject();
            content.put("visible", true);
            content.put("actionText", "查看订单");
            content.put("title", goodsName);
            content.put("img", goodsPic);
            content.put("cardType", "order");
            content.put("refundType", 1);
            content.put("price", orderInfo.getPayAmount());
            content.put("giftPoints", 0);
            content.put("showCardInfoMsg", 1);
            content.put("other_title_one", "订单号：" + (orderInfo.getOrderNo() != null ? orderInfo.getOrderNo() : ""));
            content.put("orderNo", orderInfo.getOrderNo());
            content.put("shopType", orderInfo.getShopType());
            content.put("orderStatusDesc", orderInfo.getOrderStatusDesc() != null ? orderInfo.getOrderStatusDesc() : "");

            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "newCardInfo");
            json.put("content", content.toString());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                } else {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                messageAdapter.setData(messageList);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build order card message JSON", e);
            cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
            messageAdapter.setData(messageList);
        }
    }

    /**
     * After-sale record sent in the order card format: the after-sale number fills orderNo and the
     * title line, the applied amount fills price, refundType is 2 and gift points 0; no orderId is
     * set, so the local entity keeps its default.
     */
    private void sendCsAfterSaleCardMessage(AfterSaleListEntity.AfterSaleInfo afterSale) {
        if (merchantId < 0 || afterSale == null) return;

        ChatMessageEntity cardMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_ORDER_INFO);
        cardMsg.orderNo = afterSale.getAfterSaleNo();
        cardMsg.orderStatusDesc = afterSale.getAfterSaleStatusDesc();
        cardMsg.orderGoodsPic = afterSale.getGoodsPic() != null ? afterSale.getGoodsPic() : "";
        cardMsg.orderGoodsName = afterSale.getGoodsName() != null ? afterSale.getGoodsName() : "";
        cardMsg.orderPayAmount = afterSale.getApplyAmount();
        cardMsg.refundType = 2;
        cardMsg.orderTitleOne = "订单号：" + (afterSale.getAfterSaleNo() != null ? afterSale.getAfterSaleNo() : "");
        cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        cardMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(cardMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        try {
            JSONObject content = new JSONObject();
            content.put("visible", true);
            content.put("actionText", "查看订单");
            content.put("title", afterSale.getGoodsName());
            content.put("img", afterSale.getGoodsPic());
            content.put("cardType", "order");
            content.put("refundType", 2);
            content.put("price", afterSale.getApplyAmount());
            content.put("giftPoints", 0);
            content.put("showCardInfoMsg", 1);
            content.put("other_title_one", "订单号：" + (afterSale.getAfterSaleNo() != null ? afterSale.getAfterSaleNo() : ""));
            content.put("orderNo", afterSale.getAfterSaleNo());
            content.put("orderStatusDesc", afterSale.getAfterSaleStatusDesc() != null ? afterSale.getAfterSaleStatusDesc() : "");

            JSONObject json = new JSONObject();
            json.put("shopId", merchantId);
            json.put("msgType", "newCardInfo");
            json.put("content", content.toString());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            LiveData<Moor7SendMessageEntity> liveData =
                    userViewModel.postMoor7SendVisitorMessage(body);

            observeOnce(liveData, entity -> {
                if (entity != null && entity.getCode() == 200) {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                } else {
                    cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    String error = entity != null ? entity.getMsg() : "发送失败";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                messageAdapter.setData(messageList);
            });
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build after-sale card message JSON", e);
            cardMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
            messageAdapter.setData(messageList);
        }
    }

    /**
     * Guesses the type from the file name's extension and falls back to application/octet-stream
     * when nothing is known.
     */
    private String getMimeType(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return (mimeType != null) ? mimeType : "application/octet-stream";
    }

    /**
     * ACTION_PICK with a wildcard type narrowed to images and videos by EXTRA_MIME_TYPES;
     * onActivityResult then routes the chosen item by its MIME type.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        String[] mimeTypes = {"image/*", "video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Creates a timestamped JPEG path in the app's external pictures directory, creating the
     * directory if needed, and hands a Uri for it to the camera. From API 24 a FileProvider
     * content Uri is used because file Uris may not be shared with other apps there, and its
     * authority is the package name plus .fileprovider.
     */
    private void openCamera() {
        try {
            File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            if (imageFile.getParentFile() != null && !imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraTempUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", imageFile);
            } else {
                cameraTempUri = Uri.fromFile(imageFile);
            }
            // If the helper reports the camera was not started, the Uri is cleared so a later
            // camera result cannot send a stale path.
            if (!CameraIntentHelper.startCamera(this, cameraTempUri, REQUEST_CODE_CAMERA)) {
                cameraTempUri = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "打开相机失败", e);
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends an image in two network steps: upload the file, then post an image message whose
     * content is the returned URL. Until then the local row shows the file path and carries a
     * temp_img_ id that the success callback can replace with the server id.
     */
    private void sendImageMessage(Uri imageUri) {
        if (merchantId < 0 || imageUri == null) return;

        // An unresolved path shows a toast and adds nothing to the list.
        String filePath = ImageFileHelper.resolveFilePath(this, imageUri);
        if (filePath == null) {
            Toast.makeText(this, "无法获取文件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        ChatMessageEntity imageMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_IMAGE);
        imageMsg.content = filePath;
        imageMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        imageMsg.moor7MsgId = "temp_img_" + (++tempMsgIdCounter);
        imageMsg.rawTimestamp = System.currentTimeMillis();
        messageList.add(imageMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        File file = new File(filePath);
        // The multipart field is named file and its MIME type comes from the file's extension.
        RequestBody requestFile = RequestBody.create(MediaType.parse(getMimeType(file)), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        LiveData<FileUploadEntity> uploadLiveData = userViewModel.uploadFileAsync(body);
        uploadLiveData.observe(this, new Observer<FileUploadEntity>() {
            @Override
            public void onChanged(FileUploadEntity entity) {
                // Upload success needs code 200 and data; anything else marks the row failed and
                // shows a toast.
                if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                    String imageUrl = entity.getData().getUrl();

                    try {
                        JSONObject json = new JSONObject();
                        json.put("shopId", merchantId);
                        json.put("msgType", "image");
                        json.put("content", imageUrl);

                        sendMoor7Message(json.toString(), new OnSendResult() {
                            @Override
                            public void onSuccess(String moor7MsgId) {
                                imageMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                                // The server id replaces the placeholder only when it is
                                // non-empty.
                                if (moor7MsgId != null && !moor7MsgId.isEmpty()) {
                                    imageMsg.moor7MsgId = moor7MsgId;
                                }
                                // updateItem re-binds just this entity instead of passing the
                                // whole list through setData.
                                messageAdapter.updateItem(imageMsg);
                            }

                            @Override
                            public void onFailure(String error) {
                                imageMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                                messageAdapter.updateItem(imageMsg);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "Failed to build image message JSON", e);
                        imageMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                        messageAdapter.updateItem(imageMsg);
                    }
                } else {
                    imageMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                    Toast.makeText(ChatDetailActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    messageAdapter.updateItem(imageMsg);
                }
            }
        });
    }

    /**
     * Reads duration and a first-frame thumbnail locally, shows the video row at once, then
     * uploads the video with OssUploader, uploads the thumbnail when one was made, and finally
     * posts a video message with content, imgUrl and duration.
     */
    private void sendVideoMessage(Uri videoUri) {
        if (merchantId < 0 || videoUri == null) return;

        String filePath = ImageFileHelper.resolveFilePath(this, videoUri);
        if (filePath == null) {
            Toast.makeText(this, "无法获取文件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // Extract video thumbnail and duration
        File thumbnailFile = null;
        int videoDuration = 0;
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                // Duration metadata is in milliseconds and is cut to whole seconds: 65432 becomes
                // 65. A retriever failure leaves duration 0 and no frame, and release runs in
                // finally either way.
                videoDuration = Integer.parseInt(durationStr) / 1000;
            }
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get video metadata", e);
        } finally {
            try { retriever.release(); } catch (Exception ignored) {}
        }

        // The frame is written as a JPEG at quality 80 into the cache directory and then recycled;
        // if saving fails the row simply has no cover.
        if (bitmap != null) {
            try {
                File thumb = new File(getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(thumb)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }
                bitmap.recycle();
                thumbnailFile = thumb;
            } catch (Exception e) {
                Log.e(TAG, "Failed to save thumbnail", e);
            }
        }

        ChatMessageEntity videoMsg = new ChatMessageEntity("sent", "", getCurrentTime(), MSG_ELEM_TYPE_VIDEO);
        videoMsg.content = filePath;
        videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENDING;
        videoMsg.videoDuration = videoDuration;
        videoMsg.moor7MsgId = "temp_video_" + (++tempMsgIdCounter);
        videoMsg.rawTimestamp = System.currentTimeMillis();
        // The local thumbnail path serves as the cover until the uploaded cover URL is sent.
        if (thumbnailFile != null) {
            videoMsg.videoCoverUrl = thumbnailFile.getAbsolutePath();
        }
        messageList.add(videoMsg);
        messageAdapter.setData(messageList);
        scrollToBottom();

        File videoFile = new File(filePath);
        File finalThumbnail = thumbnailFile;
        int finalDuration = videoDuration;
        // The store comes from SessionHolder; a null URL delivered by the uploader is treated as a
        // failed video upload.
        OssUploader.uploadVideoAsync(SessionHolder.getInstance().getStore(), videoFile)
                .observe(this, videoUrl -> {
                    if (videoUrl != null) {
                        videoMsg.videoUrl = videoUrl;

                        if (finalThumbnail != null && finalThumbnail.exists()) {
                            RequestBody thumbReq = RequestBody.create(MediaType.parse("image/jpeg"), finalThumbnail);
                            MultipartBody.Part thumbPart = MultipartBody.Part.createFormData("file", finalThumbnail.getName(), thumbReq);
                            userViewModel.uploadFileAsync(thumbPart).observe(this, thumbEntity -> {
                                // A failed thumbnail upload does not stop the send: the message
                                // goes out with an empty imgUrl. The local thumbnail file is
                                // deleted once its upload has answered, whatever the result.
                                String coverUrl = "";
                                if (thumbEntity != null && thumbEntity.getCode() == 200 && thumbEntity.getData() != null) {
                                    coverUrl = thumbEntity.getData().getUrl();
                                }
                                finalThumbnail.delete();

                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("shopId", merchantId);
                                    json.put("msgType", "video");
                                    json.put("content", videoUrl);
                                    json.put("imgUrl", coverUrl);
                                    json.put("duration", finalDuration);

                                    sendMoor7Message(json.toString(), new OnSendResult() {
                                        @Override
                                        public void onSuccess(String moor7MsgId) {
                                            videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                                            if (moor7MsgId != null && !moor7MsgId.isEmpty()) {
                                                videoMsg.moor7MsgId = moor7MsgId;
                                            }
                                            messageAdapter.updateItem(videoMsg);
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                                            messageAdapter.updateItem(videoMsg);
                                        }
                                    });
                                } catch (JSONException e) {
                                    Log.e(TAG, "Failed to build video message JSON", e);
                                    videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                                    messageAdapter.updateItem(videoMsg);
                                }
                            });
                        } else {
                            // Without a thumbnail the message is posted with no imgUrl key at all.
                            try {
                                JSONObject json = new JSONObject();
                                json.put("shopId", merchantId);
                                json.put("msgType", "video");
                                json.put("content", videoUrl);
                                json.put("duration", finalDuration);

                                sendMoor7Message(json.toString(), new OnSendResult() {
                                    @Override
                                    public void onSuccess(String moor7MsgId) {
                                        videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_SENT;
                                        if (moor7MsgId != null && !moor7MsgId.isEmpty()) {
                                            videoMsg.moor7MsgId = moor7MsgId;
                                        }
                                        messageAdapter.updateItem(videoMsg);
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                                        messageAdapter.updateItem(videoMsg);
                                    }
                                });
                            } catch (JSONException e) {
                                Log.e(TAG, "Failed to build video message JSON", e);
                                videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                                messageAdapter.updateItem(videoMsg);
                            }
                        }
                    } else {
                        videoMsg.msgStatus = ChatMessageEntity.MSG_STATUS_FAILED;
                        Toast.makeText(ChatDetailActivity.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                        messageAdapter.updateItem(videoMsg);
                    }
                });
    }

    /**
     * Anything but RESULT_OK is ignored. Album picks whose MIME type starts with video/ go to
     * sendVideoMessage and everything else, including an unknown type, to sendImageMessage; camera
     * results ignore the returned Intent and use cameraTempUri, where the camera wrote the photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String mimeType = getContentResolver().getType(uri);
                if (mimeType != null && mimeType.startsWith("video/")) {
                    sendVideoMessage(uri);
                } else {
                    sendImageMessage(uri);
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraTempUri != null) {
                sendImageMessage(cameraTempUri);
            }
        }
    }

    /**
     * Back first closes an open emoji or more panel; only when neither is open does it leave the
     * screen, and the keyboard flag is not part of this test.
     */
    @Override
    public void onBackPressed() {
        if (isEmojiPanelVisible || isMorePanelVisible) {
            collapseAllPanels();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switches the screen to another shop. historyGeneration is bumped first so pending history
     * callbacks for the old shop are ignored, and isLoadingMore is cleared because those callbacks
     * will no longer reset it; clearing historyLoaded and sessionOpened lets initData load page
     * one and open a session for the new id.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        historyGeneration++;
        isLoadingMore = false;
        historyLoaded = false;
        sessionOpened = false;
        // The list is emptied now; the adapter is bound again when page one of the new shop
        // answers, on success or failure.
        messageList.clear();
        merchantName = intent.getStringExtra("merchantName");
        merchantId = intent.getLongExtra("merchantId", 0);
        shopLogo = intent.getStringExtra("shopLogo");
        if (merchantName != null) {
            tvMerchantName.setText(merchantName);
            messageAdapter.setMerchantName(merchantName);
        }
        if (shopLogo != null && !shopLogo.isEmpty()) {
            Glide.with(this)
                    .load(shopLogo)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .into(ivAvatar);
            messageAdapter.setMerchantAvatar(shopLogo);
        }
        // initData also reconnects the socket, whose frames are filtered against the new
        // merchantId.
        initData();
    }

    /**
     * Cancels each handler runnable held in a field and disconnects the socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(messageTimeRefreshRunnable);
        mainHandler.removeCallbacks(showEmojiRunnable);
        mainHandler.removeCallbacks(showMoreRunnable);
        mainHandler.removeCallbacks(showKeyboardRunnable);
        if (wsManager != null) {
            wsManager.disconnect();
        }
    }

    /**
     * Stops the label loop while the screen is not visible and marks the conversation read again
     * on leaving.
     */
    @Override
    public void onPause() {
        stopMessageTimeRefresh();
        super.onPause();
        markSessionRead();
    }

    /**
     * Restarts the label loop with an immediate run, so labels are current on return. The socket
     * is reconnected only after a session was opened and while wsConnected is false, and the
     * existing manager is reused.
     */
    @Override
    public void onResume() {
        super.onResume();
        startMessageTimeRefresh();
        if (sessionOpened && !wsConnected && wsManager != null) {
            wsManager.connect();
        }
    }

    /**
     * hasText needs an enabled input with non-whitespace text; with text the send button replaces
     * the add button and the container widens.
     */
    private void updateInputAction() {
        boolean hasText = etInput != null
                && etInput.isEnabled()
                && etInput.getText() != null
                && etInput.getText().toString().trim().length() > 0;

        updateInputActionWidth(hasText);
        ivAdd.setVisibility(hasText ? View.GONE : View.VISIBLE);
        tvSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    /**
     * Width is 52 dp with text and 32 dp without, rounded to pixels: at density 2.75 that is 143
     * px and 88 px. Layout params are reassigned only when the width changes, so typing does not
     * request a layout on each keystroke.
     */
    private void updateInputActionWidth(boolean hasText) {
        android.view.ViewGroup.LayoutParams layoutParams = getBinding().inputActionContainer.getLayoutParams();
        int width = (int) ((hasText ? 52 : 32) * getResources().getDisplayMetrics().density + 0.5f);
        if (layoutParams.width != width) {
            layoutParams.width = width;
            getBinding().inputActionContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Tries the keys in order and returns the first value above zero; absent, null, zero, negative
     * or unreadable values move on to the next key, and 0 means none matched. Example: id "0" with
     * goodsId "77" yields 77.
     */
    private long parseFirstId(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                long value = parseId(json, key);
                if (value > 0) {
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Numbers are truncated with longValue, so 12.9 gives 12; other values go through
     * Long.parseLong of their text, and if that throws, optLong supplies the result with 0 as its
     * default.
     */
    private long parseId(JSONObject json, String key) {
        try {
            Object value = json.get(key);
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            return Long.parseLong(value.toString());
        } catch (Exception e) {
            return json.optLong(key, 0);
        }
    }

    /**
     * Reschedules itself every 30 seconds on mainHandler; it stops once the activity is finishing
     * or destroyed, and stopMessageTimeRefresh removes it on pause.
     */
    private final Runnable messageTimeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            refreshMessageTimes();
            mainHandler.postDelayed(this, MESSAGE_TIME_REFRESH_INTERVAL_MILLIS);
        }
    };

    /**
     * Removing before posting keeps at most one copy of the loop queued, even when onResume runs
     * repeatedly.
     */
    private void startMessageTimeRefresh() {
        mainHandler.removeCallbacks(messageTimeRefreshRunnable);
        mainHandler.post(messageTimeRefreshRunnable);
    }

    private void stopMessageTimeRefresh() {
        mainHandler.removeCallbacks(messageTimeRefreshRunnable);
    }

    /**
     * Recomputes every label from rawTimestamp and notifies the adapter only when at least one
     * label changed; rows without a parsed timestamp keep their original label. Example: a message
     * labelled just now at 59 seconds old reads 1 minute ago on the next pass, 30 seconds later.
     */
    private void refreshMessageTimes() {
        if (messageAdapter == null || messageList.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (ChatMessageEntity message : messageList) {
            if (message == null || message.rawTimestamp <= 0) {
                continue;
            }
            String relativeTime = formatRelativeTime(message.rawTimestamp);
            if (!relativeTime.equals(message.time)) {
                message.time = relativeTime;
                changed = true;
            }
        }
        if (changed) {
            messageAdapter.notifyDataSetChanged();
        }
    }
}
