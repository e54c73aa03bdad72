package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.dialog_bottom_sheet_picker. The root is a LinearLayout, and bind
 * casts it to one.
 */
public final class BottomSheetPickerBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView tvAlbum;

  @o0_2
  public final TextView tvCamera;

  @o0_2
  public final TextView tvVideo;

  public BottomSheetPickerBinding(@o0_2 LinearLayout rootView, @o0_2 TextView tvAlbum,
      @o0_2 TextView tvCamera, @o0_2 TextView tvVideo) {
    this.rootView = rootView;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
    this.tvVideo = tvVideo;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BottomSheetPickerBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BottomSheetPickerBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BottomSheetPickerBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvAlbum;
      TextView tvAlbum = (TextView) c_2.a(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = (TextView) c_2.a(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = (TextView) c_2.a(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new BottomSheetPickerBinding((LinearLayout) rootView, tvAlbum, tvCamera, tvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
