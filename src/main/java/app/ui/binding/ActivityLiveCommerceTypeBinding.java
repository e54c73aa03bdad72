/*
 * Binds activity_live_commerce_type: inflate inflates the layout and hands its root to bind, which
 * looks up ten child views by id in a fixed order and builds the binding from them. Any lookup
 * that returns null breaks out of the labelled block, and the id set just before it becomes a
 * resource name in the NullPointerException message. The root ConstraintLayout is stored twice, as
 * rootView and rootLayout, so both fields hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_live_commerce_type. The root ConstraintLayout is also bound as
 * rootLayout: the page re-chains cardEnterprise, layoutSamples and tvFill in it with a
 * ConstraintSet.
 */
public final class ActivityLiveCommerceTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once more to fill it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayout cardIndividual;

  @NonNull
  public final ImageView radioIndividual;

  @NonNull
  public final LinearLayout layoutSamples;

  @NonNull
  public final LinearLayout cardEnterprise;

  @NonNull
  public final ImageView radioEnterprise;

  @NonNull
  public final LinearLayout cardAgency;

  @NonNull
  public final ImageView radioAgency;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final TextView submitButton;

  /**
   * Arguments are stored as given; bind checks that each child view was found before it calls this
   * constructor.
   */
  public ActivityLiveCommerceTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout cardIndividual, @NonNull ImageView radioIndividual,
      @NonNull LinearLayout layoutSamples, @NonNull LinearLayout cardEnterprise,
      @NonNull ImageView radioEnterprise, @NonNull LinearLayout cardAgency,
      @NonNull ImageView radioAgency, @NonNull RecyclerView questionList,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.cardIndividual = cardIndividual;
    this.radioIndividual = radioIndividual;
    this.layoutSamples = layoutSamples;
    this.cardEnterprise = cardEnterprise;
    this.radioEnterprise = radioEnterprise;
    this.cardAgency = cardAgency;
    this.radioAgency = radioAgency;
    this.questionList = questionList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCommerceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCommerceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root rather than parent;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_live_commerce_type, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCommerceTypeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    missingId: {
      id = R.id.titleBar;
      // Each explicit cast throws ClassCastException if the view under that id is of another
      // class; a null result passes the cast and is caught by the check below.
      RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.cardIndividual;
      LinearLayout cardIndividual = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardIndividual == null) {
        break missingId;
      }

      id = R.id.radioIndividual;
      ImageView radioIndividual = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioIndividual == null) {
        break missingId;
      }

      id = R.id.layoutSamples;
      LinearLayout layoutSamples = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSamples == null) {
        break missingId;
      }

      id = R.id.cardEnterprise;
      LinearLayout cardEnterprise = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardEnterprise == null) {
        break missingId;
      }

      id = R.id.radioEnterprise;
      ImageView radioEnterprise = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioEnterprise == null) {
        break missingId;
      }

      // If cardAgency is absent, id still holds R.id.cardAgency at the break, so the error names
      // cardAgency even though the seven views before it were found.
      id = R.id.cardAgency;
      LinearLayout cardAgency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardAgency == null) {
        break missingId;
      }

      id = R.id.radioAgency;
      ImageView radioAgency = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioAgency == null) {
        break missingId;
      }

      id = R.id.questionList;
      RecyclerView questionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a wrong root type shows up only
      // when the layout is otherwise complete.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityLiveCommerceTypeBinding((ConstraintLayout) rootView, rootLayout, titleBar,
          cardIndividual, radioIndividual, layoutSamples, cardEnterprise, radioEnterprise,
          cardAgency, radioAgency, questionList, submitButton);
    }
    // getResourceName turns the numeric id into its full resource name, such as one ending in
    // id/titleBar when titleBar was the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returned, so any inflate or bind of this layout with a
    // missing child fails at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
