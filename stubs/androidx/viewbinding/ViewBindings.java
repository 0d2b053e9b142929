// Stand-in for androidx.viewbinding:viewbinding (ViewBindings), which no registry here serves.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookup used by the generated bindings' bind(). */
public final class ViewBindings {
  private ViewBindings() {}

  /**
   * The first view with the id below rootView, searching each child's subtree in order; the root
   * itself is not matched, and a root that is not a ViewGroup has no children to search.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
