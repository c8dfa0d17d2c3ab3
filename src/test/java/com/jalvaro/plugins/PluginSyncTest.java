package com.jalvaro.plugins;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvaro.SignedIn;
import com.jalvaro.model.SharedPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PluginSyncTest {

    @After
    public void tearDown() {
        Backend.reset();
    }

    @Test
    public void theStartUpgradesTheGroupsThatHavePlugins() throws Exception {
        Backend.start();
        Backend.reset();
        String aid = Backend.addAccount("91", "9811000031");
        String pid = Backend.addProfile(aid, "Kabir", 3);
        String withPlugins = Backend.addGroup("Biology XI", null, "", pid);
        String without = Backend.addGroup("Maths XI", null, "", pid);
        Plugins.addPlugin(withPlugins, "Notice Board", 4);
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.as(context, "91", "9811000031", "Kabir");

        Screens.home(); // the splash screen queues UpgradePluginCallJob
        Screens.waitFor(() -> SharedPref.getIsPluginUpgradeDone(context));
        assertTrue(SharedPref.getIsGroupPluginEnabled(context, withPlugins));
        assertTrue(!SharedPref.getIsGroupPluginEnabled(context, without));
    }
}
