/*
 * Binds the fragment_livebroad layout, a LinearLayout root with a search button, a search edit
 * field, a voice-search icon, the llSerch container, a TabLayout and a ViewPager. Both inflate
 * overloads end in bind, which looks up the six views in field order and throws naming the first
 * absent one. bind only finds the views; it does not connect the TabLayout to the ViewPager or
 * attach listeners to any view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

public final class LiveBroadFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnLiveSearch;

  @NonNull
  public final EditText etLiveSearch;

  @NonNull
  public final ImageView ivLiveVoiceSearch;

  @NonNull
  public final LinearLayout llSerch;

  @NonNull
  public final TabLayout tlTablayoutTwo;

  @NonNull
  public final ViewPager viewPagerTwo;

  /**
   * Assigns the views without checks; a direct caller is responsible for passing non-null views of
   * the declared types.
   */
  public LiveBroadFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnLiveSearch, @NonNull EditText etLiveSearch,
      @NonNull ImageView ivLiveVoiceSearch, @NonNull LinearLayout llSerch,
      @NonNull TabLayout tlTablayoutTwo, @NonNull ViewPager viewPagerTwo) {
    this.rootView = rootView;
    this.btnLiveSearch = btnLiveSearch;
    this.etLiveSearch = etLiveSearch;
    this.ivLiveVoiceSearch = ivLiveVoiceSearch;
    this.llSerch = llSerch;
    this.tlTablayoutTwo = tlTablayoutTwo;
    this.viewPagerTwo = viewPagerTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBroadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBroadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sizes the root through its layout params here; the root is attached below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_livebroad, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all six ids below it. The first lookup that returns null
   * jumps to the throw while id still names that view.
   */
  @NonNull
  public static LiveBroadFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_live_search;
      // findChildViewById returns the view already typed, so a view with this id but of another
      // class fails with ClassCastException here instead of the missing-view error.
      ImageView btnLiveSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveSearch == null) {
        break missingId;
      }

      id = R.id.et_live_search;
      EditText etLiveSearch = ViewBindings.findChildViewById(rootView, id);
      if (etLiveSearch == null) {
        break missingId;
      }

      id = R.id.iv_live_voice_search;
      ImageView ivLiveVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveVoiceSearch == null) {
        break missingId;
      }

      id = R.id.ll_serch;
      LinearLayout llSerch = ViewBindings.findChildViewById(rootView, id);
      if (llSerch == null) {
        break missingId;
      }

      id = R.id.tl_tablayout_two;
      TabLayout tlTablayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (tlTablayoutTwo == null) {
        break missingId;
      }

      id = R.id.view_pager_two;
      ViewPager viewPagerTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTwo == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a wrong root type appears only when every child
      // is present.
      return new LiveBroadFragmentBinding((LinearLayout) rootView, btnLiveSearch, etLiveSearch,
          ivLiveVoiceSearch, llSerch, tlTablayoutTwo, viewPagerTwo);
    }
    // For example, if only view_pager_two is absent, the first five lookups pass and the message
    // ends in ":id/view_pager_two".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
