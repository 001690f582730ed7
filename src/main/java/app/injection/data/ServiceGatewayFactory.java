package app.injection.data;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceGatewayFactory implements Factory<FormValidator> {
  public final Provider<BramelorService> serviceProvider;

  public ServiceGatewayFactory(Provider<BramelorService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FormValidator get() {
    // This overload takes a BramelorService, unlike the no-arg FormValidator built in NoArgFactory.
    // A new instance is created per call.
    return new FormValidator(serviceProvider.get());
  }

  public static ServiceGatewayFactory create(Provider<BramelorService> serviceProvider) {
    return new ServiceGatewayFactory(serviceProvider);
  }
}
