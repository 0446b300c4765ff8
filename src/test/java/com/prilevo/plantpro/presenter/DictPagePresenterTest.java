/*
 * Runs DictPagePresenter's customs list against a JDK HttpServer on a loopback port to check its
 * paging. The server records each request's page parameter and answers with one entry named after
 * that page, plus page and pages = 2. The stored "Host" points the presenter at this server. A
 * recording view captures what the presenter hands on, and load blocks until each request is
 * answered, so the four calls run strictly one after another.
 */
package com.prilevo.plantpro.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.prilevo.plantpro.entity.CiqEntity;
import com.prilevo.plantpro.entity.CountryEntity;
import com.prilevo.plantpro.entity.CustomsEntity;
import com.prilevo.plantpro.entity.QuarantineClassEntity;
import com.prilevo.plantpro.entity.RankEntity;
import com.prilevo.plantpro.view.DictPageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictPagePresenterTest {

    /**
     * The total page count the server reports in every reply, so page 2 is always the last.
     */
    private static final int PAGES = 2;

    private HttpServer server;
    /** The "page" of every request, in order. */
    private final List<String> pagesAsked = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host URL.
        // Backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/user/customs/namelist/version1", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String page = "";
            // The body is read as form data, and the decoded value of its page pair is kept.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("page")) page = URLDecoder.decode(kv[1], "UTF-8");
            }
            // Handlers run on the server's threads while the test thread reads the list, so
            // additions are synchronized.
            synchronized (pagesAsked) {
                pagesAsked.add(page);
            }
            // For page 1 the reply is
            // {"code":200,"message":"ok","data":{"NameInfo":[{"id":"1","content":"海关1"}],"page":1,"pages":2}},
            // so every shown entry names the page it came from.
            String reply = "{\"code\":200,\"message\":\"ok\",\"data\":{\"NameInfo\":[{\"id\":\"" + page
                    + "\",\"content\":\"海关" + page + "\"}],\"page\":" + page + ",\"pages\":" + PAGES + "}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the string length, because the Chinese text
            // takes three bytes per character.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        DataStorageUtils.init(RuntimeEnvironment.getApplication());
        // The host can only be stored once the server has its port.
        DataStorageUtils.putObject("Host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the customs lists the presenter hands on. */
    private static class View implements DictPageView {
        /**
         * Contents in the order they were received, across all loads.
         */
        final List<String> shown = new ArrayList<>();
        /**
         * One entry per callback, so its size counts answered requests, and load polls that size.
         */
        final List<Boolean> refreshes = new ArrayList<>();

        @Override
        public void customsSucc(ArrayList<CustomsEntity> arrayList, boolean isReadMore) {
            for (CustomsEntity entity : arrayList) shown.add(entity.getContent());
            refreshes.add(isReadMore);
        }

        @Override
        public void countrysSucc(ArrayList<CountryEntity> arrayList, boolean isReadMore) {
        }

        @Override
        public void ciqsSucc(ArrayList<CiqEntity> arrayList, boolean isReadMore) {
        }

        @Override
        public void classLevelSucc(ArrayList<RankEntity> arrayList, boolean isReadMore) {
        }

        @Override
        public void quarantineClassSucc(ArrayList<QuarantineClassEntity> arrayList, boolean isReadMore) {
        }
    }

    private static void load(DictPagePresenter presenter, View view, boolean refresh) throws InterruptedException {
        // The count is taken before the request, so the wait ends on this request's answer and not
        // an earlier one.
        int before = view.refreshes.size();
        presenter.getCustomsList("", refresh);
        // Polls the main looper for up to 10 seconds, since the callback is delivered there. The
        // assert fails the test if nothing arrived in that time.
        long end = System.currentTimeMillis() + 10000;
        while (view.refreshes.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the request", view.refreshes.size() > before);
    }

    @Test
    public void pageAdvancesOnlyWhileTheServerHasMoreAndRefreshStartsAgain() throws Exception {
        View view = new View();
        DictPagePresenter presenter = new DictPagePresenter(view);

        load(presenter, view, true);    // page 1 of 2: more to come
        load(presenter, view, false);   // page 2 of 2: the last one
        load(presenter, view, false);   // no more pages, so page 2 is asked again
        load(presenter, view, true);

        // Trace: a refresh asks for page 1, and the reply says 1 of 2, so the next load asks for
        // 2. Page 2 is the last, so the third load asks for 2 again, and the final refresh goes
        // back to 1.
        assertEquals(Arrays.asList("1", "2", "2", "1"), pagesAsked);
        assertEquals(Arrays.asList("海关1", "海关2", "海关2", "海关1"), view.shown);
        assertEquals(Arrays.asList(true, false, false, true), view.refreshes);
    }
}
