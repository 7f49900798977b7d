package com.belnovan.psbd.Activities.contracts.model;

/**
 * Lists the three texts a supervisor row shows; SupervisorView.setModel reads each of them.
 */
public interface BaseSupervisorModel {

    String getName();

    String getSecurityNumber();

    String getPhoneNo();


}
