package com.zalviren.carbon.provider.helper;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Component lookups, and the grouping of search results under their components.
 */
public class ComponentHelper {

    private ComponentHelper() {
    }

    /**
     * A copy of the stored component, or null; opens and closes its own Realm instance.
     */
    @Nullable
    public static Component getComponent(long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm, componentId);
        }
    }

    @Nullable
    public static Component getComponent(Realm realm, long componentId) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    public static Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<? extends GlobalSearchItem> itemList) {
        return prepareListWithHeaderByComponentOrder(realm, itemList, false);
    }

    /**
     * Groups the results by component, in the order the components have on the event's grid
     * (order value, then id), each group under a Header named after its component; inside a group
     * the results keep the order they came in. Results whose component is not stored are left
     * out. Alongside, one filter entry per group: a Track carrying the component's id and name,
     * which the search's component filter selects by.
     *
     * @param hiddenComponentsLast puts the groups of hidden components (for example the hidden
     *                             "Attachments" lists) after the visible ones, whose order values
     *                             they do not share
     */
    public static Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<? extends GlobalSearchItem> itemList, boolean hiddenComponentsLast) {
        LinkedHashMap<Long, List<GlobalSearchItem>> groups = new LinkedHashMap<>();
        List<Component> components = new ArrayList<>();

        if (itemList != null) {
            for (GlobalSearchItem item : itemList) {
                if (item == null) {
                    continue;
                }
                long componentId = item.getComponentId();
                List<GlobalSearchItem> group = groups.get(componentId);
                if (group == null) {
                    Component component = getComponent(realm, componentId);
                    if (component == null) {
                        continue;
                    }
                    components.add(component);
                    group = new ArrayList<>();
                    groups.put(componentId, group);
                }
                group.add(item);
            }
        }

        Collections.sort(components, (c1, c2) -> {
            if (hiddenComponentsLast && c1.isHidden() != c2.isHidden()) {
                return c1.isHidden() ? 1 : -1;
            }
            int order = Integer.compare(c1.getOrderValue(), c2.getOrderValue());
            return order != 0 ? order : Long.compare(c1.getId(), c2.getId());
        });

        List<Track> trackList = new ArrayList<>();
        List<GlobalSearchItem> resultList = new ArrayList<>();
        for (Component component : components) {
            Header header = new Header(component.getName());
            header.setComponentId(component.getId());
            resultList.add(header);
            resultList.addAll(groups.get(component.getId()));

            Track track = new Track();
            track.setId(component.getId());
            track.setComponentId(component.getId());
            track.setName(component.getName());
            trackList.add(track);
        }
        return new Pair<>(trackList, resultList);
    }
}
