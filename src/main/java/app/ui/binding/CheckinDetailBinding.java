/*
 * Holds direct, typed references to the views of the check-in detail layout, so callers skip
 * repeated id lookups. inflate builds the tree from R.layout.activity_checkin_detail and passes
 * its root to bind. bind finds each required child by id in a fixed order, wraps the weekday strip
 * in its own nested binding, and hands everything to the constructor. Every field is final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Instances normally come from bind or inflate. The public constructor only assigns its arguments,
 * so any caller using it directly must pass views that belong to the same tree.
 */
public final class CheckinDetailBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;
	
	@NonNull
	public final ConstraintLayout cardHeader;
	
	@NonNull
	public final ImageView ivCover;
	
	@NonNull
	public final ImageView ivSelfAvatar;
	
	@NonNull
	public final ConstraintLayout layoutCalendarCard;
	
	@NonNull
	public final ConstraintLayout layoutParticipants;
	
	/**
	 * Stored as a nested binding built in bind from the view with id layoutWeekdays, not as the
	 * raw View found there.
	 */
	@NonNull
	public final LayoutCheckinWeekdaysBinding layoutWeekdays;
	
	@NonNull
	public final LinearLayout llAvatars;
	
	@NonNull
	public final RecyclerView rvMiniCalendar;
	
	@NonNull
	public final ScrollView scrollDetail;
	
	@NonNull
	public final TextView tvCalendarDetail;
	
	@NonNull
	public final TextView tvCheckedDays;
	
	@NonNull
	public final TextView tvCountdown;
	
	@NonNull
	public final TextView tvCoverNext;
	
	@NonNull
	public final TextView tvManage;
	
	@NonNull
	public final TextView tvMeta;
	
	@NonNull
	public final TextView tvParticipantCount;
	
	@NonNull
	public final TextView tvRank;
	
	@NonNull
	public final TextView tvSubmit;
	
	@NonNull
	public final TextView tvTime;
	
	@NonNull
	public final TextView tvTitle;
	
	public CheckinDetailBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull ConstraintLayout cardHeader,
		@NonNull ImageView ivCover,
		@NonNull ImageView ivSelfAvatar,
		@NonNull ConstraintLayout layoutCalendarCard,
		@NonNull ConstraintLayout layoutParticipants,
		@NonNull LayoutCheckinWeekdaysBinding layoutWeekdays,
		@NonNull LinearLayout llAvatars,
		@NonNull RecyclerView rvMiniCalendar,
		@NonNull ScrollView scrollDetail,
		@NonNull TextView tvCalendarDetail,
		@NonNull TextView tvCheckedDays,
		@NonNull TextView tvCountdown,
		@NonNull TextView tvCoverNext,
		@NonNull TextView tvManage,
		@NonNull TextView tvMeta,
		@NonNull TextView tvParticipantCount,
		@NonNull TextView tvRank,
		@NonNull TextView tvSubmit,
		@NonNull TextView tvTime,
		@NonNull TextView tvTitle
	) {
		this.rootView = rootView;
		this.cardHeader = cardHeader;
		this.ivCover = ivCover;
		this.ivSelfAvatar = ivSelfAvatar;
		this.layoutCalendarCard = layoutCalendarCard;
		this.layoutParticipants = layoutParticipants;
		this.layoutWeekdays = layoutWeekdays;
		this.llAvatars = llAvatars;
		this.rvMiniCalendar = rvMiniCalendar;
		this.scrollDetail = scrollDetail;
		this.tvCalendarDetail = tvCalendarDetail;
		this.tvCheckedDays = tvCheckedDays;
		this.tvCountdown = tvCountdown;
		this.tvCoverNext = tvCoverNext;
		this.tvManage = tvManage;
		this.tvMeta = tvMeta;
		this.tvParticipantCount = tvParticipantCount;
		this.tvRank = tvRank;
		this.tvSubmit = tvSubmit;
		this.tvTime = tvTime;
		this.tvTitle = tvTitle;
	}
	
	/**
	 * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
	 * methods without casting.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	/**
	 * With no parent, the inflated tree gets no layout params from a container and stays detached.
	 */
	@NonNull
	public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CheckinDetailBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// attachToRoot is false even when a parent is given, so inflate returns the layout's own
		// root rather than the parent. bind therefore always receives the view it expects, and
		// parent only supplies layout params.
		View root = inflater.inflate(R.layout.activity_checkin_detail, parent, false);
		// Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
		// throws NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	/**
	 * Searches below rootView for each required id and stops at the first one that is absent. A
	 * view found with a class other than its local variable's type fails the implicit generic cast
	 * with ClassCastException.
	 */
	@NonNull
	public static CheckinDetailBinding bind(@NonNull View rootView) {
		// Any lookup that fails leaves the block with the id of the missing view.
		int id;
		// The labelled block works like a goto. The only way to finish normally is the return
		// inside it, so reaching the code after the block means a lookup failed and id holds that
		// view's id. Lookups run in field order: if cardHeader and tvTitle were both absent, the
		// message would name cardHeader.
		missingId: {
			id = R.id.cardHeader;
			ConstraintLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
			if (cardHeader == null) {
				break missingId;
			}
			
			id = R.id.ivCover;
			ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
			if (ivCover == null) {
				break missingId;
			}
			
			id = R.id.ivSelfAvatar;
			ImageView ivSelfAvatar = ViewBindings.findChildViewById(rootView, id);
			if (ivSelfAvatar == null) {
				break missingId;
			}
			
			id = R.id.layoutCalendarCard;
			ConstraintLayout layoutCalendarCard = ViewBindings.findChildViewById(rootView, id);
			if (layoutCalendarCard == null) {
				break missingId;
			}
			
			id = R.id.layoutParticipants;
			ConstraintLayout layoutParticipants = ViewBindings.findChildViewById(rootView, id);
			if (layoutParticipants == null) {
				break missingId;
			}
			
			id = R.id.layoutWeekdays;
			View layoutWeekdays = ViewBindings.findChildViewById(rootView, id);
			if (layoutWeekdays == null) {
				break missingId;
			}
			// Built right after the include is found. If the nested bind throws, it does so before
			// any of the later lookups run.
			LayoutCheckinWeekdaysBinding binding_layoutWeekdays = LayoutCheckinWeekdaysBinding.bind(layoutWeekdays);
			
			id = R.id.llAvatars;
			LinearLayout llAvatars = ViewBindings.findChildViewById(rootView, id);
			if (llAvatars == null) {
				break missingId;
			}
			
			id = R.id.rvMiniCalendar;
			RecyclerView rvMiniCalendar = ViewBindings.findChildViewById(rootView, id);
			if (rvMiniCalendar == null) {
				break missingId;
			}
			
			id = R.id.scrollDetail;
			ScrollView scrollDetail = ViewBindings.findChildViewById(rootView, id);
			if (scrollDetail == null) {
				break missingId;
			}
			
			id = R.id.tvCalendarDetail;
			TextView tvCalendarDetail = ViewBindings.findChildViewById(rootView, id);
			if (tvCalendarDetail == null) {
				break missingId;
			}
			
			id = R.id.tvCheckedDays;
			TextView tvCheckedDays = ViewBindings.findChildViewById(rootView, id);
			if (tvCheckedDays == null) {
				break missingId;
			}
			
			id = R.id.tvCountdown;
			TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
			if (tvCountdown == null) {
				break missingId;
			}
			
			id = R.id.tvCoverNext;
			TextView tvCoverNext = ViewBindings.findChildViewById(rootView, id);
			if (tvCoverNext == null) {
				break missingId;
			}
			
			id = R.id.tvManage;
			TextView tvManage = ViewBindings.findChildViewById(rootView, id);
			if (tvManage == null) {
				break missingId;
			}
			
			id = R.id.tvMeta;
			TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
			if (tvMeta == null) {
				break missingId;
			}
			
			id = R.id.tvParticipantCount;
			TextView tvParticipantCount = ViewBindings.findChildViewById(rootView, id);
			if (tvParticipantCount == null) {
				break missingId;
			}
			
			id = R.id.tvRank;
			TextView tvRank = ViewBindings.findChildViewById(rootView, id);
			if (tvRank == null) {
				break missingId;
			}
			
			id = R.id.tvSubmit;
			TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
			if (tvSubmit == null) {
				break missingId;
			}
			
			id = R.id.tvTime;
			TextView tvTime = ViewBindings.findChildViewById(rootView, id);
			if (tvTime == null) {
				break missingId;
			}
			
			id = R.id.tvTitle;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}
			
			// The cast assumes the layout root is a ConstraintLayout. Any other root type throws
			// ClassCastException here, and only after every lookup has already succeeded.
			return new CheckinDetailBinding((ConstraintLayout) rootView, cardHeader, ivCover,
				ivSelfAvatar, layoutCalendarCard, layoutParticipants, binding_layoutWeekdays,
				llAvatars, rvMiniCalendar, scrollDetail, tvCalendarDetail, tvCheckedDays,
				tvCountdown, tvCoverNext, tvManage, tvMeta, tvParticipantCount, tvRank, tvSubmit,
				tvTime, tvTitle);
		}
		// getResourceName turns the numeric id into its package:type/entry form, ending for
		// example in id/tvTitle, so the exception names the view as the layout declares it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
