/*
 * Builds ImageLoader objects from a Context and a Picasso instance. The constructor stores both
 * providers, and each get() resolves them at call time and passes them to a new ImageLoader.
 */
package app.di.ui;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ViewModelFactory implements dagger.internal.Factory<ImageLoader> {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<Picasso> picassoProvider;

    public ViewModelFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Picasso> picassoProvider) {
        this.contextProvider = contextProvider;
        this.picassoProvider = picassoProvider;
    }

    public static ViewModelFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Picasso> picassoProvider) {
        return new ViewModelFactory(contextProvider, picassoProvider);
    }

    @Override
    public ImageLoader get() {
        // Context comes first and Picasso second, matching the ImageLoader constructor.
        return new ImageLoader(contextProvider.get(), picassoProvider.get());
    }
}
