/*
 * Shows a sheet anchored to the screen bottom where the user picks up to five specification values
 * for one goods item, sees the stock of the matching SKU, and moves on to the order confirmation
 * screen. initView wires the views, reads the goods id and type from the launching Intent, and
 * gives each of the five spec lists its own listener. initData then asks UserViewModel for the
 * goods info and the address list, so it depends on viewModel and goodsId having been set in
 * initView first. bindGoodsInfo fills skuList and the spec adapters; the listeners join the chosen
 * values into a comma-separated key, match it against skuList to set skuId, and the deposit button
 * passes skuId and quantity to the confirmation activity. A result of 1 from that screen closes
 * this one with the same result.
 */
package com.renvodex.mi.mall.category.view;

import com.renvodex.mi.core.utils.PriceFormatter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SkuGroupAdapter;
import app.ui.binding.PayAdepositBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;
import com.renvodex.mi.profile.entity.EventEntity;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * payType comes from the type extra and controls both the button text and which price goes into
 * tvPayDeposit. A value of 2 shows the deposit label and the computed deposit; any other value
 * shows the confirm label and the unrounded minimum-price product.
 */
public class PayAdepositActivity extends ActivityBase<PayAdepositBinding> {

    public UserViewModel viewModel;
    public RecyclerView rvSku;
    public RecyclerView rvSkuTwo;
    public RecyclerView rvSkuThree;
    public RecyclerView rvSkuFour;
    public RecyclerView rvSkuFive;
    public TextView tvAddress;
    public TextView tvMinPrice;
    public TextView tvPaidPrice;
    public ImageView ivImage;
    public ImageView ivClose;
    public TextView tvReduceNum;
    public TextView tvGoodsNum;
    public TextView tvIncreaseNum;
    public TextView tvExpressDelivery;
    public TextView tvPayDeposit;
    public LinearLayout llPayDeposit;
    public TextView tvInventory;
    public TextView tvAddToCart;
    /**
     * Read in initView from the id extra and used only by initData to request goods info. It is 0
     * when the extra is absent.
     */
    public long goodsId;
    public long productId;
    public int provinceId;
    public long addressId;
    /**
     * Id of the SKU that matches the current selection. A value of 0 means no match, and the
     * deposit button treats that as nothing selected.
     */
    public long skuId;
    public double skuPrice;
    public SkuGroupAdapter spec1Adapter, spec2Adapter, spec3Adapter, spec4Adapter, spec5Adapter;
    /**
     * Sent as the number extra. It starts at 1 and changes only in decreaseBtn and addBtn.
     */
    public int quantity = 1;
    public long companyId;  ///公司id
    /**
     * bindGoodsInfo fills this from the goods-info response, and every spec listener and the
     * deposit click scan it. It is empty until the response arrives, so a selection made before
     * then matches nothing.
     */
    public List<GoodsInfoEntity.data.skuListVoList> skuList = new ArrayList<>();

    /**
     * Each list receives the specification group at its own index of the response (0 to 4) and is
     * handed to the matching adapter. A response with fewer groups leaves the later lists and
     * their adapters empty.
     */
    public List<GoodsInfoEntity.data.specificationList> spec1Items = new ArrayList<>();
    public List<GoodsInfoEntity.data.specificationList> spec2Items = new ArrayList<>();
    public List<GoodsInfoEntity.data.specificationList> spec3Items = new ArrayList<>();
    public List<GoodsInfoEntity.data.specificationList> spec4Items = new ArrayList<>();
    public List<GoodsInfoEntity.data.specificationList> spec5Items = new ArrayList<>();
    public int payType;

    // 选中的规格值
    public String selectedSpec1;
    /**
     * Each value is set only by its own group's listener and is never cleared here, so every later
     * key carries the latest choice of each earlier group.
     */
    public String selectedSpec2;
    public String selectedSpec3;
    public String selectedSpec4;
    public String selectedSpec5;
    /**
     * Stored from the response; bindGoodsInfo multiplies it by a price to get the deposit amounts
     * it shows.
     */
    public double prepayMoney;

    @Override
    public PayAdepositBinding initBinding() {
        // Android requires window features to be requested before content is set, so this call
        // comes ahead of creating the binding.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return PayAdepositBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initData() {
        loadGoodsInfo(goodsId);
        observeAddresses();
    }

    @Override
    public void initView() {
        // Anchors the window to the bottom of the screen at full width with a transparent
        // background, so the layout appears as a sheet rising from below rather than a full-screen
        // page.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // 设置弹出动画
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        BottomSheetUtils.applyEdgeToEdgeWindow(window);
        // Created here because initData uses it straight away to load goods and addresses.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        //获取控件
        rvSku = findViewById(R.id.rv_sku);
        rvSkuTwo = findViewById(R.id.rv_sku_two);
        rvSkuThree = findViewById(R.id.rv_sku_three);
        rvSkuFour = findViewById(R.id.rv_sku_four);
        rvSkuFive = findViewById(R.id.rv_sku_five);
        tvAddress = findViewById(R.id.tv_address);
        tvMinPrice = findViewById(R.id.tv_minprice);
        tvPaidPrice = findViewById(R.id.tv_paid_price);
        ivImage = findViewById(R.id.iv_image);
        ivClose = findViewById(R.id.iv_close);
        tvReduceNum = findViewById(R.id.tv_reduce_goods_num);
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvIncreaseNum = findViewById(R.id.tv_increase_goods_num);
        tvExpressDelivery = findViewById(R.id.tv_express_delivery);
        tvPayDeposit = findViewById(R.id.tv_pay_a_deposit);
        llPayDeposit = findViewById(R.id.ll_pay_a_deposit);
        tvInventory = findViewById(R.id.tv_inventory);
        tvAddToCart = findViewById(R.id.tv_add_to_cart);
        // getLongExtra returns its default when the id extra was stored as an int, so the nested
        // getIntExtra also covers int ids. With no id extra at all, goodsId is 0.
        goodsId = getIntent().getLongExtra("id", getIntent().getIntExtra("id", 0));
        payType = getIntent().getIntExtra("type", 0);
        tvGoodsNum.setText(quantity + "");
        //规格1
        spec1Adapter = new SkuGroupAdapter(new SkuGroupAdapter.OnSkuGroupListener() {

            @Override
            public void onSkuSelected(String skuValue, String plainValue) {
                selectedSpec1 = skuValue;

                String sku = "";
                // The key starts with this group's value and appends each later group only while
                // the next one is non-empty, stopping at the first empty one. For example, Red,
                // then L, then an empty third value give Red,L. A chosen fourth value is left out
                // in that case because the chain stops at the gap.
                if (!TextUtils.isEmpty(selectedSpec2)) {
                    if (!TextUtils.isEmpty(selectedSpec3)) {

                        if (!TextUtils.isEmpty(selectedSpec4)) {
                            if (!TextUtils.isEmpty(selectedSpec5)) {
                                sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4 + "," + selectedSpec5;

                            } else {
                                sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4;
                            }
                        } else {
                            sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3;
                        }
                    } else {
                        sku = selectedSpec1 + "," + selectedSpec2;
                    }


                }
                else {
                    sku = selectedSpec1;
                }
                // The loop does not stop at a match, so if several SKUs share a key, the last one
                // wins. With no match, skuId and skuPrice are cleared and both labels are reset.
                clearSkuSelection();
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getSkuIndex().equals(sku)) {
                        skuId = skuList.get(i).getId();
                        skuPrice = skuList.get(i).getPrice();
                        // Stock of 0 puts the sold-out label on the button. Stock from 1 to 9, and
                        // any negative value, shows the exact count. Stock of 10 or more shows the
                        // ample-stock text. Apart from the sold-out case, the button text follows
                        // payType the same way clearSkuSelection sets it.
                        if (skuList.get(i).getInventory() == 0) {
                            tvInventory.setText("(库存仅剩0件)");
                            tvAddToCart.setText("商品已售罄");
                        } else if (skuList.get(i).getInventory() < 10) {
                            tvInventory.setText("(库存剩余" + skuList.get(i).getInventory() + "件)");

                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        } else {
                            tvInventory.setText("(库存充足)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        // Each group gets its own vertical list with its own adapter, so a choice in one group
        // does not change the selection held by another.
        rvSku.setLayoutManager(new LinearLayoutManager(this));
        rvSku.setAdapter(spec1Adapter);
        //规格2
        spec2Adapter = new SkuGroupAdapter(new SkuGroupAdapter.OnSkuGroupListener() {
            @Override
            public void onSkuSelected(String skuValue, String plainValue) {
                selectedSpec2 = skuValue;
                String sku = "";
                if (!TextUtils.isEmpty(selectedSpec3)) {
                    if (!TextUtils.isEmpty(selectedSpec4)) {
                        if (!TextUtils.isEmpty(selectedSpec5)) {
                            sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4 + "," + selectedSpec5;

                        } else {
                            sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4;
                        }
                    } else {
                        sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3;
                    }
                } else {
                    sku = selectedSpec1 + "," + selectedSpec2;
                }
                // Clearing first means a failed lookup leaves skuId at 0 instead of keeping the
                // SKU from an earlier selection.
                clearSkuSelection();
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getSkuIndex().equals(sku)) {
                        skuId = skuList.get(i).getId();
                        skuPrice = skuList.get(i).getPrice();
                        if (skuList.get(i).getInventory() == 0) {
                            tvInventory.setText("(库存仅剩0件)");
                            tvAddToCart.setText("商品已售罄");
                        } else if (skuList.get(i).getInventory() < 10) {
                            tvInventory.setText("(库存剩余" + skuList.get(i).getInventory() + "件)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        } else {
                            tvInventory.setText("(库存充足)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        rvSkuTwo.setLayoutManager(new LinearLayoutManager(this));
        rvSkuTwo.setAdapter(spec2Adapter);
        //规格3
        spec3Adapter = new SkuGroupAdapter(new SkuGroupAdapter.OnSkuGroupListener() {
            @Override
            public void onSkuSelected(String skuValue, String plainValue) {
                selectedSpec3 = skuValue;
                String sku = "";
                if (!TextUtils.isEmpty(selectedSpec4)) {
                    if (!TextUtils.isEmpty(selectedSpec5)) {
                        sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4 + "," + selectedSpec5;

                    } else {
                        sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4;
                    }
                } else {
                    sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3;
                }
                clearSkuSelection();
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getSkuIndex().equals(sku)) {
                        skuId = skuList.get(i).getId();
                        skuPrice = skuList.get(i).getPrice();
                        if (skuList.get(i).getInventory() == 0) {
                            tvInventory.setText("(库存仅剩0件)");
                            tvAddToCart.setText("商品已售罄");
                        } else if (skuList.get(i).getInventory() < 10) {
                            tvInventory.setText("(库存剩余" + skuList.get(i).getInventory() + "件)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        } else {
                            tvInventory.setText("(库存充足)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        rvSkuThree.setLayoutManager(new LinearLayoutManager(this));
        rvSkuThree.setAdapter(spec3Adapter);
        //规格4
        spec4Adapter = new SkuGroupAdapter(new SkuGroupAdapter.OnSkuGroupListener() {
            @Override
            public void onSkuSelected(String skuValue, String plainValue) {
                selectedSpec4 = skuValue;
                String sku = "";
                if (!TextUtils.isEmpty(selectedSpec5)) {
                    sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4 + "," + selectedSpec5;

                } else {
                    sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4;
                }
                clearSkuSelection();
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getSkuIndex().equals(sku)) {
                        skuId = skuList.get(i).getId();
                        skuPrice = skuList.get(i).getPrice();
                        if (skuList.get(i).getInventory() == 0) {
                            tvInventory.setText("(库存仅剩0件)");
                            tvAddToCart.setText("商品已售罄");
                        } else if (skuList.get(i).getInventory() < 10) {
                            tvInventory.setText("(库存剩余" + skuList.get(i).getInventory() + "件)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        } else {
                            tvInventory.setText("(库存充足)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        rvSkuFour.setLayoutManager(new LinearLayoutManager(this));
        rvSkuFour.setAdapter(spec4Adapter);
        //规格5
        spec5Adapter = new SkuGroupAdapter(new SkuGroupAdapter.OnSkuGroupListener() {
            @Override
            public void onSkuSelected(String skuValue, String plainValue) {
                selectedSpec5 = skuValue;
                String sku = "";
                sku = selectedSpec1 + "," + selectedSpec2 + "," + selectedSpec3 + "," + selectedSpec4 + "," + selectedSpec5;

                clearSkuSelection();
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getSkuIndex().equals(sku)) {
                        skuId = skuList.get(i).getId();
                        skuPrice = skuList.get(i).getPrice();
                        if (skuList.get(i).getInventory() == 0) {
                            tvInventory.setText("(库存仅剩0件)");
                            tvAddToCart.setText("商品已售罄");
                        } else if (skuList.get(i).getInventory() < 10) {
                            tvInventory.setText("(库存剩余" + skuList.get(i).getInventory() + "件)");

                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        } else {
                            tvInventory.setText("(库存充足)");
                            if (payType == 2) {
                                tvAddToCart.setText("立即付定金");
                            } else {
                                tvAddToCart.setText("确定");
                            }
                        }
                    }

                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        rvSkuFive.setLayoutManager(new LinearLayoutManager(this));
        rvSkuFive.setAdapter(spec5Adapter);
        // skuId stays 0 until a selection matches a SKU; until then, or while that SKU is sold
        // out, no order opens. The type is fixed at 2 and the orderType at 0 here, whatever
        // payType is.
        llPayDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuId == 0) {
                    Toast.makeText(PayAdepositActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chosen SKU is looked up again because the sold-out button text does not stop
                // a click by itself. The first entry with this id and zero stock ends the click
                // with a message.
                for (GoodsInfoEntity.data.skuListVoList sku : skuList) {
                    if (sku.getId() == skuId && sku.getInventory() == 0) {
                        Toast.makeText(PayAdepositActivity.this, "该规格已售罄", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Log.i("JFEOJFIEJFOJEIF", "" + "   " + quantity + "  " + skuId + "  " + companyId);
                // Request code 1 links this launch to the check in onActivityResult. The skuId is
                // sent as a String while companyId is sent as a long.
                startActivityForResult(new Intent(PayAdepositActivity.this, ConfirmTheOrderActivity.class)
                                .putExtra("number", quantity)
                                .putExtra("skuId", String.valueOf(skuId))
                                .putExtra("type", 2)
                                .putExtra("companyId", companyId)
                                .putExtra("orderType", 0)
                        , 1);
            }
        });

    }


    /**
     * Each call attaches another observer to the LiveData that loadUserAddresses returns.
     * onMessageEvent calls it again when an event carries result 2.
     */
    private void observeAddresses() {
        viewModel.loadUserAddresses().observe(this, response -> applyDefaultAddress(response));
    }

    /**
     * Uses the first entry flagged as default: it stores that entry's id and shows province, city,
     * district and detail address joined with no separator. A null response, null data or a list
     * with no default leaves addressId and the address text unchanged.
     */
    private void applyDefaultAddress(UseraddresslistEntity response) {
        if (response != null && response.getData() != null) {
            for (int i = 0; i < response.getData().size(); i++) {
                if (response.getData().get(i).getIsDefault()) {
                    addressId=response.getData().get(i).getId();
                    tvAddress.setText(response.getData().get(i).getProvince() + response.getData().get(i).getCity() + response.getData().get(i).getDistrict() + response.getData().get(i).getDetailAddress());
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request 1 closes this sheet, and it passes 1 on to the screen that
        // started it. Any other result keeps the sheet open so the user can choose again.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus when the activity is destroyed, so onMessageEvent
        // stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because both branches touch the UI or the activity. Result 2 reloads
     * the addresses, 7 closes the sheet, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        if (eventEntity.getResult() == 2) {
            observeAddresses();
        } else if (eventEntity.getResult() == 7) {
            finish();
        }
    }

    /**
     * Called from the goods-info observer. Each call appends to the spec lists and to skuList
     * instead of replacing them, so a repeated emission would list groups and SKUs twice. Any
     * exception is caught and printed, and fields set before the failing step keep their new
     * values.
     */
    public final void bindGoodsInfo(GoodsInfoEntity response) {
        try {
            if (response != null && response.getData() != null) {
                // When payType is not 2, the pay label gets the minimum price multiplied by
                // prepayMoney, unrounded. The product is appended as a double to the currency text
                // before formatting.
                if (payType != 2) {
                    tvPayDeposit.setText(PriceFormatter.format("￥ " + response.getData().
                            getMinPrice()*response.getData().getPrepayMoney()));

                }
                prepayMoney = response.getData().getPrepayMoney();


                // Only the first five groups are shown; a sixth or later group in the response is
                // not displayed.
                if (response.getData().getSpecificationList() != null) {
                    if (response.getData().getSpecificationList().size() > 0) {
                        spec1Items.add(response.getData().getSpecificationList().get(0));

                        spec1Adapter.setList(spec1Items);
                    }
                    if (response.getData().getSpecificationList().size() > 1) {
                        spec2Items.add(response.getData().getSpecificationList().get(1));
                        spec2Adapter.setList(spec2Items);
                    }
                    if (response.getData().getSpecificationList().size() > 2) {
                        spec3Items.add(response.getData().getSpecificationList().get(2));
                        spec3Adapter.setList(spec3Items);
                    }
                    if (response.getData().getSpecificationList().size() > 3) {
                        spec4Items.add(response.getData().getSpecificationList().get(3));
                        spec4Adapter.setList(spec4Items);
                    }
                    if (response.getData().getSpecificationList().size() > 4) {
                        spec5Items.add(response.getData().getSpecificationList().get(4));
                        spec5Adapter.setList(spec5Items);
                    }
                }
                // Both prices here come from the first SKU in the list, not the selected one, and
                // they are set only when a response arrives. Choosing specs does not update them.
                if (response.getData().getSkuListVoList() != null && response.getData().getSkuListVoList().size() > 0) {
                    tvMinPrice.setText(PriceFormatter.format("￥ " + response.getData().getSkuListVoList().get(0).getPrice()));
                    double price = response.getData().getSkuListVoList().get(0).getPrice() * response.getData().getPrepayMoney();
                    // Locale.ROOT keeps the decimal separator a dot, so Double.parseDouble can
                    // read the text back. For example, price 199 and prepayMoney 0.1 give
                    // 19.900000000000002, which formats to 19.90 and parses to 19.9. Below 1, the
                    // pattern drops the leading zero (.50), and parseDouble still reads that as
                    // 0.5.
                    String pricewe = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(price);

                    tvPaidPrice.setText("定金 " + PriceFormatter.format("￥ " + Double.parseDouble(pricewe)));
                    if (payType == 2) {
                        tvPayDeposit.setText(PriceFormatter.format("￥ " + Double.parseDouble(pricewe)));
                    }
                }
                // Sent as the companyId extra when the deposit button opens the confirmation
                // screen.
                companyId=response.getData().getCompanyId();///存储公司ID
                productId = response.getData().getId();
                provinceId = response.getData().getProvinceId();
                // Shows the final-payment time text from the response as-is in the balance-payment
                // view.
                getBinding().tvBalancePayment.setText(response.getData().getFinalPaymentTime());
                // addAll throws on a null list. The catch below then absorbs it after companyId,
                // productId, provinceId and the balance text have already been set.
                skuList.addAll(response.getData().getSkuListVoList());
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public final void loadGoodsInfo(long goodsId) {

        // The observed response is passed to bindGoodsInfo. A goodsId of 0 is still sent, as the
        // string 0.
        viewModel.loadGoodsInfo(String.valueOf(goodsId)).observe(this, response -> bindGoodsInfo(response));
    }

    /**
     * Closes the sheet without setting a result, so the caller receives no result code of 1.
     */
    public void closeImage(View view) {
        finish();
    }

    public void addressBtn(View view) {
    }

    public void decreaseBtn(View view) {
        // Because the check is > 1, quantity never drops below 1. addBtn has no upper
        // limit.
        if (quantity > 1) {
            quantity--;
            tvGoodsNum.setText(quantity + "");
            onQuantityChanged();
        }
    }

    /**
     * Raises quantity by one and refreshes the label. The new value reaches the next screen only
     * through the number extra on the deposit click.
     */
    public void addBtn(View view) {
        quantity++;
        tvGoodsNum.setText(quantity + "");
        onQuantityChanged();
    }

    public final void onQuantityChanged() {

    }

    /**
     * Every spec listener calls this before matching. It resets skuId and skuPrice to 0, blanks
     * the stock text, and restores the button to the deposit or confirm label according to
     * payType, so an earlier sold-out label does not stay after the selection changes.
     */
    private void clearSkuSelection() {
        skuId = 0;
        skuPrice = 0;
        tvInventory.setText("");
        tvAddToCart.setText(payType == 2 ? "立即付定金" : "确定");
    }
}
