/*
 * Shows the attendees of an agenda item as a list, reusing the shared attendee-list fragment with
 * its own adapter and an agenda-detail injection scope. Dagger supplies the presenter, which is
 * handed back to the base class as the list's presenter. Before the list reaches the adapter,
 * prepareList puts a copy of the first attendee on top as a header row. When the view is created,
 * the state layout switches to content or to the no-data message, depending on whether the
 * attendee list already holds items.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter.PeopleAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.inject.Inject;

public class PeopleFragment extends BaseAttendeeListFragment<Attendee, PeopleAdapter, BaseAttendeeListView<Attendee>, BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {


    /**
     * Filled by getAgendaDetailSubComponent().inject in initDagger, so it is only usable after
     * initDagger has run.
     */
    @Inject
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> presenter;

    @Override
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> initPresenter() {
        return presenter;
    }

    @Override
    protected BaseAttendeeListView<Attendee> initBaseView() {
        return this;
    }

    @Override
    protected PeopleAdapter initRecyclerAdapter() {
        // timezone, attendeeList and both click listeners are inherited from the base fragment, so
        // the adapter shares the same list instance that prepareList extends.
        return new PeopleAdapter(timezone, attendeeList, itemClickListener, addClickListener);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // super.initDagger runs first so the base class finishes its own setup before this
        // fragment's fields are injected.
        getAgendaDetailSubComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Reuses the layout built by the base class and only replaces its empty-state icon and
        // text.
        multiStateFrameLayout = super.initMultiStateLayout();
        multiStateFrameLayout.setNoDataIcon(-1);
        // The no-data text is the global no-data template filled with the session string.
        multiStateFrameLayout.setNoDataText(ResourceHelper.getStringById(R.string.no_data_text_global,
                ResourceHelper.getStringById(R.string.session)));
        return multiStateFrameLayout;
    }

    @Override
    protected void prepareList(ArrayList<Attendee> list) {
        super.prepareList(list);
        // The header is added after the base preparation, so it sits at index 0 of the final list.
        addHeader(list);
    }

    // Inserts a header item (copy of the first item) at the top of the list
    private void addHeader(ArrayList<Attendee> list) {
        // The copy is made through reflection, so instantiation and access failures are caught and
        // logged; the list then stays unchanged and has no header.
        try {
            // On an empty list there is nothing to copy, so no header is added.
            if (ListUtils.isListNotEmpty(list)) {
                Attendee item = ListUtils.copyObjectProperties(list.get(0), Attendee.class);
                if (item != null) {
                    // Id -1 and list item type 1 separate this row from real attendees copied from
                    // the list. For a list [A, B], the result is [copy of A (id -1, type 1), A,
                    // B].
                    item.setId(-1L);
                    item.setListItemType(1);
                    list.add(0, item);
                }
            }
        } catch (InvocationTargetException | IllegalAccessException | java.lang.InstantiationException e) {
            BreadcrumbHelper.e(TAG, "addHeader: ", e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state is chosen once from the list as it stands at view creation.
        if (ListUtils.isListNotEmpty(attendeeList)) {
            onContentState();
        } else {
            onNoDataState();
        }
    }

    public static class Builder extends BaseAttendeeListFragment.Builder<Attendee, Builder, PeopleFragment> {


        @Override
        protected Class<PeopleFragment> initClass() {
            return PeopleFragment.class;
        }
    }

}
