package app.di2;

import android.content.Context;

import com.squareup.picasso.Picasso;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PicassoFactory implements d_2<Picasso> {
  public final AndroidModule module;

  public final a_2<Context> contextProvider;

  public PicassoFactory(AndroidModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider.get());
  }

  public static PicassoFactory create(AndroidModule module, a_2<Context> contextProvider) {
    return new PicassoFactory(module, contextProvider);
  }

  public static Picasso providePicasso(AndroidModule instance, Context context) {
    Picasso picasso = instance.providePicasso(context);
    h_2.a(picasso, "Cannot return null from a non-@Nullable @Provides method");
    return picasso;
  }
}
