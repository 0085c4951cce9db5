// Stand-in for android.test.InstrumentationTestCase, which no registry serves: a JUnit 3 TestCase
// run by Robolectric, whose instrumentation is androidx.test's, so instrumentation tests run on
// the JVM. Abstract, so that surefire does not take it for a test of its own.
package android.test;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import junit.framework.TestCase;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class InstrumentationTestCase extends TestCase {

    public Instrumentation getInstrumentation() {
        return InstrumentationRegistry.getInstrumentation();
    }
}
