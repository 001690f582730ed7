package app.di2;

import br.com.bramelor.feature.home.MainActivity;

import f.c.b_2;

/**
 * Subcomponent for Main
 */
public interface MainActivitySubcomponent extends b_2<MainActivity> {

    /**
     * Builder bound to MainActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<MainActivity> { }
}
