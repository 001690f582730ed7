package app.di2;

import br.com.bramelor.feature.verification.forceUpdate.ForceUpdateActivity;

import f.c.b_2;

/**
 * Subcomponent for force update
 */
public interface ForceUpdateActivitySubcomponent extends b_2<ForceUpdateActivity> {

    /**
     * Builder bound to ForceUpdateActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<ForceUpdateActivity> { }
}
