/*
 * Fills five fields of a RegistrationActivity, one per static method, each by plainly assigning
 * the passed object. injectMembers assigns nothing, so each field is set only if its static method
 * is called. The method names do not match the fields they write.
 */
package app.injection.ui;

import app.analytics.setup.UserSessionManager;
import app.di.context.LocationController;
import app.di2.ViewModelFactory;
import app.injection.core.SegmentAnalytics;
import br.com.bramelor.feature.registration.RegistrationActivity;
import dagger.MembersInjector;

public final class RegistrationActivityInjector implements MembersInjector<RegistrationActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(RegistrationActivity instance) {
  }


  /**
   * Writes the viewModelFactory field, not an analytics object.
   */
  public static void injectAnalytics(RegistrationActivity regActivity, ViewModelFactory viewModelFactory) {
    regActivity.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the locationController field.
   */
  public static void injectDocumentStore(RegistrationActivity activity, LocationController dstoreProvider) {
    activity.locationController = dstoreProvider;
  }

  /**
   * Writes the userSessionManager field.
   */
  public static void injectSession(RegistrationActivity activity, UserSessionManager sessionProvider) {
    activity.userSessionManager = sessionProvider;
  }

  /**
   * Writes the registrationLocationPresenter field, although the method name says navigator.
   */
  public static void injectRegistrationNavigator(RegistrationActivity activity, RegistrationLocationPresenter mView) {
    activity.registrationLocationPresenter = mView;
  }

  /**
   * Writes the segmentAnalytics field.
   */
  public static void injectPreferences(RegistrationActivity registrationActivity, SegmentAnalytics segmentAnalytics) {
    registrationActivity.segmentAnalytics = segmentAnalytics;
  }
}
