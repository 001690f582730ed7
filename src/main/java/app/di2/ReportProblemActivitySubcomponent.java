package app.di2;

import br.com.bramelor.feature.report.ReportProblemActivity;

import f.c.b_2;

/**
 * Subcomponent for Report Problem
 */
public interface ReportProblemActivitySubcomponent extends b_2<ReportProblemActivity> {

    /**
     * Builder bound to ReportProblemActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<ReportProblemActivity> { }
}
