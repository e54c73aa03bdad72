package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

/**
 * ViewBinding for {@code activity_group_buy_invite_list.xml}.
 *
 * <p>The layout is a single {@link RecyclerView} with no surrounding
 * container, so {@code list} and {@code rootView} are the same view.
 */
public final class ActivityGroupBuyInviteListBinding implements ViewBinding {
  @NonNull public final RecyclerView rootView;

  @NonNull public final RecyclerView list;

  public ActivityGroupBuyInviteListBinding(
      @NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBuyInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBuyInviteListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed only so inflation can use its layout params. The view is never attached
    // here.
    View root = inflater.inflate(R.layout.activity_group_buy_invite_list, parent, false);
    // attachToRoot means "add to parent" here. A null parent with true throws
    // NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBuyInviteListBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView. A non-null root that is not a
    // RecyclerView throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Single child: the RecyclerView itself is the root.
    RecyclerView list = (RecyclerView) rootView;
    return new ActivityGroupBuyInviteListBinding(list, list);
  }
}
