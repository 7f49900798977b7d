/*
 * An empty interface with no methods.
 */
package com.belnovan.psbd.Activities.reports.mvp;

public interface Presenter {
}
