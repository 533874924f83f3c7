/*
 * Builds the about box: an About tab and a Credits tab, each an HTML pane filled from a classpath
 * resource, plus a close button that hides the owning dialog. The constructor calls initComponents
 * first because the panes exist only after it. The about text has its $VERSION marker replaced
 * with the session's version numbers. openLink is a static helper that opens an activated link's
 * URL in the system browser through BrowserLauncher.
 */
package com.obdelia.desktopcontroller;

import edu.stanford.ejalbert.BrowserLauncher;
import edu.stanford.ejalbert.exception.BrowserLaunchingInitializingException;
import edu.stanford.ejalbert.exception.UnsupportedOperatingSystemException;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.HyperlinkEvent;

public class AboutPanel extends javax.swing.JPanel {

    /**
     * Dialog that the close button hides. It is assigned before initComponents runs and is never
     * replaced afterwards.
     */
    AboutDialog owner;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel aboutContent;
    private javax.swing.JTextPane aboutPane;
    private javax.swing.JPanel creditPanel;
    private javax.swing.JTextPane creditPane;
    private javax.swing.JScrollPane aboutScrollPane;
    private javax.swing.JScrollPane creditScrollPane;
    private javax.swing.JTabbedPane tabs;

    public AboutPanel(AboutDialog owner) {
        this.owner = owner;
        initComponents();
        // The three parts are joined with dots; for example major 2, minor 1 and build 7 give
        // "2.1.7".
        String version = DeviceSession.versionMajor + "." + DeviceSession.versionMinor + "." + DeviceSession.versionBuild;

        InputStream creditStream = getClass().getResourceAsStream("/credits.html");
        String creditText = TextUtil.readStream(creditStream);
        creditPane.setText(creditText);
        // Puts the caret back at the start after setText, so the credits pane opens scrolled to
        // the top rather than wherever setText left the caret.
        creditPane.setCaretPosition(0);

        InputStream aboutStream = getClass().getResourceAsStream("/about.html");
        String abouttext = TextUtil.readStream(aboutStream);
        // The regex escapes the dollar sign, so the literal text $VERSION is matched. Every
        // occurrence is replaced; with the example above each becomes "v2.1.7".
        abouttext = abouttext.replaceAll("\\$VERSION", "v" + version);

        aboutPane.setText(abouttext);
    }

    // Opens an activated link in the system browser
    static void openLink (HyperlinkEvent e) {
        // Only ACTIVATED events (clicks) open a browser; the ENTERED and EXITED events sent while
        // the pointer moves over a link are ignored.
        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
                    // A new launcher is built on every click. If it cannot initialise, or the OS
                    // is unsupported, the exception is logged at SEVERE with no message and
                    // nothing else happens.
                    BrowserLauncher launcher = new BrowserLauncher();
                    launcher.openURLinBrowser(e.getURL().toString());
                } catch (BrowserLaunchingInitializingException ex) {
                    Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UnsupportedOperatingSystemException ex) {
                    Logger.getLogger(AboutPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }

    // Hides the about dialog
    void closeButtonActionPerformed(ActionEvent evt) {
        // Hides rather than disposes, so the same dialog and panel, with their loaded text, can be
        // shown again.
        owner.setVisible(false);
    }

    /** Creates the form's components and lays them out. */

    private void initComponents() {

        tabs = new javax.swing.JTabbedPane();
        aboutContent = new javax.swing.JPanel();
        aboutScrollPane = new javax.swing.JScrollPane();
        aboutPane = new javax.swing.JTextPane();
        creditPanel = new javax.swing.JPanel();
        creditScrollPane = new javax.swing.JScrollPane();
        creditPane = new javax.swing.JTextPane();
        closeButton = new javax.swing.JButton();

        // The content type is set before any text so that the markup is parsed as HTML rather than
        // shown as source. The pane is read-only because Swing's HTML editor kit fires hyperlink
        // events only when the pane is not editable.
        aboutPane.setContentType("text/html"); // NOI18N
        aboutPane.setEditable(false);
        aboutPane.setText(""); // NOI18N
        aboutPane.addHyperlinkListener(new com.obdelia.desktopcontroller.ContentLinkRelay(this));
        aboutScrollPane.setViewportView(aboutPane);

        javax.swing.GroupLayout aboutContentLayout = new javax.swing.GroupLayout(aboutContent);
        aboutContent.setLayout(aboutContentLayout);
        // The scroll pane has a default minimum, a preferred size of 365 by 191 px and an
        // unbounded maximum, so it fills the tab as the dialog grows.
        aboutContentLayout.setHorizontalGroup(
            aboutContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(aboutScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
        );
        aboutContentLayout.setVerticalGroup(
            aboutContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(aboutScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
        );

        // The same bundle supplies both tab titles and the button text. A missing bundle or key
        // throws MissingResourceException, which aborts construction of the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
        tabs.addTab(bundle.getString("AboutPanel.aboutPanel.TabConstraints.tabTitle"), aboutContent); // NOI18N

        creditPane.setContentType("text/html"); // NOI18N
        creditPane.setEditable(false);
        creditPane.setText(""); // NOI18N
        creditPane.addHyperlinkListener(new com.obdelia.desktopcontroller.ContentLinkListener(this));
        creditScrollPane.setViewportView(creditPane);

        javax.swing.GroupLayout creditPanelLayout = new javax.swing.GroupLayout(creditPanel);
        creditPanel.setLayout(creditPanelLayout);
        creditPanelLayout.setHorizontalGroup(
            creditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(creditScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
        );
        creditPanelLayout.setVerticalGroup(
            creditPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(creditScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
        );

        tabs.addTab(bundle.getString("AboutPanel.creditPanel.TabConstraints.tabTitle"), creditPanel); // NOI18N

        closeButton.setText(bundle.getString("AboutPanel.aboutCloseButton.text"));
        closeButton.addActionListener(new com.obdelia.desktopcontroller.ContentActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The gap before the button starts at 259 px and takes up any extra width. This keeps the
        // button, fixed at 99 px, against the right edge while the tabs stretch across the full
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(259, Short.MAX_VALUE)
                .addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The tabs take all extra height. The button stays below them, separated by an unrelated
        // gap and a container gap at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );
    }
}
