/*
 * One tab of records in a pull-to-refresh list. onCreateView inflates the views, gets the adapter
 * from createAdapter, which the voucher subclass overrides, wires the refresh, load-more and
 * item-click listeners, and starts a first load. The fields are package-visible because the load
 * task and the listeners read and change them: PayBeanLoadTask fills beanList, toggles loadingView
 * and emptyView, and ends the refresh on listView.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of bean-voucher records (argument "tag_index_key": 0 usable, 1 used, 2 expired), with
 * pull to refresh and load more.
 */
public class PayBeanFragment extends Fragment {
    /**
     * Shared with the adapter and PayBeanLoadTask; its size is the offset the next load-more
     * request starts from.
     */
    List<PayVoucherRecord.Voucher> beanList = new ArrayList<>();
    View emptyView;
    View loadingView;
    PayBeanLoadTask loadTask;
    PullToRefreshListView listView;
    BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bean, container, false);
        emptyView = view.findViewById(R.id.pay_bean_empty);
        loadingView = view.findViewById(R.id.pb_loading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pay_bean_list);
        // The adapter is created and set before the first load starts, so the task's
        // notifyDataSetChanged reaches the adapter the list is showing.
        adapter = createAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PayBeanRefreshListener(this));
        listView.setOnLastItemVisibleListener(new PayBeanPullListener(this));
        listView.setOnItemClickListener(new PayBeanItemClickListener(this));
        // false makes this a first-page load from offset 0 that replaces the list contents.
        loadTask = new PayBeanLoadTask(this, false);
        loadTask.start(new String[0]);
        return view;
    }

    /**
     * Overridden by the voucher fragment to show voucher cards over the same beanList.
     */
    BaseAdapter createAdapter(LayoutInflater inflater) {
        return new PayBeanAdapter(this, inflater);
    }

    /** Bean vouchers here; the voucher tabs override it. */
    boolean isBean() {
        // Sent to the server by PayBeanLoadTask to choose between bean vouchers and vouchers.
        return true;
    }
}
