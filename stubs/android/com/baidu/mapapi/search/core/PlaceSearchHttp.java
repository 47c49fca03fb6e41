// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve:
// the one request of the place-search stand-ins (PoiSearch, SuggestionSearch) to the backend stand-in's place search.
package com.baidu.mapapi.search.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** GET on https://place-search.example (stubs/server/java/backend/Places.java), its answer as JSON. */
public final class PlaceSearchHttp {
    private PlaceSearchHttp() {
    }

    /** The answer of GET url; IOException when the server can't be reached. */
    public static JSONObject get(String url) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
