package app.injection.data;

import br.com.bramelor.data.BramelorService;

import f.d.d_2;
import h.a.a_2;

public final class ServiceGatewayFactory implements d_2<FormValidator> {
  public final a_2<BramelorService> serviceProvider;

  public ServiceGatewayFactory(a_2<BramelorService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FormValidator get() {
    // This overload takes a BramelorService, unlike the no-arg FormValidator built in NoArgFactory.
    // A new instance is created per call.
    return new FormValidator(serviceProvider.get());
  }

  public static ServiceGatewayFactory create(a_2<BramelorService> serviceProvider) {
    return new ServiceGatewayFactory(serviceProvider);
  }
}
