/*
 * Sorts attendee lists and stores the chosen sort mode per event in Realm. It also turns a sorted
 * list into a sectioned one, with a Me header and one letter header per initial. Other methods
 * read attendees from Realm and post UpdateAttendeeEvent on an event bus. They do so either for
 * the stored attendees of a user or after refetching one attendee from the event interactor. Every
 * public method is static synchronized, so they all share the class lock.
 */
package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.AttendeeOrder;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class AttendeeHelper {

    protected static final String TAG = "AttendeeHelper";

    /**
     * Defaults to descending id order.
     */
    public static synchronized <Type extends AttendeeItem> void orderList(List<Type> attendees) {
        orderList(attendees, false);
    }

    /**
     * The comparator swaps its operands when asc is false, so ids 3, 1, 2 sort to 1, 2, 3 with asc
     * and to 3, 2, 1 without it.
     */
    public static synchronized <Type extends AttendeeItem> void orderList(List<Type> attendees, boolean asc) {
        Collections.sort(attendees, (attendeeItem1, attendeeItem2) -> {
            long compare1 = asc ? attendeeItem1.getId() : attendeeItem2.getId();
            long compare2 = asc ? attendeeItem2.getId() : attendeeItem1.getId();
            return Long.compare(compare1, compare2);
        });
    }

    /**
     * Uses Locale.US for the text comparison, regardless of the device locale.
     */
    public static synchronized void orderList(List<Attendee> attendees, int type) {
        orderList(Locale.US, attendees, type);
    }

    /**
     * Sort keys come from getOrderValue, so missing names compare as empty strings instead of
     * throwing.
     */
    public static synchronized void orderList(Locale locale, List<Attendee> attendees, int type) {
        Collections.sort(attendees, (a1, a2) -> {
            String param1 = getOrderValue(a1, type);
            String param2 = getOrderValue(a2, type);
            return TextUtilsFrame.compare(locale, param1, param2);
        });
    }

    // type 1 orders by first name, 3 by info, anything else by last name
    private static synchronized String getOrderValue(Attendee attendee, int type) {
        // Assumes the attendee has a user; a null user throws here.
        User user = attendee.getUser();
        String param;
        switch (type) {
            case 1:
                param = user.getFirstName();
                break;
            case 3:
                param = user.getInfo();
                break;
            default:
                param = user.getLastName();
                break;
        }
        param = param == null ? "" : param;
        return param;
    }

    /**
     * Reads the mode stored under the event id from the default Realm and closes that instance
     * before returning. With nothing stored it returns 2, which getOrderValue treats as last-name
     * order.
     */
    public static synchronized int getOrderType(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            AttendeeOrder attendeeOrder = RealmInteractorImpl.getAndCopyFromRealmById(realm,
                    AttendeeOrder.class, eventId);
            return attendeeOrder != null ? attendeeOrder.getOrderType() : 2;
        }
    }

    /**
     * Writes a row keyed by the event id, so a later call for the same event replaces the earlier
     * mode.
     */
    public static synchronized void setOrderType(int orderType, long eventId) {
        AttendeeOrder attendeeOrder = new AttendeeOrder();
        attendeeOrder.setId(eventId);
        attendeeOrder.setOrderType(orderType);
        RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeOrder);
    }

    /**
     * Sorts attendeeList in place, then builds a new list. The list starts with the Me header and
     * the current user's own attendee at index 1. After that come a letter header and its
     * attendees for each initial of the sort field. For example, sorting by first name with Ann
     * and Bob gives Me, the current user, a, Ann, b, Bob. An empty input yields an empty list
     * before the final check.
     */
    public static synchronized ArrayList<Attendee> getAttendeeListWithHeader(List<Attendee> attendeeList, int type) {
        LinkedHashMap<Character, List<Attendee>> map = new LinkedHashMap<>();
        ArrayList<Attendee> finalList = new ArrayList<>();

        if (ListUtils.isListNotEmpty(attendeeList)) {
            Locale locale = Locale.US;
            User currentUser = SessionManager.getCurrentUser();
            addMeHeader(currentUser, finalList);
            orderList(locale, attendeeList, type);
            for (int i = 0, size = attendeeList.size(); i < size; i++) {
                Attendee attendee = attendeeList.get(i);
                User attendeeUser = attendee.getUser();
                // list item type 1 is a header, 2 a regular item
                if (currentUser.equals(attendeeUser)) {
                    if (attendee.getListItemType() != 1) {
                        finalList.add(1, attendee);
                    }
                } else {
                    String param;
                    switch (type) {
                        case 1:
                            param = attendeeUser.getFirstName();
                            break;
                        case 3:
                            param = attendeeUser.getInfo();
                            break;
                        default:
                            param = attendeeUser.getLastName();
                            break;
                    }
                    // An empty sort field is grouped under a space key, so that attendee still
                    // gets a section instead of failing on substring.
                    param = TextUtilsFrame.isNotEmpty(param) ? param : " ";
                    String l = param.substring(0, 1).toLowerCase(Locale.US);
                    Character character = l.charAt(0);
                    // The LinkedHashMap keeps groups in the order they are first seen, which
                    // follows the sort just done, so sections come out in sorted order.
                    List<Attendee> letterGroup = map.get(character);
                    if (letterGroup == null) {
                        letterGroup = new ArrayList<>();
                        // Items already marked as headers start a group without a synthetic header
                        // being made, so headers are not doubled.
                        if (attendee.getListItemType() != 1) {
                            // The synthetic header uses id -1 and puts the letter in first name,
                            // last name and info, so the letter is present in whichever field the
                            // sort type reads.
                            User user = new User();
                            user.setId(-1L);
                            user.setFirstName(String.valueOf(character));
                            user.setLastName(String.valueOf(character));
                            user.setInfo(String.valueOf(character));

                            Attendee attendeeHeader = new Attendee();
                            attendeeHeader.setId(-1L);
                            attendeeHeader.setListItemType(1);
                            attendeeHeader.setUser(user);
                            letterGroup.add(attendeeHeader);
                        }
                        map.put(character, letterGroup);
                    }
                    // Every non-header item is marked as a regular item, overwriting any earlier
                    // type.
                    if (attendee.getListItemType() != 1) {
                        attendee.setListItemType(2);
                    }
                    letterGroup.add(attendee);
                }
            }
            for (Character key : map.keySet()) {
                List<Attendee> letterGroup = map.get(key);
                if (ListUtils.isListNotEmpty(letterGroup)) {
                    finalList.addAll(letterGroup);
                }
            }
        }

        ListItemHelper.checkFilteredList(finalList);
        return finalList;
    }

    /**
     * Works on a reflective copy of the current user rather than the user itself, and writes the
     * localized me string into all three name fields of the copy. If the copy is null or
     * reflection fails, the error is logged and no header is added.
     */
    private static void addMeHeader(User currentUser, ArrayList<Attendee> attendeeList) {
        try {
            User meUser = ListUtils.copyObjectProperties(currentUser, User.class);
            if (meUser != null) {
                String me = ResourceHelper.getStringById(R.string.me);
                meUser.setFirstName(me);
                meUser.setLastName(me);
                meUser.setInfo(me);
                // init me header
                Attendee attendeeHeader = new Attendee();
                attendeeHeader.setId(-1L);
                attendeeHeader.setListItemType(1);
                attendeeHeader.setUser(meUser);
                attendeeList.add(attendeeHeader);
            }
        } catch (InvocationTargetException | IllegalAccessException | InstantiationException e) {
            Logger.e(TAG, "getAttendeeListWithHeader: ", e);
        }
    }

    /**
     * Uses the caller's Realm and leaves it open. Finds every stored attendee whose user id
     * matches and posts a detached copy of each. Returns true whenever any attendee was found,
     * even if no copy could be made.
     */
    public static synchronized boolean updateConnectionInteract(Realm realm, EventBusManager eventBusManager,
                                                                long userId) {
        Logger.d(TAG, "updateConnectionInteract() called with: realm = [" + realm + "], eventBusManager = [" + eventBusManager + "], userId = [" + userId + "]");
        RealmResults<Attendee> attendeeList = realm.where(Attendee.class).equalTo("user.id", userId).findAll();
        if (ListUtils.isListNotEmpty(attendeeList)) {
            for (int i = 0, size = attendeeList.size(); i < size; i++) {
                Attendee attendee = attendeeList.get(i);
                if (attendee != null) {
                    Attendee attendeeCopy = RealmInteractorImpl.copyObjectProperties(realm, attendee);
                    if (attendeeCopy != null) {
                        eventBusManager.post(new UpdateAttendeeEvent(attendeeCopy));
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * An empty id list returns a fresh empty list without opening Realm. Otherwise the results are
     * copied out of the default instance, which is closed on return.
     */
    public static synchronized List<Attendee> getAttendees(List<Long> ids) {
        if (ListUtils.isListNotEmpty(ids)) {
            try (Realm defaultInstance = Realm.getDefaultInstance()) {
                return RealmInteractorImpl.getAndCopyListFromRealmByIds(defaultInstance, Attendee.class, ids);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Logs a NullPointerException describing a missing user without throwing it. Then, if the
     * attendee has a component, it refetches the attendee by event id and attendee id. Nothing is
     * posted when the component is null or the fetched attendee still lacks a user.
     */
    public static synchronized void fetchAttendee(Attendee attendee) {
        Logger.e(TAG, "fetchAttendee: ", new NullPointerException("attendee user is null for this attendee : "
                + attendee.getId()));
        Component component = attendee.getComponent();
        if (component != null) {
            HomeActivity.getHomeControllerComponent()
                    .eventInteractor()
                    .getAttendee(component.getEventId(), attendee.getId())
                    .subscribe(new FrameSingleObserver<Attendee>() {
                        @Override
                        public void onSuccess(Attendee fetchedAttendee) {
                            super.onSuccess(fetchedAttendee);
                            if (fetchedAttendee.getUser() != null) {
                                BasePresenterImpl.getEventBusManager().post(new UpdateAttendeeEvent(fetchedAttendee));
                            }
                        }
                    });
        }
    }
}
