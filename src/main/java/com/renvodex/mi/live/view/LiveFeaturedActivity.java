package com.renvodex.mi.live.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen page of the featured live rooms, opened from the home tab's live card. The page is
 * LiveFeaturedFragment, whose back button finishes this activity. The home tab passes
 * "extra_room_type"; it is handed on to the fragment as an argument.
 */
public class LiveFeaturedActivity extends AppCompatActivity {

    public static final String EXTRA_ROOM_TYPE = "extra_room_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            LiveFeaturedFragment fragment = LiveFeaturedFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt(EXTRA_ROOM_TYPE, getIntent().getIntExtra(EXTRA_ROOM_TYPE, 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
