/*
 * Lets the user pick a Wi-Fi host, USB device or Bluetooth device in three tabs, and hands the
 * choice to the owning ConnectDialog by setting its connectionType plus one address field and
 * calling close. Static handler methods take the panel as an argument and call its instance
 * methods for clicks, selections and button presses. For Bluetooth the panel is also the
 * DiscoveryListener: a device inquiry runs on a DeviceInquiryTask thread and adds found devices to
 * btDevices through the event queue, while a service search runs on a ServiceSearchTask thread,
 * stores connectionUrl and wakes connectBluetooth through serviceLock. The owner calls reset and
 * then reload before each showing, and Settings keeps the recent hosts and the last tab between
 * showings.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * DiscoveryListener callbacks can come on a thread other than the event dispatch thread, so list
 * changes they cause are queued with EventQueue instead of made directly.
 */
public final class ConnectPanel extends JPanel implements DiscoveryListener {

    /**
     * The device class is ignored, so every device the inquiry reports is listed. The list model
     * is changed only inside DeviceAddTask on the event dispatch thread.
     */
    public final void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {
        System.out.println("Device " + device.getBluetoothAddress() + " found");
        DeviceAddTask addTask = new DeviceAddTask(this, device);
        EventQueue.invokeLater(addTask);
    }

    /**
     * The discovery type argument is not checked, so a normal end, a termination and an error all
     * wake whatever waits on inquiryLock.
     */
    public final void inquiryCompleted(int i) {
        System.out.println("Device Inquiry completed!");
        synchronized (inquiryLock) {
            inquiryLock.notifyAll();
        }
    }

    /**
     * The response code is only printed; whether the search found the service is decided later by
     * connectionUrl being non-null. notifyAll releases connectBluetooth, which waits on
     * serviceLock.
     */
    public final void serviceSearchCompleted(int transId, int i) {
        System.out.println("Service search completed " + i);
        synchronized (serviceLock) {
            System.out.println("Notifying");
            serviceLock.notifyAll();
        }
        System.out.println("Done notifying");
    }

    /**
     * Each record overwrites connectionUrl, so when several records arrive the URL of the last one
     * is kept. The URL asks for no authentication and no encryption, and false means this side
     * does not have to be master.
     */
    public final void servicesDiscovered(int transId, ServiceRecord[] serviceRecordArr) {
        System.out.println("Trans ID " + transId + " Service count " + serviceRecordArr.length);
        if (serviceRecordArr != null) {
            for (ServiceRecord serviceRecord : serviceRecordArr) {
                System.out.println("--\n" + serviceRecord + "--\n");
                connectionUrl = serviceRecord.getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
                System.out.println("CONN URL " + connectionUrl);
            }
        }
    }
    /**
     * Holds DeviceEntry objects for the Bluetooth list. It is filled from the cached devices in
     * the constructor and by DeviceAddTask, and emptied when a new search starts.
     */
    DefaultListModel btDevices = new DefaultListModel();
    /**
     * Monitor that inquiryCompleted and cancelDeviceInquiry notify to signal that a device inquiry
     * has ended.
     */
    final Object inquiryLock = new Object();
    /**
     * Monitor that connectBluetooth waits on while a service search runs; serviceSearchCompleted
     * notifies it.
     */
    final Object serviceLock = new Object();
    /**
     * Set to this panel just before a device inquiry or a connect attempt starts its background
     * threads.
     */
    ConnectPanel activePanel;
    /**
     * Stays null until servicesDiscovered finds a record; a non-null value after the search counts
     * as a successful Bluetooth connect.
     */
    private String connectionUrl = null;

    /**
     * Builds all three tabs, fills texts from the DesktopController resource bundle, loads recent
     * hosts from Settings, and probes Bluetooth once; the probe result decides for the panel's
     * lifetime whether the Bluetooth buttons are enabled.
     */
    public ConnectPanel(ConnectDialog _controller) {

        controller = _controller;
        usbModel = new DefaultListModel();
        tabs = new JTabbedPane();
        wifiPanel = new JPanel();
        ipLabel = new JLabel();
        wifiHelpScroll = new JScrollPane();
        wifiHelpText = new JTextPane();
        hostField = new JTextField();
        recentHostsScroll = new JScrollPane();
        recentHostsList = new JList();
        recentHostsLabel = new JLabel();
        connectWifiButton = new JButton();
        usbPanel = new JPanel();
        usbLabel = new JLabel();
        usbHelpScroll = new JScrollPane();
        usbHelpText = new JTextPane();
        usbDeviceScroll = new JScrollPane();
        usbDeviceList = new JList();
        connectUsbButton = new JButton();
        bluetoothPanel = new JPanel();
        bluetoothLabel = new JLabel();
        bluetoothHelpScroll = new JScrollPane();
        bluetoothHelpText = new JTextPane();
        bluetoothDeviceScroll = new JScrollPane();
        bluetoothDeviceList = new JList();
        connectBluetoothButton = new JButton();
        refreshBluetoothButton = new JButton();
        bluetoothDevicesLabel = new JLabel();
        progressBar = new JProgressBar();
        // The change listener is what starts a USB device refresh whenever the USB tab becomes
        // selected.
        tabs.addChangeListener(new PanelChangeListener(this));
        // getString throws MissingResourceException if a key is absent from the bundle, so each
        // key used below must exist.
        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
        ipLabel.setText(bundle.getString("ConnectPanel.blackberryIP.text"));
        wifiHelpText.setEditable(false);
        wifiHelpText.setText(bundle.getString("ConnectPanel.wifiHelpText.text"));
        wifiHelpScroll.setViewportView(wifiHelpText);
        // A double click on a recent host connects at once, while a single selection only copies
        // the host into hostField.
        recentHostsList.addMouseListener(new PanelRecentHostsClickListener(this));
        recentHostsList.addListSelectionListener(new PanelRecentHostsSelectionListener(this));
        recentHostsScroll.setViewportView(recentHostsList);
        recentHostsLabel.setText(bundle.getString("ConnectPanel.recentWIFI.text"));
        connectWifiButton.setText(bundle.getString("ConnectPanel.connectWIFI.text"));
        connectWifiButton.addActionListener(new PanelWifiConnectListener(this));
        // In these groups DEFAULT_SIZE, 397, Short.MAX_VALUE means the minimum comes from the
        // component, the preferred width is 397 pixels and the component may grow without limit as
        // the dialog widens.
        javax.swing.GroupLayout wifiPanelLayout = new javax.swing.GroupLayout(wifiPanel);
        wifiPanel.setLayout(wifiPanelLayout);
        wifiPanelLayout.setHorizontalGroup(
                wifiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(wifiPanelLayout.createSequentialGroup().addContainerGap().addGroup(wifiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(recentHostsScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE).addGroup(wifiPanelLayout.createSequentialGroup().addComponent(ipLabel).addGap(18, 18, 18).addComponent(hostField, javax.swing.GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)).addComponent(wifiHelpScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE).addComponent(connectWifiButton, javax.swing.GroupLayout.Alignment.TRAILING).addComponent(recentHostsLabel)).addContainerGap()));
        wifiPanelLayout.setVerticalGroup(
                wifiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(wifiPanelLayout.createSequentialGroup().addContainerGap().addGroup(wifiPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(ipLabel).addComponent(hostField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(recentHostsLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(recentHostsScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE).addComponent(wifiHelpScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(31, 31, 31).addComponent(connectWifiButton).addContainerGap()));
        tabs.addTab(bundle.getString("ConnectPanel.wifiPanel.TabConstraints.tabTitle"), wifiPanel);
        usbLabel.setText(bundle.getString("ConnectPanel.USBconnectTo.text"));
        usbHelpText.setEditable(false);
        usbHelpText.setText(bundle.getString("ConnectPanel.usbHelpText.text"));
        usbHelpScroll.setViewportView(usbHelpText);
        // The list shows usbModel, so refreshUsbDevices can refill it by clearing and adding PINs
        // to the model.
        usbDeviceList.setModel(usbModel);
        usbDeviceList.addMouseListener(new PanelUsbListClickListener(this));
        usbDeviceList.addListSelectionListener(new PanelUsbListSelectionListener(this));
        usbDeviceScroll.setViewportView(usbDeviceList);
        connectUsbButton.setText(bundle.getString("ConnectPanel.connectUSB.text"));
        // Stays disabled until refreshUsbDevices finds at least one device or the user selects a
        // row.
        connectUsbButton.setEnabled(false);
        connectUsbButton.addActionListener(new PanelUsbConnectListener(this));
        javax.swing.GroupLayout usbPanelLayout = new javax.swing.GroupLayout(usbPanel);
        usbPanel.setLayout(usbPanelLayout);
        usbPanelLayout.setHorizontalGroup(
                usbPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(usbPanelLayout.createSequentialGroup().addContainerGap().addGroup(usbPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(usbDeviceScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE).addComponent(usbLabel).addComponent(connectUsbButton, javax.swing.GroupLayout.Alignment.TRAILING).addComponent(usbHelpScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)).addContainerGap()));
        usbPanelLayout.setVerticalGroup(
                usbPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(usbPanelLayout.createSequentialGroup().addContainerGap().addComponent(usbLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(usbDeviceScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(usbHelpScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE).addComponent(connectUsbButton).addContainerGap()));
        tabs.addTab(bundle.getString("ConnectPanel.usbPanel.TabConstraints.tabTitle"), usbPanel);
        bluetoothLabel.setText(bundle.getString("ConnectPanel.connectBluetoothLabel.text"));
        bluetoothHelpText.setEditable(false);
        bluetoothHelpText.setText(bundle.getString("ConnectPanel.bluetoothHelpText.text"));
        bluetoothHelpScroll.setViewportView(bluetoothHelpText);
        // Unlike the USB list there is no selection listener here, so the Bluetooth connect button
        // does not follow the selection; connectBluetooth checks for a selection itself.
        bluetoothDeviceList.setModel(btDevices);
        bluetoothDeviceList.addMouseListener(new BluetoothListMouseListener(this));
        bluetoothDeviceScroll.setViewportView(bluetoothDeviceList);
        connectBluetoothButton.setText(bundle.getString("ConnectPanel.connectBluetooth.text"));
        connectBluetoothButton.addActionListener(new BluetoothConnectAction(this));
        refreshBluetoothButton.setText(bundle.getString("ConnectPanel.refreshBluetoothList.text"));
        refreshBluetoothButton.addActionListener(new BluetoothRefreshAction(this));
        bluetoothDevicesLabel.setText(bundle.getString("ConnectPanel.bluetoothDevices.text"));
        // Indeterminate because an inquiry reports no progress; it is hidden below and shown only
        // while a search runs.
        progressBar.setIndeterminate(true);
        javax.swing.GroupLayout btPanelLayout;
        bluetoothPanel.setLayout(btPanelLayout = new javax.swing.GroupLayout(bluetoothPanel));
        btPanelLayout.setHorizontalGroup(btPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(btPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(btPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addComponent(bluetoothDeviceScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addGroup(btPanelLayout.createSequentialGroup()
                .addComponent(bluetoothLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 105, Short.MAX_VALUE)
                .addComponent(refreshBluetoothButton, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(bluetoothDevicesLabel)
                .addComponent(bluetoothHelpScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addComponent(connectBluetoothButton, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap()));
        btPanelLayout.setVerticalGroup(
                btPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(btPanelLayout.createSequentialGroup().addContainerGap().addGroup(btPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(bluetoothLabel).addComponent(refreshBluetoothButton)).addGap(5, 5, 5).addComponent(bluetoothDevicesLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(bluetoothDeviceScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(9, 9, 9).addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(bluetoothHelpScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE).addComponent(connectBluetoothButton).addContainerGap()));
        tabs.addTab(bundle.getString("ConnectPanel.bluetoothPanel.TabConstraints.tabTitle"), bluetoothPanel);
        javax.swing.GroupLayout layout;
        setLayout(layout = new javax.swing.GroupLayout(this));
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE));
        // The Vector read here is changed in place by connectWifi and written back with setList.
        recentHosts = Settings.getInstance().getList("recent_hosts");
        // With no stored host the field starts empty.
        lastHost = Settings.getInstance().getString("recent_host", "");
        recentHostsList.setListData(recentHosts);
        hostField.setText(lastHost);
        progressBar.setVisible(false);
        // On Mac Mountain Lion Bluetooth is never probed and bluetoothAvailable keeps its false
        // default.
        if (Settings.isMac() && Settings.isMountainLion()) {
            bluetoothAvailable = false;
        } else {
            // getLocalDevice throws BluetoothStateException when the stack cannot be used, and
            // UnsatisfiedLinkError, an Error that the Exception clause would not catch, when the
            // native library is missing. Any of them leaves bluetoothAvailable false.
            try {
                LocalDevice.getLocalDevice();
                bluetoothAvailable = true;
            } catch (BluetoothStateException bse) {
            } catch (UnsatisfiedLinkError ule) {
            } catch (Exception e) {
            }
        }
        refreshBluetoothButton.setEnabled(bluetoothAvailable);
        connectBluetoothButton.setEnabled(bluetoothAvailable);
        if (!bluetoothAvailable) {
            bluetoothHelpText.setText("Bluetooth not available or turned off. Turn on bluetooth connection in your BlackBerry and in your computer.");
        } else {
            bluetoothHelpText.setText("Bluetooth available. Turn on bluetooth connection in your BlackBerry.");
        }
        // Runs after the availability text above, so on Mountain Lion this message replaces the
        // not-available one.
        if (Settings.isMac() && Settings.isMountainLion()) {
            bluetoothHelpText.setText("Bluetooth is not supported in OS X Mountain Lion.");
        }
        // Lists devices that are already cached from earlier inquiries without starting a new one.
        // retrieveDevices can return null when there are none, hence the check.
        if (bluetoothAvailable) {
            System.out.println("bluetooth available");
            DiscoveryAgent ag = null;
            try {
                ag = LocalDevice.getLocalDevice().getDiscoveryAgent();
            } catch (BluetoothStateException e) {
            }
            if (ag != null) {
                System.out.println("agent available");
                RemoteDevice[] arr;
                if ((arr = ag.retrieveDevices(DiscoveryAgent.CACHED)) != null) {
                    System.out.println("devices !=null " + arr.length);
                    for (RemoteDevice d : arr) {
                        btDevices.addElement(new DeviceEntry(d));
                    }
                }
            }
        }
    }

    /**
     * The index follows the order the tabs were added: 0 Wi-Fi, 1 USB, 2 Bluetooth.
     */
    final void saveLastTab() {
        Settings.getInstance().putInt("lasttab", tabs.getSelectedIndex());
    }

    /**
     * With nothing stored the Wi-Fi tab (0) is selected. setSelectedIndex throws
     * IndexOutOfBoundsException for an index below -1 or not less than the tab count.
     */
    final void restoreLastTab() {
        int index = Settings.getInstance().getInt("lasttab", 0);
        tabs.setSelectedIndex(index);
    }

    /**
     * Only the USB tab (index 1) needs work on selection. The refresh is queued so it runs after
     * the current event has finished.
     */
    final void onTabChanged() {
        if (tabs.getSelectedIndex() == 1) {
            PanelUsbRefreshTask panelInit = new PanelUsbRefreshTask(this);
            EventQueue.invokeLater(panelInit);
        }
    }

    /**
     * Called before the dialog is shown again. Clears the result of the last opening: not
     * accepted, no connection type, no addresses, and no Bluetooth URL left from an earlier service
     * search (connectBluetooth treats a non-null connectionUrl as success).
     */
    final void reset() {
        controller.accepted = false;
        controller.connectionType = 0;
        controller.wifiAddress = null;
        controller.usbDevice = null;
        controller.bluetoothAddress = null;
        connectionUrl = null;
    }

    /**
     * Called before the dialog is shown again, after reset. Rereads the recent hosts and the last
     * host from Settings, selects the last tab, and lists the attached USB devices again.
     */
    final void reload() {
        recentHosts = Settings.getInstance().getList("recent_hosts");
        lastHost = Settings.getInstance().getString("recent_host", "");
        recentHostsList.setListData(recentHosts);
        hostField.setText(lastHost);
        restoreLastTab();
        refreshUsbDevices(this);
    }

    /**
     * Called by DeviceInquiryTask on its own thread once an inquiry has ended. deviceDiscovered has
     * already queued every device for the list, so what is left is ending the search state
     * (resetBluetoothUi), which is done on the event dispatch thread.
     */
    final void populateDevices() {
        EventQueue.invokeLater(this::resetBluetoothUi);
    }

    /**
     * Keeps recent hosts as a most-recent-first list without duplicates. For example, ["a", "b"]
     * followed by a connect to "b" gives ["b", "a"]. Result code 1 marks a Wi-Fi connect; the
     * dialog reads connectionType and wifiAddress after close.
     */
    final void connectWifi() {
        String host = hostField.getText().trim();
        if (host.length() == 0) {
            JOptionPane.showMessageDialog(this, "Please enter correct Host Name/IP Address");
            return;
        }
        // contains and remove compare with equals, so an existing entry is removed before the host
        // is put back at index 0.
        if (recentHosts.contains(host)) {
            recentHosts.remove(host);
        }
        recentHosts.insertElementAt(host, 0);
        // Saved before close so the next reload shows this host first and in the field.
        Settings.getInstance().setList("recent_hosts", recentHosts);
        Settings.getInstance().putString("recent_host", host);
        recentHostsList.setListData(recentHosts);
        controller.connectionType = 1;
        controller.wifiAddress = host;
        controller.close();
    }

    /**
     * Without a selection the button is disabled and nothing else happens.
     */
    final void connectUsb() {
        if (usbDeviceList.getSelectedIndex() == -1) {
            connectUsbButton.setEnabled(false);
            return;
        }
        // Result code 3 marks USB. The selected PIN string is passed in controller.usbDevice.
        controller.connectionType = 3;
        // The cast holds because usbModel only ever receives the PIN strings added by
        // refreshUsbDevices.
        controller.usbDevice = (String) usbDeviceList.getSelectedValue();
        controller.close();
    }

    /**
     * Acts only when inquiryAgent is set. cancelInquiry returns whether an inquiry was cancelled,
     * but inquiryLock is notified either way so a waiter wakes even if no inquiryCompleted
     * follows.
     */
    final void cancelDeviceInquiry() {
        if (inquiryAgent != null) {
            boolean res = inquiryAgent.cancelInquiry(this);
            System.out.println("Inquiry cancel = " + res);
            synchronized (inquiryLock) {
                inquiryLock.notifyAll();
            }
        }
    }

    /**
     * Ends the search state in the UI without touching btDevices, so devices found so far stay
     * listed. It changes Swing components and belongs on the event dispatch thread.
     */
    final void resetBluetoothUi() {
        refreshBluetoothButton.setText("Refresh Device List");
        progressBar.setVisible(false);
        searching = false;

    }
    /**
     * True from the start of a device inquiry until resetBluetoothUi; the refresh button acts as
     * Cancel while it is true.
     */
    boolean searching = false;
    /**
     * Checked by cancelDeviceInquiry; while it is null there is nothing to cancel.
     */
    DiscoveryAgent inquiryAgent = null;
    /**
     * One-element array whose only slot is filled in connectBluetooth before each service search.
     */
    UUID[] serviceUuids = new UUID[1];
    /**
     * Set from the selected list entry just before the service search thread is started.
     */
    RemoteDevice selectedDevice;
    /**
     * Reset to null before each connect so a failed getDiscoveryAgent call is seen as null.
     */
    DiscoveryAgent connectAgent = null;
    /**
     * Wait dialog kept across connects; connectBluetooth dismisses it with false once the service
     * search has ended.
     */
    WaitDialog connectionState = new WaitDialog();

    /**
     * A running inquiry is cancelled first so the service search does not overlap it. The refresh
     * button is disabled while connecting and enabled again on every path out of this method.
     */
    final void connectBluetooth() {
        if (searching) {
            resetBluetoothUi();
            cancelDeviceInquiry();
        }
        refreshBluetoothButton.setEnabled(false);
        if (bluetoothDeviceList.getSelectedIndex() == -1) {
            refreshBluetoothButton.setEnabled(true);
            return;
        }
        DeviceEntry entry = (DeviceEntry) bluetoothDeviceList.getSelectedValue();
        // The second argument false makes the hex string a long (128-bit) UUID rather than a short
        // one.
        serviceUuids[0] = new UUID("70203040607040A1B1C1DE100", false);

        connectAgent = null;
        try {
            connectAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
        } catch (BluetoothStateException bse) {
        }
        if (connectAgent == null) {
            JOptionPane.showMessageDialog(this, "Bluetooth Error");
            refreshBluetoothButton.setEnabled(true);
            return;
        }
        // selectedDevice, the dialog position and activePanel are all set before the service
        // search thread starts.
        selectedDevice = entry.device;
        connectionState.setLocationRelativeTo(this);
        new Thread(new ConnectStatusTask(this)).start();
        activePanel = this;
        // Returns only when serviceLock is notified or the thread is interrupted. An interrupt is
        // printed and then handled like a completed search. The search starts under the lock, so
        // its notify cannot come before the wait.
        synchronized (serviceLock) {
            new Thread(new ServiceSearchTask(this)).start();
            try {
                serviceLock.wait();
                System.out.println("completed");
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Runs on both outcomes, after the wait has returned.
        connectionState.dismiss(false);
        // Result code 2 marks Bluetooth. The connection URL is passed in controller.bluetoothAddress.
        if (connectionUrl != null) {
            controller.bluetoothAddress = connectionUrl;
            controller.connectionType = 2;
            controller.close();
        } else {
            JOptionPane.showMessageDialog(this, "Unable to connect to remote device. Please make sure you have started the app on the phone side");
        }
        // Enabled again on both success and failure.
        refreshBluetoothButton.setEnabled(true);
    }

    // Fills the USB list with the PINs of the attached devices, or explains why USB is unavailable.
    static void refreshUsbDevices(ConnectPanel panel) {
        // When the USB layer is ready the list is rebuilt from scratch. With two devices, PINs for
        // index 0 and 1 are added, row 0 is selected and Connect is enabled; with none the list is
        // empty and Connect is disabled.
        if (USBConnection.getInstance().initialized) {
            panel.usbHelpText.setText("Plug in your Blackberry to connect.");
            int numDevices = USBConnection.getNumDevices();
            panel.usbModel.clear();
            for (int index = 0; index < numDevices; index++) {
                String pin = USBConnection.getPIN(index);
                panel.usbModel.addElement(pin);
            }
            if (numDevices > 0) {
                panel.usbDeviceList.setSelectedIndex(0);
            }
            panel.connectUsbButton.setEnabled(numDevices > 0);
            return;
        }
        // Not ready: on Windows the text tells apart a loaded library that did not initialize from
        // a library that did not load; other systems get one message. The test matches any
        // lowercase os.name that contains "win".
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("win") >= 0) {
            if (USBConnection.instance.libraryLoaded) {
                panel.usbHelpText.setText("Please install Blackberry Destop Manager to be able to use USB Connection.");
                return;
            }
            panel.usbHelpText.setText("DLL Not Found.");
            return;
        }
        panel.usbHelpText.setText("USB Connection is not available for your platform.");
    }

    /**
     * Same rule as onTabChanged: only the USB tab (index 1) queues a refresh.
     */
    static void tabsStateChanged(ConnectPanel panel, ChangeEvent event) {
        if (panel.tabs.getSelectedIndex() == 1) {
            EventQueue.invokeLater(new PanelUsbRefreshTask(panel));
            return;
        }
        panel.tabs.getSelectedIndex();
    }

    /**
     * The first click of a double click selects the row, which copies the host into hostField, so
     * connectWifi uses the clicked host.
     */
    static void recentHostsMouseClicked(ConnectPanel panel, MouseEvent event) {
        if (event.getClickCount() == 2) {
            panel.connectWifi();
        }
    }

    /**
     * A cleared selection (index -1) leaves hostField as it is.
     */
    static void recentHostsValueChanged(ConnectPanel panel, ListSelectionEvent event) {
        if (panel.recentHostsList.getSelectedIndex() != -1) {
            panel.hostField.setText((String) panel.recentHostsList.getSelectedValue());
        }
    }

    static void connectWifiActionPerformed(ConnectPanel panel, ActionEvent event) {
        panel.connectWifi();
    }

    static void usbDeviceListMouseClicked(ConnectPanel panel, MouseEvent event) {
        if (event.getClickCount() == 2) {
            panel.connectUsb();
        }
    }

    /**
     * Keeps the USB connect button enabled exactly while a row is selected.
     */
    static void usbDeviceListValueChanged(ConnectPanel panel, ListSelectionEvent event) {
        if (panel.usbDeviceList.getSelectedIndex() == -1) {
            panel.connectUsbButton.setEnabled(false);
            return;
        }
        panel.connectUsbButton.setEnabled(true);
    }

    static void connectUsbActionPerformed(ConnectPanel panel, ActionEvent event) {
        panel.connectUsb();
    }

    /**
     * A double click on a listed device connects to it like the Connect button.
     */
    static void bluetoothDeviceListMouseClicked(ConnectPanel panel, MouseEvent event) {
        if (event.getClickCount() == 2) {
            panel.connectBluetooth();
        }
    }

    static void connectBluetoothActionPerformed(ConnectPanel panel, ActionEvent event) {
        panel.connectBluetooth();
    }

    // Starts a device search, or cancels the one in progress.
    static void refreshBluetoothActionPerformed(ConnectPanel panel, ActionEvent event) {
        if (panel.searching) {
            panel.resetBluetoothUi();
            panel.cancelDeviceInquiry();
            return;
        }
        // The list is emptied first so it shows only devices found by this inquiry. The inquiry
        // runs on a new DeviceInquiryTask thread so the event thread stays free.
        panel.btDevices.clear();
        panel.searching = true;
        panel.refreshBluetoothButton.setText("Cancel");
        panel.progressBar.setVisible(true);
        panel.activePanel = panel;
        new Thread(new DeviceInquiryTask(panel)).start();
    }
    /**
     * Holds the PIN strings of attached USB devices.
     */
    DefaultListModel usbModel;
    /**
     * Receives the result: accepted, connectionType and the Wi-Fi, USB or Bluetooth address.
     */
    private ConnectDialog controller;
    /**
     * Recent hosts, newest first and without duplicates.
     */
    private Vector recentHosts;
    private String lastHost;
    /**
     * Set once in the constructor; false when the platform is Mountain Lion or the probe failed.
     */
    private boolean bluetoothAvailable = false;
    private javax.swing.JLabel bluetoothDevicesLabel;
    private javax.swing.JList bluetoothDeviceList;
    private javax.swing.JScrollPane bluetoothDeviceScroll;
    private javax.swing.JScrollPane bluetoothHelpScroll;
    private javax.swing.JTextPane bluetoothHelpText;
    private javax.swing.JLabel bluetoothLabel;
    private javax.swing.JPanel bluetoothPanel;
    private javax.swing.JButton connectBluetoothButton;
    javax.swing.JButton connectUsbButton;
    private javax.swing.JButton connectWifiButton;
    javax.swing.JTextField hostField;
    private javax.swing.JLabel ipLabel;
    private javax.swing.JScrollPane recentHostsScroll;
    private javax.swing.JLabel recentHostsLabel;
    JList recentHostsList;
    javax.swing.JButton refreshBluetoothButton;
    javax.swing.JTabbedPane tabs;
    private javax.swing.JScrollPane usbDeviceScroll;
    javax.swing.JList usbDeviceList;
    private javax.swing.JLabel usbLabel;
    javax.swing.JTextPane usbHelpText;
    private javax.swing.JScrollPane usbHelpScroll;
    private javax.swing.JPanel usbPanel;
    private javax.swing.JTextPane wifiHelpText;
    private javax.swing.JScrollPane wifiHelpScroll;
    private javax.swing.JPanel wifiPanel;
    javax.swing.JProgressBar progressBar;
}
