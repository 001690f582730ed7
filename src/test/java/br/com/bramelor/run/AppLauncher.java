package br.com.bramelor.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start: runs {@link LaunchApp} (a Robolectric test class, Robolectric being this
 * app's host here) with JUnitCore, outside surefire.
 * mvn -q test-compile exec:exec@run-app [-Dpng=target/screen.png]
 */
public final class AppLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Exit code 0 only when every test passed; System.exit also ends any threads the app left
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
