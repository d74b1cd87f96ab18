/*
 * Builds one onboarding card from a JSON object by reading its weight, id and image, then its
 * title, button text and each feature's text in the device language. Each text falls back to the
 * "en" entry when the local one is absent or empty. Any JSONException discards the whole partly
 * filled item.
 */
package app.request;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnboardingItem {
    public String id;
    public Integer weight;
    public String image;
    public String title;
    public String button;
    /**
     * Holds one Pair per JSON feature, with the icon first and the localized text second, in array
     * order.
     */
    public final ArrayList features = new ArrayList<>();

    // Returns null when the JSON is incomplete; texts fall back to English
    public static OnboardingItem fromJson(JSONObject json) {
        OnboardingItem item;
        // The language code is read once, so every text in the item uses the same locale.
        final String language = Locale.getDefault().getLanguage();

        item = new OnboardingItem();

        try {
            item.weight = json.getInt("weight");
            item.id = json.getString("id");
            item.image = json.getString("image");

            // optString gives an empty string for a missing language key, which is what triggers
            // the English lookup below.
            item.title = json.getJSONObject("title").optString(language);
            if (item.title.isEmpty()) {
                // getString throws when "en" is missing too, and that makes the method return
                // null.
                item.title = json.getJSONObject("title").getString("en");
            }

            item.button = json.getJSONObject("button").optString(language);
            if (item.button.isEmpty()) {
                item.button = json.getJSONObject("button").getString("en");
            }

            //features
            JSONArray features = json.getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);

                String icon = feature.getString("icon");
                String text = feature.getJSONObject("text").optString(language);
                if (text.isEmpty()) {
                    text = feature.getJSONObject("text").getString("en");
                }

                item.features.add(new Pair(icon, text));
            }

            return item;
        } catch (JSONException e) {
            return null;
        }
    }
}
