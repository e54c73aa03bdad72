/*
 * Shows a centered dialog where the user picks an express company from a spinner and, in type 2,
 * also types text, then reports the result through an ItemSelectListener. onCreate sets up the
 * window, binds the views, fills expressNames from expressList and only then calls setupViews.
 * setupViews attaches the spinner adapter and button handlers. Cancel reports empty strings with
 * code 0, and confirm reports the selected name, the typed text and code 1; both then dismiss.
 */
package app.aftersale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;

import app.shop.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司选择弹窗
 */
public class ExpressSelectDialog extends Dialog {

    public TextView submitButton;//确认按钮

    public TextView cacheButton;//取消按钮

    public TextView contentView;//内容

    public TextView titleView;//标题


    public String title;//标题
    public Context context;//上下文
    public String message;//内容
    public String submitText;//按钮文字

    public ItemSelectListener callback;//回调用

    public EditText inputEdit;//输入框

    public int type;//类型
    public Activity activity;
    public AppCompatSpinner expressSpinner;
    /**
     * Starts as an empty list; the Activity constructor replaces it with the caller's list, which
     * may be null, hence the null check in onCreate.
     */
    public List<OrdersalesgetexpresslistEntity.data> expressList = new ArrayList<>();
    /**
     * Display names in the same order as expressList; the spinner adapter reads this list, so a
     * spinner position indexes it directly.
     */
    public ArrayList<String> expressNames = new ArrayList<>();
    public SpinnerAdapter spinnerAdapter;

    /**
     * 物流公司
     */
    public String selectedExpress;

    public ExpressSelectDialog(@NonNull Context context, String title, String message, String submitText) {
        super(context);
        this.context = context;
        this.message = message;
        this.submitText = submitText;
        this.title = title;
    }

    /**
     * 设置数据
     */
    public final void setupViews() {

        // Wraps expressNames itself, so the names must be added in onCreate before this runs or
        // the spinner shows nothing.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_items, expressNames);

        expressSpinner.setAdapter(adapter);
        expressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedExpress = expressNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        expressSpinner.setVisibility(View.VISIBLE);


        // Only type 2 swaps the message text for the input field; other types keep the layout's
        // default visibility.
        if (type == 2){//物流模式
            inputEdit.setVisibility(View.VISIBLE);//输入框显示
            contentView.setVisibility(View.GONE);//关闭显示
        }

        titleView.setText(title);
        submitButton.setText(submitText);
        contentView.setText(message);
        cacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback){
                    // Code 0 with empty strings marks a cancel, so listeners can tell it from a
                    // confirm.
                    callback.onItemSelected("","",0);
                }
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback){
                    // Code 1 marks a confirm; the typed text is sent even when the input field
                    // stayed hidden.
                    callback.onItemSelected(selectedExpress,inputEdit.getText().toString(),1);
                }

                dismiss();
            }
        });
    }


    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置 视图
        setContentView(R.layout.dialog_clear_cache);
        //外部点击事件
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The views are looked up after setContentView; setupViews dereferences them, so it must
        // run after this block.
        cacheButton =findViewById(R.id.tv_cache);//取消
        submitButton =findViewById(R.id.tv_submit);//确认
        contentView = findViewById(R.id.tv_text);//获取内容显示view
        titleView = findViewById(R.id.tv_title);//获取标题view
        inputEdit = findViewById(R.id.et_edit);//获取输入框view
        expressSpinner = findViewById(R.id.sp_express);//快递列表
        if (null != expressList && expressList.size() > 0){
            for (OrdersalesgetexpresslistEntity.data data : expressList){
                expressNames.add(data.getName());
            }
        }

        setupViews();
    }

    /**
     * Stores the activity but leaves the context field null; setupViews uses getContext() instead.
     */
    public ExpressSelectDialog(@NonNull Activity activity, String title, String message, String submitText, int type, List<OrdersalesgetexpresslistEntity.data> data) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.submitText = submitText;
        this.title = title;
        this.type = type;
        this.expressList = data;
    }
}
