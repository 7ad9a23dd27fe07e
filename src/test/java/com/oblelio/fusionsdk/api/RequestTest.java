/*
 * Robolectric tests of the SDK's request path. Some run signed check calls against the test base's
 * server, and others run the lower-level HTTP poster against small loopback servers whose status,
 * body and timing each test chooses. Answers come back asynchronously, so callbacks append to the
 * shared replies list and the test thread blocks in waitFor until something arrives. Tests that
 * redirect a static URL or hold a server's answer undo that in finally blocks, so later tests see
 * the normal setup.
 */
package com.oblelio.fusionsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.oblelio.fusionsdk.SdkTestBase;
import com.oblelio.fusionsdk.adapter.AdapterFactory;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.url.ApiUrls;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestTest extends SdkTestBase {
    /**
     * Written from callback and worker threads while the test thread reads it, hence the
     * synchronized wrapper. JUnit makes a new instance per test, so each test starts with it
     * empty.
     */
    final List<Object> replies = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs a full check against whatever the check URL points to and blocks until the callback
     * answers. A null map is stored as the string "null", so such a reply still ends the wait and
     * can be asserted on.
     */
    private void checkSdk() {
        initSdk(new FsInitParams());
        ((BaseAdapter) AdapterFactory.getAdapter()).callCheckSdk(activity, Collections.singletonMap("game_ver", "1.2"),
                map -> replies.add(map == null ? "null" : map));
        waitFor("checkSdk reply", () -> !replies.isEmpty());
    }

    @Test
    public void checkSdkAnswerReachesTheCallback() {
        checkSdk();
        Map reply = (Map) replies.get(0);
        assertEquals(0, reply.get("code"));
        assertEquals("maoer", reply.get("sdk_name"));
        // The newest line the server logged must be the checkSdk.do request whose JSON data
        // carries the game_ver given above. The pattern lets other keys sit around it.
        assertTrue(server.received().get(server.received().size() - 1).matches("checkSdk.do \\{.*\"game_ver\":\"1.2\".*"));
    }

    @Test
    public void signIsOverTheAppKeyOfTheConfig() {
        // Set before checkSdk initializes the SDK, so the request is signed with a key the server
        // does not share and comes back with its sign-error code 1001.
        FusionConfigHelper.getInstance().setSdkParam("fs_app_key", "other");
        checkSdk();
        assertEquals(1001, ((Map) replies.get(0)).get("code"));
    }

    /** A local server on this machine whose answer the test chooses. */
    private static HttpServer answering(int status, String body, AtomicInteger calls, CountDownLatch release) throws Exception {
        // Port 0 lets the system pick a free loopback port, read back later through getAddress. A
        // backlog of 0 takes the system default.
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        local.createContext("/", exchange -> {
            calls.incrementAndGet();
            try {
                // Holds every answer until the test counts release down, while a latch made with
                // count 0 lets answers go at once. The interrupt is rethrown unchecked because the
                // handler may only throw IOException.
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        local.start();
        return local;
    }

    @Test
    public void replyThatIsNotJsonGivesNoMap() throws Exception {
        HttpServer local = answering(200, "<html>busy</html>", new AtomicInteger(), new CountDownLatch(0));
        String url = ApiUrls.checkSdkUrl;
        // checkSdkUrl is static, so it points at the local server only for this call and is put
        // back in finally for the tests after it. The context on "/" accepts the /api/ path.
        ApiUrls.checkSdkUrl = "http://127.0.0.1:" + local.getAddress().getPort() + "/api/checkSdk.do";
        try {
            checkSdk();
        } finally {
            ApiUrls.checkSdkUrl = url;
            local.stop(0);
        }
        // A 200 answer whose body is not JSON reaches the callback as a null map.
        assertEquals("null", replies.get(0));
    }

    @Test
    public void failedPostIsTriedThreeTimes() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer local = answering(500, "down", calls, new CountDownLatch(0));
        try {
            // The 9 is handed back unchanged as the callback's first argument. The expected log
            // shows the callback runs once, after all attempts, even though it returns false.
            String body = HttpPoster.postWithRetry("http://127.0.0.1:" + local.getAddress().getPort() + "/", (code, ok, result) -> {
                replies.add(code + " " + ok + " " + result);
                return false;
            }, 9, "a=1");
            assertEquals("响应码：500", body);
        } finally {
            local.stop(0);
        }
        // Three requests reached the server for one call, yet replies holds one entry: 9, not ok,
        // and the same text that postWithRetry returned.
        assertEquals(3, calls.get());
        assertEquals("[9 false 响应码：500]", replies.toString());
    }

    @Test
    public void postFromASecondThreadAbortsThePostInProgress() throws Exception {
        AtomicInteger slowCalls = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = answering(200, "late", slowCalls, release);
        HttpServer quick = answering(200, "ok", new AtomicInteger(), new CountDownLatch(0));
        Thread first = new Thread(() -> replies.add(HttpPoster.postWithRetry(
                "http://127.0.0.1:" + slow.getAddress().getPort() + "/", null, 1, "a=1")));
        first.start();
        try {
            // Waits until the slow server holds the first request, so the second post surely
            // starts while the first is still in progress.
            waitFor("first post", () -> slowCalls.get() == 1);
            assertEquals("ok", HttpPoster.postWithRetry("http://127.0.0.1:" + quick.getAddress().getPort() + "/", null, 2, "b=2"));
        } finally {
            // Release lets the blocked handler finish. It must come before join, because a first
            // post that was not aborted would otherwise wait forever.
            release.countDown();
            first.join();
            slow.stop(0);
            quick.stop(0);
        }
        // The first post ended with the failure text rather than the late answer, and the slow
        // server saw it only once, so the aborted post is not retried.
        assertEquals("[网络请求失败]", replies.toString());
        assertEquals(1, slowCalls.get());
    }

    @Test
    public void loadingDialogShowsWhileWaitingAndClosesOnTheReply() throws Exception {
        initSdk(new FsInitParams());
        CountDownLatch release = new CountDownLatch(1);
        HttpServer local = answering(200, "{\"code\":0,\"msg\":\"ok\"}", new AtomicInteger(), release);
        try {
            // The second constructor argument is expected as the loading dialog's message. The
            // data sent is an empty object, and the network-error callbacks stay empty because
            // this server always answers.
            SignedApiRequest.sendRequest("http://127.0.0.1:" + local.getAddress().getPort() + "/", new ApiRequestCallback(activity, "请稍候", "test") {
                public FormattedJsonObject getDataJson(FsInitParams params) {
                    return new FormattedJsonObject();
                }
                public void onApiRequestCallback(int code, String msg, Map map) {
                    replies.add(code);
                }
                public void onNetworkErrOkCallback() {
                }
                public void onNetworkErrCancelCallback() {
                }
            }, 1);
            // Runs the main looper so the dialog is shown while the server still holds its answer.
            idle();
            assertEquals("请稍候", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            release.countDown();
            waitFor("reply", () -> !replies.isEmpty());
        } finally {
            local.stop(0);
        }
        // Once the reply has reached the callback, the same latest dialog must no longer be
        // showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
