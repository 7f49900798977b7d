// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. Answers a service's request for credentials; the services this app uses ask for none.
package com.esri.arcgisruntime.security;

public interface AuthenticationChallengeHandler {
}
