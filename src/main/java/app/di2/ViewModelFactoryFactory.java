/*
 * Builds a ViewModelFactory from a map that links each ViewModel class to a Provider of that
 * ViewModel. Unlike the other factories here, it uses no module and calls the constructor
 * directly.
 */
package app.di2;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider;

  public ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Each get fetches the map and wraps it in a new ViewModelFactory. No ViewModel provider in
    // the map is called here.
    return new ViewModelFactory(providerMapProvider.get());
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
    return new ViewModelFactoryFactory(providerMapProvider);
  }
}
