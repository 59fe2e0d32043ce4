package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.app.Fragment;

/** A page of the home screen: each names itself by a page key. */
public abstract class HomeFragment extends Fragment {

    public abstract String getPageKey();
}
