/*
 * Builds a four-tab settings form and, when OK is pressed, hands each control's state on under a
 * fixed storage key. The constructor runs initComponents, which creates every control, picks the
 * radio defaults and lays out the tabs. Only after that does it attach the shared slider label
 * table, because the sliders do not exist before that call. okButtonActionPerformed reads the
 * controls back in three ways: check boxes and sliders go through ConfigDialog's saveCheckBox and
 * saveSlider, and radio groups are written to SettingsStore as "1" or "0" strings. It then passes
 * the scale choice to the session, rebuilds contact names if the name order changed, and hides the
 * dialog.
 */
package com.obdelia.desktopcontroller;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * Settings form with four tabs: picture quality, alerts, miscellaneous options and SMS. Values are
 * written to storage only when OK is pressed.
 */
public final class ConfigPanel extends JPanel {

    /**
     * Owning dialog. okButtonActionPerformed reads its session, its configPanel and its
     * originalFirstLast flag, and hides the dialog when done.
     */
    ConfigDialog controller;
    private JPanel alertPanel;
    JCheckBox backlightCheckBox;
    private JButton okButton;
    public JCheckBox emailAlertCheckBox;
    JCheckBox grayscaleCheckBox;
    public JCheckBox callAlertCheckBox;
    private JScrollPane helpScrollPane;
    private JTabbedPane tabbedPane;
    private JLabel bluetoothQualityLabel;
    private JLabel usbQualityLabel;
    private JLabel wifiQualityLabel;
    private JLabel alertShowLabel;
    private JPanel miscPanel;
    private JPanel pictureQualityPanel;
    private JTextPane qualityHelpPane;
    public JCheckBox scaleScreenCheckBox;
    /**
     * The three quality sliders run from 1 to 100: JSlider's default maximum, with the minimum
     * raised to 1 in initComponents. Their values are stored under the wifi, usb and bt
     * "_jpeg_quality" keys.
     */
    JSlider btQualitySlider;
    JSlider usbQualitySlider;
    JSlider wifiQualitySlider;
    public JCheckBox smsAlertCheckBox;
    JCheckBox windowOnTopCheckBox;
    JCheckBox autoUnlockCheckBox;
    JCheckBox workaroundCheckBox;
    private JPanel smsPanel;
    private JLabel smsEncodingLabel;
    /**
     * Exactly one of the three encoding choices is selected at a time, through a ButtonGroup built
     * in initComponents.
     */
    JRadioButton smsAutoDetectRadio;
    JRadioButton smsForceAsciiRadio;
    JRadioButton smsForceUcsRadio;
    private JLabel smsUiLabel;
    JRadioButton smsInternalRadio;
    JRadioButton smsBbRadio;
    private JLabel nameOrderLabel;
    JRadioButton firstLastRadio;
    JRadioButton lastFirstRadio;

    public ConfigPanel(ConfigDialog dialog) {
        // Make sure controller is not lost after initComponents()
        controller = dialog;
        initComponents();

        // Create slider label
        Hashtable labelTable = new Hashtable();
        // The keys are Integer objects because JSlider looks labels up by Integer value. This one
        // table is given to all three sliders, placing text at values 1, 50 and 100 of each
        // slider's 1 to 100 range.
        labelTable.put(new Integer(1), new JLabel("Low"));
        labelTable.put(new Integer(50), new JLabel("High"));
        labelTable.put(new Integer(100), new JLabel("Very High"));

        // Setting a table here replaces the numeric labels that setPaintLabels(true) built from
        // the major tick spacing during initComponents. From here on, the major spacing only
        // decides where tick marks are drawn.
        wifiQualitySlider.setLabelTable(labelTable);
        btQualitySlider.setLabelTable(labelTable);
        usbQualitySlider.setLabelTable(labelTable);
    }

    /** Stores the chosen settings and hides the dialog. */
    void okButtonActionPerformed(ActionEvent evt) {
        ConfigDialog dialog = controller;
        // When SettingsStore.isRestricted() is true, the SMS and e-mail alert boxes are not passed
        // on at all, so changing them has no stored effect. Every other setting below is handed on
        // either way.
        if (!SettingsStore.isRestricted()) {
            ConfigDialog.saveCheckBox(dialog.configPanel.smsAlertCheckBox, "smsAlert");
            ConfigDialog.saveCheckBox(dialog.configPanel.emailAlertCheckBox, "emailAlert");
        }
        // Each call pairs one control with its storage key; for example, the grayscale box goes
        // under "grayscale" and the backlight box under "backlighton".
        ConfigDialog.saveCheckBox(dialog.configPanel.callAlertCheckBox, "callAlert");
        ConfigDialog.saveCheckBox(dialog.configPanel.grayscaleCheckBox, "grayscale");
        ConfigDialog.saveCheckBox(dialog.configPanel.scaleScreenCheckBox, "scalescreen");
        ConfigDialog.saveCheckBox(dialog.configPanel.backlightCheckBox, "backlighton");
        // The scale choice is also handed straight to the running session, right after its stored
        // copy is passed on.
        dialog.session.setScaleScreen(dialog.configPanel.scaleScreenCheckBox.isSelected());
        // Each connection type has its own key. A Wi-Fi slider left at 50 is handed on with 50
        // under "wifi_jpeg_quality".
        ConfigDialog.saveSlider(dialog.configPanel.wifiQualitySlider, "wifi_jpeg_quality");
        ConfigDialog.saveSlider(dialog.configPanel.usbQualitySlider, "usb_jpeg_quality");
        ConfigDialog.saveSlider(dialog.configPanel.btQualitySlider, "bt_jpeg_quality");
        ConfigDialog.saveCheckBox(windowOnTopCheckBox, "windowontop");
        ConfigDialog.saveCheckBox(autoUnlockCheckBox, "autounlock");
        ConfigDialog.saveCheckBox(workaroundCheckBox, "workaround0");
        // Each radio group is stored as booleans ("1" or "0"): the encoding as automatic or forced
        // ASCII (forced UCS when neither), the SMS screen as internal or not, the name order as
        // First Last or not.
        SettingsStore store = SettingsStore.getInstance();
        // Example: choosing Force UCS writes "0" to both smsautoencoding and smsforceascii.
        // Choosing Last First writes "0" to first_last.
        store.setString("smsautoencoding", smsAutoDetectRadio.isSelected() ? "1" : "0");
        store.setString("smsforceascii", smsForceAsciiRadio.isSelected() ? "1" : "0");
        store.setString("smsinternalui", smsInternalRadio.isSelected() ? "1" : "0");
        store.setString("first_last", firstLastRadio.isSelected() ? "1" : "0");
        // The SMS contact names are built in the chosen order, so a changed order rebuilds them.
        if (firstLastRadio.isSelected() != dialog.originalFirstLast) {
            ContactStore.getInstance().rebuildDisplayEntries();
        }
        // Hidden, not disposed, so the controls keep their current state if the dialog is shown
        // again.
        dialog.setVisible(false);
    }

    /** Creates the form's components and lays them out. */

    private void initComponents() {
        okButton = new JButton();
        tabbedPane = new JTabbedPane();
        pictureQualityPanel = new JPanel();
        usbQualityLabel = new JLabel();
        wifiQualitySlider = new JSlider();
        wifiQualityLabel = new JLabel();
        btQualitySlider = new JSlider();
        bluetoothQualityLabel = new JLabel();
        usbQualitySlider = new JSlider();
        helpScrollPane = new JScrollPane();
        qualityHelpPane = new JTextPane();
        alertPanel = new JPanel();
        callAlertCheckBox = new JCheckBox();
        smsAlertCheckBox = new JCheckBox();
        emailAlertCheckBox = new JCheckBox();
        alertShowLabel = new JLabel();
        miscPanel = new JPanel();
        grayscaleCheckBox = new JCheckBox();
        scaleScreenCheckBox = new JCheckBox();
        backlightCheckBox = new JCheckBox();
        windowOnTopCheckBox = new JCheckBox();
        autoUnlockCheckBox = new JCheckBox();
        workaroundCheckBox = new JCheckBox();
        smsPanel = new JPanel();
        smsEncodingLabel = new JLabel();
        smsAutoDetectRadio = new JRadioButton();
        smsForceAsciiRadio = new JRadioButton();
        smsForceUcsRadio = new JRadioButton();
        smsUiLabel = new JLabel();
        smsInternalRadio = new JRadioButton();
        smsBbRadio = new JRadioButton();
        nameOrderLabel = new JLabel();
        firstLastRadio = new JRadioButton();
        lastFirstRadio = new JRadioButton();

        // The preferred size is 500 by 410 px. The tabbed pane inside is fixed at 472 px wide and
        // the OK button at 111 px.
        this.setPreferredSize(new Dimension(500, 410));

        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
        okButton.setText(bundle.getString("ConfigForm.configOKButton.text"));
        okButton.addActionListener(new com.obdelia.desktopcontroller.ConfigOkListener(this));

        usbQualityLabel.setText(bundle.getString("ConfigForm.labelQualityOverUSB.text"));

        // Wi-Fi slider: a major tick every 50 and a minor tick every 5. The minimum of 1 means the
        // quality can never be set to 0.
        wifiQualitySlider.setMajorTickSpacing(50);
        wifiQualitySlider.setMinimum(1);
        wifiQualitySlider.setMinorTickSpacing(5);
        wifiQualitySlider.setPaintLabels(true);
        wifiQualitySlider.setPaintTicks(true);

        wifiQualityLabel.setText(bundle.getString("ConfigForm.labelQualityOverWIFI.text"));

        // The Bluetooth and USB sliders are set up like the Wi-Fi one, except that they have a
        // major tick every 20 instead of 50.
        btQualitySlider.setMajorTickSpacing(20);
        btQualitySlider.setMinimum(1);
        btQualitySlider.setMinorTickSpacing(5);
        btQualitySlider.setPaintLabels(true);
        btQualitySlider.setPaintTicks(true);

        bluetoothQualityLabel.setText(bundle.getString("ConfigForm.labelQualityOverBluetooth.text"));

        usbQualitySlider.setMajorTickSpacing(20);
        usbQualitySlider.setMinimum(1);
        usbQualitySlider.setMinorTickSpacing(5);
        usbQualitySlider.setPaintLabels(true);
        usbQualitySlider.setPaintTicks(true);

        // The quality help text is read-only and taken from the bundle; a missing key throws
        // MissingResourceException.
        qualityHelpPane.setEditable(false);
        qualityHelpPane.setText(bundle.getString("ConfigForm.qualityHelp.text"));
        helpScrollPane.setViewportView(qualityHelpPane);

        GroupLayout pictureQualityPanelLayout = new GroupLayout(pictureQualityPanel);
        pictureQualityPanel.setLayout(pictureQualityPanelLayout);
        // The labels are indented 10, 13 and 10 px, and the help pane sits 24 px in at a fixed 410
        // px width. The sliders share a parallel group created non-resizable, so the group keeps
        // its widest member's width (the USB slider's 420 px preferred). The other two sliders,
        // whose maximum is unbounded, stretch to that same width.
        pictureQualityPanelLayout.setHorizontalGroup(
            pictureQualityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureQualityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(bluetoothQualityLabel))
                    .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(usbQualityLabel))
                    .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(wifiQualityLabel))
                    .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(helpScrollPane, GroupLayout.PREFERRED_SIZE, 410, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pictureQualityPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(btQualitySlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(wifiQualitySlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(usbQualitySlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)))
                .addContainerGap(21, Short.MAX_VALUE))
        );
        // The vertical sequence, not the horizontal listing, sets the on-screen order: Wi-Fi, USB,
        // then Bluetooth. Each label sits only 1 to 4 px above its slider, and the help pane is
        // fixed at 41 px high.
        pictureQualityPanelLayout.setVerticalGroup(
            pictureQualityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureQualityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(wifiQualityLabel)
                .addGap(2, 2, 2)
                .addComponent(wifiQualitySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usbQualityLabel)
                .addGap(4, 4, 4)
                .addComponent(usbQualitySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bluetoothQualityLabel)
                .addGap(1, 1, 1)
                .addComponent(btQualitySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(helpScrollPane, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );

        // Tabs appear in the order they are added: picture quality, alerts, miscellaneous, then
        // SMS.
        tabbedPane.addTab(bundle.getString("ConfigForm.pictureQualityPanel.TabConstraints.tabTitle"), pictureQualityPanel); // NOI18N

        // The alert box texts come from the bundle; whether each box starts ticked is not decided
        // here.
        callAlertCheckBox.setText(bundle.getString("ConfigForm.incomingAlertCheckBox.text"));

        smsAlertCheckBox.setText(bundle.getString("ConfigForm.smsAlertCheckBox.text"));

        emailAlertCheckBox.setText(bundle.getString("ConfigForm.emailAlertCheckBox.text"));

        alertShowLabel.setText(bundle.getString("ConfigForm.labelShowAlertOn.text"));

        GroupLayout alertPanelLayout = new GroupLayout(alertPanel);
        alertPanel.setLayout(alertPanelLayout);
        // The heading sits at the container gap and the three boxes are indented 37 px. The
        // trailing gap of at least 205 px lets the panel widen without moving them.
        alertPanelLayout.setHorizontalGroup(
            alertPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(alertPanelLayout.createSequentialGroup()
                .addGroup(alertPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(alertPanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(alertPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(callAlertCheckBox)
                            .addComponent(smsAlertCheckBox)
                            .addComponent(emailAlertCheckBox)))
                    .addGroup(alertPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(alertShowLabel)))
                .addContainerGap(205, Short.MAX_VALUE))
        );
        // The boxes start 33 px below the heading, with unrelated gaps between them. At least 169
        // px is left below the last box.
        alertPanelLayout.setVerticalGroup(
            alertPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(alertPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(alertShowLabel)
                .addGap(33, 33, 33)
                .addComponent(callAlertCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(smsAlertCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(emailAlertCheckBox)
                .addContainerGap(169, Short.MAX_VALUE))
        );

        tabbedPane.addTab(bundle.getString("ConfigForm.alertPanel.TabConstraints.tabTitle"), alertPanel); // NOI18N

        grayscaleCheckBox.setText(bundle.getString("ConfigForm.grayscaleFilter.text"));

        scaleScreenCheckBox.setText(bundle.getString("ConfigForm.scaleScreen.text"));

        backlightCheckBox.setText(bundle.getString("ConfigForm.backlightOn.text"));

        windowOnTopCheckBox.setText(bundle.getString("ConfigForm.windowOnTopCheckBox.text"));

        autoUnlockCheckBox.setText(bundle.getString("ConfigForm.autoUnlockCheckBox.text"));

        workaroundCheckBox.setText(bundle.getString("ConfigForm.workaroundCheckBox.text"));

        // The option boxes are stacked at an 18 px indent. The trailing gaps of 258 and 222
        // let the panel grow without moving them.
        GroupLayout miscPanelLayout = new GroupLayout(miscPanel);
        miscPanel.setLayout(miscPanelLayout);
        miscPanelLayout.setHorizontalGroup(
            miscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(miscPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(miscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scaleScreenCheckBox)
                    .addComponent(backlightCheckBox)
                    .addComponent(windowOnTopCheckBox)
                    .addComponent(autoUnlockCheckBox)
                    .addComponent(workaroundCheckBox)
                    .addComponent(grayscaleCheckBox))
                .addContainerGap(258, Short.MAX_VALUE))
        );
        // Top to bottom: grayscale, backlight, scale screen, window on top, auto unlock, then
        // workaround. This vertical sequence sets the visible order, not the horizontal listing.
        miscPanelLayout.setVerticalGroup(
            miscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(miscPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(grayscaleCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(backlightCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scaleScreenCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(windowOnTopCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autoUnlockCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(workaroundCheckBox)
                .addContainerGap(222, Short.MAX_VALUE))
        );

        tabbedPane.addTab(bundle.getString("ConfigForm.miscPanel.TabConstraints.tabTitle"), miscPanel); // NOI18N

        smsEncodingLabel.setText(bundle.getString("ConfigForm.labelSmsEncoding.text"));
        smsAutoDetectRadio.setText(bundle.getString("ConfigForm.smsAutoDetectRadio.text"));
        smsForceAsciiRadio.setText(bundle.getString("ConfigForm.smsForceAsciiRadio.text"));
        smsForceUcsRadio.setText(bundle.getString("ConfigForm.smsForceUcsRadio.text"));
        smsUiLabel.setText(bundle.getString("ConfigForm.labelSmsUi.text"));
        smsInternalRadio.setText(bundle.getString("ConfigForm.smsInternalRadio.text"));
        smsBbRadio.setText(bundle.getString("ConfigForm.smsBbRadio.text"));
        nameOrderLabel.setText(bundle.getString("ConfigForm.labelNameOrder.text"));
        firstLastRadio.setText(bundle.getString("ConfigForm.firstLastRadio.text"));
        lastFirstRadio.setText(bundle.getString("ConfigForm.lastFirstRadio.text"));

        // One choice per group; the defaults stand until the settings are loaded into the form.
        ButtonGroup smsEncodingGroup = new ButtonGroup();
        smsEncodingGroup.add(smsAutoDetectRadio);
        smsEncodingGroup.add(smsForceAsciiRadio);
        smsEncodingGroup.add(smsForceUcsRadio);
        // Defaults are automatic encoding, the non-internal SMS screen and First Last. If nothing
        // else changes them, OK stores smsautoencoding "1", smsforceascii "0", smsinternalui "0"
        // and first_last "1".
        smsAutoDetectRadio.setSelected(true);
        ButtonGroup smsUiGroup = new ButtonGroup();
        smsUiGroup.add(smsInternalRadio);
        smsUiGroup.add(smsBbRadio);
        smsBbRadio.setSelected(true);
        ButtonGroup nameOrderGroup = new ButtonGroup();
        nameOrderGroup.add(firstLastRadio);
        nameOrderGroup.add(lastFirstRadio);
        firstLastRadio.setSelected(true);

        // As on the alerts tab, each heading sits at the left with its choices indented 37 px
        // below it.
        GroupLayout smsPanelLayout = new GroupLayout(smsPanel);
        smsPanel.setLayout(smsPanelLayout);
        smsPanelLayout.setHorizontalGroup(
            smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(smsPanelLayout.createSequentialGroup()
                .addGroup(smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(smsEncodingLabel))
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(smsAutoDetectRadio)
                            .addComponent(smsForceAsciiRadio)
                            .addComponent(smsForceUcsRadio)))
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(smsUiLabel))
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(smsInternalRadio)
                            .addComponent(smsBbRadio)))
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(nameOrderLabel))
                    .addGroup(smsPanelLayout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addGroup(smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(firstLastRadio)
                            .addComponent(lastFirstRadio))))
                .addContainerGap(205, Short.MAX_VALUE))
        );
        // Within each group the radios are stacked with no gap between them. Each heading has a
        // related gap below it, groups are separated by unrelated gaps, and any remaining height
        // collects at the bottom.
        smsPanelLayout.setVerticalGroup(
            smsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(smsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(smsEncodingLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(smsAutoDetectRadio)
                .addComponent(smsForceAsciiRadio)
                .addComponent(smsForceUcsRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(smsUiLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(smsInternalRadio)
                .addComponent(smsBbRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameOrderLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(firstLastRadio)
                .addComponent(lastFirstRadio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabbedPane.addTab(bundle.getString("ConfigForm.smsPanel.TabConstraints.tabTitle"), smsPanel); // NOI18N

        // The OK button and the tabbed pane are trailing-aligned, so the button's right edge lines
        // up with the tabs. At least 16 px is kept to the right of both.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 472, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        // The tabs start at a preferred 346 px high and absorb extra height. The OK button stays
        // below them after an unrelated gap, with the whole sequence pinned to the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(okButton)
                .addContainerGap())
        );
    }
}
