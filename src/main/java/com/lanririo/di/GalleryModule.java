package com.lanririo.di;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * App-level Glide module
 */
@GlideModule
public class GalleryModule extends AppGlideModule {

}
