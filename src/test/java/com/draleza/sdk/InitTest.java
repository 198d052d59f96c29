/*
 * Calls the SDK's init exactly as Unity does and reads what the Unity init callback receives. With
 * the right key, the reply is success with code 0, the config holds the server's URL, log token
 * and Twitter key, and sdkconfig.dat is written to the documentation directory.
 */
package com.draleza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draleza.sdk.config.Config;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.server.DraleZaServer;

import java.io.File;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initTakesTheServerSettings() throws Exception {
        DraleZaSDKUnity._szInit(CP_ID, CP_KEY, GAME_ID, true);

        assertEquals("true[DraleZa]0", awaitUnity("OnInitCallback"));
        Config config = ConfigManager.getInstance().getConfig();
        assertEquals(server.baseUrl(), config.getServer());
        assertEquals(server.logAccessToken, config.getLogAccessToken());
        assertEquals(DraleZaServer.TWITTER_KEY, config.getTwitterKey());
        String docs = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory);
        assertTrue(new File(docs, "sdkconfig.dat").exists());
    }

    @Test
    public void wrongCpKeyGivesTheServersCode() throws Exception {
        // A wrong key still gets a reply, carrying failure and the server's BAD_SIGN code.
        DraleZaSDKUnity._szInit(CP_ID, "not-the-key", GAME_ID, true);

        assertEquals("false[DraleZa]" + DraleZaServer.BAD_SIGN, awaitUnity("OnInitCallback"));
    }
}
