package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.view.ViewGroup;

import com.spriteapp.fasterreader.R;

/**
 * A screen whose content loads from the server: it shows a loading view, the content, an error
 * view whose tap retries, or an empty view.
 */
public abstract class BaseLoadingActivity extends BaseActivity {

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    public void setContentLayout(int layoutRes) {
        setContentView(R.layout.activity_loading_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.loading_content);
        getLayoutInflater().inflate(layoutRes, content, true);
        contentView = content;
        loadingView = findViewById(R.id.loading_progress);
        errorView = findViewById(R.id.loading_error);
        emptyView = findViewById(R.id.loading_empty);
        errorView.setOnClickListener(new LoadingRetryClickListener(this));
    }

    /** Loads the content again. */
    protected abstract void retry();

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    private void show(View shown) {
        for (View view : new View[] { contentView, loadingView, errorView, emptyView }) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
