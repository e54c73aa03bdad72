/*
 * Shows one group-buy team: its leader, goods, prices, a countdown that ticks each second and
 * member avatar slots. A viewer who is not the leader can join by picking a product spec, which
 * leads to order confirmation. The team id comes from the launch intent, and user info and team
 * info arrive as LiveData from one view model. Each arrival re-checks whether the join button
 * shows, because that depends on both the current user id and the team's leader id. Joining loads
 * goods detail and opens a bottom-sheet spec picker whose choices are mapped back to a spec index,
 * then passes goods, spec and team ids to the order screen. Rules text is fetched on a background
 * thread and posted back to the UI thread, and the countdown is a runnable that re-posts itself on
 * a main-looper handler.
 */
package com.renvodex.mi.mall.promotion.groupbuy.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;

import app.ui.binding.MyGroupBuyBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RuleClient;
import app.network.ApiUrls;
import app.network.ImageLoadUtils;

import app.wechat.WeChatShareHelper;

/**
 * Reached through this router path; callers pass the team id as a long extra named groupBuyTeamId.
 */
@Route(path = "/extra/myGroupBuy")
public class MyGroupBuyActivity extends ActivityBase<MyGroupBuyBinding> {

    /**
     * Tied to the main looper, so the countdown runnable it posts can touch views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The countdown link that is scheduled now; it is null when no countdown runs, and
     * stopCountDown relies on that before removing it.
     */
    public Runnable countDownRunnable;
    /**
     * Remaining whole seconds, taken from the team's millisecond countdown and lowered by one on
     * each tick.
     */
    public long countDownSeconds;
    /**
     * Read from the launch intent; it is 0 when the extra is missing, and then team info is never
     * requested.
     */
    public long groupBuyTeamId;
    /**
     * Stays 0 until a successful user-info response arrives, and 0 counts as unknown in the leader
     * check and the join-button check.
     */
    public long currentUserId;

    /**
     * Assigned in initView; observeUserInfo, observeTeamInfo and loadGoodsDetail all call it, so
     * they need initView to have run first.
     */
    public UserViewModel groupBuyViewModel;
    /**
     * The last team payload from a successful response; it is null before then, and the join and
     * leader checks treat null as nothing to act on.
     */
    public GroupBuyTeamInfoEntity.GroupBuyTeamInfo groupBuyTeamInfo;
    /**
     * Filled only by loadGoodsDetail; the spec picker and openConfirmOrder read it, and
     * openConfirmOrder adds name, price and shop extras only when it is set.
     */
    public GoodsDetailEntity.GoodsDetailData goodsDetail;
    /**
     * The index that the picker tracks points into this list, and an index equal to its size means
     * no spec matches.
     */
    public List<GoodsDetailEntity.GoodsSpecItem> goodsSpecList;

    @Override
    public MyGroupBuyBinding initBinding() {
        return MyGroupBuyBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    public final boolean isCurrentUserLeader() {
        // True only when both the user id and the team are known and the ids are equal, so before
        // both responses arrive the viewer is never treated as leader.
        return currentUserId > 0 && groupBuyTeamInfo != null && currentUserId == groupBuyTeamInfo.getLeaderId();
    }

    @Override
    public void initData() {
        // 从 Intent 中获取 groupBuyTeamId
        groupBuyTeamId = getIntent().getLongExtra("groupBuyTeamId", 0);

        observeUserInfo();
        // User info is always observed, but team info only for a positive id, so a missing extra
        // leaves the page on its layout defaults.
        if (groupBuyTeamId > 0) {
            observeTeamInfo();
        }
    }

    @Override
    public void initView() {
        applyStatusBarMargin(getBinding().titleBar);

        getBinding().backButton.setOnClickListener(view -> finish());

        // 分享拼团
        getBinding().inviteFriend.setOnClickListener(view -> shareGroupBuy());

        // 参团：有商品 ID 时先获取商品信息再弹出规格选择框
        getBinding().joinGroupBuy.setOnClickListener(view -> {
            // Only a loaded team and a viewer who is not its leader can join. A positive goods id
            // loads goods detail first so a spec can be picked; otherwise the order opens with
            // spec id 0 and quantity 1.
            if (groupBuyTeamInfo != null && !isCurrentUserLeader()) {
                if (groupBuyTeamInfo.getGoodsId() != null && groupBuyTeamInfo.getGoodsId() > 0) {
                    loadGoodsDetail();
                } else {
                    openConfirmOrder(0, 1);
                }
            }
        });

        // 初始化 ViewModel
        groupBuyViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 加载拼团规则
        loadRules();
    }

    /**
     * 观察用户信息，获取当前登录用户 ID
     */
    public final void observeUserInfo() {
        // Each emission that passes the check (code 200 or 0, with data) records the id and
        // re-runs refreshJoinButton, because team info may already be on screen and button
        // visibility depends on both values.
        groupBuyViewModel.getFreshUserInfo().observe(this, userqueryEntity -> {
            if (userqueryEntity != null &&
                    (userqueryEntity.getCode() == 200 || userqueryEntity.getCode() == 0) &&
                    userqueryEntity.getData() != null) {
                currentUserId = userqueryEntity.getData().getId();
                refreshJoinButton();
            }
        });
    }

    /**
     * 刷新参团按钮的可见性
     */
    public final void refreshJoinButton() {
        // The button stays hidden until both the team and the user id are known, so it is never
        // offered to a leader whose id has not arrived yet.
        if (groupBuyTeamInfo == null || currentUserId <= 0) {
            getBinding().joinGroupBuy.setVisibility(View.GONE);
            return;
        }
        // Shown only for status 0, when the team reports it can take members and the viewer is not
        // its leader.
        boolean showJoin = groupBuyTeamInfo.getGroupStatus() == 0
                && groupBuyTeamInfo.isCanGroupBuy()
                && !isCurrentUserLeader();
        getBinding().joinGroupBuy.setVisibility(showJoin ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载商品详情（用于规格选择弹窗）
     */
    public final void loadGoodsDetail() {
        if (groupBuyTeamInfo == null || groupBuyTeamInfo.getGoodsId() == null) {
            return;
        }
        // The view model takes the goods id as text.
        String goodsId = String.valueOf(groupBuyTeamInfo.getGoodsId());
        // A failed or empty response still lets the user go on: the order screen opens without a
        // spec (id 0, quantity 1).
        groupBuyViewModel.getGoodsDetail(goodsId).observe(this, goodsDetailEntity -> {
            if (goodsDetailEntity != null &&
                    (goodsDetailEntity.getCode() == 200 || goodsDetailEntity.getCode() == 0) &&
                    goodsDetailEntity.getData() != null) {
                goodsDetail = goodsDetailEntity.getData();
                goodsSpecList = goodsDetail.getGoodsSpecList();
                showSpecDialog();
            } else {
                openConfirmOrder(0, 1);
            }
        });
    }

    // ==================== 规格选择弹窗 ====================

    /**
     * 显示规格选择弹窗
     */
    public final void showSpecDialog() {
        // There is nothing to show before goods detail has loaded.
        if (goodsDetail == null) return;

        // With no specs to choose from, the picker is skipped and the order opens with spec id 0.
        if (goodsSpecList == null || goodsSpecList.isEmpty()) {
            openConfirmOrder(0, 1);
            return;
        }

        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View sheet = LayoutInflater.from(this).inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(sheet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The sheet height is set in the show listener, once the sheet view exists.
        dialog.setOnShowListener(d -> expandBottomSheet(dialog, d));

        TextView tvGoodsNum = sheet.findViewById(R.id.tv_goods_num);
        TextView tvReduceGoodsNum = sheet.findViewById(R.id.tv_reduce_goods_num);
        TextView tvIncreaseGoodsNum = sheet.findViewById(R.id.tv_increase_goods_num);
        TextView tvConfirm = sheet.findViewById(R.id.tv_confirm);
        LinearLayout llDialogButtons = sheet.findViewById(R.id.ll_dialog_buttons);
        TextView tvGoodName = sheet.findViewById(R.id.tv_good_name);
        TextView tvGoodColor = sheet.findViewById(R.id.tv_good_color);
        TextView tvGoodsPrice = sheet.findViewById(R.id.tv_goods_price);
        ImageView ivGoods = sheet.findViewById(R.id.iv_goods);
        LinearLayout llSpecSection = sheet.findViewById(R.id.ll_spec_section);
        LinearLayout llSpecContainer = sheet.findViewById(R.id.ll_dialog_attribute_container);

        // 拼团模式：隐藏数量加减控件，只显示"参团购买"按钮
        tvReduceGoodsNum.setVisibility(View.GONE);
        tvIncreaseGoodsNum.setVisibility(View.GONE);
        llDialogButtons.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("参团购买");
        tvConfirm.setBackgroundResource(R.drawable.bg_primary_button);

        // A one-element array works as a mutable holder that the lambdas below can share and
        // update. Index 0 stands for the first spec, which the preselection below also starts
        // from.
        final int[] selectedSpecItemIndex = {0};

        List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = goodsDetail.getGoodsAttributeKeyList();
        int attrCount = attrKeys != null ? attrKeys.size() : 0;
        // One chosen value index per attribute key, in the same order as attrKeys; every entry
        // starts at 0.
        int[] attrSelections = new int[attrCount];

        // Refreshes name, price, selected text and picture from the current spec index; it runs
        // once now and again after every tap.
        final Runnable bindSpecInfo = () -> bindSpecSelection(
                tvGoodName, selectedSpecItemIndex, tvGoodsPrice, attrSelections, tvGoodColor, ivGoods
        );

        // Maps the per-attribute choices back to an index into goodsSpecList.
        final Runnable syncSpecIndex = () -> matchSpecIndex(
                attrKeys, attrSelections, selectedSpecItemIndex
        );

        bindSpecInfo.run();

        llSpecContainer.removeAllViews();
        if (attrKeys != null && !attrKeys.isEmpty()) {
            llSpecSection.setVisibility(View.VISIBLE);
            if (!goodsSpecList.isEmpty()) {
                // Preselection looks up each attribute's value in the first spec's JSON and stores
                // its position in that attribute's value list. For example, if the first spec maps
                // key "color" to "red" and the values are [blue, red], the entry becomes 1; a
                // missing or unknown value keeps 0.
                String firstSpecJson = goodsSpecList.get(0).getGoodsSpec();
                try {
                    JSONObject json = new JSONObject(firstSpecJson);
                    for (int i = 0; i < attrKeys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey attrKey = attrKeys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = attrKey.getGoodsAttributeValueList();
                        if (values == null || TextUtils.isEmpty(attrKey.getAttributeKey())) {
                            attrSelections[i] = 0;
                            continue;
                        }
                        String value = json.optString(attrKey.getAttributeKey(), "");
                        int matchedIndex = 0;
                        for (int j = 0; j < values.size(); j++) {
                            if (value.equals(values.get(j).getAttributeValue())) {
                                matchedIndex = j;
                                break;
                            }
                        }
                        attrSelections[i] = matchedIndex;
                    }
                } catch (JSONException e) {
                    // A malformed first spec leaves the remaining selections at 0, and the picker
                    // still opens.
                    e.printStackTrace();
                }
            }

            // Each attribute gets one label and one wrapping row of buttons. Keys with no name or
            // no values get no row, and their selection entry stays at 0.
            for (int i = 0; i < attrKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey attrKey = attrKeys.get(i);
                if (TextUtils.isEmpty(attrKey.getAttributeKey())) continue;
                List<GoodsDetailEntity.GoodsAttributeValue> values = attrKey.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) continue;

                TextView specLabel = new TextView(this);
                specLabel.setText("产品规格");// 不使用接口返回的 attributeKey 作为标签
                specLabel.setTextColor(0xFF333333);
                specLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                specLabel.setTypeface(android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                labelParams.topMargin = DensityUtils.dpToPx(this, 25);
                specLabel.setLayoutParams(labelParams);
                llSpecContainer.addView(specLabel);

                FlexboxLayout flexboxLayout = new FlexboxLayout(this);
                flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                LinearLayout.LayoutParams flexParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                flexParams.topMargin = DensityUtils.dpToPx(this, 14);
                flexboxLayout.setLayoutParams(flexParams);

                // Holds only this attribute's buttons, so a tap restyles its own row and leaves
                // the other attributes' highlights as they were.
                List<TextView> buttons = new ArrayList<>();

                for (int j = 0; j < values.size(); j++) {
                    GoodsDetailEntity.GoodsAttributeValue val = values.get(j);
                    // A blank value gets no button but keeps its position j, so attrSelections
                    // still indexes the full value list.
                    if (TextUtils.isEmpty(val.getAttributeValue())) continue;

                    TextView btn = new TextView(this);
                    btn.setText(val.getAttributeValue());
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int pad = DensityUtils.dpToPx(this, 10);
                    int padV = DensityUtils.dpToPx(this, 4);
                    btn.setPadding(pad, padV, pad, padV);

                    FlexboxLayout.LayoutParams btnParams = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT
                    );
                    btnParams.setMarginStart(DensityUtils.dpToPx(this, 6));
                    btnParams.setMarginEnd(DensityUtils.dpToPx(this, 6));
                    btnParams.topMargin = DensityUtils.dpToPx(this, 4);
                    btnParams.bottomMargin = DensityUtils.dpToPx(this, 4);
                    btn.setLayoutParams(btnParams);

                    // Highlights the preselected value of this attribute.
                    if (j == attrSelections[i]) {
                        btn.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        btn.setTextColor(0xFF8EC21E);
                    } else {
                        btn.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        btn.setTextColor(0xFF333333);
                    }

                    final int attrIndex = i;
                    final int valIndex = j;
                    // A tap stores the value and restyles the row. It then recomputes the spec
                    // index before rebinding, so price, picture and selected text follow the new
                    // combination.
                    btn.setOnClickListener(v -> {
                        attrSelections[attrIndex] = valIndex;
                        for (int m = 0; m < buttons.size(); m++) {
                            if (buttons.get(m) == v) {
                                buttons.get(m).setBackgroundResource(R.drawable.bg_spec_item_selected);
                                buttons.get(m).setTextColor(0xFF8EC21E);
                            } else {
                                buttons.get(m).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                                buttons.get(m).setTextColor(0xFF333333);
                            }
                        }
                        syncSpecIndex.run();
                        bindSpecInfo.run();
                    });

                    buttons.add(btn);
                    flexboxLayout.addView(btn);
                }

                llSpecContainer.addView(flexboxLayout);
            }
        } else {
            llSpecSection.setVisibility(View.GONE);
        }

        // The confirm button reads the holder when it is tapped, so it uses whatever spec index
        // the last tap produced.
        tvConfirm.setOnClickListener(v -> onConfirmSpec(selectedSpecItemIndex, dialog, v));
        dialog.show();
    }

    /**
     * 绑定规格选择后的价格和规格信息
     */
    public final void bindSpecSelection(TextView tvGoodName, int[] specItemIndexRef, TextView tvGoodsPrice,
                                        int[] attrSelections, TextView tvGoodColor, ImageView ivGoods) {
        tvGoodName.setText(goodsDetail.getGoodsName());
        // An empty list or an index equal to the list size (no matching spec) falls to the else
        // branch, which shows the base goods price and hides the selected text. For example, with
        // 3 specs and index 3, the base price is shown.
        if (goodsSpecList != null && !goodsSpecList.isEmpty() && specItemIndexRef[0] < goodsSpecList.size()) {
            GoodsDetailEntity.GoodsSpecItem selectedSpec = goodsSpecList.get(specItemIndexRef[0]);
            tvGoodsPrice.setText(String.valueOf(selectedSpec.getGoodsSpecPrice()));

            // Lists the chosen values in attribute order, separated by spaces, and skips
            // attributes that have no values.
            StringBuilder colorText = new StringBuilder("已选：");
            List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = goodsDetail.getGoodsAttributeKeyList();
            if (attrKeys != null) {
                for (int i = 0; i < attrKeys.size(); i++) {
                    GoodsDetailEntity.GoodsAttributeKey attrKey = attrKeys.get(i);
                    List<GoodsDetailEntity.GoodsAttributeValue> values = attrKey.getGoodsAttributeValueList();
                    if (values == null || values.isEmpty()) continue;
                    // Uses 0 when the attribute list is longer than the selections array that was
                    // sized when the dialog opened.
                    int valIndex = (i < attrSelections.length) ? attrSelections[i] : 0;
                    if (valIndex >= 0 && valIndex < values.size()) {
                        if (i > 0) colorText.append(" ");
                        colorText.append(values.get(valIndex).getAttributeValue());
                    }
                }
            }
            tvGoodColor.setText(colorText.toString());
            tvGoodColor.setVisibility(View.VISIBLE);

            // The spec picture is used if it has one, otherwise the goods picture.
            String specPic = selectedSpec.getGoodsSpecPic();
            if (!TextUtils.isEmpty(specPic)) {
                ImageLoadUtils.loadImage(this, specPic, ivGoods);
            } else {
                ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), ivGoods);
            }
        } else {
            tvGoodsPrice.setText(String.valueOf(goodsDetail.getGoodsPrice()));
            tvGoodColor.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, goodsDetail.getGoodsPic(), ivGoods);
        }
    }

    /**
     * 用户选中属性后，同步更新对应的 specItemIndex
     */
    public final void matchSpecIndex(List<GoodsDetailEntity.GoodsAttributeKey> attrKeys,
                                     int[] attrSelections, int[] specItemIndexRef) {
        // Without keys or specs, the index is left unchanged.
        if (attrKeys == null || goodsSpecList == null || goodsSpecList.isEmpty()) return;
        try {
            // Builds an object that maps each attribute key to its chosen value, skipping
            // attributes that have no values.
            JSONObject json = new JSONObject();
            for (int i = 0; i < attrKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey attrKey = attrKeys.get(i);
                List<GoodsDetailEntity.GoodsAttributeValue> values = attrKey.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) continue;
                int valIndex = attrSelections[i];
                if (valIndex >= 0 && valIndex < values.size()) {
                    json.put(attrKey.getAttributeKey(), values.get(valIndex).getAttributeValue());
                }
            }
            String goodsSpec = json.toString();
            // If no spec matches the chosen combination, the index is set past the end of the
            // list, so no stale spec is shown or ordered.
            specItemIndexRef[0] = goodsSpecList.size();
            // Matching compares whole strings, so a spec is found only when its stored goodsSpec
            // text is exactly this object's serialized form, key order and spacing included.
            for (int i = 0; i < goodsSpecList.size(); i++) {
                if (goodsSpec.equals(goodsSpecList.get(i).getGoodsSpec())) {
                    specItemIndexRef[0] = i;
                    break;
                }
            }
        } catch (JSONException e) {
            // If building the object fails, the index keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 点击"参团购买"按钮
     */
    public final void onConfirmSpec(int[] specItemIndex, BottomSheetDialog dialog, View v) {
        long goodsSpecId = 0;
        int goodsNum = 1; // 拼团固定数量=1
        // An index past the end leaves the spec id at 0, so the order opens without a spec.
        if (goodsSpecList != null && !goodsSpecList.isEmpty() && specItemIndex[0] < goodsSpecList.size()) {
            goodsSpecId = goodsSpecList.get(specItemIndex[0]).getId();
        }
        openConfirmOrder(goodsSpecId, goodsNum);
        dialog.dismiss();
    }

    /**
     * 弹窗显示时设置 Bottom Sheet 高度
     */
    public static void expandBottomSheet(BottomSheetDialog dialog, DialogInterface d) {
        // Only the dialog is used; the interface argument from the listener is ignored.
        BottomSheetUtils.setHalfHeightBottomSheet(dialog);
    }

    /**
     * 跳转确认订单页面（拼团模式）
     */
    public final void openConfirmOrder(long goodsSpecId, int num) {
        // The goods id falls back to 0L when the team or its goods id is missing. The number,
        // type, orderType and team id extras are passed as given.
        android.content.Intent intent = new android.content.Intent(this, ConfirmTheOrderActivity.class)
                .putExtra("number", num)
                .putExtra("type", 1)
                .putExtra("goodsId", groupBuyTeamInfo != null && groupBuyTeamInfo.getGoodsId() != null ? groupBuyTeamInfo.getGoodsId() : 0L)
                .putExtra("goodsSpecId", goodsSpecId)
                .putExtra("orderType", 4)
                .putExtra("groupBuyTeamId", groupBuyTeamId); // 拼团ID

        // Name, price, picture and shop extras are added only after goods detail has loaded, so
        // the direct-join path without a goods id sends ids only.
        if (goodsDetail != null) {
            intent.putExtra("goodsName", goodsDetail.getGoodsName());
            intent.putExtra("goodsPrice", goodsDetail.getGoodsPrice());
            intent.putExtra("goodsPic", goodsDetail.getGoodsPic());

            GoodsDetailEntity.ShopInfo shopInfo = goodsDetail.getShopInfo();
            if (shopInfo != null) {
                // The shop id is sent as text.
                intent.putExtra("shopId", String.valueOf(shopInfo.getShopId()));
                intent.putExtra("shopName", shopInfo.getShopName());
                intent.putExtra("shopLogo", shopInfo.getShopLogo());
            }

            // 选中规格的图片和价格
            if (goodsSpecList != null && !goodsSpecList.isEmpty()) {
                // Spec text, price and picture are attached only for the spec whose id equals
                // goodsSpecId; with id 0, nothing is added unless some spec has id 0.
                for (GoodsDetailEntity.GoodsSpecItem spec : goodsSpecList) {
                    if (spec.getId() == goodsSpecId) {
                        intent.putExtra("goodsSpec", spec.getGoodsSpec());
                        intent.putExtra("goodsSpecPrice", spec.getGoodsSpecPrice());
                        if (!TextUtils.isEmpty(spec.getGoodsSpecPic())) {
                            intent.putExtra("goodsSpecPic", spec.getGoodsSpecPic());
                        }
                        break;
                    }
                }
            }
        }

        startActivity(intent);
    }

    // ==================== 拼团信息展示 ====================

    /**
     * 观察拼团详情数据
     */
    public final void observeTeamInfo() {
        groupBuyViewModel.getGroupBuyTeamInfo(groupBuyTeamId).observe(this, teamInfoEntity -> {
            if (teamInfoEntity != null &&
                    (teamInfoEntity.getCode() == 200 || teamInfoEntity.getCode() == 0) &&
                    teamInfoEntity.getData() != null) {
                // The team is stored before binding, so the leader checks inside bindTeamInfo and
                // refreshJoinButton see it. Each successful emission rebinds the whole page.
                groupBuyTeamInfo = teamInfoEntity.getData();
                bindTeamInfo(groupBuyTeamInfo);
            }
        });
    }

    /**
     * 将拼团数据绑定到页面
     */
    public final void bindTeamInfo(GroupBuyTeamInfoEntity.GroupBuyTeamInfo info) {
        getBinding().userName.setText(info.getLeaderName());
        // Avatar and goods URLs are normalized before Glide loads them, and the placeholders show
        // while loading.
        String avatarUrl = ApiUrls.normalizeUrl(info.getLeaderProfilePhoto());
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.bg_group_avatar_placeholder)
                .into(getBinding().userAvatar);

        info.getGroupSize();
        info.getJoinNum();

        getBinding().goodsName.setText(info.getGroupBuyGoodsName());
        String imgUrl = ApiUrls.normalizeUrl(info.getGroupBuyGoodsPic());
        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .into(getBinding().goodsImage);

        // Prices are formatted with one decimal in the device's default locale; for example, 29
        // becomes "29.0".
        getBinding().groupPrice.setText("拼团价¥" + String.format("%.1f", info.getCurrentPrice()));
        getBinding().originalPrice.setText("¥" + String.format("%.1f", info.getOriginalPrice()));

        // Converts milliseconds to whole seconds by truncating, so 3725400 ms becomes 3725 s.
        // startCountDown cancels any running chain first, so a rebind replaces it rather than
        // adding a second one.
        countDownSeconds = info.getCountDown() / 1000;
        startCountDown();

        showGroupMembers(info);

        // Status 1 leaves a disabled invite button with the formed label, and status 2 hides both
        // buttons; both stop the countdown. Status 0 leaves join visibility to refreshJoinButton,
        // and any other value changes no buttons.
        int status = info.getGroupStatus();
        if (status == 1) {
            // 已成团
            getBinding().inviteFriend.setVisibility(View.VISIBLE);
            getBinding().inviteFriend.setText("已成团");
            getBinding().inviteFriend.setEnabled(false);
            getBinding().joinGroupBuy.setVisibility(View.GONE);
            stopCountDown();
        } else if (status == 2) {
            getBinding().inviteFriend.setVisibility(View.GONE);
            getBinding().joinGroupBuy.setVisibility(View.GONE);
            stopCountDown();
        } else if (status == 0) {
            // 根据是否可参团决定按钮状态
            refreshJoinButton();
        }
    }

    /**
     * 展示拼团成员头像
     *
     * 展示规则：
     * 1. 总数量 = max(groupSize, 实际成员数)，groupSize 无效时改用 max(joinNum, 实际成员数)，至少显示 1 个
     * 2. 已加入的成员显示头像，其余位置显示占位
     * 3. 团长排在第一位，显示团长标识
     *
     * @param info 拼团信息，包含成员列表和团长信息
     */
    public final void showGroupMembers(GroupBuyTeamInfoEntity.GroupBuyTeamInfo info) {
        // 清空现有头像，准备重新绘制
        getBinding().avatarSlots.removeAllViews();

        // ---- 1. 从成员列表中分离团长和普通成员 ----
        List<GroupBuyTeamInfoEntity.GroupBuyTeamUser> members = info.getGroupBuyTeamUserResList();
        MemberAvatar leaderAvatar = null;      // 团长头像（取最后一个 isLeader=true）
        List<MemberAvatar> others = new ArrayList<>();  // 普通成员列表

        if (members != null) {
            // Every member becomes an avatar. If several are marked leader, each later one
            // replaces the earlier, and the replaced ones are not shown.
            for (GroupBuyTeamInfoEntity.GroupBuyTeamUser user : members) {
                MemberAvatar avatar = new MemberAvatar(user.getProfilePhoto(), user.isLeader());
                if (user.isLeader()) {
                    leaderAvatar = avatar;
                } else {
                    others.add(avatar);
                }
            }
        }

        // 兜底：如果成员列表中没有 isLeader=true，用 leaderProfilePhoto 构造团长
        if (leaderAvatar == null && !TextUtils.isEmpty(info.getLeaderProfilePhoto())) {
            leaderAvatar = new MemberAvatar(info.getLeaderProfilePhoto(), true);
        }

        // ---- 2. 团长排在第一位 ----
        if (leaderAvatar != null) {
            // Putting the leader at index 0 makes the first slot carry the leader tag.
            others.add(0, leaderAvatar);
        }

        // ---- 3. 计算总占位数量 ----
        // 取 groupSize 和实际成员数中的较大值，至少显示 1 个
        int groupSize = info.getGroupSize();
        // Example: groupSize 3 with 2 members gives 3 slots, 2 avatars and 1 placeholder.
        // groupSize 0 with joinNum 4 and 2 members gives 4 slots. With no size, no joins and no
        // members there is still 1 slot.
        if (groupSize <= 0) {
            groupSize = Math.max(info.getJoinNum(), others.size());
        }
        int slots = Math.max(1, Math.max(groupSize, others.size()));

        // ---- 4. 逐个生成头像占位 View ----
        for (int i = 0; i < slots; i++) {
            // 有成员用真实头像，没有的生成占位
            MemberAvatar member = i < others.size() ? others.get(i) : null;
            boolean hasMargin = i > 0;  // 第一个无左边距，后续加 20dp 间距
            View memberView = createAvatarView(member, hasMargin);
            getBinding().avatarSlots.addView(memberView);
        }
    }

    // ==================== 规则加载与展示 ====================

    public final void loadRules() {
        // The network fetch runs off the main thread, and fetchRules hands the result back through
        // runOnUiThread.
        new Thread(this::fetchRules).start();
    }

    public final void fetchRules() {
        try {
            // A failure is only logged, and the rules text keeps its layout value.
            RuleClient.RuleResponse rule = RuleClient.fetchRule(ApiUrls.activityRule0);
            runOnUiThread(() -> onRulesLoaded(rule));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onRulesLoaded(RuleClient.RuleResponse rule) {
        showRules(rule);
    }

    public final void showRules(RuleClient.RuleResponse rule) {
        // A null rule or empty text leaves the rules view untouched.
        if (rule == null || TextUtils.isEmpty(rule.getText())) return;

        // A URL rule becomes tap text that opens a web view. Otherwise the HTML is rendered and
        // reduced to plain trimmed text, in compact mode on API 24 and up and with the legacy call
        // below that.
        if (rule.isUrl()) {
            getBinding().rulesText.setText("点击查看拼团规则");
            getBinding().rulesText.setOnClickListener(v -> openRules(rule, v));
        } else {
            String htmlText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlText = Html.fromHtml(rule.getText(), Html.FROM_HTML_MODE_COMPACT).toString().trim();
            } else {
                htmlText = Html.fromHtml(rule.getText()).toString().trim();
            }
            getBinding().rulesText.setText(htmlText);
        }
    }

    public final void openRules(RuleClient.RuleResponse rule, View v) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // The rule text itself is the URL handed to the web view.
        intent.putExtra("extra_url", rule.getText());
        intent.putExtra("extra_title", "拼团规则");
        startActivity(intent);
    }

    // ==================== 倒计时 ====================

    private void startCountDown() {
        // Cancelling first keeps a single chain running. The new runnable is posted at once, so
        // the first value shows without a one-second wait.
        stopCountDown();
        countDownRunnable = () -> updateCountDown();
        handler.post(countDownRunnable);
    }

    public final void updateCountDown() {
        // The chain ends after zero has been shown, and the last digits shown stay on screen.
        if (countDownSeconds < 0) {
            stopCountDown();
            return;
        }

        // Example: 3725 s shows 01:02:05. Hours are not capped at 24, so 90000 s shows 25 hours.
        int hours = (int) (countDownSeconds / 3600);
        int minutes = (int) ((countDownSeconds % 3600) / 60);
        int seconds = (int) (countDownSeconds % 60);

        getBinding().countdownHour.setText(String.format("%02d", hours));
        getBinding().countdownMinute.setText(String.format("%02d", minutes));
        getBinding().countdownSecond.setText(String.format("%02d", seconds));

        // Lowered after display, then the same runnable re-posts itself one second later, so the
        // chain shows 00:00:00 before the check above ends it.
        countDownSeconds--;
        handler.postDelayed(countDownRunnable, 1000);
    }

    private void stopCountDown() {
        // Does nothing when no chain is scheduled, so it can be called repeatedly.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
    }

    // ==================== 分享与工具方法 ====================

    public final void shareGroupBuy() {
        // The team id becomes null when it is not positive, and the image is null before team info
        // loads; the title and text are fixed strings.
        String teamId = groupBuyTeamId > 0 ? String.valueOf(groupBuyTeamId) : null;
        String imageUrl = groupBuyTeamInfo != null ? groupBuyTeamInfo.getGroupBuyGoodsPic() : null;
        WeChatShareHelper.shareWhenReady(this,
                "bookOrder",
                teamId,
                "快来参与拼团",
                "超低价一起买，邀请你来拼团！",
                imageUrl);
    }

    /**
     * 创建单个头像占位 View（56dp，非首个加 20dp 左边距）
     *
     * - member 为 null：隐藏头像，显示占位，隐藏团长标签
     * - member 不为 null：加载头像，团长显示团长标签
     */
    public final View createAvatarView(MemberAvatar member, boolean hasMargin) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the avatar row as parent but not attached; the caller adds it, and the
        // params below replace the inflated ones.
        View slotView = inflater.inflate(R.layout.item_group_buy_avatar_slot, getBinding().avatarSlots, false);

        // 设置头像容器的宽高（56dp）和左边距（后续头像 20dp 间距）
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(this, 56),
                DensityUtils.dpToPx(this, 56)
        );
        if (hasMargin) {
            params.setMarginStart(DensityUtils.dpToPx(this, 20));
        }
        slotView.setLayoutParams(params);

        ShapeImageView ivSlotAvatar = slotView.findViewById(R.id.ivSlotAvatar);
        View vSlotPlaceholder = slotView.findViewById(R.id.vSlotPlaceholder);
        TextView tvSlotLeaderTag = slotView.findViewById(R.id.tvSlotLeaderTag);

        if (member == null) {
            // ---- 未加入：显示占位 ----
            ivSlotAvatar.setVisibility(View.GONE);
            vSlotPlaceholder.setVisibility(View.VISIBLE);
            // 隐藏团长标签
            tvSlotLeaderTag.setVisibility(View.GONE);
        } else {
            ivSlotAvatar.setVisibility(View.VISIBLE);
            vSlotPlaceholder.setVisibility(View.GONE);

            if (member.leader) {
                // ---- 团长：显示团长标签 ----
                tvSlotLeaderTag.setVisibility(View.VISIBLE);
            } else {
                // ---- 非团长：隐藏团长标签 ----
                tvSlotLeaderTag.setVisibility(View.GONE);
            }

            // 加载真实头像
            String avatarUrl = toAbsoluteUrl(member.profilePhoto);
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.bg_group_avatar_placeholder)
                    .into(ivSlotAvatar);
        }

        return slotView;
    }

    public final String toAbsoluteUrl(String url) {
        // Null, empty and anything starting with "http" (which includes "https") come back
        // unchanged. Protocol-relative URLs get "https:" in front, and everything else goes
        // through ApiUrls.normalizeUrl.
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return ApiUrls.normalizeUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the handler stops posting updates once the activity is
        // destroyed.
        stopCountDown();
    }

    // ==================== 内部数据类 ====================

    /**
     * 成员头像数据类，用于统一处理接口返回的成员和兜底团长
     */
    public static class MemberAvatar {
        /** 头像 URL */
        public final String profilePhoto;
        /** 是否是团长 */
        public final boolean leader;

        /**
         * Built per render in showGroupMembers, both from API members and from the
         * leaderProfilePhoto fallback, so createAvatarView treats both alike.
         */
        public MemberAvatar(String profilePhoto, boolean leader) {
            this.profilePhoto = profilePhoto;
            this.leader = leader;
        }
    }
}
