/*
 * Plain attachment bean with getters and setters for ids, file name, type, path, create stamp and
 * draft flag. It does no parsing or checking of its own, so values are stored exactly as given.
 */
package com.belnovan.psbd.Model.Constant;

public class DraftAttachment {
    /**
     * The int ids default to 0 and the string fields to null until set, except type.
     */
    private int AttachmentId;
    private int AttachmentSourceId;
    private String FileName;
    private String FileType;
    /**
     * filePath is separate from FileName; neither is derived from the other.
     */
    private String filePath;
    private int RequestAttachmentTypeId;
    private String CreateStamp;
    private int LicenseTypeId;
    private int AttachmentTypeId;
    /**
     * Written by both setIsDraft and setDraft, which have the same effect.
     */
    private boolean isDraft;
    /**
     * Starts as an empty string, so getType returns "" rather than null when it was never set.
     */
    private String type = "";

    /**
     * Leaves every field at its default, so callers fill it through the setters.
     */
    public DraftAttachment() {

    }

    public int getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        AttachmentId = attachmentId;
    }

    public int getAttachmentSourceId() {
        return AttachmentSourceId;
    }

    public void setAttachmentSourceId(int attachmentSourceId) {
        AttachmentSourceId = attachmentSourceId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public int getRequestAttachmentTypeId() {
        return RequestAttachmentTypeId;
    }

    public void setRequestAttachmentTypeId(int requestAttachmentTypeId) {
        RequestAttachmentTypeId = requestAttachmentTypeId;
    }

    public String getCreateStamp() {
        return CreateStamp;
    }

    public void setCreateStamp(String createStamp) {
        CreateStamp = createStamp;
    }

    public int getLicenseTypeId() {
        return LicenseTypeId;
    }

    public void setLicenseTypeId(int licenseTypeId) {
        LicenseTypeId = licenseTypeId;
    }

    public int getAttachmentTypeId() {
        return AttachmentTypeId;
    }

    public void setAttachmentTypeId(int attachmentTypeId) {
        AttachmentTypeId = attachmentTypeId;
    }


    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
