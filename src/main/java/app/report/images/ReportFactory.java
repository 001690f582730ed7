package app.report.images;

import app.usage.UsageRepository;
import app.preferences.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ReportIssueRepository on each get() from preferences and the usage repository.
 */
public final class ReportFactory implements Factory<ReportIssueRepository> {
    public final Provider<AppPreferences> storeProvider;

    public final Provider<UsageRepository> repositoryProvider;

    public ReportFactory(Provider<AppPreferences> storeProvider, Provider<UsageRepository> repositoryProvider) {
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ReportFactory create(Provider<AppPreferences> storeProvider, Provider<UsageRepository> repositoryProvider) {
        return new ReportFactory(storeProvider, repositoryProvider);
    }

    @Override
    public ReportIssueRepository get() {
        // Argument order must stay preferences first, usage repository second, to match the
        // ReportIssueRepository constructor.
        return new ReportIssueRepository(storeProvider.get(), repositoryProvider.get());
    }
}
