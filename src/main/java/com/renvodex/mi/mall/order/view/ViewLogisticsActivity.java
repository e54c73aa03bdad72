/*
 * Shows one order's logistics trace in a pager with a single tab. initView reads the "code" and
 * "logisticsCode" extras, initData requests trace page 1 for code, and onTracesLoaded converts the
 * response into the one-item label list LogisticsPagerAdapter takes, including a JSON copy of the
 * events. traceCount holds the number of events in the last response.
 */
package com.renvodex.mi.mall.order.view;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrdergetlogisticslistEntity;

import app.ui.binding.ViewLogisticsBinding;

import app.adapters.LogisticsPagerAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/extra/viewlogistics")
public class ViewLogisticsActivity extends SimpleTitleActivity<ViewLogisticsBinding> {

    public UserViewModel viewModel;
    public String code;
    public String logisticsCode;
    public FragmentManager fragmentManager;
    public int traceCount;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_view_logistics;
    }

    @Override
    public String getTitleText() {
        return "物流信息";
    }

    @Override
    public void initData() {
        loadLogistics();
        // Logged right after the request starts, before onTracesLoaded has necessarily run, so it
        // can still show 0.
        Log.i("JFOEIJFIEIJFI", "  a " + traceCount);
    }

    @Override
    public void initView() {
        code = getIntent().getStringExtra("code");
        logisticsCode = getIntent().getStringExtra("logisticsCode");
        fragmentManager = getSupportFragmentManager();
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    public final void loadLogistics() {
        viewModel.getLogisticsTrace(code, 1)
                .observe(this, this::onTracesLoaded);
    }

    public final void onTracesLoaded(LogisticsTraceEntity entity) {
        // A null response or null data leaves the pager without an adapter.
        if (entity == null || entity.getData() == null) {
            return;
        }
        // 0 when the response has no trace list.
        traceCount = entity.getData().getTraces() != null
                ? entity.getData().getTraces().size() : 0;
        Log.i("JFOEIJFIEIJFI", "  b " + traceCount);
        List<OrdergetlogisticslistEntity.data> labels = new ArrayList<>();
        // One label is built per response, so the pager always receives exactly one page.
        OrdergetlogisticslistEntity.data label = new OrdergetlogisticslistEntity.data();
        label.setCode(entity.getData().getLogisticsNo());
        label.setTrackingNo(entity.getData().getLogisticsCode());
        List<OrdergetlogisticslistEntity.data.trace> traces = new ArrayList<>();
        // The pager's page reads the trace as wayJson (Action, AcceptStation, AcceptTime, Remark,
        // Location), the number as logisticsCode and the courier as courierName.
        List<Map<String, String>> way = new ArrayList<>();
        if (entity.getData().getTraces() != null) {
            // Each trace yields a trace item and a map event in the same order, so both lists stay
            // aligned.
            for (LogisticsTraceEntity.Trace trace : entity.getData().getTraces()) {
                OrdergetlogisticslistEntity.data.trace item = new OrdergetlogisticslistEntity.data.trace();
                item.setTime(trace.getTime());
                item.setContent(trace.getContent());
                item.setLocation(trace.getLocation());
                traces.add(item);
                // LinkedHashMap keeps the key order in the JSON; Action and Remark are always
                // empty strings.
                Map<String, String> event = new LinkedHashMap<>();
                event.put("Action", "");
                event.put("AcceptStation", trace.getContent());
                event.put("AcceptTime", trace.getTime());
                event.put("Remark", "");
                event.put("Location", trace.getLocation());
                way.add(event);
            }
        }
        label.setList(traces);
        // Gson writes the list as a JSON array of objects, one per event, and as "[]" when there
        // are no traces.
        label.setWayJson(new Gson().toJson(way));
        // The response's logistics number fills both code and logisticsCode, and its logisticsCode
        // fills both trackingNo and courierName.
        label.setLogisticsCode(entity.getData().getLogisticsNo());
        label.setCourierName(entity.getData().getLogisticsCode());
        labels.add(label);
        getBinding().viewPager.setAdapter(
                new LogisticsPagerAdapter(this, fragmentManager, labels));
        // Tabs are built from the pager's pages, so a single tab is shown.
        getBinding().tabLayout
                .setupWithViewPager(getBinding().viewPager);
    }
}
