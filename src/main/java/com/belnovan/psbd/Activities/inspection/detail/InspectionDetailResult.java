/*
 * Holds what one presenter request produces: the parsed attachment list and the inspection it
 * belongs to, filled through the setters and passed to the view in a single callback.
 */
package com.belnovan.psbd.Activities.inspection.detail;

import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;

public class InspectionDetailResult {
    private DraftAttachmentList attachments;
    private Inspection response;

    public void setAttachments(DraftAttachmentList attachments) {
        this.attachments = attachments;
    }


    public DraftAttachmentList getAttachments() {
        return attachments;
    }

    public void setResponse(Inspection response) {
        this.response = response;
    }
    public Inspection getResponse() {
        return response;
    }
}
