package com.obdelia.desktopcontroller;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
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
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.simplericity.macify.eawt.Application;
import org.simplericity.macify.eawt.ApplicationEvent;
import org.simplericity.macify.eawt.ApplicationListener;
import org.simplericity.macify.eawt.DefaultApplication;

public final class MainController extends JFrame implements ClientListener, BbmListener, MainFrame, ApplicationListener{
    private DefaultMutableTreeNode rootNode=new DefaultMutableTreeNode("BBM");
    DefaultTreeModel treeModel;
    ChatLogFrame chatLogFrame;

    private Application macApplication;
    MainWindow mainWindow;

    private TrayIcon trayIcon;

    ImagePreviewPanel screenView;
    DeviceSession session;

    DefaultListModel memoModel;
    private NotificationListModel messageModel;
    ConnectDialog connectDialog = new ConnectDialog();
    private ConfigDialog configDialog;

    com.obdelia.desktopcontroller.sms.NewSmsDialog newSmsDialog = new com.obdelia.desktopcontroller.sms.NewSmsDialog();
    com.obdelia.desktopcontroller.memo.MemoDialog memoDialog = new com.obdelia.desktopcontroller.memo.MemoDialog();
    com.obdelia.desktopcontroller.sms.ReplyDialog replyDialog;
    com.obdelia.desktopcontroller.mail.MailDialog mailDialog;
    
    JFileChooser fileChooser = new JFileChooser();

    private ImageIcon appIcon = new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/tinycontroller.png"));

    MainController self;
    final MainController frame = this;
    javax.swing.JToolBar toolBar;

    ClipboardDialog clipboardDialog;
    AbstractButton[] toolbarButtons;
    Icon[] toolbarIcons;
    String[] toolbarTexts;
    
    private static int instanceCount = 0;

    AboutDialog aboutDialog;

    Hashtable lastMessageTimes = new Hashtable();

    public MainController() {
        new JPopupMenu();
        self = this;
        memoModel = new DefaultListModel();
        fileChooser.addChoosableFileFilter(new ImageFileFilter());
        screenView = new ImagePreviewPanel(320, 240);
        session = new DeviceSession(this, screenView);
        aboutDialog = new AboutDialog();
        configDialog = new ConfigDialog(session);
        screenView.colorConvert = SettingsStore.getInstance().getBoolean("grayscale", false);
        screenView.setScaled(SettingsStore.getInstance().getBoolean("scalescreen", false));
        clipboardDialog = new ClipboardDialog(session);
        mainWindow = new MainWindow(session);
        new ItemListFrame(session);
        messageModel = session.messages;
        replyDialog = new com.obdelia.desktopcontroller.sms.ReplyDialog(session);
        mailDialog = new com.obdelia.desktopcontroller.mail.MailDialog(session);
        treeModel = new DefaultTreeModel(rootNode);

        MainController mwf = this;
        {
        mwf.memoButton = new JButton();
        mwf.viewPopupMenu = new JPopupMenu();
        mwf.showIconsAndLabelsItem = new JRadioButtonMenuItem();
        mwf.showIconsOnlyItem = new JRadioButtonMenuItem();
        mwf.showLabelsOnlyItem = new JRadioButtonMenuItem();
        mwf.viewGroup = new ButtonGroup();
        mwf.editPopupMenu = new JPopupMenu();
        mwf.cutItem = new JMenuItem();
        mwf.copyItem = new JMenuItem();
        mwf.pasteItem = new JMenuItem();


        mwf.tabs = new JTabbedPane();
        mwf.phoneTab = new JPanel();
        mwf.phonePanel = new JPanel();
        mwf.screenSplit = new JSplitPane();
        mwf.screenScroll = new JScrollPane();
        mwf.screenContent = new JPanel();
        mwf.screenPanel = new JPanel();
        mwf.inputScroll = new JScrollPane();
        mwf.messageInput = new JTextArea();
        mwf.screenToolbar = new JToolBar();
        mwf.callButton = new JButton();
        mwf.menuButton = new JButton();
        mwf.navigationButton = new NavigationButton();
        mwf.backButton = new JButton();
        mwf.endCallButton = new JButton();
        mwf.appSelector = new JComboBox();
        mwf.smsTab = new JPanel();
        mwf.smsListScroll = new JScrollPane();
        mwf.smsList = new JList();
        mwf.memoPanel = new JPanel();
        mwf.memoSplit = new JSplitPane();
        mwf.memoListScroll = new JScrollPane();
        mwf.memoList = new JList();
        mwf.memoTextScroll = new JScrollPane();
        mwf.memoText = new JTextArea();
        mwf.refreshMemoButton = new JButton();
        mwf.editMemoButton = new JButton();
        mwf.deleteMemoButton = new JButton();
        mwf.newMemoButton = new JButton();
        mwf.infoPanel = new JPanel();
        mwf.infoHtmlScroll = new JScrollPane();
        mwf.infoPane = new JTextPane();
        mwf.networkScroll = new JScrollPane();
        mwf.networkInfoPane = new JTextPane();
        mwf.bbmPanel = new JPanel();
        mwf.contactScroll = new JScrollPane();
        mwf.contactTree = new JTree();
        mwf.contactRefreshButton = new JButton();
        mwf.mainToolbar = new JToolBar();
        mwf.toolBar = mwf.mainToolbar;
        mwf.connectButton = new JToggleButton();
        mwf.refreshButton = new JButton();
        mwf.homeButton = new JButton();
        mwf.bbmShortcutButton = new JButton();
        mwf.screenshotButton = new JButton();
        mwf.smsButton = new JButton();
        mwf.settingsButton = new JButton();
        mwf.clipboardButton = new JButton();
        mwf.aboutButton = new JButton();
        mwf.filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
                
                this.memoButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/memo.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController"); // NOI18N
        this.memoButton.setText(bundle.getString("AppFrame.memobutton.text")); // NOI18N
        this.memoButton.setEnabled(false);
        this.memoButton.setFocusable(false);
        this.memoButton.setHorizontalTextPosition(0);
        this.memoButton.setVerticalTextPosition(3);
        this.memoButton.addActionListener(new ControllerMemoButtonListener(this));

        this.viewGroup.add(this.showIconsAndLabelsItem);
        this.showIconsAndLabelsItem.setSelected(true);
        this.showIconsAndLabelsItem.setText(bundle.getString("AppFrame.showIconsAndLabels.text")); // NOI18N
        this.showIconsAndLabelsItem.addActionListener(new ControllerActionListener(this));
        this.viewPopupMenu.add(this.showIconsAndLabelsItem);

        this.viewGroup.add(this.showIconsOnlyItem);
        this.showIconsOnlyItem.setText(bundle.getString("AppFrame.showIconsOnly.text")); // NOI18N
        this.showIconsOnlyItem.addActionListener(new ControllerIconsOnlyListener(this));
        this.viewPopupMenu.add(this.showIconsOnlyItem);

        this.viewGroup.add(this.showLabelsOnlyItem);
        this.showLabelsOnlyItem.setText(bundle.getString("AppFrame.showLabelsOnly.text")); // NOI18N
        this.showLabelsOnlyItem.addActionListener(new ControllerLabelsOnlyListener(this));
        this.viewPopupMenu.add(this.showLabelsOnlyItem);

        this.cutItem.setText(bundle.getString("AppFrame.menuCut.text")); // NOI18N
        this.cutItem.addActionListener(new ControllerCutItemListener(this));
        this.editPopupMenu.add(this.cutItem);

        this.copyItem.setText(bundle.getString("AppFrame.menuCopy.text")); // NOI18N
        this.copyItem.addActionListener(new ControllerCopyItemListener(this));
        this.editPopupMenu.add(this.copyItem);

        this.pasteItem.setText(bundle.getString("AppFrame.menuPaste.text")); // NOI18N
        this.pasteItem.addActionListener(new ControllerPasteItemListener(this));
        this.editPopupMenu.add(this.pasteItem);

        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setTitle(bundle.getString("AppFrame.title")); // NOI18N
        this.setIconImage(this.appIcon.getImage());
        this.addContainerListener(new ContainerAddedListener(this));

        this.tabs.addChangeListener(new ControllerChangeListener(this));

        this.screenSplit.setDividerSize(10);
        this.screenSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.screenSplit.setResizeWeight(0.98);
        this.screenSplit.setOneTouchExpandable(true);

        this.screenScroll.setMinimumSize(new Dimension(320, 240));
        this.screenScroll.addMouseListener(new ControllerClickListener(this));
        this.screenScroll.addHierarchyBoundsListener(new ControllerHierarchyListener(this));
        this.screenScroll.addFocusListener(new ControllerFocusGainedListener(this));

        this.screenContent.setPreferredSize(new Dimension(320, 240));
        this.screenContent.setLayout(new BorderLayout());
        this.screenScroll.setViewportView(this.screenContent);

        this.screenSplit.setTopComponent(this.screenScroll);

        this.messageInput.setColumns(20);
        this.messageInput.setLineWrap(true);
        this.messageInput.setRows(2);
        this.messageInput.setWrapStyleWord(true);
        this.messageInput.setComponentPopupMenu(this.editPopupMenu);
        this.messageInput.addFocusListener(new ControllerFocusLostListener(this));
        this.inputScroll.setViewportView(this.messageInput);

        this.screenToolbar.setFloatable(false);
        this.screenToolbar.setRollover(true);
        this.screenToolbar.setMargin(new Insets(5, 0, 5, 10));

        this.callButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/phone-green.png")));
        this.callButton.setToolTipText(bundle.getString("AppFrame.menuCall.toolTipText")); // NOI18N
        this.callButton.setEnabled(false);
        this.callButton.setFocusable(false);
        this.callButton.setHorizontalTextPosition(0);
        this.callButton.setMaximumSize(new Dimension(64, 64));
        this.callButton.setVerticalTextPosition(3);
        this.callButton.addActionListener(new ControllerCallButtonListener(this));
        this.screenToolbar.add(this.callButton);

        this.menuButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/menu.png")));
        this.menuButton.setText(bundle.getString("AppFrame.menuButton.text")); // NOI18N
        this.menuButton.setToolTipText(bundle.getString("AppFrame.menuButton.toolTipText")); // NOI18N
        this.menuButton.setEnabled(false);
        this.menuButton.setFocusable(false);
        this.menuButton.setHorizontalTextPosition(0);
        this.menuButton.setMaximumSize(new Dimension(64, 64));
        this.menuButton.setVerticalTextPosition(3);
        this.menuButton.addActionListener(new ControllerMenuButtonListener(this));
        this.screenToolbar.add(this.menuButton);

        this.navigationButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/navigation.png")));
        this.navigationButton.setEnabled(false);
        this.navigationButton.setFocusable(false);
        this.navigationButton.setHorizontalTextPosition(0);
        this.navigationButton.setVerticalTextPosition(3);
        this.navigationButton.addActionListener(new ControllerNavigationListener(this));
        this.screenToolbar.add(this.navigationButton);

        this.backButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/back.png")));
        this.backButton.setToolTipText(bundle.getString("AppFrame.menuback.toolTipText")); // NOI18N
        this.backButton.setEnabled(false);
        this.backButton.setFocusable(false);
        this.backButton.setHorizontalTextPosition(0);
        this.backButton.setMaximumSize(new Dimension(64, 64));
        this.backButton.setVerticalTextPosition(3);
        this.backButton.addActionListener(new ControllerBackButtonListener(this));
        this.screenToolbar.add(this.backButton);

        this.endCallButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/phone-red.png")));
        this.endCallButton.setToolTipText(bundle.getString("AppFrame.menuEnd.toolTipText")); // NOI18N
        this.endCallButton.setEnabled(false);
        this.endCallButton.setFocusable(false);
        this.endCallButton.setHorizontalTextPosition(0);
        this.endCallButton.setMaximumSize(new Dimension(64, 64));
        this.endCallButton.setMinimumSize(new Dimension(39, 64));
        this.endCallButton.setVerticalTextPosition(3);
        this.endCallButton.addActionListener(new ControllerEndCallListener(this));
        this.screenToolbar.add(this.endCallButton);

        GroupLayout screenPanelLayout = new GroupLayout(this.screenPanel);
        this.screenPanel.setLayout(screenPanelLayout);
        screenPanelLayout.setHorizontalGroup(
            screenPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.inputScroll, -1, 469, Short.MAX_VALUE)
            .addGroup(screenPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(this.screenToolbar, -2, 318, -2))
        );
        screenPanelLayout.setVerticalGroup(
            screenPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(screenPanelLayout.createSequentialGroup()
                .addComponent(this.screenToolbar, -2, -1, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.inputScroll, -1, 70, Short.MAX_VALUE))
        );

        this.screenSplit.setRightComponent(this.screenPanel);

        this.appSelector.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.appSelector.addActionListener(new ControllerAppSelectorListener(this));

        GroupLayout phonePanelLayout = new GroupLayout(this.phonePanel);
        this.phonePanel.setLayout(phonePanelLayout);
        phonePanelLayout.setHorizontalGroup(
            phonePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.appSelector, 0, 471, Short.MAX_VALUE)
            .addComponent(this.screenSplit, -1, 471, Short.MAX_VALUE)
        );
        phonePanelLayout.setVerticalGroup(
            phonePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(phonePanelLayout.createSequentialGroup()
                .addComponent(this.appSelector, -2, -1, -2)
                .addComponent(this.screenSplit, -1, 439, Short.MAX_VALUE)
            )
        );

        GroupLayout phoneTabLayout = new GroupLayout(this.phoneTab);
        this.phoneTab.setLayout(phoneTabLayout);
        phoneTabLayout.setHorizontalGroup(
            phoneTabLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.phonePanel, -1, -1, Short.MAX_VALUE)
        );
        phoneTabLayout.setVerticalGroup(
            phoneTabLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.phonePanel, -1, -1, Short.MAX_VALUE)
        );

        this.tabs.addTab(bundle.getString("AppFrame.phonePane.TabConstraints.tabTitle"), this.phoneTab); // NOI18N

        this.smsList.setModel(this.messageModel);
        this.smsList.setSelectionMode(0);
        this.smsList.addMouseListener(new ControllerSmsListMouseListener(this));
        this.smsListScroll.setViewportView(this.smsList);

        GroupLayout smsLayout = new GroupLayout(this.smsTab);
        this.smsTab.setLayout(smsLayout);
        smsLayout.setHorizontalGroup(
            smsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.smsListScroll, Alignment.TRAILING, -1, 471, Short.MAX_VALUE)
        );
        smsLayout.setVerticalGroup(
            smsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.smsListScroll, -1, 461, Short.MAX_VALUE)
        );

        this.tabs.addTab(bundle.getString("AppFrame.smspanel.TabConstraints.tabTitle"), this.smsTab); // NOI18N

        this.memoSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.memoSplit.setResizeWeight(0.6);

        this.memoList.setModel(this.memoModel);
        this.memoList.addListSelectionListener(new ControllerMemoListSelectionListener(this));
        this.memoListScroll.setViewportView(this.memoList);

        this.memoSplit.setTopComponent(this.memoListScroll);

        this.memoText.setColumns(20);
        this.memoText.setEditable(false);
        this.memoText.setRows(5);
        this.memoTextScroll.setViewportView(this.memoText);

        this.memoSplit.setRightComponent(this.memoTextScroll);

        this.refreshMemoButton.setText(bundle.getString("AppFrame.refreshMemoButton.text")); // NOI18N
        this.refreshMemoButton.setEnabled(false);
        this.refreshMemoButton.addActionListener(new ControllerRefreshMemoListener(this));

        this.editMemoButton.setVisible(false);
        this.editMemoButton.setText(bundle.getString("AppFrame.editMemoButton.text")); // NOI18N
        this.editMemoButton.setEnabled(false);
        this.editMemoButton.addActionListener(new ControllerEditMemoListener(this));

        this.deleteMemoButton.setVisible(false);
        this.deleteMemoButton.setText(bundle.getString("AppFrame.deleteMemoButton.text")); // NOI18N
        this.deleteMemoButton.setEnabled(false);
        this.deleteMemoButton.addActionListener(new NoopActionListener(this));

        this.newMemoButton.setText(bundle.getString("AppFrame.newMemoButton.text")); // NOI18N
        this.newMemoButton.setEnabled(false);
        this.newMemoButton.addActionListener(new ControllerNewMemoListener(this));

        GroupLayout memoLayout = new GroupLayout(this.memoPanel);
        this.memoPanel.setLayout(memoLayout);
        memoLayout.setHorizontalGroup(
            memoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(memoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(memoLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(this.memoSplit, -1, 447, Short.MAX_VALUE)
                    .addGroup(memoLayout.createSequentialGroup()
                        .addComponent(this.refreshMemoButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.newMemoButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.editMemoButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.deleteMemoButton)
                    )
                )
                .addContainerGap()
            )
        );
        memoLayout.setVerticalGroup(
            memoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(memoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(memoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(this.refreshMemoButton)
                    .addComponent(this.newMemoButton)
                    .addComponent(this.editMemoButton)
                    .addComponent(this.deleteMemoButton)
                )
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.memoSplit, -1, 403, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        this.tabs.addTab(bundle.getString("AppFrame.memoPanel.TabConstraints.tabTitle"), this.memoPanel); // NOI18N

        this.infoPane.setContentType("text/html");
        this.infoPane.setEditable(false);
        this.infoPane.setFont(new Font("Arial", 0, 13));
        this.infoHtmlScroll.setViewportView(this.infoPane);

        this.networkInfoPane.setContentType("text/html");
        this.networkInfoPane.setEditable(false);
        this.networkScroll.setViewportView(this.networkInfoPane);

        GroupLayout infoLayout = new GroupLayout(this.infoPanel);
        this.infoPanel.setLayout(infoLayout);
        infoLayout.setHorizontalGroup(
            infoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(infoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(infoLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(this.infoHtmlScroll, -1, 447, Short.MAX_VALUE)
                    .addComponent(this.networkScroll, -1, 447, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        infoLayout.setVerticalGroup(
            infoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(infoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.networkScroll, -2, 69, -2)
                .addGap(23, 23, 23)
                .addComponent(this.infoHtmlScroll, -2, 212, -2)
                .addContainerGap(144, Short.MAX_VALUE)
            )
        );

        this.tabs.addTab(bundle.getString("AppFrame.infopanel.TabConstraints.tabTitle"), this.infoPanel); // NOI18N

        this.contactTree.setModel(this.treeModel);
        this.contactTree.setRootVisible(false);
        this.contactTree.addMouseListener(new ContactMouseListener(this));
        this.contactTree.addTreeSelectionListener(new ContactSelectionListener(this));
        this.contactScroll.setViewportView(this.contactTree);

        this.contactRefreshButton.setText(bundle.getString("AppFrame.bbmcontactrefresh.text")); // NOI18N
        this.contactRefreshButton.addActionListener(new ContactRefreshListener(this));

        GroupLayout bbmLayout = new GroupLayout(this.bbmPanel);
        this.bbmPanel.setLayout(bbmLayout);
        bbmLayout.setHorizontalGroup(
            bbmLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.contactScroll, -1, 471, Short.MAX_VALUE)
            .addGroup(bbmLayout.createSequentialGroup()
                .addComponent(this.contactRefreshButton)
                .addContainerGap()
            )
        );
        bbmLayout.setVerticalGroup(
            bbmLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, bbmLayout.createSequentialGroup()
                .addComponent(this.contactRefreshButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.contactScroll, -1, 429, Short.MAX_VALUE)
                .addGap(0, 0, 0)
            )
        );

        this.tabs.addTab(bundle.getString("AppFrame.bbmLogPanel.TabConstraints.tabTitle"), this.bbmPanel); // NOI18N

        this.getContentPane().add(this.tabs, "Center");

        this.mainToolbar.setRollover(true);
        this.mainToolbar.setMargin(new Insets(5, 5, 5, 5));
        this.mainToolbar.addMouseListener(new ToolbarMouseListener(this));

        this.connectButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/connect.png")));
        this.connectButton.setText(bundle.getString("AppFrame.connectbutton.text")); // NOI18N
        this.connectButton.setFocusable(false);
        this.connectButton.setHorizontalTextPosition(0);
        this.connectButton.setMaximumSize(new Dimension(64, 64));
        this.connectButton.setMinimumSize(new Dimension(64, 64));
        this.connectButton.setVerticalTextPosition(3);
        this.connectButton.addActionListener(new ConnectButtonListener(this));
        this.mainToolbar.add(this.connectButton);

        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/refresh.png")));
        this.refreshButton.setText(bundle.getString("AppFrame.refreshButton.text")); // NOI18N
        this.refreshButton.setToolTipText(bundle.getString("AppFrame.refreshButton.toolTipText")); // NOI18N
        this.refreshButton.setEnabled(false);
        this.refreshButton.setFocusable(false);
        this.refreshButton.setHorizontalTextPosition(0);
        this.refreshButton.setMaximumSize(new Dimension(64, 64));
        this.refreshButton.setMinimumSize(new Dimension(64, 64));
        this.refreshButton.setVerticalTextPosition(3);
        this.refreshButton.addActionListener(new ControllerRefreshAction(this));
        this.mainToolbar.add(this.refreshButton);

        this.homeButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/house.png")));
        this.homeButton.setText(bundle.getString("AppFrame.homeButton.text")); // NOI18N
        this.homeButton.setToolTipText(bundle.getString("AppFrame.homeButton.toolTipText")); // NOI18N
        this.homeButton.setEnabled(false);
        this.homeButton.setFocusable(false);
        this.homeButton.setHorizontalTextPosition(0);
        this.homeButton.setMaximumSize(new Dimension(64, 64));
        this.homeButton.setMinimumSize(new Dimension(64, 64));
        this.homeButton.setVerticalTextPosition(3);
        this.homeButton.addActionListener(new HomeActionListener(this));
        this.mainToolbar.add(this.homeButton);

        this.bbmShortcutButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/chat.png")));
        this.bbmShortcutButton.setText(bundle.getString("AppFrame.bbmShortcutButton.text")); // NOI18N
        this.bbmShortcutButton.setToolTipText(bundle.getString("AppFrame.bbmShortcutButton.toolTipText")); // NOI18N
        this.bbmShortcutButton.setEnabled(false);
        this.bbmShortcutButton.setFocusable(false);
        this.bbmShortcutButton.setHorizontalTextPosition(0);
        this.bbmShortcutButton.setMaximumSize(new Dimension(64, 64));
        this.bbmShortcutButton.setMinimumSize(new Dimension(64, 64));
        this.bbmShortcutButton.setVerticalTextPosition(3);
        this.bbmShortcutButton.addActionListener(new BbmShortcutListener(this));
        this.mainToolbar.add(this.bbmShortcutButton);

        this.screenshotButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/capture.png")));
        this.screenshotButton.setText(bundle.getString("AppFrame.screenshotButton.text")); // NOI18N
        this.screenshotButton.setToolTipText(bundle.getString("AppFrame.screenshotButton.toolTipText")); // NOI18N
        this.screenshotButton.setEnabled(false);
        this.screenshotButton.setFocusable(false);
        this.screenshotButton.setHorizontalTextPosition(0);
        this.screenshotButton.setMaximumSize(new Dimension(64, 64));
        this.screenshotButton.setMinimumSize(new Dimension(64, 64));
        this.screenshotButton.setVerticalTextPosition(3);
        this.screenshotButton.addActionListener(new ControllerScreenshotListener(this));
        this.mainToolbar.add(this.screenshotButton);

        this.smsButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/sms.png")));
        this.smsButton.setText(bundle.getString("AppFrame.smsbutton.text")); // NOI18N
        this.smsButton.setToolTipText(bundle.getString("AppFrame.smsbutton.toolTipText")); // NOI18N
        this.smsButton.setEnabled(false);
        this.smsButton.setFocusable(false);
        this.smsButton.setHorizontalTextPosition(0);
        this.smsButton.setMaximumSize(new Dimension(64, 64));
        this.smsButton.setMinimumSize(new Dimension(64, 64));
        this.smsButton.setPreferredSize(new Dimension(64, 64));
        this.smsButton.setVerticalTextPosition(3);
        this.smsButton.addActionListener(new ControllerSmsButtonListener(this));
        this.mainToolbar.add(this.smsButton);

        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/settings.png")));
        this.settingsButton.setText(bundle.getString("AppFrame.settingsButton.text")); // NOI18N
        this.settingsButton.setFocusable(false);
        this.settingsButton.setHorizontalTextPosition(0);
        this.settingsButton.setMaximumSize(new Dimension(64, 64));
        this.settingsButton.setMinimumSize(new Dimension(64, 64));
        this.settingsButton.setPreferredSize(new Dimension(64, 64));
        this.settingsButton.setVerticalTextPosition(3);
        this.settingsButton.addActionListener(new PreferencesActionListener(this));
        this.mainToolbar.add(this.settingsButton);

        this.clipboardButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/clipboard.png")));
        this.clipboardButton.setText(bundle.getString("AppFrame.clipboardButton.text")); // NOI18N
        this.clipboardButton.setToolTipText(bundle.getString("AppFrame.clipboardButton.toolTipText")); // NOI18N
        this.clipboardButton.setEnabled(false);
        this.clipboardButton.setFocusable(false);
        this.clipboardButton.setHorizontalTextPosition(0);
        this.clipboardButton.setMaximumSize(new Dimension(64, 64));
        this.clipboardButton.setVerticalTextPosition(3);
        this.clipboardButton.addActionListener(new ClipboardActionListener(this));
        this.mainToolbar.add(this.clipboardButton);

        this.aboutButton.setIcon(new ImageIcon(getClass().getResource("/com/obdelia/desktopcontroller/images/about.png")));
        this.aboutButton.setText(bundle.getString("AppFrame.aboutButton.text")); // NOI18N
        this.aboutButton.setFocusable(false);
        this.aboutButton.setHorizontalTextPosition(0);
        this.aboutButton.setMaximumSize(new Dimension(64, 64));
        this.aboutButton.setMinimumSize(new Dimension(64, 64));
        this.aboutButton.setVerticalTextPosition(3);
        this.aboutButton.addActionListener(new ControllerAboutButtonListener(this));
        this.mainToolbar.add(this.aboutButton);

        this.getContentPane().add(this.mainToolbar, BorderLayout.PAGE_START);
        this.getContentPane().add(this.filler, BorderLayout.PAGE_END);
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds((screenSize.width - 494) / 2, 
                    (screenSize.height - 602) / 2,
                    494, 602);
        }
        
        this.refreshButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
        this.refreshButton.getActionMap().put("refresh", new ControllerRefreshAction(self));
        
        this.callButton.setMnemonic(KeyEvent.VK_F1);
        this.menuButton.setMnemonic(KeyEvent.VK_F2);
        this.endCallButton.setMnemonic(KeyEvent.VK_F3);
        chatLogFrame = new ChatLogFrame(session);
        
        SettingsStore store = SettingsStore.getInstance();
        this.remove(self.mainToolbar);
        try{
            String orientString = store.getString("toolbar.location", "First");
            int orient = store.getInt("toolbar.orientation", SwingConstants.HORIZONTAL);
            self.mainToolbar.setOrientation(orient);
            self.add(self.mainToolbar, orientString);
        }catch(IllegalArgumentException x){
            self.mainToolbar.setOrientation(SwingConstants.HORIZONTAL);
            self.add(self.mainToolbar, BorderLayout.PAGE_START);
        }
        
        int btnCount = 0;
        for(int i = 0; i < self.mainToolbar.getComponentCount(); i++){
            if(self.mainToolbar.getComponent(i) instanceof AbstractButton) btnCount++;
        }
        toolbarButtons = new AbstractButton[btnCount];
        toolbarIcons = new Icon[btnCount];
        toolbarTexts = new String[btnCount];
        int btnIndex = 0;
        for(int i = 0; i < self.mainToolbar.getComponentCount(); i++){
            if(self.mainToolbar.getComponent(i) instanceof AbstractButton){
                AbstractButton actualButton = (AbstractButton)self.mainToolbar.getComponent(i);
                toolbarButtons[btnIndex] = actualButton;
                toolbarIcons[btnIndex] = actualButton.getIcon();
                toolbarTexts[btnIndex++] = actualButton.getText();
            }
        }
        
        stripBorder(refreshButton);
        stripBorder(bbmShortcutButton);
        stripBorder(homeButton);
        
        connectButton.setBorder(null);
        connectButton.setBorderPainted(false);
        
        stripBorder(smsButton);
        stripBorder(settingsButton);
        stripBorder(aboutButton);
        stripBorder(screenshotButton);
        stripBorder(clipboardButton);
        screenSplit.setBorder(null);
        smsList.setCellRenderer(new NotificationCellRenderer());
        screenContent.add(screenView, BorderLayout.CENTER);
        screenScroll.setViewportView(screenContent);
        screenScroll.setFocusable(true);
        screenScroll.setRequestFocusEnabled(true);
        screenScroll.setBorder(null);

        InputMap inputMap = messageInput.getInputMap();
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        KeyStroke shiftEnter = KeyStroke.getKeyStroke("shift ENTER");
        inputMap.put(shiftEnter, "insert-break");
        inputMap.put(enter, "text-submit");
        ActionMap actionMap = messageInput.getActionMap();
        actionMap.put("text-submit", new ControllerSendTextAction(this));

        infoPane.setText(session.modelInfo);
        networkInfoPane.setText(session.networkInfo);
        appSelector.removeAllItems();
        session.setListener(this);
        session.setBbmCallback(this);

        memoText.getDocument().addDocumentListener(new NoopDocumentListener(this));
        if(SystemTray.isSupported()) {
            // get the SystemTray instance
            SystemTray tray = null;
            try{
                tray = SystemTray.getSystemTray();
            }catch(Exception x){
                System.out.println(" exception in system tray "+  x);
            }
            
            if(tray != null){
                // load an image
                URL imageUrl =  getClass().getResource("/com/obdelia/desktopcontroller/images/tinycontroller.png");

                Image image = Toolkit.getDefaultToolkit().getImage( imageUrl );

                // create a popup menu
                ControllerTrayMouseListener trayListener = new ControllerTrayMouseListener(this);
                ExitActionListener exitListener = new ExitActionListener(self);
                PopupMenu popup = new PopupMenu();
                MenuItem exitItem = new MenuItem("Exit");
                exitItem.addActionListener(exitListener);
                popup.add(exitItem);

                // construct a TrayIcon
                self.trayIcon = new TrayIcon(image, TextUtil.getLocalized("appname"), popup);

                // set the TrayIcon properties
                ShowWindowActionListener listener = new ShowWindowActionListener(this);
                // add a tray icon listener
                
                self.trayIcon.setImageAutoSize(true);
                self.trayIcon.addActionListener(listener);
                self.trayIcon.addMouseListener(trayListener);

                // add the tray image
                try {
                    tray.add(self.trayIcon);
                } catch (Exception e) {
                    System.err.println("TrayIcon could not be added.");
                    e.printStackTrace(System.err);
                    
                }
            }
        }
        Toolkit t = Toolkit.getDefaultToolkit();

        Dimension dim = t.getScreenSize();
        int leftEdge =  (int)(dim.getWidth() - getWidth())/2;
        int topEdge =  (int)(dim.getHeight() - getHeight())/2;
        setBounds(store.getInt("windowx", leftEdge), store.getInt("windowy", topEdge), store.getInt("windoww", getWidth()), store.getInt("windowh", getHeight()));
        addWindowListener(new WindowClosingSaver(this));
        macApplication = new DefaultApplication();
        macApplication.addApplicationListener(this);
        macApplication.addPreferencesMenuItem();
        macApplication.setEnabledPreferencesMenu(true);

        try{
        System.out.println("Data model " + System.getProperty("sun.arch.data.model") );
        if(!System.getProperty("sun.arch.data.model").equals("64"))
            macApplication.removeAboutMenuItem();
        } catch(Exception e){
            e.printStackTrace();
        }
        resizeScreen();
    }

    private static void stripBorder(JButton btn){
        btn.setBorder(null);
        btn.setBorderPainted(false);
    }

    @Override
    public void handleAbout(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handleOpenApplication(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handleReOpenApplication(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handleOpenFile(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handlePrintFile(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handleQuit(ApplicationEvent applicationEvent) {
        dispose();
        System.exit(0);
    }

    public void handleReopenApplication(ApplicationEvent applicationEvent) {
    }

    @Override
    public void handlePreferences(ApplicationEvent applicationEvent) {
        self.showPreferences();
        System.out.println("prefs");
    }

    public void sendTypedText(){
        session.sendText(messageInput.getText() + "\n");
        messageInput.setText("");
    }

    static void refreshButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.refreshScreen();
        frame.session.requestAppList();
        frame.screenView.requestFocus();
    }

    static void memoButtonActionPerformed(MainController frame, ActionEvent evt) {
        frame.tabs.setSelectedIndex(2);
    }

    static void showIconsAndLabelsItemActionPerformed(MainController frame, ActionEvent evt){
        if(frame.showIconsAndLabelsItem.isSelected()){
            Dimension size = new Dimension(64, 64);
            for(int i = 0; i < frame.toolbarButtons.length; i++){
                frame.toolbarButtons[i].setText(frame.toolbarTexts[i]);
                frame.toolbarButtons[i].setIcon(frame.toolbarIcons[i]);
                frame.toolbarButtons[i].setPreferredSize(size);
                frame.toolbarButtons[i].setMinimumSize(size);
                frame.toolbarButtons[i].setMaximumSize(size);
                frame.toolbarButtons[i].setSize(size);
            }
            SettingsStore.getInstance().putString("toolbar", "all");
            frame.mainToolbar.revalidate();
        }
    }

    static void showIconsOnlyItemActionPerformed(MainController frame, ActionEvent evt){
        if(frame.showIconsOnlyItem.isSelected()){
            Dimension size = new Dimension(48, 48);
            for(int i = 0; i < frame.toolbarButtons.length; i++){
                frame.toolbarButtons[i].setText(null);
                frame.toolbarButtons[i].setIcon(frame.toolbarIcons[i]);
                frame.toolbarButtons[i].setSize(size);
                frame.toolbarButtons[i].setPreferredSize(size);
                frame.toolbarButtons[i].setMinimumSize(size);
                frame.toolbarButtons[i].setMaximumSize(size);
            }
            SettingsStore.getInstance().putString("toolbar", "icons");
            frame.mainToolbar.revalidate();
            frame.validate();
            frame.pack();
        }
    }
   
    static void showLabelsOnlyItemActionPerformed(MainController frame, ActionEvent evt){
        if(frame.showLabelsOnlyItem.isSelected()){
            Dimension size = new Dimension(48, 20);
            for(int i = 0; i < frame.toolbarButtons.length; i++){
                frame.toolbarButtons[i].setText(frame.toolbarTexts[i]);
                frame.toolbarButtons[i].setIcon(null);
                frame.toolbarButtons[i].setSize(size);
                frame.toolbarButtons[i].setPreferredSize(size);
                frame.toolbarButtons[i].setMinimumSize(size);
                frame.toolbarButtons[i].setMaximumSize(size);
            }
            frame.mainToolbar.revalidate();
            SettingsStore.getInstance().putString("toolbar", "labels");
            frame.validate();
        }
    }

    static void cutItemActionPerformed(MainController frame, ActionEvent evt){
        Component invoker = frame.editPopupMenu.getInvoker();
        if(invoker instanceof JTextArea){
            ((JTextArea)invoker).cut();
        }
    }

    static void copyItemActionPerformed(MainController frame, ActionEvent evt){
        Component invoker = frame.editPopupMenu.getInvoker();
        if(invoker instanceof JTextArea){
            ((JTextArea)invoker).copy();
        }
    }

    static void pasteItemActionPerformed(MainController frame, ActionEvent evt){
        Component invoker = frame.editPopupMenu.getInvoker();
        if(invoker instanceof JTextArea){
            ((JTextArea)invoker).paste();
        }
    }

    static void tabsStateChanged(MainController frame, ChangeEvent evt){
        frame.mainWindow.setVisible(false);
    }

    static void screenScrollMouseClicked(MainController frame, MouseEvent evt){
        System.out.println("!!!!!!!!!!!!clicked");
        if(!frame.screenView.isFocusCycleRoot(frame.rootPane)){
            frame.screenView.requestFocus();
        }
    }

    static void screenScrollAncestorResized(MainController frame, HierarchyEvent evt){
        frame.resizeScreen();
    }

    static void screenScrollFocusGained(MainController frame, FocusEvent evt){
        System.out.println("got focus");
    }

    static void callButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 401, '\u0011'));
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 402, '\u0011'));
        frame.screenView.requestFocus();
        frame.mainWindow.setVisible(false);
    }

    static void menuButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.mainWindow.setVisible(false);
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 401, '\u1002'));
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 402, '\u1002'));
        frame.screenView.requestFocus();
    }

    static void navigationButtonActionPerformed(MainController frame, ActionEvent evt){
        NavigationButton navigation = (NavigationButton) frame.navigationButton;
        // the button reports which part of it was pressed
        switch(navigation.zone){
            case 1:
                frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.TrackballEvent(frame, 401, '\u0003'));
                break;
            case 2:
                frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.TrackballEvent(frame, 401, '\u0004'));
                break;
            case 3:
                frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.TrackballEvent(frame, 401, '\u0001'));
                break;
            case 4:
                frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.TrackballEvent(frame, 401, '\u0002'));
                break;
            case 5:
                frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.TrackballEvent(frame, 401, '\0'));
                break;
            default:
                break;
        }
        frame.screenView.requestFocus();
    }

    static void backButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.keyInput.sendKey(new KeyEvent(frame, 401, System.currentTimeMillis(), 0, 27));
        frame.session.keyInput.sendKey(new KeyEvent(frame, 402, System.currentTimeMillis(), 0, 27));
        frame.screenView.requestFocus();
        frame.mainWindow.setVisible(false);
    }

    static void endCallButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 401, '\u0012'));
        frame.session.keyInput.sendKey(new com.obdelia.desktopcontroller.event.DeviceKeyEvent(frame, 402, '\u0012'));
        frame.mainWindow.setVisible(false);
        frame.screenView.requestFocus();
    }

    static void appSelectorActionPerformed(MainController frame, ActionEvent evt){
        if(frame.updatingApps) return;
        System.out.println("Switching app");
        if(frame.session.modules.size() > 0){
            frame.mainWindow.setVisible(false);
            AppEntry selectedApp = (AppEntry) frame.appSelector.getSelectedItem();
            if(selectedApp != null && frame.session != null){
                frame.session.switchToApp(selectedApp.appType);
            }
        }
        if((evt.getModifiers() & 0x10) != 0){
            frame.screenView.requestFocus();
        }
    }

    static void smsListMouseClicked(MainController frame, MouseEvent evt){
        if(frame.smsList.getSelectedIndex() != -1 && evt.getClickCount() == 2){
            HistoryEntry item = (HistoryEntry) frame.smsList.getSelectedValue();
            if(item.type == 1){
                frame.replyDialog.display((String) item.fields.get("from"), (String) item.fields.get("from"),
                        (String) item.fields.get("message"));
                return;
            }
            if(item.type == 3){
                String sender = (String) item.fields.get("from_name") + " <"
                        + (String) item.fields.get("from_email") + ">";
                frame.mailDialog.showMail(sender, (String) item.fields.get("subject"), (String) item.fields.get("bodytext"));
            }
        }
    }

    static void memoListValueChanged(MainController frame, ListSelectionEvent evt){
        com.obdelia.desktopcontroller.memo.MemoItem memo = (com.obdelia.desktopcontroller.memo.MemoItem) frame.memoList.getSelectedValue();
        if(memo == null) return;
        if(memo.content != null){
            frame.memoText.setText(memo.content);
            frame.editMemoButton.setEnabled(true);
            frame.deleteMemoButton.setEnabled(true);
            frame.memoText.setEditable(false);
            return;
        }
        frame.editMemoButton.setEnabled(false);
        frame.deleteMemoButton.setEnabled(false);
        frame.memoText.setEditable(false);
        frame.memoText.setText(TextUtil.getLocalized("message.loadingMemo"));
        frame.session.memoManager.loadMemo(memo);
    }

    static void refreshMemoButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.memoManager.requestMemos();
    }

    static void editMemoButtonActionPerformed(MainController frame, ActionEvent evt){
        com.obdelia.desktopcontroller.memo.MemoItem memo = (com.obdelia.desktopcontroller.memo.MemoItem) frame.memoList.getSelectedValue();
        if(memo == null) return;
        frame.memoDialog.setLocationRelativeTo(frame);
        frame.memoDialog.setTitle("Edit Memo");
        frame.memoDialog.title = memo.title;
        frame.memoDialog.content = memo.content;
        frame.memoDialog.open();
        if(frame.memoDialog.saved){
            frame.session.memoManager.updateMemo(memo.uid, frame.memoDialog.title, frame.memoDialog.content, new Vector());
            frame.session.memoManager.requestMemos();
        }
    }

    static void newMemoButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.memoDialog.setLocationRelativeTo(frame);
        frame.memoDialog.setTitle("New Memo");
        frame.memoDialog.setVisible(true);
        if(frame.memoDialog.saved){
            frame.session.memoManager.addMemo(frame.memoDialog.title, frame.memoDialog.content, new Vector());
            frame.session.memoManager.requestMemos();
        }
    }

    static void contactTreeMouseReleased(MainController frame, MouseEvent evt){
        if(evt.getClickCount() != 2) return;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) frame.contactTree.getLastSelectedPathComponent();
        if(node == null) return;
        Object userObject = node.getUserObject();
        if(!(userObject instanceof com.obdelia.desktopcontroller.bbmdb.Contact)) return;
        com.obdelia.desktopcontroller.bbmdb.Contact contact = (com.obdelia.desktopcontroller.bbmdb.Contact) userObject;
        String address = contact.pin;
        System.out.println(address);
        String key = frame.session.deviceId + "-" + address;
        long since = -1L;
        if(frame.lastMessageTimes.containsKey(key)){
            since = (Long) frame.lastMessageTimes.get(key);
        }
        frame.session.requestBbmHistory(address, since);
        frame.chatLogFrame.address = address;
        frame.chatLogFrame.chatWithNameLabel.setText(contact.name);
        frame.chatLogFrame.chatTextPane.setText("");
        frame.chatLogFrame.setVisible(true);
    }

    static void contactRefreshButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.refreshBbmContacts();
    }

    static void connectButtonActionPerformed(MainController frame, ActionEvent evt){
        try{
            if(USBConnection.getInstance().initialized){
                long componentID;
                if(SettingsStore.isMac()){
                    componentID = Native.getComponentID(frame);
                }else{
                    Pointer componentPointer = Native.getComponentPointer(frame);
                    componentID = Pointer.nativeValue(componentPointer);
                }
                USBConnection.getInstance().setMainWindow(componentID);
                System.out.println(componentID);
            }
        }catch(Exception x){
            System.out.println(x);
        }
        if(frame.connectButton.isSelected()){
            frame.connectDialog.setLocationRelativeTo(frame);
            ConnectDialog dialog = frame.connectDialog;
            dialog.accepted = false;
            dialog.connectPanel.reset();
            dialog.connectPanel.reload();
            dialog.setVisible(true);
            if(!frame.connectDialog.accepted){
                frame.connectButton.setSelected(false);
                return;
            }
            if(frame.connectDialog.connectionType == 1){
                String address = frame.connectDialog.wifiAddress;
                if(!address.contains(":")){
                    address = address + ":1235";
                }
                String[] parts = address.split(":");
                int port = 1235;
                try{
                    port = Integer.parseInt(parts[1]);
                }catch(NumberFormatException x){}
                if(!frame.session.connectWifi(parts[0], port)){
                    frame.connectButton.setSelected(false);
                    return;
                }
                frame.session.requestDeviceInfo();
                frame.session.requestAppList();
                frame.session.refreshScreen();
                frame.connectButton.setText(TextUtil.getLocalized("disconnectbutton.text"));
                frame.screenView.requestFocus();
            }else if(frame.connectDialog.connectionType == 3){
                if(!frame.session.connectUsb(frame.connectDialog.usbDevice)){
                    JOptionPane.showMessageDialog(frame, TextUtil.getLocalized("message.usbconnectionfailed"));
                    frame.connectButton.setSelected(false);
                    return;
                }
                frame.session.requestDeviceInfo();
                frame.session.requestAppList();
                frame.session.refreshScreen();
                frame.session.requestDeviceInfo();
                frame.connectButton.setText(TextUtil.getLocalized("disconnectbutton.text"));
                frame.screenView.requestFocus();
            }else if(frame.connectDialog.connectionType == 2){
                if(!frame.session.connectBluetooth(frame.connectDialog.bluetoothAddress)){
                    frame.connectButton.setSelected(false);
                    return;
                }
                frame.session.requestDeviceInfo();
                frame.session.requestAppList();
                frame.session.refreshScreen();
                frame.connectButton.setText(TextUtil.getLocalized("disconnectbutton.text"));
                frame.screenView.requestFocus();
            }
        }else{
            frame.session.disconnect();
            frame.connectButton.setText(TextUtil.getLocalized("AppFrame.connectbutton.text"));
        }
    }

    static void homeButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.tabs.setSelectedIndex(0);
        frame.mainWindow.setVisible(false);
        frame.session.launchApp("net_rim_bb_ribbon_app");
        frame.screenView.requestFocus();
    }

    static void bbmShortcutButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.tabs.setSelectedIndex(0);
        frame.mainWindow.setVisible(false);
        frame.session.launchApp("net_rim_bb_qm_peer");
        frame.screenView.requestFocus();
    }

    static void screenshotButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.screenImage = null;
        frame.session.captureScreenshot();
        if(frame.fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION){
            File selectedFile = frame.fileChooser.getSelectedFile();
            String absolutePath = selectedFile.getAbsolutePath();
            String lowerPath = absolutePath.toLowerCase();
            if(!lowerPath.endsWith("jpeg") && !lowerPath.endsWith(".jpg") && !lowerPath.endsWith(".png")){
                absolutePath = absolutePath + ".png";
            }
            File file = new File(absolutePath);
            if(!file.exists() || JOptionPane.showConfirmDialog(null,
                    TextUtil.getLocalized("message.fileExistsConfirmText"), TextUtil.getLocalized("message.fileExistsConfirmTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
                if(!frame.session.saveScreenshot(absolutePath)){
                    JOptionPane.showMessageDialog(frame, TextUtil.getLocalized("message.errorSaveScreenshot"));
                }else{
                    JOptionPane.showMessageDialog(frame, TextUtil.getLocalized("message.successSaveScreenshot") + absolutePath);
                }
                frame.screenView.requestFocus();
            }
        }else{
            frame.screenView.requestFocus();
        }
    }

    static void smsButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.newSmsDialog.setLocationRelativeTo(frame);
        frame.newSmsDialog.showDialog(frame.session);
        if(frame.newSmsDialog.sent){
            frame.session.sendSms(frame.newSmsDialog.phoneNumber, frame.newSmsDialog.message);
        }
        frame.screenView.requestFocus();
    }

    static void settingsButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.showPreferences();
    }

    static void clipboardButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.session.requestClipboard();
        ClipboardDialog dialog = frame.clipboardDialog;
        if(dialog.controller.text != null){
            EventQueue.invokeLater(new SetLabelTextTask(dialog));
        }
        dialog.setVisible(true);
        frame.screenView.requestFocus();
    }

    static void aboutButtonActionPerformed(MainController frame, ActionEvent evt){
        frame.aboutDialog.setLocationRelativeTo(frame);
        frame.aboutDialog.setVisible(true);
        frame.screenView.requestFocus();
    }

    final void showPreferences(){
        configDialog.setLocationRelativeTo(this);
        ConfigDialog dialog = configDialog;
        if(SettingsStore.isMac()){
            dialog.panel.smsAlertCheckBox.setSelected(false);
            dialog.panel.smsAlertCheckBox.setEnabled(false);
            dialog.panel.emailAlertCheckBox.setSelected(false);
            dialog.panel.emailAlertCheckBox.setEnabled(false);
        }else{
            ConfigDialog.loadCheckBox(dialog.panel.emailAlertCheckBox, "emailAlert", true);
            ConfigDialog.loadCheckBox(dialog.panel.smsAlertCheckBox, "smsAlert", true);
        }
        ConfigDialog.loadCheckBox(dialog.panel.callAlertCheckBox, "callAlert", true);
        ConfigDialog.loadCheckBox(dialog.panel.grayscaleCheckBox, "grayscale", false);
        ConfigDialog.loadCheckBox(dialog.panel.scaleScreenCheckBox, "scalescreen", false);
        ConfigDialog.loadCheckBox(dialog.panel.backlightCheckBox, "backlighton", false);
        ConfigDialog.loadSlider(dialog.panel.wifiQualitySlider, "wifi_jpeg_quality", 40);
        ConfigDialog.loadSlider(dialog.panel.usbQualitySlider, "usb_jpeg_quality", 50);
        ConfigDialog.loadSlider(dialog.panel.btQualitySlider, "bt_jpeg_quality", 30);
        dialog.setVisible(true);
        session.applyJpegQuality();
        screenView.colorConvert = SettingsStore.getInstance().getBoolean("grayscale", false);
        screenView.setScaled(SettingsStore.getInstance().getBoolean("scalescreen", false));
        session.backlight.stopBacklight();
        session.backlight.startBacklight();
        screenView.requestFocus();
    }

    public void refreshLayout(){
        resizeScreen();
    }
    
    final void resizeScreen(){
        if(screenView == null) return;
        if(!screenView.getScaled()){
            return;
        }
        Component comp = screenScroll;
        int pw = comp.getWidth();
        int ph = comp.getHeight();
        Dimension dim = new Dimension(pw-5, ph-5);
        screenContent.setSize(dim);
        screenContent.setPreferredSize(dim);
        double imageRatio = 1.0 * screenView.imageWidth / screenView.imageHeight;
        int h = (int)((pw-10) / imageRatio);
        int w = pw -10;
        if(h > ph-10){
            h = ph - 10;
            w = (int)(h * imageRatio);
        }

        screenView.displayWidth = w;
        screenView.displayHeight = h;
        Dimension viewSize = new Dimension(screenView.displayWidth + 4, screenView.displayHeight + 4);
        screenView.setSize(viewSize);
        screenView.setPreferredSize(viewSize);
        if(screenView.image != null){
            screenView.setImage(screenView.image);
        }
        screenView.validate();
        screenView.invalidate();
        screenView.repaint();
    }

    @Override
    public void onAppListUpdated(){
        updatingApps = true;// adding items fires action events on the comboBox, which the listener must ignore
        try{
        appSelector.removeAllItems();
        AppEntry selectedApp = null;
        for(AppEntry app : (Collection<AppEntry>)(session.modules.values())){
            if(app.appType == session.foregroundPid) selectedApp = app;
            if(!app.title.startsWith(".") || app.appType == session.foregroundPid){
                appSelector.addItem(app);
            }
        }
        if(selectedApp != null){
            appSelector.setSelectedItem(selectedApp);
        }
        }finally{
            updatingApps = false;
        }
    }

    @Override
    public void onConnected() {
        navigationButton.setEnabled(true);
        clipboardButton.setEnabled(true);
        refreshButton.setEnabled(true);
        bbmShortcutButton.setEnabled(true);
        homeButton.setEnabled(true);
        smsButton.setEnabled(true);
        memoButton.setEnabled(true);
        callButton.setEnabled(true);
        menuButton.setEnabled(true);
        backButton.setEnabled(true);
        endCallButton.setEnabled(true);
        screenshotButton.setEnabled(true);
        refreshMemoButton.setEnabled(true);
        newMemoButton.setEnabled(true);
        if(memoList.getSelectedIndex() >= 0){
            editMemoButton.setEnabled(true);
            deleteMemoButton.setEnabled(true);
        }
        screenView.requestFocus();
        if(!SettingsStore.isMac()){
            try{
                self.trayIcon.displayMessage(TextUtil.getLocalized("appname"), TextUtil.getLocalized("message.connectedToDevice"), TrayIcon.MessageType.INFO);
            }catch(NullPointerException x){
                x.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected() {
        clipboardDialog.setVisible(false);
        rootNode.removeAllChildren();
        treeModel.reload();
        mainWindow.setVisible(false);
        chatLogFrame.setVisible(false);
        navigationButton.setEnabled(false);
        clipboardButton.setEnabled(false);
        refreshButton.setEnabled(false);
        bbmShortcutButton.setEnabled(false);
        homeButton.setEnabled(false);
        smsButton.setEnabled(false);
        memoButton.setEnabled(false);
        callButton.setEnabled(false);
        menuButton.setEnabled(false);
        backButton.setEnabled(false);
        endCallButton.setEnabled(false);
        screenshotButton.setEnabled(false);
        refreshMemoButton.setEnabled(false);
        newMemoButton.setEnabled(false);
        editMemoButton.setEnabled(false);
        deleteMemoButton.setEnabled(false);
        connectButton.setText("Connect");
        connectButton.setSelected(false);
        if(SettingsStore.isMac()) return;
        if(self.trayIcon != null) self.trayIcon.displayMessage(TextUtil.getLocalized("appname"), TextUtil.getLocalized("message.disConnectedFromDevice"), TrayIcon.MessageType.INFO);
    }


    @Override
    public void onModelInfoChanged() {
        infoPane.setText(session.modelInfo);
        if(!session.versionMatches) {
            JOptionPane.showMessageDialog(this, "Version mismatch. "+ session.updateMessage);
            session.disconnect();
            connectButton.setText(TextUtil.getLocalized("AppFrame.connectbutton.text"));
        }
    }

    @Override
    public void onNetworkInfoChanged() {
        networkInfoPane.setText(session.networkInfo);
    }

    @Override
    public void onMemoListUpdated(){
        EventQueue.invokeLater(new MemoListRefresher(self));
    }

    @Override
    public void onMemoUpdated() {
        com.obdelia.desktopcontroller.memo.MemoItem memo = (com.obdelia.desktopcontroller.memo.MemoItem) memoList.getSelectedValue();
        if(memo == null || memo.content== null) return;
        memoText.setText(memo.content);
        editMemoButton.setEnabled(true);
        deleteMemoButton.setEnabled(true);
        memoText.setEditable(false);
    }

    private IncomingCallDialog incomingCallDialog = new IncomingCallDialog();

    @Override
    public void onIncomingCall(String number, String name){
        incomingCallDialog.controls.nameLabel.setText(name);
        incomingCallDialog.controls.numberLabel.setText(number);
        incomingCallDialog.setVisible(true);
    }

    @Override
    public void onCallEnded(){
        incomingCallDialog.setVisible(false);
    }

    @Override
    public void onNotify(String title, String message) {
        if(SettingsStore.isMac()) return;
        if(self.trayIcon != null){
            self.trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
        }
    }

    @Override
    public void onMenuReceived(String[] names) {
        EventQueue.invokeLater(new ControllerShowSuggestionsTask(this, names));
    }

    boolean updatingApps = false;

    public void showSuggestions(String[] choices){
         mainWindow.listModel.removeAllElements();
         for(String name : choices){
            mainWindow.listModel.addElement(name);
         }
         mainWindow.setVisible(true);
    }

    @Override
    public void onMenuChanged(){
        mainWindow.listModel.removeAllElements();
        mainWindow.setVisible(false);
    }

    @Override
    public void onHistoryUpdated(){
        String logText = session.getHistorySummary(chatLogFrame.address);
        if(logText != null){
            chatLogFrame.chatTextPane.setText(logText);
        }
        com.obdelia.desktopcontroller.bbmdb.ChatLog log = session.getHistoryLog(chatLogFrame.address);
        if(log != null){
            EventQueue.invokeLater(new ContactListLoader(self, log));
        }
    }

    @Override
    public void onContactsLoaded(){
        EventQueue.invokeLater(new ControllerTreeExpandTask(self));
    }

    @Override
    public void onForegroundChanged() {
        try{
        for(int i = 0; i < appSelector.getItemCount(); i++){
            AppEntry app = (AppEntry)appSelector.getItemAt(i);
            if(app.appType == session.foregroundPid){
                appSelector.setSelectedIndex(i);
                return;
            }
        }
        session.requestAppList();
        }catch(Exception x){
            x.printStackTrace();
        }
    }

    private javax.swing.JButton aboutButton;
    javax.swing.JComboBox appSelector;
    javax.swing.JTree contactTree;
    private javax.swing.JPanel bbmPanel;
    private javax.swing.JButton bbmShortcutButton;
    private javax.swing.JButton contactRefreshButton;
    private JButton clipboardButton;
    javax.swing.JToggleButton connectButton;
    private javax.swing.JTextPane networkInfoPane;
    javax.swing.JPopupMenu editPopupMenu;
    javax.swing.JButton deleteMemoButton;
    javax.swing.JButton editMemoButton;
    private Box.Filler filler;
    private javax.swing.JButton homeButton;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel screenPanel;
    private javax.swing.JPanel phonePanel;
    private javax.swing.JScrollPane inputScroll;
    private javax.swing.JScrollPane memoListScroll;
    private javax.swing.JScrollPane memoTextScroll;
    private javax.swing.JScrollPane smsListScroll;
    private javax.swing.JScrollPane contactScroll;
    private javax.swing.JScrollPane infoHtmlScroll;
    private javax.swing.JScrollPane networkScroll;
    private javax.swing.JSplitPane memoSplit;
    private javax.swing.JToolBar screenToolbar;
    private javax.swing.JPanel screenContent;
    private javax.swing.JSplitPane screenSplit;
    javax.swing.JTabbedPane tabs;
    javax.swing.JToolBar mainToolbar;
    javax.swing.JList memoList;
    private javax.swing.JPanel memoPanel;
    javax.swing.JTextArea memoText;
    private javax.swing.JButton memoButton;
    private javax.swing.JButton menuButton;
    private javax.swing.JButton callButton;
    private javax.swing.JMenuItem copyItem;
    private javax.swing.JMenuItem cutItem;
    private javax.swing.JButton endCallButton;
    private javax.swing.JMenuItem pasteItem;
    private javax.swing.JButton backButton;
    private javax.swing.ButtonGroup viewGroup;
    javax.swing.JButton navigationButton;
    private javax.swing.JButton newMemoButton;
        JList smsList;
        private JScrollPane screenScroll;
        private JTextPane infoPane;
        private JPanel phoneTab;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton refreshMemoButton;
    private javax.swing.JButton screenshotButton;
    private javax.swing.JButton settingsButton;
    javax.swing.JRadioButtonMenuItem showIconsAndLabelsItem;
    javax.swing.JRadioButtonMenuItem showIconsOnlyItem;
    javax.swing.JRadioButtonMenuItem showLabelsOnlyItem;
    private javax.swing.JButton smsButton;
    private JPanel smsTab;
    private javax.swing.JTextArea messageInput;
    javax.swing.JPopupMenu viewPopupMenu;

    public void screenSizeChanged() {
        refreshLayout();
    }
}
