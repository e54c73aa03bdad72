/*
 * Binds the FrameLayout root of activity_edit_group_notice to twelve child views: an EditText, a
 * ShapeImageView, a FrameLayout, two LinearLayouts, a NestedScrollView and six TextViews. Callers
 * get an instance either through inflate, which builds the tree and passes it to bind, or through
 * bind on an existing tree. bind resolves every child in a fixed order and constructs the instance
 * only when all are present. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing id. All fields are final, so an instance stays tied to the one tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class EditGroupNoticeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ShapeImageView ivPublisher;

  /**
   * Typed as FrameLayout, not LinearLayout; the lookup in bind uses the same type, so the two must
   * change together if the layout changes.
   */
  @NonNull
  public final FrameLayout llNoticeEdit;

  @NonNull
  public final LinearLayout llNoticeHint;

  @NonNull
  public final LinearLayout llNoticeView;

  @NonNull
  public final NestedScrollView scrollNotice;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeHint;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvPublisherName;

  /**
   * Stores the views as given without any checks; only bind verifies that each view exists, so a
   * direct caller skips that verification.
   */
  public EditGroupNoticeBinding(@NonNull FrameLayout rootView, @NonNull EditText etInput,
      @NonNull ShapeImageView ivPublisher, @NonNull FrameLayout llNoticeEdit,
      @NonNull LinearLayout llNoticeHint, @NonNull LinearLayout llNoticeView,
      @NonNull NestedScrollView scrollNotice, @NonNull TextView tvConfirm,
      @NonNull TextView tvCount, @NonNull TextView tvNoticeContent, @NonNull TextView tvNoticeHint,
      @NonNull TextView tvPublishTime, @NonNull TextView tvPublisherName) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivPublisher = ivPublisher;
    this.llNoticeEdit = llNoticeEdit;
    this.llNoticeHint = llNoticeHint;
    this.llNoticeView = llNoticeView;
    this.scrollNotice = scrollNotice;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeHint = tvNoticeHint;
    this.tvPublishTime = tvPublishTime;
    this.tvPublisherName = tvPublisherName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_group_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups use the underscore ids such as et_input while the fields use camel case, so the
    // error names the resource id, not the field. For example, if everything up to tv_confirm is
    // found but tv_count is missing, id holds R.id.tv_count when the block breaks, and the last
    // three views are never searched.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_publisher;
      ShapeImageView ivPublisher = ViewBindings.findChildViewById(rootView, id);
      if (ivPublisher == null) {
        break missingId;
      }

      id = R.id.ll_notice_edit;
      FrameLayout llNoticeEdit = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeEdit == null) {
        break missingId;
      }

      id = R.id.ll_notice_hint;
      LinearLayout llNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeHint == null) {
        break missingId;
      }

      id = R.id.ll_notice_view;
      LinearLayout llNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeView == null) {
        break missingId;
      }

      id = R.id.scroll_notice;
      NestedScrollView scrollNotice = ViewBindings.findChildViewById(rootView, id);
      if (scrollNotice == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_hint;
      TextView tvNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeHint == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      TextView tvPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve lookups succeed, so a root of
      // another type raises ClassCastException rather than the missing-view error.
      return new EditGroupNoticeBinding((FrameLayout) rootView, etInput, ivPublisher, llNoticeEdit,
          llNoticeHint, llNoticeView, scrollNotice, tvConfirm, tvCount, tvNoticeContent,
          tvNoticeHint, tvPublishTime, tvPublisherName);
    }
    // getResourceName converts the numeric id into its full resource name, so the message ends in
    // id/tv_count in the example above and points straight at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
