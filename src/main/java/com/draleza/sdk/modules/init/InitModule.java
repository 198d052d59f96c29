/*
 * Initialises the SDK by asking RequestManager for the version config. A response with code 0 has
 * its data handed to ConfigManager and is reported as success. Any other code is reported as an
 * error: the server's own non-zero code, -3000 when the response cannot be read, or -5000 on
 * cancel. When the request itself fails, loadUpdateVersionConfig rebuilds the config from the
 * saved sdkconfig.dat. Every outcome goes through onInit, which tells both the optional callback
 * field and the InitResult listeners registered with CallbackManager.
 */
package com.draleza.sdk.modules.init;

import android.util.Log;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.config.UpdateVersionConfig;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.InitResult;
import com.draleza.sdk.result.internal.RequestResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InitModule extends BaseModule {
    /**
     * Set only on success, so after a failure initSDK sends the request again.
     */
    boolean inited = false;
    private JSONObject data;
    /**
     * Optional listener, called before the broadcast through CallbackManager.
     */
    public Callback<InitResult> callback;
    public InitModule() {
        super();
    }

    public static InitModule getInstance(){
        return ModuleManager.getInstance(InitModule.class);
    }

    public boolean isInited() {
        return inited;
    }

    public void initSDK() {
        // inited stays false while a request is in flight, so a second call made before the
        // response arrives sends another request.
        if(!isInited()) {
            doInit();
        }
    }

    void doInit() {
        Log.i("DraleZaSDK", "doInit, ");
        RequestManager.getInstance().updateVersion(new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult data) {
                JSONObject response = data.getResponse();
                try {
                    // A missing or non-numeric code or a missing data object throws here and ends
                    // in the catch with -3000, as does any exception from parseVersionConfig.
                    int code = response.getInt("code");
                    Log.i("DraleZaSDK", "updateVersion, " + code);
                    if(code == 0) {
                        JSONObject result = response.getJSONObject("data");
                        // Parsing comes before onInit, so listeners told of success can already
                        // read the config.
                        ConfigManager.getInstance().parseVersionConfig(result);
                        onInit(true, code);
                    } else {
                        onInit(false, code);
                    }
                } catch (Exception e) {
                    onInit(false, -3000);
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                onInit(false, -5000);
            }

            @Override
            public void onError(int code) {
                // update error and check the local config
                String usrrootDir = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory);
                // A local sdkconfig.dat that can be read counts as a successful init even though
                // the server could not be reached.
                String filePath = usrrootDir + "/" + "sdkconfig.dat";
                File f = new File(filePath);
                if(f.exists() && loadUpdateVersionConfig())
                {
                    // The local config is loaded before success is reported, so listeners see it.
                    onInit(true, 0);
                }
                else
                {
                    // Passes on the request's own error code, not a code describing the missing or
                    // unreadable local file.
                    onInit(false, code);
                }
            }
        });
    }

    void onInit(boolean isSuccess, int code) {
        if(isSuccess) {
            // Set before any listener runs, so a listener that calls isInited already sees true.
            inited = true;
            if(callback != null) {
                callback.onSuccess(new InitResult(true, code));
            }
            CallbackManager.getInstance().emitSuccess(InitResult.class, new InitResult(true, code));
        } else {
            if(callback != null) {
                callback.onError(code);
            }
            CallbackManager.getInstance().emitError(InitResult.class, code);
        }
    }

    /**
     * Reads the serialized config object and turns it into the same JSON shape the server returns.
     * Read or parse failures are printed and give false.
     */
    boolean loadUpdateVersionConfig()
    {
        // Builds the same sdkconfig.dat path that doInit's error branch checks.
        String usrrootDir = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory);
        String filePath = usrrootDir + "/" + "sdkconfig.dat";
        File f = new File(filePath);

        // try-with-resources closes the stream even when the read or the cast fails.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            UpdateVersionConfig config = (UpdateVersionConfig)in.readObject();
            com.draleza.sdk.core.log.Log.i("current network is unavailable, load local updateVersionConfig : \\n", config.description());


            // Placeholders fill the keys that the saved object has no field for; the data field
            // keeps this JSON even if parsing later fails.
            data = new JSONObject();
            try
            {
                data.put("MinVersion", "1.0");
                data.put("Version", "1.0");
                data.put("AppName", "unknwon");
                data.put("WebUrl", "unknwon");
                data.put("IPURL", "unknwon");
                data.put("GooglePlayLicenseKey", "unknown");

                data.put("ApiServer", config.apiServer);
                data.put("State", config.state);
                data.put("LogAccessToken", config.logAccessToken);
                data.put("FacebookAppId", config.facebookAppId);
                data.put("consumer_key", config.consumerKey);
                data.put("consumer_secret", config.consumerSecret);

                // A JSONException from here or from any put makes the load return false, and
                // doInit then reports the request's error code.
                ConfigManager.getInstance().parseVersionConfig(data);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }


        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
