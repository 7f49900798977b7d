package com.lanririo.ui_improve.chatdetail.s;

/**
 * A filetable row to be written: the folder or file id, the file's name and path, who sent it
 * (a MessageDirection ordinal), its session, the local user id, the server message id it is
 * downloaded from and whether it is complete ("0" or "1").
 */
public class FileData {

    private int id;
    private String fileName;
    private String filePath;
    private int sender;
    private String sessionId;
    private int userId;
    private String downloadId;
    private String completed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
