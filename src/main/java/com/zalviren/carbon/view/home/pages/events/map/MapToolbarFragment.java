/*
 * Shows the maps of one component in a toolbar fragment: a spinner lists the maps by name, and a
 * JavaScript-enabled WebView draws the chosen one from a bundled Leaflet HTML template.
 * onViewCreated builds the spinner first and then loads the template. When the page finishes
 * loading, the presenter is asked for the component, and setupTitle and loadMapList are the view
 * callbacks that fill the toolbar title and the spinner. Picking a map sends its image bounds and
 * each region's GeoJSON into the page through JavaScript calls. A region tapped in the page comes
 * back through the "android" bridge and opens a map list for that region.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.MapRegion;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class MapToolbarFragment extends BaseToolbarFragment<MapToolbarView, MapToolbarPresenter> implements MapToolbarView {
    /**
     * The page loaded from this asset must define setupMapWithBounds, addToGeoJSONToMap and
     * selectRegion, since those are the functions this fragment calls with evaluateJavascript.
     */
    protected static final String HTML_LOCATION = "file:///android_asset/leaflet_template.html";

    /**
     * Injected in initDagger through the map subcomponent; onPageFinished checks it for null
     * before using it.
     */
    @Inject
    protected MapToolbarPresenter presenter;

    @BindView(R.id.web_view)
    protected WebView webView;
    @BindView(R.id.spinner_map)
    protected Spinner spinnerMap;
    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Holds the map names in the same order as mapList, so a spinner position is also an index
     * into mapList.
     */
    private ArrayAdapter<String> spinnerMapAdapter;

    private EventLandingSubComponent eventLandingSubComponent;
    private MapSubComponent mapSubComponent;

    private Component component;

    private long componentId;
    /**
     * A value of -1 means no preselection; both preselected ids are used once and then set back to
     * -1.
     */
    private long selectedMapId = -1;
    private long selectedRegionId = -1;
    private String timezone;
    private long eventId;


    /**
     * Filled by loadMapList; its positions line up with the spinner adapter's entries.
     */
    private ArrayList<Map> mapList = new ArrayList<>();

    /**
     * Collects the fragment's arguments and hands them to the built instance through its setters
     * after super.build creates it; the map and region ids default to -1, meaning nothing is
     * preselected.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapToolbarFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private long selectedMapId = -1;
        private long selectedRegionId = -1;
        private long eventId;
        private String timezone;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder selectedMapId(long selectedMapId) {
            this.selectedMapId = selectedMapId;
            return this;
        }

        public Builder selectedRegionId(long selectedRegionId) {
            this.selectedRegionId = selectedRegionId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<MapToolbarFragment> initClass() {
            return MapToolbarFragment.class;
        }

        @Override
        public MapToolbarFragment build() {
            MapToolbarFragment fragment = super.build();

            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setEventId(eventId);
            fragment.setTimezone(timezone);
            fragment.setSelectedMapId(selectedMapId);
            fragment.setSelectedRegionId(selectedRegionId);

            return fragment;
        }
    }


// ***** Override from parents <Start> ***** //

    @Override
    protected MapToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MapToolbarView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_map_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The map subcomponent is created lazily from the event landing subcomponent, which falls
        // back to one made from HomeActivity's controller component when the Builder supplied
        // none.
        getMapSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner adapter must exist before the WebView starts loading, because the
        // page-finished callback leads to loadMapList, which fills that adapter.
        setupMapSelector();
        setupWebView();
    }

    private void setupMapSelector() {
        spinnerMapAdapter = new ArrayAdapter<String>(getBaseActivity(), R.layout.item_map_spinner, android.R.id.text1);
        spinnerMap.setAdapter(spinnerMapAdapter);
        spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d(TAG, "onItemSelected() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");

                // The position indexes mapList directly because the adapter was filled from
                // mapList in the same order.
                Map map = mapList.get(position);

                onMapSelected(map);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.d(TAG, "onNothingSelected() called with: parent = [" + parent + "]");
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // JavaScript is needed both for the Leaflet template and for the evaluateJavascript calls
        // that feed it maps and regions.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // Load from cache first

        // Exposes jsInterface to the page as the global object "android", so the page can call
        // android.regionSelected(id).
        webView.addJavascriptInterface(new jsInterface(getBaseActivity()), "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d(TAG, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");

                // WebView has finished loading Map resources,
                // notify the presenter to populate information
                if (presenter != null) {
                    // Data is requested only after the page has loaded, because selecting a map
                    // calls JavaScript functions that exist only once the template is in place.
                    presenter.executeMapComponent(componentId);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts appear as a toast instead of a dialog; confirming the result and
                // returning true marks the alert as handled so the script continues.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }
        });

        loadWebView(HTML_LOCATION);
    }

// ***** MapToolbarView Methods <Start> ***** //

    @Override
    public void setupTitle(Component component) {
        this.component = component;

        // initToolbarTitle returns an empty string, so the toolbar stays blank until the component
        // arrives here.
        toolbar.setTitle(component.getName());
    }

    @Override
    public void loadMapList(ArrayList<Map> mapList) {
        // The list is replaced in place and the adapter is rebuilt from it, which keeps spinner
        // positions and list indexes aligned.
        this.mapList.clear();
        this.mapList.addAll(mapList);

        spinnerMapAdapter.clear();

        if (ListUtils.isListNotEmpty(this.mapList)) {
            int len = this.mapList.size();

            // We had to loop to set item name.
            for (int i = 0; i < len; ++i) {
                Map map = this.mapList.get(i);
                spinnerMapAdapter.add(map.getName());
            }
        }

        // Select map after populating map
        selectMapManually(selectedMapId);
    }

// ****** Customed Methods <Start> ****** //

    private void selectMapManually(long mapId) {
        // Example: if the Builder passed map id 12 and mapList holds that map at index 2, the
        // spinner selects index 2 and its listener loads that map. The id is then reset, so a
        // later loadMapList, such as after a retry, does not force the selection again.
        if (mapId > -1) {
            selectedMapId = -1; // Reset variable after we have consumed it

            Map map = new Map();
            map.setId(mapId);
            int index = ListUtils.findItemPosition(mapList, map); // Use comparator to match id
            if (index != -1) {
                spinnerMap.setSelection(index);
            }
        }
    }

    private void focusOnRegionManually(long regionId) {
        if (regionId > -1) {
            selectedRegionId = -1; // Reset variable after we have consumed it

            // The id goes in unquoted, so region 7 becomes "selectRegion(7)". It runs after
            // addRegionsToMap in onMapSelected, so the region's layer is already in the page.
            runJavascriptFunction("selectRegion", regionId + "");
        }
    }

// ***** Map Events ***** //

    private void onMapSelected(Map map) {
        // The order matters: bounds and image first, then the region shapes, then focus on the
        // preselected region, which happens only the first time.
        loadMapIntoWebView(map);
        addRegionsToMap(map.getRegions());

        // Focus on region if any
        focusOnRegionManually(selectedRegionId);
    }

    /**
     * This function open Region's Map List Fragment by provided Region Id.
     *
     * @param regionId Id of the region with the corresponding Map List associated to it
     */
    private void onRegionSelected(long regionId) {
        Logger.d(TAG, "onRegionSelected() called with: onRegionSelected = [" + regionId + "]");

        // Assumes the tapped region belongs to the map currently selected in the spinner. The
        // region is found by id in that map's list, and if no match is found nothing opens.
        int selectedMapIndex = spinnerMap.getSelectedItemPosition();
        List<Region> regionList = mapList.get(selectedMapIndex).getRegions();

        Region r = new Region();
        r.setId(regionId);
        int index = ListUtils.findItemPosition(regionList, r);
        if (index != -1) {
            Region region = regionList.get(index);

            // Open Map List Fragment
            addFragment(R.id.frame_map_toolbar_outer, new MapListToolbarFragment.Builder()
                    .mapSubComponent(mapSubComponent)
                    .eventId(eventId)
                    .timezone(timezone)
                    .sessionList(new ArrayList<>(region.getSessionList()))
                    .itemList(new ArrayList<>(region.getItemList()))
                    .title(region.getName())
                    .build());
        }
    }

// ***** WebView Methods ***** //

    private void loadWebView(@NotNull String htmlUrl) {
        webView.loadUrl(htmlUrl);
    }

    private void loadMapIntoWebView(@NotNull Map map) {
        // Each argument is wrapped in single quotes so the page receives strings; a map 800 wide
        // and 600 high gives setupMapWithBounds('<url>','800','600').
        runJavascriptFunction("setupMapWithBounds", "'" + map.getPictureUrl() + "'", "'" + map.getWidth() + "'", "'" + map.getHeight() + "'");
    }

    private void addRegionsToMap(@NotNull List<Region> regionList) {
        if (ListUtils.isListNotEmpty(regionList)) {
            for (Region region : regionList) {
                List<MapRegion> mapRegionList = region.getMapRegions();
                // One call is made per MapRegion, so a region with several shapes is added several
                // times under the same region id.
                for (MapRegion mapRegions : mapRegionList) {
                    String regionName = region.getName();
                    if (TextUtilsFrame.isNotEmpty(regionName)) {
                        // Pass the region name to JavaScript Base64-encoded
                        regionName = Base64.encodeToString(regionName.getBytes(StandardCharsets.ISO_8859_1), Base64.DEFAULT).trim();
                    } else {
                        regionName = "";
                    }

                    // hasLinks reaches the page as the string 'true' or 'false', not as a boolean.
                    runJavascriptFunction("addToGeoJSONToMap", "'" + mapRegions.getGeoJson() + "'", "'" + region.getId() + "'", "'" + region.hasLinks() + "'", "'" + regionName + "'");
                }

            }
        }
    }

    /**
     * Builds "name(a,b,...)" with each parameter inserted exactly as given, so callers must add
     * any quoting themselves. With no parameters the call is "name()".
     */
    private void runJavascriptFunction(String functionName, String... params) {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(functionName).append("(");

        boolean isFirstLoop = true;
        for (String param : params) {
            // Conditionally add "," in the middle of 2 parameters
            if (isFirstLoop) {
                isFirstLoop = false;
            } else {
                queryBuilder.append(",");
            }

            queryBuilder.append(param);
        }

        String query = queryBuilder.append(")").toString();

        runJavascript(query);
    }

    private void runJavascript(String query) {
        // evaluateJavascript runs asynchronously; the returned value is only logged and never
        // used.
        webView.evaluateJavascript(query, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.d(TAG, "onReceiveValue() called with: value = [" + s + "]");
            }
        });
    }

// ***** Error Handler ***** //

    @Override
    public void onRetry() {
        super.onRetry();
        // Repeats the same request that onPageFinished makes, so a failed load can be tried again
        // without reloading the template.
        presenter.executeMapComponent(componentId);
    }

// ***** Remove WebView if any ***** //

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyWebView();
    }

    /**
     * This function destroy Map's WebView object
     */
    private void destroyWebView() {
        // Any exception during teardown is logged and swallowed, so leaving the view never fails
        // because of the WebView.
        try {
            if (webView != null) {
                // Loading an empty URL stops the current page before the WebView is detached from
                // its parent and destroyed.
                webView.loadUrl("");
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field keeps a second call from destroying the same WebView again.
                webView = null;

            }
        } catch (Exception e) {
            Logger.e(TAG, "destroyWebView: ", e);
        }
    }

// ***** Setters ***** //

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    /**
     * Used when the Builder passed no subcomponent, and created at most once per fragment.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity.getHomeControllerComponent().createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    private MapSubComponent getMapSubComponent() {
        if (mapSubComponent == null) {
            mapSubComponent = getEventLandingSubComponent().createMapSubComponent(new MapModule());
        }
        return mapSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setSelectedMapId(long selectedMapId) {
        this.selectedMapId = selectedMapId;
    }

    protected void setSelectedRegionId(long selectedRegionId) {
        this.selectedRegionId = selectedRegionId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

// ***** <Inner Class> JavaScript Interface ***** //

    private class jsInterface {
        private Context ctx;

        private jsInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void regionSelected(long regionId) {
            // Passes the region id from the page to onRegionSelected, which opens that region's
            // map list.
            MapToolbarFragment.this.onRegionSelected(regionId);
        }
    }
}
