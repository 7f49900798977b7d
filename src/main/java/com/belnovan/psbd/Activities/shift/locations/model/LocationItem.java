/*
 * Holds one location read by Gson from JSON, with its ids and coordinates. The coordinates arrive
 * as strings. The point field has no SerializedName, so Gson matches it only by its own field
 * name, and callers fill it through setPoint with an ArcGIS geometry Point. Every id is a boxed
 * Long that stays null when its key is absent.
 */
package com.belnovan.psbd.Activities.shift.locations.model;

import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.annotations.SerializedName;

public class LocationItem {

    @SerializedName("CompanyId")
    private Long companyId;

    @SerializedName("ContractsInsurancePlanId")
    private Long contractsInsurancePlanId;

    @SerializedName("Id")
    private Long id;

    /**
     * Kept as a String, so code that builds point must parse it and handle text that is empty or
     * not numeric.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("RefCityId")
    private Long refCityId;

    @SerializedName("RefEmirateId")
    private Long refEmirateId;

    @SerializedName("RefLocationTypeId")
    private Long refLocationTypeId;

    /**
     * Not filled from the annotated keys, so it stays null until setPoint is called.
     */
    private Point point;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getContractsInsurancePlanId() {
        return contractsInsurancePlanId;
    }

    public void setContractsInsurancePlanId(Long contractsInsurancePlanId) {
        this.contractsInsurancePlanId = contractsInsurancePlanId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Long getRefCityId() {
        return refCityId;
    }

    public void setRefCityId(Long refCityId) {
        this.refCityId = refCityId;
    }

    public Long getRefEmirateId() {
        return refEmirateId;
    }

    public void setRefEmirateId(Long refEmirateId) {
        this.refEmirateId = refEmirateId;
    }

    public Long getRefLocationTypeId() {
        return refLocationTypeId;
    }

    public void setRefLocationTypeId(Long refLocationTypeId) {
        this.refLocationTypeId = refLocationTypeId;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
