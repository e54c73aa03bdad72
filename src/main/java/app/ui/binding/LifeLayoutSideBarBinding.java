/*
 * Binds a side bar layout of six LinearLayout entries plus icons and titles for the popup and
 * questionnaire entries. The inflate overloads build the tree and delegate to bind. bind resolves
 * ten child ids in a fixed sequence and returns the binding only when each one is found. The root
 * is kept as rootView and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LifeLayoutSideBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * These six fields are LinearLayout containers rather than Button views. bind's lookup returns
   * them under that type, so the layout elements must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout btnInvitation;

  @NonNull
  public final LinearLayout btnLottery;

  @NonNull
  public final LinearLayout btnPopupList;

  @NonNull
  public final LinearLayout btnQuestionnaire;

  @NonNull
  public final LinearLayout btnSign;

  @NonNull
  public final LinearLayout btnVoteList;

  /**
   * The image and title fields use snake_case ids such as R.id.iv_popup, so the field names here
   * differ from the resource names used in bind.
   */
  @NonNull
  public final ImageView ivPopup;

  @NonNull
  public final ImageView ivQuestionnaire;

  @NonNull
  public final TextView tvPopupTitle;

  @NonNull
  public final TextView tvQuestionnaireTitle;

  /**
   * Takes the root and ten children in the same order bind passes them, and stores them without
   * checks.
   */
  public LifeLayoutSideBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnInvitation, @NonNull LinearLayout btnLottery,
      @NonNull LinearLayout btnPopupList, @NonNull LinearLayout btnQuestionnaire,
      @NonNull LinearLayout btnSign, @NonNull LinearLayout btnVoteList, @NonNull ImageView ivPopup,
      @NonNull ImageView ivQuestionnaire, @NonNull TextView tvPopupTitle,
      @NonNull TextView tvQuestionnaireTitle) {
    this.rootView = rootView;
    this.btnInvitation = btnInvitation;
    this.btnLottery = btnLottery;
    this.btnPopupList = btnPopupList;
    this.btnQuestionnaire = btnQuestionnaire;
    this.btnSign = btnSign;
    this.btnVoteList = btnVoteList;
    this.ivPopup = ivPopup;
    this.ivQuestionnaire = ivQuestionnaire;
    this.tvPopupTitle = tvPopupTitle;
    this.tvQuestionnaireTitle = tvQuestionnaireTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the side bar's own root rather than parent.
    // bind must receive that root for its lookups and cast.
    View root = inflater.inflate(R.layout.life_layout_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutSideBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order. If btnSign and tv_popup_title are both absent, id ends as
      // btnSign and only that name appears in the message.
      id = R.id.btnInvitation;
      LinearLayout btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.btnLottery;
      LinearLayout btnLottery = ViewBindings.findChildViewById(rootView, id);
      if (btnLottery == null) {
        break missingId;
      }

      id = R.id.btnPopupList;
      LinearLayout btnPopupList = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupList == null) {
        break missingId;
      }

      id = R.id.btnQuestionnaire;
      LinearLayout btnQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestionnaire == null) {
        break missingId;
      }

      id = R.id.btnSign;
      LinearLayout btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.btnVoteList;
      LinearLayout btnVoteList = ViewBindings.findChildViewById(rootView, id);
      if (btnVoteList == null) {
        break missingId;
      }

      id = R.id.iv_popup;
      ImageView ivPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivPopup == null) {
        break missingId;
      }

      id = R.id.iv_questionnaire;
      ImageView ivQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionnaire == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.tv_questionnaire_title;
      TextView tvQuestionnaireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionnaireTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top element. A mismatch throws ClassCastException
      // only after all ten lookups succeed.
      return new LifeLayoutSideBarBinding((LinearLayout) rootView, btnInvitation, btnLottery,
          btnPopupList, btnQuestionnaire, btnSign, btnVoteList, ivPopup, ivQuestionnaire,
          tvPopupTitle, tvQuestionnaireTitle);
    }
    // id still holds the id of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
