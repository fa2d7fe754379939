/*
 * Pairs a MockWebServer with a TunnelGateway for one test. The dispatcher logs every request path
 * in asked and answers from the answers map, keyed by the path without its query. The constructor
 * starts the server and points the app's preferences, the Firebase URL property and
 * ApplicationConstant.BASIC_CALL_GIT at it. Tests put answers before triggering requests and read
 * asked afterwards. Both collections are concurrent because the dispatcher runs on the server's
 * own threads.
 */
package com.garvira.proxy.vpnBangladesh;

import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import tunnel.TunnelGateway;

/**
 * A local web server that answers each path from answers (500 for the others), and a tunnel
 * gateway for "user"/"pass". The app's base URL is /a/, its git base URL /b/, the Firebase
 * database /fb and the git file server the root.
 */
public class TestServer {
    public final MockWebServer web = new MockWebServer();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Port 0 picks a free port; profile() embeds the gateway's actual address.
     */
    public final TunnelGateway gateway = new TunnelGateway(0, Map.of("user", "pass"));

    public TestServer(Context context) throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // The query is cut off for the lookup, so /a/fast/secure.php?loc=fast&app=BGD1
                // matches the key /a/fast/secure.php, while asked keeps the full path.
                String answer = answers.get(request.getPath().split("\\?")[0]);
                return answer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer);
            }
        });
        web.start();
        SetLocalPreferences preferences = new SetLocalPreferences(context);
        preferences.setBaseUrl(url("/a/"));
        preferences.setGitBaseUrl(url("/b/"));
        System.setProperty("firebase.database.url", url("/fb"));
        // url("") ends in a slash, which is removed here.
        ApplicationConstant.BASIC_CALL_GIT = url("").replaceAll("/$", "");
        // Every test gets a whoami answer with block false unless it replaces this entry.
        answers.put("/a/fast/whoami.php", "{\"youare\":\"127.0.0.1\",\"block\":false}");
    }

    public String url(String path) {
        return web.url(path).toString();
    }

    /** A secure.php answer for the gateway's user, with extra JSON fields such as ",\"error\":true". */
    public String profile(String extra) {
        // For example profile("") gives username user, password pass and the gateway address as
        // domain; a non-empty extra must begin with a comma.
        return "{\"username\":\"user\",\"password\":\"pass\",\"domain\":\"" + gateway.getAddress() + "\"" + extra + "}";
    }

    public void close() throws IOException {
        web.shutdown();
        gateway.close();
    }
}
