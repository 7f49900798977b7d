package com.lanririo.model.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a company record. Each field reads the capitalised key in its annotation, and
 * nested objects are bound to the Emirate, ServiceCenter, CompanyType and Status types. Any key
 * missing from the reply leaves its field null. This includes the nested objects and the list, so
 * each getter can return null.
 */
public class CompanyResponse {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("CompanyNameEn")
    @Expose
    private String companyNameEn;
    @SerializedName("CompanyNameAr")
    @Expose
    private String companyNameAr;
    @SerializedName("HQAddressLine1")
    @Expose
    private String hQAddressLine1;
    /**
     * The key is HQCity but the type is Integer. A JSON string here fails to bind instead of being
     * kept as text.
     */
    @SerializedName("HQCity")
    @Expose
    private Integer hQCity;
    @SerializedName("HQPOBox")
    @Expose
    private String hQPOBox;
    /**
     * Both the id and the nested object are mapped. Either may be present without the other, so
     * neither can be derived from the other.
     */
    @SerializedName("EmirateId")
    @Expose
    private Integer emirateId;
    @SerializedName("Emirate")
    @Expose
    private Emirate emirate;
    @SerializedName("HQPhone")
    @Expose
    private String hQPhone;
    @SerializedName("HQFax")
    @Expose
    private String hQFax;
    @SerializedName("HQEmail")
    @Expose
    private String hQEmail;
    @SerializedName("RecordStatus")
    @Expose
    private Integer recordStatus;
    @SerializedName("Website")
    @Expose
    private String website;
    @SerializedName("ServiceCenterId")
    @Expose
    private Integer serviceCenterId;
    @SerializedName("ServiceCenter")
    @Expose
    private ServiceCenter serviceCenter;
    @SerializedName("Logo")
    @Expose
    private String logo;
    @SerializedName("EstablishmentNumber")
    @Expose
    private Integer establishmentNumber;
    @SerializedName("RefCompanyTypeId")
    @Expose
    private Integer refCompanyTypeId;
    @SerializedName("CompanyType")
    @Expose
    private CompanyType companyType;
    /**
     * Integer, so only whole-number JSON values bind to these two fields.
     */
    @SerializedName("Longitude")
    @Expose
    private Integer longitude;
    @SerializedName("Latitude")
    @Expose
    private Integer latitude;
    /**
     * Kept as raw strings. No date parsing happens here, so callers parse them in whatever format
     * the server sends.
     */
    @SerializedName("CreateStamp")
    @Expose
    private String createStamp;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("UpdateStamp")
    @Expose
    private String updateStamp;
    @SerializedName("UpdatedBy")
    @Expose
    private Integer updatedBy;

    /**
     * The JSON key is "MessageStatus" while the field and accessors say status. Code reading the
     * JSON directly must use the key in this annotation.
     */
    @SerializedName("MessageStatus")
    @Expose
    private Status status;

    @SerializedName("RefStatusID")
    @Expose
    private Integer refStatusID;
    /**
     * Explicitly null until set. An absent key leaves it null, not an empty list, so iterate only
     * after a null check.
     */
    @SerializedName("CompanyLicenseCategories")
    @Expose
    private List<CompanyLicenseCategory> companyLicenseCategories = null;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The companyNameEn
     */
    public String getCompanyNameEn() {
        return companyNameEn;
    }

    /**
     * @param companyNameEn The CompanyNameEn
     */
    public void setCompanyNameEn(String companyNameEn) {
        this.companyNameEn = companyNameEn;
    }

    /**
     * @return The companyNameAr
     */
    public String getCompanyNameAr() {
        return companyNameAr;
    }

    /**
     * @param companyNameAr The CompanyNameAr
     */
    public void setCompanyNameAr(String companyNameAr) {
        this.companyNameAr = companyNameAr;
    }

    /**
     * @return The hQAddressLine1
     */
    public String getHQAddressLine1() {
        return hQAddressLine1;
    }

    /**
     * @param hQAddressLine1 The HQAddressLine1
     */
    public void setHQAddressLine1(String hQAddressLine1) {
        this.hQAddressLine1 = hQAddressLine1;
    }

    /**
     * @return The hQCity
     */
    public Integer getHQCity() {
        return hQCity;
    }

    /**
     * @param hQCity The HQCity
     */
    public void setHQCity(Integer hQCity) {
        this.hQCity = hQCity;
    }

    /**
     * @return The hQPOBox
     */
    public String getHQPOBox() {
        return hQPOBox;
    }

    /**
     * @param hQPOBox The HQPOBox
     */
    public void setHQPOBox(String hQPOBox) {
        this.hQPOBox = hQPOBox;
    }

    /**
     * @return The emirateId
     */
    public Integer getEmirateId() {
        return emirateId;
    }

    /**
     * @param emirateId The EmirateId
     */
    public void setEmirateId(Integer emirateId) {
        this.emirateId = emirateId;
    }

    /**
     * @return The emirate
     */
    public Emirate getEmirate() {
        return emirate;
    }

    /**
     * @param emirate The Emirate
     */
    public void setEmirate(Emirate emirate) {
        this.emirate = emirate;
    }

    /**
     * @return The hQPhone
     */
    public String getHQPhone() {
        return hQPhone;
    }

    /**
     * @param hQPhone The HQPhone
     */
    public void setHQPhone(String hQPhone) {
        this.hQPhone = hQPhone;
    }

    /**
     * @return The hQFax
     */
    public String getHQFax() {
        return hQFax;
    }

    /**
     * @param hQFax The HQFax
     */
    public void setHQFax(String hQFax) {
        this.hQFax = hQFax;
    }

    /**
     * @return The hQEmail
     */
    public String getHQEmail() {
        return hQEmail;
    }

    /**
     * @param hQEmail The HQEmail
     */
    public void setHQEmail(String hQEmail) {
        this.hQEmail = hQEmail;
    }

    /**
     * @return The recordStatus
     */
    public Integer getRecordStatus() {
        return recordStatus;
    }

    /**
     * @param recordStatus The RecordStatus
     */
    public void setRecordStatus(Integer recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * @return The website
     */
    public String getWebsite() {
        return website;
    }

    /**
     * @param website The Website
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * @return The serviceCenterId
     */
    public Integer getServiceCenterId() {
        return serviceCenterId;
    }

    /**
     * @param serviceCenterId The ServiceCenterId
     */
    public void setServiceCenterId(Integer serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    /**
     * @return The serviceCenter
     */
    public ServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    /**
     * @param serviceCenter The ServiceCenter
     */
    public void setServiceCenter(ServiceCenter serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    /**
     * @return The logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * @param logo The Logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * @return The companyLicenseCategories
     */
    public List<CompanyLicenseCategory> getCompanyLicenseCategories() {
        // Returns the stored list itself. Changes made through it are seen by this object.
        return companyLicenseCategories;
    }

    /**
     * @param companyLicenseCategories The CompanyLicenseCategories
     */
    public void setCompanyLicenseCategories(List<CompanyLicenseCategory> companyLicenseCategories) {
        this.companyLicenseCategories = companyLicenseCategories;
    }

    /**
     * @return The establishmentNumber
     */
    public Integer getEstablishmentNumber() {
        return establishmentNumber;
    }

    /**
     * @param establishmentNumber The EstablishmentNumber
     */
    public void setEstablishmentNumber(Integer establishmentNumber) {
        this.establishmentNumber = establishmentNumber;
    }

    /**
     * @return The refCompanyTypeId
     */
    public Integer getRefCompanyTypeId() {
        return refCompanyTypeId;
    }

    /**
     * @param refCompanyTypeId The RefCompanyTypeId
     */
    public void setRefCompanyTypeId(Integer refCompanyTypeId) {
        this.refCompanyTypeId = refCompanyTypeId;
    }

    /**
     * @return The companyType
     */
    public CompanyType getCompanyType() {
        return companyType;
    }

    /**
     * @param companyType The CompanyType
     */
    public void setCompanyType(CompanyType companyType) {
        this.companyType = companyType;
    }

    /**
     * @return The longitude
     */
    public Integer getLongitude() {
        return longitude;
    }

    /**
     * @param longitude The Longitude
     */
    public void setLongitude(Integer longitude) {
        this.longitude = longitude;
    }

    /**
     * @return The latitude
     */
    public Integer getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The Latitude
     */
    public void setLatitude(Integer latitude) {
        this.latitude = latitude;
    }

    /**
     * @return The createStamp
     */
    public String getCreateStamp() {
        return createStamp;
    }

    /**
     * @param createStamp The CreateStamp
     */
    public void setCreateStamp(String createStamp) {
        this.createStamp = createStamp;
    }

    /**
     * @return The createdBy
     */
    public Integer getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The CreatedBy
     */
    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The updateStamp
     */
    public String getUpdateStamp() {
        return updateStamp;
    }

    /**
     * @param updateStamp The UpdateStamp
     */
    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

    /**
     * @return The updatedBy
     */
    public Integer getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy The UpdatedBy
     */
    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * @return The refStatusID
     */
    public Integer getRefStatusID() {
        return refStatusID;
    }

    /**
     * @param refStatusID The RefStatusID
     */
    public void setRefStatusID(Integer refStatusID) {
        this.refStatusID = refStatusID;
    }

}
