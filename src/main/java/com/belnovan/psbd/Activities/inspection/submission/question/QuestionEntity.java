/*
 * Base of Question holding the answer type id that three checks compare with 2, 1 and 3.
 */
package com.belnovan.psbd.Activities.inspection.submission.question;

import com.google.gson.annotations.SerializedName;

public class QuestionEntity {

    @SerializedName("AnswerTypeId")
    protected Long mAnswerTypeId;


    public boolean isText() {

        // The primitive right side unboxes mAnswerTypeId, so values are compared, and a null id
        // throws NullPointerException.
        return mAnswerTypeId == Long.parseLong("2");
    }

    public boolean isSingleSelect() {

        return mAnswerTypeId == Long.parseLong("1");
    }

    public boolean isChecbox() {

        return mAnswerTypeId == Long.parseLong("3");
    }
}
