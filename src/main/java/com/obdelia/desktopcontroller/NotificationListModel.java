/*
 * Keeps the notification list in step with one XML file per phone PIN: load clears the list,
 * records the file path and rebuilds HistoryEntry items from entry elements, while addElement and
 * removeAllElements write the whole list back through save. load has to run before any change is
 * saved, because save does nothing while storageFile is still null.
 */
package com.obdelia.desktopcontroller;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The notification list (SMS, mail, calls) as HistoryEntry items, kept per phone PIN in the
 * settings' notifications file.
 */
public final class NotificationListModel extends DefaultListModel {

    /**
     * Path of the current PIN's file; null until load runs.
     */
    String storageFile;

    /** Replaces the list with the one saved for this PIN, if any. */
    final void load(String pin) {
        clear();
        storageFile = Settings.getInstance().notificationsFile(pin);
        File file = new File(storageFile);
        // With no saved file the list stays empty but the path is kept, so the first add writes
        // the file.
        if (!file.exists()) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList entries = doc.getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element e = (Element) entries.item(i);
                HistoryEntry entry = new HistoryEntry();
                entry.id = e.getAttribute("id");
                // A malformed type or timestamp throws; the catch ends loading and keeps the
                // entries already added.
                entry.type = Integer.parseInt(e.getAttribute("type"));
                entry.timestamp = Long.parseLong(e.getAttribute("timestamp"));
                // getElementsByTagName on an element searches all its descendants, not only its
                // direct children.
                NodeList fields = e.getElementsByTagName("field");
                for (int j = 0; j < fields.getLength(); j++) {
                    Element f = (Element) fields.item(j);
                    entry.putField(f.getAttribute("name"), f.getTextContent());
                }
                // super.addElement skips the saving override, so loading does not rewrite the file
                // once per entry.
                super.addElement(entry);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Other name of load(String), used by LoadDeviceDataTask. */
    final void addText(String pin) {
        load(pin);
    }

    /** Adds the entry and saves the list. */
    @Override
    public final void addElement(Object entry) {
        super.addElement(entry);
        save(storageFile);
    }

    /** Empties the list and saves it (AppFrame's Delete all). */
    @Override
    public final void removeAllElements() {
        super.removeAllElements();
        save(storageFile);
    }

    final void save(String path) {
        if (path == null) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("notifications");
            doc.appendChild(root);
            // Every save rebuilds the document from all entries and overwrites the file.
            for (int i = 0; i < size(); i++) {
                HistoryEntry entry = (HistoryEntry) get(i);
                Element e = doc.createElement("entry");
                e.setAttribute("id", entry.id);
                e.setAttribute("type", String.valueOf(entry.type));
                e.setAttribute("timestamp", String.valueOf(entry.timestamp));
                for (Iterator it = entry.fields.entrySet().iterator(); it.hasNext();) {
                    Map.Entry field = (Map.Entry) it.next();
                    // Fields with null values are not written, so they are absent after the next
                    // load.
                    if (field.getValue() == null) {
                        continue;
                    }
                    Element f = doc.createElement("field");
                    f.setAttribute("name", (String) field.getKey());
                    f.setTextContent((String) field.getValue());
                    e.appendChild(f);
                }
                root.appendChild(e);
            }
            // Failures here are only printed; the list in memory stays changed either way.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(path)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
