/*
 * Builds the screen for creating or editing one shipping address. The name, phone, region and
 * detail fields are filled from Intent extras (edit mode, when an "id" extra is present), from a
 * server parse of pasted text, or from a three-level region picker. The region tree arrives
 * asynchronously through UserViewModel and is flattened into parallel name and ID lists that the
 * picker reads by index. The province, city and district names and IDs are shared state: all three
 * input paths write them and saveAddress reads them. After a successful save or update the screen
 * may call setDefaultAddress, then sets RESULT_OK, finishes and posts an EventBus event.
 */
package com.renvodex.mi.mall.address.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.AddressResolutionEntity;
import com.renvodex.mi.common.entity.AddressResolutionRequest;
import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.widget.pickerUntil.AreaPicker;
import com.renvodex.mi.core.widget.pickerUntil.AreaPickerBuilder;
import com.renvodex.mi.profile.entity.EventEntity;

import app.ui.binding.AddedShippingAddressBinding;
import org.greenrobot.eventbus.EventBus;
import listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/extra/addedshippingaddress")
public class AddedShippingAddressActivity extends SimpleTitleActivity<AddedShippingAddressBinding> {
    @Override
    public int getContentLayoutID() {
        return R.layout.activity_added_shipping_address;
    }

    @Override
    public String getTitleText() {
        return "收货地址";
    }

    /**
     * A non-empty value means edit mode. Every add-versus-edit branch tests TextUtils.isEmpty on
     * this field, and saveAddress parses it with Long.parseLong, so in edit mode it must be a
     * decimal long.
     */
    private String addressId;
    private UserViewModel viewModel;
    private StatusCode statusCode;
    private AreaPicker<String> areaPicker;

    // 地区选择器相关数据
    private List<AreaTreeEntity.AreaNode> areaNodes = new ArrayList<>();
    /**
     * These six lists stay parallel: entry i of provinceNames, provinceIds, cityNames, cityIds,
     * districtNames and districtIds all describe the same province, so the picker's index triple
     * maps straight back to names and IDs.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<List<String>> cityNames = new ArrayList<>();
    private List<List<List<String>>> districtNames = new ArrayList<>();

    // 地区ID列表（用于保存和加载）
    private List<Integer> provinceIds = new ArrayList<>();
    private List<List<Integer>> cityIds = new ArrayList<>();
    private List<List<List<Integer>>> districtIds = new ArrayList<>();

    // 地区数据是否已加载
    private boolean areaDataLoaded = false;

    // ID缓存（等待地区数据加载完成后匹配索引）
    private int provinceIndex = -1;
    /**
     * Despite their names, these three fields hold area IDs copied from the Intent, or -1 when
     * absent. The picker click handler turns them into list positions with indexOfId only after
     * the tree has loaded.
     */
    private int cityIndex = -1;
    private int districtIndex = -1;
    /**
     * This is the current selection, written by loadFromIntent, resolveAddress and the picker
     * callback and read by saveAddress. The IDs are kept as strings and parsed back to int on
     * save, with empty becoming 0.
     */
    private String province;
    private String provinceId;
    private String cityId;
    private String city;
    private String district;
    private String districtId;

    /**
     * This is true only when the Intent marked the edited address as already default. In that case
     * tapping the default row shows a toast and does not toggle.
     */
    private boolean defaultAddress;
    /**
     * This starts false even for an already-default address. Saving that address unchanged
     * therefore takes the plain update path and never calls setDefaultAddress.
     */
    private boolean defaultChecked = false;

    /**
     * observeAreaTree dereferences viewModel, which initView assigns, so initView must have run
     * before this method.
     */
    @Override
    public void initData() {
        observeAreaTree();
        getBinding().submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        /**
         * 设置默认地址
         */
        getBinding().setDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When adding, the tap always toggles. When editing, it toggles only if the
                // address is not already the default, so a default address can't be unset here.
                if (TextUtils.isEmpty(addressId)) {
                    // 新增地址时，点击切换默认状态
                    defaultChecked = !defaultChecked;
                    getBinding().setDefaultIcon.setImageResource(defaultChecked ?
                            R.mipmap.icon_address_default_checked : R.mipmap.icon_address_default_unchecked);
                } else {
                    // 编辑地址时
                    if (defaultAddress) {
                        Toast.makeText(AddedShippingAddressActivity.this, "已经是默认地址", Toast.LENGTH_SHORT).show();
                    } else {
                        defaultChecked = !defaultChecked;
                        getBinding().setDefaultIcon.setImageResource(defaultChecked ?
                                R.mipmap.icon_address_default_checked : R.mipmap.icon_address_default_unchecked);
                    }
                }
            }
        });

        // 解析地址按钮点击事件
        getBinding().parseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the empty check, so input made only of whitespace
                // gets the paste prompt and sends no request.
                String addressContent = getBinding().addressContent.getText().toString().trim();
                if (TextUtils.isEmpty(addressContent)) {
                    Toast.makeText(AddedShippingAddressActivity.this, "请先粘贴收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                resolveAddress(addressContent);
            }
        });
    }

    @Override
    public void initView() {
        // loadFromIntent below depends on addressId and on the binding, so these assignments must
        // come first.
        addressId = getIntent().getStringExtra("id");
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        statusCode = CacheUtils.get("LoginSms", StatusCode.class);

        // 从Intent中加载地址数据
        loadFromIntent();

        // Tapping the region field opens the picker. The keyboard is hidden first so it doesn't
        // cover the picker.
        getBinding().adapterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);

                // The picker reads the flattened lists, which are empty until onAreaTreeLoaded has
                // run, so taps before then only show a wait message.
                if (!areaDataLoaded) {
                    Toast.makeText(AddedShippingAddressActivity.this, "地区数据加载中，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(addressId)) {
                    // 编辑模式：根据保存的ID匹配当前选中项索引
                    int provinceIdx = indexOfId(provinceIds, provinceIndex);
                    // indexOfId never returns a negative value, so provinceIdx is always at least
                    // 0 here. An unknown province ID therefore selects the first province rather
                    // than skipping preselection.
                    int cityIdx = 0;
                    if (provinceIdx >= 0 && cityIds.get(provinceIdx) != null) {
                        cityIdx = indexOfId(cityIds.get(provinceIdx), cityIndex);
                    }
                    int districtIdx = 0;
                    // These bounds and null checks keep the district lookup inside the nested
                    // lists. When any check fails, the district position stays 0.
                    if (provinceIdx >= 0 && cityIdx >= 0
                            && districtIds.get(provinceIdx) != null
                            && cityIdx < districtIds.get(provinceIdx).size()
                            && districtIds.get(provinceIdx).get(cityIdx) != null) {
                        districtIdx = indexOfId(districtIds.get(provinceIdx).get(cityIdx), districtIndex);
                    }
                    // In add mode the -1 triple makes showAreaPicker skip setSelectOptions,
                    // leaving the picker at its own initial position.
                    showAreaPicker(provinceIdx, cityIdx, districtIdx);
                } else {
                    // 新增模式：默认选中第一个省份
                    showAreaPicker(-1, -1, -1);
                }
            }
        });
    }

    /**
     * The keyboard is dismissed using the view's window token. A null view or a missing
     * InputMethodManager makes the method do nothing, or skip the hide step.
     */
    private void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Clearing focus keeps an input field from staying focused behind the opened picker.
        v.clearFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 观察地区树数据
     */
    private void observeAreaTree() {
        // The observer is bound to this activity's lifecycle, and every emission of the area tree
        // is handed to onAreaTreeLoaded.
        viewModel.getAreaTree().observe(this, new Observer<AreaTreeEntity>() {
            @Override
            public void onChanged(AreaTreeEntity areaTreeEntity) {
                onAreaTreeLoaded(areaTreeEntity);
            }
        });
    }

    /**
     * 从Intent中加载地址数据并填充到输入框和地区选择器
     */

    private void loadFromIntent() {
        // In add mode nothing is read from the Intent, so all region fields stay null and the
        // cached IDs stay -1.
        if (TextUtils.isEmpty(addressId)) {
            // 新增地址，不需要加载数据
            return;
        }

        // 获取地址数据
        String recipientName = getIntent().getStringExtra("recipientName");
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        String province = getIntent().getStringExtra("province");
        // Missing ID extras default to -1. The region block below runs only when the province name
        // is non-empty and provinceId is positive.
        int provinceId = getIntent().getIntExtra("provinceId", -1);
        String city = getIntent().getStringExtra("city");
        int cityId = getIntent().getIntExtra("cityId", -1);
        String district = getIntent().getStringExtra("district");
        int districtId = getIntent().getIntExtra("districtId", -1);
        String detailAddress = getIntent().getStringExtra("detailAddress");
        boolean isDefault = getIntent().getBooleanExtra("isDefault", false);

        // 填充收货人
        if (!TextUtils.isEmpty(recipientName)) {
            getBinding().nameInput.setText(recipientName);
        }

        // 填充手机号
        if (!TextUtils.isEmpty(phoneNumber)) {
            getBinding().phoneInput.setText(phoneNumber);
        }

        // 填充详细地址
        if (!TextUtils.isEmpty(detailAddress)) {
            getBinding().placeInfo.setText(detailAddress);
        }

        // 填充地区信息并设置缓存
        if (!TextUtils.isEmpty(province) && provinceId > 0) {
            this.province = province;
            this.provinceId = String.valueOf(provinceId);
            this.city = city;
            this.cityId = String.valueOf(cityId);
            this.district = district;
            this.districtId = String.valueOf(districtId);

            // 缓存ID（地区数据加载完成后用于匹配索引）
            this.provinceIndex = provinceId;
            // The IDs are cached as ints for the picker's later position lookup. The string copies
            // above are what saveAddress sends.
            this.cityIndex = cityId;
            this.districtIndex = districtId;

            // 显示地区文本
            String displayAddress = province;
            // Names equal to the level above are not repeated. For example, province "A", city "A"
            // and district "B" display as "AB".
            if (!TextUtils.isEmpty(city) && !province.equals(city)) {
                displayAddress += city;
            }
            // city may be null here when an edit Intent carries a province without a city.
            if (!TextUtils.equals(city, district) && !province.equals(district)) {
                displayAddress += district;
            }
            getBinding().adapterText.setText(displayAddress);
        }

        // 设置是否为默认地址
        if (isDefault) {
            // The row switches to the checked icon and label, and defaultAddress blocks toggling.
            // defaultChecked is left false.
            defaultAddress = true;
            getBinding().setDefaultIcon.setImageResource(R.mipmap.icon_address_default_checked);
            getBinding().setDefaultText.setText("默认地址");
        }
    }

    /**
     * 地区树数据加载完成
     */
    private void onAreaTreeLoaded(AreaTreeEntity areaTreeEntity) {
        // A null response or null data leaves areaDataLoaded false, so the picker stays
        // unavailable.
        if (areaTreeEntity == null || areaTreeEntity.getData() == null) {
            return;
        }
        // New nodes are appended to areaNodes. buildAreaLists then clears and rebuilds all six
        // flattened lists from that list.
        areaNodes.addAll(areaTreeEntity.getData());
        buildAreaLists();
        areaDataLoaded = true;

        // 地区数据加载完成后，重新设置地址显示
        if (!TextUtils.isEmpty(addressId) && this.province != null) {
            // In edit mode the region text is recomputed from the cached names with the same rule
            // as loadFromIntent, overwriting whatever the field showed.
            String addressText = this.province;
            if (!TextUtils.isEmpty(city) && !this.province.equals(city)) {
                addressText += city;
            }
            if (!TextUtils.equals(city, district) && !this.province.equals(district)) {
                addressText += district;
            }
            getBinding().adapterText.setText(addressText);
        }
    }

    /**
     * 解析地址
     */
    private void resolveAddress(String address) {
        AddressResolutionRequest addressResolutionRequest = new AddressResolutionRequest(address);
        // Each parse tap creates its own LiveData and observer. Only a non-null response with
        // non-null data changes any field.
        viewModel.resolveAddress(addressResolutionRequest).observe(this, new Observer<AddressResolutionEntity>() {
            @Override
            public void onChanged(AddressResolutionEntity resultEntity) {
                if (resultEntity != null && resultEntity.getData() != null) {
                    AddressResolutionEntity.Data data = resultEntity.getData();

                    // 填充收货人姓名
                    if (!TextUtils.isEmpty(data.getRecipientName())) {
                        getBinding().nameInput.setText(data.getRecipientName());
                    }

                    // 填充手机号
                    if (!TextUtils.isEmpty(data.getPhoneNumber())) {
                        getBinding().phoneInput.setText(data.getPhoneNumber());
                    }

                    // 设置地区信息和ID
                    if (!TextUtils.isEmpty(data.getProvince())) {
                        // Only the string fields change here. The -1 or Intent-derived ID cache
                        // used to preselect the picker keeps its old values.
                        province = data.getProvince();
                        provinceId = String.valueOf(data.getProvinceId());
                        city = data.getCity();
                        cityId = String.valueOf(data.getCityId());
                        district = data.getDistrict();
                        districtId = String.valueOf(data.getDistrictId());
                        // Unlike the picker and Intent paths, the three names are joined here
                        // without removing repeated names.
                        getBinding().adapterText.setText(data.getProvince() + data.getCity() + data.getDistrict());
                    }

                    // 填充详细地址
                    if (!TextUtils.isEmpty(data.getDetailAddress())) {
                        getBinding().placeInfo.setText(data.getDetailAddress());
                    }

                    Toast.makeText(AddedShippingAddressActivity.this, "解析成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 保存地址
     * 若设为默认地址在保存回调中处理
     */
    private void saveAddress() {
        // The checks run in a fixed order and stop at the first failure: name, phone, region, then
        // detail. The region check tests city, which every input path fills, because the picker
        // falls back to the province name when no city exists.
        if (TextUtils.isEmpty(getBinding().nameInput.getText().toString())) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getBinding().phoneInput.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getBinding().placeInfo.getText().toString())) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        AddressSaveRequest addressSaveRequest = new AddressSaveRequest();
        addressSaveRequest.setRecipientName(getBinding().nameInput.getText().toString());
        addressSaveRequest.setPhoneNumber(getBinding().phoneInput.getText().toString());

        addressSaveRequest.setProvince(province);
        // Each ID string is parsed only when it is non-empty, and otherwise 0 is sent.
        addressSaveRequest.setProvinceId(TextUtils.isEmpty(provinceId) ? 0 : Integer.parseInt(provinceId));
        addressSaveRequest.setCity(city);
        addressSaveRequest.setCityId(TextUtils.isEmpty(cityId) ? 0 : Integer.parseInt(cityId));
        addressSaveRequest.setDistrict(district);
        addressSaveRequest.setDistrictId(TextUtils.isEmpty(districtId) ? 0 : Integer.parseInt(districtId));
        addressSaveRequest.setDetailAddress(getBinding().placeInfo.getText().toString());

        // 是否保存时就设为默认地址
        boolean setDefault = TextUtils.isEmpty(addressId) ? defaultChecked : defaultChecked;

        // 判断新增和修改
        if (!TextUtils.isEmpty(addressId)) {
            // 修改操作
            addressSaveRequest.setId(Long.parseLong(addressId));
            // Edit mode sends the existing ID through updateAddress. The create path below uses
            // saveAddress and gets the new ID back.
            viewModel.updateAddress(addressSaveRequest).observe(this, new Observer<DataEntity>() {
                // This observer handles the response to updateAddress. setDefault is captured from
                // defaultChecked at submit time.
                @Override
                public void onChanged(DataEntity data) {
                    onAddressUpdated(setDefault, data);
                }
            });
        } else {
            // 新增操作
            viewModel.saveAddress(addressSaveRequest).observe(this,new Observer<DataEntity>() {
                @Override
                public void onChanged(DataEntity dataEntityResponse) {
                // This observer handles the response to saveAddress, which returns the new address
                // ID in its data.
                onAddressCreated(setDefault, dataEntityResponse);
            }
        });
        }
    }

    /**
     * 地址修改成功后的处理
     */
    private void onAddressUpdated(boolean setDefault, DataEntity data) {
        // A null response or a non-200 code leaves the page open.
        if (data == null || data.getCode() != 200) {
            // Only code 200 counts as success. Any other code, or a null response, shows nothing
            // and leaves the form as it was.
            return;
        }
        // If setDefault is true, a second request sets this address as default. Finishing then
        // waits for that response in onAddressSavedAsDefault.
        if (setDefault) {
            viewModel.setDefaultAddress(addressId).observe(this,new Observer<DataEntity>(){
                @Override
                public void onChanged(DataEntity dataEntity){
                    onAddressSavedAsDefault(dataEntity);
                }
            }) ;
        }
        else {
            finishWithResult();
            // Event code 3 is posted when the save finishes without a default change. Code 2
            // follows a setDefaultAddress call.
            EventBus.getDefault().post(new EventEntity(3, 0L));
        }
    }

    /**
     * 地址新增成功后的处理
     */
    private void onAddressCreated(boolean setDefault, DataEntity data) {
        // The page stays open unless the response is non-null with code 200. When the default was
        // requested, data.getData() is used as the new address ID for setDefaultAddress.
        if (data == null || data.getCode() != 200) {
            return;
        }
        // If the default was requested but the response carries no data, there is no ID for
        // setDefaultAddress, so the code falls through to the plain finish with event 3.
        if (setDefault && data.getData() != null) {
            // A numeric ID is converted through longValue, so a Double 15.0 becomes "15" rather
            // than "15.0". Other types use their string form.
            String newAddressId = data.getData() instanceof Number
                    ? String.valueOf(((Number) data.getData()).longValue()) : String.valueOf(data.getData());
            // 新增地址成功但设为了默认，需要再调用设为默认接口
            viewModel.setDefaultAddress(newAddressId).observe(this,new Observer<DataEntity>()  {
                @Override
                public void onChanged(DataEntity dataEntity){
                onAddressAdded(dataEntity);
            }
            });
        }
        else {
            // This covers a new address that was not marked default, or one whose response carried
            // no ID.
            finishWithResult();
            EventBus.getDefault().post(new EventEntity(3, 0L));
        }
    }

    /**
     * 保存为默认地址成功后的处理
     */
    private void onAddressSavedAsDefault(DataEntity dataEntity) {
        // The screen finishes and posts event 2 whatever the setDefaultAddress response is,
        // including null or a non-200 code.
        finishWithResult();
        EventBus.getDefault().post(new EventEntity(2, 0L));
    }

    /**
     * 新增地址设为默认成功后的处理
     */
    private void onAddressAdded(DataEntity dataEntity) {
        // Like onAddressSavedAsDefault, this ignores the response. finishWithResult sets RESULT_OK
        // before finish so the caller receives it.
        finishWithResult();
        EventBus.getDefault().post(new EventEntity(2, 0L));
    }

    /**
     * 地址操作完成后返回结果给上一个页面
     */
    private void finishWithResult() {
        // 设置返回结果
        setResult(RESULT_OK);

        // 关闭当前页面，返回到调用者页面
        finish();
    }

    /**
     * 设为默认地址 - 成功回调
     */
    private void onDefaultSet(DataEntity entity) {
        // Any non-null response counts as success here, with no code check. Unlike the save
        // callbacks, this updates the screen in place and does not finish.
        if (entity != null) {
            defaultAddress = true;
            // 更新UI
            getBinding().setDefaultIcon.setImageResource(R.mipmap.icon_address_default_checked);
            Toast.makeText(this, "已设为默认地址", Toast.LENGTH_SHORT).show();
            //通知上层更新地址列表
            EventBus.getDefault().post(new EventEntity(2, 0L));
        }
    }

    /**
     * 设为默认地址
     */
    private void requestSetDefault() {
        // This sets the edited address as default using addressId, with the result handled by
        // onDefaultSet.
        viewModel.setDefaultAddress(addressId).observe(this, new Observer<DataEntity>() {
            @Override
            public void onChanged(DataEntity entity) {
                onDefaultSet(entity);
            }
        });
    }

    /**
     * 根据给定的id数组的索引查找指定id的下标，找不到时返回0
     */
    private int indexOfId(List<Integer> ids, int targetId) {
        // A null list, a negative target or an unknown ID all return 0, so callers can't tell
        // "first entry" from "not found". For example, ids [11, 12, 13] with target 13 give 2, and
        // target 99 gives 0.
        if (ids == null || targetId < 0) {
            return 0;
        }
        for (int i = 0; i < ids.size(); i++) {
            // Unboxing the Integer makes this a value comparison rather than an identity
            // comparison.
            if (ids.get(i) == targetId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 显示地区选择器
     *
     * @param defaultProvinceIndex 默认选中的省份索引
     * @param defaultCityIndex     默认选中的城市索引
     * @param defaultDistrictIndex 默认选中的区县索引
     */
    private void showAreaPicker(int defaultProvinceIndex, int defaultCityIndex, int defaultDistrictIndex) {
        // A new builder and picker are created on every call, and the areaPicker field is replaced
        // each time.
        AreaPickerBuilder builder = new AreaPickerBuilder(AddedShippingAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The callback maps the selected positions back through the parallel lists. An
                // out-of-range province position discards the selection.
                if (options1 < 0 || options1 >= provinceNames.size()) {
                    return;
                }

                // 获取选中的省份、城市、区县名称
                String selectedProvince = provinceNames.get(options1);
                int selectedProvinceId = provinceIds.get(options1);
                // The city and its ID default to the province, and the district defaults to the
                // city. So for a province P with no cities, all three names are P and all three
                // IDs are P's ID.
                String selectedCity = selectedProvince;
                int selectedCityId = selectedProvinceId;

                if (cityNames.get(options1) != null && options2 >= 0 && options2 < cityNames.get(options1).size()) {
                    selectedCity = cityNames.get(options1).get(options2);
                    selectedCityId = cityIds.get(options1).get(options2);
                }

                String selectedDistrict = selectedCity;
                int selectedDistrictId = selectedCityId;

                // The district is taken only when the city position is valid for that province and
                // the district position is within range for that city.
                if (districtNames.get(options1) != null && options2 < districtNames.get(options1).size()
                        && districtNames.get(options1).get(options2) != null
                        && options3 >= 0 && options3 < districtNames.get(options1).get(options2).size()) {
                    selectedDistrict = districtNames.get(options1).get(options2).get(options3);
                    selectedDistrictId = districtIds.get(options1).get(options2).get(options3);
                }

                // 拼接显示文本
                String displayAddress = selectedProvince;
                // For example, province "A", city "B" and district "B" display as "AB", and the
                // district is dropped because it matches the city.
                if (!selectedProvince.equals(selectedCity)) {
                    displayAddress += selectedCity;
                }
                if (!selectedCity.equals(selectedDistrict) && !selectedProvince.equals(selectedDistrict)) {
                    displayAddress += selectedDistrict;
                }

                getBinding().adapterText.setText(displayAddress);

                // 保存选中的地址信息和ID
                AddedShippingAddressActivity.this.city = selectedCity;
                // All six fields are overwritten together, so saveAddress always sends one
                // consistent picker selection.
                AddedShippingAddressActivity.this.cityId = String.valueOf(selectedCityId);
                AddedShippingAddressActivity.this.district = selectedDistrict;
                AddedShippingAddressActivity.this.districtId = String.valueOf(selectedDistrictId);

                AddedShippingAddressActivity.this.province = selectedProvince;
                AddedShippingAddressActivity.this.provinceId = String.valueOf(selectedProvinceId);
            }
        });

        // Title, text size, line spacing and cancel-on-outside-touch are set before build.
        areaPicker = builder.setTitleText("选择地区")
                .setTitleSize(18)
                .setLineSpacingMultiplier(2.2f)
                .setCancelable(true)
                .build();

        // 设置三级联动数据
        areaPicker.setPicker(provinceNames, cityNames, districtNames);
        // Preselection is applied only for non-negative province positions, which in practice
        // means edit mode.
        if (defaultProvinceIndex >= 0) {
            areaPicker.setSelectOptions(defaultProvinceIndex, defaultCityIndex, defaultDistrictIndex);
        }
        areaPicker.show();
    }

    /**
     * 将地区树数据构建为三级联动列表数据
     */
    private void buildAreaLists() {
        // Clearing first lets this rebuild the lists from the full areaNodes list on each load
        // without keeping stale entries.
        provinceNames.clear();
        cityNames.clear();
        districtNames.clear();
        provinceIds.clear();
        cityIds.clear();
        districtIds.clear();

        // A city list and a district list are added for every province, even an empty one, so the
        // outer lists stay index-aligned with provinceNames.
        for (AreaTreeEntity.AreaNode province : areaNodes) {
            provinceNames.add(province.getName());
            provinceIds.add(province.getAreaId());

            // 构建当前省份的城市列表
            List<String> currentCityNames = new ArrayList<>();
            List<Integer> currentCityIds = new ArrayList<>();
            List<List<String>> currentDistrictNames = new ArrayList<>();
            List<List<Integer>> currentDistrictIds = new ArrayList<>();

            if (province.getChildren() != null) {
                for (AreaTreeEntity.AreaNode city : province.getChildren()) {
                    currentCityNames.add(city.getName());
                    currentCityIds.add(city.getAreaId());

                    // 构建当前城市的区县列表
                    List<String> currentDistricts = new ArrayList<>();
                    List<Integer> currentDistrictIdList = new ArrayList<>();

                    // A city with no children becomes its own single district, with the city's
                    // name and ID.
                    if (city.getChildren() == null || city.getChildren().isEmpty()) {
                        // 如果没有子区域，使用城市名称作为区县
                        currentDistricts.add(city.getName());
                        currentDistrictIdList.add(city.getAreaId());
                    } else if (city.getChildren().size() == 1 && city.getChildren().get(0).getName().equals(city.getName())) {
                        // 如果只有一个子区域且与城市同名，使用城市名称
                        currentDistricts.add(city.getName());
                        // When the only child has the city's name, the city's own ID is used, not
                        // the child's. For example, city "X" with ID 5 and child "X" with ID 7
                        // yields district "X" with ID 5.
                        currentDistrictIdList.add(city.getAreaId());
                    } else {
                        // 添加所有子区域作为区县
                        for (AreaTreeEntity.AreaNode town : city.getChildren()) {
                            // In every other case, each child becomes a district in the tree's
                            // order.
                            currentDistricts.add(town.getName());
                            currentDistrictIdList.add(town.getAreaId());
                        }
                    }
                    currentDistrictNames.add(currentDistricts);
                    currentDistrictIds.add(currentDistrictIdList);
                }
            }

            // 添加到总列表
            cityNames.add(currentCityNames);
            // City and district lists are added at the same step, keeping index i aligned across
            // all six lists.
            cityIds.add(currentCityIds);
            districtNames.add(currentDistrictNames);
            districtIds.add(currentDistrictIds);
        }
    }
}
