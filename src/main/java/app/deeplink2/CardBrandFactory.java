package app.deeplink2;

import br.com.bramelor.data.BramelorService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CommunicationPreferencesViewModel; each get() builds a new instance, so no
 * scoping or caching happens here.
 */
public final class CardBrandFactory implements Factory<CommunicationPreferencesViewModel> {
  public final Provider<BramelorService> serviceProvider;

  public CardBrandFactory(Provider<BramelorService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static CardBrandFactory create(Provider<BramelorService> serviceProvider) {
    return new CardBrandFactory(serviceProvider);
  }

  @Override
  public CommunicationPreferencesViewModel get() {
    return new CommunicationPreferencesViewModel(serviceProvider.get());
  }
}
