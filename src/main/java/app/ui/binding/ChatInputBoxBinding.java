/*
 * Inflates or wraps the chat input layout and keeps typed references to its send button, divider,
 * edit text, emoticon icon, emoticon list and toolbox frame. Both inflate overloads end in bind.
 * bind looks up each view by resource id and builds the instance only when all six are found;
 * otherwise it throws, naming the id that failed. Every field is final and set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for life_layout_chat_input_box.xml
 */
public final class ChatInputBoxBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView sendButton;

    /**
     * Holds the same object as root, because bind casts the bound view once and passes the result
     * for both parameters.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView emoticonIcon;

    @NonNull
    public final RecyclerView emoticonList;

    @NonNull
    public final FrameLayout toolboxLayout;

    public ChatInputBoxBinding(@NonNull LinearLayout root, @NonNull TextView sendButton, @NonNull LinearLayout rootLayout,
            @NonNull View divider, @NonNull EditText editText, @NonNull ImageView emoticonIcon,
            @NonNull RecyclerView emoticonList, @NonNull FrameLayout toolboxLayout) {
        this.root = root;
        this.sendButton = sendButton;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.editText = editText;
        this.emoticonIcon = emoticonIcon;
        this.emoticonList = emoticonList;
        this.toolboxLayout = toolboxLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView returns the inflated layout root
        // instead of the parent, while passing parent still lets its layout parameters apply. With
        // attachToParent true, parent must be non-null, since addView is called on it.
        View view = inflater.inflate(R.layout.life_layout_chat_input_box, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ChatInputBoxBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the exception at the end names the lookup that
        // returned null, and no later id is checked.
        int id = R.id.btnSend;
        TextView sendButton = ViewBindings.findChildViewById(view, id);
        if (sendButton != null) {
            // This cast runs only after btnSend is found, so a root that is not a LinearLayout
            // fails with ClassCastException here, not with the missing-view exception.
            LinearLayout rootLayout = (LinearLayout) view;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = R.id.editText;
                EditText editText = ViewBindings.findChildViewById(view, id);
                if (editText != null) {
                    id = R.id.ivEmoticon;
                    ImageView emoticonIcon = ViewBindings.findChildViewById(view, id);
                    if (emoticonIcon != null) {
                        id = R.id.rcvEmoticon;
                        RecyclerView emoticonList = ViewBindings.findChildViewById(view, id);
                        if (emoticonList != null) {
                            id = R.id.toolboxLayout;
                            FrameLayout toolboxLayout = ViewBindings.findChildViewById(view, id);
                            if (toolboxLayout != null) {
                                return new ChatInputBoxBinding((LinearLayout) view, sendButton, rootLayout,
                                        divider, editText, emoticonIcon, emoticonList, toolboxLayout);
                            }
                        }
                    }
                }
            }
        }
        // Every failed nested check falls through to here; getResourceName turns the int id into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
