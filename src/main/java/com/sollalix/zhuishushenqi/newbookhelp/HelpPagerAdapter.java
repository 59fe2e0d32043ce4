/*
 * Pager adapter with a fixed three tabs, backed by the activity's fragments list and tabTitles
 * array. It appends the three fragments in its constructor and adds any that are not yet attached
 * to the ViewPager's container. The tab title is used as the fragment tag, which matches what
 * getFragmentTag returns.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

final class HelpPagerAdapter extends ZssqFragmentPagerAdapter {
   private NewBookHelpFirstPageActivity activity;

   public HelpPagerAdapter(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity, FragmentManager paramFragmentManager) {
      super(paramFragmentManager);
      this.activity = paramNewBookHelpFirstPageActivity;
      // The fragments list is expected to be empty here. If it already held fragments, these
      // inserts would go in front of them and get(0..2) would return the new ones.
      paramNewBookHelpFirstPageActivity.fragments.add(0, paramNewBookHelpFirstPageActivity.getFragment(0));
      paramNewBookHelpFirstPageActivity.fragments.add(1, paramNewBookHelpFirstPageActivity.getFragment(1));
      paramNewBookHelpFirstPageActivity.fragments.add(2, paramNewBookHelpFirstPageActivity.getFragment(2));
      FragmentTransaction transaction = paramFragmentManager.beginTransaction();

      // tabTitles must have at least three entries, since it is indexed both here and in
      // getFragmentTag.
      for(int i = 0; i < 3; ++i) {
         Fragment fragment = (Fragment)paramNewBookHelpFirstPageActivity.fragments.get(i);
         if(!fragment.isAdded()) {
            transaction.add(paramNewBookHelpFirstPageActivity.viewPager.getId(), fragment, paramNewBookHelpFirstPageActivity.tabTitles[i]);
         }
      }

      // Only a non-empty transaction is committed. executePendingTransactions then runs the adds
      // at once, so the fragments are attached before the pager asks for them.
      if(!transaction.isEmpty()) {
         transaction.commit();
         paramFragmentManager.executePendingTransactions();
      }

   }

   public final int getCount() {
      return 3;
   }

   @Override
   protected final String getFragmentTag(int paramInt) {
      return this.activity.tabTitles[paramInt];
   }

   @Override
   public final Fragment getItem(int paramInt) {
      return (Fragment)this.activity.fragments.get(paramInt);
   }
}
