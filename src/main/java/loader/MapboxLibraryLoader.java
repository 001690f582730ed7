package loader;

import android.content.Context;

import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;
import com.mapbox.mapboxsdk.log.Logger;

import e.j.d.RegistrationStartMode;
import e.j.d.LibraryLoaderProvider;
import e.j.d.CredentialsWrapper;

/**
 * Implementation of {@link LibraryLoaderProvider} that loads the native library.
 */
public class MapboxLibraryLoader implements LibraryLoaderProvider {

  @Override
  public RegistrationStartMode createLoader() {
    // Each call returns a new loader.
    return new RelinkerLoader();
  }

  public static class RelinkerLoader extends RegistrationStartMode {

    @Override
    public void loadLibrary(String libName) {
      try {
        Context context = CredentialsWrapper.getApplicationContext();
        // A MapboxConfigurationException here is only logged, not rethrown, so the caller gets no
        // error.
        e.g.a.b_2.a(new LogListener()).a(context, libName);
      } catch (MapboxConfigurationException configurationException) {
        Logger.e("Mbgl-LibraryLoader", "Couldn't load so file with relinker, "
          + "application context missing, call Mapbox.getInstance(Context context, String accessToken) first");
      }
    }

    public static class LogListener implements e.g.a.b_2.d_2 {

      @Override
      public void a(String message) {
        // Uses the same log tag as the load error, at debug level.
        Logger.d("Mbgl-LibraryLoader", message);
      }
    }
  }
}
