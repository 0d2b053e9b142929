/*
 * Finds the compiled ViewBinding classes of this package in target/classes. It inflates each one
 * through its static inflate method under a MaterialComponents theme, then checks that the root
 * and every public field are non-null and that each ViewStub field has a layout resource. Failures
 * are collected per class instead of thrown, so a single run lists every broken binding.
 */
package com.im.sdk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout of the build through its binding: bind() fails on a view that is missing
 * or of another class, and every ViewStub must name its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // Layouts are inflated under a MaterialComponents theme, which Material widgets require.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
    List<String> failures = new ArrayList<>();
    List<Class<?>> bindings = bindingClasses();
    // An empty list would let the loop pass without checking anything, for example when the
    // working directory is not the module folder.
    assertTrue("no binding classes found", bindings.size() > 0);
    for (Class<?> type : bindings) {
      try {
        ViewBinding binding = inflate(type, inflater);
        assertNotNull(binding.getRoot());
        for (Field field : type.getFields()) {
          Object view = field.get(binding);
          assertNotNull(field.getName(), view);
          if (view instanceof ViewStub) {
            assertNotEquals(field.getName() + " has no layout", 0,
                ((ViewStub) view).getLayoutResource());
          }
        }
      } catch (Throwable e) {
        // Reflection wraps an exception thrown inside inflate in InvocationTargetException, so its
        // cause carries the real inflate error.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        failures.add(type.getSimpleName() + ": " + cause);
      }
    }
    // The message joins all failures, one per line.
    assertEquals(String.join("\n", failures), 0, failures.size());
  }

  /** A layout with a <merge> root has only inflate(inflater, parent), which needs the parent. */
  private static ViewBinding inflate(Class<?> type, LayoutInflater inflater) throws Exception {
    try {
      // The two-argument overload is tried first. A class without it throws NoSuchMethodException
      // and falls back to the three-argument form, with no parent and attachToParent false.
      Method merge = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
      return (ViewBinding) merge.invoke(null, inflater, new FrameLayout(inflater.getContext()));
    } catch (NoSuchMethodException notMerge) {
      Method plain = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
      return (ViewBinding) plain.invoke(null, inflater, null, false);
    }
  }

  /** The compiled bindings: surefire runs in the module folder, so they lie in target/classes. */
  private static List<Class<?>> bindingClasses() throws Exception {
    String pkg = BindingsInflateTest.class.getPackage().getName();
    String[] names = new File("target/classes/" + pkg.replace('.', '/')).list();
    List<Class<?>> found = new ArrayList<>();
    // If the folder is absent, list() returns null and the result is empty, which the size check
    // in the test then reports.
    for (String name : names == null ? new String[0] : names) {
      if (name.endsWith("Binding.class")) {
        // This strips ".class" (6 characters), so "XBinding.class" becomes "XBinding".
        Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
        // Only public ViewBinding implementations are kept.
        if (ViewBinding.class.isAssignableFrom(type) && Modifier.isPublic(type.getModifiers())) {
          found.add(type);
        }
      }
    }
    return found;
  }
}
