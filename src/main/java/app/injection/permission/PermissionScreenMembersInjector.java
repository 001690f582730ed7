/*
 * Populates a DocumentsUploaderController through separate static methods, each writing one
 * dependency straight into a field. They can be called in any order, and none depends on another
 * having run. No argument is checked: a null value is stored, and a null controller throws
 * NullPointerException.
 */
package app.injection.permission;

import br.com.bramelor.application.BaseApplication;
import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.common.permission.PermissionController;

import app.di.ui.ImageLoader;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class PermissionScreenMembersInjector
    implements MembersInjector<DocumentsUploaderController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(DocumentsUploaderController instance) {
  }

  public static void injectAnalytics(DocumentsUploaderController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * The BaseApplication is kept in the field app.
   */
  public static void injectApplication(DocumentsUploaderController instance,
      BaseApplication application) {
    instance.app = application;
  }

  /**
   * DocumentUploadState is the same type PermissionFactory builds. Here it is stored in
   * documentsUploaderPresenter.
   */
  public static void injectPresenter(DocumentsUploaderController instance,
      DocumentUploadState documentsUploaderPresenter) {
    instance.documentsUploaderPresenter = documentsUploaderPresenter;
  }

  public static void injectPermissionController(DocumentsUploaderController instance,
      PermissionController permissionController) {
    instance.permissionController = permissionController;
  }

  /**
   * Stores the BramelorService in the field api.
   */
  public static void injectService(DocumentsUploaderController instance,
      BramelorService bramelorService) {
    instance.api = bramelorService;
  }

  public static void injectImageLoader(DocumentsUploaderController instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
