package app.di2;

import br.com.bramelor.feature.notification.list.MessagesActivity;

import f.c.b_2;

/**
 * Subcomponent for Messages
 */
public interface MessagesActivitySubcomponent extends b_2<MessagesActivity> {

    /**
     * Builder bound to MessagesActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<MessagesActivity> { }
}
