/*
 * A list-screen fragment that hands its layout, state layout, view and an anonymous base-list
 * presenter to BaseListFragment through the init hooks. Once its view exists it titles itself
 * "ExList 1". Two seconds later it replaces that text with "deneme" through a callback posted on
 * the title view. SampleActivity adds it first, covers it with ExList2Fragment and later brings it
 * back to the front by tag. The nested Builder names this class as what the shared fragment
 * builder produces.
 */
package com.drarerex.sample.view.general.list;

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

public class ExListFragment extends BaseListFragment implements BaseListFragmentView {

    /**
     * Milliseconds between showing the first title and replacing it.
     */
    private static final int DELAY = 2000;

    /**
     * Bound by ButterKnife from the fragment_list layout, so it must stay non-private.
     */
    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.multiStateFrameLayout)
    MultiStateFrameLayout multiStateFrameLayout;


    @Override
    protected BaseFragmentPresenter initPresenter() {
        // The empty braces create an anonymous subclass of the base-list presenter with no
        // overrides.
        return new BaseListFragmentPresenterImpl(){

        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTv.setText("ExList 1");

        // View.postDelayed queues the lambda on the UI thread's message queue, so setText runs
        // there 2000 ms after the first title is set.
        titleTv.postDelayed(() -> titleTv.setText("deneme"), DELAY);
    }

    @Override
    protected int initLayoutId() {
        // This layout is shared with ExList2Fragment and holds both views that are bound above.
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


    public static class Builder extends BaseFragment.CoreBuilder<Builder, ExListFragment> {

        /**
         * Define target class.
         * @return Target class
         */
        @Override
        protected Class<ExListFragment> initClass() {
            // Supplies the concrete class, so build() on this builder yields an ExListFragment, as
            // SampleActivity relies on.
            return ExListFragment.class;
        }
    }
}
