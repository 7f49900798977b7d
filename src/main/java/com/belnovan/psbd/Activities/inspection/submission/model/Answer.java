/*
 * Gson-mapped answer option for a question, carrying its own id, the id of its question, and an
 * Arabic and an English text; Question holds a list of these under the Answers key.
 */
package com.belnovan.psbd.Activities.inspection.submission.model;

import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("Id")
    private Long mId = 0L;
    @SerializedName("QuestionId")
    private Long mQuestionId;
    @SerializedName("TextValueAr")
    private String mTextValueAr;
    @SerializedName("TextValueEn")
    private String mTextValueEn;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Long getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(Long QuestionId) {
        this.mQuestionId = QuestionId;
    }

    public String getTextValueAr() {
        return mTextValueAr;
    }

    public void setTextValueAr(String TextValueAr) {
        this.mTextValueAr = TextValueAr;
    }

    public String getTextValueEn() {
        return mTextValueEn;
    }

    public void setTextValueEn(String TextValueEn) {
        this.mTextValueEn = TextValueEn;
    }

}
