package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.dialog_im_group_nickname with a LinearLayout root. When built
 * through bind, every field is non-null.
 */
public final class GroupNicknameBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final EditText etGroupNickname;

  @o0_2
  public final ImageView ivNickClear;

  @o0_2
  public final TextView tvNickCancel;

  @o0_2
  public final TextView tvNickDone;

  public GroupNicknameBinding(@o0_2 LinearLayout rootView, @o0_2 EditText etGroupNickname,
      @o0_2 ImageView ivNickClear, @o0_2 TextView tvNickCancel, @o0_2 TextView tvNickDone) {
    this.rootView = rootView;
    this.etGroupNickname = etGroupNickname;
    this.ivNickClear = ivNickClear;
    this.tvNickCancel = tvNickCancel;
    this.tvNickDone = tvNickDone;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static GroupNicknameBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static GroupNicknameBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_im_group_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static GroupNicknameBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etGroupNickname;
      // The element under this id must be an EditText or a subclass. Otherwise the cast throws
      // ClassCastException before the null check runs.
      EditText etGroupNickname = (EditText) c_2.a(rootView, id);
      if (etGroupNickname == null) {
        break missingId;
      }

      id = R.id.ivNickClear;
      ImageView ivNickClear = (ImageView) c_2.a(rootView, id);
      if (ivNickClear == null) {
        break missingId;
      }

      id = R.id.tvNickCancel;
      TextView tvNickCancel = (TextView) c_2.a(rootView, id);
      if (tvNickCancel == null) {
        break missingId;
      }

      id = R.id.tvNickDone;
      TextView tvNickDone = (TextView) c_2.a(rootView, id);
      if (tvNickDone == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast.
      return new GroupNicknameBinding((LinearLayout) rootView, etGroupNickname, ivNickClear,
          tvNickCancel, tvNickDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
