/*
 * Adds page titles to the fragment pager adapter, kept in a list whose index matches the page
 * position.
 */
package com.drarerex.frame.provider.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerTitleAdapter extends BaseFragmentPagerAdapter {

    /**
     * Kept the same length as the fragment list by adding a title with each page.
     */
    private final List<String> pageTitleList;

    public BaseFragmentPagerTitleAdapter(FragmentManager fm) {
        super(fm);
        pageTitleList = new ArrayList<>();
    }

    @Override
    public void addPage(BaseFragment fragment) {
        // Pages added without a title get an empty one so the two lists stay aligned.
        addPage(fragment, "");
    }

    public void addPage(BaseFragment fragment, String title) {
        pageTitleList.add(title);
        super.addPage(fragment);
    }

    public void updatePage(BaseFragment fragment, String title, int position) {
        // The title changes only where the page does, that is where the old fragment has a view.
        if (pageTitleList.size() > position && getFragmentAtPosition(position).getView() != null) {
            this.pageTitleList.set(position, title);
        }
        super.updatePage(fragment, position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Past the end of the title list, the title comes from the superclass default.
        return pageTitleList.size() > position ? pageTitleList.get(position) : super.getPageTitle(position);
    }
}
