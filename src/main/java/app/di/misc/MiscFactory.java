/*
 * Supplies GooglePayPresenter objects through one shared INSTANCE. Its get() needs no dependencies
 * and builds a new presenter on each call.
 */
package app.di.misc;

public final class MiscFactory implements dagger.internal.Factory<GooglePayPresenter> {
    public static final MiscFactory INSTANCE = new MiscFactory();

    public static MiscFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public GooglePayPresenter get() {
        return new GooglePayPresenter();
    }
}
