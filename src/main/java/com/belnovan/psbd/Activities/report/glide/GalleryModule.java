/*
 * Declares an empty class with no fields or methods.
 */
package com.belnovan.psbd.Activities.report.glide;

public class GalleryModule {
}
