/*
 * Holds a location, coordinates, a description, emirate and city ids, and a WantedAndMissingId,
 * and maps each field to a JSON key through Gson's SerializedName. An instance can be filled by
 * Gson during deserialization, by the setters, or by the nested Builder. The Builder's
 * with-methods store a value and return the builder so that calls chain, and build copies every
 * stored value into a new instance. Because the builder keeps its own fields, a with-call made
 * after build leaves the instance already built unchanged.
 */
package com.belnovan.psbd.Model.Constant.anounce;

import com.google.gson.annotations.SerializedName;

public class MissingSubmission {

    /**
     * The SerializedName strings are the JSON keys that Gson reads and writes, so renaming a Java
     * field leaves the JSON unchanged, but editing a key string changes it.
     */
    @SerializedName("CityId")
    private String mCityId;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("EmirateId")
    private String mEmirateId;
    /**
     * Latitude and longitude are boxed Doubles, so they stay null when unset or absent from the
     * JSON instead of becoming 0.0.
     */
    @SerializedName("Latitude")
    private Double mLatitude;
    @SerializedName("LocationName")
    private String mLocationName;
    @SerializedName("Longitude")
    private Double mLongitude;
    @SerializedName("WantedAndMissingId")
    private String mWantedAndMissingId;

    public String getCityId() {
        return mCityId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEmirateId() {
        return mEmirateId;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setCityId(String CityId) {
        mCityId = CityId;
    }

    public void setDescription(String Description) {
        mDescription = Description;
    }

    public void setEmirateId(String EmirateId) {
        mEmirateId = EmirateId;
    }

    public void setLatitude(Double Latitude) {
        mLatitude = Latitude;
    }

    public void setLocationName(String LocationName) {
        mLocationName = LocationName;
    }

    public void setLongitude(Double Longitude) {
        mLongitude = Longitude;
    }

    public void setWantedAndMissingId(String WantedAndMissingId) {
        mWantedAndMissingId = WantedAndMissingId;
    }

    public String getWantedAndMissingId() {
        return mWantedAndMissingId;
    }

    /**
     * The no-arg constructor leaves every field null; build calls it and then assigns the private
     * fields directly, which the nested Builder class is allowed to do.
     */
    public MissingSubmission(){}


    /**
     * Gathers values through chained with-calls; a value that is never set stays null in the built
     * object, and one builder can produce several instances.
     */
    public static class Builder {

        private String mCityId;
        private String mDescription;
        private String mEmirateId;
        private Double mLatitude;
        private String mLocationName;
        private Double mLongitude;
        private String mWantedAndMissingId;

        public Builder withCityId(String CityId) {
            mCityId = CityId;
            return this;
        }

        public Builder withDescription(String Description) {
            mDescription = Description;
            return this;
        }

        public Builder withEmirateId(String EmirateId) {
            mEmirateId = EmirateId;
            return this;
        }

        public Builder withLatitude(Double Latitude) {
            mLatitude = Latitude;
            return this;
        }

        public Builder withLocationName(String LocationName) {
            mLocationName = LocationName;
            return this;
        }

        public Builder withLongitude(Double Longitude) {
            mLongitude = Longitude;
            return this;
        }

        public Builder withWantedAndMissingId(String WantedAndMissingId) {
            mWantedAndMissingId = WantedAndMissingId;
            return this;
        }

        /**
         * Creates a new instance on each call and copies all seven stored values; for example,
         * withLatitude(25.2).withLongitude(55.3).build() gives an object whose other five fields
         * are null.
         */
        public MissingSubmission build() {
            MissingSubmission missingSubmission = new MissingSubmission();
            missingSubmission.mCityId = mCityId;
            missingSubmission.mDescription = mDescription;
            missingSubmission.mEmirateId = mEmirateId;
            missingSubmission.mLatitude = mLatitude;
            missingSubmission.mLocationName = mLocationName;
            missingSubmission.mLongitude = mLongitude;
            missingSubmission.mWantedAndMissingId = mWantedAndMissingId;
            return missingSubmission;
        }

    }

}
