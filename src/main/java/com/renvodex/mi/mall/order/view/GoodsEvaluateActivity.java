/*
 * Lets the user rate and review each goods item of one order and attach photos to each item. The
 * order number comes from the launching intent. The order detail loaded for it fills the shop logo
 * and the goods list, and the page closes if the number is empty or loading fails. Tapping an item
 * records its position, and a camera or album choice then goes through a permission check,
 * onActivityResult and a multipart upload; the returned URL is added to that item in the adapter.
 * Submitting needs at least one rated item, sends one request with the shop and goods evaluations
 * and, on success, opens EvaluateSuccessActivity.
 */
package com.renvodex.mi.mall.order.view;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;
import picker.PermissionUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.entity.EvaluateOrderRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

import androidx.annotation.NonNull;

import app.adapters.GoodsEvaluateAdapter;
import app.network.ImageLoadUtils;
import app.ui.binding.GoodsEvaluateBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 商品评价页面
 */
@Route(path = "/extra/goodsEvaluate")
public class GoodsEvaluateActivity extends SimpleTitleActivity<GoodsEvaluateBinding> {

    /**
     * Intent extra key that initView reads into orderNo.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";

    public String orderNo;
    public UserViewModel viewModel;
    public GoodsEvaluateAdapter goodsAdapter;
    /**
     * Set by the adapter's click callback and read in onActivityResult, so a photo result goes to
     * the item tapped most recently before the picker opened.
     */
    public int selectedPosition = 0;
    /**
     * Stays null until onOrderLoaded succeeds; submitEvaluate does nothing while it is null.
     */
    public OrderInfoDetailEntity.OrderDetail orderDetail;
    public Uri imageUri;
    public String imagePath;

    private void openCamera() {
        // If permission is missing, the request is answered in onRequestPermissionsResult under
        // code 100, which opens the camera once permission is granted.
        if (PermissionUtils.hasCameraPermission(this)) {
            ImageFileHelper.openCamera(this);
        } else {
            PermissionUtils.requestCameraPermission(this);
        }
    }

    public final void openAlbum() {
        if (PermissionUtils.hasStoragePermission(this)) {
            ImageFileHelper.openAlbum(this);
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_goods_evaluate;
    }

    @Override
    public String getTitleText() {
        return "商品评价";
    }

    @Override
    public void initData() {
        // A null or empty number shows a toast and closes the page before any request is made.
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        viewModel.getOrderInfoDetail(orderNo).observe(this, this::onOrderLoaded);
    }

    @Override
    public void initView() {
        // orderNo is read here and checked in initData, so initView has to run first.
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        goodsAdapter = new GoodsEvaluateAdapter((position) -> {
            // 记录点击的是哪个商品
            selectedPosition = position;
            showImageSourceDialog();
        });
        getBinding().rvGoodsEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvGoodsEvaluateList.setAdapter(goodsAdapter);
        getBinding().rvGoodsEvaluateList.setNestedScrollingEnabled(false);

        // 提交评价
        getBinding().tvSubmit.setOnClickListener(v -> submitEvaluate());
    }

    public final void onOrderLoaded(OrderInfoDetailEntity entity) {
        // Any failure closes the page: a null entity, a code other than 200 or missing data.
        if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
            orderDetail = entity.getData();
            
            // 设置店铺Logo
            String shopLogo = orderDetail.getShopLogo();
            if (shopLogo != null && !shopLogo.isEmpty()) {
                ImageLoadUtils.loadImage(this, shopLogo, getBinding().ivShopLogo);
            }

            // 设置商品列表
            List<OrderInfoDetailEntity.OrderGoodsDetail> goodsList = orderDetail.getOrderGoodsList();
            // With no goods there is nothing to evaluate, so an empty or null list also closes the
            // page.
            if (goodsList != null && !goodsList.isEmpty()) {
                goodsAdapter.setNewData(goodsList);
            } else {
                Toast.makeText(this, "未找到商品信息", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, "获取订单详情失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or album result is ignored.
        if (resultCode != RESULT_OK) return;
        
        // The position is copied now and passed into uploadImage. Taps that happen while the
        // upload is in flight then cannot redirect its result to another item.
        int position = selectedPosition; // 获取当前选中的商品位置
        
        // 处理图片选择结果：1 为拍照，2 为相册
        if (requestCode == 1) {
            // The camera result takes the URI saved by ImageFileHelper.cameraUri; the returned
            // intent is not read.
            imageUri = ImageFileHelper.cameraUri;
            imagePath = ImageFileHelper.toPath(String.valueOf(imageUri));
            if (imageUri != null) {
                File file = ImageFileHelper.uriToFile(this, imageUri);
                // If the URI cannot be turned into a file, nothing is uploaded and no message is
                // shown.
                if (file != null) {
                    uploadImage(position, file);
                }
            }
        } else if (requestCode == 2) {
            imageUri = ImageFileHelper.getResultUri(this, data);
            imagePath = ImageFileHelper.toPath(String.valueOf(imageUri));
            if (imageUri != null) {
                File file = ImageFileHelper.uriToFile(this, imageUri);
                if (file != null) {
                    uploadImage(position, file);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 为相机权限请求，101 为存储权限请求
        if (requestCode == 100) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openCamera(this);
            } else {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openAlbum(this);
            } else {
                Toast.makeText(this, "需要存储权限才能选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void uploadImage(int position, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The lambda carries the position, so the uploaded URL is attached to the item that
        // started the upload.
        viewModel.uploadFile(body).observe(this, (e) -> onImageUploaded(position, e));
    }

    public final void onImageUploaded(int position, FileUploadEntity entity) {
        // The image is added only when the response has data with a non-null URL. In every other
        // case a toast is shown and the item's images stay unchanged.
        if (entity != null && entity.getData() != null && entity.getData().getUrl() != null) {
            String imageUrl = entity.getData().getUrl();
            // 为指定商品添加图片
            goodsAdapter.addImage(position, imageUrl);
        } else {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showImageSourceDialog() {
        ImageSourceDialog.show(this, new ImageSourceListener() {
            @Override
            public void onCamera() {
                openCamera();
            }

            @Override
            public void onAlbum() {
                openAlbum();
            }
        });
    }

    public final void submitEvaluate() {
        if (orderDetail == null) return;

        int itemCount = goodsAdapter.getItemCount();
        
        // 检查是否至少有一个评分
        boolean hasRating = false;
        // The loop stops at the first item with a rating above zero. For ratings 0, 0, 3 it stops
        // at index 2, and the request is sent.
        for (int i = 0; i < itemCount; i++) {
            if (goodsAdapter.getRating(i) > 0) {
                hasRating = true;
                break;
            }
        }
        if (!hasRating) {
            Toast.makeText(this, "请至少给一个商品评分", Toast.LENGTH_SHORT).show();
            return;
        }

        // 构建提交数据
        EvaluateOrderRequest request = new EvaluateOrderRequest();
        request.setOrderNo(orderNo);
        request.setAnonymous(getBinding().cbAnonymous.isChecked());
        // The shop rating is cast to int, which drops any fraction, so 4.5 stars is sent as 4.
        request.setShopRating((int) getBinding().rbShopRating.getRating());
        // The shop review text and picture are sent as empty strings.
        request.setShopEvaluateContent("");
        request.setShopEvaluatePic("");
        
        // 构建商品评价列表
        List<EvaluateOrderRequest.GoodsEvaluateVo> goodsEvaluateVoList = new ArrayList<>();
        // One evaluation object is built for every adapter row, including rows rated zero. The
        // adapter gets the row index together with the RecyclerView.
        for (int i = 0; i < itemCount; i++) {
            goodsEvaluateVoList.add(goodsAdapter.buildEvaluateVo(i, getBinding().rvGoodsEvaluateList));
        }
        request.setGoodsEvaluateVoList(goodsEvaluateVoList);

        // 提交评价
        viewModel.evaluateOrder(orderNo, request).observe(this, (e) -> onEvaluateSubmitted(e));
    }

    /**
     * A null entity is ignored without feedback. A code other than 200 shows the server message
     * and keeps the page open so the user can submit again.
     */
    public final void onEvaluateSubmitted(com.renvodex.mi.common.entity.DataEntity entity) {
        if (entity != null) {
            if (entity.getCode() == 200) {
                // 跳转到评价成功页面
                setResult(RESULT_OK);
                startActivity(new Intent(this, EvaluateSuccessActivity.class));
                finish();
            } else {
                Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
