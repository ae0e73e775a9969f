/*
 * Checks how the main screen's bottom tabs depend on the "showShort" and "showNovel" preferences
 * and on a config fetched at start. StandServers.start() runs before each test. After each test
 * the AppConfig2 singleton is cleared and any local HTTP server a test started is stopped, so no
 * state carries into the next test. Preferences are written with commit() so they are stored
 * before the next activity is built, and each startMenu() call builds a new MainActivity that
 * reads them anew.
 */
package com.ixdatra.qingguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wenyang.rd.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import appconfig.AppConfig2;
import run.StandServers;
import appconfig.ConfigLoader;
import tools.ToolsFragment;
import utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by the config-fetch test and null otherwise, hence the null check in tearDown.
     */
    private HttpServer server;

    /** Tab 0 shows the poetry library, which asks its server (the stand-in here) for poems. */
    @Before
    public void standServers() throws Exception {
        StandServers.start();
    }

    @After
    public void tearDown() {
        // Clearing the singleton makes the next test build a fresh config instead of reusing
        // values loaded here.
        AppConfig2.Companion.setInstance(null);
        if (server != null) {
            server.stop(0);
        }
    }

    private static SharedPreferences prefs() {
        return AppPrefs.getInstance().getPrefs();
    }

    private static Menu startMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.getBinding().getBottomNavigationView().getMenu();
    }

    @Test
    public void tabsFollowTheNovelAndShortSettings() {
        // Default preferences give five tabs; hiding short drops this to four, and hiding novel
        // with short shown again drops it to three.
        assertEquals(5, startMenu().size());

        prefs().edit().putBoolean("showShort", false).commit();
        Menu four = startMenu();
        assertEquals(4, four.size());
        assertEquals(R.id.menu_4, four.getItem(3).getItemId());

        prefs().edit().putBoolean("showShort", true).putBoolean("showNovel", false).commit();
        assertEquals(3, startMenu().size());
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.getBinding().getBottomNavigationView().setSelectedItemId(R.id.menu_2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getBinding().getViewPagerMain().getCurrentItem());
        assertTrue(activity.getFragmentsByTabId().get(activity.getToolsIndex()) instanceof ToolsFragment);
        assertTrue(activity.getBinding().getBottomNavigationView().getMenu().getItem(1).isChecked());
    }

    @Test
    public void fetchedConfigDecidesTheTabsOfTheNextStart() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the stored
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] config = "{\"showShort\":false}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/config", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        prefs().edit().putString("configUrl",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/config").commit();

        // The fetch does not change the tabs of the screen already starting; it stores the result,
        // which the next start reads.
        assertEquals(5, startMenu().size());
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the looper each time so a result
        // posted to the main thread is applied, until showShort turns false.
        for (int i = 0; i < 100 && prefs().getBoolean("showShort", true); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(prefs().getBoolean("showShort", true));
        assertEquals(4, startMenu().size());
    }

    @Test
    public void configKeysLeftOutKeepTheirValues() {
        prefs().edit().putBoolean("showNovel", false).putString("updateUrl", "http://127.0.0.1/u").commit();
        AppConfig2.Companion.setInstance(new AppConfig2());

        // A config holding only updateEnabled must turn updates on while leaving the showNovel
        // preference and the stored updateUrl as they were.
        new ConfigLoader().load("{\"updateEnabled\":true}");

        assertFalse(prefs().getBoolean("showNovel", true));
        assertTrue(AppConfig2.Companion.getInstance().isUpdateEnabled());
        assertEquals("http://127.0.0.1/u", AppConfig2.Companion.getInstance().getUpdateUrl());
    }
}
