/*
 * Backs a review form with one video per goods item. Each EvaluationItem holds the text typed for
 * one goods item, its chosen local video file, the uploaded video URL and an uploading flag. View
 * holders report add, play and delete taps to VideoActionListener as positions. The host then
 * calls setLocalVideo when a file is picked and setUploadedVideo when its upload returns;
 * setUploadedVideo rejects results for a file that is no longer at that position. hasUploading,
 * findFirstIncomplete and buildEvaluations read the shared items list to check and assemble the
 * submission.
 */
package order.adapter;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.VideoEvaluationRequest;

import androidx.annotation.NonNull;

import app.network.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEvaluationAdapter extends RecyclerView.Adapter<VideoEvaluationAdapter.EvaluationViewHolder> {

    /**
     * Each method receives a position in items, taken from the holder when the tap happens.
     */
    public interface VideoActionListener {
        void onAddVideo(int goodsPosition);

        void onPlayVideo(int goodsPosition);

        void onDeleteVideo(int goodsPosition);
    }

    public final VideoActionListener callback;
    public final List<EvaluationItem> items = new ArrayList<>();

    public VideoEvaluationAdapter(VideoActionListener callback) {
        this.callback = callback;
    }

    /**
     * Skips null goods and goods whose id is null, so positions in items can differ from positions
     * in goodsList.
     */
    public void setGoods(List<OrderInfoDetailEntity.OrderGoodsDetail> goodsList) {
        items.clear();
        if (goodsList != null) {
            for (OrderInfoDetailEntity.OrderGoodsDetail item : goodsList) {
                if (item != null && item.getId() != null) {
                    items.add(new EvaluationItem(item));
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * A picked local file wins over the URL and is returned as a file URI; out-of-range positions
     * return null.
     */
    public String getVideoUrl(int position) {
        if (!isValidPosition(position)) {
            return null;
        }
        EvaluationItem item = items.get(position);
        if (item.localFile != null) {
            return Uri.fromFile(item.localFile).toString();
        }
        return item.videoUrl;
    }

    /**
     * Picking a file drops any earlier URL and marks the row as uploading until setUploadedVideo
     * or clearVideo runs.
     */
    public void setLocalVideo(int position, File file) {
        if (!isValidPosition(position) || file == null) {
            return;
        }
        EvaluationItem item = items.get(position);
        item.localFile = file;
        item.videoUrl = null;
        item.uploading = true;
        notifyItemChanged(position);
    }

    public boolean matchesLocalFile(int position, File file) {
        return isValidPosition(position)
                && file != null
                && file.equals(items.get(position).localFile);
    }

    /**
     * Returns false when the row was cleared or given another file after the upload started; this
     * keeps a late result from attaching to the wrong video.
     */
    public boolean setUploadedVideo(int position, File localFile, String videoUrl) {
        if (!matchesLocalFile(position, localFile)) {
            return false;
        }
        EvaluationItem item = items.get(position);
        item.uploading = false;
        item.videoUrl = videoUrl;
        notifyItemChanged(position);
        return true;
    }

    public void clearVideo(int position) {
        if (!isValidPosition(position)) {
            return;
        }
        EvaluationItem item = items.get(position);
        item.localFile = null;
        item.videoUrl = null;
        item.uploading = false;
        notifyItemChanged(position);
    }

    /**
     * True while any row has a file picked but its upload not yet confirmed.
     */
    public boolean hasUploading() {
        for (EvaluationItem item : items) {
            if (item.uploading) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row counts as incomplete if its trimmed text is empty or it has no uploaded URL, so a row
     * still uploading also counts. Returns -1 when every row is complete, or when there are no
     * rows.
     */
    public int findFirstIncomplete() {
        for (int i = 0; i < items.size(); i++) {
            EvaluationItem item = items.get(i);
            if (item.content.trim().isEmpty()) {
                return i;
            }
            if (item.videoUrl == null || item.videoUrl.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Performs no checks of its own: rows with empty text or a null URL are included as they are.
     */
    public List<VideoEvaluationRequest.GoodsEvaluationVo> buildEvaluations() {
        List<VideoEvaluationRequest.GoodsEvaluationVo> result = new ArrayList<>(items.size());
        for (EvaluationItem item : items) {
            VideoEvaluationRequest.GoodsEvaluationVo vo =
                    new VideoEvaluationRequest.GoodsEvaluationVo();
            vo.setOrderGoodsId(item.goodsId);
            vo.setEvaluateContent(item.content.trim());
            vo.setVideoUrl(item.videoUrl);
            result.add(vo);
        }
        return result;
    }

    @NonNull
    @Override
    public EvaluationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_evaluation, parent, false);
        return new EvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Guards every position-taking method against stale or out-of-range indexes.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    /**
     * Holds the form state for one goods item; content is updated live by the holder's
     * TextWatcher.
     */
    public static class EvaluationItem {
        public final long goodsId;
        public final String goodsName;
        public final String goodsPic;
        public String content = "";
        public File localFile;
        public String videoUrl;
        public boolean uploading;

        public EvaluationItem(OrderInfoDetailEntity.OrderGoodsDetail goods) {
            // Uses the order goods id, not the goods id; setGoods drops items whose id is null
            // before this unboxing.
            this.goodsId = goods.getId();
            this.goodsName = goods.getGoodsName();
            this.goodsPic = goods.getGoodsPic();
        }
    }

    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView goodsImage;
        public final TextView goodsNameText;
        public final EditText contentEdit;
        public final View addVideoLayout;
        public final ImageView videoThumb;
        public final View playIcon;
        public final View deleteView;
        public final View uploadProgress;
        public final TextView uploadingLabel;
        /**
         * Kept per holder so that bind can detach it before rebinding to another item.
         */
        public TextWatcher contentWatcher;

        public EvaluationViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods_pic);
            goodsNameText = itemView.findViewById(R.id.tv_goods_name);
            contentEdit = itemView.findViewById(R.id.et_content);
            addVideoLayout = itemView.findViewById(R.id.ll_add_video);
            videoThumb = itemView.findViewById(R.id.iv_video_thumb);
            playIcon = itemView.findViewById(R.id.iv_play);
            deleteView = itemView.findViewById(R.id.iv_delete_video);
            uploadProgress = itemView.findViewById(R.id.progress_upload);
            uploadingLabel = itemView.findViewById(R.id.tv_uploading);

            // Listeners are attached once here, and each resolves the position at click time.
            addVideoLayout.setOnClickListener(v -> notifyAdd());
            videoThumb.setOnClickListener(v -> notifyPlay());
            playIcon.setOnClickListener(v -> notifyPlay());
            deleteView.setOnClickListener(v -> notifyDelete());
        }

        public void bind(EvaluationItem item) {
            goodsNameText.setText(item.goodsName);
            Glide.with(itemView)
                    .load(ApiUrls.normalizeUrl(item.goodsPic))
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .into(goodsImage);

            // The old watcher must be removed before setText; otherwise the new item's text would
            // be written into the previous item's content.
            if (contentWatcher != null) {
                contentEdit.removeTextChangedListener(contentWatcher);
            }
            // Skipping setText when the text is already equal keeps the cursor where the user left
            // it.
            if (!item.content.equals(contentEdit.getText().toString())) {
                contentEdit.setText(item.content);
            }
            contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes into the item captured for this bind, which the watcher removal above
                    // keeps correct.
                    item.content = s == null ? "" : s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            contentEdit.addTextChangedListener(contentWatcher);

            boolean hasVideo = item.localFile != null || (item.videoUrl != null && !item.videoUrl.isEmpty());
            addVideoLayout.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
            videoThumb.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            // The play icon stays hidden while uploading, so playback is offered only once the
            // upload is confirmed.
            playIcon.setVisibility(hasVideo && !item.uploading ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            uploadProgress.setVisibility(item.uploading ? View.VISIBLE : View.GONE);
            uploadingLabel.setVisibility(item.uploading ? View.VISIBLE : View.GONE);

            if (hasVideo) {
                // A local file is used for the thumbnail in preference to the remote URL.
                Object thumbModel = item.localFile != null
                        ? item.localFile
                        : item.videoUrl;
                Glide.with(itemView).load(thumbModel).centerCrop()
                        .into(videoThumb);
            } else {
                // Clearing stops a recycled holder from showing the previous item's thumbnail.
                Glide.with(itemView).clear(videoThumb);
            }
        }

        public final void notifyAdd() {
            // Returns NO_POSITION once the holder is detached from the adapter, and the tap is
            // then ignored.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.onAddVideo(position);
            }
        }

        public final void notifyPlay() {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.onPlayVideo(position);
            }
        }

        public final void notifyDelete() {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.onDeleteVideo(position);
            }
        }
    }
}
