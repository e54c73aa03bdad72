/*
 * Binds the photo-choice layout's three buttons and their container to typed fields. inflate
 * builds R.layout.activity_select_head detached, adds it to a parent only when asked, and passes
 * the root to bind. bind finds each child by id in order and either constructs the binding around
 * the RelativeLayout root or throws naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SelectHeadBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout rootView;
	
	@NonNull
	public final Button btnCancel;
	
	/**
	 * Held separately from rootView: the RelativeLayout root is the outer view, and this
	 * LinearLayout is a child found under the id dialog_layout.
	 */
	@NonNull
	public final LinearLayout dialogLayout;
	
	@NonNull
	public final Button selectPhoto;
	
	@NonNull
	public final Button takePhoto;
	
	public SelectHeadBinding(
		@NonNull RelativeLayout rootView,
		@NonNull Button btnCancel,
		@NonNull LinearLayout dialogLayout,
		@NonNull Button selectPhoto,
		@NonNull Button takePhoto
	) {
		this.rootView = rootView;
		this.btnCancel = btnCancel;
		this.dialogLayout = dialogLayout;
		this.selectPhoto = selectPhoto;
		this.takePhoto = takePhoto;
	}
	
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static SelectHeadBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static SelectHeadBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		View root = inflater.inflate(R.layout.activity_select_head, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static SelectHeadBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// Order is btn_cancel, dialog_layout, select_photo, take_photo. If select_photo and
		// take_photo were both missing, the message would name select_photo.
		missingId: {
			id = R.id.btn_cancel;
			Button btnCancel = ViewBindings.findChildViewById(rootView, id);
			if (btnCancel == null) {
				break missingId;
			}
			
			id = R.id.dialog_layout;
			LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
			if (dialogLayout == null) {
				break missingId;
			}
			
			id = R.id.select_photo;
			Button selectPhoto = ViewBindings.findChildViewById(rootView, id);
			if (selectPhoto == null) {
				break missingId;
			}
			
			id = R.id.take_photo;
			Button takePhoto = ViewBindings.findChildViewById(rootView, id);
			if (takePhoto == null) {
				break missingId;
			}
			
			// The cast requires a RelativeLayout root and throws ClassCastException for any other
			// type.
			return new SelectHeadBinding((RelativeLayout) rootView, btnCancel, dialogLayout,
				selectPhoto, takePhoto);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
