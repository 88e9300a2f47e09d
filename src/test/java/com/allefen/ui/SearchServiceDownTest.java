package com.allefen.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Search while the cloud's search service answers with an error. */
public class SearchServiceDownTest extends AppTestBase {

    /** The lineup's channels that match the query are still listed. */
    @Test
    public void matchingChannelsShowWhenTheSearchServiceFails() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openSearch(home);

        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            Settings2.set(AppSettings.CLOUD_URL, "http://127.0.0.1:" + down.getAddress().getPort());
            PeelCloud.reset();
            TextView box = (TextView) HomeScreen.shown(home.getWindow().getDecorView(), ViewIds.search_src_text);
            box.setText("news");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppFixture.settle();
            HomeScreen.layout(home);
        } finally {
            down.stop(0);
        }
        // KBAY (Bay News) on 4 and NWS24 (News 24) on 45
        List<String> results = AppFixture.texts(home.findViewById(ViewIds.search_list));
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Channels", "Bay News", "News 24")));
    }
}
