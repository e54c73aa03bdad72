/*
 * Binds the evaluation-success layout's views to typed final fields. inflate builds
 * R.layout.activity_evaluate_success and passes the root to bind. bind looks up seven child views
 * by id and throws on the first one that is absent. The constructor only stores what bind found,
 * and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EvaluateSuccessBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;
	
	@NonNull
	public final ImageView ivBack;
	
	@NonNull
	public final RelativeLayout rlHeader;
	
	@NonNull
	public final RecyclerView rvRecommend;
	
	@NonNull
	public final RelativeLayout toolbar;
	
	@NonNull
	public final TextView tvBackHome;
	
	@NonNull
	public final TextView tvViewEvaluate;
	
	/**
	 * Typed as plain View, so bind accepts a view of any class under this id.
	 */
	@NonNull
	public final View vStatusBarPlaceholder;
	
	public EvaluateSuccessBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull ImageView ivBack,
		@NonNull RelativeLayout rlHeader,
		@NonNull RecyclerView rvRecommend,
		@NonNull RelativeLayout toolbar,
		@NonNull TextView tvBackHome,
		@NonNull TextView tvViewEvaluate,
		@NonNull View vStatusBarPlaceholder
	) {
		this.rootView = rootView;
		this.ivBack = ivBack;
		this.rlHeader = rlHeader;
		this.rvRecommend = rvRecommend;
		this.toolbar = toolbar;
		this.tvBackHome = tvBackHome;
		this.tvViewEvaluate = tvViewEvaluate;
		this.vStatusBarPlaceholder = vStatusBarPlaceholder;
	}
	
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static EvaluateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static EvaluateSuccessBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// attachToRoot is false, so the returned root is the layout itself. Attaching happens
		// separately through addView, which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_evaluate_success, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static EvaluateSuccessBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// Lookups run in the order ivBack, rlHeader, rv_recommend, toolbar, tvBackHome,
		// tvViewEvaluate, vStatusBarPlaceholder. If toolbar and tvBackHome were both missing, id
		// would hold toolbar's id at the break.
		missingId: {
			id = R.id.ivBack;
			ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}
			
			id = R.id.rlHeader;
			RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
			if (rlHeader == null) {
				break missingId;
			}
			
			// The id rv_recommend uses an underscore while the field is rvRecommend, so searching
			// the layout for the field name will not find this view.
			id = R.id.rv_recommend;
			RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
			if (rvRecommend == null) {
				break missingId;
			}
			
			id = R.id.toolbar;
			RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			
			id = R.id.tvBackHome;
			TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
			if (tvBackHome == null) {
				break missingId;
			}
			
			id = R.id.tvViewEvaluate;
			TextView tvViewEvaluate = ViewBindings.findChildViewById(rootView, id);
			if (tvViewEvaluate == null) {
				break missingId;
			}
			
			id = R.id.vStatusBarPlaceholder;
			View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
			if (vStatusBarPlaceholder == null) {
				break missingId;
			}
			
			// The cast throws ClassCastException if the given root is anything other than a
			// ConstraintLayout.
			return new EvaluateSuccessBinding((ConstraintLayout) rootView, ivBack, rlHeader,
				rvRecommend, toolbar, tvBackHome, tvViewEvaluate, vStatusBarPlaceholder);
		}
		// Reached only through a break, so id is always the id of the view whose lookup failed.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
