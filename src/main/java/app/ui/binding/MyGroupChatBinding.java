/*
 * Binds the group chat list layout's empty-state image and swipeable list to typed fields. inflate
 * builds R.layout.activity_my_group_chat detached, optionally adds it to a parent, and delegates
 * to bind. bind finds both views by id and throws NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class MyGroupChatBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;
	
	@NonNull
	public final ImageView ivGroupEmpty;
	
	/**
	 * Comes from the yanzhenjie recyclerview library. The view under rv_group_list must be of this
	 * class, or the cast in bind fails.
	 */
	@NonNull
	public final SwipeRecyclerView rvGroupList;
	
	public MyGroupChatBinding(
		@NonNull LinearLayout rootView,
		@NonNull ImageView ivGroupEmpty,
		@NonNull SwipeRecyclerView rvGroupList
	) {
		this.rootView = rootView;
		this.ivGroupEmpty = ivGroupEmpty;
		this.rvGroupList = rvGroupList;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static MyGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static MyGroupChatBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		View root = inflater.inflate(R.layout.activity_my_group_chat, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static MyGroupChatBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// Only two lookups. If iv_group_empty is absent, id keeps that value and rv_group_list is
		// never searched.
		missingId: {
			id = R.id.iv_group_empty;
			ImageView ivGroupEmpty = ViewBindings.findChildViewById(rootView, id);
			if (ivGroupEmpty == null) {
				break missingId;
			}
			
			id = R.id.rv_group_list;
			SwipeRecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
			if (rvGroupList == null) {
				break missingId;
			}
			
			// The root must be a LinearLayout; any other type makes this cast throw
			// ClassCastException.
			return new MyGroupChatBinding((LinearLayout) rootView, ivGroupEmpty, rvGroupList);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
