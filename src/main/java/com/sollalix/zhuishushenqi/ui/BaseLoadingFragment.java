package com.sollalix.zhuishushenqi.ui;

import android.support.v4.app.Fragment;

/**
 * A fragment whose content loads from the server and can be loaded again.
 */
public abstract class BaseLoadingFragment extends Fragment {

    /** Loads the content again. */
    protected abstract void retry();
}
