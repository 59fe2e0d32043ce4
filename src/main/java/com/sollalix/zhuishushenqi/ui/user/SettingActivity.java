/*
 * Shows the settings screen with the current disk-cache size formatted for display, and hands
 * clicks on the clear-cache row to ClearCacheClickListener, which receives this activity. The
 * public cacheLoadingView and cacheSizeText are the views other classes can update while the cache
 * is being cleared.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ClearCacheClickListener;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;

/** The app's settings, opened from the mine tab: the clear-cache row with the cache's size. */
public class SettingActivity extends BaseActivity {
    public View cacheLoadingView;
    public TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setActionBarTitle("设置");
        cacheLoadingView = findViewById(R.id.cache_loading);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        // The size is read once here; after that the text changes only if another class updates
        // cacheSizeText.
        cacheSizeText.setText(Formatter.formatFileSize(this, ComicsReaderConfig.getDiskCacheSize()));
        findViewById(R.id.clear_cache_row).setOnClickListener(new ClearCacheClickListener(this));
    }
}
