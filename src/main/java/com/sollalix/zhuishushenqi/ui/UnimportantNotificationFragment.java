/*
 * Specializes NotifFragment for unimportant notifications: the base class gets the UNIMPORTANT
 * type and a list adapter built from the host activity's inflater.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.adapter.NotificationListAdapter;

/** The unimportant notifications, as UnimportantNotificationActivity's layout hosts them. */
public class UnimportantNotificationFragment extends NotifFragment {

    @Override
    protected final NotifFragment.Type getFragmentType() {
        return NotifFragment.Type.UNIMPORTANT;
    }

    @Override
    protected final NotificationAdapter createAdapter() {
        // The fragment must be attached here, because getActivity() is dereferenced directly.
        return new NotificationListAdapter(getActivity().getLayoutInflater());
    }
}
