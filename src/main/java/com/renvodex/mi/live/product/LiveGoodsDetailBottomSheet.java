/*
 * Builds and shows a modal bottom sheet with one product's details, using only static methods.
 * show() dismisses any sheet still tracked by a weak static reference, inflates the layout and
 * wraps it in a rounded container. bind() then fills every section from the GoodsDetailData and
 * wires the clicks; sheet height, drag behaviour and insets are applied only once the dialog is
 * showing. Buy and add-to-cart go through GoodsSpecDialog and report back through ActionListener,
 * while cart, chat, shop, evaluation and address screens are started as activities. The address
 * launcher sits in a one-element array shared by show, the binding code and the dismiss listener,
 * so it is registered once per sheet and unregistered when the sheet closes.
 */
package com.renvodex.mi.live.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.core.utils.richtext.RichText;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.TotalEvaluationActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.graphics.Insets;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import order.adapter.EvaluateAdapter;

import androidx.viewpager.widget.PagerAdapter;

import app.network.SessionHolder;

import app.product.view.ProductDetailWeb;

import app.product.view.ProductTextUtils;

import app.shop.view.GoodsSpecDialog;

import app.wechat.WeChatShareHelper;

/**
 * 直播间商品详情底部弹窗：商品图、规格、价格、配送地址、店铺、参数、富文本和底部动作。
 */
public final class LiveGoodsDetailBottomSheet
{
	/**
	 * Fraction of screen height used as the peek height, so the sheet opens collapsed at this
	 * height.
	 */
	private static final float INITIAL_SHEET_RATIO = 0.8f;
	/**
	 * Fraction of screen height used as the sheet's full height; the rest of the screen becomes
	 * the expanded top offset.
	 */
	private static final float MAX_SHEET_RATIO = 0.9f;
	/**
	 * Tracks the sheet currently open so a new show() can dismiss it first; the weak reference
	 * does not keep a dismissed dialog reachable, and the dismiss listener resets it to empty.
	 */
	private static WeakReference<BottomSheetDialog> activeDialog =
			new WeakReference<>(null);

	/**
	 * Called only after the user confirms a spec and quantity in GoodsSpecDialog; the data passed
	 * is the one that dialog hands back, and the spec may be null.
	 */
	public interface ActionListener
	{
		void onAddToCart(
				@NonNull GoodsDetailEntity.GoodsDetailData data,
				@Nullable GoodsDetailEntity.GoodsSpecItem spec,
				int quantity
		);

		void onBuyNow(
				@NonNull GoodsDetailEntity.GoodsDetailData data,
				@Nullable GoodsDetailEntity.GoodsSpecItem spec,
				int quantity
		);
	}

	private LiveGoodsDetailBottomSheet()
	{
	}

	/**
	 * Opens the sheet for one product. If the activity is null, finishing or destroyed, it returns
	 * without doing anything.
	 */
	public static void show(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull ActionListener listener
	)
	{
		if (!isUsable(activity))
		{
			return;
		}
		// Closes a sheet left open by an earlier call, so at most one sheet tracked here is
		// visible at a time.
		BottomSheetDialog oldDialog = activeDialog.get();
		if (oldDialog != null && oldDialog.isShowing())
		{
			oldDialog.dismiss();
		}
		View content = LayoutInflater.from(activity)
				.inflate(R.layout.dialog_live_goods_detail_full, null, false);
		FrameLayout sheet = createRoundedSheetContainer(activity, content);
		BottomSheetDialog dialog = BottomSheetUtils
				.createDefaultBottomSheetDialog(activity);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(sheet);
		// Sizing and dim-click handling need the dialog's design_bottom_sheet view and a laid-out
		// window, so they run from the show listener rather than here.
		dialog.setOnShowListener(dialogInterface ->
		{
			configureSheet(dialog);
			bindDismissOnDimClick(dialog);
		});
		// A one-element array so that the lambdas below and registerAddressPicker can share a
		// launcher that is assigned later.
		ActivityResultLauncher<Intent>[] addressLauncher = new ActivityResultLauncher[]{null};
		// Unregistering frees the registry entry, whose callback holds this sheet's address view
		// and product data; the tracked reference is then cleared.
		dialog.setOnDismissListener(dialogInterface ->
		{
			ActivityResultLauncher<Intent> launcher = addressLauncher[0];
			if (launcher != null)
			{
				launcher.unregister();
				addressLauncher[0] = null;
			}
			activeDialog = new WeakReference<>(null);
		});
		// Recorded before bind and show so that a show() made in between still finds this dialog.
		activeDialog = new WeakReference<>(dialog);
		bind(content, activity, data, dialog, listener, addressLauncher);
		dialog.show();
	}

	/**
	 * Fills every section first, then attaches the click handlers. bindShipping must run before
	 * any tap on the address card, because it registers the launcher that openAddressPicker reads.
	 */
	private static void bind(
			@NonNull View root,
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull BottomSheetDialog dialog,
			@NonNull ActionListener listener,
			@NonNull ActivityResultLauncher<Intent>[] addressLauncher
	)
	{
		bindMedia(
				activity,
				root.findViewById(R.id.vp_logo),
				root.findViewById(R.id.tv_number),
				collectMediaUrls(data)
		);
		bindProductCard(root, data);
		bindSpecList(root, data);
		bindShipping(root, activity, data, addressLauncher);
		bindShop(root, data);
		bindProperties(root, data.getGoodsPropertyList());
		bindRichDetail(
				activity,
				root.findViewById(R.id.rich_text_info),
				root.findViewById(R.id.detailsScrollView),
				data.getGoodsDetails()
		);
		bindEvaluationSummary(root, data);

		root.findViewById(R.id.ivLiveGoodsDetailClose)
				.setOnClickListener(v -> dialog.dismiss());
		// The "more specs" entry opens the same buy-now spec dialog as the buy button.
		root.findViewById(R.id.tv_more_spec)
				.setOnClickListener(v -> showBuyNowSpec(activity, data, dialog, listener));
		root.findViewById(R.id.tv_add_to_cart)
				.setOnClickListener(v -> showAddToCartSpec(activity, data, dialog, listener));
		root.findViewById(R.id.tv_play)
				.setOnClickListener(v -> showBuyNowSpec(activity, data, dialog, listener));
		root.findViewById(R.id.tv_cart)
				.setOnClickListener(v -> openCart(activity));
		root.findViewById(R.id.tv_customer_service)
				.setOnClickListener(v -> openCustomerService(activity, data));
		ImageView favoriteIcon = root.findViewById(R.id.ivCollectIcon);
		favoriteIcon.setImageResource(data.isCollect()
				? R.drawable.ic_details_collect_yes
				: R.drawable.ic_details_collect);
		// Holds the current favourite state across taps. toggleFavorite flips it only after a
		// successful response.
		boolean[] favorite = new boolean[]{data.isCollect()};
		root.findViewById(R.id.tv_shop)
				.setOnClickListener(v -> toggleFavorite(activity, data.getId(), favoriteIcon, favorite));
		root.findViewById(R.id.tv_visit_shop)
				.setOnClickListener(v -> openShop(activity, data));
		root.findViewById(R.id.ll_share)
				.setOnClickListener(v -> WeChatShareHelper.shareWhenReady(
						activity,
						"goods",
						String.valueOf(data.getId()),
						data.getGoodsName(),
						data.getGoodsBriefIntroduction(),
						data.getGoodsPic()
				));
		// The review count and the "view all" row share one handler, which opens the full
		// evaluation list.
		View.OnClickListener evaluationClick = v -> openEvaluations(activity, data);
		root.findViewById(R.id.tv_evaluate).setOnClickListener(evaluationClick);
		root.findViewById(R.id.ll_view_all_evaluate).setOnClickListener(evaluationClick);
	}

	/**
	 * Makes taps on the dimmed area close the sheet, using both the library's touch_outside view
	 * and the sheet's parent coordinator; cancelable flags are set again here after show.
	 */
	private static void bindDismissOnDimClick(@NonNull BottomSheetDialog dialog)
	{
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View touchOutside = dialog.findViewById(
				com.google.android.material.R.id.touch_outside
		);
		if (touchOutside != null)
		{
			touchOutside.setClickable(true);
			touchOutside.setOnClickListener(v ->
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			});
		}
		FrameLayout sheet = dialog.findViewById(
				com.google.android.material.R.id.design_bottom_sheet
		);
		View coordinator = sheet != null && sheet.getParent() instanceof View
				? (View) sheet.getParent()
				: null;
		if (coordinator != null)
		{
			coordinator.setOnClickListener(v ->
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			});
			if (sheet != null)
			{
				// Consume clicks on the sheet so they don't reach the dismissing coordinator.
				sheet.setOnClickListener(v -> { });
			}
		}
	}

	/**
	 * Wraps the inflated content in a white FrameLayout whose top two corners are rounded by 16dp
	 * (48px at density 3), while the bottom corners stay square.
	 */
	private static FrameLayout createRoundedSheetContainer(
			@NonNull Activity activity,
			@NonNull View content
	)
	{
		FrameLayout container = new FrameLayout(activity);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		float radius = dp(container, 16);
		// GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the first four values round the top.
		background.setCornerRadii(new float[]{
				radius, radius, radius, radius, 0, 0, 0, 0
		});
		container.setBackground(background);
		// Clips children to the rounded background outline, so the images at the top of the
		// content do not draw over the corners.
		container.setClipToOutline(true);
		container.addView(content, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		));
		return container;
	}

	/**
	 * Sizes the sheet from the window height. For example, with a 2000px window the sheet is
	 * 1800px tall, the expanded offset is 200px and the peek height is 1600px.
	 */
	private static void configureSheet(@NonNull BottomSheetDialog dialog)
	{
		FrameLayout sheet = dialog.findViewById(
				com.google.android.material.R.id.design_bottom_sheet
		);
		if (sheet == null)
		{
			return;
		}
		// Prefers the decor view's measured height and falls back to the display height when the
		// window is missing or not yet laid out.
		int screenHeight = dialog.getWindow() == null ? 0
				: dialog.getWindow().getDecorView().getHeight();
		if (screenHeight <= 0)
		{
			screenHeight = dialog.getContext().getResources()
					.getDisplayMetrics().heightPixels;
		}
		int maxHeight = Math.round(screenHeight * MAX_SHEET_RATIO);
		ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
		if (layoutParams != null)
		{
			layoutParams.height = maxHeight;
			sheet.setLayoutParams(layoutParams);
		}
		// Removes the library's own sheet background so that only the rounded container created
		// above shows.
		sheet.setBackground(null);
		sheet.setClipToPadding(false);
		sheet.setFitsSystemWindows(false);

		BottomSheetBehavior<FrameLayout> behavior =
				BottomSheetBehavior.from(sheet);
		behavior.setHideable(true);
		behavior.setSkipCollapsed(false);
		// With fitToContents off, the behaviour uses the expanded offset set below, so the fully
		// expanded sheet stops MAX_SHEET_RATIO of the way up rather than at the top.
		behavior.setFitToContents(false);
		behavior.setExpandedOffset(Math.max(0, screenHeight - maxHeight));
		behavior.setPeekHeight(Math.round(screenHeight * INITIAL_SHEET_RATIO));
		behavior.setDraggable(true);
		// Starts at the peek height; the user can drag up to the expanded offset or down to hide.
		behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		keepFooterVisibleWhileDragging(sheet, screenHeight, maxHeight, behavior);
		BottomSheetUtils.postEdgeToEdge(dialog);
		extendFooterIntoNavigationBar(sheet);
	}

	/**
	 * The sheet is taller than the part visible while it is collapsed, so the footer would sit
	 * below the screen edge; this moves it up by the hidden amount on every slide and state
	 * change. It does nothing if the footer or scroll view is missing.
	 */
	private static void keepFooterVisibleWhileDragging(
			@NonNull FrameLayout sheet,
			int screenHeight,
			int sheetHeight,
			@NonNull BottomSheetBehavior<FrameLayout> behavior
	)
	{
		View footer = sheet.findViewById(R.id.ll_bottom);
		NestedScrollView detailsScroll = sheet.findViewById(R.id.detailsScrollView);
		if (footer == null || detailsScroll == null)
		{
			return;
		}
		behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
		{
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState)
			{
				updateFooterOffset(bottomSheet, footer, screenHeight);
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset)
			{
				updateFooterOffset(bottomSheet, footer, screenHeight);
			}
		});
		// Applies the offset once after the first layout, before any drag callback has fired.
		sheet.post(() -> updateFooterOffset(sheet, footer, screenHeight));
	}

	/**
	 * Moves the footer up by the part of the sheet below screenHeight. For example, a sheet at top
	 * 400 and 1800px tall on a 2000px screen hides 200px, so the footer is translated by -200;
	 * once expanded at top 200 nothing is hidden and the translation is 0.
	 */
	private static void updateFooterOffset(
			@NonNull View sheet,
			@NonNull View footer,
			int screenHeight
	)
	{
		int hidden = Math.max(0, sheet.getTop() + sheet.getHeight() - screenHeight);
		footer.setTranslationY(-hidden);
	}

	/**
	 * Gives the footer 10dp plus the navigation-bar inset as bottom padding and clears the
	 * content's bottom padding. The same Runnable runs on the next frame and again 80 ms later;
	 * each run reinstalls the same listeners and values, so repeating it gives the same result.
	 */
	private static void extendFooterIntoNavigationBar(@NonNull FrameLayout sheet)
	{
		Runnable applyInsets = () ->
		{
			View content = sheet.getChildCount() > 0 ? sheet.getChildAt(0) : null;
			if (content != null)
			{
				content.setPadding(
						content.getPaddingLeft(),
						content.getPaddingTop(),
						content.getPaddingRight(),
						0
				);
			}
			View footer = sheet.findViewById(R.id.ll_bottom);
			if (footer == null)
			{
				return;
			}
			// The base footer padding of 10dp is worked out once per run, so each inset change
			// adds the current bar height to the same base rather than adding it again on top of
			// earlier padding.
			int footerPadding = Math.round(footer.getResources()
					.getDisplayMetrics().density * 10F);
			ViewCompat.setOnApplyWindowInsetsListener(footer, (view, windowInsets) ->
			{
				Insets systemInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
				view.setPadding(
						view.getPaddingLeft(),
						view.getPaddingTop(),
						view.getPaddingRight(),
						footerPadding + Math.max(0, systemInset.bottom)
				);
				return windowInsets;
			});
			if (sheet.getParent() instanceof View)
			{
				View coordinator = (View) sheet.getParent();
				ViewCompat.setOnApplyWindowInsetsListener(coordinator, (view, windowInsets) ->
				{
					if (content != null && content.getPaddingBottom() != 0)
					{
						content.setPadding(
								content.getPaddingLeft(),
								content.getPaddingTop(),
								content.getPaddingRight(),
								0
						);
					}
					Insets systemInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
					footer.setPadding(
							footer.getPaddingLeft(),
							footer.getPaddingTop(),
							footer.getPaddingRight(),
							footerPadding + Math.max(0, systemInset.bottom)
					);
					// Returning CONSUMED stops the coordinator's children from receiving the
					// navigation-bar inset again, because the footer padding has already been set
					// here.
					return WindowInsetsCompat.CONSUMED;
				});
				ViewCompat.requestApplyInsets(coordinator);
			}
			ViewCompat.requestApplyInsets(footer);
		};
		sheet.post(applyInsets);
		sheet.postDelayed(applyInsets, 80L);
	}

	/**
	 * Sets up the image pager and its "current/total" counter. urls is never empty, because
	 * collectMediaUrls adds an empty entry when no image exists.
	 */
	private static void bindMedia(
			@NonNull Activity activity,
			@NonNull ViewPager viewPager,
			@NonNull TextView pageText,
			@NonNull List<String> urls
	)
	{
		viewPager.setAdapter(new MediaPagerAdapter(activity, urls));
		pageText.setText("1/" + urls.size());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Pages are zero-based, so page 0 of 3 shows "1/3".
				pageText.setText((position + 1) + "/" + urls.size());
			}
		});
	}

	/**
	 * Fills the price, name, tags, points and selected-spec text. The display price is the
	 * activity price when that is positive, otherwise the regular price.
	 */
	private static void bindProductCard(
			@NonNull View root,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		TextView priceMain = root.findViewById(R.id.tv_price_main);
		TextView priceMax = root.findViewById(R.id.tv_maxprice);
		TextView name = root.findViewById(R.id.tv_name);
		TextView subtitle = root.findViewById(R.id.tv_subtitle);
		TextView descriptionToggle = root.findViewById(R.id.tv_desc_toggle);
		TextView points = root.findViewById(R.id.tv_points);
		TextView selected = root.findViewById(R.id.tv_selected_spec);
		TextView selfCompanyTag = root.findViewById(R.id.tvSelfTag);
		LinearLayout pointsContainer = root.findViewById(R.id.ll_points);
		LinearLayout dynamicTags = root.findViewById(R.id.ll_dynamic_tags);
		View dynamicTagsScroll = root.findViewById(R.id.hsv_dynamic_tags);

		double displayPrice = resolveDisplayPrice(data);
		priceMain.setText(trimPrice(displayPrice));
		// The original price is shown struck through only when it is positive and above the
		// display price. For example, an original of 99 against a display of 79 is shown, while 79
		// against 79 is hidden.
		if (data.getGoodsOriginalPrice() > displayPrice
				&& data.getGoodsOriginalPrice() > 0)
		{
			priceMax.setText("" + trimPrice(data.getGoodsOriginalPrice()));
			priceMax.setPaintFlags(
					priceMax.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
			);
			priceMax.setVisibility(View.VISIBLE);
		}
		else
		{
			priceMax.setVisibility(View.GONE);
		}

		boolean selfOperated = data.getShopInfo() != null
				&& (data.getShopInfo().isSelfOperated()
				|| data.getShopInfo().isProprietary());
		selfCompanyTag.setVisibility(selfOperated ? View.VISIBLE : View.GONE);
		LinearLayout.LayoutParams nameLayoutParams =
				(LinearLayout.LayoutParams) name.getLayoutParams();
		// Leaves a 10dp gap after the self-operated tag only when that tag is visible.
		nameLayoutParams.setMarginStart(selfOperated
				? dp(name, 10)
				: 0);
		name.setLayoutParams(nameLayoutParams);
		ProductTextUtils.bindTexts(
				name,
				subtitle,
				descriptionToggle,
				emptyAsFallback(data.getGoodsName(), ""),
				data.getGoodsBriefIntroduction()
		);
		if (data.getGiftPoints() > 0)
		{
			// Points are cast to int, which truncates, so 12.9 shows as 12.
			points.setText("" + (int) data.getGiftPoints());
			pointsContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			pointsContainer.setVisibility(View.GONE);
		}
		ProductTextUtils.renderTags(
				root.getContext(),
				dynamicTags,
				dynamicTagsScroll,
				pointsContainer,
				data.getTagList()
		);
		// Shows the first in-stock spec, or the first spec if none is in stock; bindSpecList later
		// sets this same view with the same rule.
		GoodsDetailEntity.GoodsSpecItem spec = firstAvailableSpec(data.getGoodsSpecList());
		selected.setText(spec == null
				? ""
				: "" + emptyAsFallback(spec.getGoodsSpecText(), ""));
	}

	/**
	 * Shows a horizontal strip of spec previews, with the first in-stock spec preselected;
	 * selecting a spec updates the selected-spec text. The whole section is hidden when there are
	 * no specs.
	 */
	private static void bindSpecList(
			@NonNull View root,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		LinearLayout section = root.findViewById(R.id.ll_spec_section_main);
		RecyclerView recyclerView = root.findViewById(R.id.rv_spec);
		TextView selectedText = root.findViewById(R.id.tv_selected_spec);
		TextView more = root.findViewById(R.id.tv_more_spec);
		List<GoodsDetailEntity.GoodsSpecItem> specs = data.getGoodsSpecList();
		if (specs == null || specs.isEmpty())
		{
			section.setVisibility(View.GONE);
			return;
		}
		section.setVisibility(View.VISIBLE);
		// The "more" entry is shown only when the product has attribute keys to choose from.
		more.setVisibility(data.getGoodsAttributeKeyList() == null
				|| data.getGoodsAttributeKeyList().isEmpty()
				? View.GONE
				: View.VISIBLE);
		// Returns 0 when no spec is in stock, so the first spec is shown as selected even if it is
		// sold out.
		int selectedPosition = findFirstAvailableSpecPosition(specs);
		selectedText.setText("" + emptyAsFallback(
				specs.get(selectedPosition).getGoodsSpecText(),
				""
		));
		recyclerView.setLayoutManager(new LinearLayoutManager(
				recyclerView.getContext(),
				RecyclerView.HORIZONTAL,
				false
		));
		LiveSpecPreviewAdapter adapter = new LiveSpecPreviewAdapter(
				specs,
				collectSpecPreviewUrls(data, specs),
				position -> selectedText.setText("" + emptyAsFallback(
						specs.get(position).getGoodsSpecText(),
						""
				)),
				selectedPosition
		);
		recyclerView.setAdapter(adapter);
		recyclerView.scrollToPosition(selectedPosition);
	}

	/**
	 * Fills the shipping card with the default address or a prompt to pick one, plus the
	 * shipping-time line, freight and guarantee tags.
	 */
	private static void bindShipping(
			@NonNull View root,
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull ActivityResultLauncher<Intent>[] addressLauncher
	)
	{
		TextView address = root.findViewById(R.id.tv_address);
		LinearLayout shippingAddressCard = root.findViewById(R.id.llShippingAddress);
		View shippingAddressDivider = root.findViewById(R.id.viewShippingAddressDivider);
		TextView estimatedShippingTime = root.findViewById(R.id.tv_estimated_shipping);
		TextView expressFee = root.findViewById(R.id.tv_express_fee);
		LinearLayout guaranteeTags = root.findViewById(R.id.ll_guarantee_tags);

		shippingAddressCard.setVisibility(View.VISIBLE);
		shippingAddressDivider.setVisibility(View.VISIBLE);

		GoodsDetailEntity.DefaultShippingAddress defaultAddress =
				data.getDefaultShippingAddress();
		if (defaultAddress != null
				&& !TextUtils.isEmpty(defaultAddress.getDetailAddress()))
		{
			address.setText(joinAddress(defaultAddress));
		}
		else
		{
			address.setText(R.string.live_goods_detail_select_address);
		}
		// Registers the result launcher before the click listener can use it; for activities that
		// are not ComponentActivity no launcher exists and the picker opens without a result.
		registerAddressPicker(activity, address, data, addressLauncher);
		shippingAddressCard.setOnClickListener(v -> openAddressPicker(activity, addressLauncher));
		// The shipping-time line is shown only for positive values.
		if (data.getEstimatedShippingTime() > 0)
		{
			estimatedShippingTime.setText("现在下单预计" + data.getEstimatedShippingTime() + "");
			estimatedShippingTime.setVisibility(View.VISIBLE);
		}
		else
		{
			estimatedShippingTime.setVisibility(View.GONE);
		}
		// A positive freight goes through trimPrice, so 6.0 shows as "6".
		expressFee.setText(data.getFreightPrice() > 0
				? "" + trimPrice(data.getFreightPrice())
				: "");
		bindGuarantees(guaranteeTags, data.getGoodsGuaranteeTag());
	}

	/**
	 * Updates the address text and the product's default shipping address from the picker's result
	 * extras. The joined allAddress extra is preferred; otherwise province, city, district and
	 * detail are joined in that order.
	 */
	private static void applySelectedAddress(
			@NonNull TextView addressView,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull Intent result
	)
	{
		String allAddress = result.getStringExtra("allAddress");
		if (TextUtils.isEmpty(allAddress))
		{
			allAddress = emptyAsFallback(result.getStringExtra("province"), "")
					+ emptyAsFallback(result.getStringExtra("city"), "")
					+ emptyAsFallback(result.getStringExtra("district"), "")
					+ emptyAsFallback(result.getStringExtra("detailAddress"), "");
		}
		// If neither source gives any text, the previous address text is kept.
		if (!TextUtils.isEmpty(allAddress))
		{
			addressView.setText(allAddress);
		}
		GoodsDetailEntity.DefaultShippingAddress input =
				data.getDefaultShippingAddress();
		// Creates and attaches a default address when the product has none, so later code reading
		// data sees the picked address.
		if (input == null)
		{
			input = new GoodsDetailEntity.DefaultShippingAddress();
			data.setDefaultShippingAddress(input);
		}
		long addressId = result.getLongExtra("userAddressId", 0L);
		// The id is replaced only by a positive value; otherwise the previous id stays. The text
		// fields, by contrast, are always overwritten, with "" for missing extras.
		if (addressId > 0)
		{
			input.setId(addressId);
		}
		input.setRecipientName(emptyAsFallback(result.getStringExtra("name"), ""));
		input.setPhoneNumber(emptyAsFallback(result.getStringExtra("phone"), ""));
		input.setProvince(emptyAsFallback(result.getStringExtra("province"), ""));
		input.setCity(emptyAsFallback(result.getStringExtra("city"), ""));
		input.setDistrict(emptyAsFallback(result.getStringExtra("district"), ""));
		input.setDetailAddress(emptyAsFallback(result.getStringExtra("detailAddress"), ""));
		input.setProvinceId(readIdExtra(result, "provinceId"));
		input.setCityId(readIdExtra(result, "cityId"));
		input.setDistrictId(readIdExtra(result, "districtId"));
		input.setDefault(result.getBooleanExtra("isDefault", false));
	}

	/**
	 * Rebuilds the guarantee tags after the container's first child, which is kept. Blank values
	 * and values that map to empty text are skipped, and the row is hidden if nothing was added.
	 */
	private static void bindGuarantees(
			@NonNull LinearLayout container,
			@Nullable List<String> values
	)
	{
		while (container.getChildCount() > 1)
		{
			container.removeViewAt(1);
		}
		if (values == null || values.isEmpty())
		{
			container.setVisibility(View.GONE);
			return;
		}
		int added = 0;
		for (String value : values)
		{
			if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()))
			{
				continue;
			}
			String text = mapGuaranteeTag(value);
			if (TextUtils.isEmpty(text))
			{
				continue;
			}
			TextView textView = new TextView(container.getContext());
			textView.setText(text);
			textView.setTextColor(0xFF666666);
			textView.setTextSize(12F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			params.setMarginStart(dp(container, 8));
			container.addView(textView, params);
			added++;
		}
		container.setVisibility(added > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the shop name, rating and logo. The card is the parent of ll_shop_info and is hidden
	 * when there is no shop info.
	 */
	private static void bindShop(
			@NonNull View root,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		GoodsDetailEntity.ShopInfo shop = data.getShopInfo();
		View shopCard = root.findViewById(R.id.ll_shop_info).getParent() instanceof View
				? (View) root.findViewById(R.id.ll_shop_info).getParent()
				: null;
		if (shop == null)
		{
			if (shopCard != null)
			{
				shopCard.setVisibility(View.GONE);
			}
			return;
		}
		TextView shopName = root.findViewById(R.id.tv_shop_name_in_card);
		TextView rating = root.findViewById(R.id.tv_shop_rating);
		ImageView logo = root.findViewById(R.id.iv_shop_logo);
		shopName.setText(emptyAsFallback(shop.getShopName(), ""));
		// The rating is formatted by trimPrice, so 4.0 shows as "4" and 4.5 as "4.5".
		rating.setText(trimPrice(shop.getShopRating()));
		Glide.with(logo).load(shop.getShopLogo()).placeholder(R.drawable.app_logo).into(logo);
	}

	/**
	 * Builds one row for each property that has both a key and a value: the key fills the
	 * remaining width and the value wraps to its own size. The card is hidden when the list is
	 * empty or every entry is skipped.
	 */
	private static void bindProperties(
			@NonNull View root,
			@Nullable List<GoodsDetailEntity.GoodsProperty> properties
	)
	{
		LinearLayout paramsCard = root.findViewById(R.id.sec_card);
		LinearLayout container = root.findViewById(R.id.ll_property_list);
		container.removeAllViews();
		if (properties == null || properties.isEmpty())
		{
			paramsCard.setVisibility(View.GONE);
			return;
		}
		for (GoodsDetailEntity.GoodsProperty property : properties)
		{
			if (property == null
					|| TextUtils.isEmpty(property.getPropertyKey())
					|| TextUtils.isEmpty(property.getPropertyValue()))
			{
				continue;
			}
			LinearLayout row = new LinearLayout(container.getContext());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, dp(container, 10), 0, dp(container, 10));
			TextView key = createPropertyText(
					container,
					property.getPropertyKey(),
					0xFF999999
			);
			TextView value = createPropertyText(
					container,
					property.getPropertyValue(),
					0xFF999999
			);
			row.addView(key, new LinearLayout.LayoutParams(
					0,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					1F
			));
			row.addView(value, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			container.addView(row);
		}
		paramsCard.setVisibility(container.getChildCount() > 0
				? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Loads the HTML detail lazily: setRichText runs only once the view is within two viewport
	 * heights of the scroll view, either on the first frame or on a later scroll. The loaded flag
	 * makes it run at most once.
	 */
	private static void bindRichDetail(
			@NonNull Activity activity,
			@NonNull RichText richText,
			@NonNull NestedScrollView scrollView,
			@Nullable String html
	)
	{
		if (TextUtils.isEmpty(html) || TextUtils.isEmpty(html.trim()))
		{
			richText.setVisibility(View.GONE);
			return;
		}
		richText.setVisibility(View.VISIBLE);
		richText.setOnRichTextImageClickListener((urls, position) ->
				ProductDetailWeb.previewSingle(activity, urls, position));
		boolean[] loaded = new boolean[]{false};
		Runnable display = () ->
		{
			if (loaded[0])
			{
				return;
			}
			loaded[0] = true;
			richText.setRichText(html);
		};
		// Setting this listener replaces any scroll listener the scroll view had before.
		scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
				(v, scrollX, scrollY, oldScrollX, oldScrollY) ->
		{
			if (!loaded[0] && isNearViewport(richText, scrollView))
			{
				display.run();
			}
		});
		scrollView.post(() ->
		{
			if (isNearViewport(richText, scrollView))
			{
				display.run();
			}
		});
	}

	/**
	 * Hides the review card only when the count is not positive and there are no inline reviews;
	 * otherwise it shows the count, the positive rate and the review list.
	 */
	private static void bindEvaluationSummary(
			@NonNull View root,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		View card = root.findViewById(R.id.llEvaluateCard);
		List<GoodsDetailEntity.EvaluateItem> evaluations = data.getGoodsEvaluateList();
		if (data.getEvaluateCountValue() <= 0
				&& (evaluations == null || evaluations.isEmpty()))
		{
			card.setVisibility(View.GONE);
			return;
		}
		card.setVisibility(View.VISIBLE);
		((TextView) root.findViewById(R.id.tv_evaluate))
				.setText("" + data.getEvaluateCountValue() + "");
		TextView rate = root.findViewById(R.id.tv_positive_rate);
		if (data.getGoodsApplauseRate() > 0)
		{
			// Rates up to 1 are treated as fractions and scaled: 0.98 gives "98%", while 98 stays
			// "98%". A rate of 0 or less leaves the text as it was.
			double ratePercent = data.getGoodsApplauseRate() <= 1
					? data.getGoodsApplauseRate() * 100
					: data.getGoodsApplauseRate();
			rate.setText(trimPrice(ratePercent) + "%");
		}
		RecyclerView rv = root.findViewById(R.id.rv_evaluate);
		if (evaluations == null || evaluations.isEmpty())
		{
			rv.setVisibility(View.GONE);
			return;
		}
		rv.setVisibility(View.VISIBLE);
		// Nested scrolling is off so the list scrolls together with the outer NestedScrollView.
		rv.setNestedScrollingEnabled(false);
		rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
		BaseQuickAdapter<GoodsEvaluateEntity.Row, BaseViewHolder> adapter = new EvaluateAdapter();
		adapter.setNewData(convertEvaluations(evaluations));
		rv.setAdapter(adapter);
	}

	/**
	 * Merges the comma-separated carousel URLs and the main picture, trimmed and without
	 * duplicates, keeping the carousel order first; if nothing remains, it returns one empty entry
	 * so the pager still has one page.
	 */
	@NonNull
	private static List<String> collectMediaUrls(
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		LinkedHashSet<String> urls = new LinkedHashSet<>();
		addUrls(urls, data.getGoodsCarouselPic());
		if (!TextUtils.isEmpty(data.getGoodsPic()))
		{
			urls.add(data.getGoodsPic().trim());
		}
		if (urls.isEmpty())
		{
			urls.add("");
		}
		return new ArrayList<>(urls);
	}

	/**
	 * Gives each spec its own picture when it has one, otherwise the media URL at the same index,
	 * capped at the last one. For example, with 3 media URLs, spec 4 without a picture uses media
	 * index 2.
	 */
	@NonNull
	private static List<String> collectSpecPreviewUrls(
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull List<GoodsDetailEntity.GoodsSpecItem> specs
	)
	{
		List<String> mediaUrls = collectMediaUrls(data);
		List<String> previews = new ArrayList<>();
		for (int index = 0; index < specs.size(); index++)
		{
			GoodsDetailEntity.GoodsSpecItem spec = specs.get(index);
			if (spec != null && !TextUtils.isEmpty(spec.getGoodsSpecPic()))
			{
				previews.add(spec.getGoodsSpecPic());
			}
			else
			{
				previews.add(mediaUrls.get(Math.min(index, mediaUrls.size() - 1)));
			}
		}
		return previews;
	}

	/**
	 * Splits on commas and adds each non-blank, trimmed piece; the set drops duplicates and keeps
	 * the first-seen order.
	 */
	private static void addUrls(
			@NonNull LinkedHashSet<String> urls,
			@Nullable String raw
	)
	{
		if (TextUtils.isEmpty(raw))
		{
			return;
		}
		String[] items = raw.split(",");
		for (String item : items)
		{
			if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim()))
			{
				urls.add(item.trim());
			}
		}
	}

	/**
	 * Returns the first non-null spec with stock above zero, falls back to the first element, and
	 * returns null for a null or empty list.
	 */
	@Nullable
	private static GoodsDetailEntity.GoodsSpecItem firstAvailableSpec(
			@Nullable List<GoodsDetailEntity.GoodsSpecItem> specs
	)
	{
		if (specs == null || specs.isEmpty())
		{
			return null;
		}
		for (GoodsDetailEntity.GoodsSpecItem spec : specs)
		{
			if (spec != null && spec.getGoodsSpecInventory() > 0)
			{
				return spec;
			}
		}
		return specs.get(0);
	}

	/**
	 * Index form of the same rule: the first non-null in-stock position, or 0 when none qualifies.
	 */
	private static int findFirstAvailableSpecPosition(
			@NonNull List<GoodsDetailEntity.GoodsSpecItem> specs
	)
	{
		for (int index = 0; index < specs.size(); index++)
		{
			if (specs.get(index) != null
					&& specs.get(index).getGoodsSpecInventory() > 0)
			{
				return index;
			}
		}
		return 0;
	}

	/**
	 * Opens the buy-now spec dialog and forwards the confirmed selection to the listener; this
	 * sheet stays open.
	 */
	private static void showBuyNowSpec(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull BottomSheetDialog dialog,
			@NonNull ActionListener listener
	)
	{
		GoodsSpecDialog.showBuyNowDialog(activity, data,
				(goodsId, specId, quantity, selectedData, spec) ->
						listener.onBuyNow(selectedData, spec, quantity));
	}

	private static void showAddToCartSpec(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull BottomSheetDialog dialog,
			@NonNull ActionListener listener
	)
	{
		GoodsSpecDialog.showAddToCartDialog(activity, data,
				(goodsId, specId, quantity, selectedData, spec) ->
						listener.onAddToCart(selectedData, spec, quantity));
	}

	/**
	 * Requires login first. Without a registered launcher the picker is started as a plain
	 * activity, so its result is not applied here.
	 */
	private static void openAddressPicker(
			@NonNull Activity activity,
			@NonNull ActivityResultLauncher<Intent>[] addressLauncher
	)
	{
		if (!LoginUtils.checkLoginOrRedirect(activity))
		{
			return;
		}
		Intent intent = new Intent(activity, DeliveryAddressActivity.class)
				.putExtra("state", 1);
		ActivityResultLauncher<Intent> launcher = addressLauncher[0];
		if (launcher != null)
		{
			launcher.launch(intent);
		}
		else
		{
			activity.startActivity(intent);
		}
	}

	@NonNull
	private static String joinAddress(
			@NonNull GoodsDetailEntity.DefaultShippingAddress address
	)
	{
		return emptyAsFallback(address.getProvince(), "")
				+ emptyAsFallback(address.getCity(), "")
				+ emptyAsFallback(address.getDistrict(), "")
				+ emptyAsFallback(address.getDetailAddress(), "");
	}

	/**
	 * Registers once per sheet. The key includes the address view's identity hash, so sheets
	 * opened one after another get different registry keys. Only result code 1 with data applies
	 * the address; note that this is not RESULT_OK, which is -1.
	 */
	private static void registerAddressPicker(
			@NonNull Activity activity,
			@NonNull TextView addressView,
			@NonNull GoodsDetailEntity.GoodsDetailData data,
			@NonNull ActivityResultLauncher<Intent>[] addressLauncher
	)
	{
		if (!(activity instanceof androidx.activity.ComponentActivity)
				|| addressLauncher[0] != null)
		{
			return;
		}
		androidx.activity.ComponentActivity componentActivity =
				(androidx.activity.ComponentActivity) activity;
		addressLauncher[0] = componentActivity.getActivityResultRegistry().register(
				"live_goods_detail_address_" + System.identityHashCode(addressView),
				new ActivityResultContracts.StartActivityForResult(),
				result ->
				{
					Intent resultIntent = result.getData();
					if (result.getResultCode() == 1 && resultIntent != null)
					{
						applySelectedAddress(addressView, data, resultIntent);
					}
				}
		);
	}

	/**
	 * Reads an id extra stored either as a number or as text. For example, "42" gives 42, while a
	 * missing key becomes "null", fails to parse and gives 0.
	 */
	private static long readIdExtra(
			@NonNull Intent intent,
			@NonNull String key
	)
	{
		Object value = intent.getExtras() == null
				? null
				: intent.getExtras().get(key);
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		try
		{
			return Long.parseLong(String.valueOf(value));
		}
		catch (Exception exception)
		{
			return 0L;
		}
	}

	/**
	 * Maps a trimmed guarantee code to display text: code "4" gets a fixed label, and unknown
	 * values are shown as they are after trimming.
	 */
	@NonNull
	private static String mapGuaranteeTag(@Nullable String raw)
	{
		if (TextUtils.isEmpty(raw) || TextUtils.isEmpty(raw.trim()))
		{
			return "";
		}
		switch (raw.trim())
		{
			case "1":
				return "";
			case "2":
				return "";
			case "3":
				return "";
			case "4":
				return "7天无理由退换";
			default:
				return raw.trim();
		}
	}

	/**
	 * Opens the shop page only when the shop id is positive.
	 */
	private static void openShop(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		GoodsDetailEntity.ShopInfo shop = data.getShopInfo();
		if (shop == null || shop.getShopId() <= 0)
		{
			return;
		}
		Intent intent = new Intent(activity, ShopDetailsActivity.class)
				.putExtra("companyId", shop.getShopId());
		activity.startActivity(intent);
	}

	/**
	 * Requires login before opening the cart.
	 */
	private static void openCart(@NonNull Activity activity)
	{
		if (!LoginUtils.checkLoginOrRedirect(activity.getApplicationContext()))
		{
			return;
		}
		activity.startActivity(new Intent(activity, ShoppingActivity.class));
	}

	/**
	 * Opens the merchant chat after the login check, sending empty or zero shop fields when there
	 * is no shop info.
	 */
	private static void openCustomerService(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		if (!LoginUtils.checkLoginOrRedirect(activity.getApplicationContext()))
		{
			return;
		}
		GoodsDetailEntity.ShopInfo shop = data.getShopInfo();
		Intent intent = new Intent(activity, ChatDetailActivity.class);
		intent.putExtra("merchantName", shop == null ? "" : shop.getShopName());
		intent.putExtra("merchantId", shop == null ? 0L : shop.getShopId());
		intent.putExtra("shopLogo", shop == null ? "" : shop.getShopLogo());
		activity.startActivity(intent);
	}

	/**
	 * Skips products without a positive id; the review count is cast to int for the extra.
	 */
	private static void openEvaluations(
			@NonNull Activity activity,
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		if (data.getId() <= 0)
		{
			return;
		}
		activity.startActivity(new Intent(activity, TotalEvaluationActivity.class)
				.putExtra("goodsId", data.getId())
				.putExtra("allNumber", (int) data.getEvaluateCountValue()));
	}

	/**
	 * Copies each non-null review into the row type used by EvaluateAdapter and skips null
	 * entries.
	 */
	@NonNull
	private static List<GoodsEvaluateEntity.Row> convertEvaluations(
			@NonNull List<GoodsDetailEntity.EvaluateItem> source
	)
	{
		List<GoodsEvaluateEntity.Row> target = new ArrayList<>();
		for (GoodsDetailEntity.EvaluateItem item : source)
		{
			if (item == null)
			{
				continue;
			}
			GoodsEvaluateEntity.Row row = new GoodsEvaluateEntity.Row();
			row.setEvaluateContent(item.getCommentContent());
			row.setNickName(item.getNickname());
			row.setProfilePhoto(item.getHeadUrl());
			row.setCreateTime(item.getCreateTime());
			row.setEvaluatePic(item.getImgUrl());
			row.setGoodsRating(item.getGoodsEvaluate());
			row.setAnonymous(item.isAnonymous());
			target.add(row);
		}
		return target;
	}

	/**
	 * Sends the same collectGoods request whatever the current state. The icon and the local flag
	 * change only in updateFavoriteResult after a successful response, so a failed request leaves
	 * the old state shown.
	 */
	private static void toggleFavorite(
			@NonNull Activity activity,
			long goodsId,
			@NonNull ImageView icon,
			@NonNull boolean[] favorite
	)
	{
		if (goodsId <= 0
				|| !LoginUtils.checkLoginOrRedirect(activity.getApplicationContext()))
		{
			return;
		}
		SessionHolder.getInstance().getStore().collectGoods(0, goodsId).subscribe(
				result -> updateFavoriteResult(activity, result, icon, favorite),
				throwable -> Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
		);
	}

	private static void updateFavoriteResult(
			@NonNull Activity activity,
			@Nullable DataEntity result,
			@NonNull ImageView icon,
			@NonNull boolean[] favorite
	)
	{
		// On a null result or a non-success code it shows the server message, if any, and keeps
		// the current state.
		if (result == null || !StatusCodeUtils.isSuccess(result.getCode()))
		{
			String message = result == null || TextUtils.isEmpty(result.getMsg())
					? ""
					: result.getMsg();
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			return;
		}
		favorite[0] = !favorite[0];
		icon.setImageResource(favorite[0]
				? R.drawable.ic_details_collect_yes
				: R.drawable.ic_details_collect);
		Toast.makeText(
				activity,
				favorite[0] ? "" : "",
				Toast.LENGTH_SHORT
		).show();
	}

	/**
	 * An activity price of 0 or less counts as none, and the regular price is used instead.
	 */
	private static double resolveDisplayPrice(
			@NonNull GoodsDetailEntity.GoodsDetailData data
	)
	{
		return data.getActivityPrice() > 0
				? data.getActivityPrice()
				: data.getGoodsPrice();
	}

	/**
	 * Returns the trimmed value, or the fallback when the value is null, empty or only whitespace.
	 */
	@NonNull
	private static String emptyAsFallback(
			@Nullable String value,
			@NonNull String fallback
	)
	{
		return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())
				? fallback
				: value.trim();
	}

	private static TextView createPropertyText(
			@NonNull View anchor,
			@NonNull String text,
			int color
	)
	{
		TextView textView = new TextView(anchor.getContext());
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(14F);
		return textView;
	}

	/**
	 * Drops the decimal part for whole numbers: 12.0 gives "12", while 12.5 stays "12.5".
	 */
	@NonNull
	private static String trimPrice(double price)
	{
		if (price == Math.rint(price))
		{
			return String.valueOf((long) price);
		}
		return String.valueOf(price);
	}

	/**
	 * Compares screen positions: with the parent at top 300 and 1000px tall, a target whose top is
	 * at 2300 or above counts as near.
	 */
	private static boolean isNearViewport(
			@NonNull View target,
			@NonNull View parent
	)
	{
		int[] targetLocation = new int[2];
		int[] parentLocation = new int[2];
		target.getLocationOnScreen(targetLocation);
		parent.getLocationOnScreen(parentLocation);
		return targetLocation[1] <= parentLocation[1] + parent.getHeight() * 2;
	}

	/**
	 * Converts dp to pixels and rounds: 16dp at density 2.75 gives 44px.
	 */
	private static int dp(@NonNull View anchor, int dp)
	{
		return Math.round(dp * anchor.getResources().getDisplayMetrics().density);
	}

	private static boolean isUsable(@Nullable Activity activity)
	{
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	/**
	 * Pager that shows one centre-cropped image per URL; the page view itself is the key object,
	 * and tapping a page opens the image preview at that index.
	 */
	public static final class MediaPagerAdapter extends PagerAdapter
	{
		private final Activity activity;
		private final List<String> urls;

		public MediaPagerAdapter(
				@NonNull Activity activity,
				@NonNull List<String> urls
		)
		{
			this.activity = activity;
			this.urls = urls;
		}

		@Override
		public int getCount()
		{
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
		{
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position)
		{
			ImageView imageView = new ImageView(container.getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
			));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(imageView).load(urls.get(position))
					.placeholder(R.drawable.bg_goods_image_placeholder)
					.error(R.drawable.bg_goods_image_placeholder)
					.centerCrop()
					.into(imageView);
			imageView.setOnClickListener(v ->
					ProductDetailWeb.previewImages(activity, urls, position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(
				@NonNull ViewGroup container,
				int position,
				@NonNull Object object
		)
		{
			View view = (View) object;
			// Cancels the Glide request for the removed page before the view is detached.
			Glide.with(view).clear(view);
			container.removeView(view);
		}
	}

	/**
	 * Horizontal spec thumbnails with one selected position. Out-of-stock specs are dimmed to 0.45
	 * alpha and ignore taps; previewUrls must have at least as many entries as specs.
	 */
	public static final class LiveSpecPreviewAdapter
			extends RecyclerView.Adapter<LiveSpecPreviewAdapter.SpecViewHolder>
	{
		public interface OnSpecSelected
		{
			void onSelected(int position);
		}

		private final List<GoodsDetailEntity.GoodsSpecItem> specs;
		private final List<String> previewUrls;
		private final OnSpecSelected listener;
		private int selectedPosition;

		public LiveSpecPreviewAdapter(
				@NonNull List<GoodsDetailEntity.GoodsSpecItem> specs,
				@NonNull List<String> previewUrls,
				@NonNull OnSpecSelected listener,
				int initialPosition
		)
		{
			this.specs = specs;
			this.previewUrls = previewUrls;
			this.listener = listener;
			this.selectedPosition = initialPosition;
		}

		@Override
		public int getItemCount()
		{
			return specs.size();
		}

		@NonNull
		@Override
		public SpecViewHolder onCreateViewHolder(
				@NonNull ViewGroup parent,
				int viewType
		)
		{
			return new SpecViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_product_spec,
					parent,
					false
			));
		}

		@Override
		public void onBindViewHolder(
				@NonNull SpecViewHolder holder,
				int position
		)
		{
			GoodsDetailEntity.GoodsSpecItem spec = specs.get(position);
			Glide.with(holder.itemView)
					.load(previewUrls.get(position))
					.placeholder(R.drawable.bg_goods_image_placeholder)
					.error(R.drawable.app_logo)
					.centerCrop()
					.into(holder.image);
			holder.checked.setVisibility(position == selectedPosition
					? View.VISIBLE
					: View.GONE);
			holder.itemView.setAlpha(
					spec != null && spec.getGoodsSpecInventory() <= 0 ? 0.45F : 1F);
			holder.itemView.setOnClickListener(v ->
			{
				// Reads the holder's current position at click time, because the position captured
				// at bind time can be stale after the list changes.
				int clickedPosition = holder.getAdapterPosition();
				if (clickedPosition == RecyclerView.NO_POSITION
						|| specs.get(clickedPosition) == null
						|| specs.get(clickedPosition).getGoodsSpecInventory() <= 0)
				{
					return;
				}
				int oldPosition = selectedPosition;
				selectedPosition = clickedPosition;
				// Rebinds both the old and the new row so the check mark moves, then reports the
				// new position.
				notifyItemChanged(oldPosition);
				notifyItemChanged(clickedPosition);
				listener.onSelected(clickedPosition);
			});
		}

		public static final class SpecViewHolder extends RecyclerView.ViewHolder
		{
			final ImageView image;
			final ImageView checked;

			public SpecViewHolder(@NonNull View itemView)
			{
				super(itemView);
				image = itemView.findViewById(R.id.iv_spec_pic);
				checked = itemView.findViewById(R.id.iv_spec_checked);
			}
		}
	}
}
