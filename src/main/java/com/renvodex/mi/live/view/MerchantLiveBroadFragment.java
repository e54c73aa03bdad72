/*
 * Merchant live home screen: it shows the merchant's first live room summary, caches the available
 * live types and checks camera and microphone access before going live. onCreateView creates the
 * fragment-scoped UserViewModel before it starts the room list request and the live type fetch.
 * onViewCreated then subscribes to the live type LiveData and writes the results to
 * LiveTypeStorage. Both responses arrive through observers tied to the view lifecycle, so they
 * stop once the view is destroyed.
 */
package com.renvodex.mi.live.view;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.core.utils.StatusBarHelper;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.callanex.uikit.livekit.common.storage.LiveTypeStorage;

import dialog.ClearCacheDialog;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class MerchantLiveBroadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, Toolbar.OnMenuItemClickListener {
    SwipeRefreshLayout mRefreshLayout;

    ImageView iv_logo;
    TextView tv_name;
    TextView tv_followTotal;
    long liveRoomIds ;

    TextView tv_go_live;

    /**
     * Both permissions are checked and requested together, in a single request under
     * REQUEST_CAMERA_PERMISSION.
     */
    private static final String[] PERMISSIONS_REQUIRED = new String[]{
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_MICROPHONE_PERMISSION = 2;

    /**
     * Returns false while detached from an activity, and true only when every entry in
     * PERMISSIONS_REQUIRED is granted; the first missing one ends the loop.
     */
    private boolean hasLivePermissions() {
        if (getActivity() == null) return false;
        for (String permission : PERMISSIONS_REQUIRED) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionDialog() {
        if (getActivity() == null) return;
        // The system permission prompt is raised only from the dialog's confirm callback, after
        // the camera and microphone explanation has been shown.
        PromptDialogHelper.showPermissionDialog(
                requireContext(),
                "相机和麦克风权限",
                "用于直播画面和声音，仅在您主动开播时调用。",
                () -> ActivityCompat.requestPermissions(requireActivity(),
                        PERMISSIONS_REQUIRED,
                        REQUEST_CAMERA_PERMISSION)
        );
    }

    ClearCacheDialog clearCacheDialog ;
    String site="1";
    List<String> urlList = new ArrayList<>();
    int REQUEST_AUDIO_PERMISSION = 1;
    int REQUEST_CODE_STORAGE = 2;

    private void postliveroomgetlist() {
        // Asks for page 1 with 10 rows; only the first record is displayed, and an empty or
        // missing list leaves the header views as inflated.
        userViewModel.postMerchantLiveRoomGetLiveList(1, 10).observe(getViewLifecycleOwner(), new Observer<ResultPageLiveNewEntity>() {
            @Override
            public void onChanged(ResultPageLiveNewEntity response) {
                if (response != null && response.getData() != null && response.getData().getRecords() != null) {
                    List<LiveNewEntity> records = response.getData().getRecords();
                    if (!records.isEmpty()) {
                        LiveNewEntity data = records.get(0);
                        // The activity is the image loading context, so a response that arrives
                        // after detachment is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        String imageUrl = null;
                        if (data.getCompanyInfo() != null) {
                            imageUrl = data.getCompanyInfo().getLogo();
                        }
                        // The company logo is preferred; a null or empty logo, or missing company
                        // info, falls back to the live cover URL.
                        if (imageUrl == null || imageUrl.isEmpty()) {
                            imageUrl = data.getLiveCoverUrl();
                        }
                        ImageLoadUtils.loadImage(getActivity(), imageUrl, iv_logo);

                        String name = null;
                        if (data.getCompanyInfo() != null) {
                            name = data.getCompanyInfo().getName();
                        }
                        // Same fallback for the title: company name first, live title when it is
                        // null or empty.
                        if (name == null || name.isEmpty()) {
                            name = data.getLiveTitle();
                        }
                        tv_name.setText(name);

                        tv_followTotal.setText("关注： " + data.getFollowTotal());
                        // Keeps the first record's id, overwriting any earlier value on each new
                        // response.
                        liveRoomIds= data.getId();

                    }
                }
            }
        });
    }

    private void postliveroomenable(String roomId) {
        userViewModel.postliveroomenable(roomId);
    }

    private UserViewModel userViewModel;

    public MerchantLiveBroadFragment() {
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * The argument bundle is empty; nothing in this fragment reads from it.
     */
    public static MerchantLiveBroadFragment newInstance() {
        Bundle args = new Bundle();
        MerchantLiveBroadFragment fragment = new MerchantLiveBroadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchantlivebroad, container, false);
        StatusBarHelper.enableLightStatusBar(getActivity());
        // Scoped to this fragment, so the view model survives view recreation but is not shared
        // with the host activity.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        iv_logo = view.findViewById(R.id.iv_logo);
        tv_name = view.findViewById(R.id.tv_name);
        tv_followTotal = view.findViewById(R.id.tv_followTotal);
        tv_go_live = view.findViewById(R.id.tv_go_live);
        tv_go_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only acts when a permission is missing, by showing the explanation
                // dialog.
                if (!hasLivePermissions()) {
                    showPermissionDialog();
                }
            }
        });

        postliveroomgetlist();
        // Only starts the fetch; the results come back through the LiveData observed in
        // observeLiveTypeList.
        userViewModel.fetchLiveTypeList();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeLiveTypeList();
    }

    private void observeLiveTypeList() {
        userViewModel.getLiveTypeListLiveData().observe(getViewLifecycleOwner(), data -> {
            // Guards the requireContext call below, which throws when the fragment is not
            // attached.
            if (!isAdded()) {
                return;
            }
            if (data == null || data.isEmpty()) {
                return;
            }
            List<LiveTypeStorage.LiveTypeInfo> list = new ArrayList<>();
            // Null entries and entries without a type name are skipped, and save is called only
            // when at least one entry remains, so an all-invalid response never reaches storage.
            for (LiveTypeListEntity.Data item : data) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.isEmpty(item.getTypeName())) {
                    continue;
                }
                list.add(new LiveTypeStorage.LiveTypeInfo(item.getId(), item.getTypeName(), item.getDescription()));
            }
            if (!list.isEmpty()) {
                LiveTypeStorage.save(requireContext(), list);
            }
        });
    }

    @Override
    public void onRefresh() {}

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
