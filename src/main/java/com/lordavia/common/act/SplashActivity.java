package com.lordavia.common.act;

import android.content.Intent;
import android.os.Bundle;

import com.lordavia.MainActivity;

/**
 * The launcher screen: it opens the main screen and finishes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
