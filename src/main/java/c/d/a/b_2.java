package c.d.a;

import android.content.Context;
import android.util.Log;

import com.bravitor.falname.Utils.SampleGlideModule;

/**
 * Generated Glide module.
 */
@SuppressWarnings({
  "deprecation",
  "rawtypes",
  "unchecked",
})
public final class b_2 extends a_2 {
  // Every override below forwards to this one instance, so options, the manifest parsing choice
  // and registered components all come from its settings.
  public final SampleGlideModule sampleModule = new SampleGlideModule();

  public b_2() {
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.bravitor.falname.Utils.SampleGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, f_2 builder) {
    sampleModule.applyOptions(context, builder);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return sampleModule.isManifestParsingEnabled();
  }

  @Override
  public void registerComponents(Context context, e_2 glide,
      k registry) {
    sampleModule.registerComponents(context, glide, registry);
  }

  
}
