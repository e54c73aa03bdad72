/*
 * Binds the assessment screen by keeping only its ConstraintLayout root. No child views are looked
 * up, so bind just checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

/** View binding for {@code activity_my_assessment.xml}. */
public final class MyAssessmentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  public MyAssessmentBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAssessmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. When it is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.activity_my_assessment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAssessmentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with a null root would be
    // built. Here it throws a NullPointerException with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MyAssessmentBinding((ConstraintLayout) rootView);
  }
}
