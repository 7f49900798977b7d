/*
 * Holds two independent result payloads: an AdminResponse read through getAttachments and a
 * ShiftResponse read through getResponse. Each getter returns null until its own setter has run.
 */
package com.belnovan.psbd.Activities.contracts.model;

import com.belnovan.psbd.Activities.contracts.model.admin.AdminResponse;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftResponse;

public class ApiResponse {

    private AdminResponse attachments;

    public void setAdminResponse(AdminResponse attachments) {
        this.attachments = attachments;
    }

    public AdminResponse getAttachments() {
        return attachments;
    }

    private ShiftResponse response;

    public void setShiftResponse(ShiftResponse attachments) {
        this.response = attachments;
    }

    public ShiftResponse getResponse() {
        return response;
    }
}
