/*
 * Wraps the views of the activity_checkin_list layout in one object. inflate builds the tree and
 * passes its root to bind, which finds thirteen child views by id and hands them, with the root,
 * to the constructor. Callers keep the result and reach the views through its final fields.
 * getRoot returns the top view to show or add to a container. If a required id is absent, bind
 * throws at once with a message naming it, so a layout edit that drops or renames one of these
 * views fails here rather than at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Holds one reference per required view. Every field is final and is set once in the constructor,
 * so the object keeps pointing at the views it was bound to.
 */
public final class CheckinListBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to ConstraintLayout. If the layout's top element is another
   * type, bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headerCreate;

  @NonNull
  public final View indicatorAll;

  @NonNull
  public final View indicatorJoined;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final RecyclerView rvCheckin;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final LinearLayout tabAllWrap;

  @NonNull
  public final TextView tabJoined;

  @NonNull
  public final LinearLayout tabJoinedWrap;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyCreate;

  @NonNull
  public final TextView tvEmptyDesc;

  public CheckinListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerCreate,
      @NonNull View indicatorAll, @NonNull View indicatorJoined,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutTabs,
      @NonNull RecyclerView rvCheckin, @NonNull TextView tabAll, @NonNull LinearLayout tabAllWrap,
      @NonNull TextView tabJoined, @NonNull LinearLayout tabJoinedWrap, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyCreate, @NonNull TextView tvEmptyDesc) {
    this.rootView = rootView;
    this.headerCreate = headerCreate;
    this.indicatorAll = indicatorAll;
    this.indicatorJoined = indicatorJoined;
    this.layoutEmpty = layoutEmpty;
    this.layoutTabs = layoutTabs;
    this.rvCheckin = rvCheckin;
    this.tabAll = tabAll;
    this.tabAllWrap = tabAllWrap;
    this.tabJoined = tabJoined;
    this.tabJoinedWrap = tabJoinedWrap;
    this.tvEmpty = tvEmpty;
    this.tvEmptyCreate = tvEmptyCreate;
    this.tvEmptyDesc = tvEmptyDesc;
  }

  /**
   * Narrows the ViewBinding return type so callers get a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so inflate returns the layout's own root, not the parent.
    // The parent, when given, still supplies the layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_checkin_list, parent, false);
    // attachToParent true requires a non-null parent, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinListBinding bind(@NonNull View rootView) {
    // Each step writes its id here before searching. When a search fails and breaks out of the
    // block, this still holds the id that was missing.
    int id;
    // Lookups run in constructor-parameter order and stop at the first failure. If both tabAll and
    // tvEmpty were absent, only tabAll would be reported.
    missingId: {
      id = R.id.headerCreate;
      // Searches the children below rootView and returns null when nothing matches. A match of the
      // wrong view type fails with ClassCastException on assignment instead.
      TextView headerCreate = ViewBindings.findChildViewById(rootView, id);
      if (headerCreate == null) {
        break missingId;
      }

      id = R.id.indicatorAll;
      View indicatorAll = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAll == null) {
        break missingId;
      }

      id = R.id.indicatorJoined;
      View indicatorJoined = ViewBindings.findChildViewById(rootView, id);
      if (indicatorJoined == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.rvCheckin;
      RecyclerView rvCheckin = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckin == null) {
        break missingId;
      }

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabAllWrap;
      LinearLayout tabAllWrap = ViewBindings.findChildViewById(rootView, id);
      if (tabAllWrap == null) {
        break missingId;
      }

      id = R.id.tabJoined;
      TextView tabJoined = ViewBindings.findChildViewById(rootView, id);
      if (tabJoined == null) {
        break missingId;
      }

      id = R.id.tabJoinedWrap;
      LinearLayout tabJoinedWrap = ViewBindings.findChildViewById(rootView, id);
      if (tabJoinedWrap == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyCreate;
      TextView tvEmptyCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCreate == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded.
      return new CheckinListBinding((ConstraintLayout) rootView, headerCreate, indicatorAll,
          indicatorJoined, layoutEmpty, layoutTabs, rvCheckin, tabAll, tabAllWrap, tabJoined,
          tabJoinedWrap, tvEmpty, tvEmptyCreate, tvEmptyDesc);
    }
    // Turns the numeric id into its resource name so the exception text names the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
