/*
 * Gives each screen a custom title bar. initActionBar inflates ab_title, fills the title and makes
 * the back button a BackClickListener. It shows the action only when text is given.
 * setCustomActionBar then puts the view in place of the platform bar's home icon and title. The
 * setActionBarTitle overloads are the no-action shortcut.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;

/**
 * Base of the app's screens: a title bar with a back button, a title and one optional action.
 */
public class BaseActivity extends FragmentActivity {

    public void initActionBar(String title, String actionText, SingleActionCallback callback) {
        // Inflated with no parent, because setCustomActionBar hands the view to the action bar
        // with its own layout params.
        View view = getLayoutInflater().inflate(R.layout.ab_title, null);
        ((TextView) view.findViewById(R.id.ab_title)).setText(title);
        view.findViewById(R.id.ab_back).setOnClickListener(new BackClickListener(this));
        TextView action = (TextView) view.findViewById(R.id.ab_action);
        // With null actionText, the action view keeps its layout visibility and gets no listener,
        // and callback is not used.
        if (actionText != null) {
            action.setText(actionText);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(new ActionClickListener(this, callback));
        }
        setCustomActionBar(view);
    }

    public void setActionBarTitle(String title) {
        initActionBar(title, null, null);
    }

    public void setActionBarTitle(int titleRes) {
        setActionBarTitle(getString(titleRes));
    }

    public void setCustomActionBar(View view) {
        ActionBar bar = getActionBar();
        // getActionBar is null when the screen's theme has no action bar; the title view is then
        // never attached.
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
