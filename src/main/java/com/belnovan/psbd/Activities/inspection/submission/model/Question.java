/*
 * Gson-mapped question inside a Section, holding its id, its Arabic and English names and its
 * answer options. It inherits the answer type id that decides isText, isSingleSelect or isChecbox
 * and, through those, which presenter QuestonPresenterSelector picks.
 */
package com.belnovan.psbd.Activities.inspection.submission.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.inspection.submission.question.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class Question extends QuestionEntity {

    @SerializedName("Answers")
    private List<Answer> mAnswers = new ArrayList<>();
    @SerializedName("Id")
    private Long mId;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;

    private boolean isArabic;


    /**
     * Reads and writes the mAnswerTypeId field declared in QuestionEntity.
     */
    public Long getAnswerTypeId() {
        return mAnswerTypeId;
    }

    public void setAnswerTypeId(Long answerTypeId) {
        this.mAnswerTypeId = answerTypeId;
    }

    public List<Answer> getAnswers() {

        // A null list yields a fresh empty list that is not stored, so items added to it are lost;
        // only setAnswers changes the held list.
        return mAnswers == null ? new ArrayList<>() : mAnswers;
    }

    public void setAnswers(List<Answer> answers) {
        this.mAnswers = answers;
    }

    public Long getId() {

        return mId;
    }

    public void setId(Long id) {

        this.mId = id;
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

    public void setIsArabic(boolean isArabic) {

        this.isArabic = isArabic;
    }

    public boolean isArabic() {
        return isArabic;
    }

    /**
     * Same effect as setIsArabic; both write the one isArabic field.
     */
    public void setArabic(boolean arabic) {
        isArabic = arabic;
    }
}
