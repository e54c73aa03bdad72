/*
 * Binds the search screen layout: a LinearLayout holding a text input, a clear icon, a block of
 * shortcut entries, a results list and two text views. Both inflate overloads end in bind, which
 * resolves eight child views one after another in a fixed order. Each lookup is nested inside the
 * success of the one before it, so the constructor runs only when all eight are present. The first
 * absent ID stops the chain and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * When built through bind, every view field is non-null, because bind constructs nothing unless
 * every lookup succeeded.
 */
public final class ChatSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final LinearLayout shortcutsLayout;
    @NonNull
    public final RecyclerView resultsView;
    @NonNull
    public final LinearLayout shortcutMediaLayout;
    @NonNull
    public final LinearLayout shortcutOwnerLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView quickSearchText;

    public ChatSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
                             @NonNull ImageView clearButton, @NonNull LinearLayout shortcutsLayout,
                             @NonNull RecyclerView resultsView, @NonNull LinearLayout shortcutMediaLayout,
                             @NonNull LinearLayout shortcutOwnerLayout, @NonNull TextView emptyText,
                             @NonNull TextView quickSearchText) {
        this.root = rootView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.shortcutsLayout = shortcutsLayout;
        this.resultsView = resultsView;
        this.shortcutMediaLayout = shortcutMediaLayout;
        this.shortcutOwnerLayout = shortcutOwnerLayout;
        this.emptyText = emptyText;
        this.quickSearchText = quickSearchText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatSearchBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The parent is used only to compute layout params for the root. Attachment is a separate
        // step guarded by attachToParent, and a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_chat_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatSearchBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when the chain exits early it still names the
        // view that was not found. The message below depends on this ordering.
        int id;
        id = R.id.etSearch;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput != null) {
            id = R.id.ivClear;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                id = R.id.layoutShortcuts;
                LinearLayout shortcutsLayout = ViewBindings.findChildViewById(rootView, id);
                if (shortcutsLayout != null) {
                    id = R.id.rvResults;
                    RecyclerView resultsView = ViewBindings.findChildViewById(rootView, id);
                    if (resultsView != null) {
                        // Example: if the layout contains etSearch through rvResults but lacks
                        // shortcutMedia, the chain stops at this check with id equal to
                        // R.id.shortcutMedia, and the remaining three lookups are skipped.
                        id = R.id.shortcutMedia;
                        LinearLayout shortcutMediaLayout = ViewBindings.findChildViewById(rootView, id);
                        if (shortcutMediaLayout != null) {
                            id = R.id.shortcutOwner;
                            LinearLayout shortcutOwnerLayout = ViewBindings.findChildViewById(rootView, id);
                            if (shortcutOwnerLayout != null) {
                                id = R.id.tvEmpty;
                                TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                if (emptyText != null) {
                                    id = R.id.tvQuickSearch;
                                    TextView quickSearchText = ViewBindings.findChildViewById(rootView, id);
                                    if (quickSearchText != null) {
                                        // Arguments are matched by position, and several
                                        // parameters share a type (three LinearLayouts, two
                                        // TextViews), so swapping two of them would still compile.
                                        // The cast throws ClassCastException if the root is not a
                                        // LinearLayout.
                                        return new ChatSearchBinding((LinearLayout) rootView, searchInput,
                                                clearButton, shortcutsLayout, resultsView,
                                                shortcutMediaLayout, shortcutOwnerLayout,
                                                emptyText, quickSearchText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName gives the qualified resource name of
        // the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
