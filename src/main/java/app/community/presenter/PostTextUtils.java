/*
 * Chooses display and share strings for posts from detail and list entities by trying candidate
 * fields in a fixed order. Text choices go through firstNonEmptyText and end with a fixed default,
 * so they never come back empty. Image choices pass each candidate through firstUrlPart, which
 * takes the first usable entry of a comma-separated value, so a cover image wins over the image
 * list, which wins over goods pictures.
 */
package app.community.presenter;

import android.text.TextUtils;

import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;

import java.util.List;

public final class PostTextUtils {

    /**
     * Last candidate in every text chain, so share and title strings are never empty.
     */
    public static final String defaultShareText = "分享一个有趣的帖子";

    public static String firstNonEmptyText(String... values) {
        if (values == null) {
            return "";
        }
        // Only null and "" are skipped; a whitespace-only value is returned as is.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static String firstUrlPart(String urlText) {
        if (TextUtils.isEmpty(urlText)) {
            return "";
        }
        // For example " , null, a.jpg,b.jpg" returns "a.jpg": the blank part and the literal
        // "null" are passed over, case-insensitively.
        for (String part : urlText.split(",")) {
            String value = part.trim();
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    public static String firstNonEmptyUrl(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            String url = firstUrlPart(value);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }

    public static String firstImageUrl(List<String> imageList) {
        if (imageList == null) {
            return "";
        }
        for (String image : imageList) {
            String url = firstUrlPart(image);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }

    public static String firstDetailGoodsPic(List<CommunityPostDetailEntity.PostGoodsVo> goodsList) {
        if (goodsList == null) {
            return "";
        }
        for (CommunityPostDetailEntity.PostGoodsVo goods : goodsList) {
            // Null goods entries are skipped rather than dereferenced.
            String pic = firstUrlPart(goods != null ? goods.getGoodsPic() : null);
            if (!TextUtils.isEmpty(pic)) {
                return pic;
            }
        }
        return "";
    }

    public static String firstListGoodsPic(List<CommunityPostListEntity.PostGoodsVo> goodsList) {
        if (goodsList == null) {
            return "";
        }
        for (CommunityPostListEntity.PostGoodsVo goods : goodsList) {
            String pic = firstUrlPart(goods != null ? goods.getGoodsPic() : null);
            if (!TextUtils.isEmpty(pic)) {
                return pic;
            }
        }
        return "";
    }

    public static String buildDetailShareText(CommunityPostDetailEntity.PostVo detail) {
        // Share text prefers content over title; the TitleOrContent methods below use the opposite
        // order.
        return firstNonEmptyText(
                detail != null ? detail.getContent() : null,
                detail != null ? detail.getTitle() : null,
                defaultShareText
        );
    }

    public static String buildListShareText(CommunityPostListEntity.PostVo post) {
        return firstNonEmptyText(
                post != null ? post.getContent() : null,
                post != null ? post.getTitle() : null,
                defaultShareText
        );
    }

    public static String coverUrlOfDetail(CommunityPostDetailEntity.PostVo detail) {
        if (detail == null) {
            return "";
        }
        // All three candidates are computed before choosing, and each may itself hold a
        // comma-separated list.
        return firstNonEmptyUrl(detail.getCoverImage(),
                firstImageUrl(detail.getImageList()),
                firstDetailGoodsPic(detail.getGoodsList()));
    }

    public static String coverUrlOfList(CommunityPostListEntity.PostVo post) {
        if (post == null) {
            return "";
        }
        return firstNonEmptyUrl(post.getCoverImage(),
                firstImageUrl(post.getImageList()),
                firstListGoodsPic(post.getGoodsList()));
    }

    public static String detailTitleOrContent(CommunityPostDetailEntity.PostVo detail) {
        return firstNonEmptyText(detail != null ? detail.getTitle() : null,
                detail != null ? detail.getContent() : null,
                defaultShareText);
    }

    public static String listTitleOrContent(CommunityPostListEntity.PostVo post) {
        return firstNonEmptyText(post != null ? post.getTitle() : null,
                post != null ? post.getContent() : null,
                defaultShareText);
    }
}
