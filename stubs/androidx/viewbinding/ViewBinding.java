// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: typed fields for the views of one layout, and that layout's root. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
