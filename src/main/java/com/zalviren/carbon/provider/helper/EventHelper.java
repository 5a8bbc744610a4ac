/*
 * Static helpers for events. They filter and sort event lists by their location times as RxJava
 * Singles, check attendance against stored my-events data, and read or clear the isInside flag in
 * Realm. They also build referral and forwarding URLs from the current session user, and turn QR
 * codes and views into bitmaps that can round-trip through Base64 strings. Event lookup by id is
 * layered: getEventFromRealm returns the Realm object, getEvent(realm, id) passes it through
 * RealmInteractorImpl.copyObjectProperties, and getEvent(id) wraps that in a default Realm it
 * opens and closes. The synchronized methods share the class lock.
 */
package com.zalviren.carbon.provider.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class EventHelper {

	public static final String TAG = EventHelper.class.getSimpleName();

	public static final int DELAY_LIST_SCROLL = 3;
	public static final int LIST_DELAY = 1000;
	public static final int SESSION_LIST_DELAY = 2000;
	public static final int SEARCH_UPDATE_DELAY = 750;

	public static final String DATE_FORMAT = "EEE, MMM d, yyyy, h:mm aaa";
	public static final String DATE_FORMAT_YEAR = "yyyy";
	public static final String DATE_FORMAT_MEETING = "EEE, MMM d";
	public static final String DATE_FORMAT_SESSION = "h:mm aaa";
	public static final String DATE_FORMAT_SESSION_DETAIL = "EEEE, MMMM d";
	public static final String DATE_FORMAT_ANNOUNCEMENT = "EEEE, h:mm aaa";
	public static final String DATE_FORMAT_MEETING_DETAIL = "EEEE, MMM d";
	public static final String DATE_FORMAT_SEARCH = "EEE, MMM d, h:mm aaa";

	/**
	 * Query parameter names that getReferUrl and createUserForwardDataUrl add to the URLs they
	 * build.
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_FIRST_NAME = "first_name";
	public static final String KEY_LAST_NAME = "last_name";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_IDENTIFIER = "identifier";

	/**
	 * Side length in pixels, passed to the QR encoder as both width and height.
	 */
	public static final int QR_DIMENSION = 512;

	public static final String KEY_SESSION_ID = "session_id";
	public static final String KEY_SESSION_NAME = "session_name";
	public static final String KEY_ITEM_ID = "item_id";
	public static final String KEY_ITEM_NAME = "item_name";

	/**
	 * With after true, keeps events whose location end time is earlier than now; with after false,
	 * keeps events ending now or later, so each located event lands in exactly one of the two
	 * lists. Events without a location are dropped in both modes. The current time is divided by
	 * 1000 before DateHelper.getDate, the same unit the end time string is parsed into. It is
	 * captured when this method is called, not when the Single is subscribed. A non-numeric end
	 * time makes Long.parseLong throw, which the Single reports as an error.
	 */
	public static Single<ArrayList<Event>> getEventListDependsTime(boolean after, List<Event> events) {
		Date currentUserDate = DateHelper.getDate(System.currentTimeMillis() / 1000L);
		return Observable.just(new ArrayList<>(events))
				.flatMapIterable(events1 -> events1)
				.filter(event -> {
					EventLocation eventLocation = event.getEventLocation();
					if (eventLocation != null) {
						Date eventDate = DateHelper.getDate(Long.parseLong(eventLocation.getEndTime()), eventLocation.getTimezone());
						return after ? currentUserDate.after(eventDate) : !currentUserDate.after(eventDate);
					}
					return false;
				})
				.toList()
				.map(ArrayList::new);
	}

	/**
	 * Ascending order by start time.
	 */
	public synchronized static Single<ArrayList<Event>> orderEventList(ArrayList<Event> events) {
		return orderEventList(events, false);
	}

	/**
	 * Sorts a copy made at call time, so the caller's list keeps its order; sorting runs on
	 * subscription. If either event lacks a location, the pair compares as equal. With start times
	 * 100 and 200, ascending gives 100, 200 and desc gives 200, 100.
	 */
	public synchronized static Single<ArrayList<Event>> orderEventList(ArrayList<Event> events, boolean desc) {
		return Single.just(new ArrayList<>(events))
				.map(events1 -> {
					Collections.sort(events1, (o1, o2) -> {
						EventLocation eventLocation1 = o1.getEventLocation();
						EventLocation eventLocation2 = o2.getEventLocation();
						if (eventLocation1 != null && eventLocation2 != null) {
							Date o1StartDate = DateHelper.getDate(Long.parseLong(eventLocation1.getStartTime()), eventLocation1.getTimezone());
							Date o2StartDate = DateHelper.getDate(Long.parseLong(eventLocation2.getStartTime()), eventLocation2.getTimezone());
							return desc ? o2StartDate.compareTo(o1StartDate) : o1StartDate.compareTo(o2StartDate);
						} else {
							return 0;
						}
					});
					return events1;
				});
	}

	/**
	 * Only the last RealmMyEvents in the results is consulted, and membership uses Event.equals
	 * via contains. It emits false when that record's event list is empty. It errors with
	 * NullPointerException when the event is null, the results are empty, or the last record is
	 * null.
	 */
	public synchronized static Single<Boolean> checkEventIsAttended(Event event, RealmResults<RealmMyEvents> realmMyEventsRealmResults) {
		Logger.d(TAG, "checkEventIsAttended() called with: event = [" + event + "], realmMyEventsRealmResults = [" + realmMyEventsRealmResults + "]");
		return Single.create(emitter -> {
			if (event == null) {
				emitter.onError(new NullPointerException("checkEventIsAttended: input event is null"));
				return;
			}
			if (ListUtils.isListNotEmpty(realmMyEventsRealmResults)) {
				RealmMyEvents realmMyEvents = realmMyEventsRealmResults.last();
				if (realmMyEvents != null) {
					List<Event> myEvents = realmMyEvents.getEvents();
					if (ListUtils.isListNotEmpty(myEvents)) {
						emitter.onSuccess(myEvents.contains(event));
						return;
					}
					emitter.onSuccess(false);
					return;
				}
			}
			emitter.onError(new NullPointerException("checkEventIsAttended: user couldn't be checked for the event"));
		});
	}

	public synchronized static void makeEventsOutside() {
		try (Realm realm = Realm.getDefaultInstance()) {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(@NonNull Realm realm) {
					try {
						// A snapshot is needed because live results filtered on isInside would
						// shrink as each flag is cleared, shifting indices under the loop.
						List<Event> events = realm.where(Event.class).equalTo("isInside", true).findAll().createSnapshot();
						if (ListUtils.isListNotEmpty(events)) {
							for(int i = 0, count = events.size(); i < count; i++) {
								Event event = events.get(i);
								if (event != null && event.isInside()) {
									event.setInside(false);
									realm.copyToRealmOrUpdate(event);
								}
							}
						}
					} catch (Exception e) {
						// The exception is swallowed, so execute returns normally and the
						// transaction commits whatever changes were made before the failure.
						Logger.e(TAG, "makeEventsOutside: ", e);
					}
				}
			});
		}
	}

	/**
	 * Returns the last matching object from the given Realm, still managed by it, so the caller
	 * must keep that Realm open while using it. Returns null when no event is inside.
	 */
	public synchronized static @Nullable Event getInsideEvent(Realm realm) {
		RealmResults<Event> events = realm.where(Event.class).equalTo("isInside", true).findAll();
		if (ListUtils.isListNotEmpty(events)) {
			Event event = events.last();
			if (event != null) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Returns an empty string when the identifier is empty or no user is signed in. Otherwise it
	 * returns the referral URL resource with identifier plus whichever of the user's first name,
	 * last name and email are non-empty. For example, identifier "abc" and a user with only a
	 * first name gives the identifier and first_name queries.
	 */
	public static String getReferUrl(String identifier) {
		if (TextUtilsFrame.isNotEmpty(identifier)) {
			Map<String, String> queries = new HashMap<>();
			queries.put(KEY_IDENTIFIER, identifier);
			User user = SessionManager.getCurrentUser();
			if (user != null) {
				String firstName = user.getFirstName();
				if (TextUtilsFrame.isNotEmpty(firstName)) {
					queries.put(KEY_FIRST_NAME, firstName);
				}
				String lastName = user.getLastName();
				if (TextUtilsFrame.isNotEmpty(lastName)) {
					queries.put(KEY_LAST_NAME, lastName);
				}
				String email = user.getEmail();
				if (TextUtilsFrame.isNotEmpty(email)) {
					queries.put(KEY_EMAIL, email);
				}
			} else {
				return "";
			}
			return OpenUriProvider.addQueriesToUrl(ResourceHelper.getStringById(R.string.events_refer_socio_url), queries);
		}
		return "";
	}

	/**
	 * Unlike getReferUrl, always returns a URL: with no current user the query map stays empty and
	 * the input URL is passed on with no added queries. When a user exists, user_id is always
	 * added.
	 */
	public static String createUserForwardDataUrl(String url) {
		Logger.d(TAG, "createUserForwardDataUrl() called with: url = [" + url + "]");
		Map<String, String> queries = new HashMap<>();
		User user = SessionManager.getCurrentUser();
		if (user != null) {
			queries.put(KEY_USER_ID, String.valueOf(user.getId()));
			String firstName = user.getFirstName();
			if (TextUtilsFrame.isNotEmpty(firstName)) {
				queries.put(KEY_FIRST_NAME, firstName);
			}
			String lastName = user.getLastName();
			if (TextUtilsFrame.isNotEmpty(lastName)) {
				queries.put(KEY_LAST_NAME, lastName);
			}
			String email = user.getEmail();
			if (TextUtilsFrame.isNotEmpty(email)) {
				queries.put(KEY_EMAIL, email);
			}
		}
		return OpenUriProvider.addQueriesToUrl(url, queries);
	}

	public static @Nullable Bitmap generateQr(String text) {
		QRCodeWriter writer = new QRCodeWriter();
		try {
			Map<EncodeHintType, Object> hints = new Hashtable<>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// Margin 0 means the encoder adds no quiet zone around the code.
			hints.put(EncodeHintType.MARGIN, 0);
			BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, QR_DIMENSION, QR_DIMENSION, hints);
			// The bitmap is sized from the matrix the writer returns rather than from
			// QR_DIMENSION.
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			for (int i = 0; i < width; i++) {
				for (int j = 0; j < height; j++) {
					// Set modules become opaque black and clear ones opaque white; with RGB_565
					// there is no alpha channel. At 512 by 512 this loop makes 262,144 setPixel
					// calls.
					bmp.setPixel(i, j, bitMatrix.get(i, j) ? 0xFF000000 : 0xFFFFFFFF);
				}
			}
			return bmp;
		} catch (WriterException e) {
			Logger.e(TAG, "generateQr: ", e);
		}
		return null;
	}

	public static @Nullable Drawable generateQrDrawable(String text) {
		Bitmap qrBitmap = generateQr(text);
		if (qrBitmap != null) {
			return new BitmapDrawable(ResourceHelper.getResources(), qrBitmap);
		}
		return null;
	}

	public static @Nullable Drawable bitmapToDrawable(Bitmap bmp) {
		if (bmp != null) {
			return new BitmapDrawable(ResourceHelper.getResources(), bmp);
		}
		return null;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts line
	 * breaks, which stringToBitmap decodes with the same flag.
	 */
	public static @Nullable String bitmapToString(Bitmap bitmap) {
		if (bitmap != null) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
		}
		return null;
	}

	@Nullable
	public static Bitmap stringToBitmap(String bmpStr) {
		if (TextUtilsFrame.isNotEmpty(bmpStr)) {
			try {
				byte[] encodeByte = Base64.decode(bmpStr, Base64.DEFAULT);
				return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
			} catch (Exception e) {
				Logger.e(TAG, "stringToBitmap: ", e);
			}
		}
		return null;
	}

	/**
	 * The view must already be laid out, since Bitmap.createBitmap throws on a zero width or
	 * height. Its background, or a white fill when it has none, is drawn first so transparent
	 * areas are not left empty.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Switches the view to a software layer, and this setting stays on the view after the
		// method returns.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * The try-with-resources block closes the default Realm once getEvent(realm, id) returns,
	 * before the caller uses the result.
	 */
	public static @Nullable Event getEvent(long id) {
		try (Realm realm = Realm.getDefaultInstance()) {
			return getEvent(realm, id);
		}
	}

	public static @Nullable Event getEvent(Realm realm, long id) {
		return RealmInteractorImpl.copyObjectProperties(realm, getEventFromRealm(realm, id));
	}

	public static @Nullable Event getEventFromRealm(Realm realm, long id) {
		return RealmInteractorImpl.getRealmObjectById(realm, Event.class, id);
	}

	/**
	 * Opens a Realm for each call through getEvent(id). Returns an empty string when the event or
	 * its location is missing.
	 */
	public static String getEventTimezone(long eventId) {
		Event event = getEvent(eventId);
		if (event != null) {
			EventLocation eventLocation = event.getEventLocation();
			if (eventLocation != null) {
				return eventLocation.getTimezone();
			}
		}
		return "";
	}

}
