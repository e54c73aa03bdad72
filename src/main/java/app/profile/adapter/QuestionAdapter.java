/*
 * Drives a chat-style help list of three kinds of rows: one header of suggested questions, user
 * question bubbles and answer bubbles. All rows live in items as QuestionListItem. getItemViewType
 * reads each item's getType, onCreateViewHolder picks the layout from that type, and
 * onBindViewHolder dispatches by holder class. Callers append bubbles with addUserQuestion and
 * addAnswer, and setQuestionList creates or refreshes the header. Tapping a header option hands
 * its QuestionItem to the listener, and avatarUrl is shared by every user bubble.
 */
package app.profile.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.QuestionListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnQuestionClickListener {
        void onQuestionClick(QuestionListEntity.QuestionItem question);
    }

    /**
     * These are the values returned by getType; any type other than 0 or 1 inflates the answer
     * layout.
     */
    public static final int TYPE_QUESTION_LIST = 0;
    public static final int TYPE_USER_QUESTION = 1;
    public static final int TYPE_ANSWER = 2;
    /**
     * The order here is the display order; the header is inserted at index 0 when it is first
     * created.
     */
    public final List<QuestionListItem> items = new ArrayList<>();
    public final OnQuestionClickListener listener;
    /**
     * Stays null until the first setQuestionList. The same object is reused afterwards so indexOf
     * can find it.
     */
    public QuestionHeaderItem headerItem;
    public String avatarUrl;

    public QuestionAdapter(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text is still appended, stored as "". The answer holder then shows the
     * empty-answer string resource.
     */
    public void addAnswer(String text) {
        AnswerItem item = new AnswerItem(TextUtils.isEmpty(text) ? "" : text);
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Unlike answers, empty questions are dropped without adding a row.
     */
    public void addUserQuestion(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        UserQuestionItem item = new UserQuestionItem(text);
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * The first call creates the header and inserts it at 0, shifting any bubbles down. Later
     * calls refill the same header in place and notify a change at its index. Null questions leave
     * the header empty, and it then shows its empty view.
     */
    public void setQuestionList(List<QuestionListEntity.QuestionItem> questions) {
        if (headerItem == null) {
            headerItem = new QuestionHeaderItem();
            if (questions != null) {
                headerItem.questions.addAll(questions);
            }
            items.add(0, headerItem);
            notifyItemInserted(0);
            return;
        }
        headerItem.questions.clear();
        if (questions != null) {
            headerItem.questions.addAll(questions);
        }
        // The index is looked up rather than assumed to be 0; -1 means the header is no longer in
        // items and nothing is notified.
        int index = items.indexOf(headerItem);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Every user bubble shows this avatar, so all rows are rebound.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionListItem item = items.get(position);
        // The casts rely on getItemViewType and onCreateViewHolder pairing each item type with its
        // holder class.
        if (holder instanceof OptionListViewHolder) {
            ((OptionListViewHolder) holder).bindOptions((QuestionHeaderItem) item);
        } else if (holder instanceof UserQuestionViewHolder) {
            ((UserQuestionViewHolder) holder).bind((UserQuestionItem) item, avatarUrl);
        } else if (holder instanceof AnswerViewHolder) {
            ((AnswerViewHolder) holder).bind((AnswerItem) item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_QUESTION_LIST) {
            View view = inflater.inflate(R.layout.item_common_question_list_message, parent, false);
            return new OptionListViewHolder(view);
        }
        if (viewType == TYPE_USER_QUESTION) {
            View view = inflater.inflate(R.layout.item_common_question_user_message, parent, false);
            return new UserQuestionViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_common_question_answer_message, parent, false);
        return new AnswerViewHolder(view);

    }

    public static class QuestionHeaderItem extends QuestionListItem {
        public final List<QuestionListEntity.QuestionItem> questions = new ArrayList<>();

        @Override
        public int getType() {
            return TYPE_QUESTION_LIST;
        }
    }

    public static class UserQuestionItem extends QuestionListItem {
        public final String text;

        public UserQuestionItem(String text) {
            this.text = text;
        }

        @Override
        public int getType() {
            return TYPE_USER_QUESTION;
        }
    }

    public static class AnswerItem extends QuestionListItem {
        public final String answerText;

        public AnswerItem(String answerText) {
            this.answerText = answerText;
        }

        @Override
        public int getType() {
            return TYPE_ANSWER;
        }
    }

    public abstract static class QuestionListItem {
        public abstract int getType();
    }

    /**
     * Answer rows always use a fixed local avatar; only the text varies.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView answerView;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            answerView = itemView.findViewById(R.id.tv_answer_content);
            avatarView = itemView.findViewById(R.id.iv_answer_avatar);
        }

        public void bind(AnswerItem item) {
            // Empty answer text is replaced with the common_question_empty string so the bubble is
            // never blank.
            String content = TextUtils.isEmpty(item.answerText)
                    ? itemView.getContext().getString(R.string.common_question_empty)
                    : item.answerText;
            answerView.setText(content);
            avatarView.setImageResource(R.drawable.live_question_head);
        }
    }

    public static class UserQuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionView;
        public final ImageView avatarView;

        public UserQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_user_question);
            avatarView = itemView.findViewById(R.id.iv_user_avatar);
        }

        public void bind(UserQuestionItem item, String avatarUrl) {
            questionView.setText(item.text);
            // With no URL, the default avatar is set directly instead of starting a load.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarView.setImageResource(R.drawable.common_default_avatar);
            } else {
                ImageLoadUtils.loadImage(itemView.getContext(), avatarUrl, avatarView);
            }
        }
    }

    /**
     * An inner (non-static) class, so option taps can reach the adapter's listener.
     */
    public class OptionListViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout optionsLayout;
        public final TextView emptyView;

        public OptionListViewHolder(@NonNull View itemView) {
            super(itemView);
            optionsLayout = itemView.findViewById(R.id.layout_question_list);
            emptyView = itemView.findViewById(R.id.tv_empty_questions);
        }

        public void bindOptions(QuestionHeaderItem item) {
            // Old option views are removed first because a recycled holder still holds the
            // previous header's options; without this they would stack up.
            optionsLayout.removeAllViews();
            // A null header or an empty list shows only the empty view.
            boolean hasItems = item != null && !item.questions.isEmpty();
            optionsLayout.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            if (!hasItems) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(optionsLayout.getContext());
            for (QuestionListEntity.QuestionItem question : item.questions) {
                // Inflated with the parent for layout params but not attached, then added
                // explicitly. The cast requires the option layout's root to be a TextView.
                TextView textView = (TextView) inflater.inflate(
                        R.layout.item_common_question_option,
                        optionsLayout,
                        false);
                textView.setText(question.getQuestion());
                // Each option's listener captures its own QuestionItem, so taps report the
                // question that was tapped.
                textView.setOnClickListener(v -> onOptionClick(question, v));
                optionsLayout.addView(textView);
            }
        }

        public final void onOptionClick(QuestionListEntity.QuestionItem question, View view) {
            if (listener != null) {
                listener.onQuestionClick(question);
            }
        }
    }
}
