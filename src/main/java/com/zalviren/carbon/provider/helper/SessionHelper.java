package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Session list helpers: the join state, the agenda order, start-time headers and grouping by
 * component.
 */
public class SessionHelper {

    /**
     * Header rows get ids below every session and meeting id (meetings use their negated id), one
     * per start time.
     */
    private static final long HEADER_ID_BASE = -(1L << 40);

    /**
     * True when the session is in the user's agenda; meeting rows always are.
     */
    public static boolean isJoined(Session session) {
        if (session == null) {
            return false;
        }
        if (session.isMeeting()) {
            return true;
        }
        SessionExchange sessionExchange = session.getSessionExchange();
        return sessionExchange != null && sessionExchange.isAttending();
    }

    /**
     * Sorts in place by start time, then order value, then end time.
     */
    public static void orderSessionList(List<Session> sessionList) {
        Collections.sort(sessionList, (s1, s2) -> {
            int result = Integer.compare(s1.getStartTime(), s2.getStartTime());
            if (result == 0) {
                result = Integer.compare(s1.getOrderValue(), s2.getOrderValue());
            }
            if (result == 0) {
                result = Integer.compare(s1.getEndTime(), s2.getEndTime());
            }
            return result;
        });
    }

    /**
     * Orders the sessions and puts a header row (list item type 1, same start time) before each
     * group of sessions starting at the same time. Header rows in the input are dropped.
     */
    public static Single<ArrayList<Session>> getSessionListAsStarterHeader(ArrayList<Session> sessionList) {
        return Single.fromCallable(() -> {
            ArrayList<Session> rows = new ArrayList<>();
            for (Session session : sessionList) {
                if (session.getListItemType() != 1) {
                    rows.add(session);
                }
            }
            orderSessionList(rows);

            ArrayList<Session> result = new ArrayList<>();
            Session header = null;
            for (Session session : rows) {
                if (header == null || header.getStartTime() != session.getStartTime()) {
                    header = new Session(HEADER_ID_BASE - session.getStartTime());
                    header.setComponentId(session.getComponentId());
                    header.setStartTime(session.getStartTime());
                    header.setEndTime(session.getStartTime());
                    header.setListItemType(1);
                    result.add(header);
                }
                result.add(session);
            }
            return result;
        });
    }

    /**
     * Groups the sessions by component, the groups in component order and each group in agenda
     * order.
     */
    public static LinkedHashMap<Long, List<Session>> separateSessionListById(List<Session> sessionList) {
        HashMap<Long, Integer> componentOrder = new HashMap<>();
        for (Session session : sessionList) {
            long componentId = session.getComponentId();
            if (!componentOrder.containsKey(componentId)) {
                Component component = session.getComponent();
                componentOrder.put(componentId, component != null ? component.getOrderValue() : Integer.MAX_VALUE);
            }
        }

        ArrayList<Session> sortedList = new ArrayList<>(sessionList);
        orderSessionList(sortedList);
        // Stable, so the agenda order stays inside each component.
        Collections.sort(sortedList, (s1, s2) -> {
            int result = Integer.compare(componentOrder.get(s1.getComponentId()), componentOrder.get(s2.getComponentId()));
            return result != 0 ? result : Long.compare(s1.getComponentId(), s2.getComponentId());
        });

        LinkedHashMap<Long, List<Session>> groups = new LinkedHashMap<>();
        for (Session session : sortedList) {
            List<Session> group = groups.get(session.getComponentId());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(session.getComponentId(), group);
            }
            group.add(session);
        }
        return groups;
    }
}
