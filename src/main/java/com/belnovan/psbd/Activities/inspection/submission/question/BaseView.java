/*
 * Contract by which a question view reports its entered text and chosen option id.
 */
package com.belnovan.psbd.Activities.inspection.submission.question;

public interface BaseView {
    String getAnswer();
    Long getOptionID();
}
