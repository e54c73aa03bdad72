/*
 * Binds life_layout_audio_live: a ConstraintLayout holding an audio icon, an avatar image and a
 * tips text. bind resolves the three ids in order and builds the binding only when all of them
 * resolve; a missing one ends in an exception carrying its resource name. Both inflate overloads
 * route through bind, so they give the same guarantee.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LiveAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView tips;

  public LiveAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audio,
      @NonNull ImageView avatar, @NonNull TextView tips) {
    this.rootView = rootView;
    this.audio = audio;
    this.avatar = avatar;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true, the root is then added to
    // parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.life_layout_audio_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAudioBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // ivAudio is tried first, then ivAvator, then tvTips; the first null stops the search, so
    // later ids are not checked.
    missingId:
    {
      id = R.id.ivAudio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.ivAvator;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException for any other root type.
      return new LiveAudioBinding((ConstraintLayout) rootView, audio, avatar, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
