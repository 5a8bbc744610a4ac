/*
 * Feeds the intro ViewPager one IntroPageFragment per drawable name, built from the name at its
 * position. When isOverrideCount is set, the adapter reports a single page, so only the first name
 * is ever used.
 */
package com.zalviren.carbon.view.intro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalviren.carbon.view.intro.IntroPageFragment;

public class IntroFragmentAdapter extends FragmentPagerAdapter {

    private final String[] drawableArray;
    private final boolean isOverrideCount;

    public IntroFragmentAdapter(FragmentManager fm, String[] drawableArray) {
        // Without the flag, every entry in drawableArray becomes a page.
        this(fm, drawableArray, false);
    }

    public IntroFragmentAdapter(FragmentManager fm, String[] drawableArray, boolean isOverrideCount) {
        super(fm);

        this.isOverrideCount = isOverrideCount;
        this.drawableArray = drawableArray;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is always below getCount, so it stays within the array as long as the array
        // is not empty.
        IntroPageFragment.Builder builder = new IntroPageFragment.Builder()
                .drawableRes(drawableArray[position]);

        return builder
                .build();
    }

    @Override
    public int getCount() {
        // For example, five names give five pages, or one page when the override is set.
        return isOverrideCount ? 1 : drawableArray.length;
    }
}
