package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.common_adapter_quick_answer_sheet_layout. When built through bind,
 * neither field is null.
 */
public final class QuickAnswerSheetBinding implements b_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final TextView tvSubject;

  public QuickAnswerSheetBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 TextView tvSubject) {
    this.rootView = rootView;
    this.tvSubject = tvSubject;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static QuickAnswerSheetBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static QuickAnswerSheetBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.common_adapter_quick_answer_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static QuickAnswerSheetBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_subject;
      TextView tvSubject = (TextView) c_2.a(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new QuickAnswerSheetBinding((ConstraintLayout) rootView, tvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
