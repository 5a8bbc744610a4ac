/*
 * A list-screen fragment that hands its own layout, state layout, view and an anonymous base-list
 * presenter to BaseListFragment through the init hooks. Once the view exists it sets its title to
 * "ExList2". SampleActivity adds it on top of the first fragment in the shared container. The
 * nested Builder names this class as what the shared fragment builder produces.
 */
package com.drarerex.sample.view.general;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarerex.frame.R;
import com.drarerex.frame.R2;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ExList2Fragment extends BaseListFragment implements BaseListFragmentView {

    /**
     * Bound from the layout that initLayoutId returns. The field stays non-private because
     * ButterKnife assigns it directly.
     */
    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.multiStateFrameLayout)
    MultiStateFrameLayout multiStateFrameLayout;

    @Override
    protected BaseFragmentPresenter initPresenter() {
        // The empty braces make an anonymous subclass of the base-list presenter that overrides
        // nothing.
        return new BaseListFragmentPresenterImpl(){

        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class handles the created view first, and only then is the bound title changed.
        super.onViewCreated(view, savedInstanceState);

        titleTv.setText("ExList2");
    }

    @Override
    protected int initLayoutId() {
        // This is the same layout ExListFragment uses, so both bind titleTv and
        // multiStateFrameLayout from it.
        return R.layout.fragment_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        // The fragment itself is given to the base class as its view.
        return this;
    }

    @Override
    protected BaseRecyclerAdapter initRecyclerAdapter() {
        return null;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return null;
    }


    /**
     * The first type argument is the builder itself, for chaining, and the second is the fragment
     * type that build() returns, as SampleActivity uses it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ExList2Fragment> {

        /**
         * Define target class.
         * @return Target class
         */
        @Override
        protected Class<ExList2Fragment> initClass() {
            return ExList2Fragment.class;
        }
    }
}
