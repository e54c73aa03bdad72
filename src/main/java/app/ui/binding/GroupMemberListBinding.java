/*
 * Gives typed access to the group member list layout: a search field, the member RecyclerView and
 * its SwipeRefreshLayout. inflate builds R.layout.activity_group_member_list and delegates to
 * bind. bind resolves the three children by id and throws NullPointerException naming the first
 * one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupMemberListBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;
	
	@NonNull
	public final EditText etSearchMember;
	
	@NonNull
	public final RecyclerView rvMemberList;
	
	@NonNull
	public final SwipeRefreshLayout srlMembers;
	
	public GroupMemberListBinding(
		@NonNull LinearLayout rootView,
		@NonNull EditText etSearchMember,
		@NonNull RecyclerView rvMemberList,
		@NonNull SwipeRefreshLayout srlMembers
	) {
		this.rootView = rootView;
		this.etSearchMember = etSearchMember;
		this.rvMemberList = rvMemberList;
		this.srlMembers = srlMembers;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static GroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static GroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The root is inflated detached. A parent, if given, only shapes the layout params, and
		// passing attachToParent true with a null parent fails at addView.
		View root = inflater.inflate(R.layout.activity_group_member_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return GroupMemberListBinding.bind(root);
	}
	
	@NonNull
	public static GroupMemberListBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// Checks run etSearchMember, then rvMemberList, then srlMembers. Only a complete set
		// reaches the constructor; a gap anywhere leaves id at the first missing view.
		missingId: {
			id = R.id.etSearchMember;
			EditText etSearchMember = ViewBindings.findChildViewById(rootView, id);
			if (etSearchMember == null) {
				break missingId;
			}
			
			id = R.id.rvMemberList;
			RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
			if (rvMemberList == null) {
				break missingId;
			}
			
			id = R.id.srlMembers;
			SwipeRefreshLayout srlMembers = ViewBindings.findChildViewById(rootView, id);
			if (srlMembers == null) {
				break missingId;
			}
			
			// The root must be a LinearLayout, or this cast throws ClassCastException after all
			// three lookups have passed.
			return new GroupMemberListBinding((LinearLayout) rootView, etSearchMember, rvMemberList,
				srlMembers);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
