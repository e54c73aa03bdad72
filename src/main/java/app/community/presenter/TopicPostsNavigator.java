/*
 * Opens TopicPostsActivity in one of three modes, told apart only by the extras set: a tag name
 * for a topic, an is_hot flag for hot posts, or neither for a plain post search. Each mode passes
 * a title, and topic and search modes also pass a search hint.
 */
package app.community.presenter;

import android.content.Context;
import android.content.Intent;

import com.renvodex.mi.community.view.TopicPostsActivity;

public final class TopicPostsNavigator {

    public static void openTopicPosts(Context context, String tagName) {
        Intent intent = new Intent(context, TopicPostsActivity.class);
        intent.putExtra("tag_name", tagName);
        // The title is the tag with a '#' prefix, so "travel" shows as "#travel".
        intent.putExtra("title", "#" + tagName);
        intent.putExtra("search_hint", "搜索话题帖子");
        context.startActivity(intent);
    }

    public static void openHotPosts(Context context) {
        Intent intent = new Intent(context, TopicPostsActivity.class);
        intent.putExtra("title", "热议帖子");
        intent.putExtra("is_hot", true);
        context.startActivity(intent);
    }

    public static void openPostSearch(Context context) {
        Intent intent = new Intent(context, TopicPostsActivity.class);
        intent.putExtra("title", "帖子");
        intent.putExtra("search_hint", "搜索帖子");
        context.startActivity(intent);
    }
}
