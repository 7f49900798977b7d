package com.lanririo.di;

import com.bumptech.glide.module.AppGlideModule;

/**
 * App-level Glide module
 */
public class GalleryModule extends AppGlideModule {

}
