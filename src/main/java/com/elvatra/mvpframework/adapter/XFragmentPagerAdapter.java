/*
 * Keeps one FragmentTransaction open across a pager update: instantiateItem and destroyItem queue
 * attach, add and detach steps on it, and finishUpdate commits it and runs it at once.
 * setPrimaryItem moves menu visibility and the user-visible hint to the page being shown, and
 * instantiateItem clears both on any other page it returns, so only one page reports itself
 * visible.
 */
package com.elvatra.mvpframework.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of framework (android.app) fragments, taken from a list that the owner fills and then
 * announces with notifyDataSetChanged(). A page's fragment is added once, tagged with the pager id
 * and its position, and only detached when it leaves the pager's window, so its state is kept.
 */
public class XFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments;
    /**
     * Null outside an update; the first instantiateItem or destroyItem opens it, and finishUpdate
     * resets it after the commit.
     */
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;

    public XFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        // Kept by reference, not copied, so getCount reads the list's current size on each call.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The id is both the container that add puts fragments into and part of each tag, so a
        // pager without one cannot hold pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        // With container id 2131 and position 3 the tag is android:switcher:2131:3; a hit is a
        // fragment detached earlier, and attaching it brings back its state without calling
        // getItem.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, name);
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, which is what lets
        // instantiateItem find it again.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Allowing state loss stops a commit after onSaveInstanceState from throwing; running
            // the transaction at once builds the views before isViewFromObject compares them.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
