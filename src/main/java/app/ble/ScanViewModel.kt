package app.ble

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.bluetooth.BluetoothDevice
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.repository.BleRegistrationException
import app.repository.BleScanException
import app.repository.BleScanInternalException
import app.repository.BleUnsupportedException
import app.repository.Result
import app.ui.base.AppViewModel
import com.syrivia.App
import timber.log.Timber

@SuppressLint("MissingPermission")
open class ScanViewModel(application: Application) : AppViewModel(application) {
    /**
     * Holds Loading while a scan runs and Success once it stops. Holds Failure when the platform
     * rejects the scan.
     */
    val devicesLiveData = MutableLiveData<Result<BleSensorScanResult>>()

    private val adapterLazy = lazy { (getApplication<App>()
            .getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter }
    /**
     * Handler() binds to the looper of the thread that first calls getHandler.
     */
    private val handlerLazy = lazy { Handler() }

    private var scanning = false
    private val stopScanRunnable = Runnable { scanLeDevice(false) }

    /**
     * Keyed by device address, so repeat advertisements replace the earlier result instead of
     * adding entries.
     */
    private val scanResults = mutableMapOf<String, ScanResult>()
    private val scanSettings = ScanSettings.Builder().build()
    /**
     * Only devices advertising the name "syriVia" are reported.
     */
    private val scanFilters = listOf(ScanFilter.Builder().setDeviceName("syriVia").build())

    private var pendingConnectTask: ConnectionTaskListener? = null
    private val scanCallback = object : ScanCallback() {

        override fun onScanFailed(errorCode: Int) {
            devicesLiveData.postValue(Result.Failure(when (errorCode) {
                // ALREADY_STARTED and unrecognised codes both map to BleScanException.
                ScanCallback.SCAN_FAILED_ALREADY_STARTED -> BleScanException()
                ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> BleRegistrationException()
                ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> BleScanInternalException()
                ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> BleUnsupportedException()
                else -> BleScanException()
            }))
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result != null) {
                val address = result.device.address
                scanResults[address] = result
                postDevices()
                // A queued connection starts as soon as its address appears in the scan.
                pendingConnectTask?.let {
                    if (address == it.address) {
                        executeConnectionTask(it, result.device)
                    }
                }
            }
        }
    }

    private val taskGroupManager = BleGattManager(application)

    /** The manager that runs the connection tasks; the edit screen cancels and closes it. */
    @JvmField
    val gattManager: BleGattManager = taskGroupManager

    /** The scan results under the name the add screen's view model reads them by. */
    @JvmField
    val foundNearbyDevices: MutableLiveData<Result<BleSensorScanResult>> = devicesLiveData

    /**
     * Progress of the latest Wi-Fi configuration sent with configureSensor, as SensorState values.
     * It follows one configuration at a time: a new one, or setInProgress(false), stops it from
     * following the earlier one.
     */
    @JvmField
    val connectionState = MediatorLiveData<SensorState>()
    private var configurationState: LiveData<SensorState>? = null

    /** Whether a Wi-Fi configuration is being written; false detaches its progress. */
    var inProgress = false
        set(value) {
            field = value
            if (!value) {
                configurationState?.let { connectionState.removeSource(it) }
                configurationState = null
            }
        }

    /**
     * Writes Wi-Fi credentials (and the server settings) to the sensor at config.address, over a
     * connection made as soon as the device is seen; its progress goes to connectionState.
     */
    fun configureSensor(config: SensorConfig) {
        Timber.d("configureSensor() called with: address = [${config.address}]")
        inProgress = false
        val listener = WiFiConnectionListener(config)
        configurationState = listener.stateLiveData
        connectionState.addSource(listener.stateLiveData) { connectionState.value = it }
        inProgress = true
        queueConnectionTask(listener)
    }

    /** The scan results a BluetoothFragment shows; subclasses may filter them. */
    open fun foundDevices(): LiveData<*> = devicesLiveData

    /**
     * Stops a running scan because the screen moved on (a device was chosen, an error shown,
     * Bluetooth turned off). Unlike the scan ending by itself (scanLeDevice(false)), the results
     * are not posted again, so the screen's state is not moved back to "scan ended". The devices
     * found stay known for connecting.
     */
    fun stopScan() {
        if (!scanning) {
            return
        }
        scanning = false
        getBluetoothAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        getHandler().removeCallbacks(stopScanRunnable)
        pendingConnectTask?.let {
            it.onStateChanged(FailedState.INSTANCE)
            pendingConnectTask = null
        }
    }

    override fun onCleared() {
        // Stops the scan and its timer, then ends the GATT work, so nothing keeps running after
        // the view model is cleared.
        scanLeDevice(false)
        taskGroupManager.cancelTimeout()
        taskGroupManager.closeGatt()
    }

    fun executeConnectionTask(connectSensorTask: ConnectionTaskListener, bluetoothDevice: BluetoothDevice) {
        Timber.d("executeConnectionTask() called with: connectSensorTask = [$connectSensorTask], bluetoothDevice = [$bluetoothDevice]")
        connectSensorTask.onStateChanged(ConnectingState.INSTANCE)
        with(connectSensorTask.createTaskGroup(bluetoothDevice)) {
            Timber.d("startTaskGroup() called with: taskGroup = [$this], this.taskGroup = [${taskGroupManager.taskGroup}]")
            taskGroupManager.taskGroup = this
            taskGroupManager.startCurrentTask()
        }
        // Clears the pending task only when it is the one just started, so a different queued task
        // stays pending.
        if (pendingConnectTask == connectSensorTask) {
            this.pendingConnectTask = null
        }
    }

    fun hasLocationPermission(): Boolean {
        val app = getApplication<App>()
        val requiredPermissions = REQUIRED_PERMISSIONS
        // Both coarse and fine location must be granted. If either is missing, this returns false.
        for (i in requiredPermissions.indices) {
            val perm = requiredPermissions[i]
            if (ContextCompat.checkSelfPermission(app, perm) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun queueConnectionTask(connectSensorTask: ConnectionTaskListener) {
        Timber.d("queueConnectionTask() called with: connectSensorTask = [$connectSensorTask]")
        // A device already seen in this scan connects at once. Otherwise the task waits for a new
        // scan to find it.
        val result = scanResults[connectSensorTask.address]
        if (result != null) {
            executeConnectionTask(connectSensorTask, result.device)
        } else {
            pendingConnectTask = connectSensorTask
            startBluetoothScanner()
        }
    }

    fun scanLeDevice(enable: Boolean) {
        // A call that matches the current state does nothing, so the stop work below runs once per
        // scan.
        if (scanning == enable) {
            Timber.w("scanLeDevice: is called with enable = [$enable] but scanning = [$scanning]")
            return
        }
        Timber.w("scanLeDevice: is called with enable = [$enable]")
        scanning = enable
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            getBluetoothAdapter()?.bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback)
            with (getHandler()) {
                removeCallbacks(stopScanRunnable)
                // Removing first keeps a single stop timer, so the scan ends 60000 ms after the
                // latest start.
                postDelayed(stopScanRunnable, 60000)
            }
        } else {
            getBluetoothAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
            with (getHandler()) {
                removeCallbacks(stopScanRunnable)
            }
            postDevices()
            // The scan ended without finding the queued address, so the waiting task is reported
            // as failed and dropped.
            pendingConnectTask?.let {
                it.onStateChanged(FailedState.INSTANCE)
                pendingConnectTask = null
            }
        }
    }

    fun postDevices() {
        devicesLiveData.postValue(scanResults.values
                .sortedWith(Comparator { left, right -> right.rssi.compareTo(left.rssi) })
                .let { BleSensorScanResult(it.map { BleHeader(it) }.toList()) }
                .let { result -> if (scanning) Result.Loading(result) else Result.Success(result) })
    }

    fun startBluetoothScanner() {
        // Returns without posting anything when Bluetooth is off or a permission is missing. Any
        // pending task keeps its current state.
        if (getBluetoothAdapter()?.isEnabled != true) {
            Timber.e("startBluetoothScanner is called but bluetooth is disabled")
            return
        }
        if (!hasLocationPermission()) {
            Timber.e("startBluetoothScanner is called but location permission is not granted")
            return
        }
        pendingConnectTask?.onStateChanged(StartedState.INSTANCE)
        // Earlier results are discarded, so only devices heard in this scan are listed or reused
        // for connecting.
        scanResults.clear()
        scanLeDevice(true)
        // Posts the emptied list as Loading, so the screen clears immediately.
        postDevices()
    }

    fun getBluetoothAdapter() = adapterLazy.value

    fun getHandler() = handlerLazy.value

    companion object {
        /**
         * Location permissions required before scanning for Bluetooth LE devices.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
