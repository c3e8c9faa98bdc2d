/*
 * Supplies Glide's RequestManagerRetriever with request managers of the app's own
 * AppRequestManager type, so each manager built through this factory is that subclass, given the
 * same Glide instance, lifecycle, tree node and context.
 */
package com.bumptech.glide;

import android.content.Context;

import app.fal.AppRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Factory responsible for overriding {@link RequestManager} at the application level.
 */
@SuppressWarnings("deprecation")
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  
  @Override
  public RequestManager build(Glide glide,
      Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode,
      Context context) {
    return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
  }
}
