/*
 * Hands out new ViewControllerFactory.Home objects from one shared INSTANCE. Since Home takes no
 * arguments, the factory holds no providers.
 */
package app.di.transition;

public final class TransitionFactory implements dagger.internal.Factory<ViewControllerFactory.Home> {
    public static final TransitionFactory INSTANCE = new TransitionFactory();

    public static TransitionFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewControllerFactory.Home get() {
        return new ViewControllerFactory.Home();
    }
}
