/*
 * Keeps track and badge selection flags in step with Filter records stored in Realm per component
 * id. The two updateXListDependsFilter methods read a component's stored filters and copy each
 * filter's notSelected flag onto the item with the same id, reporting whether any filter is
 * deselected. The two updateFilterListDependsXList methods work the other way: they derive flags
 * from list membership and upsert one Filter per item. getNoTrack finds the placeholder item named
 * by one of three string resources.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Filter;
import com.zalviren.carbon.model.entity.FilterItem;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {

	private static final String TAG = FilterHelper.class.getSimpleName();

	/**
	 * For each stored filter of the component, only the first track with the same id is updated;
	 * tracks with no filter keep their current flag. The result is true once any filter is
	 * deselected and stays true. For example, filters {1: false, 2: true} deselect track 2 and
	 * return true. With no stored filters, nothing changes and the result is false.
	 */
	public static boolean updateTrackListDependsFilter(ArrayList<Track> tracks, long componentId) {
		boolean anyFilterIsApplied = false;
		try (Realm realm = Realm.getDefaultInstance()) {
			RealmResults<Filter> filterRealmResults = realm.where(Filter.class).equalTo("componentId", componentId).findAll();
			if (ListUtils.isListNotEmpty(filterRealmResults)) {
				for (int i = 0, count = filterRealmResults.size(); i < count; i++) {
					Filter filter = filterRealmResults.get(i);
					if (filter != null) {
						boolean notSelected = filter.isNotSelected();
						if (!anyFilterIsApplied) {
							anyFilterIsApplied = notSelected;
						}
						for (int j = 0, count1 = tracks.size(); j < count1; j++) {
							Track track = tracks.get(j);
							if (track.getId() == filter.getId()) {
								track.setNotSelected(notSelected);
								break;
							}
						}
					}
				}
			}
		}
		return anyFilterIsApplied;
	}

	/**
	 * First marks every item of allTrackList selected. Then each filtered track becomes
	 * notSelected exactly when allTrackList does not contain it (by equals), and that flag is
	 * upserted as a Filter keyed by the track's id and component id. For example, filtered {A, B,
	 * C} against all {A, C} stores B as deselected and A and C as selected. If a write throws, it
	 * is logged and the remaining tracks are not written.
	 */
	public static void updateFilterListDependsTrackList(ArrayList<Track> allTrackList, ArrayList<Track> filteredTrackList) {
		for (int i = 0, count = allTrackList.size(); i < count; i++) {
			allTrackList.get(i).setNotSelected(false);
		}
		try {
			for (int i = 0, count = filteredTrackList.size(); i < count; i++) {
				Track track = filteredTrackList.get(i);
				boolean notSelected = !allTrackList.contains(track);
				track.setNotSelected(notSelected);
				Filter filterFromTrack = new Filter();
				filterFromTrack.setId(track.getId());
				filterFromTrack.setComponentId(track.getComponentId());
				filterFromTrack.setNotSelected(notSelected);
				RealmInteractorImpl.copyToRealmOrUpdateSync(filterFromTrack);
			}
		} catch (Exception e) {
			Logger.e(TAG, "execute: ", e);
		}
	}

	public static boolean updateBadgeListDependsFilter(ArrayList<Badge> badgeList, long componentId) {
		boolean anyFilterIsApplied = false;
		try (Realm realm = Realm.getDefaultInstance()) {
			RealmResults<Filter> filterRealmResults = realm.where(Filter.class).equalTo("componentId", componentId).findAll();
			if (ListUtils.isListNotEmpty(filterRealmResults)) {
				for (int i = 0, count = filterRealmResults.size(); i < count; i++) {
					Filter filter = filterRealmResults.get(i);
					if (filter != null) {
						boolean notSelected = filter.isNotSelected();
						if (!anyFilterIsApplied) {
							anyFilterIsApplied = notSelected;
						}
						for (int j = 0, count1 = badgeList.size(); j < count1; j++) {
							Badge badge = badgeList.get(j);
							if (badge.getId() == filter.getId()) {
								badge.setNotSelected(notSelected);
								break;
							}
						}
					}
				}
			}
		}
		return anyFilterIsApplied;
	}

	/**
	 * Same flow as for tracks, except every Filter takes the componentId argument instead of a
	 * per-item component id.
	 */
	public static void updateFilterListDependsBadgeList(ArrayList<Badge> allBadgeList, ArrayList<Badge> filteredBadgeList, long componentId) {
		for (int i = 0, count = allBadgeList.size(); i < count; i++) {
			allBadgeList.get(i).setNotSelected(false);
		}
		try {
			for (int i = 0, count = filteredBadgeList.size(); i < count; i++) {
				Badge badge = filteredBadgeList.get(i);
				boolean notSelected = !allBadgeList.contains(badge);
				badge.setNotSelected(notSelected);
				Filter filterFromTrack = new Filter();
				filterFromTrack.setId(badge.getId());
				filterFromTrack.setComponentId(componentId);
				filterFromTrack.setNotSelected(notSelected);
				RealmInteractorImpl.copyToRealmOrUpdateSync(filterFromTrack);
			}
		} catch (Exception e) {
			Logger.e(TAG, "makeEventsOutside: ", e);
		}
	}

	/**
	 * Returns the first item whose name equals any of the three resource strings and sets its
	 * noTrack flag; later items are neither checked nor marked. Returns null for an empty or null
	 * list or when nothing matches.
	 */
	public static @Nullable <T extends FilterItem> T getNoTrack(List<T> trackList) {
		if (ListUtils.isListNotEmpty(trackList)) {
			String noTracksCheckText = ResourceHelper.getStringById(R.string.no_tracks_check);
			String noGroupsCheckText = ResourceHelper.getStringById(R.string.no_groups_check);
			String noCategoriesCheckText = ResourceHelper.getStringById(R.string.no_categories_check);
			for (T track: trackList) {
				String trackName = track.getName();
				if (noTracksCheckText.equals(trackName) || noGroupsCheckText.equals(trackName) || noCategoriesCheckText.equals(trackName)) {
					track.setNoTrack(true);
					return track;
				}
			}
		}
		return null;
	}
}
