/*
 * Models one location within a contract, parsed by Gson, and renders it through the
 * BaseDetailModel getters. Emirate, city and location type arrive as nested objects, and their
 * getters choose the Arabic or English name from the arabic flag. A missing nested object shows as
 * "-". Location dates are timestamp strings that getDate reduces to year-month-day, returning ""
 * when a date is absent or cannot be parsed. The arabic flag is per location and is read by
 * getDate and the three name getters, so callers set it on each element before reading those
 * texts.
 */
package com.belnovan.psbd.Activities.contracts.model.shift;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.contracts.model.BaseDetailModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShiftLocation implements BaseDetailModel {

    @SerializedName("Area")
    private String mArea;
    /**
     * Nested object; the text getters read its names, not RefCityId.
     */
    @SerializedName("City")
    private City mCity;
    @SerializedName("CompanyId")
    private Long mCompanyId;
    @SerializedName("ContractsInsurancePlanId")
    private Long mContractsInsurancePlanId;
    @SerializedName("Emirate")
    private Emirate mEmirate;
    @SerializedName("Id")
    private Long mId;
    /**
     * Boxed Double; null when coordinates are missing, so unboxing without a check would throw.
     */
    @SerializedName("Latitude")
    private Double mLatitude;
    @SerializedName("LocationDateFrom")
    private String mLocationDateFrom;
    @SerializedName("LocationDateTo")
    private String mLocationDateTo;
    @SerializedName("LocationName")
    private String mLocationName;
    @SerializedName("LocationType")
    private LocationType mLocationType;
    @SerializedName("Longitude")
    private Double mLongitude;
    /**
     * Plain id fields sent alongside the nested objects; none of the text getters here read them.
     */
    @SerializedName("RefCityId")
    private Long mRefCityId;
    @SerializedName("RefEmirateId")
    private Long mRefEmirateId;
    @SerializedName("RefLocationTypeId")
    private Long mRefLocationTypeId;
    @SerializedName("Street")
    private String mStreet;

    /**
     * Defaults to false, so unless setArabic(true) is called every name getter returns the English
     * field.
     */
    private boolean arabic = false;

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public City getCity() {
        return mCity;
    }

    public void setCity(City city) {
        mCity = city;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long companyId) {
        mCompanyId = companyId;
    }

    public Long getContractsInsurancePlanId() {
        return mContractsInsurancePlanId;
    }

    public void setContractsInsurancePlanId(Long contractsInsurancePlanId) {
        mContractsInsurancePlanId = contractsInsurancePlanId;
    }

    public Emirate getEmirate() {
        return mEmirate;
    }

    public void setEmirate(Emirate emirate) {
        mEmirate = emirate;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public String getLocationDateFrom() {
        return mLocationDateFrom;
    }

    public void setLocationDateFrom(String locationDateFrom) {
        mLocationDateFrom = locationDateFrom;
    }

    public String getLocationDateTo() {
        return mLocationDateTo;
    }

    public void setLocationDateTo(String locationDateTo) {
        mLocationDateTo = locationDateTo;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public LocationType getLocationType() {
        return mLocationType;
    }

    public void setLocationType(LocationType locationType) {
        mLocationType = locationType;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public Long getRefCityId() {
        return mRefCityId;
    }

    public void setRefCityId(Long refCityId) {
        mRefCityId = refCityId;
    }

    public Long getRefEmirateId() {
        return mRefEmirateId;
    }

    public void setRefEmirateId(Long refEmirateId) {
        mRefEmirateId = refEmirateId;
    }

    public Long getRefLocationTypeId() {
        return mRefLocationTypeId;
    }

    public void setRefLocationTypeId(Long refLocationTypeId) {
        mRefLocationTypeId = refLocationTypeId;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    @Override
    public String getEmirateText() {
        // A missing emirate gives "-", unlike dates, which give "". A present emirate with a null
        // name in the chosen language still returns null.
        if (getEmirate() == null) return "-";
        return arabic ? getEmirate().getNameAr() : getEmirate().getNameEn();
    }

    @Override
    public String getCityText() {
        if (getCity() == null) return "-";
        // Same pattern as the emirate: "-" for no city object, otherwise the name in the selected
        // language, which may itself be null.
        return arabic ? getCity().getNameAr() : getCity().getNameEn();
    }

    @Override
    public String getAreaText() {
        // Plain pass-through; unlike the nested-name getters, this returns null rather than "-"
        // when Area is missing.
        return getArea();
    }

    @Override
    public String getStreetText() {
        return getStreet();
    }

    @Override
    public String getLocationText() {
        // The location text is the raw LocationName, null if absent.
        return getLocationName();
    }

    @Override
    public String getTypeText() {
        if (getLocationType() == null) return "-";
        // "-" when no type object was sent; otherwise NameAr or NameEn picked by the arabic flag.
        return arabic ? getLocationType().getNameAr() : getLocationType().getNameEn();
    }

    @Override
    public String getStartDateText() {
        String date = getLocationDateFrom();
        // Null or empty dates return "" without calling getDate.
        if (date == null || date.isEmpty()) return "";
        return getDate(date);
    }

    @Override
    public String getEndDateText() {
        String date = getLocationDateTo();
        if (date == null || date.isEmpty()) return "";
        return getDate(date);
    }

    public void setArabic(boolean arabic) {
        this.arabic = arabic;
    }

    /**
     * Same conversion as in Collection: a yyyy-MM-ddTHH:mm:ss string keeps only its yyyy-MM-dd
     * part. The input is parsed from its start, so text after the seconds may be ignored. On
     * ParseException the trace is printed and "" is returned.
     */
    private String getDate(String date) {
        String output = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            Date d = dateFormat.parse(date);
            // Created per call, so no formatter instance is shared between threads.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", arabic ? new Locale("ar") : Locale.getDefault());
            output = dateFormat2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
