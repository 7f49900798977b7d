/*
 * Holds the metadata of one attachment upload as Gson-mapped string fields. Each field has a
 * getter, a setter and a fluent with-method that stores the value and returns the same instance
 * for chaining. ReportPresenter fills one from the file path and the view's attachment source,
 * source id and type id.
 */
package com.belnovan.psbd.Activities.report.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadRequest {

    /**
     * Keys are the exact JSON names, matched case-sensitively: "file" is lower case while the
     * others start with a capital.
     */
    @SerializedName("file")
    @Expose
    private String file;
    /**
     * Set by the presenter to the local file name with its extension, not the timestamp name sent
     * in the multipart request.
     */
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("RequestAttachmentTypeId")
    @Expose
    private String requestAttachmentTypeId;
    /**
     * Holds the id of the report the attachment belongs to, taken from the view's attach source
     * id.
     */
    @SerializedName("AttachmentSourceId")
    @Expose
    private String attachmentSourceId;
    @SerializedName("AttachmentSource")
    @Expose
    private String attachmentSource;



    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public UploadRequest withFile(String file) {
        this.file = file;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public UploadRequest withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getRequestAttachmentTypeId() {
        return requestAttachmentTypeId;
    }

    public void setRequestAttachmentTypeId(String requestAttachmentTypeId) {
        this.requestAttachmentTypeId = requestAttachmentTypeId;
    }

    public UploadRequest withRequestAttachmentTypeId(String requestAttachmentTypeId) {
        this.requestAttachmentTypeId = requestAttachmentTypeId;
        return this;
    }

    public String getAttachmentSourceId() {
        return attachmentSourceId;
    }

    public void setAttachmentSourceId(String attachmentSourceId) {
        this.attachmentSourceId = attachmentSourceId;
    }

    public UploadRequest withAttachmentSourceId(String attachmentSourceId) {
        this.attachmentSourceId = attachmentSourceId;
        return this;
    }

    public String getAttachmentSource() {
        return attachmentSource;
    }

    public void setAttachmentSource(String attachmentSource) {
        this.attachmentSource = attachmentSource;
    }

    public UploadRequest withAttachmentSource(String attachmentSource) {
        this.attachmentSource = attachmentSource;
        return this;
    }



}
