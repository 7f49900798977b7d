/*
 * Plain holder that pairs a detail response with its attachment list, so both travel together to
 * onDetailSuccess; each field stays null until its setter is called.
 */
package com.belnovan.psbd.Activities.missing.detail;

import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.missing.DetailResponse;

public class DetailResult {

    private DraftAttachmentList attachments;
    private DetailResponse response;

    public DetailResult() {
    }

    public void setAttachments(DraftAttachmentList attachments) {
        this.attachments = attachments;
    }

    public DraftAttachmentList getAttachments() {
        return attachments;
    }


    public void setResponse(DetailResponse response) {
        this.response = response;
    }

    public DetailResponse getResponse() {
        return response;
    }
}
