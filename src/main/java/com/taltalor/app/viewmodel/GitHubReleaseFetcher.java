/*
 * Runs one HTTP request through the view model's walletConnectService and turns a successful
 * response body into a list of GitHubRelease objects with Gson. As a Callable, it leaves the
 * choice of thread to the caller, and call() blocks until the response is handled. Exceptions are
 * logged and become an empty list, so callers get no releases instead of an error.
 */
package com.taltalor.app.viewmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.GsonContext;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.TimberLog;
import unnamed.QrScanViewModel;

public final class GitHubReleaseFetcher implements Callable {
    public final QrScanViewModel viewModel;
    public final HttpRequest request;

    public GitHubReleaseFetcher(QrScanViewModel viewModel, HttpRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object call() {
        HttpRequest request = this.request;
        int initialLaunchCount = QrScanViewModel.INITIAL_LAUNCH_COUNT;
        QrScanViewModel viewModel = this.viewModel;
        try {
            RawHttpResponse execute = viewModel.walletConnectService.newCall(request).execute();
            List list;
            try {
                // Only 2xx responses are parsed; anything else yields an empty list
                list = execute.code / 100 == 2 ? (List) new GsonContext().fromJson(execute.body.string(), new GitHubReleaseListType().getType()) : new ArrayList();
            } catch (Throwable th) {
                // Closes the response before rethrowing a read or parse failure and keeps any
                // close failure as a suppressed exception, as try-with-resources would.
                try {
                    execute.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            execute.close();
            return list;
        } catch (Exception e) {
            TimberLog.log(e);
            return new ArrayList();
        }
    }
}
