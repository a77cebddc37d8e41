/*
 * Shows the text from the launching intent's error extra in a selectable log view under a toolbar.
 */
package com.ralbevel.cslyric.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralbevel.cslyric.app.databinding.ActivityCrashBinding;

public class CrashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This is null when the extra is absent, and the log view then shows no text.
        String error = intent.getStringExtra("error");
        ActivityCrashBinding binding = ActivityCrashBinding.inflate(getLayoutInflater());
        setSupportActionBar(binding.toolbar);
        setContentView(binding.getRoot());
        binding.logView.setText(error);
        binding.logView.setTextIsSelectable(true);
    }
}
