/*
 * Contract summary exposed as one String getter per displayed field, so a view can fill its labels
 * without knowing the implementing type.
 */
package com.belnovan.psbd.Activities.contracts.model;

public interface BaseContractModel {

    String getGuardNoText();

    String getBeneficiaryText();

    String getSBeneficiaryText();

    String getContractPeriodText();

    String getStartDateText();

    String getEndDateText();

    String getAmountText();
}
