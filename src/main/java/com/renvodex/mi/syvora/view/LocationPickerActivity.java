/*
 * Builds its screen in code from a search field, a last-location row and a result list, with no
 * layout file. Each edit of the search field calls search, which records the keyword and observes
 * the view model's place-around answer; answers for any keyword but the newest are dropped. A tap
 * on the last-location row or on a place row goes through returnLocation, which sets the result
 * and finishes. Coordinates arrive as strings and are turned into doubles by parse, which gives 0
 * for missing or unreadable values.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;

import java.util.ArrayList;

/**
 * Lets the user pick a location by searching places around (the place-around search of the shop
 * service). The first row is the last known location. Picking a row returns RESULT_OK with
 * "location_name", "location_address", "latitude" and "longitude"; the callers save the choice
 * themselves. Back returns RESULT_CANCELED.
 */
@Route(path = "/extra/locationPicker")
public class LocationPickerActivity extends AppCompatActivity {

    /**
     * Count passed with every keyword to getPlaceAround.
     */
    public static final int PAGE_SIZE = 20;

    public UserViewModel viewModel;
    public EditText searchInput;
    public PlaceAdapter adapter;
    /**
     * Keyword of the most recent search call; each observer compares against it to tell whether
     * its answer is still wanted.
     */
    public String latestKeyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Turns 12 dp into pixels, e.g. density 2.0 gives 24 px, used as padding on every side of
        // the input and of the last-location row.
        int padding = Math.round(getResources().getDisplayMetrics().density * 12);
        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        searchInput.setPadding(padding, padding, padding, padding);
        root.addView(searchInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView current = new TextView(this);
        current.setPadding(padding, padding, padding, padding);
        String lastName = LocationHelper.getLastLocationName();
        current.setText(lastName);
        // The row is hidden when no last location name is stored, so an empty tappable row never
        // shows.
        current.setVisibility(TextUtils.isEmpty(lastName) ? View.GONE : View.VISIBLE);
        // Only a name is stored for the last location, so it is returned as both name and address;
        // unreadable stored coordinates become 0.
        current.setOnClickListener(v -> returnLocation(lastName, lastName,
                parse(LocationHelper.getLastLatitude()), parse(LocationHelper.getLastLongitude())));
        root.addView(current);

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlaceAdapter();
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list take all height left below the input and the
        // last-location row.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, with leading and trailing spaces removed from
                // the keyword.
                search(s.toString().trim());
            }
        });
        // Fills the list before any typing, using the last location name, or an empty keyword when
        // none is stored.
        search(lastName == null ? "" : lastName);
    }

    /**
     * Only the answer to the latest keyword is shown.
     */
    public void search(String keyword) {
        // Set before observing so the check below compares against the newest call, not the one
        // that started this observer.
        latestKeyword = keyword;
        viewModel.getPlaceAround(keyword, PAGE_SIZE).observe(this, response -> {
            // Example: typing "ca" then "caf" leaves latestKeyword as "caf", so an answer for "ca"
            // that arrives late is ignored and cannot overwrite the newer rows.
            if (!TextUtils.equals(keyword, latestKeyword)) {
                return;
            }
            // A null response or null data clears the list instead of leaving rows from an earlier
            // keyword.
            adapter.setList(response != null && response.data != null ? response.data : new ArrayList<>());
        });
    }

    public void returnLocation(String name, String address, double latitude, double longitude) {
        Intent data = new Intent()
                .putExtra("location_name", name)
                .putExtra("location_address", address)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Null or empty gives 0, "31.2" gives 31.2, "abc" gives 0 through the caught
     * NumberFormatException; a real 0 and a bad value therefore look the same to callers.
     */
    public static double parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0D : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /**
     * Place rows: title over address; a tap returns the place.
     */
    public class PlaceAdapter extends BaseQuickAdapter<PlaceAroundEntity.ShopItem, BaseViewHolder> {

        public PlaceAdapter() {
            // This built-in row layout provides text1 and text2, which convert fills with title
            // and address.
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PlaceAroundEntity.ShopItem item) {
            holder.setText(android.R.id.text1, item.title);
            holder.setText(android.R.id.text2, item.address);
            // The listener is set on every bind, so a recycled row always returns the item
            // currently bound to it; a place without location is returned at 0, 0.
            holder.itemView.setOnClickListener(v -> returnLocation(item.title, item.address,
                    item.location == null ? 0D : parse(item.location.lat),
                    item.location == null ? 0D : parse(item.location.lng)));
        }
    }
}
