/*
 * Serves canned release lists from a local HTTP server and runs the release fetcher against three
 * paths, checking both parsing and the update prompt on the home screen. A full list parses into
 * two releases in their original order; handing the consumer a list with a newer tag first makes
 * HomeActivity show its update dialog, while a list without it leaves the dialog unset. A 404
 * answer and a truncated body both come back as empty lists instead of errors. The server is
 * stopped in the finally block, so a failed assertion does not leave its port open.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.sun.net.httpserver.HttpServer;
import com.taltalor.app.entity.GitHubRelease;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.viewmodel.GitHubReleaseFetcher;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.NetworkRegistry;
import unnamed.QrScanResultConsumer;
import unnamed.QrScanViewModel;
import unnamed.RequestBuilder;

@RunWith(DeviceRunner.class)
public class GitHubReleaseFetcherJobTest
{
    /**
     * Two releases, the first tagged with a leading v and the second with an empty asset list; the
     * fetcher keeps the first at index 0.
     */
    private static final String RELEASES =
            "[{\"tag_name\":\"v5.9.2\",\"name\":\"Newest\",\"draft\":false},{\"tag_name\":\"5.6.4\",\"assets\":[]}]";

    @Test
    public void homeOffersANewerReleaseAndAFailedAnswerGivesNoReleases() throws Exception
    {
        // A prepared response on this machine's loopback interface, on a port the system picks.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // /repos/cut answers a list cut short, /repos/none a 404.
            String path = exchange.getRequestURI().getPath();
            // Every path but /repos/none answers 200, including unknown paths, which get the Not
            // Found body with a 200 status.
            boolean found = !path.equals("/repos/none");
            // The cut body is the first 40 characters of RELEASES, which stop partway through the
            // first object, so it is not valid JSON.
            String text = path.equals("/repos/releases") ? RELEASES : path.equals("/repos/cut") ? RELEASES.substring(0, 40) : "{\"message\":\"Not Found\"}";
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is sent up front so the exchange knows where the body ends; every answer
            // is labelled as JSON.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        try
        {
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            // When the loopback address is IPv6, such as ::1, the literal has to sit in square
            // brackets to be followed by a port in a URL.
            if (host.contains(":")) host = "[" + host + "]";
            String base = "http://" + host + ":" + server.getAddress().getPort();
            NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
            // The activity is brought to resumed; its viewModel is handed to both the fetcher and
            // the consumer below.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
            QrScanViewModel viewModel = home.viewModel;

            // call() is invoked directly on the test thread and returns the parsed list, so the
            // asserts follow at once.
            List<?> releases = (List<?>) new GitHubReleaseFetcher(viewModel,
                    new RequestBuilder(9).url(base + "/repos/releases").get().build()).call();
            assertEquals(2, releases.size());
            assertEquals("v5.9.2", ((GitHubRelease) releases.get(0)).getTagName());

            // The running version on top offers nothing; a newer one is offered on Home.
            new QrScanResultConsumer(viewModel, 3).accept(releases.subList(1, 2));
            // subList(1, 2) holds only the 5.6.4 release, and after idling no dialog has been
            // created at all.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(home.alertDialog);
            // With v5.9.2 first, the dialog text names 5.9.2, without the tag's leading v.
            new QrScanResultConsumer(viewModel, 3).accept(releases);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.alertDialog.isShowing());
            assertEquals(home.getString(com.evmusdt.wallet.R.string.new_version, "5.9.2"), home.alertDialog.subText.getText().toString());

            List<?> missing = (List<?>) new GitHubReleaseFetcher(viewModel,
                    new RequestBuilder(9).url(base + "/repos/none").get().build()).call();
            // The 404 gives an empty list, not an exception; the truncated body below does the
            // same.
            assertTrue(missing.isEmpty());
            List<?> cut = (List<?>) new GitHubReleaseFetcher(viewModel,
                    new RequestBuilder(9).url(base + "/repos/cut").get().build()).call();
            assertTrue(cut.isEmpty());
        }
        finally
        {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
