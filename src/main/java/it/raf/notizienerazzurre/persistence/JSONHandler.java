/*
 * Gets news-site JSON either from the bundled asset newsSites.json or from a URL through
 * HttpHandler, and turns it into lists of SitoWeb. The two parsers expect different layouts.
 * getNewsSites reads a top-level array with title, link, rss and icon keys. getNewsSitesByLanguage
 * reads an object whose newsSites array uses name, link, rssLink and icon. Both stop at the first
 * malformed entry and return the sites parsed before it, which may be none. Neither sets
 * description or id.
 */
package it.raf.notizienerazzurre.persistence;

import android.content.Context;
import android.util.Log;

import it.raf.notizienerazzurre.http.HttpHandler;
import it.raf.notizienerazzurre.model.SitoWeb;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandler {

    /**
     * Keys of the layout read by getNewsSitesByLanguage; getNewsSites uses its own literal keys.
     */
    private static final String NEWS_SITES = "newsSites";
    private static final String NAME = "name";
    private static final String LINK = "link";
    private static final String RSS_LINK = "rssLink";
    private static final String ICON = "icon";

    private Context context;

    public JSONHandler(Context context) {
        this.context = context;
    }

    /**
     * Sizes one buffer from available(), reads it in a single call and decodes it as UTF-8. An
     * IOException is logged and null is returned.
     */
    public String getJSONStringFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("newsSites.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            Log.e("IOException", "getJSONStringFromAsset: " + e.getLocalizedMessage());
        }
        return json;
    }

    public String getJsonFromUrl(String url){
        return HttpHandler.getJSONStringFromURL(url);
    }

    /**
     * Appends the language as a lowercased query parameter, e.g. url u with ENG requests
     * u?language=eng.
     */
    public String getJsonFromUrl(String url, String language){
        return HttpHandler.getJSONStringFromURL( url + "?language=" + language.toLowerCase());
    }


    public ArrayList<SitoWeb> getNewsSites(String json){
        ArrayList<SitoWeb> sites = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SitoWeb siteData = new SitoWeb();
                // getString throws when a key is absent, so every entry needs all four keys.
                siteData.setTitle(jsonObject.getString("title"));
                siteData.setLink(jsonObject.getString("link"));
                siteData.setRSSLink(jsonObject.getString("rss"));
                siteData.setIcon(jsonObject.getString("icon"));
                sites.add(siteData);
            }
        } catch (JSONException e) {
            Log.e("JSONException", "getAllNewsSites: " + e.getLocalizedMessage());
        }
        return sites;
    }

    public ArrayList<SitoWeb> getNewsSitesByLanguage(String json, String selectedLanguage) {
        ArrayList<SitoWeb> sites = new ArrayList<>();
        try {
            // The input must be an object; a top-level array here fails at once and gives an empty
            // list.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(NEWS_SITES);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject siteObject = jsonArray.getJSONObject(i);
                SitoWeb siteData = new SitoWeb();
                siteData.setTitle(siteObject.getString(NAME));
                siteData.setLink(siteObject.getString(LINK));
                siteData.setRSSLink(siteObject.getString(RSS_LINK));
                siteData.setIcon(siteObject.getString(ICON));
                sites.add(siteData);
            }
        } catch (JSONException e) {
            Log.e("JSONException", "getAllNewsSites: " + e.getLocalizedMessage());
        }
        return sites;
    }

}
