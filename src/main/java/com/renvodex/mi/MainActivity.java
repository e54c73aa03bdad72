package com.renvodex.mi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.live.view.LiveActivity;

import app.ui.binding.MainActivityBinding;

/**
 * The page behind the /extra/main route: its live entry opens the live rooms, its menu button
 * closes it.
 */
@Route(path = "/extra/main")
public class MainActivity extends AppCompatActivity {

    private MainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.app_name);
        binding.videoLive.setOnClickListener(v -> startActivity(new Intent(this, LiveActivity.class)));
        binding.btnMultiFunction.setOnClickListener(v -> finish());
    }
}
