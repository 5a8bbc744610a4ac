/*
 * Backs a ViewPager with a list of fragments and can swap the fragment at one position while the
 * pager shows it. updatePage records the outgoing fragment and its tag in two fields, detaches it,
 * adds the new fragment under the same tag and calls notifyDataSetChanged. getItemPosition then
 * reads those fields to report both fragments as changed and clears them. getItem and getCount
 * read only the list, so a list index is a page position.
 */
package com.drarerex.frame.provider.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final String TAG = getClass().getSimpleName();

    private final List<BaseFragment> fragmentList;
    /**
     * Tag of the outgoing fragment, reused by its replacement; empty when no swap is pending.
     */
    private String lastUpdatingFragmentTag;
    private BaseFragment lastRemovingFragment;
    private FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragmentList = new ArrayList<>();
        lastUpdatingFragmentTag = "";
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Logger.d(TAG, "getItem() called with: position = [" + position + "]");
        return fragmentList.get(position);
    }


    public void addPage(BaseFragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * Does nothing when position is past the end or the current fragment has no view yet, so a
     * page that was never created cannot be swapped this way.
     */
    public void updatePage(BaseFragment fragment, int position) {
        if (fragmentList.size() > position) {
            lastRemovingFragment = fragmentList.get(position);
            View view = lastRemovingFragment.getView();
            if (view != null) {
                lastUpdatingFragmentTag = lastRemovingFragment.getTag();
                ViewGroup viewGroup = ((ViewGroup) view.getParent());
                int id = viewGroup.getId();
                fragmentList.set(position, fragment);
                startUpdate(viewGroup);
                destroyItem(viewGroup, position, lastRemovingFragment);

                // The new fragment goes into the same container id under the outgoing tag and is
                // committed at once, so a later lookup by that tag finds it instead of the
                // detached one.
                FragmentTransactionUtil
                        .animation(fragmentManager, fragment)
                        .add(id, fragment, lastUpdatingFragmentTag)
                        .commitNowAllowingStateLoss();
                finishUpdate(viewGroup);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof BaseFragment) {
            boolean isEqual = object.equals(lastRemovingFragment);
            Logger.d(TAG, "getItemPosition: isEqual: " + String.valueOf(isEqual));
            if (isEqual) {
                // This branch clears the tag too, so if the pager asks about the old fragment
                // first, the new fragment gets the default result.
                lastUpdatingFragmentTag = "";
                lastRemovingFragment = null;
                return POSITION_NONE;
            } else if (TextUtilsFrame.isNotEmpty(lastUpdatingFragmentTag)
                    && lastUpdatingFragmentTag.equals(((BaseFragment) object).getTag())) {
                lastUpdatingFragmentTag = "";
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public BaseFragment getFragmentAtPosition(int position) {
        return fragmentList.get(position);
    }
}
