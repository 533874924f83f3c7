package com.obdelia.desktopcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * The phone's menu window: a menu list from the phone (43) is shown in MainWindow, a double-click
 * chooses an entry (44 SELECTMENU), and the phone's dismiss (45) hides the window.
 */
class PhoneMenuTest extends WindowJobsBase {

    @Test
    void thePhonesMenuIsListedAnEntryChosenAndTheWindowDismissed() throws Exception {
        connect();
        MainWindow menu = frame.mainWindow;
        phone.handleCommand("menu Compose|Options|Close");
        await("menu window", () -> menu.isShowing() && menu.listModel.size() == 3);
        assertEquals("Options", menu.listModel.get(1));

        onEdt(() -> {
            menu.list.setSelectedIndex(1);
            MainWindow.handleListClick(menu, new MouseEvent(menu.list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 20, 2, false));
        });
        await("entry chosen", () -> "Options".equals(phone.getLastMenuSelection()));
        assertEquals(1, phone.getReceivedCount(44));

        phone.handleCommand("dismiss");
        await("menu window hidden", () -> !menu.isShowing());
    }
}
