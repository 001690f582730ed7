/*
 * Sets six fields of a UsageMeter through six static setters, covering its ViewModelFactory, a
 * UsagePresenter, a UsageRangeScannerPresenter and the Bluetooth-open, error and refuel
 * presenters.
 */
package app.usage;

import app.di2.ViewModelFactory;
import br.com.bramelor.feature.usage.UsageRangeScannerPresenter;
import dagger.MembersInjector;

public final class UsageRangeScannerInjector implements MembersInjector<UsageMeter> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(UsageMeter instance) {
    }

    /**
     * Each setter writes one distinct field and reads none, so the call order does not change the
     * result.
     */
    public static void injectRepository(UsageMeter instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSettings(UsageMeter instance, UsagePresenter settings) {
        instance.settings = settings;
    }

    public static void injectPresenter(UsageMeter instance, UsageRangeScannerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectScanner(UsageMeter instance, UsageBluetoothOpenPresenter scanner) {
        instance.scanner = scanner;
    }

    /**
     * The UsageErrorPresenter goes into the field named tracker, and the UsageRefuelPresenter goes
     * into receiver.
     */
    public static void injectTracker(UsageMeter instance, UsageErrorPresenter tracker) {
        instance.tracker = tracker;
    }

    public static void injectReceiver(UsageMeter instance, UsageRefuelPresenter receiver) {
        instance.receiver = receiver;
    }
}
