/*
 * Shows a bottom-anchored gift panel for one live room. On creation it loads the room detail, the
 * wallet balance and the gift categories without waiting on each other, and picking a category
 * reloads the gift grid. A send needs room and record ids and enough balance; on success the
 * server's balance is shown and the gift is broadcast both as a TUICore event and as a custom
 * group message. Every subscription goes into one CompositeDisposable that is cleared when the
 * view is destroyed.
 */
package com.renvodex.mi.live.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.SessionHolder;

import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveRoomDetailResponse;
import com.renvodex.mi.live.gift.adapter.LiveGiftCategoryAdapter;
import com.renvodex.mi.live.gift.adapter.LiveGiftGridAdapter;
import com.renvodex.mi.live.gift.entity.LiveGiftCategoryResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftListResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftSendRequest;
import com.callanex.uikit.livekit.common.PinDouGiftPayload;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.callanex.uikit.livekit.common.LiveChatGroupSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;

public class LiveGiftPanelDialog extends AppCompatDialogFragment {

    private static final String ARG_ROOM = "trtcRoomId";
    private static final String ARG_GROUP = "groupId";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveGiftRepository repository = LiveGiftRepository.getInstance();
    private final LiveGiftCategoryAdapter categoryAdapter = new LiveGiftCategoryAdapter();
    private final LiveGiftGridAdapter giftAdapter = new LiveGiftGridAdapter();
    /**
     * Index 0 is always a blank placeholder category mapped to a null category id; server
     * categories follow from index 1, so adapter positions equal list indexes.
     */
    private final List<LiveGiftCategoryResponse.Category> categories = new ArrayList<>();

    private String trtcRoomId = "";
    private String groupId = "";
    /**
     * Filled by applyRoom; while either id is still 0, send refuses with a toast.
     */
    private long businessRoomId;
    private long liveRecordId;
    private long balance;
    /**
     * True while a send request is in flight, so further taps are ignored until it ends.
     */
    private boolean sending;
    /**
     * The latest gift-list request, kept so a newer category pick can drop it.
     */
    private Disposable giftsDisposable;

    private TextView tvBalance;
    private TextView tvEmpty;

    /**
     * Does nothing for a null or finishing activity; the ids travel in the arguments bundle so a
     * re-created fragment still has them.
     */
    public static void show(FragmentActivity activity, String trtcRoomId, String groupId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LiveGiftPanelDialog d = new LiveGiftPanelDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM, trtcRoomId);
        args.putString(ARG_GROUP, groupId);
        d.setArguments(args);
        d.show(activity.getSupportFragmentManager(), "live_gift_panel");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give empty strings; an empty group id is later filled from the room
            // detail or derived in publish.
            trtcRoomId = args.getString(ARG_ROOM, "");
            groupId = args.getString(ARG_GROUP, "");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_live_gift_panel, null, false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // bind runs before the loads so the adapters and text views exist when their callbacks
        // reach the main thread.
        bind(view);
        loadRoom();
        loadWallet();
        loadCategories();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Disposes every pending request so no late callback touches the released views; clear
        // leaves the container usable for later adds.
        disposables.clear();
        super.onDestroyView();
    }

    private void bind(View root) {
        tvBalance = root.findViewById(R.id.tvBalance);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        RecyclerView rvCategories = root.findViewById(R.id.rvCategories);
        RecyclerView rvGifts = root.findViewById(R.id.rvGifts);

        rvCategories.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rvCategories.setAdapter(categoryAdapter);

        rvGifts.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        rvGifts.setAdapter(giftAdapter);

        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryAdapter.setSelectedPosition(position);
            // The selection is reset because the grid is about to be refilled with another
            // category's gifts.
            giftAdapter.setSelectedPosition(-1);
            loadGifts(categoryIdAt(position));
        });

        giftAdapter.setOnItemClickListener((adapter, view, position) -> giftAdapter.setSelectedPosition(position));
        // Only the tvSend child sends; a tap elsewhere on the cell just selects it.
        giftAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvSend) {
                send(giftAdapter.getItem(position));
            }
        });

        bindBalance();
    }

    private void bindBalance() {
        if (tvBalance != null) {
            tvBalance.setText(getString(R.string.live_gift_balance, balance));
        }
    }

    /**
     * Position 0, out-of-range positions and non-positive ids all give null, the same value used
     * for the first load. With [placeholder, id 7], position 1 gives 7 and positions 0 or 2 give
     * null.
     */
    private Long categoryIdAt(int position) {
        if (position <= 0 || position >= categories.size()) {
            return null;
        }
        long id = categories.get(position).getId();
        return id > 0 ? id : null;
    }

    private void loadRoom() {
        // Errors are ignored; the ids then stay 0 and send reports the room as missing.
        disposables.add(SessionHolder.getInstance().getStore().getLiveRoomDetail(trtcRoomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyRoom, e -> {
                }));
    }

    private void applyRoom(LiveRoomDetailResponse response) {
        LiveRoomDetailResponse.LiveRoomDetail data = response == null ? null : response.getData();
        if (data == null) {
            return;
        }
        businessRoomId = data.getRoomId();
        liveRecordId = data.getRecordId();
        // A group id passed in by the caller wins over the one in the room detail.
        if (TextUtils.isEmpty(groupId)) {
            groupId = data.getGroupId();
        }
    }

    private void loadWallet() {
        // Only a successful response with data replaces the balance; otherwise it keeps its last
        // value, 0 at first.
        disposables.add(repository.wallet().subscribe(response -> {
            if (response != null && response.isSuccess() && response.getData() != null) {
                balance = response.getData().getBalance();
                bindBalance();
            }
        }, e -> {
        }));
    }

    private void loadCategories() {
        disposables.add(repository.categories().subscribe(response -> {
            categories.clear();
            // The placeholder is added even when the response is unsuccessful, so index 0 exists
            // in every case.
            categories.add(new LiveGiftCategoryResponse.Category());
            if (response != null && response.isSuccess()) {
                categories.addAll(response.getData());
            }
            categoryAdapter.setList(categories);
            categoryAdapter.setSelectedPosition(0);
            // Each category load restarts the grid at the null category, matching selected
            // position 0.
            loadGifts(null);
        }, e -> loadGifts(null)));
    }

    private void loadGifts(@Nullable Long categoryId) {
        // CompositeDisposable.remove also disposes the old request, so a slow reply for an earlier
        // category cannot overwrite the grid after a newer pick.
        if (giftsDisposable != null) {
            disposables.remove(giftsDisposable);
        }
        giftsDisposable = repository.gifts(categoryId).subscribe(response -> {
            // An unsuccessful response shows an empty grid and the empty label instead of stale
            // gifts.
            List<LiveGiftListResponse.Gift> gifts = response != null && response.isSuccess()
                    ? response.getData()
                    : new ArrayList<>();
            giftAdapter.setList(gifts);
            tvEmpty.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            giftAdapter.setList(new ArrayList<>());
            tvEmpty.setVisibility(View.VISIBLE);
        });
        disposables.add(giftsDisposable);
    }

    private void send(@Nullable LiveGiftListResponse.Gift gift) {
        // An in-flight send, a null item or a gift without a positive id end the call silently.
        if (sending || gift == null || gift.getId() <= 0) {
            return;
        }
        if (businessRoomId <= 0 || liveRecordId <= 0) {
            Toast.makeText(requireContext(), R.string.live_gift_room_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked against the last known balance: with balance 50 and a gift of 80 coins the
        // failure toast shows and no request is made.
        if (balance < gift.getCoins()) {
            Toast.makeText(requireContext(), R.string.live_gift_send_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        // A random UUID without hyphens, 32 hex characters, serves as the request number; the
        // quantity is fixed at 1.
        String requestNo = UUID.randomUUID().toString().replace("-", "");
        LiveGiftSendRequest request = new LiveGiftSendRequest(businessRoomId, liveRecordId, gift.getId(), 1, requestNo);
        disposables.add(repository.send(request).subscribe(response -> {
            // The flag is cleared on success, failure and error alike so the next tap can send.
            sending = false;
            if (response != null && response.isSuccess() && response.getData() != null) {
                // The server's returned balance replaces the local value rather than subtracting
                // coins here.
                balance = response.getData().getBalanceAfter();
                bindBalance();
                publish(gift);
                Toast.makeText(requireContext(), R.string.live_gift_send_ok, Toast.LENGTH_SHORT).show();
                return;
            }
            // A server message, when present, is shown in place of the generic failure text.
            String msg = response != null && !TextUtils.isEmpty(response.getMsg())
                    ? response.getMsg()
                    : getString(R.string.live_gift_send_fail);
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        }, e -> {
            sending = false;
            Toast.makeText(requireContext(), R.string.live_gift_send_fail, Toast.LENGTH_SHORT).show();
        }));
    }

    /**
     * Builds one payload for a quantity of 1, with sender id, nickname and avatar from TUILogin
     * and null values turned into empty strings.
     */
    private void publish(LiveGiftListResponse.Gift gift) {
        PinDouGiftPayload payload = new PinDouGiftPayload(
                trtcRoomId,
                gift.getDefaultName(),
                gift.getIconUrl(),
                gift.getResourceUrl(),
                1,
                TUILogin.getUserId() == null ? "" : TUILogin.getUserId(),
                TUILogin.getNickName() == null ? "" : TUILogin.getNickName(),
                TUILogin.getFaceUrl() == null ? "" : TUILogin.getFaceUrl());

        Map<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_GIFT_JSON", payload.toJson());
        TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_PIN_DOU_GIFT",
                param);

        // Derives a group id from the TRTC room id when neither the caller nor the room detail
        // supplied one.
        String gid = TextUtils.isEmpty(groupId) ? LiveChatGroupSession.groupId(trtcRoomId) : groupId;
        new LiveChatGroupSession(trtcRoomId, gid).sendCustom(
                payload.toJson().getBytes(StandardCharsets.UTF_8), "pin_dou_gift");
    }
}
