package app.di2;

import androidx.lifecycle.ViewModel;

import f.d.d_2;
import h.a.a_2;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelFactoryFactory implements d_2<ViewModelFactory> {
  public final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> providerMapProvider;

  public ViewModelFactoryFactory(
      a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> providerMapProvider) {
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The map is fetched on each get(), so every call builds a separate ViewModelFactory.
    return new ViewModelFactory(providerMapProvider.get());
  }

  public static ViewModelFactoryFactory create(
      a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> providerMapProvider) {
    return new ViewModelFactoryFactory(providerMapProvider);
  }
}
