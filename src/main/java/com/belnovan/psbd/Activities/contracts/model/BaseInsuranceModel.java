/*
 * Insurance details exposed as String getters, one per displayed value, letting views fill labels
 * without depending on the backing class.
 */
package com.belnovan.psbd.Activities.contracts.model;

public interface BaseInsuranceModel {

    String getFacilitySizeText();

    String getAssetsSizeText();

    String getGateNoText();

    String getInsurancePeriodText();

    String getInsuranceStartDateText();

    String getInsuranceEndDateText();
}
