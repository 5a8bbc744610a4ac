/*
 * Builds the gamification page URL from a string resource plus query parameters: the session token
 * when one exists, the accent color, the app id, the event id and the component id.
 */
package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.HashMap;
import java.util.Map;

public class GamificationHelper {

	protected static final String TAG = GamificationHelper.class.getSimpleName();

	public static final String KEY_TOKEN = "token";
	public static final String KEY_COLOR = "color";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_COMPONENT_ID = "component_id";
    public static final String KEY_EVENT_ID = "event_id";

	/**
	 * The token is left out when there is no SessionManager instance or the token is empty; the
	 * other four parameters are always added.
	 */
	public static String getGamificationPageUrl(long eventId, long componentId) {
		Logger.d(TAG, "getGamificationPageUrl() called");
		String gamificationUrl = ResourceHelper.getStringById(R.string.socio_gamification_url);
		Map<String, String> params = new HashMap<>();
		SessionManager sessionManager = SessionManager.getInstance();
		if (sessionManager != null) {
			String token = sessionManager.getToken();
			if (TextUtilsFrame.isNotEmpty(token)) {
				params.put(KEY_TOKEN, token);
			}
		}
		// For a color string shaped like "#FF3366CC", dropping the first three characters and
		// prefixing "#" gives "#3366CC".
		params.put(KEY_COLOR, "#" + ResourceHelper.getColorByIdAsString(R.color.color_accent).substring(3));
		params.put(KEY_APP_ID, String.valueOf(CarbonAppInfoHelper.getAppId()));
		params.put(KEY_EVENT_ID, String.valueOf(eventId));
		params.put(KEY_COMPONENT_ID, String.valueOf(componentId));
		return OpenUriProvider.addQueriesToUrl(gamificationUrl, params);
	}

}
