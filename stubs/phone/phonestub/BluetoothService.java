// Stand-in for the phone-side app, used for running and testing the desktop program without a phone: its Bluetooth SPP service (needs Bluecove, e.g. its emulator; loaded only when Bluetooth is asked for).
package phonestub;

import java.io.Closeable;
import java.io.IOException;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/** Registers the SPP service the desktop searches for (UUID 70203040607040A1B1C1DE100) and serves one desktop at a time on it. */
public final class BluetoothService implements Runnable, Closeable {
    static final String URL = "btspp://localhost:70203040607040A1B1C1DE100;name=Phone";

    private final PhoneStandIn phone;
    private volatile StreamConnectionNotifier notifier;
    private volatile boolean closed;

    public BluetoothService(PhoneStandIn phone) {
        this.phone = phone;
    }

    public void run() {
        try {
            notifier = (StreamConnectionNotifier) Connector.open(URL);
            phone.log("Bluetooth service registered: " + URL + " on device " + LocalDevice.getLocalDevice().getBluetoothAddress());
            while (!closed) {
                final StreamConnection c = notifier.acceptAndOpen();
                phone.log("desktop connected over Bluetooth");
                phone.serve(new Session(phone, c.openInputStream(), c.openOutputStream(), new Closeable() {
                    public void close() throws IOException {
                        c.close();
                    }
                }, "bluetooth"));
            }
        } catch (IOException e) {
            if (!closed) {
                phone.log("Bluetooth service ended: " + e);
            }
        }
    }

    public void close() throws IOException {
        closed = true;
        if (notifier != null) {
            notifier.close();
        }
    }
}
