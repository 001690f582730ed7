/*
 * Three static setters for the drawer menu's dependencies of a BaseMenuDrawerActivity; since the
 * activity lives in another package, the assigned fields must be public, and each setter
 * overwrites whatever was set before.
 */
package app.ui.base;

import app.di.permissionui.CallHelper;
import app.di.service.FacebookLinkPresenter;
import app.home.injector.AccountPresenter;
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity;

/**
 * Static setters for the drawer menu's fields of a drawer activity.
 */
public final class BaseMenuActivityMembersInjector {
  private BaseMenuActivityMembersInjector() {}

  public static void injectMenuPresenter(BaseMenuDrawerActivity instance, AccountPresenter menuPresenter) {
    instance.menuPresenter = menuPresenter;
  }

  public static void injectUserRepository(BaseMenuDrawerActivity instance, FacebookLinkPresenter userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectCallHelper(BaseMenuDrawerActivity instance, CallHelper callHelper) {
    instance.callHelper = callHelper;
  }
}
