/*
 * Sets up the app's HTTP layer on top of FrameNetworkManager: each outgoing request gets the
 * session token and the device language as headers, and each parsed response is checked for server
 * errors and a renewed token. The token goes round through SessionManager, as checkBaseResponse
 * stores a new token there and initRequest reads it back for the next request. Failed HTTP
 * responses and server errors are reported through IntercomManager. Retrofit service proxies are
 * created in initServices and handed out by getters, and instances come from the nested Builder.
 */
package com.zalviren.carbon.provider.network;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.zalviren.carbon.provider.network.service.AttendeeService;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.zalviren.carbon.provider.network.service.ItemService;
import com.zalviren.carbon.provider.network.service.LayerService;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.zalviren.carbon.provider.network.service.UserService;
import com.zalviren.carbon.provider.network.service.WallService;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.network.FrameNetworkManager;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.error.exception.ResponseException;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class CarbonNetworkManager extends FrameNetworkManager<BaseResponse> {

    /**
     * Header names used by initRequest; the token is sent under Authorization as-is, with no
     * prefix added here.
     */
    protected static final String LANGUAGE_HEADER = "Locale";

    protected static final String AUTH_HEADER = "Authorization";

    private UserService userService;

    private EventService eventService;

    private AccountService accountService;

    private WallService wallService;

    private ItemService itemService;

    private SessionService sessionService;

    private AttendeeService attendeeService;

    private ConnectionService connectionService;

    private LayerService layerService;

    private MeetingService meetingService;

    /**
     * Protected, so instances are made through Builder.build.
     */
    protected CarbonNetworkManager(Builder builder){
        super(builder);
    }

    @Override
    protected Class<BaseResponse> initBaseResponseModelClass() {
        return BaseResponse.class;
    }

    @Override
    protected Request initRequest(Request request) throws NoConnectionException {
        // Starts from the request the base class prepared, so its headers and its connectivity
        // check, which may throw NoConnectionException, come first.
        Request.Builder requestBuilder = super.initRequest(request).newBuilder();

        // Authorization token
        String token = SessionManager.getInstance().getToken();
        Logger.d(TAG, "init request token present: " + TextUtilsFrame.isNotEmpty(token));
        // The token is read from the session on every request, so a token saved by
        // checkBaseResponse applies from the next call on; with no token the header is left off.
        if (TextUtilsFrame.isNotEmpty(token)) {
            // removeHeader before addHeader replaces any Authorization value already on the
            // request instead of sending two.
            requestBuilder.removeHeader(AUTH_HEADER).addHeader(AUTH_HEADER, token);
        }

        // Locale header
        String language = LocaleManager.getLanguage(CarbonApp.getInstance());
        // An empty language leaves the Locale header as the base request set it.
        if (TextUtilsFrame.isNotEmpty(language)) {
            requestBuilder.removeHeader(LANGUAGE_HEADER).addHeader(LANGUAGE_HEADER, language);
        }

        return requestBuilder.build();
    }

    @Override
    protected void checkBaseResponse(final BaseResponse baseResponse, String bodyStringContent) throws ResponseException, OnPurposeException {
        // The base class check runs first and may throw before the error and token handling below.
        super.checkBaseResponse(baseResponse, bodyStringContent);
        com.zalviren.carbon.model.entity.Error error = baseResponse.getError();
        if (error != null) {
            // Every server error is logged, but only errorType 1 aborts with OnPurposeException
            // carrying the return title and the message; other types fall through, and the token
            // below is still processed.
            int type = error.getErrorType();

            // Intercom logging
            IntercomManager.logErrorEvent(baseResponse);

            if (type == 1) {
                throw new OnPurposeException(error.getErrorType(), baseResponse.getRetTitle(),
                        error.getErrorMessage());
            }
        }

        // save updated token here
        String token = baseResponse.getToken();
        // Any checked response may carry a token; an empty one leaves the session token untouched.
        if (TextUtilsFrame.isNotEmpty(token)) {
            Logger.d(TAG, "handle response token received");

            SessionManager sessionManager = SessionManager.getInstance();

            String sessionToken = sessionManager.getToken();
            // setToken runs only when the value differs, so a null session token is always
            // replaced by a non-empty received one.
            if (!token.equals(sessionToken)) {
                sessionManager.setToken(token);
            }
        }
    }

    @Override
    protected Response handleResponse(Response response, Gson gson) throws IOException {
        response = super.handleResponse(response, gson);

        // Checks for null first; only responses outside the 200 to 299 range, as isSuccessful
        // defines it, are logged.
        if (response != null && !response.isSuccessful()) {
            // Intercom logging
            IntercomManager.logErrorEvent(response);
        }

        return response;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initServices(Retrofit retrofit) {
        // Each service is a Retrofit proxy created once here; the getters below return null until
        // this has run.
        super.initServices(retrofit);
        userService = retrofit.create(UserService.class);
        eventService = retrofit.create(EventService.class);
        accountService = retrofit.create(AccountService.class);
        wallService = retrofit.create(WallService.class);
        itemService = retrofit.create(ItemService.class);
        sessionService = retrofit.create(SessionService.class);
        attendeeService = retrofit.create(AttendeeService.class);
        connectionService = retrofit.create(ConnectionService.class);
        layerService = retrofit.create(LayerService.class);
        meetingService = retrofit.create(MeetingService.class);
    }

    public UserService getUserService() {
        return userService;
    }

    public EventService getEventService() {
        return eventService;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public WallService getWallService() {
        return wallService;
    }

    public ItemService getItemService() {
        return itemService;
    }

    public SessionService getSessionService() {
        return sessionService;
    }

    public AttendeeService getAttendeeService() {
        return attendeeService;
    }

    public ConnectionService getConnectionService() {
        return connectionService;
    }

    public LayerService getLayerService() {
        return layerService;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    /**
     * Binds the base builder's type parameters to this class and itself, so chained setters return
     * this Builder and build yields a CarbonNetworkManager.
     */
    public static final class Builder extends FrameNetworkManager.Builder<CarbonNetworkManager, Builder> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public CarbonNetworkManager build() {
            return new CarbonNetworkManager(this);
        }
    }
}
