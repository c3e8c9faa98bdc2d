/*
 * Connects Glide's generated entry point to the app's SampleGlideModule. Options, the
 * manifest-parsing choice and component registration are all delegated to that module. No module
 * classes are excluded, and request managers come from GeneratedRequestManagerFactory, so they are
 * AppRequestManager instances.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import com.bravitor.falname.Utils.SampleGlideModule;

/**
 * Generated Glide module.
 */
@SuppressWarnings({
  "deprecation",
  "rawtypes",
  "unchecked",
})
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  // Every override below forwards to this one instance, so options, the manifest parsing choice
  // and registered components all come from its settings.
  public final SampleGlideModule sampleModule = new SampleGlideModule();

  // The context is not kept; the constructor only logs the discovered module when the "Glide" tag
  // is loggable at DEBUG.
  GeneratedAppGlideModuleImpl(Context context) {
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.bravitor.falname.Utils.SampleGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    sampleModule.applyOptions(context, builder);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return sampleModule.isManifestParsingEnabled();
  }

  @Override
  public void registerComponents(Context context, Glide glide,
      Registry registry) {
    sampleModule.registerComponents(context, glide, registry);
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no library module is excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }

  
}
