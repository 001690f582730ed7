/*
 * Declares the members injector for ReportProblemActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.report.ReportProblemActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Report Problem
 */
public interface ReportProblemActivitySubcomponent extends AndroidInjector<ReportProblemActivity> {

    interface Builder extends AndroidInjector.Factory<ReportProblemActivity> { }
}
