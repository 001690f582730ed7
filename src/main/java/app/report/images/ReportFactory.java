package app.report.images;

import app.mobile.core.feature.usage.UsageRepository;
import app.mobile.core.preferences.AppPreferences;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new ReportPresenter on each get() from preferences and the usage repository.
 */
public final class ReportFactory implements d_2<ReportPresenter> {
    public final a_2<AppPreferences> storeProvider;

    public final a_2<UsageRepository> repositoryProvider;

    public ReportFactory(a_2<AppPreferences> storeProvider, a_2<UsageRepository> repositoryProvider) {
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ReportFactory create(a_2<AppPreferences> storeProvider, a_2<UsageRepository> repositoryProvider) {
        return new ReportFactory(storeProvider, repositoryProvider);
    }

    @Override
    public ReportPresenter get() {
        // Argument order must stay preferences first, usage repository second, to match the
        // ReportPresenter constructor.
        return new ReportPresenter(storeProvider.get(), repositoryProvider.get());
    }
}
