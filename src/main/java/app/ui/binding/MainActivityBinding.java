/*
 * Binds the app_activity_main layout, a RelativeLayout root with a toolbar, a title text and a
 * multi-function button. It also holds two RelativeLayout entries, video live and voice room, each
 * with a title and a sub text. Both inflate overloads end in bind, which finds the nine children
 * in field order, throws naming the first absent one, and casts the root last. No click handling
 * or text is set here; callers work with the exposed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMultiFunction;

  @NonNull
  public final Toolbar toolbarLive;

  @NonNull
  public final TextView tvTitle;

  /**
   * videoLive, videoLiveTitle and videoLiveSub are each looked up from the root independently;
   * bind does not check that the two texts sit inside videoLive.
   */
  @NonNull
  public final RelativeLayout videoLive;

  @NonNull
  public final TextView videoLiveSub;

  @NonNull
  public final TextView videoLiveTitle;

  /**
   * The same applies to voiceRoom and its two texts: each is found by its own id from the root.
   */
  @NonNull
  public final RelativeLayout voiceRoom;

  @NonNull
  public final TextView voiceRoomSub;

  @NonNull
  public final TextView voiceRoomTitle;

  /**
   * Stores the views as given with no checks, so a direct caller must pass non-null views that
   * match the annotations.
   */
  public MainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnMultiFunction, @NonNull Toolbar toolbarLive, @NonNull TextView tvTitle,
      @NonNull RelativeLayout videoLive, @NonNull TextView videoLiveSub,
      @NonNull TextView videoLiveTitle, @NonNull RelativeLayout voiceRoom,
      @NonNull TextView voiceRoomSub, @NonNull TextView voiceRoomTitle) {
    this.rootView = rootView;
    this.btnMultiFunction = btnMultiFunction;
    this.toolbarLive = toolbarLive;
    this.tvTitle = tvTitle;
    this.videoLive = videoLive;
    this.videoLiveSub = videoLiveSub;
    this.videoLiveTitle = videoLiveTitle;
    this.voiceRoom = voiceRoom;
    this.voiceRoomSub = voiceRoomSub;
    this.voiceRoomTitle = voiceRoomTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is always left to the branch
    // below.
    View root = inflater.inflate(R.layout.app_activity_main, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id below must exist under a RelativeLayout root. Each lookup is followed by a break on
   * null, so the search stops at the first gap without trying the rest.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_multi_function;
      ImageButton btnMultiFunction = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiFunction == null) {
        break missingId;
      }

      id = R.id.toolbar_live;
      Toolbar toolbarLive = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_live;
      RelativeLayout videoLive = ViewBindings.findChildViewById(rootView, id);
      if (videoLive == null) {
        break missingId;
      }

      id = R.id.video_live_sub;
      TextView videoLiveSub = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveSub == null) {
        break missingId;
      }

      id = R.id.video_live_title;
      TextView videoLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveTitle == null) {
        break missingId;
      }

      id = R.id.voice_room;
      RelativeLayout voiceRoom = ViewBindings.findChildViewById(rootView, id);
      if (voiceRoom == null) {
        break missingId;
      }

      id = R.id.voice_room_sub;
      TextView voiceRoomSub = ViewBindings.findChildViewById(rootView, id);
      if (voiceRoomSub == null) {
        break missingId;
      }

      id = R.id.voice_room_title;
      TextView voiceRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceRoomTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups succeed, so a wrong root type
      // throws ClassCastException only for an otherwise complete layout.
      return new MainActivityBinding((RelativeLayout) rootView, btnMultiFunction, toolbarLive,
          tvTitle, videoLive, videoLiveSub, videoLiveTitle, voiceRoom, voiceRoomSub,
          voiceRoomTitle);
    }
    // For example, if voice_room is absent, the seven earlier views are found, id is
    // R.id.voice_room, and the message ends in ":id/voice_room".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
