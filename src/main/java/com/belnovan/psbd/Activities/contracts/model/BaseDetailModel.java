/*
 * Location and period details exposed as String getters, so a detail view can set each label
 * directly from any implementing type.
 */
package com.belnovan.psbd.Activities.contracts.model;

public interface BaseDetailModel {

    String getTypeText();

    String getEmirateText();

    String getAreaText();

    String getCityText();

    String getStreetText();

    String getLocationText();

    String getStartDateText();

    String getEndDateText();
}
