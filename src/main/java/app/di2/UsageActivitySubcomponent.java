package app.di2;

import br.com.bramelor.feature.usage.UsageActivity;

import f.c.b_2;

/**
 * Subcomponent for Usage
 */
public interface UsageActivitySubcomponent extends b_2<UsageActivity> {

    /**
     * Builder bound to UsageActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<UsageActivity> { }
}
