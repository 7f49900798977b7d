/*
 * Holds the update-check answer: whether the client must update and the latest software version
 * string, exposed both as public fields and through plain getters and setters.
 */
package com.belnovan.psbd.Model.Constant;

public class Version {

    public boolean  ClientMustUpdate;
    public String 	LatestSWVersion;


    public void setClientMustUpdate (boolean clientMustUpdate)
    {
        ClientMustUpdate = clientMustUpdate;
    }

    public boolean getClientMustUpdate ()
    {
        return ClientMustUpdate;
    }
    public String getLatestSWVersion()
    {
        return LatestSWVersion;
    }

    public void setLatestSWVersion(String latestSWVersion)
    {
        LatestSWVersion = latestSWVersion;

    }
}
