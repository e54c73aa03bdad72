/*
 * Order confirmation screen: it reads goods, address and price hints from the launching Intent,
 * asks the view model for an order preview, and renders the returned address, shops, coupons and
 * price summary. Every preview goes through requestPreview, which compares the Gson-serialized
 * request with the last one sent, tracks previewInFlight and previewValid, and passes a successful
 * response to a callback. That callback rebuilds companyDtoList and skuDtoList, refreshes the shop
 * adapter and redraws the summary. Address changes (activity result, EventBus, default-address
 * LiveData) and coupon changes (shop adapter, platform dialog, EventBus) all edit the shared
 * request and trigger another preview. paymentBtn submits a copy of that request only after a
 * valid preview, then opens ConfirmPaymentActivity with the created order's data.
 */
package com.renvodex.mi.mall.payment.view;

import com.renvodex.mi.core.utils.PriceFormatter;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ImageLoadUtils;
import app.order.confirm.OrderShopAdapter;
import app.pay.PayChannelUtils;
import app.product.view.ProductTextUtils;
import app.ui.binding.OrderConfirmBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.IntentUtils;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.payment.entity.PostppayorderEntity;
import com.renvodex.mi.profile.entity.EventEntity;

import order.dialog.CouponSelectDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 确认订单页：预览订单价格，选择地址和优惠券后创建订单。
 */
@Route(path = "/extra/confirmtheorder")
public class ConfirmTheOrderActivity extends ActivityBase<OrderConfirmBinding> {

    /**
     * Minimum gap between forced previews of an unchanged request, checked in requestPreview
     * against lastPreviewTime. Example: a forced preview 800 ms after a valid one with the same
     * key is skipped; at 1300 ms it is sent.
     */
    public static final long PREVIEW_INTERVAL_MS = 1200L;
    public static final boolean DEBUG_FLAG = false;

    /**
     * requestPreview invokes this only for a response with code 200 and non-null data, after
     * previewValid has already been set to true.
     */
    public interface PreviewCallback {
        void onPreview(OrderPreviewEntity preview);
    }

    /**
     * Per-shop entries rebuilt by each successful preview callback and passed to the payment
     * screen as a Serializable extra. Each callback clears the list first, so shops from an
     * earlier preview do not remain.
     */
    public List<PostppayorderEntity.companyDtoList> companyDtoList=new ArrayList<>();
    /**
     * Flat list of every sku entry across all shops; it holds the same objects that are placed in
     * each shop's own list inside companyDtoList.
     */
    public List<PostppayorderEntity.companyDtoList.skuDtoList> skuDtoList = new ArrayList<>();

    public UserViewModel viewModel;
    /**
     * Price string from the Intent. While it is non-empty the preview callbacks skip their own
     * tvTotal update, and paymentBtn prefers it over the displayed total as the fallback price.
     */
    public String totalPriceNum;
    public String skuId;
    public String skuIds;
    public String carIds;
    public String trimmedCarIds;
    /**
     * Order type from the Intent. A value of 4 selects the cart JSON goods list, the trimmed
     * carIds and cartSubmit; 3 or 4 shows tvEdit; the value is also copied into every sku entry
     * and the payment Intent.
     */
    public int type;
    public long orderMainId;
    /**
     * Set only by an EventBus event with result 1, which then replaces the whole selected-coupon
     * list with this single id.
     */
    public Long selectedUserCouponId;
    public double selectedCouponMoney = 0;
    /**
     * Shop coupon, platform coupon and xb discounts of the last rendered preview added together.
     * paymentBtn formats it to two decimals when the server returns no yhPrice.
     */
    public double totalDiscount = 0;
    /**
     * Zero means no address. paymentBtn refuses to submit while this is zero and shopType is not
     * 1, and each successful preview overwrites it with the id of the returned shipping address.
     */
    public long userAddressId;
    public String orderStr;
    public long liveRoomPlayId;
    public OrderShopAdapter adapter;
    public long shopId;
    /**
     * Kept so the observers of the previous default-address request can be removed before a new
     * one starts; otherwise several observers could apply an address.
     */
    public LiveData<UserAddressDefaultEntity> addressData;
    /**
     * A value of 5 marks every sku entry with channelType 2 and liveRoomPlayId, and it is one of
     * the conditions for the live purchase barrage flag.
     */
    public int payState;
    public int goodsCount;

    // 预览请求需要的字段
    public long goodsId;
    public long goodsSpecId;            // 0 表示没有规格 id
    public long roomId;                 // 直播间 ID；未传时取 liveRoomPlayId
    /**
     * The handlers for coupons, address and delivery time edit this object in place; paymentBtn
     * submits a copy of it.
     */
    public OrderPreviewRequest request; // 当前预览请求；优惠券、小贝变化时会重新预览
    public int orderType = 0;
    public int shopType = 0; // 为 1 时不需要收货地址
    /**
     * Observers on the previous preview LiveData are removed before each new preview, so only the
     * latest response drives the UI and the in-flight flags.
     */
    public LiveData<OrderPreviewEntity> previewData;
    private static final String TAG = "OrderPreview";

    public OrderPreviewEntity.Data lastPreviewData; // 最近一次 preview 回来的数据
    /**
     * Filled by refreshCouponSelection only while the request has no selected coupons. The
     * platform dialog uses it to keep those coupons selectable, and selectPlatformCoupon uses it
     * to drop an earlier platform choice.
     */
    public final Set<Long> platformCouponIds = new HashSet<>();       // 可选的平台优惠券 id
    /**
     * Keys come from couponKey, e.g. shop 12 with coupon 345 gives "12_345"; removeShopCouponIds
     * parses the part after the prefix back into a coupon id.
     */
    public final Set<String> shopCouponKeys = new HashSet<>();  // 可选的店铺优惠券 key（shopId_couponId）

    /**
     * JSON text of the last request actually sent; the skip rules in requestPreview apply only
     * when a new request serializes to exactly this text.
     */
    public String lastPreviewKey = "";
    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting during sleep and is not
     * affected by changes to the wall clock, so the throttle interval stays consistent.
     */
    public long lastPreviewTime = 0L;
    public long groupBuyTeamId; // 拼团团队号，大于 0 时随预览请求提交
    /**
     * JSON array of BuyGoodsVo from the Intent; buildAndPreview uses it only when type is 4 and it
     * is non-empty.
     */
    public String buyGoodsVoListJson;
    /**
     * Passes refreshPayment false, so when no default address exists an existing request is
     * re-previewed with forceRefresh rather than rebuilt.
     */
    private void reloadDefaultAddress() {
        loadDefaultAddress(false);
    }

    /**
     * Set just before createOrderFromPreview is called and cleared in its observer on both success
     * and failure.
     */
    public boolean submitting = false;       // 防重复点击

    // 按 Intent 里的商品信息构建预览请求并发起预览
    public final void buildAndPreview(int count){
        // Builds a fresh request that replaces this.request, which drops any coupons, delivery
        // times and xb choice stored on the previous one.
        OrderPreviewRequest request=new OrderPreviewRequest();
        // Gson needs the TypeToken to keep the generic element type; without it the list would
        // hold maps instead of BuyGoodsVo objects.
        if (type == 4 && !TextUtils.isEmpty(buyGoodsVoListJson)) {
            //购物车的订单数据
            Gson gson = new Gson();
            Type listType = new TypeToken<List<OrderPreviewRequest.BuyGoodsVo>>() {}.getType();
            List<OrderPreviewRequest.BuyGoodsVo> cartGoods = gson.fromJson(buyGoodsVoListJson, listType);
            request.setBuyGoodsVoList(cartGoods);
        } else {
            // Any other order type is a single goods line built from the Intent's goodsId, spec id
            // and the given count.
            List<OrderPreviewRequest.BuyGoodsVo> goods = new ArrayList<>();
            OrderPreviewRequest.BuyGoodsVo bgv = new OrderPreviewRequest.BuyGoodsVo();
            bgv.setGoodsId(goodsId);
            // A spec id of 0 is sent as null, and Gson leaves null fields out of the JSON by
            // default, so the preview key carries no spec field in that case.
            bgv.setGoodsSpecId(goodsSpecId > 0 ? Long.valueOf(goodsSpecId) : null);
            bgv.setGoodsNum(count);
            // roomId is attached only when positive; initView has already replaced a missing
            // roomId with liveRoomPlayId.
            if (roomId > 0) bgv.setRoomId(roomId);
            goods.add(bgv);
            request.setBuyGoodsVoList(goods);
        }
        request.setOrderType(orderType);
        request.setShopType(shopType);
        // shopType == 1 时不传地址
        request.setAddressId(shopType == 1 ? 0 : userAddressId);

        // 首次预览不选优惠券，也不使用小贝
        request.setSelectUserCouponIdList(new ArrayList<Long>());
        request.setUseXb(false);
        // Both sets are cleared so that refreshCouponSelection fills them from this response,
        // since the new request has no selected coupons.
        platformCouponIds.clear();
        shopCouponKeys.clear();
        // 有拼团团队号时才传入
        if (groupBuyTeamId > 0) {
            request.setGroupBuyTeamId(groupBuyTeamId);
        }

        // Stored before the request goes out, so address and coupon handlers that fire while the
        // preview is loading edit this same object.
        this.request = request;

        // With forceRefresh false, an identical request whose last preview is still valid is not
        // sent again; the lambda runs only on a successful response.
        requestPreview(request, false, "postOrderPreview", preview -> {
            // Both lists are emptied on every successful preview, so paymentBtn always sends the
            // shops and skus built by the latest one.
            skuDtoList.clear();
            companyDtoList.clear();
            try{
                android.util.Log.d(TAG, "postOrderPreview observer触发, user=" + (preview != null? "存在" : "null"));
                if (preview != null) {
                    android.util.Log.d(TAG, "code=" + preview.getCode() +
                            ", data=" + (preview.getData() != null? "存在" : "null"));
                }
                OrderPreviewEntity.Data data = preview != null? preview.getData() : null;
                // With no shipping address in the response, the address area keeps whatever it
                // already shows.
                if (data == null || data.getUserShippingAddress() == null) {
                } else {
                    OrderPreviewEntity.UserShippingAddress addr = data.getUserShippingAddress();
                    showAddress(addr.getRecipientName(), addr.getPhoneNumber(),
                            addr.getProvince(), addr.getCity(), addr.getDistrict(),
                            addr.getDetailAddress(), addr.isDefault());
                    // 同步 userAddressId，后续支付需要提交这个id
                    userAddressId = addr.getId();
                }

                // 按店铺整理提交给支付页的商品列表
                if (data != null && data.getOrderShopList() != null) {
                    // Only the first shop's logo is loaded into the preview card image.
                    loadShopLogo(data);
                    skuDtoList.clear();
                    for (OrderPreviewEntity.OrderShopVo orderShop : data.getOrderShopList()) {
                        // After the loop this holds the id of the last shop in the list.
                        shopId = orderShop.getShopId();
                        PostppayorderEntity.companyDtoList companyDto = new PostppayorderEntity.companyDtoList();
                        companyDto.setCompanyId(orderShop.getShopId());
                        // This local list shadows the field; each sku goes into this per-shop list
                        // and also into the flat field list through this.skuDtoList.
                        List<PostppayorderEntity.companyDtoList.skuDtoList> skuDtoList = new ArrayList<>();
                        for (OrderPreviewEntity.OrderGoodsVo goods : orderShop.getShopGoodsList()) {
                            PostppayorderEntity.companyDtoList.skuDtoList skuDto = new PostppayorderEntity.companyDtoList.skuDtoList();
                            // The remark is read from the adapter at preview time; remarks typed
                            // later reach the server through fillShopRemarks in paymentBtn.
                            skuDto.setRemark(adapter.getRemark(orderShop.getShopId()));
                            skuDto.setSkuId(goods.getGoodsSpecId());
                            skuDto.setNumber(goods.getGoodsNum());
                            // The shop's coupon id comes as a string and null becomes 0. A
                            // non-numeric value makes Long.parseLong throw, and the outer catch
                            // then stops the rest of this callback.
                            skuDto.setUserCouponId(orderShop.getUseUserCouponId() != null
                                    ? Long.parseLong(orderShop.getUseUserCouponId()) : 0L);
                            // payState 5 gives channelType 2 plus the live room id; any other
                            // value gives channelType 1 and no room id.
                            if (payState == 5) {
                                skuDto.setChannelType(2);
                                skuDto.setLiveRoomPlayId(liveRoomPlayId);
                            } else {
                                skuDto.setChannelType(1);
                            }
                            skuDto.setType(type);
                            skuDtoList.add(skuDto);
                            this.skuDtoList.add(skuDto);
                        }
                        companyDto.setSkuDtoList(skuDtoList);
                        this.companyDtoList.add(companyDto);
                    }
                    // Uses the server count when positive, otherwise the requested count; e.g.
                    // server 0 and count 2 shows "共2件商品".
                    int totalProdNum = data.getTotalGoodsNum() > 0 ? data.getTotalGoodsNum() : count;
                    getBinding().tvProduct.setText("共" + totalProdNum + "件商品");
                    // The Intent price, when present, is kept here and not replaced by the server
                    // amount.
                    if (TextUtils.isEmpty(totalPriceNum) && data.getOrderPayAmount() > 0) {
                        getBinding().tvTotal.setText(PriceFormatter.format("￥" + data.getOrderPayAmount()));
                    }
                }

                // 缓存这轮预览结果
                lastPreviewData = data;
                // Records the selectable coupons only while the request has no selected coupons;
                // see refreshCouponSelection.
                refreshCouponSelection(data);

                // 隐藏商品预览卡片
                getBinding().cvProductPreview.setVisibility(android.view.View.GONE);

                // 更新 adapter 里的选中券，再刷新店铺列表
                adapter.setSelectedCouponIds(request.getSelectUserCouponIdList());
                adapter.setSelectedCouponKeys(shopCouponKeys);
                if (data != null && data.getOrderShopList() != null) {
                    adapter.setNewData(data.getOrderShopList());
                }

                // Runs last and rewrites tvProduct and tvTotal in its own format, so its values
                // are the ones left on screen.
                renderPriceSummary(data);
            }catch (Exception e){
                // previewValid was already set to true by requestPreview before this callback ran.
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    /*
     * 地址区块入口：打开地址列表选择地址。
     */
    public void addressBtn(View view) {
        openAddressList();
    }

    public final void openAddressList() {
        // The extra state=1 and request code 1 pair with the requestCode 1 branch in
        // onActivityResult.
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra("state", 1);
        startActivityForResult(intent, 1);
    }

    public final void onAddressClick(View view) {
        openAddressList();
    }

    /**
     * Shows an address on screen and stores it as the order address; refreshPayment is passed on
     * as forceRefresh.
     */
    public final void applyAddress(long addressId, String name, String phone,
                              String province, String city, String district,
                              String detail, boolean isDefault, boolean refreshPayment) {
        // A non-positive id leaves the current address, the UI and the request unchanged.
        if (addressId <= 0) {
            return;
        }
        userAddressId = addressId;
        showAddress(name, phone, province, city, district, detail, isDefault);
        // The edit label is shown only for type 3 or 4, the same rule initView uses.
        getBinding().tvEdit.setVisibility((type == 3 || type == 4) ? View.VISIBLE : View.GONE);
        refreshAddressPreview(refreshPayment);
    }

    /*
     * 从 Intent 读取地址；没有有效 userAddressId 或 shopType == 1 时返回 false。
     */
    public final boolean loadAddressFromIntent() {
        // A shopType 1 order needs no address, so this never takes one from the Intent in that
        // case.
        if (shopType == 1) {
            return false;
        }
        long addrId = getIntent().getLongExtra("userAddressId", 0);
        if (addrId <= 0) {
            return false;
        }
        userAddressId = addrId;
        // Each value falls back to a second key: name then recipientName, phone then phoneNumber.
        String name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) name = getIntent().getStringExtra("recipientName");
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) phone = getIntent().getStringExtra("phoneNumber");
        showAddress(
            name,
            phone,
            getIntent().getStringExtra("province"),
            getIntent().getStringExtra("city"),
            getIntent().getStringExtra("district"),
            getIntent().getStringExtra("detailAddress"),
            getIntent().getBooleanExtra("isDefault", false)
        );
        getBinding().tvEdit.setVisibility((type == 3 || type == 4) ? View.VISIBLE : View.GONE);
        return true;
    }

    /*
     * 地址变化后同步到预览请求；地址变了、强制刷新或上次预览未成功时重新预览。
     */
    public final void refreshAddressPreview(boolean forceRefresh) {
        // Does nothing when an address is required but none is set.
        if (shopType == 1 || userAddressId > 0) {
            // Before the first preview there is no request yet, so a full build runs with the
            // Intent goods count.
            if (request == null) {
                buildAndPreview(goodsCount);
                return;
            }
            // The comparison has to happen before the overwrite below, or it would always find the
            // addresses equal.
            boolean addressChanged = request.getAddressId() != userAddressId;
            request.setAddressId(shopType != 1 ? userAddressId : 0);
            // reloadPreview(true) can still be skipped by the throttle in requestPreview when the
            // last preview is valid and less than PREVIEW_INTERVAL_MS old.
            if (forceRefresh || addressChanged || !previewValid) {
                reloadPreview(true);
            }
        }
    }

    /*
     * 预览请求序列化成 key，用于判断请求是否变化。
     */
    public final String serializeRequest(OrderPreviewRequest request) {
        // Two requests with equal JSON are treated as the same preview; every field that Gson
        // serializes, coupon ids included, changes the key.
        return new Gson().toJson(request);
    }

    public final void rePreview() {
        // Not forced, so an unchanged and valid request is skipped; a coupon or xb change alters
        // the JSON key and goes through.
        reloadPreview(false);
    }

    /*
     * 用当前请求重新预览；forceRefresh 为 true 时即使请求未变也会重新请求（有频率限制）。
     */
    public final void reloadPreview(boolean forceRefresh) {
        // Does nothing before buildAndPreview has created a request.
        if (request == null) return;
        android.util.Log.e("CouponPreview", "rePreview requestIds=" + request.getSelectUserCouponIdList());
        // The callback repeats the steps of the buildAndPreview callback; it falls back to
        // goodsCount for the item count and reads this.request at the time the response arrives.
        requestPreview(request, forceRefresh, "rePreview", preview -> {
            skuDtoList.clear();
            companyDtoList.clear();
            try {
                android.util.Log.d(TAG, "rePreview observer触发, user=" +
                        (preview != null? "存在" : "null"));
                OrderPreviewEntity.Data data = preview != null ? preview.getData() : null;
                if (data != null) {
                    android.util.Log.e("CouponPreview", "rePreview result useUserCouponId="
                            + data.getUseUserCouponId() + ", shopDiscount="
                            + data.getShopCouponDiscountAmount() + ", platformDiscount="
                            + data.getPlatformCouponDiscountAmount() + ", payAmount="
                            + data.getOrderPayAmount());
                }
                if (data == null || data.getUserShippingAddress() == null) {
                } else {
                    OrderPreviewEntity.UserShippingAddress addr = data.getUserShippingAddress();
                    showAddress(addr.getRecipientName(), addr.getPhoneNumber(),
                            addr.getProvince(), addr.getCity(), addr.getDistrict(),
                            addr.getDetailAddress(), addr.isDefault());
                    // 同步 userAddressId，后续支付需要提交这个id
                    userAddressId = addr.getId();
                }

                if (data != null && data.getOrderShopList() != null) {
                    loadShopLogo(data);
                    skuDtoList.clear();
                    for (OrderPreviewEntity.OrderShopVo orderShop : data.getOrderShopList()) {
                        shopId = orderShop.getShopId();
                        PostppayorderEntity.companyDtoList companyDto = new PostppayorderEntity.companyDtoList();
                        companyDto.setCompanyId(orderShop.getShopId());
                        List<PostppayorderEntity.companyDtoList.skuDtoList> skuDtoList = new ArrayList<>();
                        for (OrderPreviewEntity.OrderGoodsVo goods : orderShop.getShopGoodsList()) {
                            PostppayorderEntity.companyDtoList.skuDtoList skuDto = new PostppayorderEntity.companyDtoList.skuDtoList();

                            skuDto.setRemark(adapter.getRemark(orderShop.getShopId()));
                            skuDto.setSkuId(goods.getGoodsSpecId());
                            skuDto.setNumber(goods.getGoodsNum());
                            skuDto.setUserCouponId(orderShop.getUseUserCouponId() != null
                                    ? Long.parseLong(orderShop.getUseUserCouponId()) : 0L);
                            if (payState == 5) {
                                skuDto.setChannelType(2);
                                skuDto.setLiveRoomPlayId(liveRoomPlayId);
                            } else {
                                skuDto.setChannelType(1);
                            }
                            skuDto.setType(type);
                            skuDtoList.add(skuDto);
                            this.skuDtoList.add(skuDto);
                        }
                        companyDto.setSkuDtoList(skuDtoList);
                        this.companyDtoList.add(companyDto);
                    }
                    // E.g. server total 0 and goodsCount 3 shows "共3件商品".
                    int totalProdNum = data.getTotalGoodsNum() > 0 ? data.getTotalGoodsNum() : goodsCount;
                    getBinding().tvProduct.setText("共" + totalProdNum + "件商品");
                    if (TextUtils.isEmpty(totalPriceNum) && data.getOrderPayAmount() > 0) {
                        getBinding().tvTotal.setText(PriceFormatter.format("￥" + data.getOrderPayAmount()));
                    }
                }

                lastPreviewData = data;
                refreshCouponSelection(data);
                getBinding().cvProductPreview.setVisibility(android.view.View.GONE);

                // The adapter highlights the ids currently stored in the request, including a
                // choice made after this preview was sent.
                adapter.setSelectedCouponIds(request.getSelectUserCouponIdList());
                adapter.setSelectedCouponKeys(shopCouponKeys);
                if (data != null && data.getOrderShopList() != null) {
                    adapter.setNewData(data.getOrderShopList());
                }

                renderPriceSummary(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public OrderConfirmBinding initBinding() {
        return OrderConfirmBinding.inflate(getLayoutInflater());
    }

    /**
     * Relies on type, carIds, shopType and goodsCount, which initView reads from the Intent, so it
     * depends on initView having run first.
     */
    @Override
    public void initData() {
        //购物车订单去掉 carIds 最后一个字符
        if ((type == 4) && (carIds != null) && (carIds.length() > 0)) {
            // The last character is always removed, e.g. "12,34," becomes "12,34".
            trimmedCarIds = carIds.substring(0, carIds.length() - 1);
        }

        // Intent 带了有效 userAddressId → 直接预览；否则调默认地址接口
        if (loadAddressFromIntent()) {
            // Goes straight to a full preview with the address taken from the Intent.
            buildAndPreview(goodsCount);
        } else {
            loadDefaultAddress(false);
        }
    }

    /*
     * 没有 userAddressId 时，用默认地址接口回填页面；没有默认地址时显示空态并引导选择地址。
     * shopType == 1 时不请求地址，直接预览。
     */
    public final void loadDefaultAddress(boolean refreshPayment) {
        // A shopType 1 order never queries the default address and previews at once.
        if (shopType == 1) {
            buildAndPreview(goodsCount);
            return;
        }
        if (addressData != null) {
            // Clears observers from an earlier call so an older response cannot apply an address
            // as well.
            addressData.removeObservers(this);
        }
        addressData = viewModel.getUserAddressDefault();
        addressData.observe(this, data -> {
            // Only a response with a positive address id counts; applyAddress then re-previews
            // with refreshPayment as forceRefresh.
            if (data != null && data.getData() != null && data.getData().getId() > 0) {
                applyAddress(
                    data.getData().getId(),
                    data.getData().getRecipientName(),
                    data.getData().getPhoneNumber(),
                    data.getData().getProvince(),
                    data.getData().getCity(),
                    data.getData().getDistrict(),
                    data.getData().getDetailAddress(),
                    data.getData().getIsDefault(),
                    refreshPayment
                );
                return;
            }

            // Clears the address both in the field and in the request, so the next preview is sent
            // without one.
            userAddressId = 0;
            if (request != null) {
                request.setAddressId(0);
            }
            showAddressEmptyState();
            getBinding().cvOne.setOnClickListener(this::onAddressClick);
            // Re-previews the existing request when one exists and refreshPayment is false;
            // otherwise it does a full rebuild, which also resets the selected coupons.
            if (!refreshPayment && request != null) {
                reloadPreview(true);
            } else {
                buildAndPreview(goodsCount);
            }
            // 无地址时引导去地址管理页
            guideAddress();
        });
    }

    /**
     * Sets the same views as showAddress to the opposite visibility and shows the select-address
     * prompt.
     */
    public final void showAddressEmptyState() {
        getBinding().llEmptyAddress.setVisibility(View.VISIBLE);
        getBinding().rlAddressDetail.setVisibility(View.GONE);
        getBinding().tvSelectAddress.setVisibility(View.VISIBLE);
        getBinding().tvSelectAddress.setText(R.string.confirm_order_select_address);
        getBinding().ivEmptyArrow.setVisibility(View.VISIBLE);
        getBinding().tvDefaultTag.setVisibility(View.GONE);
        getBinding().tvProvinceCity.setVisibility(View.GONE);
        getBinding().tvAddress.setVisibility(View.GONE);
        getBinding().tvNamePhone.setVisibility(View.GONE);
        getBinding().ivAddressArrow.setVisibility(View.GONE);
    }

    // 显示地址详情区域
    public final void showAddress(String name, String phone, String province, String city,
                             String district, String detail, boolean isDefault) {
        getBinding().llEmptyAddress.setVisibility(View.GONE);
        getBinding().rlAddressDetail.setVisibility(View.VISIBLE);
        getBinding().tvSelectAddress.setVisibility(View.GONE);
        getBinding().ivEmptyArrow.setVisibility(View.GONE);
        getBinding().tvDefaultTag.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        getBinding().tvProvinceCity.setVisibility(View.VISIBLE);
        getBinding().tvAddress.setVisibility(View.VISIBLE);
        getBinding().tvNamePhone.setVisibility(View.VISIBLE);
        getBinding().ivAddressArrow.setVisibility(View.VISIBLE);
        // A null province, city, district or detail is shown as an empty string.
        getBinding().tvProvinceCity.setText((province != null ? province : "") + " " + (city != null ? city : ""));
        getBinding().tvAddress.setText((district != null ? district : "") + (detail != null ? detail : ""));
        // Name and phone are concatenated with two spaces between them.
        getBinding().tvNamePhone.setText(name + "  " + phone);
    }

    @Override
    public void initView() {
        // 状态栏占位 View 顶到状态栏高度
        View placeholder = findViewById(R.id.vStatusBarPlaceholder);
        // The placeholder may be absent from the layout, in which case it is skipped.
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
            applyStatusBarHeight(placeholder);
            placeholder.requestLayout();
        }

        getBinding().ivBack.setOnClickListener(v -> finish());
        getBinding().btnSubmit.setOnClickListener(this::paymentBtn);

        // 在最上层
        getBinding().toolbar.bringToFront();

        // All Intent fields are read here; initData and the preview builders depend on them.
        goodsCount = getIntent().getIntExtra("number", 0);
        skuId=getIntent().getStringExtra("skuId");
        skuIds=getIntent().getStringExtra("skuIds");
        carIds=getIntent().getStringExtra("carIds");
        type=getIntent().getIntExtra("type", 0);
        orderMainId = IntentUtils.getLongExtra(getIntent(), "orderMainId", 0L);
        payState = getIntent().getIntExtra("payState", 0);
        // getLongExtra returns its default when the extra was stored as an int, so an int value is
        // still read through the inner getIntExtra.
        liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", getIntent().getIntExtra("liveRoomPlayId", 0));
        // 没有 roomId 时用 liveRoomPlayId
        roomId = getIntent().getLongExtra("roomId", 0);
        // Without a roomId extra, a positive liveRoomPlayId is used as the room id for the
        // preview.
        if (roomId <= 0 && liveRoomPlayId > 0) {
            roomId = liveRoomPlayId;
        }
        orderStr = getIntent().getStringExtra("orderStr");
        totalPriceNum = getIntent().getStringExtra("totalPriceNum");

        // 预览请求用到的字段
        goodsId = getIntent().getLongExtra("goodsId", 0);
        goodsSpecId = getIntent().getLongExtra("goodsSpecId", 0);
        buyGoodsVoListJson = getIntent().getStringExtra("buyGoodsVoListJson");
        orderType = getIntent().getIntExtra("orderType", 0);
        shopType = getIntent().getIntExtra("shopType", 0);
        groupBuyTeamId = getIntent().getLongExtra("groupBuyTeamId", 0);

        if (type == 3 || type == 4) {
            getBinding().tvEdit.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvEdit.setVisibility(View.GONE);
        }

        // 先用 Intent 里的商品数和金额展示，预览成功后会覆盖
        getBinding().tvProduct.setText("共" + goodsCount + "件商品");
        if (!TextUtils.isEmpty(totalPriceNum)) {
            getBinding().tvTotal.setText(PriceFormatter.format("￥" + totalPriceNum));
        }

        // 商品卡片：shopName/shopLogo/goodsName/goodsSpecPrice/goodsSpecPic/goodsSpec
        String shopName = getIntent().getStringExtra("shopName");
        String shopLogo = getIntent().getStringExtra("shopLogo");
        String goodsName = getIntent().getStringExtra("goodsName");
        // The preview card becomes visible when either a shop name or a goods name was given; each
        // preview callback hides it again.
        if (!TextUtils.isEmpty(shopName) || !TextUtils.isEmpty(goodsName)) {
            getBinding().cvProductPreview.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(shopName)) {
            getBinding().tvPreviewShopName.setVisibility(View.VISIBLE);
            getBinding().tvPreviewShopName.setText(shopName);
        }
        if (!TextUtils.isEmpty(shopLogo)) {
            ImageLoadUtils.loadImage(this, shopLogo, getBinding().ivPreviewShopLogo);
        }
        if (!TextUtils.isEmpty(goodsName)) {
            getBinding().tvPreviewGoodsName.setText(goodsName);
            // Price falls back from goodsSpecPrice to goodsPrice and is shown only when positive.
            double price = getIntent().getDoubleExtra("goodsSpecPrice",
                    getIntent().getDoubleExtra("goodsPrice", 0));
            if (price > 0) {
                getBinding().tvPreviewGoodsPrice.setText(String.valueOf(price));
            }
            double giftPoints = getIntent().getDoubleExtra("giftPoints", 0);
            if (giftPoints > 0) {
                getBinding().llPreviewPointsGift.setVisibility(View.VISIBLE);
                // Points are cut to an int, e.g. 12.9 shows "赠送12积分".
                getBinding().tvPreviewPointsValue.setText("赠送" + (int) giftPoints + "积分");
            } else {
                getBinding().llPreviewPointsGift.setVisibility(View.GONE);
            }
            String goodsSpecPic = getIntent().getStringExtra("goodsSpecPic");
            // Falls back to goodsPic when no spec picture was given.
            if (TextUtils.isEmpty(goodsSpecPic)) { // fallback: goodsPic
                goodsSpecPic = getIntent().getStringExtra("goodsPic");
            }
            if (!TextUtils.isEmpty(goodsSpecPic)) {
                ImageLoadUtils.loadImage(this, goodsSpecPic, getBinding().ivPreviewGoodsPic);
            }
            String goodsSpec = getIntent().getStringExtra("goodsSpec");
            if (!TextUtils.isEmpty(goodsSpec)) {
                getBinding().tvPreviewGoodsSpec.setVisibility(View.VISIBLE);
                getBinding().tvPreviewGoodsSpec.setText(ProductTextUtils.extractJsonText(goodsSpec));
            } else {
                getBinding().tvPreviewGoodsSpec.setVisibility(View.GONE);
            }
            getBinding().tvPreviewGoodsNum.setText("x" + goodsCount);
        }

        // Must exist before initData, which uses it to load the default address and to request
        // previews.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 按店铺分组的订单 adapter，支持店铺优惠券和配送时间选择
        adapter = new OrderShopAdapter(type);
        adapter.setCouponListener((merchantId, couponId) -> {
            onShopCouponChanged(merchantId, couponId);
        });
        adapter.setDeliveryListener(deliveryTimes -> {
            onDeliveryTimeChanged(deliveryTimes);
        });
        getBinding().rvShoppingCartItem.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvShoppingCartItem.setAdapter(adapter);

        // Removes any click listener on the delivery info text.
        getBinding().tvDeliveryInfo.setOnClickListener(null);

        // 点击优惠券行：打开平台优惠券弹窗
        getBinding().llCouponRow.setOnClickListener(v -> {
            android.util.Log.d("CouponClick", "优惠券行被点击");
            android.util.Log.d("CouponClick", "lastPreviewData: " + (lastPreviewData != null ? "存在" : "null"));
            // Taps do nothing until the first successful preview has stored lastPreviewData.
            if (lastPreviewData == null) return;
            List<OrderPreviewEntity.CouponVo> coupons = lastPreviewData.getPlatformCouponList();
            android.util.Log.d("CouponClick", "platformCouponList: " + (coupons != null ? coupons.size() : "null"));
            if (coupons == null || coupons.isEmpty()) {
                Toast.makeText(this, "暂无可用平台优惠券", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The dialog gets the original list, the marked copies and a preferred id; its
                // callback is onPlatformCouponChanged.
                List<OrderPreviewEntity.CouponVo> marked = markSelectableCoupons(coupons, platformCouponIds);
                new CouponSelectDialog(
                    this,
                    "优惠券",
                    coupons,
                    marked,
                    preferredPlatformCouponId(coupons),
                    this::onPlatformCouponChanged).show();
            } catch (Exception e) {
                android.util.Log.e("CouponClick", "弹窗异常", e);
                Toast.makeText(this, "弹窗异常: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // shopType == 1 时不需要收货地址，隐藏地址相关区域
        if (shopType == 1) {
            if (getBinding().tvSelectAddress != null) getBinding().tvSelectAddress.setVisibility(View.GONE);
            if (getBinding().tvAddress != null) getBinding().tvAddress.setVisibility(View.GONE);
            if (getBinding().ivAddressArrow != null) getBinding().ivAddressArrow.setVisibility(View.GONE);
            if (getBinding().ivEmptyArrow != null) getBinding().ivEmptyArrow.setVisibility(View.GONE);
            if (getBinding().tvDefaultTag != null) getBinding().tvDefaultTag.setVisibility(View.GONE);
            if (getBinding().tvProvinceCity != null) getBinding().tvProvinceCity.setVisibility(View.GONE);
            if (getBinding().tvNamePhone != null) getBinding().tvNamePhone.setVisibility(View.GONE);
            if (getBinding().cvOne != null) getBinding().cvOne.setVisibility(View.GONE);
        }

        // 隐藏小贝栏
        getBinding().llXibeiRow.setVisibility(View.GONE);
        getBinding().cbXibei.setOnCheckedChangeListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with data means an address was chosen; it is applied with forceRefresh
        // true.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            applyAddress(
                data.getLongExtra("userAddressId", 0),
                data.getStringExtra("name"),
                data.getStringExtra("phone"),
                data.getStringExtra("province"),
                data.getStringExtra("city"),
                data.getStringExtra("district"),
                data.getStringExtra("detailAddress"),
                data.getBooleanExtra("isDefault", false),
                true
            );
        } else if (requestCode == 1) {
            // 未选择地址直接返回：已有地址则刷新预览，否则重新加载默认地址
            if (userAddressId > 0) {
                refreshAddressPreview(true);
            } else {
                loadDefaultAddress(true);
            }
        } else if (requestCode == 2 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when an address exists, no preview is in flight and the last preview
        // failed.
        if (shopType != 1 && userAddressId > 0) {
            // 没有进行中的预览且上次预览未成功时重新预览
            if (!previewInFlight && !previewValid) {
                refreshAddressPreview(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // Results 2 and 3 reload the default address with forced refresh.
        if (event.getResult() == 2 || event.getResult() == 3) {
            loadDefaultAddress(true);
        }
        // Result 6 carries the address as a single text in getAllAddress; province, city and
        // district are left empty and isDefault is false.
        if (event.getResult() == 6) {
            applyAddress(
                event.getId(),
                event.getName(),
                event.getPhone(),
                "",
                "",
                "",
                event.getAllAddress(),
                false,
                true
            );
        }
        // Result 1 replaces the whole selected-coupon list with this one id, or empties it when
        // the id is null, then re-previews.
        if (event.getResult() == 1) {
            selectedUserCouponId = event.getId();
            selectedCouponMoney = event.getMoney();
            if (request != null) {
                List<Long> ids = new ArrayList<>();
                if (selectedUserCouponId != null) ids.add(selectedUserCouponId);
                request.setSelectUserCouponIdList(ids);
                rePreview();
            }
        }
    }

    /*
     * 创建订单：使用预览成功后的请求快照，补上店铺备注和配送时间后提交。
     */
    public void paymentBtn(View view) {
        // Ignores taps while an order creation is still pending.
        if (submitting) return;
        // Without an address the address list is opened instead of submitting.
        if (shopType != 1 && userAddressId == 0) {
            Toast.makeText(this, R.string.confirm_order_need_address, Toast.LENGTH_SHORT).show();
            openAddressList();
            return;
        }
        // preview 正在请求或者上次失败时，提示等待
        if (previewInFlight || !previewValid) {
            Toast.makeText(this, R.string.confirm_order_preview_loading, Toast.LENGTH_SHORT).show();
            return;
        }

        if (request == null) {
            Toast.makeText(this, "订单数据异常，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A copy is submitted so that coupon or address changes made while the order is being
        // created do not alter the request already sent.
        final OrderPreviewRequest submitRequest = copyRequest(request);
        // Fails when there is no previewed shop list or any shop lacks a valid id.
        if (!fillShopRemarks(submitRequest, adapter.copyRemarks())) {
            Toast.makeText(this, "订单数据异常，请重新预览", Toast.LENGTH_SHORT).show();
            return;
        }
        List<OrderPreviewRequest.DeliveryTimeVo> deliveryTimes = adapter.buildDeliveryTimes();
        // An empty delivery time list is sent as null; the adapter's current choices replace
        // anything stored on the request.
        submitRequest.setUseDeliveryTimeVoList(deliveryTimes.isEmpty() ? null : deliveryTimes);
        submitRequest.setCartSubmit(type == 4);
        submitting = true;
        // Uses the Intent price if one was given, otherwise the displayed total with "￥", "¥" and
        // commas stripped. This value is used only when the server returns no pay amount.
        final String priceStr = !TextUtils.isEmpty(totalPriceNum) ? totalPriceNum
            : getBinding().tvTotal.getText().toString().replace("￥", "").replace("¥", "").replace(",", "").trim();

        // Label and clickability change only when the view found is a TextView.
        View btn = findViewById(R.id.btn_submit);
        if (btn instanceof TextView) {
            ((TextView) btn).setText("创建订单中...");
            btn.setClickable(false);
        }

        android.util.Log.i("OrderCreate", "create request couponIds="
                + submitRequest.getSelectUserCouponIdList() + ", useXb=" + submitRequest.isUseXb());
        final View finalBtn = btn;

        // submitting and the button state are restored on every response, whether it succeeds or
        // fails.
        viewModel.createOrderFromPreview(submitRequest).observe(this, data -> {
            submitting = false;
            if (finalBtn instanceof TextView) {
                ((TextView) finalBtn).setText("提交订单");
                finalBtn.setClickable(true);
            }

            // Success needs code 200 and non-null data; anything else shows the server message or
            // a generic failure text.
            if (data != null && data.getCode() == 200 && data.getData() != null) {
                orderMainId = data.getData().getOrderMainId();
                String returnedOrderStr = data.getData().getOrderStr();
                String payOrderNo = data.getData().getPayOrderNo();
                String orderPayAmount = data.getData().getOrderPayAmount();
                String yhPrice = data.getData().getYhPrice();
                String payReduceDiscountAmount = data.getData().getPayReduceDiscountAmount();

                Log.i("OrderCreate", "订单创建成功 orderMainId=" + orderMainId);

                Intent intent = new Intent(this, ConfirmPaymentActivity.class);
                // The server pay amount is preferred; priceStr is used only when that amount is
                // empty.
                intent.putExtra("totalPrice", TextUtils.isEmpty(orderPayAmount) ? priceStr : orderPayAmount);
                // E.g. no yhPrice and totalDiscount 12.5 sends "12.50".
                String discountStr = !TextUtils.isEmpty(yhPrice) ? yhPrice
                    : String.format("%.2f", totalDiscount);
                intent.putExtra("yhPrice", discountStr);
                intent.putExtra("payReduceDiscountAmount", payReduceDiscountAmount);
                intent.putExtra("orderMainId", orderMainId);
                intent.putExtra("orderStr", returnedOrderStr);
                intent.putExtra("payOrderNo", payOrderNo);
                intent.putExtra("type", type);
                intent.putExtra("payState", payState);
                intent.putExtra("shopType", shopType);
                // Sends the shop list built by the latest successful preview.
                intent.putExtra("companyDtoList", (Serializable) companyDtoList);
                intent.putExtra("userAddressId", userAddressId);
                intent.putExtra("carIds", carIds);
                // 只有一个店铺时透传该店铺备注
                intent.putExtra("remark", remarkForSingleShop());
                // The barrage flag is sent as true only for type 1, payState 5 and a true
                // sendLivePurchaseBarrage extra.
                boolean shouldSendLiveBarrage = type == 1 && payState == 5
                        && getIntent().getBooleanExtra("sendLivePurchaseBarrage", false);
                intent.putExtra("sendLivePurchaseBarrage", shouldSendLiveBarrage);
                if (shouldSendLiveBarrage) {
                    intent.putExtra("liveChatRoomId", getIntent().getStringExtra("liveChatRoomId"));
                    intent.putExtra("liveChatGroupId", getIntent().getStringExtra("liveChatGroupId"));
                    intent.putExtra("livePurchaseGoodsName", getIntent().getStringExtra("goodsName"));
                }
                ArrayList<String> payTypeList = PayChannelUtils.normalizeList(data.getData().getPayTypeList());
                intent.putStringArrayListExtra("payTypeList", new ArrayList<>(payTypeList));
                // Result 1 is set before finishing so the caller sees that an order was created.
                setResult(1);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, data != null ? data.getMsg() : "创建订单失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 无地址时引导打开地址管理页，只引导一次。
     */
    public final void guideAddress() {
        // Shows the guide at most once per screen, never for shopType 1 and not while the screen
        // is finishing.
        if (addressGuideShown || shopType == 1 || isFinishing()) {
            return;
        }
        addressGuideShown = true;
        Toast.makeText(this, R.string.confirm_order_guide_address, Toast.LENGTH_SHORT).show();
        openAddressList();
    }

    /*
     * 取已选中的券 id：先看请求里的选中券，再看传入的 id，最后取列表里标记选中的券。
     */
    public final long resolveCouponId(List<OrderPreviewEntity.CouponVo> coupons, String preferredCouponId) {
        if (coupons != null) {
            for (OrderPreviewEntity.CouponVo coupon : coupons) {
                if (coupon == null) continue;
                if (isCouponSelected(coupon.getId())) {
                    return coupon.getId();
                }
            }
        }
        long parsed = parseLongOrZero(preferredCouponId);
        return parsed > 0 ? parsed : firstSelectedCouponId(coupons);
    }

    /*
     * 平台券弹窗默认选中的券：优先请求里已选的券，否则取列表里标记选中的券。
     */
    public final long preferredPlatformCouponId(List<OrderPreviewEntity.CouponVo> coupons) {
        // Same order as resolveCouponId without the string id: a coupon selected in the request
        // first, otherwise the first marked one, otherwise -1.
        if (coupons != null) {
            for (OrderPreviewEntity.CouponVo coupon : coupons) {
                if (coupon != null && isCouponSelected(coupon.getId())) {
                    return coupon.getId();
                }
            }
        }
        return firstSelectedCouponId(coupons);
    }

    /*
     * 复制券列表，首次预览时可选的券保持可选。
     */
    public final List<OrderPreviewEntity.CouponVo> markSelectableCoupons(List<OrderPreviewEntity.CouponVo> coupons, Set<Long> selectableIds) {
        // A null list gives null; null items are dropped from the copy.
        if (coupons == null) return null;
        List<OrderPreviewEntity.CouponVo> list = new ArrayList<>();
        for (OrderPreviewEntity.CouponVo item : coupons) {
            if (item == null) continue;
            // Copies are marked so the coupons stored in lastPreviewData stay unchanged.
            OrderPreviewEntity.CouponVo copy = copyCoupon(item);
            // Only sets canSelect to true; a copy already selectable stays so even when its id is
            // not in the set.
            if (selectableIds.contains(copy.getId())) {
                copy.setCanSelect(true);
            }
            list.add(copy);
        }
        return list;
    }

    /**
     * Field-by-field copy of the coupon values into a new object.
     */
    public final OrderPreviewEntity.CouponVo copyCoupon(OrderPreviewEntity.CouponVo source) {
        OrderPreviewEntity.CouponVo target = new OrderPreviewEntity.CouponVo();
        target.setId(source.getId());
        target.setCouponId(source.getCouponId());
        target.setCouponName(source.getCouponName());
        target.setCouponType(source.getCouponType());
        target.setFaceValue(source.getFaceValue());
        target.setMinSpend(source.getMinSpend());
        target.setUseScope(source.getUseScope());
        target.setRemark(source.getRemark());
        target.setExpirationTime(source.getExpirationTime());
        target.setSelect(source.isSelect());
        target.setCanSelect(source.isCanSelect());
        return target;
    }

    /*
     * 复制配送时间列表，跳过空项。
     */
    public final List<OrderPreviewRequest.DeliveryTimeVo> copyDeliveryTimes(List<OrderPreviewRequest.DeliveryTimeVo> source) {
        List<OrderPreviewRequest.DeliveryTimeVo> target = new ArrayList<>();
        if (source == null) {
            return target;
        }
        for (OrderPreviewRequest.DeliveryTimeVo item : source) {
            if (item == null) {
                continue;
            }
            target.add(new OrderPreviewRequest.DeliveryTimeVo(
                item.getShopId(), item.getDateId(), item.getTimeId(), item.getRecipientType()));
        }
        return target;
    }

    /*
     * 复制预览请求，作为提交订单用的快照。
     */
    public final OrderPreviewRequest copyRequest(OrderPreviewRequest source) {
        OrderPreviewRequest target = new OrderPreviewRequest();
        target.setOrderType(source.getOrderType());
        target.setShopType(source.getShopType());
        target.setAddressId(source.getAddressId());
        target.setUseXb(source.isUseXb());
        target.setGroupBuyTeamId(source.getGroupBuyTeamId());
        target.setFriendAddressId(source.getFriendAddressId());
        target.setUseSfVoList(source.getUseSfVoList());
        target.setUseDeliveryTimeVoList(copyDeliveryTimes(source.getUseDeliveryTimeVoList()));
        target.setCartSubmit(source.getIsCartSubmit());
        target.setDeliveryType(source.getDeliveryType());
        target.setDeliveryMode(source.getDeliveryMode());
        target.setExpectedDeliveryTime(source.getExpectedDeliveryTime());
        target.setOldOrderNo(source.getOldOrderNo());
        target.setProvince(source.getProvince());
        target.setCity(source.getCity());
        target.setDistrict(source.getDistrict());
        target.setSelectUserCouponIdList(source.getSelectUserCouponIdList() == null
                ? new ArrayList<>() : new ArrayList<>(source.getSelectUserCouponIdList()));
        target.setBuyGoodsVoList(source.getBuyGoodsVoList() == null
                ? new ArrayList<>() : new ArrayList<>(source.getBuyGoodsVoList()));
        return target;
    }

    /*
     * 当前请求是否选中了该券。
     */
    public final boolean isCouponSelected(long couponId) {
        // The long is boxed to Long, so contains matches by value.
        return request != null && request.getSelectUserCouponIdList() != null
                && request.getSelectUserCouponIdList().contains(couponId);
    }

    /*
     * 列表里是否有已选中的券（列表标记、预览返回的 id 或请求里的选中券）。
     */
    public final boolean hasSelectedCoupon(List<OrderPreviewEntity.CouponVo> coupons, String selectedCouponId) {
        long selectedId = parseLongOrZero(selectedCouponId);
        if (coupons == null) return selectedId > 0;
        for (OrderPreviewEntity.CouponVo coupon : coupons) {
            if (coupon == null) continue;
            long couponId = coupon.getId();
            if (coupon.isSelect() || (selectedId > 0 && selectedId == couponId)
                    || isCouponSelected(couponId)) {
                return true;
            }
        }
        return false;
    }

    /*
     * 列表里第一张标记选中的券，没有则返回 -1。
     */
    public final long firstSelectedCouponId(List<OrderPreviewEntity.CouponVo> coupons) {
        // Returns -1 when the list is null or no coupon is marked.
        if (coupons != null) {
            for (OrderPreviewEntity.CouponVo coupon : coupons) {
                if (coupon != null && coupon.isSelect()) {
                    return coupon.getId();
                }
            }
        }
        return -1L;
    }

    /*
     * 只有一个店铺时返回该店铺的备注，否则返回空串。
     */
    public final String remarkForSingleShop() {
        // With zero or several shops there is no single remark to pass on.
        if (lastPreviewData == null || lastPreviewData.getOrderShopList() == null
                || lastPreviewData.getOrderShopList().size() != 1) {
            return "";
        }
        return adapter.getRemark(lastPreviewData.getOrderShopList().get(0).getShopId());
    }
    /**
     * Null, empty or non-numeric text gives 0, e.g. "abc" gives 0 and "42" gives 42.
     */
    public final long parseLongOrZero(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean previewInFlight = false;     // preview 请求中
    /**
     * Set to false when a request is sent and to true only when a response with code 200 and data
     * arrives.
     */
    public boolean previewValid = false;        // 最近一次 preview 是否完整成功
    public boolean addressGuideShown = false;   // 无地址引导只弹一次
    public boolean xbChecked = false;

    /*
     * 把每个店铺的备注写进提交请求；所有店铺都写入时返回 true。
     */
    public final boolean fillShopRemarks(OrderPreviewRequest submitRequest, Map<Long, String> remarks) {
        // Needs a previewed shop list, because remarks are keyed by the shops of the latest
        // preview.
        if (submitRequest == null || lastPreviewData == null || lastPreviewData.getOrderShopList() == null) {
            return false;
        }
        List<OrderPreviewRequest.ShopRemarkVo> remarkList = new ArrayList<>();
        for (OrderPreviewEntity.OrderShopVo shop : lastPreviewData.getOrderShopList()) {
            // Shops with no valid id are skipped, which makes the final size check fail.
            if (shop == null || shop.getShopId() <= 0) {
                continue;
            }
            // A missing remark becomes an empty string and others are trimmed.
            String remark = remarks == null ? "" : remarks.get(shop.getShopId());
            remarkList.add(new OrderPreviewRequest.ShopRemarkVo(
                shop.getShopId(), remark != null ? remark.trim() : "", 0));
        }
        submitRequest.setShopRemarkList(remarkList);
        // E.g. two shops where one has id 0 gives a list of size 1, so false; an empty shop list
        // is also false.
        return !lastPreviewData.getOrderShopList().isEmpty()
                && remarkList.size() == lastPreviewData.getOrderShopList().size();
    }

    /*
     * 从选中列表里去掉该店铺可选的店铺券。
     */
    public final void removeShopCouponIds(List<Long> ids, long shopId) {
        // The underscore in the prefix keeps shop 12 from matching keys of shop 123, e.g. "12_"
        // does not match "123_9".
        String prefix = shopId + "_";
        for (String key : shopCouponKeys) {
            if (!key.startsWith(prefix)) {
                continue;
            }
            try {
                // Long.valueOf makes this call remove(Object), which removes by value; a plain
                // long would select remove(int index) instead.
                ids.remove(Long.valueOf(Long.parseLong(key.substring(prefix.length()))));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /*
     * 把 preview 返回的金额写进价格汇总区域。
     */
    public final void renderPriceSummary(OrderPreviewEntity.Data data) {
        // Nothing is redrawn when the preview has no data.
        if (data == null) return;
        double goodsAmount = data.getOrderAmount();
        double freightAmount = data.getFreightAmount();
        double shopCouponDiscount = data.getShopCouponDiscountAmount();
        double platformCouponDiscount = data.getPlatformCouponDiscountAmount();
        double xbDiscount = data.getXbDiscountAmount();
        double payAmount = data.getOrderPayAmount();
        int totalGoodsNum = data.getTotalGoodsNum();

        // 1. 商品小计
        getBinding().tvSummaryGoodsAmount.setText("¥" + String.format("%.2f", goodsAmount));

        // 2. 运费
        String freightStr = "¥" + String.format("%.2f", freightAmount);
        getBinding().tvSummaryFreight.setText(freightStr);
        // The same freight text appears both in the summary and in tvFreight.
        getBinding().tvFreight.setText(freightStr);

        // 3. 配送信息：用 preview 的 userShippingAddress 拼接
        if (data.getUserShippingAddress() != null) {
            OrderPreviewEntity.UserShippingAddress addr = data.getUserShippingAddress();
            StringBuilder deliverySb = new StringBuilder();
            deliverySb.append(addr.getProvince() != null ? addr.getProvince() : "");
            deliverySb.append(addr.getCity() != null ? addr.getCity() : "");
            deliverySb.append(addr.getDistrict() != null ? addr.getDistrict() : "");
            deliverySb.append(addr.getDetailAddress() != null ? addr.getDetailAddress() : "");
            getBinding().tvDeliveryInfo.setText(deliverySb.toString());
        }

        // 4. 优惠券
        List<OrderPreviewEntity.CouponVo> platformCoupons = data.getPlatformCouponList();
        if (platformCoupons != null && !platformCoupons.isEmpty()) {
            getBinding().llCouponRow.setVisibility(View.VISIBLE);
            // 统计可用券数量
            int couponCount = 0;
            for (int i = 0; i < platformCoupons.size(); i++) {
                OrderPreviewEntity.CouponVo coupon = platformCoupons.get(i);
                if (coupon.isCanSelect()) {
                    couponCount++;
                }
            }
            // Shows the platform discount when a coupon is selected; otherwise the number of
            // selectable coupons, e.g. "3张可用".
            if (hasSelectedCoupon(platformCoupons, data.getUseUserCouponId())) {
                getBinding().tvSummaryCoupon.setText("-¥" + String.format("%.2f", platformCouponDiscount));
            } else {
                getBinding().tvSummaryCoupon.setText(couponCount + "张可用");
            }
        } else {
            // 没有平台券：显示店铺券和平台券的优惠合计
            getBinding().llCouponRow.setVisibility(View.GONE);
            // This local shadows the field; the field is set further down from a sum that also
            // includes xb.
            double totalDiscount = shopCouponDiscount + platformCouponDiscount;
            if (totalDiscount > 0) {
                getBinding().tvSummaryCoupon.setText("-¥" + String.format("%.2f", totalDiscount));
            } else {
                getBinding().tvSummaryCoupon.setText("-¥0.00");
            }
        }

        // 5. 小贝：取消勾选并隐藏
        xbChecked = false;
        getBinding().cbXibei.setOnCheckedChangeListener(null);
        getBinding().cbXibei.setChecked(false);
        getBinding().llXibeiRow.setVisibility(View.GONE);
        // Changing useXb changes the request JSON, so the next preview key reflects the reset.
        if (request != null) {
            request.setUseXb(false);
        }

        // 6. 实付金额和商品件数
        getBinding().tvSummaryTotal.setText("¥" + String.format("%.2f", payAmount));
        getBinding().tvSummaryProductCount.setText("共" + totalGoodsNum + "件");

        // 7. 底部：商品件数、实付金额、优惠合计
        getBinding().tvProduct.setText("共" + totalGoodsNum + "件");
        getBinding().tvTotal.setText("¥" + String.format("%.2f", payAmount));
        double totalAllDiscounts = shopCouponDiscount + platformCouponDiscount + xbDiscount;
        // Stored for paymentBtn, which formats it when the server returns no yhPrice.
        totalDiscount = totalAllDiscounts;
        if (totalAllDiscounts > 0) {
            getBinding().tvCouponInfo.setText("优惠减:¥" + String.format("%.2f", totalAllDiscounts) + " 优惠明细");
        } else {
            getBinding().tvCouponInfo.setText("优惠减:¥0.00 优惠明细");
        }
    }

    /*
     * 请求里还没有选中券时，记录本次预览中可选的平台券和店铺券。
     */
    public final void refreshCouponSelection(OrderPreviewEntity.Data data) {
        // Needs both a response and a request.
        if (data == null || request == null) return;
        List<Long> requestIds = request.getSelectUserCouponIdList();
        // Once any coupon is selected the recorded sets stay as they were, so they keep describing
        // the selectable coupons of the last preview that had no selection.
        if (requestIds != null && !requestIds.isEmpty()) {
            return;
        }
        // 1) 平台券
        platformCouponIds.clear();
        if (data.getPlatformCouponList() != null) {
            for (OrderPreviewEntity.CouponVo c : data.getPlatformCouponList()) {
                if (c != null && c.isCanSelect()) {
                    platformCouponIds.add(c.getId());
                }
            }
        }
        // 2) 店铺券
        shopCouponKeys.clear();
        if (data.getOrderShopList() != null) {
            for (OrderPreviewEntity.OrderShopVo shop : data.getOrderShopList()) {
                if (shop == null || shop.getShopCouponList() == null) {
                    continue;
                }
                for (OrderPreviewEntity.CouponVo c : shop.getShopCouponList()) {
                    if (c != null && c.isCanSelect()) {
                        // Shop coupons are keyed by shop so equal coupon ids in different shops
                        // stay apart.
                        shopCouponKeys.add(couponKey(shop.getShopId(), c.getId()));
                    }
                }
            }
        }
    }

    /*
     * 发起预览；相同请求在进行中、未变化或强制刷新过于频繁时跳过。
     */
    public final void requestPreview(OrderPreviewRequest source, boolean forceRefresh, String caller, PreviewCallback callback) {
        // Gson output serves as the identity of the request.
        String key = serializeRequest(source);
        long now = SystemClock.elapsedRealtime();
        // The three skip rules apply only when the request matches the last one sent.
        if (key.equals(lastPreviewKey)) {
            if (previewInFlight) {
                Log.d(TAG, caller + " skip duplicate in-flight preview");
                return;
            }
            // A non-forced repeat is skipped once a valid result for it exists.
            if (!forceRefresh && lastPreviewData != null && previewValid) {
                Log.d(TAG, caller + " skip unchanged preview");
                return;
            }
            // A forced repeat within PREVIEW_INTERVAL_MS of a valid result is skipped.
            if (forceRefresh && previewValid && now - lastPreviewTime < PREVIEW_INTERVAL_MS) {
                Log.d(TAG, caller + " skip too-frequent forced preview");
                return;
            }
        }
        // Key and time are recorded before sending; a failure leaves previewValid false, so the
        // same request can be sent again without being skipped.
        lastPreviewKey = key;
        lastPreviewTime = now;

        previewInFlight = true;
        // paymentBtn and onResume read these flags while the request is pending.
        previewValid = false;
        if (previewData != null) {
            // Detaches the previous LiveData so a late response from it cannot change the flags or
            // the UI.
            previewData.removeObservers(this);
        }
        previewData = viewModel.previewOrder(source);
        previewData.observe(this, data -> {
            // Cleared on any response, success or failure.
            previewInFlight = false;
            if (data == null || data.getCode() != 200 || data.getData() == null) {
                previewValid = false;
                // The failure toast appears only when an address exists or none is needed, which
                // keeps it away from the no-address state.
                if (shopType == 1 || userAddressId != 0) {
                    Toast.makeText(this, TextUtils.isEmpty(data != null ? data.getMsg() : null)
                            ? getString(R.string.confirm_order_preview_failed) : data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Set before the callback, so it is true even if the callback throws.
            previewValid = true;
            callback.onPreview(data);
        });
    }

    /**
     * E.g. shop 12 and coupon 345 give "12_345".
     */
    public final String couponKey(long shopId, long couponId) {
        return shopId + "_" + couponId;
    }

    /**
     * Only the first shop's logo is used; an empty logo leaves the image as it is.
     */
    public final void loadShopLogo(OrderPreviewEntity.Data data) {
        if (data == null || data.getOrderShopList() == null || data.getOrderShopList().isEmpty()) {
            return;
        }
        OrderPreviewEntity.OrderShopVo shop = data.getOrderShopList().get(0);
        String shopLogo = shop.getShopLogo();
        if (TextUtils.isEmpty(shopLogo)) {
            return;
        }
        ImageLoadUtils.loadImage(this, shopLogo, getBinding().ivPreviewShopLogo);
    }

    /*
     * 先更新请求里的选中券，再重新预览展示最新优惠。
     */
    public final void selectShopCoupon(long shopId, long couponId) {
        List<Long> ids = request.getSelectUserCouponIdList();
        if (ids == null) {
            ids = new ArrayList<>();
            request.setSelectUserCouponIdList(ids);
        }
        // 去掉该店铺原来的店铺券
        if (lastPreviewData != null && lastPreviewData.getOrderShopList() != null) {
            for (OrderPreviewEntity.OrderShopVo shop : lastPreviewData.getOrderShopList()) {
                // Removes every coupon the last preview listed for this shop, then stops at the
                // first matching shop.
                if (shop.getShopId() == shopId && shop.getShopCouponList() != null) {
                    for (OrderPreviewEntity.CouponVo coupon : shop.getShopCouponList()) {
                        // Boxed so remove works by value, not by index.
                        ids.remove(Long.valueOf(coupon.getId()));
                    }
                    break;
                }
            }
        }
        // Also removes ids recorded in shopCouponKeys, which can include coupons missing from the
        // latest list.
        removeShopCouponIds(ids, shopId);
        // -1 表示不使用店铺券
        if (couponId != -1L) {
            ids.add(Long.valueOf(couponId));
        }
        Log.e("CouponPreview",
                "select shop coupon shopId=" + shopId + ", couponId=" + couponId + ", requestIds=" + ids);
    }

    /**
     * Removes every platform coupon from the last preview and every recorded selectable id, then
     * adds the new one unless it is -1.
     */
    public final void selectPlatformCoupon(long couponId) {
        List<Long> ids = request.getSelectUserCouponIdList();
        if (ids == null) {
            ids = new ArrayList<>();
            request.setSelectUserCouponIdList(ids);
        }
        // 去掉原来的平台券
        if (lastPreviewData != null && lastPreviewData.getPlatformCouponList() != null) {
            for (OrderPreviewEntity.CouponVo coupon : lastPreviewData.getPlatformCouponList()) {
                ids.remove(Long.valueOf(coupon.getId()));
            }
        }
        for (Long id : platformCouponIds) {
            ids.remove(id);
        }
        // -1 表示不使用平台券
        if (couponId != -1L) {
            ids.add(Long.valueOf(couponId));
        }
        Log.e("CouponPreview", "select platform coupon couponId=" + couponId + ", requestIds=" + ids);
    }

    /**
     * The adapter is updated before the preview so the choice shows at once.
     */
    public final void onShopCouponChanged(long shopId, long couponId) {
        if (request != null) {
            selectShopCoupon(shopId, couponId);
            adapter.setSelectedCouponIds(request.getSelectUserCouponIdList());
            rePreview();
        }
    }

    /**
     * Stored as a copy without re-previewing; paymentBtn replaces it with the adapter's current
     * delivery times when submitting.
     */
    public final void onDeliveryTimeChanged(List<OrderPreviewRequest.DeliveryTimeVo> deliveryTimes) {
        if (request == null) {
            return;
        }
        request.setUseDeliveryTimeVoList(copyDeliveryTimes(deliveryTimes));
    }

    /**
     * Called by the platform coupon dialog; it edits the request, then re-previews.
     */
    public final void onPlatformCouponChanged(long couponId) {
        if (request != null) {
            selectPlatformCoupon(couponId);
            rePreview();
        }
    }

    /**
     * Sets the xb flag on the request and re-previews; renderPriceSummary turns it off again after
     * each render.
     */
    public final void onXbCheckedChanged(CompoundButton button, boolean checked) {
        if (request != null) {
            request.setUseXb(checked);
            rePreview();
        }
    }
}
