package com.draleza.sdk.config;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.R;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.core.log.Log;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the SDK's Config. The first values come from res/xml/draleza_sdk_config.xml as soon as
 * the SDK has its activity; parseVersionConfig takes the server's and saves them to sdkconfig.dat.
 */
public class ConfigManager {
    static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private final Config config = new Config();
    private boolean loaded = false;

    /**
     * Before the SDK has its activity, this gives the still-empty config. The XML is read once, on
     * the first call after.
     */
    public Config getConfig() {
        Activity context = DraleZaSDK.getInstance().context;
        if (!loaded && context != null) {
            // Set before loading, so a failing parse is never retried.
            loaded = true;
            loadLocalConfig(context);
        }
        return config;
    }

    void loadLocalConfig(Activity context) {
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.draleza_sdk_config);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only <server> is read; when several appear the last one wins.
                if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
                    config.server = parser.nextText().trim();
                }
            }
            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the keys of the server's update_version data (InitModule builds the same ones from
     * sdkconfig.dat) and saves them as an UpdateVersionConfig.
     */
    public void parseVersionConfig(JSONObject data) throws JSONException {
        // getConfig first, so the XML is loaded before server values replace it.
        Config config = getConfig();
        UpdateVersionConfig saved = new UpdateVersionConfig();
        // getString throws on a missing key, leaving earlier keys applied and nothing saved. The
        // optString keys become empty instead.
        saved.apiServer = config.server = data.getString("ApiServer");
        saved.state = config.state = data.getString("State");
        saved.logAccessToken = config.logAccessToken = data.getString("LogAccessToken");
        saved.consumerKey = config.twitterKey = data.getString("consumer_key");
        saved.consumerSecret = config.twitterSecret = data.getString("consumer_secret");
        saved.facebookAppId = config.facebookAppId = data.optString("FacebookAppId");
        // These two are not part of UpdateVersionConfig, so sdkconfig.dat does not keep them.
        config.ipURL = data.optString("IPURL");
        config.googlePlayLicenseKey = data.optString("GooglePlayLicenseKey");

        // The file is replaced whole on each call; a failed write is only printed.
        String path = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory) + "/sdkconfig.dat";
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(saved);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the signed-in user's id after each login.
     */
    public void initUserState(String szId) {
        Log.i("init user state: " + szId);
    }

    /**
     * "true" shows the floating button after login; any other value hides it.
     */
    public void initUserShowUIState(String state) {
        getConfig().showUIState = state;
    }
}
