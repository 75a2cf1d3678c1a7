package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmusdt.phone.DeviceRunner;
import com.sun.net.httpserver.HttpServer;
import com.taltalor.app.entity.GitHubRelease;
import com.taltalor.app.viewmodel.GitHubReleaseFetcher;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.QrScanViewModel;
import unnamed.RequestBuilder;
import unnamed.TokenStore;

@RunWith(DeviceRunner.class)
public class GitHubReleaseFetcherJobTest
{
    private static final String RELEASES =
            "[{\"tag_name\":\"v3.2.0\",\"name\":\"Newest\",\"draft\":false},{\"tag_name\":\"v3.1.4\",\"assets\":[]}]";

    @Test
    public void aPreparedReleaseListIsParsedAndAFailedAnswerGivesNoReleases() throws Exception
    {
        // A prepared response on this machine's loopback interface, on a port the system picks.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/repos/releases");
            byte[] body = (found ? RELEASES : "{\"message\":\"Not Found\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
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
            if (host.contains(":")) host = "[" + host + "]";
            String base = "http://" + host + ":" + server.getAddress().getPort();
            QrScanViewModel viewModel = new QrScanViewModel(new TokenStore(RuntimeEnvironment.getApplication()), null,
                    null, null, null, null, null, null, null, null, null,
                    new HttpClient(new ClientBuilder()), null, null, null);

            List<?> releases = (List<?>) new GitHubReleaseFetcher(viewModel,
                    new RequestBuilder(9).url(base + "/repos/releases").get().build()).call();
            assertEquals(2, releases.size());
            assertEquals("v3.2.0", ((GitHubRelease) releases.get(0)).getTagName());
            assertEquals("v3.1.4", ((GitHubRelease) releases.get(1)).getTagName());

            List<?> missing = (List<?>) new GitHubReleaseFetcher(viewModel,
                    new RequestBuilder(9).url(base + "/repos/none").get().build()).call();
            assertTrue(missing.isEmpty());
        }
        finally
        {
            server.stop(0);
        }
    }
}
