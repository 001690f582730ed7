package app.di2;

import br.com.bramelor.feature.usage.refuel.RefuellingActivity;

import f.c.b_2;

/**
 * Subcomponent for Refuelling
 */
public interface RefuellingActivitySubcomponent extends b_2<RefuellingActivity> {

    /**
     * Builder bound to RefuellingActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<RefuellingActivity> { }
}
