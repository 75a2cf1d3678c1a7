package unnamed;

/**
 * State of the crash-reporting settings screen: the preference store that holds the
 * "crash_reporting_key" switch.
 */
public final class CrashReportViewModel extends ViewModelBase {
    public final TokenStore repository;

    public CrashReportViewModel(TokenStore repository) {
        this.repository = repository;
    }
}
