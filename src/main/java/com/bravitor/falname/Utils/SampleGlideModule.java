package com.bravitor.falname.Utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; GeneratedAppGlideModuleImpl forwards to it.
 */
@GlideModule
public final class SampleGlideModule extends AppGlideModule {
}
