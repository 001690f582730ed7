package app.di2;

import app.di.service.FacebookLoginFragment;

import f.c.b_2;

/**
 * Builder bound to FacebookLoginFragment; it declares no members of its own.
 */
public interface ServiceSubcomponent extends b_2<FacebookLoginFragment> {
    interface Builder extends b_2.a_2<FacebookLoginFragment> { }
}
