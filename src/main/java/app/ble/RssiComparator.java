package app.ble;

import android.bluetooth.le.ScanResult;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts ScanResults strongest first. The arguments are swapped, so RSSI -40 sorts before -70.
 */
public final class RssiComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((ScanResult) t2).getRssi(), ((ScanResult) t).getRssi());
    }
}
