/*
 * Holds the fields of a security report draft as strings and maps each one to a JSON key for Gson,
 * which is how ReportPresenter sends a draft to the save and update calls. The presenter builds
 * one per request by chaining the with-methods. Each with-method assigns its field and returns the
 * same instance, so a chain changes one object rather than making copies. Every field except the
 * classification id also has a plain getter and setter. Fields left unset stay null.
 */
package com.belnovan.psbd.Activities.report.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DraftRequest {

    @SerializedName("RefTypeId")
    @Expose
    private String refTypeId;
    /**
     * Coordinates are kept as text. The presenter makes its values strings by appending an empty
     * string, so a double such as 90.41 arrives as "90.41".
     */
    @SerializedName("LocationLongItude")
    @Expose
    private String locationLongItude;
    @SerializedName("LocationlatItude")
    @Expose
    private String locationlatItude;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Filled from the "address" extra of the device Location in the presenter, not from the view's
     * location name.
     */
    @SerializedName("ReportingLocation")
    @Expose
    private String reportingLocation;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ReportDateTime")
    @Expose
    private String reportDateTime;
    /**
     * The live pair comes from the device's current fix. The LocationLongItude and
     * LocationlatItude pair comes from the view's getLongitude and getLatitude.
     */
    @SerializedName("LiveLocationLongItude")
    @Expose
    private String liveLocationLongItude;
    @SerializedName("LiveLocationLatItude")
    @Expose
    private String liveLocationLatItude;
    @SerializedName("SecurityReportNumber")
    @Expose
    private String securityReportNumber;
    /**
     * Both save and update send the same fixed status code here.
     */
    @SerializedName("RefStatusCode")
    @Expose
    private String refStatusCode;
    /**
     * Set only by updateDraft, to the view's draft id; saveDraft leaves it null.
     */
    @SerializedName("SecurityReportId")
    @Expose
    private String securityReportId;
    /**
     * Has no getter or setter, so withRefClassificationId is the only way to set it and nothing
     * here reads it back. Gson still serializes it through reflection.
     */
    @SerializedName("RefClassificationId")
    @Expose
    private String RefClassificationId;

    public String getRefTypeId() {
        return refTypeId;
    }

    public void setRefTypeId(String refTypeId) {
        this.refTypeId = refTypeId;
    }

    /**
     * Each with-method is a fluent setter: it stores the argument and returns this, so calls can
     * be chained in one expression.
     */
    public DraftRequest withRefTypeId(String refTypeId) {
        this.refTypeId = refTypeId;
        return this;
    }

    public String getLocationLongItude() {
        return locationLongItude;
    }

    public void setLocationLongItude(String locationLongItude) {
        this.locationLongItude = locationLongItude;
    }

    public DraftRequest withLocationLongItude(String locationLongItude) {
        this.locationLongItude = locationLongItude;
        return this;
    }

    public String getLocationlatItude() {
        return locationlatItude;
    }

    public void setLocationlatItude(String locationlatItude) {
        this.locationlatItude = locationlatItude;
    }

    public DraftRequest withLocationlatItude(String locationlatItude) {
        this.locationlatItude = locationlatItude;
        return this;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public DraftRequest withLocationName(String locationName) {
        this.locationName = locationName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DraftRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    public String getReportingLocation() {
        return reportingLocation;
    }

    public void setReportingLocation(String reportingLocation) {
        this.reportingLocation = reportingLocation;
    }

    public DraftRequest withReportingLocation(String reportingLocation) {
        this.reportingLocation = reportingLocation;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DraftRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getReportDateTime() {
        return reportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    public DraftRequest withReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
        return this;
    }

    public String getLiveLocationLongItude() {
        return liveLocationLongItude;
    }

    public void setLiveLocationLongItude(String liveLocationLongItude) {
        this.liveLocationLongItude = liveLocationLongItude;
    }

    public DraftRequest withLiveLocationLongItude(String liveLocationLongItude) {
        this.liveLocationLongItude = liveLocationLongItude;
        return this;
    }

    public String getLiveLocationLatItude() {
        return liveLocationLatItude;
    }

    public void setLiveLocationLatItude(String liveLocationLatItude) {
        this.liveLocationLatItude = liveLocationLatItude;
    }

    public DraftRequest withLiveLocationLatItude(String liveLocationLatItude) {
        this.liveLocationLatItude = liveLocationLatItude;
        return this;
    }

    public String getSecurityReportNumber() {
        return securityReportNumber;
    }

    public void setSecurityReportNumber(String securityReportNumber) {
        this.securityReportNumber = securityReportNumber;
    }

    public DraftRequest withSecurityReportNumber(String securityReportNumber) {
        this.securityReportNumber = securityReportNumber;
        return this;
    }

    public String getRefStatusCode() {
        return refStatusCode;
    }

    public void setRefStatusCode(String refStatusCode) {
        this.refStatusCode = refStatusCode;
    }

    public DraftRequest withRefStatusCode(String refStatusCode) {
        this.refStatusCode = refStatusCode;
        return this;
    }

    public String getSecurityReportId() {
        return securityReportId;
    }

    public void setSecurityReportId(String securityReportId) {
        this.securityReportId = securityReportId;
    }

    public DraftRequest withSecurityReportId(String securityReportId) {
        this.securityReportId = securityReportId;
        return this;
    }

    /**
     * Writes the capitalised RefClassificationId field. The value is the view's classification
     * string as given, possibly null.
     */
    public DraftRequest withRefClassificationId(String classificationId) {
        this.RefClassificationId=classificationId;
        return this;
    }
}
