/*
 * Declares one no-argument callback, updateMarker, that implementers run when notified.
 */
package com.belnovan.psbd.EsriMap;

public interface MarkerSetListener {

    void updateMarker();
}
