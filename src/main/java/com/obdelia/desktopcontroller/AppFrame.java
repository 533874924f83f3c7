package com.obdelia.desktopcontroller;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.obdelia.desktopcontroller.event.DeviceKeyEvent;
import com.obdelia.desktopcontroller.event.KeyEventBatcher;
import com.obdelia.desktopcontroller.event.TrackballEvent;
import com.obdelia.desktopcontroller.memo.MemoItem;
import com.obdelia.desktopcontroller.memo.MemoDialog;
import com.obdelia.desktopcontroller.sms.NewSmsDialog;
import com.obdelia.desktopcontroller.sms.ReplyDialog;
import com.obdelia.desktopcontroller.mail.MailDialog;
import com.obdelia.desktopcontroller.bbmdb.ChatLog;
import com.obdelia.desktopcontroller.bbmdb.Contact;

import org.simplericity.macify.eawt.Application;
import org.simplericity.macify.eawt.ApplicationEvent;
import org.simplericity.macify.eawt.ApplicationListener;
import org.simplericity.macify.eawt.DefaultApplication;

public final class AppFrame extends JFrame
implements ClientListener, MainFrame,
		   BbmListener,
		   ApplicationListener
{
	private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("BBM");
	
	DefaultTreeModel treeModel;

	ChatLogFrame contactDialog;

	/** Mac OS X application object. */
	private Application macApplication;
	
	/** Icon for displaying alerts (if possible). */
	private TrayIcon trayIcon;

	@Override
	public final void handleReOpenApplication(ApplicationEvent event) { }
	public final void handleReopenApplication(ApplicationEvent event) { }

	@Override
	public final void handleQuit(ApplicationEvent event) {
		super.dispose();
		System.exit(0);
	}
	
	@Override
	public final void handleAbout(ApplicationEvent event) { }

	@Override
	public final void handleOpenApplication(ApplicationEvent event) {}
	@Override
	public final void handleOpenFile(ApplicationEvent event) {}

	@Override
	public final void handlePreferences(ApplicationEvent event) {
		showSettings();
		System.out.println("prefs");
	}

	@Override
	public final void handlePrintFile(ApplicationEvent event) {
	}

	private static void stripButtonBorder(JButton button) {
		button.setBorder(null);
		button.setBorderPainted(false);
	}

	
	ImagePanel screenPanel;
	DeviceSession client;
	MainWindow mainWindow;
	DefaultListModel memoListModel;
	NotificationListModel notificationModel;
	ConnectDialog connectDialog;
	private ConfigDialog settingsDialog;
	NewSmsDialog smsDialog;
	MemoDialog memoDialog;
	ReplyDialog smsSender;
	MailDialog mailComposer;

	JFileChooser fileChooser;

	/** Application icon. */
	private ImageIcon appIcon =
			new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/tinycontroller.png"));

	/** Self-reference. */
	AppFrame mainFrame;

	ClipboardDialog clipboardDialog;

	final void ensureContactDialog()
	{
		if (contactDialog == null)
			contactDialog = new ChatLogFrame(client);
	}

	AbstractButton[] toolbarButtons;
	Icon[] toolbarIcons;
	String[] toolbarLabels;

	private static int instanceCounter = 0;
	private boolean toolbarInitialized = false;

	AboutDialog aboutDialog;

	/** Last known chat log position per device and contact. */
	Hashtable chatLogOffsets = new Hashtable();
	
	final void cacheToolbarButtons()
	{
		if (toolbarInitialized)
			return;
		
		toolbarInitialized = true;
		
		int buttonCount = 0;
		for (int i = 0; i < mainToolbar.getComponentCount(); i++)
			if (mainToolbar.getComponent(i) instanceof AbstractButton)
				buttonCount++;

		toolbarButtons = new AbstractButton[buttonCount];
		toolbarIcons = new Icon[buttonCount];
		toolbarLabels = new String[buttonCount];
		
		int pos = 0;
		for (int i = 0; i < mainToolbar.getComponentCount(); i++)
		{
			if (mainToolbar.getComponent(i) instanceof AbstractButton)
			{
				AbstractButton btn = (AbstractButton)mainToolbar.getComponent(i);
				toolbarButtons[pos] = btn;
				toolbarIcons[pos] = btn.getIcon();
				toolbarLabels[pos] = btn.getText();
				pos++;
			}
		}
	}
	
	/** Creates the main application frame. */
	public AppFrame() {
		new JPopupMenu();

		mainFrame = this;

		memoListModel = new DefaultListModel();
		screenPanel = new ImagePanel(320, 240);
		client = new DeviceSession(this, screenPanel);
		mainWindow = new MainWindow(client);
		
		screenPanel.setColorCorrection(
			Settings.getInstance().getBoolean("grayscale", false));
		
		screenPanel.setScaled(
				Settings.getInstance().getBoolean("scalescreen", true));
		
		notificationModel = client.messages;
		
        treeModel = new DefaultTreeModel(rootNode);

		initComponents();

		getContentPane().remove(mainToolbar);
		try {
			String position = Settings.getInstance().getString("toolbar.location", "First");
			int orientation = Settings.getInstance().getInt("toolbar.orientation", JToolBar.HORIZONTAL);
			mainToolbar.setOrientation(orientation);
			getContentPane().add(mainToolbar, position);
		} catch (IllegalArgumentException e)
		{
			mainToolbar.setOrientation(JToolBar.HORIZONTAL);
			getContentPane().add(mainToolbar, "First");
		}
		stripButtonBorder(refreshButton);
		stripButtonBorder(bbmButton);
		stripButtonBorder(homeButton);
		connectButton.setBorder(null);
		connectButton.setBorderPainted(false);
		stripButtonBorder(smsButton);
		stripButtonBorder(settingsButton);
		stripButtonBorder(aboutButton);
		stripButtonBorder(screenshotButton);
		stripButtonBorder(clipboardButton);

		phoneSplit.setBorder(null);

		notificationList.setCellRenderer(new NotificationCellRenderer());

		screenContainer.add(screenPanel, BorderLayout.CENTER);
		
		screenScroll.setViewportView(screenContainer);
		screenScroll.setFocusable(true);
		screenScroll.setRequestFocusEnabled(true);
		screenScroll.setBorder(null);

		InputMap map = phoneInputArea.getInputMap();
		KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
		map.put(KeyStroke.getKeyStroke("shift ENTER"), "insert-break");
		map.put(enter, "text-submit");
		ActionMap actions = phoneInputArea.getActionMap();
		actions.put("text-submit", new SendInputAction(this));
		
		infoPaneTop.setText(client.modelInfo);
		infoPaneBottom.setText(client.networkInfo);

		appSelector.removeAllItems();
		client.setUiListener(this);
		client.setBbmListener(this);

		Image image;
		if (SystemTray.isSupported())
		{
			SystemTray tray = null; 
	        try
	        {
				tray = SystemTray.getSystemTray();
			} catch (Exception e1) {
				// Cannot get tray icon.
				System.out.println(" exception in system tray " + e1);
				tray = null;
			};
			if (tray != null) 
			{
				URL url = getClass().
					getResource("/com/obdelia/desktopcontroller/images/tinycontroller.png");
				image = Toolkit.getDefaultToolkit().getImage(url);
				TrayMouseListener mouseListener = new TrayMouseListener(this); 
				ExitActionListener exitListener = new ExitActionListener(this);
				PopupMenu popup = new PopupMenu();
				MenuItem defaultItem = new MenuItem("Exit");
				defaultItem.addActionListener(exitListener);
				popup.add(defaultItem);
				trayIcon = new TrayIcon(
					image, TextUtil.translate("appname"), popup);
				
				InvokeLaterActionListener actionListener = 
					new InvokeLaterActionListener(this); 
	
				trayIcon.setImageAutoSize(true);
				trayIcon.addActionListener(actionListener);
			    trayIcon.addMouseListener(mouseListener);
			    try {
			    	tray.add(trayIcon);
			    } catch (Exception e) {
					// Cannot add tray icon.
			    	System.err.println("TrayIcon could not be added.");
			    	e.printStackTrace(System.err);
			    }
			}
		}

		int bestx = (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()
						- getWidth()) / 2;
		int besty = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()
						- getHeight()) / 2;

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gd = ge.getScreenDevices();
		if (Settings.getInstance().getInt("monitorcount", gd.length) != gd.length)
		{
			Settings.getInstance().putInt("windowx", bestx);
			Settings.getInstance().putInt("windowy", besty);
			Settings.getInstance().putInt("windoww", getWidth());
			Settings.getInstance().putInt("windowh", getHeight());
		}

		setBounds(
			Settings.getInstance().getInt("windowx", bestx),
			Settings.getInstance().getInt("windowy", besty),
			Settings.getInstance().getInt("windoww", getWidth()),
			Settings.getInstance().getInt("windowh", getHeight()));
		
		addWindowListener(new WindowStateSaver(this));

        // Register Mac OS X application event handling.
        if (Settings.isMac())
        {
            this.macApplication = new DefaultApplication();
            this.macApplication.addApplicationListener(this);

	        this.macApplication.addPreferencesMenuItem();
	        this.macApplication.setEnabledPreferencesMenu(true);
	        try
	        {
	        	System.out.println("Data model " + System.getProperty("sun.arch.data.model"));
	        	
	        	if (!System.getProperty("sun.arch.data.model").equals("64"))
	        		this.macApplication.removeAboutMenuItem();
	        } catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
        }

		resizeScreen();
	}

	private void initComponents() {
        memoButton = new javax.swing.JButton();
        viewPopupMenu = new javax.swing.JPopupMenu();
        iconsAndLabelsItem = new javax.swing.JRadioButtonMenuItem();
        iconsOnlyItem = new javax.swing.JRadioButtonMenuItem();
        labelsOnlyItem = new javax.swing.JRadioButtonMenuItem();
        viewModeGroup = new javax.swing.ButtonGroup();
        editPopupMenu = new javax.swing.JPopupMenu();
        cutMenuItem = new javax.swing.JMenuItem();
        copyMenuItem = new javax.swing.JMenuItem();
        pasteMenuItem = new javax.swing.JMenuItem();
        tabs = new javax.swing.JTabbedPane();
        phoneTabPanel = new javax.swing.JPanel();
        phonePanel = new javax.swing.JPanel();
        phoneSplit = new javax.swing.JSplitPane();
        screenScroll = new javax.swing.JScrollPane();
        screenContainer = new javax.swing.JPanel();
        phoneControlPanel = new javax.swing.JPanel();
        phoneInputScroll = new javax.swing.JScrollPane();
        phoneInputArea = new javax.swing.JTextArea();
        phoneToolbar = new javax.swing.JToolBar();
        callButton = new javax.swing.JButton();
        menuButton = new javax.swing.JButton();
        navigationButton = new NavigationButton();
        backButton = new javax.swing.JButton();
        endCallButton = new javax.swing.JButton();
        appSelector = new javax.swing.JComboBox();
        notificationPanel = new javax.swing.JPanel();
        notificationScroll = new javax.swing.JScrollPane();
        notificationList = new javax.swing.JList();
        deleteNotificationButton = new javax.swing.JButton();
        deleteAllNotificationsButton = new javax.swing.JButton();
        memoPanel = new javax.swing.JPanel();
        memoSplit = new javax.swing.JSplitPane();
        memoListScroll = new javax.swing.JScrollPane();
        memoList = new javax.swing.JList();
        memoTextScroll = new javax.swing.JScrollPane();
        memoTextArea = new javax.swing.JTextArea();
        refreshMemoButton = new javax.swing.JButton();
        editMemoButton = new javax.swing.JButton();
        deleteMemoButton = new javax.swing.JButton();
        newMemoButton = new javax.swing.JButton();
        infoPanel = new javax.swing.JPanel();
        infoScrollTop = new javax.swing.JScrollPane();
        infoPaneTop = new javax.swing.JTextPane();
        infoScrollBottom = new javax.swing.JScrollPane();
        infoPaneBottom = new javax.swing.JTextPane();
        bbmLogPanel = new javax.swing.JPanel();
        contactScroll = new javax.swing.JScrollPane();
        contactTree = new javax.swing.JTree();
        bbmContactRefreshButton = new javax.swing.JButton();
        mainToolbar = new javax.swing.JToolBar();
        connectButton = new javax.swing.JToggleButton();
        refreshButton = new javax.swing.JButton();
        homeButton = new javax.swing.JButton();
        bbmButton = new javax.swing.JButton();
        screenshotButton = new javax.swing.JButton();
        smsButton = new javax.swing.JButton();
        settingsButton = new javax.swing.JButton();
        clipboardButton = new javax.swing.JButton();
        aboutButton = new javax.swing.JButton();
        filler1 = new javax.swing.Box.Filler(
        		new java.awt.Dimension(0, 0), 
        		new java.awt.Dimension(0, 0), 
        		new java.awt.Dimension(0, 32767));
  
        memoButton.setIcon(new javax.swing.ImageIcon(
        		getClass().getResource(
        				"/com/obdelia/desktopcontroller/images/memo.png")));
        java.util.ResourceBundle locale = ResourceBundle.getBundle("DesktopController");
        memoButton.setText(
        		locale.getString("AppFrame.memobutton.text")); 
        memoButton.setEnabled(false);
        memoButton.setFocusable(false);
        memoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        memoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        memoButton.addActionListener(new ShowMemoTabActionListener(this));

        viewModeGroup.add(iconsAndLabelsItem);
        iconsAndLabelsItem.setSelected(true);
        iconsAndLabelsItem.setText(locale.getString("AppFrame.showIconsAndLabels.text")); 
        iconsAndLabelsItem.addActionListener(new ShowIconsAndLabelsActionListener(this));
        viewPopupMenu.add(iconsAndLabelsItem);

        viewModeGroup.add(iconsOnlyItem);
        iconsOnlyItem.setText(locale.getString("AppFrame.showIconsOnly.text")); 
        iconsOnlyItem.addActionListener(new ShowIconsOnlyActionListener(this));
        viewPopupMenu.add(iconsOnlyItem);

        viewModeGroup.add(labelsOnlyItem);
        labelsOnlyItem.setText(locale.getString("AppFrame.showLabelsOnly.text"));
        labelsOnlyItem.addActionListener(new ShowLabelsOnlyActionListener(this));
        viewPopupMenu.add(labelsOnlyItem);

        cutMenuItem.setText(locale.getString("AppFrame.menuCut.text")); 
        cutMenuItem.addActionListener(new CutTextActionListener(this));
        editPopupMenu.add(cutMenuItem);

        copyMenuItem.setText(locale.getString("AppFrame.menuCopy.text")); 
        copyMenuItem.addActionListener(new CopyTextActionListener(this));
        editPopupMenu.add(copyMenuItem);

        pasteMenuItem.setText(locale.getString("AppFrame.menuPaste.text")); 
        pasteMenuItem.addActionListener(new PasteTextActionListener(this));
        editPopupMenu.add(pasteMenuItem);

        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        setTitle(locale.getString("AppFrame.title")); 
        setIconImage(appIcon.getImage());
        addComponentListener(new ContainerWatcher(this));
        addContainerListener(new ContainerAddedListener(this));

        tabs.addChangeListener(new NoOpChangeListener(this));

        phoneSplit.setDividerSize(10);
        phoneSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        phoneSplit.setResizeWeight(0.98);
        phoneSplit.setOneTouchExpandable(true);

        screenScroll.setMinimumSize(new java.awt.Dimension(320, 240));
        screenScroll.addMouseListener(new ClickWatcher(this));
        screenScroll.addHierarchyBoundsListener(new AncestorBoundsListener(this));
        screenScroll.addFocusListener(new FocusGainListener(this));

        screenContainer.setPreferredSize(new java.awt.Dimension(320, 240));
        screenContainer.setLayout(new java.awt.BorderLayout());
        screenScroll.setViewportView(screenContainer);

        phoneSplit.setTopComponent(screenScroll);

        phoneInputArea.setColumns(20);
        phoneInputArea.setLineWrap(true);
        phoneInputArea.setRows(2);
        phoneInputArea.setWrapStyleWord(true);
        phoneInputArea.setComponentPopupMenu(editPopupMenu);
        // Ctrl/Cmd+C and +V (copyText/pasteText) act on the popup's invoker: the input area.
        editPopupMenu.setInvoker(phoneInputArea);
        phoneInputArea.addFocusListener(new ControllerFocusLostListener(this));
        phoneInputScroll.setViewportView(phoneInputArea);		
		
        phoneToolbar.setFloatable(false);
        phoneToolbar.setRollover(true);
        phoneToolbar.setMargin(new java.awt.Insets(5, 0, 5, 10));

        callButton.setIcon(new javax.swing.ImageIcon(
        		getClass().getResource(
        				"/com/obdelia/desktopcontroller/images/phone-green.png")));
        callButton.setToolTipText(
        		locale.getString("AppFrame.menuCall.toolTipText")); 
        callButton.setEnabled(false);
        callButton.setFocusable(false);
        callButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        callButton.setMaximumSize(new java.awt.Dimension(64, 64));
        callButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        callButton.addActionListener(new CallButtonActionListener(this));
        phoneToolbar.add(callButton);

        menuButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/menu.png"))); 
        menuButton.setText(locale.getString("AppFrame.menuButton.text")); 
        menuButton.setToolTipText(locale.getString("AppFrame.menuButton.toolTipText")); 
        menuButton.setEnabled(false);
        menuButton.setFocusable(false);
        menuButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        menuButton.setMaximumSize(new java.awt.Dimension(64, 64));
        menuButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        menuButton.addActionListener(new MenuButtonActionListener(this));
        phoneToolbar.add(menuButton);

        navigationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation.png"))); 
        navigationButton.setEnabled(false);
        navigationButton.setFocusable(false);
        navigationButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        navigationButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        navigationButton.addActionListener(new NavigationButtonActionListener(this));
        phoneToolbar.add(navigationButton);

        backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/back.png"))); 
        backButton.setToolTipText(locale.getString("AppFrame.menuback.toolTipText")); 
        backButton.setEnabled(false);
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        backButton.setMaximumSize(new java.awt.Dimension(64, 64));
        backButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        backButton.addActionListener(new BackButtonActionListener(this));
        phoneToolbar.add(backButton);

        endCallButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/phone-red.png"))); 
        endCallButton.setToolTipText(locale.getString("AppFrame.menuEnd.toolTipText")); 
        endCallButton.setEnabled(false);
        endCallButton.setFocusable(false);
        endCallButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        endCallButton.setMaximumSize(new java.awt.Dimension(64, 64));
        endCallButton.setMinimumSize(new java.awt.Dimension(39, 64));
        endCallButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        endCallButton.addActionListener(new EndCallButtonActionListener(this));
        phoneToolbar.add(endCallButton);

        javax.swing.GroupLayout phoneControlPanelLayout = new javax.swing.GroupLayout(phoneControlPanel);
        phoneControlPanel.setLayout(phoneControlPanelLayout);
        phoneControlPanelLayout.setHorizontalGroup(
            phoneControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(phoneInputScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
            .addGroup(phoneControlPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(phoneToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, 318, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        phoneControlPanelLayout.setVerticalGroup(
            phoneControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(phoneControlPanelLayout.createSequentialGroup()
                .addComponent(phoneToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(phoneInputScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))
        );

        phoneSplit.setRightComponent(phoneControlPanel);

        appSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        appSelector.addActionListener(new AppSelectorActionListener(this));

        javax.swing.GroupLayout phonePanelLayout = new javax.swing.GroupLayout(phonePanel);
        phonePanel.setLayout(phonePanelLayout);
        phonePanelLayout.setHorizontalGroup(
            phonePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(appSelector, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(phoneSplit)
        );
        phonePanelLayout.setVerticalGroup(
            phonePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(phonePanelLayout.createSequentialGroup()
                .addComponent(appSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(phoneSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout phoneTabPanelLayout = new javax.swing.GroupLayout(phoneTabPanel);
        phoneTabPanel.setLayout(phoneTabPanelLayout);
        phoneTabPanelLayout.setHorizontalGroup(
            phoneTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(phonePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        phoneTabPanelLayout.setVerticalGroup(
            phoneTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(phonePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabs.addTab(locale.getString("AppFrame.phonePane.TabConstraints.tabTitle"), phoneTabPanel); 

        notificationList.setModel(notificationModel);
        notificationList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        notificationList.addMouseListener(new DoubleClickListener(this));
        notificationList.addListSelectionListener(new ListSelectionHandler(this));
        notificationScroll.setViewportView(notificationList);

        deleteNotificationButton.setText(locale.getString("AppFrame.deleteNotification.text")); 
        deleteNotificationButton.setEnabled(false);
        deleteNotificationButton.setName(locale.getString("AppFrame.deleteNotification.name")); // NOI18N
        deleteNotificationButton.addActionListener(new DeleteNotificationActionListener(this));

        deleteAllNotificationsButton.setText(locale.getString("AppFrame.deleteAllNotifications.text")); 
        deleteAllNotificationsButton.addActionListener(new DeleteAllNotificationsActionListener(this));

        javax.swing.GroupLayout notificationPanelLayout = new javax.swing.GroupLayout(notificationPanel);
        notificationPanel.setLayout(notificationPanelLayout);
        notificationPanelLayout.setHorizontalGroup(
            notificationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(notificationScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
            .addGroup(notificationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(deleteNotificationButton)
                .addGap(18, 18, 18)
                .addComponent(deleteAllNotificationsButton)
                .addContainerGap())
        );
        notificationPanelLayout.setVerticalGroup(
            notificationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, notificationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(notificationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteNotificationButton)
                    .addComponent(deleteAllNotificationsButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(notificationScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE))
        );

        tabs.addTab(locale.getString("AppFrame.smspanel.TabConstraints.tabTitle"), notificationPanel); 

        memoSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        memoSplit.setResizeWeight(0.6);

        memoList.setModel(memoListModel);
        memoList.addListSelectionListener(new MemoSelectionListener(this));
        memoListScroll.setViewportView(memoList);

        memoSplit.setTopComponent(memoListScroll);

        memoTextArea.setColumns(20);
        memoTextArea.setEditable(false);
        memoTextArea.setRows(5);
        memoTextScroll.setViewportView(memoTextArea);

        memoSplit.setRightComponent(memoTextScroll);

        refreshMemoButton.setText(locale.getString("AppFrame.refreshMemoButton.text")); 
        refreshMemoButton.setEnabled(false);
        refreshMemoButton.addActionListener(new RefreshMemosActionListener(this));

        editMemoButton.setVisible(false);
        editMemoButton.setText(locale.getString("AppFrame.editMemoButton.text")); 
        editMemoButton.setEnabled(false);
        editMemoButton.addActionListener(new EditMemoActionListener(this));

        deleteMemoButton.setVisible(false);
        deleteMemoButton.setText(locale.getString("AppFrame.deleteMemoButton.text")); 
        deleteMemoButton.setEnabled(false);
        deleteMemoButton.addActionListener(new NoopActionListener(this));
        
        newMemoButton.setText(locale.getString("AppFrame.newMemoButton.text")); 
        newMemoButton.setEnabled(false);
        newMemoButton.addActionListener(new NewMemoActionListener(this));

        javax.swing.GroupLayout memoPanelLayout = new javax.swing.GroupLayout(memoPanel);
        memoPanel.setLayout(memoPanelLayout);
        memoPanelLayout.setHorizontalGroup(
            memoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(memoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(memoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(memoSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                    .addGroup(memoPanelLayout.createSequentialGroup()
                        .addComponent(refreshMemoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(newMemoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editMemoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(deleteMemoButton)))
                .addContainerGap())
        );
        memoPanelLayout.setVerticalGroup(
            memoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(memoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(memoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(refreshMemoButton)
                    .addComponent(newMemoButton)
                    .addComponent(editMemoButton)
                    .addComponent(deleteMemoButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(memoSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab(locale.getString("AppFrame.memoPanel.TabConstraints.tabTitle"), memoPanel); 

        infoPaneTop.setContentType("text/html");
        infoPaneTop.setEditable(false);
        infoPaneTop.setFont(new java.awt.Font("Arial", 0, 13));
        infoScrollTop.setViewportView(infoPaneTop);

        infoPaneBottom.setContentType("text/html");
        infoPaneBottom.setEditable(false);
        infoScrollBottom.setViewportView(infoPaneBottom);

        javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(infoScrollTop, javax.swing.GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                    .addComponent(infoScrollBottom, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
                .addContainerGap())
        );
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoScrollBottom, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23)
                .addComponent(infoScrollTop, javax.swing.GroupLayout.PREFERRED_SIZE, 212, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(155, Short.MAX_VALUE))
        );

        tabs.addTab(locale.getString("AppFrame.infopanel.TabConstraints.tabTitle"), infoPanel); 

        contactTree.setModel(treeModel);
        contactTree.setRootVisible(false);
        contactTree.addMouseListener(new MouseClickHandler(this));
        contactTree.addTreeSelectionListener(new NoopTreeSelectionListener(this));
        contactScroll.setViewportView(contactTree);

        bbmContactRefreshButton.setText(locale.getString("AppFrame.bbmcontactrefresh.text")); 
        bbmContactRefreshButton.addActionListener(new RefreshBbmContactsActionListener(this));

        javax.swing.GroupLayout bbmLogPanelLayout = new javax.swing.GroupLayout(bbmLogPanel);
        bbmLogPanel.setLayout(bbmLogPanelLayout);
        bbmLogPanelLayout.setHorizontalGroup(
            bbmLogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contactScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
            .addGroup(bbmLogPanelLayout.createSequentialGroup()
                .addComponent(bbmContactRefreshButton)
                .addContainerGap())
        );
        bbmLogPanelLayout.setVerticalGroup(
            bbmLogPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bbmLogPanelLayout.createSequentialGroup()
                .addComponent(bbmContactRefreshButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contactScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        tabs.addTab(locale.getString("AppFrame.bbmLogPanel.TabConstraints.tabTitle"), bbmLogPanel); 

        getContentPane().add(tabs, java.awt.BorderLayout.CENTER);

        mainToolbar.setRollover(true);
        mainToolbar.setMargin(new java.awt.Insets(5, 5, 5, 5));
        mainToolbar.addMouseListener(new ToolbarPopupListener(this));
        
        connectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/connect.png"))); 
        connectButton.setText(locale.getString("AppFrame.connectbutton.text")); 
        connectButton.setFocusable(false);
        connectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        connectButton.setMaximumSize(new java.awt.Dimension(64, 64));
        connectButton.setMinimumSize(new java.awt.Dimension(64, 64));
        connectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        connectButton.addActionListener(new ConnectButtonActionListener(this));
        mainToolbar.add(connectButton);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/refresh.png"))); 
        refreshButton.setText(locale.getString("AppFrame.refreshButton.text")); 
        refreshButton.setToolTipText(locale.getString("AppFrame.refreshButton.toolTipText")); 
        refreshButton.setEnabled(false);
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshButton.setMaximumSize(new java.awt.Dimension(64, 64));
        refreshButton.setMinimumSize(new java.awt.Dimension(64, 64));
        refreshButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshScreenActionListener(this));
        mainToolbar.add(refreshButton);

        homeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/house.png"))); 
        homeButton.setText(locale.getString("AppFrame.homeButton.text")); 
        homeButton.setToolTipText(locale.getString("AppFrame.homeButton.toolTipText")); 
        homeButton.setEnabled(false);
        homeButton.setFocusable(false);
        homeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        homeButton.setMaximumSize(new java.awt.Dimension(64, 64));
        homeButton.setMinimumSize(new java.awt.Dimension(64, 64));
        homeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        homeButton.addActionListener(new HomeButtonActionListener(this));
        mainToolbar.add(homeButton);

        bbmButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/chat.png"))); 
        bbmButton.setText(locale.getString("AppFrame.bbmShortcutButton.text")); 
        bbmButton.setToolTipText(locale.getString("AppFrame.bbmShortcutButton.toolTipText")); 
        bbmButton.setEnabled(false);
        bbmButton.setFocusable(false);
        bbmButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        bbmButton.setMaximumSize(new java.awt.Dimension(64, 64));
        bbmButton.setMinimumSize(new java.awt.Dimension(64, 64));
        bbmButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        bbmButton.addActionListener(new BbmButtonActionListener(this));
        mainToolbar.add(bbmButton);

        screenshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/capture.png"))); 
        screenshotButton.setText(locale.getString("AppFrame.screenshotButton.text")); 
        screenshotButton.setToolTipText(locale.getString("AppFrame.screenshotButton.toolTipText")); 
        screenshotButton.setEnabled(false);
        screenshotButton.setFocusable(false);
        screenshotButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        screenshotButton.setMaximumSize(new java.awt.Dimension(64, 64));
        screenshotButton.setMinimumSize(new java.awt.Dimension(64, 64));
        screenshotButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        screenshotButton.addActionListener(new ScreenshotButtonActionListener(this));
        mainToolbar.add(screenshotButton);

        smsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/sms.png"))); 
        smsButton.setText(locale.getString("AppFrame.smsbutton.text")); 
        smsButton.setToolTipText(locale.getString("AppFrame.smsbutton.toolTipText")); 
        smsButton.setEnabled(false);
        smsButton.setFocusable(false);
        smsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        smsButton.setMaximumSize(new java.awt.Dimension(64, 64));
        smsButton.setMinimumSize(new java.awt.Dimension(64, 64));
        smsButton.setPreferredSize(new java.awt.Dimension(64, 64));
        smsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        smsButton.addActionListener(new SmsButtonActionListener(this));
        mainToolbar.add(smsButton);

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/settings.png"))); 
        settingsButton.setText(locale.getString("AppFrame.settingsButton.text")); 
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        settingsButton.setMaximumSize(new java.awt.Dimension(64, 64));
        settingsButton.setMinimumSize(new java.awt.Dimension(64, 64));
        settingsButton.setPreferredSize(new java.awt.Dimension(64, 64));
        settingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        settingsButton.addActionListener(new SettingsButtonActionListener(this));
        mainToolbar.add(settingsButton);

        clipboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/clipboard.png"))); 
        clipboardButton.setText(locale.getString("AppFrame.clipboardButton.text")); 
        clipboardButton.setToolTipText(locale.getString("AppFrame.clipboardButton.toolTipText")); 
        clipboardButton.setEnabled(false);
        clipboardButton.setFocusable(false);
        clipboardButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clipboardButton.setMaximumSize(new java.awt.Dimension(64, 64));
        clipboardButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clipboardButton.addActionListener(new ClipboardButtonActionListener(this));
        mainToolbar.add(clipboardButton);

        aboutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/about.png"))); 
        aboutButton.setText(locale.getString("AppFrame.aboutButton.text")); 
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        aboutButton.setMaximumSize(new java.awt.Dimension(64, 64));
        aboutButton.setMinimumSize(new java.awt.Dimension(64, 64));
        aboutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        aboutButton.addActionListener(new AboutButtonActionListener(this));
        mainToolbar.add(aboutButton);

        getContentPane().add(mainToolbar, java.awt.BorderLayout.PAGE_START);
        getContentPane().add(filler1, java.awt.BorderLayout.PAGE_END);
        
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-494)/2, (screenSize.height-602)/2, 494, 602);

        refreshButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        		KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
        
        refreshButton.getActionMap().put("refresh", new RefreshScreenAction(this));

        clipboardButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_C,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"copyText");
        clipboardButton.getActionMap().put("copyText", new CopyTextAction(this));

        clipboardButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_V,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"pasteText");
        clipboardButton.getActionMap().put("pasteText", new PasteAction(this));
        
        callButton.setMnemonic(KeyEvent.VK_F1);
        menuButton.setMnemonic(KeyEvent.VK_F2);
        endCallButton.setMnemonic(KeyEvent.VK_F3);
	}

	public final void sendInput() {
        String textToSend = phoneInputArea.getText();
        boolean isSpecialEntry = false;
        System.out.println("QWR" + client.autoRefresh);
        System.out.println("Current module name " + client.currentModule);
        if (client.autoRefresh &&
        	client.currentModule.equals("net_rim_bb_phone_app"))
        {
        	isSpecialEntry = true;
        	for (int i = 0; i < textToSend.length(); i++)
        	{
        		int scan;
                if ((scan = "0123456789#*".indexOf(textToSend.charAt(i))) < 0)
                {
                	isSpecialEntry = false;
                	break;
                }
        	}
        }

        if (isSpecialEntry)
        {
        	System.out.println("SPECIAL SEND");
        	KeyEventBatcher batcher = client.keyEvents;
            for (int i = 0; i < textToSend.length(); i++)
            {
            	System.out.println("K " + textToSend.charAt(i));
            	batcher.queueEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED,
            			0, 0, textToSend.charAt(i)));
            	batcher.queueEvent(new KeyEvent(this, KeyEvent.KEY_RELEASED,
            			0, 0, textToSend.charAt(i)));
            }
        } else
        {
        	client.sendClipboard(textToSend + '\n');
        }
        phoneInputArea.setText("");
	}

	final void afterConnect()
	{
		client.requestDeviceInfo();
		client.requestAppList();
		client.requestFrame();
		connectButton.setText(
			TextUtil.translate("disconnectbutton.text"));
		screenPanel.requestFocus();
		client.requestClipboard();
	}
	
	/**
	 * Apply topmost setting of the current window. Has no effect where
	 * the native window library is unavailable.
	 * 
	 * @param onTop true to keep the window above other windows.
	 */
	private void applyWindowTopmost(boolean onTop) {
		try {
	        // Add an Always on top.
	        User32 user32 = User32.INSTANCE;
	        Pointer windowHandle = com.sun.jna.Native.getComponentPointer(this);
	        WinDef.HWND hWnd = new WinDef.HWND(windowHandle);
	        WinDef.HWND value = onTop ? 
	        	new WinDef.HWND(new Pointer(-1)) : new WinDef.HWND(new Pointer(-2));
	        user32.SetWindowPos(hWnd, value, 0, 0, 0, 0, 3);
	    } catch (UnsatisfiedLinkError e) {
	        // The native library for the current platform has not been loaded.
	    } catch (NoClassDefFoundError e) {
	        // The library is not accessible.
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Restore always-on-top setting of this window.
	 */
	final void restoreTopmostSetting() {
		applyWindowTopmost(Settings.getInstance().getBoolean("windowontop", false));
	}

	final void showSettings() {
		if (settingsDialog == null)
			settingsDialog = new ConfigDialog(client);
		settingsDialog.setLocationRelativeTo(this);

		applyWindowTopmost(false);

		boolean firstLastFlag =
			Settings.getInstance().getBoolean("first_last", true);

		boolean internalSmsFlag =
			Settings.getInstance().getBoolean("smsinternalui", false);
		
		boolean autoEncodingFlag =
			Settings.getInstance().getBoolean("smsautoencoding", true);

		System.out.println("Setting: " + firstLastFlag);

		settingsDialog.originalFirstLast = firstLastFlag;
		settingsDialog.panel.smsForceUcsRadio.setSelected(false);
		settingsDialog.panel.smsForceAsciiRadio.setSelected(false);

		settingsDialog.panel.smsAutoDetectRadio.setSelected(autoEncodingFlag);

		if (!autoEncodingFlag) {
			boolean forceAscii = Settings.getInstance().getBoolean("smsforceascii", false);
			settingsDialog.panel.smsForceAsciiRadio.setSelected(forceAscii);
			settingsDialog.panel.smsForceUcsRadio.setSelected(!forceAscii);
		}
		
		settingsDialog.panel.firstLastRadio.setSelected(firstLastFlag);
		settingsDialog.panel.lastFirstRadio.setSelected(!firstLastFlag);
		
		settingsDialog.panel.smsInternalRadio.setSelected(internalSmsFlag);
		settingsDialog.panel.smsBbRadio.setSelected(!internalSmsFlag);

		if (Settings.isMac()) {
			settingsDialog.panel.smsAlertCheckBox.setSelected(false);
			settingsDialog.panel.smsAlertCheckBox.setEnabled(false);
			settingsDialog.panel.emailAlertCheckBox.setSelected(false);
			settingsDialog.panel.emailAlertCheckBox.setEnabled(false);
		}
		else
		{
			ConfigDialog.loadCheckBox(
				settingsDialog.panel.emailAlertCheckBox, "emailAlert", true);
			ConfigDialog.loadCheckBox(
				settingsDialog.panel.smsAlertCheckBox, "smsAlert", true);
		}

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.callAlertCheckBox, "callAlert", true);
		
		ConfigDialog.loadCheckBox(
			settingsDialog.panel.grayscaleCheckBox, "grayscale", false);

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.scaleScreenCheckBox, "scalescreen", true);

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.workaroundCheckBox, "workaround0", false);

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.backlightCheckBox, "backlighton", true);

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.windowOnTopCheckBox, "windowontop", false);

		ConfigDialog.loadCheckBox(
			settingsDialog.panel.autoUnlockCheckBox, "autounlock", true);
		
		ConfigDialog.loadSlider(
				settingsDialog.panel.wifiQualitySlider, "wifi_jpeg_quality", 40);

		ConfigDialog.loadSlider(
				settingsDialog.panel.usbQualitySlider, "usb_jpeg_quality", 50);
		
		ConfigDialog.loadSlider(
				settingsDialog.panel.btQualitySlider, "bt_jpeg_quality", 30);
		
		/* Show settings dialog. */
		settingsDialog.setVisible(true);
		restoreTopmostSetting();
		
		// Apply the new settings.
		if (Settings.getInstance().getBoolean("autounlock", true))
			client.enableAlerts();
		else
			client.disableAlerts();
		
		client.applyJpegQuality();
		
		screenPanel.setColorCorrection(
			Settings.getInstance().getBoolean("grayscale", false));

		screenPanel.setScaled(
				Settings.getInstance().getBoolean("scalescreen", true));

		client.stopBacklight();
		client.startBacklight();

		screenPanel.requestFocus();
	}
	
	public final void screenSizeChanged() {
		onWindowResized();
	}

	public final void onMenuChanged() {
		mainWindow.listModel.removeAllElements();
		mainWindow.setVisible(false);
	}

	/** Shows the phone's menu entries in the menu window. */
	final void showSuggestions(String[] choices) {
		mainWindow.listModel.removeAllElements();
		for (String name : choices) {
			mainWindow.listModel.addElement(name);
		}
		mainWindow.setVisible(true);
	}

	public final void onWindowResized() {
		resizeScreen();
	}

	/**
	 * Resize image in response to container size changes.
	 */
	final void resizeScreen() {
		if (screenPanel == null)
			return;

		if (!screenPanel.isScaled())
			return;
		
		Component p = screenScroll;

		int pw = p.getWidth(), ph = p.getHeight();

		if (pw < 5 || ph < 5)
			return;

		Dimension dim = new Dimension(pw - 5, ph - 5);
		screenContainer.setSize(dim);
		screenContainer.setPreferredSize(dim);

		double ar =
			(1.0 * screenPanel.imageWidth) / screenPanel.imageHeight;

		int width = pw - 10;
		int height = (int)(width / ar);

		if (height > ph - 10) {
			height = ph - 10;
			width = (int)(height * ar);
		}

		if (width > 0 && height > 0)
			screenPanel.setViewSize(width, height);
	}

	/** Prevent events spamming when combo is being filled. */ 
	boolean suppressComboEvents = false;

	private IncomingCallDialog incomingCallDialog = new IncomingCallDialog();

	private javax.swing.JButton bbmButton;
	private javax.swing.JButton bbmContactRefreshButton;
	private javax.swing.JButton clipboardButton;

	JToggleButton connectButton;

	private javax.swing.JTextPane infoPaneBottom;

	JPopupMenu editPopupMenu;

	private javax.swing.JButton deleteAllNotificationsButton;

	JButton deleteMemoButton;

	JButton deleteNotificationButton;

	JButton editMemoButton;

	private javax.swing.Box.Filler filler1;

	private javax.swing.JButton homeButton;

	private javax.swing.JPanel infoPanel;

	private javax.swing.JPanel phoneControlPanel;

	private javax.swing.JPanel phonePanel;

	private javax.swing.JScrollPane phoneInputScroll;

	private javax.swing.JScrollPane memoListScroll;

	private javax.swing.JScrollPane memoTextScroll;

	private javax.swing.JScrollPane notificationScroll;

	private javax.swing.JScrollPane contactScroll;

	private javax.swing.JScrollPane infoScrollTop;

	private javax.swing.JScrollPane infoScrollBottom;

	private javax.swing.JSplitPane memoSplit;

	private javax.swing.JToolBar phoneToolbar;

	private javax.swing.JPanel screenContainer;

	private javax.swing.JSplitPane phoneSplit;

	javax.swing.JTabbedPane tabs;

	javax.swing.JToolBar mainToolbar;

	javax.swing.JList memoList;

	private javax.swing.JPanel memoPanel;

	javax.swing.JTextArea memoTextArea;

	private javax.swing.JButton memoButton;

	private javax.swing.JButton menuButton;

	private javax.swing.JButton callButton;

	private javax.swing.JMenuItem copyMenuItem;

	private javax.swing.JMenuItem cutMenuItem;

	private javax.swing.JButton endCallButton;

	private javax.swing.JMenuItem pasteMenuItem;

	private javax.swing.JButton backButton;

	private javax.swing.ButtonGroup viewModeGroup;

	javax.swing.JButton navigationButton;

	private javax.swing.JButton newMemoButton;

	javax.swing.JList notificationList;

	private javax.swing.JScrollPane screenScroll;

	private javax.swing.JTextPane infoPaneTop;

	private javax.swing.JPanel phoneTabPanel;

	private javax.swing.JButton refreshButton;

	private javax.swing.JButton refreshMemoButton;

	private javax.swing.JButton screenshotButton;

	private javax.swing.JButton settingsButton;

	javax.swing.JRadioButtonMenuItem iconsAndLabelsItem;

	javax.swing.JRadioButtonMenuItem iconsOnlyItem;

	javax.swing.JRadioButtonMenuItem labelsOnlyItem;

	private javax.swing.JButton smsButton;

	private javax.swing.JPanel notificationPanel;

	private javax.swing.JTextArea phoneInputArea;

	javax.swing.JComboBox appSelector;

	javax.swing.JTree contactTree;
	
	private javax.swing.JPanel bbmLogPanel;

	javax.swing.JPopupMenu viewPopupMenu;

	private javax.swing.JButton aboutButton;

	@Override
	public final void onModelInfoChanged() {
		infoPaneTop.setText(client.modelInfo);
		if (!client.versionMatches) {
			JOptionPane.showMessageDialog(this, "Version mismatch. "
					+ client.updateMessage);
		}
	}

	@Override
	public final void onNetworkInfoChanged() {
		infoPaneBottom.setText(client.networkInfo);
	}

	@Override
	public final void onMemoListUpdated() {
		java.awt.EventQueue.invokeLater(new MemoListReloader(this));
	}
	
	@Override
	public final void onMemoUpdated() {
		MemoItem memo;

		if ((memo = (MemoItem) memoList.getSelectedValue()) != null
				&& memo.content != null) {
			memoTextArea.setText(memo.content);
			editMemoButton.setEnabled(true);
			deleteMemoButton.setEnabled(true);
			memoTextArea.setEditable(false);
		}
	}

	@Override
	public final void onIncomingCall(String caller, String title) {
		applyWindowTopmost(false);
		IncomingCallDialog dialog = incomingCallDialog;
		dialog.controls.nameLabel.setText(title);
		dialog.controls.numberLabel.setText(caller);
		dialog.setVisible(true);
		dialog.setTopmost(true);
		restoreTopmostSetting();
	}

    @Override
    public final void onCallEnded() {
    	incomingCallDialog.closeAlert();
    }

	@Override
	public final void onConnected() {
		callButton.setEnabled(true);
		menuButton.setEnabled(true);
		backButton.setEnabled(true);
		endCallButton.setEnabled(true);
		refreshMemoButton.setEnabled(true);
		newMemoButton.setEnabled(true);

		int editPos = memoList.getSelectedIndex();
		if (editPos >= 0) {
			editMemoButton.setEnabled(true);
			deleteMemoButton.setEnabled(true);
		}

		navigationButton.setEnabled(true);
		clipboardButton.setEnabled(true);
		refreshButton.setEnabled(true);
		bbmButton.setEnabled(true);
		homeButton.setEnabled(true);
		smsButton.setEnabled(true);
		memoButton.setEnabled(true);
		screenshotButton.setEnabled(true);

		if (Settings.getInstance().getBoolean("autounlock", true))
			client.enableAlerts();

		screenPanel.requestFocus();
		
		if (Settings.isMac() == false)
		{
			try {
				trayIcon.displayMessage(
						TextUtil.translate("appname"), 
						TextUtil.translate("message.connectedToDevice"), 
						TrayIcon.MessageType.INFO);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onDisconnected() {
		if (clipboardDialog != null)
			clipboardDialog.setVisible(false);
		
		// Clear BBM contacts tree.
		rootNode.removeAllChildren();
		treeModel.reload();
		
		if (contactDialog != null)
			contactDialog.setVisible(false);
		
		navigationButton.setEnabled(false);
		clipboardButton.setEnabled(false);
		refreshButton.setEnabled(false);
		bbmButton.setEnabled(false);
		homeButton.setEnabled(false);
		smsButton.setEnabled(false);
		memoButton.setEnabled(false);
		screenshotButton.setEnabled(false);

		callButton.setEnabled(false);
		menuButton.setEnabled(false);
		backButton.setEnabled(false);
		endCallButton.setEnabled(false);
		refreshMemoButton.setEnabled(false);
		newMemoButton.setEnabled(false);
		editMemoButton.setEnabled(false);
		deleteMemoButton.setEnabled(false);

		connectButton.setText("Connect");
		connectButton.setSelected(false);

		if (!Settings.isMac() && trayIcon != null) {
			trayIcon.displayMessage(
					TextUtil.translate("appname"), 
					TextUtil.translate("message.disConnectedFromDevice"),
					TrayIcon.MessageType.INFO);
		}
	}

	@Override
	public final void onNotify(String title, String message) {
		if (!Settings.isMac() && trayIcon != null) {
			trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
		}
	}

	@Override
	public final void onMenuReceived(String[] line) {
		java.awt.EventQueue.invokeLater(new ShowSuggestionsTask(this, line));
	}

	@Override
	public final void onHistoryUpdated() {
		ensureContactDialog();
		String title;
		if ((title = client.getChatTitle(contactDialog.address)) != null)
			contactDialog.chatTextPane.setText(title);

		ChatLog log;
		if ((log = client.getChatLog(contactDialog.address)) != null)
			EventQueue.invokeLater(new LoadEntriesTask(this, log));
	}

	@Override
	public final void onContactsLoaded() {
		EventQueue.invokeLater(new TreeExpandTask(this));
	}

	@Override
	public final void onForegroundChanged() {
		try 
		{
			for (int i = 0; i < appSelector.getItemCount(); i++)
			{
				AppEntry app = 
					((AppEntry)appSelector.getItemAt(i));

				// Select loaded module.
				if (app.appType == client.foregroundPid) {
					appSelector.setSelectedIndex(i);
					return;
				}
			}
			client.requestAppList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public final void onAppListUpdated() {
		suppressComboEvents = true;
		try {
			appSelector.removeAllItems();

			AppEntry selected = null;

			Collection<AppEntry> collection =
				client.modules.values();
			for (AppEntry x : collection) {
				if (x.appType == client.foregroundPid)
					selected = x;
				if (x.title.startsWith(".") &&
						x.appType != client.foregroundPid)
					continue;
				appSelector.addItem(x);
			}

			if (selected != null)
				appSelector.setSelectedItem(selected);
		} finally {
			suppressComboEvents = false;
		}
	}

	static void refreshScreen(AppFrame frame, ActionEvent event) {
		frame.client.requestFrame();
		frame.client.requestAppList();
		frame.screenPanel.requestFocus();
	}

	static void showMemoTab(AppFrame frame, ActionEvent event) {
		frame.tabs.setSelectedIndex(2);
	}

	static void showIconsAndLabels(AppFrame frame, ActionEvent event) {
		if (frame.iconsAndLabelsItem.isSelected()) {
			frame.cacheToolbarButtons();
			Dimension size = new Dimension(64, 64);
			for (int i = 0; i < frame.toolbarButtons.length; i++) {
				frame.toolbarButtons[i].setText(frame.toolbarLabels[i]);
				frame.toolbarButtons[i].setIcon(frame.toolbarIcons[i]);
				frame.toolbarButtons[i].setPreferredSize(size);
				frame.toolbarButtons[i].setMinimumSize(size);
				frame.toolbarButtons[i].setMaximumSize(size);
				frame.toolbarButtons[i].setSize(size);
			}
			Settings.getInstance().putString("toolbar", "all");
			frame.mainToolbar.revalidate();
		}
	}

	static void showIconsOnly(AppFrame frame, ActionEvent event) {
		if (frame.iconsOnlyItem.isSelected()) {
			frame.cacheToolbarButtons();
			Dimension size = new Dimension(48, 48);
			for (int i = 0; i < frame.toolbarButtons.length; i++) {
				frame.toolbarButtons[i].setText(null);
				frame.toolbarButtons[i].setIcon(frame.toolbarIcons[i]);
				frame.toolbarButtons[i].setSize(size);
				frame.toolbarButtons[i].setPreferredSize(size);
				frame.toolbarButtons[i].setMinimumSize(size);
				frame.toolbarButtons[i].setMaximumSize(size);
			}
			Settings.getInstance().putString("toolbar", "icons");
			frame.mainToolbar.revalidate();
			frame.validate();
			frame.pack();
		}
	}

	static void showLabelsOnly(AppFrame frame, ActionEvent event) {
		if (frame.labelsOnlyItem.isSelected()) {
			frame.cacheToolbarButtons();
			Dimension size = new Dimension(48, 20);
			for (int i = 0; i < frame.toolbarButtons.length; i++) {
				frame.toolbarButtons[i].setText(frame.toolbarLabels[i]);
				frame.toolbarButtons[i].setIcon(null);
				frame.toolbarButtons[i].setSize(size);
				frame.toolbarButtons[i].setPreferredSize(size);
				frame.toolbarButtons[i].setMinimumSize(size);
				frame.toolbarButtons[i].setMaximumSize(size);
			}
			frame.mainToolbar.revalidate();
			Settings.getInstance().putString("toolbar", "labels");
			frame.validate();
		}
	}

	static void cutText(AppFrame frame, ActionEvent event) {
		Component invoker;
		if ((invoker = frame.editPopupMenu.getInvoker()) instanceof JTextArea) {
			((JTextArea) invoker).cut();
		}
	}

	static void copyText(AppFrame frame, ActionEvent event) {
		Component invoker;
		if ((invoker = frame.editPopupMenu.getInvoker()) instanceof JTextArea) {
			((JTextArea) invoker).copy();
		}
	}

	static void pasteText(AppFrame frame, ActionEvent event) {
		Component invoker;
		if ((invoker = frame.editPopupMenu.getInvoker()) instanceof JTextArea) {
			((JTextArea) invoker).paste();
		}
	}

	static void onFrameComponentEvent(AppFrame frame, ComponentEvent event) {
		frame.applyWindowTopmost(Settings.getInstance().getBoolean("windowontop", false));
	}

	static void screenScrollClicked(AppFrame frame, MouseEvent event) {
		System.out.println("!!!!!!!!!!!!clicked");
		if (!frame.screenPanel.isFocusCycleRoot(frame.rootPane)) {
			frame.screenPanel.requestFocus();
		}
	}

	static void screenScrollAncestorResized(AppFrame frame, HierarchyEvent event) {
		frame.resizeScreen();
	}

	static void screenScrollFocusGained(AppFrame frame, FocusEvent event) {
		System.out.println("got focus");
	}

	static void callButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_PRESSED, '\u0011'));
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_RELEASED, '\u0011'));
		frame.screenPanel.requestFocus();
	}

	static void menuButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_PRESSED, '\u1002'));
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_RELEASED, '\u1002'));
		frame.screenPanel.requestFocus();
	}

	static void navigationButtonPressed(AppFrame frame, ActionEvent event) {
		NavigationButton button = (NavigationButton) frame.navigationButton;
		switch (button.zone) {
			case 1:
				frame.client.keyEvents.queueEvent(new TrackballEvent(frame, KeyEvent.KEY_PRESSED, '\u0003'));
				break;
			case 2:
				frame.client.keyEvents.queueEvent(new TrackballEvent(frame, KeyEvent.KEY_PRESSED, '\u0004'));
				break;
			case 3:
				frame.client.keyEvents.queueEvent(new TrackballEvent(frame, KeyEvent.KEY_PRESSED, '\u0001'));
				break;
			case 4:
				frame.client.keyEvents.queueEvent(new TrackballEvent(frame, KeyEvent.KEY_PRESSED, '\u0002'));
				break;
			case 5:
				frame.client.keyEvents.queueEvent(new TrackballEvent(frame, KeyEvent.KEY_PRESSED, '\0'));
				break;
			default:
				break;
		}
		frame.screenPanel.requestFocus();
	}

	static void backButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
		frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
		frame.screenPanel.requestFocus();
	}

	static void endCallButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_PRESSED, '\u0012'));
		frame.client.keyEvents.queueEvent(new DeviceKeyEvent(frame, KeyEvent.KEY_RELEASED, '\u0012'));
		frame.screenPanel.requestFocus();
	}

	static void appSelectorChanged(AppFrame frame, ActionEvent event) {
		if (!frame.suppressComboEvents) {
			System.out.println("Switching app");
			AppEntry selected;
			if (frame.client.modules.size() > 0
					&& (selected = (AppEntry) frame.appSelector.getSelectedItem()) != null
					&& frame.client != null) {
				frame.client.switchModule(selected.appType);
			}
			// Selection made with the mouse.
			if ((event.getModifiers() & 0x10) != 0) {
				frame.screenPanel.requestFocus();
			}
		}
	}

	static void notificationListClicked(AppFrame frame, MouseEvent event) {
		if (frame.notificationList.getSelectedIndex() != -1 && event.getClickCount() == 2) {
			HistoryEntry entry;
			if ((entry = (HistoryEntry) frame.notificationList.getSelectedValue()).type == 1) {
				if (frame.smsSender == null) {
					frame.smsSender = new ReplyDialog(frame.client);
				}
				frame.smsSender.display((String) entry.fields.get("from"), (String) entry.fields.get("from"),
						(String) entry.fields.get("message"));
				return;
			}
			if (entry.type == 3) {
				String sender = (String) entry.fields.get("from_name") + " <" + (String) entry.fields.get("from_email")
						+ ">";
				if (frame.mailComposer == null) {
					frame.mailComposer = new MailDialog(frame.client);
				}
				frame.applyWindowTopmost(false);
				frame.mailComposer.showMail(sender, (String) entry.fields.get("subject"), (String) entry.fields.get("bodytext"));
				frame.restoreTopmostSetting();
			}
		}
	}

	static void notificationSelectionChanged(AppFrame frame, ListSelectionEvent event) {
		if (frame.notificationList.getSelectedIndex() >= 0) {
			frame.deleteNotificationButton.setEnabled(true);
		}
	}

	static void deleteNotification(AppFrame frame, ActionEvent event) {
		if (frame.notificationList.getSelectedIndex() != -1) {
			NotificationListModel model = frame.notificationModel;
			int selectedIndex = frame.notificationList.getSelectedIndex();
			model.remove(selectedIndex);
			model.save(model.storageFile);
			frame.deleteNotificationButton.setEnabled(false);
		}
	}

	static void deleteAllNotifications(AppFrame frame, ActionEvent event) {
		if (frame.notificationModel.size() != 0 && JOptionPane.showConfirmDialog(null,
				TextUtil.translate("message.deleteAllNotificationConfirmText"),
				TextUtil.translate("message.deleteAllNotificationConfirmText"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			frame.notificationModel.removeAllElements();
			if (frame.notificationModel.size() == 0) {
				frame.deleteNotificationButton.setEnabled(false);
			}
		}
	}

	static void memoSelectionChanged(AppFrame frame, ListSelectionEvent event) {
		MemoItem memo;
		if ((memo = (MemoItem) frame.memoList.getSelectedValue()) != null) {
			if (memo.content != null) {
				frame.memoTextArea.setText(memo.content);
				frame.editMemoButton.setEnabled(true);
				frame.deleteMemoButton.setEnabled(true);
				frame.memoTextArea.setEditable(false);
				return;
			}
			frame.editMemoButton.setEnabled(false);
			frame.deleteMemoButton.setEnabled(false);
			frame.memoTextArea.setEditable(false);
			frame.memoTextArea.setText(TextUtil.translate("message.loadingMemo"));
			frame.client.getMemoManager().loadMemo(memo);
		}
	}

	static void refreshMemos(AppFrame frame, ActionEvent event) {
		frame.client.getMemoManager().refresh();
	}

	static void editMemo(AppFrame frame, ActionEvent event) {
		MemoItem memo;
		if ((memo = (MemoItem) frame.memoList.getSelectedValue()) != null) {
			if (frame.memoDialog == null) {
				frame.memoDialog = new MemoDialog();
			}
			frame.memoDialog.setLocationRelativeTo(frame);
			frame.memoDialog.setTitle("Edit Memo");
			frame.memoDialog.title = memo.title;
			frame.memoDialog.content = memo.content;
			frame.memoDialog.showDialog();
			if (frame.memoDialog.saved) {
				frame.client.getMemoManager().updateMemo(memo.uid, frame.memoDialog.title,
						frame.memoDialog.content, new Vector());
				frame.client.getMemoManager().refresh();
			}
		}
	}

	static void newMemo(AppFrame frame, ActionEvent event) {
		if (frame.memoDialog == null) {
			frame.memoDialog = new MemoDialog();
		}
		frame.memoDialog.setLocationRelativeTo(frame);
		frame.memoDialog.setTitle("New Memo");
		frame.memoDialog.openEmpty();
		if (frame.memoDialog.saved) {
			frame.client.getMemoManager().addMemo(frame.memoDialog.title, frame.memoDialog.content, new Vector());
			frame.client.getMemoManager().refresh();
		}
	}

	static void contactTreeClicked(AppFrame frame, MouseEvent event) {
		DefaultMutableTreeNode node;
		Object userObject;
		if (event.getClickCount() == 2
				&& (node = (DefaultMutableTreeNode) frame.contactTree.getLastSelectedPathComponent()) != null
				&& (userObject = node.getUserObject()) instanceof Contact) {
			Contact contact = (Contact) userObject;
			String contactId = contact.pin;
			System.out.println(contactId);
			String key = frame.client.deviceId + "-" + contactId;
			long offset = -1L;
			if (frame.chatLogOffsets.containsKey(key)) {
				offset = (Long) frame.chatLogOffsets.get(key);
			}
			frame.ensureContactDialog();
			frame.contactDialog.address = contactId;
			frame.contactDialog.chatWithNameLabel.setText(contact.name);
			frame.contactDialog.chatTextPane.setText("");
			frame.contactDialog.setVisible(true);
			// Asked for only now: the reply is shown in the window set up above.
			frame.client.requestChatLog(contactId, offset);
		}
	}

	static void refreshBbmContacts(AppFrame frame, ActionEvent event) {
		frame.client.requestBbmContacts();
	}

	static void connectButtonPressed(AppFrame frame, ActionEvent event) {
		if (frame.connectDialog == null) {
			frame.connectDialog = new ConnectDialog();
		}
		try {
			if (USBConnection.getInstance().initialized) {
				long componentID;
				if (Settings.isMac()) {
					componentID = Native.getComponentID(frame);
				} else {
					componentID = Pointer.nativeValue(Native.getComponentPointer(frame));
				}
				USBConnection.getInstance().setMainWindow(componentID);
				System.out.println(componentID);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		if (frame.connectButton.isSelected()) {
			frame.connectDialog.setLocationRelativeTo(frame);
			frame.applyWindowTopmost(false);
			ConnectDialog dialog = frame.connectDialog;
			dialog.accepted = false;
			dialog.connectPanel.reset();
			dialog.connectPanel.reload();
			dialog.setVisible(true);
			frame.restoreTopmostSetting();
			if (!frame.connectDialog.accepted) {
				frame.connectButton.setSelected(false);
				return;
			}
			if (frame.connectDialog.connectionType == 1) {
				String address = frame.connectDialog.wifiAddress;
				if (!address.contains(":")) {
					address = address + ":1235";
				}
				String[] parts = address.split(":");
				int port = 1235;
				try {
					port = Integer.parseInt(parts[1]);
				} catch (NumberFormatException e) {}
				if (!frame.client.connectWifi(parts[0], port)) {
					frame.connectButton.setSelected(false);
					return;
				}
				frame.afterConnect();
			} else if (frame.connectDialog.connectionType == 3) {
				if (!frame.client.connectUsb(frame.connectDialog.usbDevice)) {
					JOptionPane.showMessageDialog(frame, TextUtil.translate("message.usbconnectionfailed"));
					frame.connectButton.setSelected(false);
					return;
				}
				frame.afterConnect();
			} else if (frame.connectDialog.connectionType == 2) {
				if (!frame.client.connectBluetooth(frame.connectDialog.bluetoothAddress)) {
					frame.connectButton.setSelected(false);
					return;
				}
				frame.afterConnect();
			}
		} else {
			frame.client.disconnect();
			frame.connectButton.setText(TextUtil.translate("AppFrame.connectbutton.text"));
		}
	}

	static void homeButtonPressed(AppFrame frame, ActionEvent event) {
		frame.tabs.setSelectedIndex(0);
		frame.client.launchModule("net_rim_bb_ribbon_app");
		frame.screenPanel.requestFocus();
	}

	static void bbmButtonPressed(AppFrame frame, ActionEvent event) {
		frame.tabs.setSelectedIndex(0);
		frame.client.launchModule("net_rim_bb_qm_peer");
		frame.screenPanel.requestFocus();
	}

	static void screenshotButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.screenImage = null;
		frame.client.captureScreenshot();
		frame.applyWindowTopmost(false);
		if (frame.fileChooser == null) {
			frame.fileChooser = new JFileChooser();
			frame.fileChooser.addChoosableFileFilter(new ImageFileFilter());
		}
		if (frame.fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = frame.fileChooser.getSelectedFile();
			String path = selectedFile.getAbsolutePath();
			String lowerPath = path.toLowerCase();
			if (!lowerPath.endsWith("jpeg") && !lowerPath.endsWith(".jpg") && !lowerPath.endsWith(".png")) {
				path = path + ".png";
			}
			File file = new File(path);
			if (file.exists() && JOptionPane.showConfirmDialog(null,
					TextUtil.translate("message.fileExistsConfirmText"),
					TextUtil.translate("message.fileExistsConfirmTitle"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
				frame.restoreTopmostSetting();
				return;
			}
			if (!frame.client.saveScreenshot(path)) {
				JOptionPane.showMessageDialog(frame, TextUtil.translate("message.errorSaveScreenshot"));
			} else {
				JOptionPane.showMessageDialog(frame, TextUtil.translate("message.successSaveScreenshot") + path);
			}
			frame.screenPanel.requestFocus();
			frame.restoreTopmostSetting();
			return;
		}
		frame.screenPanel.requestFocus();
		frame.restoreTopmostSetting();
	}

	static void smsButtonPressed(AppFrame frame, ActionEvent event) {
		boolean internalSms;
		if (!(internalSms = Settings.getInstance().getBoolean("smsinternalui", false))) {
			frame.tabs.setSelectedIndex(0);
			if (frame.client.currentModule.equals("net_rim_bb_messaging_app")) {
				frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
				frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
				frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
				frame.client.keyEvents.queueEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE));
			}
			frame.screenPanel.requestFocus();
			frame.client.openSmsComposer();
			return;
		}
		if (frame.smsDialog == null) {
			frame.smsDialog = new NewSmsDialog();
		}
		frame.smsDialog.setLocationRelativeTo(frame);
		frame.applyWindowTopmost(false);
		frame.smsDialog.showDialog(frame.client);
		frame.restoreTopmostSetting();
		if (frame.smsDialog.sent) {
			frame.client.sendSms(frame.smsDialog.phoneNumber, frame.smsDialog.message);
		}
		frame.screenPanel.requestFocus();
	}

	static void settingsButtonPressed(AppFrame frame, ActionEvent event) {
		frame.showSettings();
	}

	static void clipboardButtonPressed(AppFrame frame, ActionEvent event) {
		frame.client.requestClipboard();
		if (frame.clipboardDialog == null) {
			frame.clipboardDialog = new ClipboardDialog(frame.client);
		}
		frame.applyWindowTopmost(false);
		ClipboardDialog dialog;
		if ((dialog = frame.clipboardDialog).controller.text != null) {
			EventQueue.invokeLater(new SetLabelTextTask(dialog));
		}
		dialog.setVisible(true);
		frame.restoreTopmostSetting();
		frame.screenPanel.requestFocus();
	}

	static void aboutButtonPressed(AppFrame frame, ActionEvent event) {
		if (frame.aboutDialog == null) {
			frame.aboutDialog = new AboutDialog();
		}
		frame.applyWindowTopmost(false);
		frame.aboutDialog.setLocationRelativeTo(frame);
		frame.aboutDialog.setVisible(true);
		frame.restoreTopmostSetting();
		frame.screenPanel.requestFocus();
	}
}
