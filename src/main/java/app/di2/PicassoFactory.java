/*
 * Supplies the Picasso instance that AndroidModule builds from a Context. get resolves the Context
 * through contextProvider on each call. The static providePicasso takes a module and context
 * directly and rejects a null result.
 */
package app.di2;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PicassoFactory implements Factory<Picasso> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public PicassoFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // Each get asks the module again, so any single shared Picasso instance depends on the module
    // or the binding's scope.
    return providePicasso(module, contextProvider.get());
  }

  public static PicassoFactory create(AndroidModule module, Provider<Context> contextProvider) {
    return new PicassoFactory(module, contextProvider);
  }

  public static Picasso providePicasso(AndroidModule instance, Context context) {
    Picasso picasso = instance.providePicasso(context);
    // A null Picasso from the module throws NullPointerException here.
    Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
    return picasso;
  }
}
