/*
 * Gson-mapped request item reporting one answer: the inspection question it answers, its instance
 * id, a free-text value and a chosen option id. The two answer fields have the same types as
 * BaseView.getAnswer and getOptionID.
 */
package com.belnovan.psbd.Activities.inspection.submission.model.request;

import com.google.gson.annotations.SerializedName;

public class QAnswer {

    /**
     * Every field starts null, and Gson by default omits null fields when serializing, so unset
     * values are left out of the request JSON.
     */
    @SerializedName("AnswerFreeText")
    private String mAnswerFreeText;
    @SerializedName("AnswerValueId")
    private Long mAnswerValueId;
    @SerializedName("InspectionQuestionId")
    private Long mInspectionQuestionId;
    @SerializedName("InstanceId")
    private Long mInstanceId;

    public String getAnswerFreeText() {
        return mAnswerFreeText;
    }

    public void setAnswerFreeText(String answerFreeText) {
        this.mAnswerFreeText = answerFreeText;
    }

    public Long getAnswerValueId() {
        return mAnswerValueId;
    }

    public void setAnswerValueId(Long answerValueId) {
        this.mAnswerValueId = answerValueId;
    }

    public Long getInspectionQuestionId() {
        return mInspectionQuestionId;
    }

    public void setInspectionQuestionId(Long inspectionQuestionId) {
        this.mInspectionQuestionId = inspectionQuestionId;
    }

    public Long getInstanceId() {
        return mInstanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.mInstanceId = instanceId;
    }

}
