/*
 * Shows a bottom-anchored, full-width dialog listing refund reasons in a RecyclerView. onCreate
 * configures the window and then calls setupList, which binds the adapter to the reasons list.
 * Tapping a row sends that reason's id and name with code 0 to the ResultCallback and dismisses
 * the dialog.
 */
package app.aftersale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;

import order.adapter.RefundReasonAdapter;

import app.shop.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonDialog extends Dialog {

    public Context context;

    public RefundReasonAdapter adapter;

    public List<OrdersalesreasonBean.data> reasons = new ArrayList<>();

    public RecyclerView recyclerView;

    public ResultCallback callback;

    public RefundReasonDialog(@NonNull Context context,List<OrdersalesreasonBean.data> list) {
        super(context);
        this.context = context;
        this.reasons = list;
    }

    public final void setupList(){
        recyclerView = findViewById(R.id.rv_refund_reson);
        adapter = new RefundReasonAdapter(new RefundReasonAdapter.ReasonClickListener() {
            @Override
            public void onItemClick(int index) {
                if (null != callback){
                    // The click index is used straight into reasons, which is valid only because
                    // the adapter is given this same list below; e.g. tapping the third row reads
                    // reasons.get(2).
                    callback.onResult(reasons.get(index).getId(),reasons.get(index).getName(),0);
                }
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Data is set after the adapter is attached; the list passed to the constructor is the one
        // the click handler indexes.
        adapter.setNewData(reasons);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置 视图
        setContentView(R.layout.dialog_refundreason);
        //外部点击事件
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        BottomSheetUtils.postEdgeToEdge(this);

        // Runs after setContentView so findViewById can locate the list view.
        setupList();
    }
}
