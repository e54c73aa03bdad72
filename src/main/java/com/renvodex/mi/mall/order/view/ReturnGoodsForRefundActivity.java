/*
 * Collects a return-and-refund request for goods passed in as JSON and sends it through
 * UserViewModel. initView parses the "idList" extra into list, builds the photo grid with its add
 * slot, and wires up the reason picker, the checkbox and the submit button. initData then loads
 * the refund reasons and sums the goods total. Photos from the camera or album come back through
 * onActivityResult and are uploaded one at a time, and each returned URL becomes a grid entry.
 * submitRefund joins the goods ids and the image URLs into comma-separated strings, and on a
 * non-null reply sets result 1 and finishes.
 */
package com.renvodex.mi.mall.order.view;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;
import picker.PermissionUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.ImageAddEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.IntentUtils;
import com.renvodex.mi.core.utils.PhoneUtils;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;

import androidx.annotation.NonNull;

import app.ui.binding.ReturnGoodsBinding;

import order.adapter.RefundGoodsAdapter;

import app.aftersale.RefundReasonDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.shop.listener.ResultCallback;
import app.shop.listener.OrderGoodsListener;

import app.carousel.ImageAddAdapter;
import dialog.ClearCacheDialog;
import app.dialog.TopDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = "/extra/returngoodsforrefund")
public class ReturnGoodsForRefundActivity extends SimpleTitleActivity<ReturnGoodsBinding> implements OrderGoodsListener {

    //调用相机Activity的requestCode
    private final int REQUEST_CODE2 = 1;
    //调用相册Activity的requestCode
    private final int REQUEST_CODE3 = 2;
    //调用相册Activity的requestCode
    private final int REQUEST_CODE4 = 12;

    public String photoPath;

    public Uri photoUri;

    //文件保存路径
    public File dir;
    /**
     * The goods being returned, parsed from the "idList" extra. It stays empty when the extra is
     * absent, which leaves the total at 0 and the goods id string empty.
     */
    public List<OrderInfoDetailEntity.OrderGoodsDetail> list = new ArrayList<>();
    public UserViewModel viewModel;
    public RefundGoodsAdapter adapter;
    public RefundReasonDialog dialog;
    public String idList;
    public long orderMainId;
    /**
     * Taken from the "afterSalesType" extra and sent unchanged as the first argument of
     * applyAfterSale; the value 2 also reveals the exchange-info block.
     */
    public int afterSalesType;
    /**
     * Set in initData from the goods list and sent as a string, such as "28.0" in the example
     * traced there.
     */
    public double totalPrice;

    public int reasonId = -1;//退货原因id -1表示未选择

    public ClearCacheDialog dialog2;
    public TopDialog dialog3;
    public Dialog tipDialog;


    private void openCamera() {
        if (PermissionUtils.hasCameraPermission(this)) {
            ImageFileHelper.openCamera(this);
        } else {
            PermissionUtils.requestCameraPermission(this);
        }
    }

    //打开相册
    private void openAlbum() {
        if (PermissionUtils.hasStoragePermission(this)) {
            ImageFileHelper.openAlbum(this);
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }


    /**
     * Grid entries. State 1 is the add slot, which has an empty image; state 2 is an uploaded
     * picture holding its URL. submitRefund skips entries with an empty image, so the add slot
     * never reaches the request.
     */
    public List<ImageAddEntity> images = new ArrayList<>();
    public ImageAddAdapter imageAdapter;
    /**
     * Each RefundReasonDialog is built over this same list when the reason field is tapped, so
     * reasons that arrive after loadReasons appear the next time the dialog opens.
     */
    public List<OrdersalesreasonBean.data> reasons = new ArrayList<>();
    /**
     * Stays null until the checkbox is first tapped, then toggles between "1" and "". It is passed
     * unchanged as the last argument of applyAfterSale.
     */
    public String returnFlag;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_return_goods_for_refund;
    }

    @Override
    public String getTitleText() {
        return "我要退货退款";
    }

    public File file = null;

    //创建临时文件
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile inserts a generated part between this prefix and ".jpg", so two
        // calls in the same second still produce distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific pictures directory on external storage; the file is created directly
        // inside it.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        image.getAbsolutePath();
        return image;
    }

    @Override
    public void initView() {

        idList = getIntent().getStringExtra("idList");
        orderMainId = IntentUtils.getLongExtra(getIntent(), "orderMainId", 0L);//订单id
        afterSalesType = getIntent().getIntExtra("afterSalesType", 0);
        dir = new File(PhoneUtils.getCurrentTimeMillis() +
                "wyt" + "/image");
        // Without the extra, list keeps its empty initial value and no goods are shown.
        if (idList != null) {
            list = new Gson().fromJson(idList, new TypeToken<List<OrderInfoDetailEntity.OrderGoodsDetail>>() {
            }.getType());
        }
        if (afterSalesType == 2) {
            getBinding().layExchangeInfo.setVisibility(View.VISIBLE);
        }
        ImageAddEntity addSlot = new ImageAddEntity();
        // The add slot gets id 1 here because images is still empty. Uploads later get larger ids,
        // so the descending sort in uploadImage keeps this slot last.
        addSlot.setId(images.size() + 1);
        addSlot.setState(1);
        addSlot.setImage("");
        images.add(addSlot);
        imageAdapter = new ImageAddAdapter(new ImageAddAdapter.OnImageActionListener() {
            @Override
            public void onRemove(int position) {
                // Removal uses the adapter position directly, so positions must match the order of
                // images, which is why the same list is handed back through setList.
                images.remove(position);
                imageAdapter.setList(images);
            }

            @Override
            public void onItemClick(int position) {
                // The dialog only chooses the source; the permission checks happen in openAlbum
                // and openCamera.
                ImageSourceDialog.show(ReturnGoodsForRefundActivity.this, new ImageSourceListener() {
                    @Override
                    public void onAlbum() {
                        openAlbum();

                    }

                    @Override
                    public void onCamera() {
                        openCamera();
                    }
                });
            }
        });

        getBinding().ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckboxChecked) {
                    // 当前是选中状态，点击后变为未选中
                    isCheckboxChecked = false;
                    getBinding().ivCheckbox.setImageResource(R.drawable.ic_my_checkbox_selector);
                    returnFlag = "";
                } else {
                    // 当前是未选中状态，点击后变为选中
                    isCheckboxChecked = true;
                    returnFlag = "1";
                    getBinding().ivCheckbox.setImageResource(R.drawable.ic_checkbox_selected);
                }
            }
        });


        getBinding().rvImages.setLayoutManager(new GridLayoutManager(this, 3));

        getBinding().rvImages.setAdapter(imageAdapter);
        imageAdapter.setList(images);

        adapter = new RefundGoodsAdapter();
        getBinding().rvGoods.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvGoods.setAdapter(adapter);


        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        getBinding().tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, over the shared reasons list.
                dialog = new RefundReasonDialog(ReturnGoodsForRefundActivity.this, reasons);
                // 设置点击回调
                dialog.setCallback(new ResultCallback() {
                    @Override
                    public void onResult(int resultType, String resultMessage, int position) {
                        getBinding().tvReason.setText(resultMessage);
                        // The callback's resultType becomes the reason id sent to the server,
                        // resultMessage is only displayed, and position is not used.
                        reasonId = resultType;
                    }
                });
                dialog.show();
            }
        });
        getBinding().btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitted becomes true when a request is sent and is cleared again if the reply
                // is null. On a non-null reply the activity finishes.
                if (submitted) {
                    Toast.makeText(ReturnGoodsForRefundActivity.this, "请勿重复提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitRefund();
            }
        });
    }
    public boolean submitted;

    public final void submitRefund() {
        // Submission stops here until a reason is chosen; submitted stays false and the button
        // label is unchanged.
        if (reasonId == -1) {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        submitted = true;
        // 更新按钮文字
        CharSequence submitLabel = getBinding().btnSubmit.getText();
        // The previous label is saved in submitLabel so that a null reply can restore it.
        getBinding().btnSubmit.setText("已提交");

        //拼接goodsid
        StringBuffer goodsId = new StringBuffer();
        // Joins the goods ids with commas and no trailing comma: ids 5, 8 and 9 give "5,8,9", and
        // an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                goodsId.append(list.get(i).getId() + ",");
            } else {
                goodsId.append(list.get(i).getId());
            }
        }
        //多张图片，使用,分割
        StringBuilder imagesBuilder = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.isEmpty(images.get(i).getImage())) continue;
            // A comma goes before every kept URL except the first. With the add slot plus two
            // uploads the result is "url2,url1", in grid order.
            if (imagesBuilder.length() > 0) imagesBuilder.append(",");
            imagesBuilder.append(images.get(i).getImage());
        }
        String imagesStr = imagesBuilder.toString();


        // Arguments in order are type, goods ids, total, reason id, remark text, image URLs and
        // return flag, with every number sent as a string.
        viewModel.applyAfterSale(String.valueOf(afterSalesType), goodsId.toString(),
                String.valueOf(totalPrice), String.valueOf(reasonId), getBinding().etRemark.getText().toString(),
                imagesStr, returnFlag)
                .observe(this, o -> {
                    if (o != null) {
                        submitted = true;
                        // Result code 1 is what the calling screen receives when a submission
                        // succeeds.
                        setResult(1);
                        finish();
                    } else {
                        submitted = false;
                        getBinding().btnSubmit.setText(submitLabel);
                    }
                });
    }

    public final void loadReasons() {
        // Each reply is appended to reasons rather than replacing it.
        viewModel.loadSalesReasons("1", "1")
                .observe(this, o -> {
                    if (o != null) {
                        reasons.addAll(o.getData());
                    }
                });
    }


    @Override
    public void initData() {

        loadReasons();

        //展示退货商品并计算总价
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
            // Sums price times quantity in BigDecimal so that the products and the sum are exact
            // before the single conversion back to double. For example 12.5 × 2 plus 3 × 1 gives
            // 28.0, shown as "￥28.0".
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < list.size(); i++) {
                sum = sum.add(BigDecimal.valueOf(list.get(i).getGoodsPrice())
                        .multiply(BigDecimal.valueOf(list.get(i).getGoodsNum())));
            }
            totalPrice = sum.doubleValue();
            getBinding().tvTotalPrice.setText("￥" + totalPrice);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果resultCode是RESULT_OK代表success, 零是默认值则代表失败
        if (resultCode == RESULT_OK) {
            // The camera branch reads ImageFileHelper.cameraUri instead of anything in the
            // returned intent, while the album branch resolves the URI from data.
            if (requestCode == REQUEST_CODE2) {//相机返回码
                photoUri = ImageFileHelper.cameraUri;
                // 定义字符串的路径
                photoPath = ImageFileHelper.toPath(String.valueOf(photoUri));
                // A null URI, or a URI that does not resolve to a file, ends the branch with no
                // upload and no message.
                if (photoUri != null) {
                    File file = ImageFileHelper.uriToFile(this, photoUri);
                    if (file != null) {
                        uploadImage(file);
                    }
                }
            } else if (requestCode == REQUEST_CODE3) {//相册返回码
                // 获取选中文件的定位符
                photoUri = ImageFileHelper.getResultUri(this, data);

                // 定义字符串的路径
                photoPath = ImageFileHelper.toPath(String.valueOf(photoUri));
                if (photoUri != null) {
                    File file = ImageFileHelper.uriToFile(this, photoUri);
                    if (file != null) {
                        uploadImage(file);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 100 is the camera branch and 101 the storage branch. On a grant they call
        // openCamera or openAlbum again, which repeats the permission check before opening the
        // picker.
        if (requestCode == 100) {
            // 相机权限处理分支
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予
                openCamera();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            // 存储权限处理分支
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予
                openAlbum();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要存储权限才能选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void uploadImage(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        viewModel.uploadFile(body).observe(this, uploadFileEntity -> {
            // A missing entity, data object or URL in the reply all count as failure and only show
            // a toast.
            if (uploadFileEntity != null && uploadFileEntity.getData() != null && uploadFileEntity.getData().getUrl() != null) {
                String imageUrl = uploadFileEntity.getData().getUrl();
                ImageAddEntity imageEntity = new ImageAddEntity();
                // Ids come from size + 1, so the descending sort puts the newest upload first: add
                // slot 1 and upload 2 sort as [2, 1].
                imageEntity.setId(images.size() + 1);
                imageEntity.setState(2);
                imageEntity.setImage(imageUrl);
                images.add(imageEntity);
                // List.sort needs API 24 (N). On older devices the new entry stays appended after
                // the add slot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    images.sort((o1, o2) -> o2.getId() - o1.getId());
                }
                imageAdapter.setList(images);
            } else {
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void pickImage(File outputFile) {
        // Starts a picker with request code 12 over internal image or video content, passing
        // outputFile as EXTRA_OUTPUT.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/* video/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        startActivityForResult(intent, REQUEST_CODE4);
    }

    public boolean isCheckboxChecked = false;

    /**
     * 商品退货
     *
     * @param position
     * @param data
     */
    @Override
    public void onGoodsRefund(int position, OrderInfoDetailEntity.OrderGoodsDetail data) {

    }

    /**
     * 添加商品评论
     *
     * @param position
     * @param data
     */
    @Override
    public void onGoodsComment(int position, OrderInfoDetailEntity.OrderGoodsDetail data) {

    }
}
