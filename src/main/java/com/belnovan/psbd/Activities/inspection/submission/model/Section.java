/*
 * Gson-mapped section of a form, carrying its id, template id, Arabic and English names and the
 * Question objects under it. QuestonPresenterSelector returns the header presenter for any Section
 * item, while each question gets a presenter by its answer type.
 */
package com.belnovan.psbd.Activities.inspection.submission.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section {

    @SerializedName("Id")
    private Long mId;
    @SerializedName("InspectionTemplateId")
    private Long mInspectionTemplateId;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    /**
     * Null when the JSON lacks a Questions key; getQuestions returns it as is.
     */
    @SerializedName("Questions")
    private List<Question> mQuestions;

    /**
     * Separate from each Question's own isArabic; setting it here does not touch the questions.
     */
    private boolean isArabic;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Long getInspectionTemplateId() {
        return mInspectionTemplateId;
    }

    public void setInspectionTemplateId(Long inspectionTemplateId) {
        this.mInspectionTemplateId = inspectionTemplateId;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String nameAr) {
        this.mNameAr = nameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String nameEn) {
        this.mNameEn = nameEn;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    public void setQuestions(List<Question> questions) {
        this.mQuestions = questions;
    }

    public void setIsArabic(boolean arabic) {
        isArabic = arabic;
    }

    public boolean isArabic() {
        return isArabic;
    }
}
