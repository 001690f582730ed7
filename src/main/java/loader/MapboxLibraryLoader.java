/*
 * Plugs a ReLinker-based native library loader into the Mapbox SDK and sends ReLinker's log
 * messages to the SDK logger at debug level under the Mbgl-LibraryLoader tag.
 * getDefaultLibraryLoader returns a new RelinkerLoader on each call. That loader's load method
 * gets the application context from Mapbox before it asks ReLinker for the library.
 */
package loader;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;
import com.mapbox.mapboxsdk.log.Logger;

import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.LibraryLoaderProvider;
import com.mapbox.mapboxsdk.Mapbox;

/**
 * Implementation of {@link LibraryLoaderProvider} that loads the native library.
 */
public class MapboxLibraryLoader implements LibraryLoaderProvider {

  @Override
  public LibraryLoader getDefaultLibraryLoader() {
    return new RelinkerLoader();
  }

  public static class RelinkerLoader extends LibraryLoader {

    @Override
    public void load(String libName) {
      // A MapboxConfigurationException raised in this block is logged as an error and swallowed,
      // so load returns normally; any other exception reaches the caller.
      try {
        Context context = Mapbox.getApplicationContext();
        ReLinker.log(new LogListener()).loadLibrary(context, libName);
      } catch (MapboxConfigurationException configurationException) {
        Logger.e("Mbgl-LibraryLoader", "Couldn't load so file with relinker, "
          + "application context missing, call Mapbox.getInstance(Context context, String accessToken) first");
      }
    }

    public static class LogListener implements ReLinker.Logger {

      @Override
      public void log(String message) {
        Logger.d("Mbgl-LibraryLoader", message);
      }
    }
  }
}
