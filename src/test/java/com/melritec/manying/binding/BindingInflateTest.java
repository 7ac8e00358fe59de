/*
 * Builds every view-binding class the build produced and calls its static inflate method against a
 * themed context. It fails on any layout that cannot inflate or yields no root. bindingClasses
 * finds the class names by listing compiled class files on disk. The test then loads each class by
 * name and tries the three-argument inflate first, falling back to the two-argument form.
 */
package com.melritec.manying.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.vellalio.base.MVVM.application.BaseApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inflates every binding class of the build through its own inflate method, so a missing or mistyped view fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in the app theme lets theme attributes referenced by the
        // layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> names = bindingClasses();
        // This guards against a wrong directory: an empty list would make the loop pass without
        // checking anything.
        assertTrue(names.size() > 50);
        for (String name : names) {
            Class<?> type = Class.forName(name);
            // Each binding gets a fresh parent, so views left over from one layout cannot affect
            // the next.
            FrameLayout parent = new FrameLayout(context);
            ViewBinding binding;
            try {
                // getMethod throws NoSuchMethodException when the class has no three-argument
                // inflate, which routes control to the catch.
                Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // The receiver is null because inflate is static; false keeps the inflated root
                // unattached to the parent.
                binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
            } catch (NoSuchMethodException merge) {
                // <merge> layouts only inflate into a parent
                binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
            }
            // The class name is the assertion message, so a failure points at the broken binding.
            assertNotNull(name, binding.getRoot());
        }
    }

    /** The binding classes that the build compiled. */
    private static List<String> bindingClasses() {
        List<String> names = new ArrayList<>();
        for (String pkg : new String[]{"com.melritec.manying.binding", "com.melritec.manying.shareopen.library.binding"}) {
            // The path is relative, so it resolves against the working directory the tests run in.
            File dir = new File("target/classes/" + pkg.replace('.', '/'));
            String[] files = dir.list();
            // list returns null when the directory does not exist, and that package is then
            // skipped.
            if (files == null) {
                continue;
            }
            for (String file : files) {
                // Only class files ending in Binding or Binding2 are kept, so nested or other
                // classes in the package are excluded.
                if (file.endsWith("Binding.class") || file.endsWith("Binding2.class")) {
                    // The ".class" suffix is stripped to form the fully qualified name, e.g.
                    // FooBinding.class in the first package becomes
                    // com.melritec.manying.binding.FooBinding.
                    names.add(pkg + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
