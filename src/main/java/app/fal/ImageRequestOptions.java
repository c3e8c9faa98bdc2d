/*
 * Subclass of Glide's RequestOptions whose builder overrides return ImageRequestOptions, so a
 * chain such as placeholderOf(id).centerCrop().timeout(5000) keeps this type throughout. Each
 * override calls the superclass method and casts its result; the cast holds because those methods
 * return this object or a clone of it, and clone keeps the runtime class. Parameterised static
 * factories start a chain from a new instance, while the transform and animation factories hand
 * out one shared, lazily created instance per kind, made with autoClone so callers can build on it
 * without altering it.
 */
package app.fal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods all return this type, so calls can be chained.
 */
public final class ImageRequestOptions
    extends RequestOptions implements Cloneable
{
    /**
     * Each is null until its factory first runs, then holds one shared autoClone'd instance that
     * every later call of that factory returns.
     */
    public static ImageRequestOptions fitCenterTransform0;
    public static ImageRequestOptions centerInsideTransform1;
    public static ImageRequestOptions centerCropTransform2;
    public static ImageRequestOptions circleCropTransform3;
    public static ImageRequestOptions noAnimation5;
    public static ImageRequestOptions noTransformation4;

    /** @see RequestOptions#noTransformation() */
    @SuppressWarnings("WeakerAccess")
    public static ImageRequestOptions noTransformation() {
        // Created once and reused; autoClone makes builder calls on the shared instance return a
        // modified copy, so a caller chaining on noTransformation() cannot change what the next
        // caller receives.
        if (noTransformation4 == null) {
            noTransformation4 =
                new ImageRequestOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /** @see RequestOptions#noAnimation() */
    @SuppressWarnings("WeakerAccess")
    public static ImageRequestOptions noAnimation() {
        // Same lazy, shared pattern as noTransformation, with animations turned off.
        if (noAnimation5 == null) {
            noAnimation5 = new ImageRequestOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    /** @see RequestOptions#signatureOf(Key)  */
    public static ImageRequestOptions signatureOf(Key signature) {
        // Unlike the cached factories, this and the other parameterised factories build a fresh,
        // unlocked instance on each call, because their result depends on the argument.
        return new ImageRequestOptions().signature(signature);
    }

    /** @see RequestOptions#sizeMultiplierOf(float) */
    public static ImageRequestOptions sizeMultiplierOf(
        float sizeMultiplier) {
        return new ImageRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    /** @see RequestOptions#skipMemoryCacheOf(boolean)  */
    public static ImageRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new ImageRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    /** @see RequestOptions#placeholderOf(Drawable) */
    public static ImageRequestOptions placeholderOf(Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    /** @see RequestOptions#placeholderOf(int)  */
    public static ImageRequestOptions placeholderOf(int id) {
        return new ImageRequestOptions().placeholder(id);
    }

    /** @see RequestOptions#errorOf(Drawable)  */
    public static ImageRequestOptions errorOf(Drawable drawable) {
        return new ImageRequestOptions().error(drawable);
    }

    /** @see RequestOptions#errorOf(int) */
    public static ImageRequestOptions errorOf(int id) {
        return new ImageRequestOptions().error(id);
    }

    /** @see RequestOptions#priorityOf(Priority) */
    public static ImageRequestOptions priorityOf(Priority priority) {
        return new ImageRequestOptions().priority(priority);
    }

    /** @see RequestOptions#circleCropTransform() */
    public static ImageRequestOptions circleCropTransform() {
        // Shared circle-crop instance, created on first call as in noTransformation.
        if (circleCropTransform3 == null) {
            circleCropTransform3 =
                new ImageRequestOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /** @see RequestOptions#bitmapTransform(Transformation)  */
    public static ImageRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new ImageRequestOptions().transform(transformation);
    }

    /**
     * @see RequestOptions#overrideOf(int, int)
     */
    public static ImageRequestOptions overrideOf(int width, int height) {
        // Fixes the load size, e.g. overrideOf(200, 100) asks Glide for 200 by 100 pixels instead
        // of the target's measured size.
        return new ImageRequestOptions().override(width, height);
    }

    /**
     * @see RequestOptions#overrideOf(int)
     */
    public static ImageRequestOptions overrideOf(int size) {
        // One value for both dimensions: overrideOf(200) equals overrideOf(200, 200).
        return new ImageRequestOptions().override(size);
    }

    /** @see RequestOptions#centerInsideTransform()  */
    public static ImageRequestOptions centerInsideTransform() {
        // Shared center-inside instance, created on first call as in noTransformation.
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new ImageRequestOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    /** @see RequestOptions#centerCropTransform()  */
    public static ImageRequestOptions centerCropTransform() {
        // Shared center-crop instance, created on first call as in noTransformation.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new ImageRequestOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    /** @see RequestOptions#fitCenterTransform()  */
    public static ImageRequestOptions fitCenterTransform() {
        // Shared fit-center instance, created on first call as in noTransformation.
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new ImageRequestOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    /** @see RequestOptions#encodeQualityOf(int) */
    public static ImageRequestOptions encodeQualityOf(int value) {
        return new ImageRequestOptions().encodeQuality(value);
    }

    /** @see RequestOptions#encodeFormatOf(android.graphics.Bitmap.CompressFormat) */
    public static ImageRequestOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
        return new ImageRequestOptions().encodeFormat(compressFormat);
    }

    /** @see RequestOptions#frameOf(long)  */
    public static ImageRequestOptions frameOf(long value) {
        return new ImageRequestOptions().frame(value);
    }

    /** @see RequestOptions#formatOf(DecodeFormat) */
    public static ImageRequestOptions formatOf(DecodeFormat format) {
        return new ImageRequestOptions().format(format);
    }

    /** @see RequestOptions#downsampleOf(DownsampleStrategy)  */
    public static ImageRequestOptions downsampleOf(DownsampleStrategy strategy) {
        return new ImageRequestOptions().downsample(strategy);
    }

    /** @see RequestOptions#timeoutOf(int) */
    public static ImageRequestOptions timeoutOf(int value) {
        return new ImageRequestOptions().timeout(value);
    }

    /** @see RequestOptions#diskCacheStrategyOf(DiskCacheStrategy) */
    public static ImageRequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    /** @see RequestOptions#option(Option, Object)  */
    @SuppressWarnings("WeakerAccess")
    public static <T> ImageRequestOptions option(Option<T> option, T value) {
        // Generic so the value must match the Option's type, e.g. an Option<Boolean> accepts only
        // a Boolean.
        return new ImageRequestOptions().set(option, value);
    }

    /** @see RequestOptions#decodeTypeOf(Class) */
    public static ImageRequestOptions decodeTypeOf(Class<?> resourceClass) {
        return new ImageRequestOptions().decode(resourceClass);
    }

    /**
     * Optional variants apply the transformation only to resource types it can handle and skip the
     * rest, whereas transform makes it required and the load fails for a type it cannot handle.
     */
    @Override
    public ImageRequestOptions optionalTransform(Transformation<Bitmap> transformation)
    {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <Y> ImageRequestOptions optionalTransform(
            Class<Y> resourceClass, Transformation<Y> transformation)
    {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Ties the transformation to the given resource class, such as Bitmap.class.
     */
    @Override
    public <Y> ImageRequestOptions transform(
            Class<Y> resourceClass, Transformation<Y> transformation)
    {
        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation)
    {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public ImageRequestOptions optionalCenterCrop()
    {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions centerCrop()
    {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions optionalFitCenter()
    {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions fitCenter()
    {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    public ImageRequestOptions optionalCenterInside()
    {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions centerInside()
    {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public ImageRequestOptions optionalCircleCrop()
    {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageRequestOptions circleCrop()
    {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * With the flag set, a load that misses the memory and disk caches fails instead of fetching
     * the source.
     */
    @Override
    public ImageRequestOptions onlyRetrieveFromCache(boolean flag)
    {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public ImageRequestOptions dontAnimate()
    {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public ImageRequestOptions dontTransform()
    {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y y)
    {
        return (ImageRequestOptions) super.set(option, y);
    }

    @SafeVarargs
    @Deprecated
    @Override
    public final ImageRequestOptions transforms(Transformation<Bitmap>... transformations)
    {
        return (ImageRequestOptions) super.transforms(transformations);
    }

    @SafeVarargs
    @Override
    public final ImageRequestOptions transform(Transformation<Bitmap>... transformations)
    {
        return (ImageRequestOptions) super.transform(transformations);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy)
    {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @Override
    public ImageRequestOptions decode(Class<?> clazz)
    {
        // Restricts decoding to the given resource class.
        return (ImageRequestOptions) super.decode(clazz);
    }

    @Override
    public ImageRequestOptions encodeQuality(int quality)
    {
        // Quality from 0 to 100 is passed to Bitmap.compress when Glide encodes bitmaps to the
        // disk cache, so it matters for lossy formats such as JPEG.
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public ImageRequestOptions encodeFormat(Bitmap.CompressFormat format)
    {
        return (ImageRequestOptions) super.encodeFormat(format);
    }

    @Override
    public ImageRequestOptions frame(long value)
    {
        // Selects the video frame to decode, given in microseconds, when the source is a video.
        return (ImageRequestOptions) super.frame(value);
    }

    @Override
    public ImageRequestOptions format(DecodeFormat decodeFormat)
    {
        return (ImageRequestOptions) super.format(decodeFormat);
    }

    @Override
    public ImageRequestOptions disallowHardwareConfig()
    {
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public ImageRequestOptions priority(Priority priority)
    {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public ImageRequestOptions theme(Resources.Theme theme)
    {
        return (ImageRequestOptions) super.theme(theme);
    }

    @Override
    public ImageRequestOptions signature(Key signature)
    {
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier)
    {
        // Scales the target size, e.g. 0.5 loads a 400 pixel wide target at 200 pixels; Glide
        // rejects values outside 0 to 1.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean skip)
    {
        // True bypasses the memory cache for this load; disk caching is governed separately by
        // diskCacheStrategy.
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestOptions timeout(int timeout)
    {
        return (ImageRequestOptions) super.timeout(timeout);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag)
    {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag)
    {
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Locks the options and turns on copy-on-write: later builder calls return a modified clone
     * instead of changing this object, which is what lets the cached static instances be shared.
     */
    @Override
    public ImageRequestOptions autoClone()
    {
        return (ImageRequestOptions) super.autoClone();
    }

    /**
     * Merges another options object into this one, with values explicitly set in other taking
     * precedence.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> other)
    {
        return (ImageRequestOptions) super.apply(other);
    }

    /**
     * The copy keeps the runtime class, so the cast succeeds, and it is unlocked even when this
     * object is locked.
     */
    @Override
    public ImageRequestOptions clone()
    {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions placeholder(int resourceId)
    {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable)
    {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions fallback(int resourceId)
    {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @Override
    public ImageRequestOptions fallback(Drawable drawable)
    {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    public ImageRequestOptions error(int resourceId)
    {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable)
    {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    public ImageRequestOptions override(int width)
    {
        return (ImageRequestOptions) super.override(width);
    }

    @Override
    public ImageRequestOptions override(int width, int height)
    {
        return (ImageRequestOptions) super.override(width, height);
    }

    /**
     * Freezes the options so later builder calls throw instead of modifying them; unlike
     * autoClone, no copy is made.
     */
    @Override
    public ImageRequestOptions lock()
    {
        return (ImageRequestOptions) super.lock();
    }
}
