/*
 * Subclasses Glide's RequestBuilder so each fluent option call returns a TypedRequestBuilder of
 * the same transcode type, and chains started at AppRequestManager keep this type to the end.
 * Every override except getDownloadOnlyRequest delegates to the base method and only casts the
 * result. The casts hold because Glide's option methods return either this builder or, when
 * auto-cloning is on, a clone, and cloning keeps the runtime class. getDownloadOnlyRequest is the
 * one method that constructs a new builder itself.
 */
package app.fal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class TypedRequestBuilder<TranscodeType>
    extends RequestBuilder<TranscodeType>
    implements Cloneable {

    /**
     * Used by AppRequestManager.as(); transcodeClass is the type the load finally delivers, such
     * as Drawable or File.
     */
    public TypedRequestBuilder(
        Glide glide,
        RequestManager requestManager,
        Class<TranscodeType> transcodeClass,
        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Starts from another builder's state, including its model and options, under a new transcode
     * class; getDownloadOnlyRequest relies on this.
     */
    public TypedRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Appends to the listeners already set, whereas listener() below discards them first.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> addListener(
        RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (TypedRequestBuilder) super.apply(options);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        return (TypedRequestBuilder) super.centerCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> centerInside() {
        return (TypedRequestBuilder) super.centerInside();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        return (TypedRequestBuilder) super.circleCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder) super.clone();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (TypedRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (TypedRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (TypedRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        return (TypedRequestBuilder) super.dontAnimate();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        return (TypedRequestBuilder) super.dontTransform();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (TypedRequestBuilder) super.downsample(strategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> encodeFormat(
        Bitmap.CompressFormat format) {
        return (TypedRequestBuilder) super.encodeFormat(format);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> encodeQuality(int quality) {
        return (TypedRequestBuilder) super.encodeQuality(quality);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> error(int resourceId) {
        return (TypedRequestBuilder) super.error(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (TypedRequestBuilder) super.error(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        return (TypedRequestBuilder) super.error(errorBuilder);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> fallback(int resourceId) {
        return (TypedRequestBuilder) super.fallback(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (TypedRequestBuilder) super.fallback(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        return (TypedRequestBuilder) super.fitCenter();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (TypedRequestBuilder) super.format(format);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        return (TypedRequestBuilder) super.frame(frameTimeMicros);
    }

    @Override
    public TypedRequestBuilder<File> getDownloadOnlyRequest() {
        return (TypedRequestBuilder) (new TypedRequestBuilder(File.class, this)).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder) super.listener(requestListener);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (TypedRequestBuilder) super.load(bitmap);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (TypedRequestBuilder) super.load(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Uri uri) {
        return (TypedRequestBuilder) super.load(uri);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(File file) {
        return (TypedRequestBuilder) super.load(file);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (TypedRequestBuilder) super.load(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Object model) {
        return (TypedRequestBuilder) super.load(model);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(String string) {
        return (TypedRequestBuilder) super.load(string);
    }

    @Override
    @Deprecated
    public TypedRequestBuilder<TranscodeType> load(URL url) {
        return (TypedRequestBuilder) super.load(url);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (TypedRequestBuilder) super.load(bytes);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(
        boolean flag) {
        return (TypedRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (TypedRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        return (TypedRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (TypedRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        return (TypedRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (TypedRequestBuilder) super.optionalTransform(transformation);
    }

    @Override
    public <Y> TypedRequestBuilder<TranscodeType> optionalTransform(
        Class<Y> resourceClass, Transformation<Y> transformation) {
        return (TypedRequestBuilder) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> override(int size) {
        return (TypedRequestBuilder) super.override(size);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        return (TypedRequestBuilder) super.override(width, height);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (TypedRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (TypedRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> priority(Priority priority) {
        return (TypedRequestBuilder) super.priority(priority);
    }

    @Override
    public <Y> TypedRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (TypedRequestBuilder) super.set(option, value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> signature(Key key) {
        return (TypedRequestBuilder) super.signature(key);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (TypedRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (TypedRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (TypedRequestBuilder) super.theme(theme);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        return (TypedRequestBuilder) super.thumbnail(multiplier);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (TypedRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    public final TypedRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> ... thumbnails) {
        return (TypedRequestBuilder) super.thumbnail(thumbnails);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        return (TypedRequestBuilder) super.timeout(timeoutMs);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (TypedRequestBuilder) super.transform(transformation);
    }

    @Override
    public <Y> TypedRequestBuilder<TranscodeType> transform(
        Class<Y> resourceClass, Transformation<Y> transformation) {
        return (TypedRequestBuilder) super.transform(resourceClass, transformation);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> transform(Transformation<Bitmap> ... transformations) {
        return (TypedRequestBuilder) super.transform(transformations);
    }

    @Override
    @Deprecated
    public TypedRequestBuilder<TranscodeType> transforms(Transformation<Bitmap> ... transformations) {
        return (TypedRequestBuilder) super.transforms(transformations);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (TypedRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (TypedRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(
        boolean flag) {
        return (TypedRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
