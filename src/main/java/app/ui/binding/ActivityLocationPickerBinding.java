/*
 * Holds direct references to the views of the location picker layout: a search bar, a map inside a
 * container, a bottom panel with the current location and a list of nearby places. The inflate
 * methods create the tree, optionally attach it to a parent and then call bind, which checks
 * sixteen required children in a fixed order. The object is built only when every one of them is
 * found. Otherwise the name of the first absent id is thrown, so a layout change that drops or
 * retypes a view shows up at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * The binding's root is a LinearLayout, and getRoot returns that same instance; every other field
 * points at a view found beneath it.
 */
public final class ActivityLocationPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View dividerView;

    /**
     * Typed as EditText, so the et_search element must be an EditText or a subclass for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout currentLocationRow;

    @NonNull
    public final LinearLayout searchBarLayout;

    @NonNull
    public final LinearLayout searchInputLayout;

    @NonNull
    public final LinearLayout topActionsLayout;

    /**
     * Typed as the map library's MapView. The binding only stores the reference and forwards no
     * lifecycle calls, so those stay with the code that owns the binding.
     */
    @NonNull
    public final MapView mapView;

    /**
     * Found by the id rv_nearby_locations; nothing here sets an adapter or a layout manager on it.
     */
    @NonNull
    public final RecyclerView nearbyList;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView clearSearchText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView currentLocationText;

    @NonNull
    public final TextView listTitleText;

    @NonNull
    public final TextView relocateFloatingText;

    /**
     * Stores the views exactly as given, with no checks; only bind guarantees that none is null,
     * so a direct caller must supply real views from one and the same tree.
     */
    public ActivityLocationPickerBinding(@NonNull LinearLayout rootView, @NonNull View dividerView, @NonNull EditText searchInput, @NonNull FrameLayout mapContainer, @NonNull LinearLayout bottomPanel, @NonNull LinearLayout currentLocationRow, @NonNull LinearLayout searchBarLayout, @NonNull LinearLayout searchInputLayout, @NonNull LinearLayout topActionsLayout, @NonNull MapView mapView, @NonNull RecyclerView nearbyList, @NonNull TextView cancelText, @NonNull TextView clearSearchText, @NonNull TextView confirmText, @NonNull TextView currentLocationText, @NonNull TextView listTitleText, @NonNull TextView relocateFloatingText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.searchInput = searchInput;
        this.mapContainer = mapContainer;
        this.bottomPanel = bottomPanel;
        this.currentLocationRow = currentLocationRow;
        this.searchBarLayout = searchBarLayout;
        this.searchInputLayout = searchInputLayout;
        this.topActionsLayout = topActionsLayout;
        this.mapView = mapView;
        this.nearbyList = nearbyList;
        this.cancelText = cancelText;
        this.clearSearchText = clearSearchText;
        this.confirmText = confirmText;
        this.currentLocationText = currentLocationText;
        this.listTitleText = listTitleText;
        this.relocateFloatingText = relocateFloatingText;
    }

    /**
     * Returns the LinearLayout type rather than View, so callers can use root-specific methods
     * without casting.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given layout params from a
        // container; the caller must place it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; passing parent still lets the root receive layout params
        // that match that parent.
        View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching, so an absent view throws only after the root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Each found view guards the next lookup, and the binding is built only at the innermost
     * level, where all sixteen are non-null. Lookups search beneath rootView, so every id must
     * belong to a descendant of the root.
     */
    @NonNull
    public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after an early exit it still names the view that was
        // not found.
        int id;
        id = R.id.divider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
            id = R.id.et_search;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.fl_map_container;
                FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
                if (mapContainer != null) {
                    id = R.id.ll_bottom_panel;
                    LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
                    if (bottomPanel != null) {
                        id = R.id.ll_current_location;
                        LinearLayout currentLocationRow = ViewBindings.findChildViewById(rootView, id);
                        if (currentLocationRow != null) {
                            id = R.id.ll_search_bar;
                            LinearLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (searchBarLayout != null) {
                                id = R.id.ll_search_input;
                                LinearLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
                                if (searchInputLayout != null) {
                                    id = R.id.ll_top_actions;
                                    LinearLayout topActionsLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (topActionsLayout != null) {
                                        id = R.id.map_view;
                                        // A retyped map_view element in the layout fails here with
                                        // a ClassCastException rather than with the missing-view
                                        // message below.
                                        MapView mapView = ViewBindings.findChildViewById(rootView, id);
                                        if (mapView != null) {
                                            id = R.id.rv_nearby_locations;
                                            RecyclerView nearbyList = ViewBindings.findChildViewById(rootView, id);
                                            if (nearbyList != null) {
                                                id = R.id.tv_cancel;
                                                TextView cancelText = ViewBindings.findChildViewById(rootView, id);
                                                if (cancelText != null) {
                                                    id = R.id.tv_clear_search;
                                                    TextView clearSearchText = ViewBindings.findChildViewById(rootView, id);
                                                    if (clearSearchText != null) {
                                                        id = R.id.tv_confirm;
                                                        TextView confirmText = ViewBindings.findChildViewById(rootView, id);
                                                        if (confirmText != null) {
                                                            id = R.id.tv_current_location;
                                                            TextView currentLocationText = ViewBindings.findChildViewById(rootView, id);
                                                            if (currentLocationText != null) {
                                                                id = R.id.tv_list_title;
                                                                TextView listTitleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (listTitleText != null) {
                                                                    id = R.id.tv_relocate_floating;
                                                                    TextView relocateFloatingText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (relocateFloatingText != null) {
                                                                        // The cast throws ClassCastException if the tree's
                                                                        // root is not a LinearLayout; this is only checked
                                                                        // once all sixteen children have been found.
                                                                        return new ActivityLocationPickerBinding((LinearLayout) rootView, dividerView, searchInput, mapContainer, bottomPanel, currentLocationRow, searchBarLayout, searchInputLayout, topActionsLayout, mapView, nearbyList, cancelText, clearSearchText, confirmText, currentLocationText, listTitleText, relocateFloatingText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_confirm is absent, twelve lookups succeed, the thirteenth returns null,
        // and id holds R.id.tv_confirm, whose name of the form package:id/tv_confirm goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the resource name appended; nothing here catches
        // it, so it reaches the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
