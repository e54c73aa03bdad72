/*
 * Shows a courier's name, tracking code and phone number, with a tap to copy the code and a tap to
 * open the dialer, above a list of tracking events. newInstance packs the values into the argument
 * Bundle. onCreateView inflates the layout and calls initView, which reads the arguments back,
 * wires the views and parses the event JSON into WuliuEntity objects for LogisticsAdapter. Both
 * ChatListener callbacks do nothing.
 */
package com.renvodex.mi.core.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.entity.WuliuEntity;

import order.adapter.LogisticsAdapter;
import androidx.annotation.Nullable;
import app.shop.listener.ChatListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsFragment extends Fragment implements ChatListener {

    public int position;
    public String wayJson;
    /**
     * The fragment instance and this list outlive its view, so the list is cleared before each
     * parse to avoid showing entries twice when the view is recreated.
     */
    public List<WuliuEntity> wuliuEntities = new ArrayList<>();
    public RecyclerView recyclerView;
    public UserViewModel viewModel;
    public LogisticsAdapter adapter;
    public String courierName;
    public String code;
    public String phone;
    public String logisticsCode;
    public TextView courierNameView;
    public TextView codeView;
    public TextView phoneView;
    public ImageView dialIcon;
    public TextView copyView;

    /**
     * Values go through the argument Bundle, which the system restores when it recreates the
     * fragment. The keys here must match the ones initView reads.
     */
    public static LogisticsFragment newInstance(int position, String wayJson, String courierName, String code, String phone) {
        LogisticsFragment fragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("wayJson", wayJson);
        args.putString("courierName", courierName);
        args.putString("code", code);
        args.putString("phone",phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_logistics, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        courierNameView =view.findViewById(R.id.tv_courierName);
        codeView = view.findViewById(R.id.tv_code);
        phoneView = view.findViewById(R.id.tv_phone);
        dialIcon = view.findViewById(R.id.iv_phone);
        copyView =view.findViewById(R.id.tv_copy);
        // getArguments() is non-null only if arguments were set, as newInstance does.
        position = getArguments().getInt("position");
        code = getArguments().getString("code");
        phone =getArguments().getString("phone");
        logisticsCode =getArguments().getString("logisticsCode");
        wayJson =getArguments().getString("wayJson");
        courierName =getArguments().getString("courierName");
        recyclerView = view.findViewById(R.id.rv_view_logistics);
        // The ViewModelProvider is given this fragment, so UserViewModel is scoped to it and
        // survives configuration changes with it.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        adapter = new LogisticsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The RecyclerView's state is not saved or restored with the parent hierarchy. Its list is
        // rebuilt from the arguments every time the view is created.
        recyclerView.setSaveFromParentEnabled(false);
        Log.i("JFOEIJFIEIJFIdddd", "  action" + wayJson);
        courierNameView.setText(courierName);
        codeView.setText(code);
        phoneView.setText(phone);

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tracking code. ClipboardUtils shows the success or failure toast.
                ClipboardUtils.copyToClipboard(getActivity(),code);
            }
        });

        dialIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建拨打电话的Intent
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + phone));
                // 启动拨打电话的Activity
                startActivity(intent);
            }
        });

        wuliuEntities.clear();
        try {
            // wayJson must be a JSON array of objects, each with the string keys Action,
            // AcceptStation, AcceptTime, Remark and Location. For example, a two-object array
            // gives two entities. getString throws if a key is missing, which ends the loop, so
            // only the entries before the bad object are kept.
            JSONArray jsonArray = new JSONArray(wayJson);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String action = jsonObject.getString("Action");
                String acceptstation = jsonObject.getString("AcceptStation");
                String accepttime = jsonObject.getString("AcceptTime");
                String remark = jsonObject.getString("Remark");
                String location = jsonObject.getString("Location");
                WuliuEntity WuliuEntity = new WuliuEntity();
                WuliuEntity.setAction(action);
                WuliuEntity.setAcceptstation(acceptstation);
                WuliuEntity.setLocation(location);
                WuliuEntity.setAccepttime(accepttime);
                WuliuEntity.setRemark(remark);
                wuliuEntities.add(WuliuEntity);
                System.out.println("Action: " + action);
                System.out.println("AcceptStation: " + acceptstation);
                Log.i("JFOEIJFIEIJFIdddd", "  action" + action + "   " +acceptstation + "  "+accepttime + "   wuliuEntityList "+wuliuEntities.size());
                // The same list is passed after every add, so once the loop ends the adapter has
                // been given the full list.
                adapter.setList(wuliuEntities);
            }
        } catch (Exception e) {
            // A parse failure is only logged. The courier, code and phone views are already
            // filled, so they still show.
            e.printStackTrace();
        }
    }

    /**
     * Chat events have no effect on this screen.
     */
    @Override
    public void setChatMessage(Object object) {

    }

    @Override
    public void deleteChatMessage(String msgId) {

    }
}
