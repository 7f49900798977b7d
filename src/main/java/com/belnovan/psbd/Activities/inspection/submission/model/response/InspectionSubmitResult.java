/*
 * Holds two response strings, one per step, filled by separate setters; either stays null until
 * its setter runs, and nothing here parses them.
 */
package com.belnovan.psbd.Activities.inspection.submission.model.response;

public class InspectionSubmitResult {

    private String answerResponse;
    private String submitResponse;

    public void setAnswerResponse(String response) {
        answerResponse = response;
    }

    public String getAnswerResponse() {
        return answerResponse;
    }

    public void setSubmitResponse(String response) {
        submitResponse = response;
    }

    public String getSubmitResponse() {
        return submitResponse;
    }
}
