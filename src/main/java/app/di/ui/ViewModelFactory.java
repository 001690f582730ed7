package app.di.ui;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Builds an ImageLoader from a Context and a Picasso instance; both providers are read only inside
 * get().
 */
public final class ViewModelFactory implements f.d.d_2<ImageLoader> {
    public final h.a.a_2<Context> contextProvider;

    public final h.a.a_2<Picasso> picassoProvider;

    public ViewModelFactory(h.a.a_2<Context> contextProvider, h.a.a_2<Picasso> picassoProvider) {
        this.contextProvider = contextProvider;
        this.picassoProvider = picassoProvider;
    }

    public static ViewModelFactory create(h.a.a_2<Context> contextProvider, h.a.a_2<Picasso> picassoProvider) {
        return new ViewModelFactory(contextProvider, picassoProvider);
    }

    @Override
    public ImageLoader get() {
        // Argument order matches the ImageLoader constructor: Context first, then Picasso;
        // swapping the providers would not compile.
        return new ImageLoader(contextProvider.get(), picassoProvider.get());
    }
}
