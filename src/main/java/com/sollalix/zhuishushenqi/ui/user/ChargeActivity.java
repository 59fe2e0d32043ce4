/*
 * Shows the games tied to one charge record, named by the record_id extra, with a help action in
 * the bar and a delete button. onCreate wires the views and calls refreshCharge, which hides the
 * error view, shows the loading view and starts ChargeGameLoadTask. Each show method then hides
 * the loader and reveals the list, the empty view or the error view. A tap on the error view posts
 * a retry; a tap on delete starts the delete task and closes the screen.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * One charge record ("record_id"): the games offered with it, deleting the record, and help.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    String recordId;
    ChargeItemAdapter gameAdapter;
    private ListView gameList;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public static Intent createIntent(Context context, String recordId) {
        return new Intent(context, ChargeActivity.class).putExtra("record_id", recordId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initActionBar("充值", "帮助", new ChargeHelperListener(this));
        recordId = getIntent().getStringExtra("record_id");
        gameList = (ListView) findViewById(R.id.charge_games);
        emptyView = findViewById(R.id.charge_empty);
        errorView = findViewById(R.id.charge_error);
        loadingView = findViewById(R.id.pb_loading);
        gameAdapter = new ChargeItemAdapter(this);
        gameList.setAdapter(gameAdapter);
        errorView.setOnClickListener(this);
        findViewById(R.id.charge_delete).setOnClickListener(this);
        refreshCharge(this);
    }

    /**
     * The error view is hidden first, so a retry after a failure shows only the loading view.
     */
    static void refreshCharge(ChargeActivity activity) {
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        new ChargeGameLoadTask(activity, (byte) 0).start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.charge_delete) {
            // finish is called straight after start, without waiting for the delete task.
            new ChargeDeleteTask(this, this).start();
            finish();
        } else {
            // Besides delete, only the error view has this listener, so this branch is a retry.
            // The retry is posted to the view's queue instead of running inside the click.
            view.post(new ChargeRefreshRunnable(this));
        }
    }

    final void showGames() {
        // Each show method only hides the loader and reveals one view; none of them hides the
        // other two.
        loadingView.setVisibility(View.GONE);
        gameList.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
