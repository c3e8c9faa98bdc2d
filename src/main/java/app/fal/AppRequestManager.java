/*
 * Subclasses Glide's RequestManager so that every builder it returns is a TypedRequestBuilder, and
 * every self-returning call keeps the AppRequestManager type. Callers can then chain app types
 * without casting. Glide's base methods create their builders through as(), which is overridden
 * here, so the casts in the asX, download and load overrides hold. setRequestOptions gives the
 * stored default options the ImageRequestOptions class whenever they pass through it.
 */
package app.fal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class AppRequestManager extends RequestManager {

    /**
     * Glide's base constructor also loads the default request options through setRequestOptions
     * below, so they arrive already wrapped.
     */
    public AppRequestManager(
        Glide glide,
        Lifecycle lifecycle,
        RequestManagerTreeNode treeNode,
        Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (AppRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public synchronized AppRequestManager applyDefaultRequestOptions(
        RequestOptions requestOptions) {
        return (AppRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * The single point where builders are made; each other asX and load method in the base class
     * reaches this, so each builder gets this manager's glide and context.
     */
    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(
        Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * Glide's asBitmap calls as(Bitmap.class) and then applies decode options, so the runtime
     * object is the TypedRequestBuilder made above and the raw cast succeeds.
     */
    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder) super.asBitmap();
    }

    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder) super.asDrawable();
    }

    @Override
    public TypedRequestBuilder<File> asFile() {
        return (TypedRequestBuilder) super.asFile();
    }

    @Override
    public TypedRequestBuilder<GifDrawable> asGif() {
        return (TypedRequestBuilder) super.asGif();
    }

    /**
     * Equivalent to downloadOnly().load(model); the result is the cached source File, not a
     * decoded image.
     */
    @Override
    public TypedRequestBuilder<File> download(
        Object model) {
        return (TypedRequestBuilder) super.download(model);
    }

    @Override
    public TypedRequestBuilder<File> downloadOnly() {
        return (TypedRequestBuilder) super.downloadOnly();
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        Bitmap bitmap) {
        return (TypedRequestBuilder) super.load(bitmap);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        Drawable drawable) {
        return (TypedRequestBuilder) super.load(drawable);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        Uri uri) {
        return (TypedRequestBuilder) super.load(uri);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        File file) {
        return (TypedRequestBuilder) super.load(file);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        Integer resourceId) {
        return (TypedRequestBuilder) super.load(resourceId);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        Object model) {
        return (TypedRequestBuilder) super.load(model);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        String string) {
        return (TypedRequestBuilder) super.load(string);
    }

    @Override
    @Deprecated
    public TypedRequestBuilder<Drawable> load(
        URL url) {
        return (TypedRequestBuilder) super.load(url);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(
        byte[] bytes) {
        return (TypedRequestBuilder) super.load(bytes);
    }

    /**
     * Replaces the defaults rather than merging them, and Glide routes the new options through
     * setRequestOptions below.
     */
    @Override
    public synchronized AppRequestManager setDefaultRequestOptions(
        RequestOptions requestOptions) {
        return (AppRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void setRequestOptions(
        RequestOptions toSet) {
        // Options that are already ImageRequestOptions are kept as they are. Any other
        // RequestOptions is applied onto a fresh ImageRequestOptions, so the stored defaults have
        // that class while carrying every setting of toSet.
        if(toSet instanceof ImageRequestOptions) {
        } else {
            toSet = (RequestOptions)(new ImageRequestOptions()).apply(toSet);
        }

        super.setRequestOptions(toSet);
    }
}
