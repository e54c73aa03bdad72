/*
 * Binds the live streaming list layout to typed fields: a back icon, a RecyclerView, a
 * SmartRefreshLayout wrapper and a title. inflate builds R.layout.activity_live_streaming_list and
 * passes its root to bind. bind finds each child by id, throws with the resource name of the first
 * one missing, and otherwise constructs the binding around the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveStreamingListBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;
	
	/**
	 * The field name does not match the id: bind looks this view up as iv_backs.
	 */
	@NonNull
	public final ImageView ivBackButton;
	
	@NonNull
	public final RecyclerView rvList;
	
	/**
	 * Typed as SmartRefreshLayout despite the field name, so the view under this id must be that
	 * class or the generic cast in bind fails.
	 */
	@NonNull
	public final SmartRefreshLayout swipeRefreshLayout;
	
	@NonNull
	public final TextView tvTitle;
	
	public LiveStreamingListBinding(
		@NonNull LinearLayout rootView,
		@NonNull ImageView ivBackButton,
		@NonNull RecyclerView rvList,
		@NonNull SmartRefreshLayout swipeRefreshLayout,
		@NonNull TextView tvTitle
	) {
		this.rootView = rootView;
		this.ivBackButton = ivBackButton;
		this.rvList = rvList;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.tvTitle = tvTitle;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static LiveStreamingListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static LiveStreamingListBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		View root = inflater.inflate(R.layout.activity_live_streaming_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static LiveStreamingListBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// Order is iv_backs, rv_list, swipeRefreshLayout, tv_title. If rv_list alone were missing,
		// the exception would name rv_list, and tv_title would never be searched.
		missingId: {
			id = R.id.iv_backs;
			ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
			if (ivBackButton == null) {
				break missingId;
			}
			
			id = R.id.rv_list;
			RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
			if (rvList == null) {
				break missingId;
			}
			
			id = R.id.swipeRefreshLayout;
			SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (swipeRefreshLayout == null) {
				break missingId;
			}
			
			id = R.id.tv_title;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}
			
			// Casting the root to LinearLayout throws ClassCastException if the inflated layout
			// has another root type.
			return new LiveStreamingListBinding((LinearLayout) rootView, ivBackButton, rvList,
				swipeRefreshLayout, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
