package app.invoice;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;
import javax.inject.Provider;

/** {@link Factory} for {@link InvoiceRepository} */
public final class InvoiceRepositoryFactory implements Factory<InvoiceRepository> {
  /**
   * @return the {@link InvoiceRepository} instance with the {@link BramelorService} passed as
   *     parameter.
   */
  @Override
  public InvoiceRepository get() {
    // Resolves the service on each call, so every get returns a new repository.
    return new InvoiceRepository(
        serviceProvider.get()
    );
  }

  /** The {@link BramelorService} to be passed to the {@link InvoiceRepository} */
  public final Provider<BramelorService> serviceProvider;

  /** Creates a new factory for {@link InvoiceRepository} */
  public static InvoiceRepositoryFactory create(
      Provider<BramelorService> api
  ) {
    // Returns a new factory each time; the provider is resolved only in get.
    return new InvoiceRepositoryFactory(api);
  }

  /**
   * Only stores the provider; no service is created here.
   */
  public InvoiceRepositoryFactory(Provider<BramelorService> api) {
    this.serviceProvider = api;
  }
}
