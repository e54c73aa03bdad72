/*
 * Shows a sheet for picking one conversation's chat background. It is a three-column grid that
 * starts with a default tile, followed by images from the server library or, when none arrive,
 * five bundled drawables, plus a row for picking from the album. initView reads the intent extras,
 * derives the conversation id, seeds the list with the default tile and builds the grid, and
 * initData then loads the library once through the view model. The shared items list and
 * selectedIndex drive the adapter, and syncSelectedIndex recomputes the index from
 * ChatBackgroundStore. Tapping a tile or picking an album image opens the preview screen, and a
 * positive result from it closes this sheet as well.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ChatBackgroundStore;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.entity.ImChatBackgroundLibraryListEntity;

import app.network.ApiUrls;
import app.ui.binding.ChatBackgroundBinding;

import picker.ImageFileHelper;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatBackgroundActivity extends ActivityBase<ChatBackgroundBinding>
{
    /**
     * Request code for the preview screen; a -1 (RESULT_OK) reply under this code finishes this
     * sheet in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 3101;
    /**
     * Bundled preset drawables; entry i pairs with LOCAL_PRESET_NAMES[i], because
     * ensureLocalPresets walks both arrays by the same index.
     */
    private static final int[] LOCAL_PRESET_IDS = new int[]{
            R.drawable.icon_chat_bg_preset_1,
            R.drawable.icon_chat_bg_preset_2,
            R.drawable.icon_chat_bg_preset_3,
            R.drawable.icon_chat_bg_preset_4,
            R.drawable.icon_chat_bg_preset_5
    };
    /**
     * Intent extra keys written by start and read back in initView.
     */
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_PEER_AVATAR = "peerAvatar";
    public static final String KEY_PEER_ID = "peerId";
    /**
     * Names stored for the bundled presets and compared with the stored value in
     * syncSelectedIndex; this array must be no longer than LOCAL_PRESET_IDS or ensureLocalPresets
     * indexes past the end of the id array.
     */
    private static final String[] LOCAL_PRESET_NAMES = new String[]{
            "icon_chat_bg_preset_1",
            "icon_chat_bg_preset_2",
            "icon_chat_bg_preset_3",
            "icon_chat_bg_preset_4",
            "icon_chat_bg_preset_5"
    };
    private PresetAdapter adapter;
    private String conversationId;
    private boolean isGroup;
    private String peerAvatar;
    /**
     * Highlighted tile position: 0 is the default tile, and -1 highlights nothing (an album image,
     * or a stored value that matches no tile).
     */
    private int selectedIndex;
    /**
     * initView adds the default tile first and later code only appends, so index 0 is the default
     * tile for the adapter and for syncSelectedIndex.
     */
    private final List<Item> items = new ArrayList<>();

    /**
     * Converts dp to pixels by rounding density times the value; for example, 8 at density 2.75
     * gives 22.
     */
    private int dp(int i)
    {
        return Math.round(getResources().getDisplayMetrics().density * i);
    }

    /**
     * Appends the bundled presets only while the list holds just the default tile, so a repeat
     * call adds no duplicates; the selection is resynced either way because a bundled name may
     * match the stored value.
     */
    private void ensureLocalPresets()
    {
        if (this.items.size() <= 1)
        {
            for (int i = 0; i < LOCAL_PRESET_NAMES.length; i++)
            {
                this.items.add(Item.asLocal(LOCAL_PRESET_NAMES[i], LOCAL_PRESET_IDS[i]));
            }
        }
        syncSelectedIndex();
        this.adapter.notifyDataSetChanged();
    }

    private void loadLibrary()
    {
        // One-shot fetch of the server library; the callback merges its entries into items and
        // then refreshes the grid.
        final LiveData<ImChatBackgroundLibraryListEntity> data = new ViewModelProvider(this).get(UserViewModel.class).getChatBackgroundLibrary();
        data.observe(this, new Observer<ImChatBackgroundLibraryListEntity>()
        {
            public void onChanged(ImChatBackgroundLibraryListEntity imChatBackgroundLibraryListEntity)
            {
                // Detaching on the first callback keeps later emissions from running the merge
                // again and appending more tiles.
                data.removeObservers(ChatBackgroundActivity.this);
                // Skips touching items and the adapter once the sheet is closing.
                if (ChatBackgroundActivity.this.isFinishing())
                {
                    return;
                }
                // A null or failed response is handled like an empty list, which leads to the
                // bundled-preset fallback below.
                List<ImChatBackgroundLibraryListEntity.Item> items = imChatBackgroundLibraryListEntity != null &&
                imChatBackgroundLibraryListEntity.ok() ? imChatBackgroundLibraryListEntity.items() : null;
                if (items != null)
                {
                    // Labelled so that finding a duplicate in the inner scan skips straight to the
                    // next library entry.
                    iterate:
                    for (ImChatBackgroundLibraryListEntity.Item item : items)
                    {
                        if (item == null)
                        {
                            continue;
                        }
                        // Entries are compared by normalized URL, and an entry whose normalized
                        // URL is empty gets no tile.
                        String normalizeUrl = ApiUrls.normalizeUrl(item.imageUrl);
                        if (TextUtils.isEmpty(normalizeUrl))
                        {
                            continue;
                        }
                        // Dedupe: two library entries that normalize to the same URL yield one
                        // tile, because the second matches the tile added for the first.
                        for (Item existItem : ChatBackgroundActivity.this.items)
                        {
                            if (!existItem.isDefault && normalizeUrl.equals(existItem.url))
                            {
                                continue iterate;
                            }
                        }
                        ChatBackgroundActivity.this.items.add(Item.asPreset(normalizeUrl));
                    }
                }

                // Size 1 means only the default tile exists, so no usable library entry arrived
                // and the bundled presets are shown instead.
                if (ChatBackgroundActivity.this.items.size() <= 1)
                {
                    ChatBackgroundActivity.this.ensureLocalPresets();
                    return;
                }
                // Resync after the merge, since the stored URL may match one of the newly added
                // tiles.
                ChatBackgroundActivity.this.syncSelectedIndex();
                ChatBackgroundActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps the choice onto the preview arguments. An album file sends only its path. The default
     * tile sends useDefault true with no url or resName. A library tile sends its url, and a
     * bundled tile sends its resName, because its url is null.
     */
    private void openPreview(Item item, File file)
    {
        boolean fromFile = file != null;
        boolean useDefault = item != null && item.isDefault && !fromFile;
        String url = (item == null || item.isDefault) ? null : item.url;
        String absolutePath = file != null ? file.getAbsolutePath() : null;
        String resName = (item == null || fromFile) ? null : item.resName;
        ChatBackgroundPreviewActivity.startForResult(this, REQUEST_PREVIEW, this.conversationId, this.isGroup, this.peerAvatar, useDefault, fromFile, url, absolutePath, resName);
    }

    /**
     * Same as the four-argument start with no peer avatar.
     */
    public static void start(Context context, String peerId, boolean isGroup)
    {
        start(context, peerId, isGroup, null);
    }

    /**
     * Order matters: the custom flag yields -1, the default flag yields 0, and nothing stored also
     * yields 0. Otherwise the first tile whose url equals the stored value or stored URL, or whose
     * resName equals the stored value, is chosen, and no match leaves -1. For example, a stored
     * "icon_chat_bg_preset_3" with the default tile plus five bundled tiles gives 3.
     */
    private void syncSelectedIndex()
    {
        if (ChatBackgroundStore.isCustom(this, this.conversationId))
        {
            this.selectedIndex = -1;
            return;
        }
        else if (ChatBackgroundStore.isDefault(this, this.conversationId))
        {
            this.selectedIndex = 0;
            return;
        }
        String storedValue = ChatBackgroundStore.get(this, this.conversationId);
        String storedUrl = ChatBackgroundStore.backgroundUrl(this, this.conversationId);
        this.selectedIndex = -1;
        if (TextUtils.isEmpty(storedValue) && TextUtils.isEmpty(storedUrl))
        {
            this.selectedIndex = 0;
            return;
        }
        else
        {
            // Starts at 1 because the default tile has neither url nor resName.
            for (int i = 1; i < this.items.size(); i++)
            {
                Item item = (Item) this.items.get(i);
                if ((!TextUtils.isEmpty(item.url) && (item.url.equals(storedValue) || item.url.equals(storedUrl)))
                    || !TextUtils.isEmpty(item.resName) && item.resName.equals(storedValue))
                {
                    this.selectedIndex = i;
                    return;
                }
            }
            return;

        }
    }

    /**
     * The library callback notifies this.adapter, so this must run after initView has created it.
     */
    @Override
    public void initData()
    {
        loadLibrary();
    }

    @Override
    public void initView()
    {
        String peerId = getIntent().getStringExtra(KEY_PEER_ID);
        this.isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        this.peerAvatar = getIntent().getStringExtra(KEY_PEER_AVATAR);
        // Key for every ChatBackgroundStore lookup in this screen, built from the group flag and
        // the peer id.
        this.conversationId = IMConversationHelper.conversationId(this.isGroup, peerId);
        // Must be the first item; index 0 meaning default and the sync loop starting at 1 both
        // rely on it.
        this.items.add(Item.asDefault());
        // Preliminary highlight before the library loads; a stored preset stays at -1 until
        // syncSelectedIndex finds its tile.
        if (ChatBackgroundStore.isCustom(this, this.conversationId))
        {
            this.selectedIndex = -1;
        }
        else
        {
            this.selectedIndex = ChatBackgroundStore.isDefault(this, this.conversationId) ? 0 : -1;
        }
        // Each optional view is null-checked because findViewById returns null when the layout
        // lacks that id; tapping the dim area outside the sheet closes it.
        View dimView = findViewById(R.id.dimView);
        if (dimView != null)
        {
            dimView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    ChatBackgroundActivity.this.finish();
                }
            });
        }
        View closeView = findViewById(R.id.ivClose);
        if (closeView != null)
        {
            closeView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    ChatBackgroundActivity.this.finish();
                }
            });
        }
        View albumRowView = findViewById(R.id.rowAlbum);
        if (albumRowView != null)
        {
            albumRowView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // A picked image comes back to onActivityResult, which handles request code 2
                    // carrying a data Uri.
                    ImageFileHelper.openAlbum(ChatBackgroundActivity.this);
                }
            });
        }
        View sheetView = findViewById(R.id.sheet);
        if (sheetView != null)
        {
            applyNavigationBarPadding(sheetView);
        }
        RecyclerView recyclerView = findViewById(R.id.rvPresets);

        this.adapter = new PresetAdapter();
        // The span count of 3 must equal the decoration's, or the column math in
        // GridSpacingDecoration misplaces the gaps.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, dp(8)));
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; once the preview confirms a background, this sheet closes too.
        if (requestCode == REQUEST_PREVIEW && resultCode == -1)
        {
            finish();
            return;
        }
        else if (requestCode == 2 && resultCode == -1 && intent != null && intent.getData() != null)
        {
            // A Uri that yields no file, or a file that does not exist, shows a short toast
            // instead of opening the preview.
            File fileFromUri = ImageFileHelper.uriToFile(this, intent.getData());
            if (fileFromUri != null && fileFromUri.exists())
            {
                openPreview(null, fileFromUri);
                return;
            }
            else
            {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Launches the sheet with the extras that initView reads.
     */
    public static void start(Context context, String peerId, boolean isGroup, String peerAvatar)
    {
        Intent intent = new Intent(context, ChatBackgroundActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        intent.putExtra(KEY_PEER_AVATAR, peerAvatar);
        context.startActivity(intent);
    }

    /**
     * Immutable tile description in one of three shapes: default with no source, bundled with
     * resName and resId, or library with url only.
     */
    public static final class Item
    {
        final boolean isDefault;
        final String url;
        final String resName;
        final int resId;

        private Item(boolean isDefault, String url, String resName, int resId)
        {
            this.isDefault = isDefault;
            this.url = url;
            this.resName = resName;
            this.resId = resId;
        }

        public static Item asDefault()
        {
            return new Item(true, null, null, 0);
        }

        public static Item asLocal(String resName, int resId)
        {
            return new Item(false, null, resName, resId);
        }

        public static Item asPreset(String url)
        {
            return new Item(false, url, null, 0);
        }
    }

    /**
     * Inner, not static, so it reads the activity's items, selectedIndex and openPreview directly.
     */
    public final class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.Holder>
    {
        public class Holder extends RecyclerView.ViewHolder
        {
            final View card;
            final ImageView ivCheck;
            final ImageView ivCover;
            final TextView tvDefault;

            public Holder(@NonNull View view)
            {
                super(view);
                this.card = view.findViewById(R.id.card);
                this.ivCover = view.findViewById(R.id.ivCover);
                this.tvDefault = view.findViewById(R.id.tvDefault);
                this.ivCheck = view.findViewById(R.id.ivCheck);
                // 12dp corner radius; clipping to the outline makes the cover image follow the
                // rounded corners.
                final int dp = dp(12);
                this.card.setClipToOutline(true);
                this.card.setOutlineProvider(new ViewOutlineProvider()
                {
                    public void getOutline(View outlineView, Outline outline)
                    {
                        outline.setRoundRect(0, 0, outlineView.getWidth(), outlineView.getHeight(), dp);
                    }
                });
            }
        }

        private PresetAdapter()
        {
        }

        public int getItemCount()
        {
            return items.size();
        }

        public void onBindViewHolder(@NonNull Holder vh, final int i)
        {
            final Item item = (Item) items.get(i);
            final boolean selected = selectedIndex == i;
            // The default label is hidden while that tile is selected, since the check mark shows
            // instead.
            vh.tvDefault.setVisibility(item.isDefault && !selected ? View.VISIBLE : View.GONE);
            vh.ivCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
            vh.card.setBackgroundResource(item.isDefault ? R.drawable.bg_im_bg_preset_default : R.drawable.bg_im_bg_preset_photo);
            if (item.isDefault)
            {
                vh.ivCover.setImageDrawable(null);
                vh.ivCover.setVisibility(View.GONE);
            }
            else
            {
                vh.ivCover.setVisibility(View.VISIBLE);
                // Bundled tiles load by drawable id and library tiles by URL; Glide accepts either
                // as the load source.
                Object key = item.resId != 0 ? Integer.valueOf(item.resId) : item.url;
                ((RequestBuilder) Glide.with(vh.ivCover.getContext()).load(key).centerCrop()).into(vh.ivCover);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // The position is read at click time rather than the bound i, since
                    // notifyDataSetChanged can shift items; the bounds check drops -1 (no
                    // position) and stale positions.
                    int adapterPosition = vh.getAdapterPosition();
                    if (adapterPosition < 0 || adapterPosition >= items.size())
                    {
                        return;
                    }
                    openPreview((Item) items.get(adapterPosition), null);
                }
            });
            // Posted so the width is known after layout; the height is width times 1.32, rounded,
            // so a 300px-wide item gets a 396px card. A zero width is skipped, and params are set
            // only when the height changes, which avoids extra layout passes.
            vh.itemView.post(new Runnable()
            {
                public void run()
                {
                    int width = vh.itemView.getWidth();
                    if (width <= 0)
                    {
                        return;
                    }
                    android.view.ViewGroup.LayoutParams layoutParams = vh.card.getLayoutParams();
                    int height = Math.round(width * 1.32f);
                    if (layoutParams != null && layoutParams.height != height)
                    {
                        layoutParams.height = height;
                        vh.card.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            // attachToRoot is false because RecyclerView adds the item view itself.
            return new Holder(getLayoutInflater().inflate(R.layout.item_chat_background_preset, viewGroup, false));
        }
    }

    /**
     * Spreads a fixed gap evenly across columns so every cell loses the same total width.
     */
    public static final class GridSpacingDecoration extends RecyclerView.ItemDecoration
    {
        private final int spanCount;
        private final int spacing;

        public GridSpacingDecoration(int spanCount, int spacing)
        {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state)
        {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // A view being removed has no adapter position (-1) and gets no offsets.
            if (childAdapterPosition < 0)
            {
                return;
            }
            // Column gaps are split between neighbours. With span 3 and spacing 22, column 0 gets
            // left 0 and right 15, column 1 gets 7 and 8, and column 2 gets 14 and 0, so each
            // inner gap totals 22.
            int column = childAdapterPosition % this.spanCount;
            int spacing = this.spacing;
            rect.left = (column * spacing) / this.spanCount;
            rect.right = spacing - (((column + 1) * spacing) / this.spanCount);
            // Only rows after the first get top spacing, so the first row sits flush with the top.
            if (childAdapterPosition >= this.spanCount)
            {
                rect.top = spacing;
            }
        }
    }

    @Override
    public ChatBackgroundBinding initBinding()
    {
        return ChatBackgroundBinding.inflate(getLayoutInflater());
    }

    /**
     * Window styling hooks overridden from ActivityBase: a white navigation bar resource, a 0
     * status bar resource and immersive mode.
     */
    @Override
    public int getNavigationBarColorRes()
    {
        return android.R.color.white;
    }

    @Override
    public int getStatusBarColorRes()
    {
        return 0;
    }

    @Override
    public boolean useImmersiveMode()
    {
        return true;
    }
}
