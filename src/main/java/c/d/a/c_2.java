package c.d.a;

import android.content.Context;

import app.fal.AppRequestManager;
import c.d.a.r.h_2;

/**
 * Factory responsible for overriding {@link m} at the application level.
 */
@SuppressWarnings("deprecation")
public final class c_2 implements c.d.a.r.l.b_2 {
  
  @Override
  public m a(e_2 glide,
      h_2 lifecycle, c.d.a.r.m requestManagerTreeNode,
      Context context) {
    // Every request manager this factory builds is an AppRequestManager, given the same four
    // arguments unchanged.
    return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
  }
}
