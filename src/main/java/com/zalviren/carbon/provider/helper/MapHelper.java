package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import java.util.List;

/**
 * Finds where a region is drawn: the first of its maps whose map component is stored and shown,
 * and the event's timezone, which the map screen needs.
 */
public class MapHelper {

    private static final String TAG = MapHelper.class.getSimpleName();

    private MapHelper() {
    }

    /**
     * Calls back openMapDetail with the map's component, or onError when the region has no usable
     * map or the event has no location.
     */
    public static void fetchMapDetail(Realm realm, long eventId, Region region, MapHelperCallback callback) {
        if (region != null) {
            Event event = EventHelper.getEvent(realm, eventId);
            EventLocation eventLocation = event != null ? event.getEventLocation() : null;
            String timezone = eventLocation != null ? eventLocation.getTimezone() : null;

            List<Map> mapList = region.getMapList();
            if (TextUtilsFrame.isNotEmpty(timezone) && mapList != null) {
                for (Map map : mapList) {
                    if (map == null) {
                        continue;
                    }
                    Component component = ComponentHelper.getComponent(realm, map.getComponentId());
                    if (component != null && !component.isHidden()) {
                        callback.openMapDetail(component.getId(), region, map, eventId, timezone);
                        return;
                    }
                }
            }
        }
        Logger.d(TAG, "fetchMapDetail: no map found for region " + region + " in event " + eventId);
        callback.onError();
    }

    /**
     * Told where the region is drawn, or that it could not be found.
     */
    public interface MapHelperCallback {

        void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone);

        void onError();
    }
}
