/*
 * Keeps the shared contact list, loads it from and saves it to an XML phonebook file per account,
 * and derives name-and-number entries for an SMS contact combo model. loadContacts builds a fresh
 * vector from the file and swaps it in only after the whole parse succeeds, then
 * rebuildDisplayEntries refills displayEntries. saveContacts writes the list back in the same
 * element layout, and mergeContacts folds received contacts in by uid. fetchContacts starts a
 * WaitLoadingTask thread and shows a progress dialog. reportProgress advances that dialog and,
 * when loading completes, sets done and notifies threads waiting on this store. The remaining
 * short methods forward to these.
 */
package com.obdelia.desktopcontroller;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ContactStore {

    /**
     * Holds ContactItem objects; loadContacts replaces the whole vector, while mergeContacts edits
     * it in place.
     */
    public Vector contacts = new Vector();

    private static ContactStore instance;

    private com.obdelia.desktopcontroller.sms.ContactComboModel smsList;
    /**
     * Holds one entry per phone number and is refilled in place by rebuildDisplayEntries; this
     * same vector object is handed to the combo model in the constructor.
     */
    public java.util.Vector displayEntries = new java.util.Vector();

    boolean dirty;

    WaitDialog progressDialog = new WaitDialog();
    boolean done;

    final public com.obdelia.desktopcontroller.sms.ContactComboModel getSmsList() {
	return smsList;
    }

    /**
     * Each phone of each contact yields one entry, so a contact with two phones appears twice and
     * one with none not at all. When both first and last names exist, the first_last setting picks
     * the form: Ann and Lee give "Ann Lee" when it is true (the default) and "Lee, Ann" when
     * false. Otherwise the stored name is used, which may be null.
     */
    final public void rebuildDisplayEntries() {
	displayEntries.clear();
	Settings settings = Settings.getInstance();
	boolean firstLast = settings.getBoolean("first_last", true);
	for (Object aContact : contacts) {
	    ContactItem item = (ContactItem) aContact;
	    if (item.phones.size() > 0) {
		for (Object phoneObj : item.phones) {
		    TextUtil phone = (TextUtil) phoneObj;
		    String name = item.name;
		    if (item.firstName != null && item.lastName != null) {
			if (firstLast) {
			    name = item.firstName + " " + item.lastName;
			} else {
			    name = item.lastName + ", " + item.firstName;
			}
		    }

		    displayEntries.add(new com.obdelia.desktopcontroller.sms.Contact(name, phone.text));
		}
	    }
	}
    }

    ContactStore() {
	smsList = new com.obdelia.desktopcontroller.sms.ContactComboModel(this.displayEntries);
    }

    /**
     * getElementsByTagName searches all descendants, so the first matching element anywhere below
     * the contact is used. Returns null when there is no such element or it has no children;
     * otherwise returns the value of its first child, which is the text for a text child.
     */
    private static String getChildText(Element element, String tag) {
	NodeList nodeList = element.getElementsByTagName(tag);
	if (nodeList == null) {
	    return null;
	}
	if (nodeList.getLength() <= 0) {
	    return null;
	}
	Node fNode = nodeList.item(0);
	NodeList textFNList = fNode.getChildNodes();
	Node textNode = textFNList.item(0);
	if (textNode == null) {
	    return null;
	}
	return textNode.getNodeValue();
    }

    /**
     * Returns true without changing anything when the file does not exist. Any exception prints a
     * trace and returns false with the previous list kept. That includes a contact without a
     * phones or emails element, or a phone or email missing its number, address or attr attribute.
     */
    final boolean loadContacts(String accountName) {
	Vector items = new Vector();
	try {
	    String fileName = Settings.getInstance().phonebookFile(accountName);
	    File file = new File(fileName);
	    if (!file.exists()) {
		return true;
	    }
	    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	    // the phonebook file needs no external entities or DTDs
	    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    documentBuilderFactory.setExpandEntityReferences(false);
	    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	    Document document = documentBuilder.parse(file);
	    document.getDocumentElement().normalize();
	    NodeList nList = document.getElementsByTagName("contact");
	    for (int i = 0; i < nList.getLength(); i++) {

		Node node = nList.item(i);

		if (node.getNodeType() == Node.ELEMENT_NODE) {

		    ContactItem contact = new ContactItem();

		    Element eElement = (Element) node;
		    contact.uid = eElement.getAttribute("uid");
		    contact.name = getChildText(eElement, "name");
		    contact.namePrefix = getChildText(eElement, "name-prefix");
		    contact.nameSuffix = getChildText(eElement, "name-suffix");
		    contact.firstName = getChildText(eElement, "name-first");
		    contact.lastName = getChildText(eElement, "name-last");
		    
		    Node tempNode = eElement.getElementsByTagName("phones").item(0);
		    NodeList phoneList = tempNode.getChildNodes();
		    // Only element children are read, so whitespace text nodes between phone elements are
		    // passed over by the node type check.
		    for (int j = 0; j < phoneList.getLength(); j++) {
			Node phoneNode = phoneList.item(j);
			if (phoneNode.getNodeType() == Node.ELEMENT_NODE) {
			    NamedNodeMap attributes = phoneNode.getAttributes();
			    String number = attributes.getNamedItem("number").getNodeValue();                            
                                String attr = attributes.getNamedItem("attr").getNodeValue();
                                int seq = 0 ;
                                try{
                                    // An attr that is not a number leaves the sequence at 0; for
                                    // example, attr="home" is stored as 0.
                                    seq = Integer.parseInt(attr);
                                }catch(java.lang.NumberFormatException e){                                    
                                }
			    contact.addEntry(3, seq, number);
			}
		    }
		    tempNode = eElement.getElementsByTagName("emails").item(0);
		    NodeList mailList = tempNode.getChildNodes();
		    for (int j = 0; j < mailList.getLength(); j++) {
			Node mailNode = mailList.item(j);
			if (mailNode.getNodeType() == Node.ELEMENT_NODE) {
			    NamedNodeMap attributes = mailNode.getAttributes();
			    String address = attributes.getNamedItem("address").getNodeValue();
                                String attr = attributes.getNamedItem("attr").getNodeValue();
                                int seq = 0 ;
                                try{
                                    seq = Integer.parseInt(attr);
                                }catch(java.lang.NumberFormatException e){                                    
                                }
                                
			    contact.addEntry(4, seq, address);
			}
		    }
		    items.add(contact);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	// The new list is assigned only here, after every contact has parsed, and the display entries
	// are rebuilt to follow it.
	contacts = items;
	rebuildDisplayEntries();
	return true;
    }

    /**
     * Writes nothing for a null value, so absent name parts are omitted from the file and read
     * back as null by getChildText.
     */
    private static void writeElement(TransformerHandler hd, String elementName, String value, AttributesImpl attr) throws SAXException {
        if(value == null){
            return;
        }
        hd.startElement("", "", elementName, attr);
        hd.characters(value.toCharArray(), 0, value.length());
        hd.endElement("", "", elementName);        
    }
    
    /**
     * Serializes into memory first and only then opens the file, overwriting it. Returns false
     * when the transformer cannot be created, the document cannot be started or the file cannot
     * be written.
     */
    public final boolean saveContacts(String accountName ) {
	ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
	StreamResult streamResult = new StreamResult(baoStream);

	SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
	TransformerHandler hd;
	try {
	    hd = tf.newTransformerHandler();
	} catch (TransformerConfigurationException ex) {
	    Logger.getLogger(ContactStore.class.getName()).log(Level.SEVERE, null, ex);
	    return false;
	}
	// The output is UTF-8 and indented, and the whole phonebook is built in baoStream before any
	// file is touched.
	Transformer serializer = hd.getTransformer();
	serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
	serializer.setOutputProperty(OutputKeys.INDENT, "yes");
	serializer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "key");
	hd.setResult(streamResult);
	try {
	    hd.startDocument();
	} catch (SAXException ex) {
	    Logger.getLogger(ContactStore.class.getName()).log(Level.SEVERE, null, ex);
	    return false;
	}
	AttributesImpl attr = new AttributesImpl();
        AttributesImpl rootAttr = new AttributesImpl();
        
	try {
	    // attr is reused for every element and cleared before each use, while rootAttr stays empty
	    // for the name elements.
	    hd.startElement("", "", "phonebook", attr);
	    for (Object itemObj : contacts) {                        
		ContactItem item = (ContactItem) itemObj;
                attr.clear();
                System.out.println("contact uid:"+item.uid);
                // Contacts with a null uid are not written to the file.
                if(item.uid == null){
                    continue;
                }
                attr.addAttribute("", "", "uid", "CDATA", item.uid);
		hd.startElement("", "", "contact", attr);
		writeElement(hd, "name", item.name, rootAttr);
		writeElement(hd, "name-first", item.firstName, rootAttr);
		writeElement(hd, "name-last", item.lastName, rootAttr);
		writeElement(hd, "name-prefix", item.namePrefix, rootAttr);
		writeElement(hd, "name-suffix", item.nameSuffix, rootAttr);

		    attr.clear();
		    hd.startElement("", "", "phones", attr);
		for (Object aPhone : item.phones) {                    
		    TextUtil phone = (TextUtil) aPhone;
		        attr.clear();
                        attr.addAttribute("", "", "number", "CDATA", phone.text);
                        // The sequence is written as a decimal string, which loadContacts parses
                        // back with Integer.parseInt.
                        attr.addAttribute("", "", "attr", "CDATA", Integer.toString(phone.sequence));
			hd.startElement("", "", "phone", attr);                            
			hd.endElement("", "", "phone");
		}
		    hd.endElement("", "", "phones");
		
		attr.clear();
		hd.startElement("", "", "emails", attr);
		for (Object anEmail : item.emails) {
		    TextUtil email = (TextUtil) anEmail;
		    attr.clear();
		    attr.addAttribute("", "", "address", "CDATA", email.text);
                        attr.addAttribute("", "", "attr", "CDATA", Integer.toString(email.sequence));
		    hd.startElement("", "", "email", attr);
		    hd.endElement("", "", "email");
		}
		hd.endElement("", "", "emails");
		
		hd.endElement("", "", "contact");
	    }
	    hd.endElement("", "", "phonebook");
	    hd.endDocument();
	} catch (SAXException ex) {
	    Logger.getLogger(ContactStore.class.getName()).log(Level.SEVERE, null, ex);
	}

	// An IOException on open or write returns false; a failed close is ignored, and the method
	// still returns true.
	FileOutputStream fs = null;
	try {
	    String fileName = Settings.getInstance().phonebookFile(accountName);
	    fs = new FileOutputStream(fileName);
	    fs.write(baoStream.toByteArray());
	} catch (IOException e) {
	    return false;
	} finally {
	    if (fs != null) {
		try {
		    fs.close();
		} catch (IOException ex) {
		}
	    }
	}
        return true;
    }

    /**
     * The loader thread receives this store, a fresh lock object and the session. It is started
     * before the dialog is set up, so progress reports can arrive before the dialog is visible.
     */
    final public void fetchContacts(DeviceSession connection, Component parent) {
        final Object lock = new Object();
        Thread thread = new Thread(new WaitLoadingTask(this, 
                lock, connection));
        thread.start();
        progressDialog.panel.progressBar.setIndeterminate(true);
        progressDialog.setLocationRelativeTo(parent);
        progressDialog.showMessage("Retrieving contact list");
    }

    /**
     * Created on the first call and shared afterwards; the constructor wires the combo model to
     * displayEntries.
     */
    public static ContactStore getInstance() {
	if (instance == null) {
	    instance = new ContactStore();
	}
	return instance;
    }

    /**
     * Each incoming contact replaces the first stored one with an equal uid, or is appended if
     * none matches. Duplicates within the input collapse too: a second item with uid 5 replaces
     * the one appended moments earlier. displayEntries are not rebuilt here, so contactsLoaded or
     * activate must follow for the combo model to see the change.
     */
    public final void mergeContacts(Vector contacts) {
	for (Object aContact : contacts) {
            ContactItem item = (ContactItem) aContact;
	    boolean replaced = false;
	    for (int i = 0; i < this.contacts.size(); i++) {
		ContactItem existItem = (ContactItem) this.contacts.elementAt(i);
		if (item.uid.equals(existItem.uid)) {
		    this.contacts.set(i, item);
		    replaced = true;
		    break;
		}
	    }
	    if (!replaced) {
		this.contacts.add(item);
	    }
	}
    }

    /**
     * The bar update is posted to the event queue. Once loaded reaches total, this sets done,
     * wakes threads waiting on this store and dismisses the dialog with false. A total of 0 counts
     * as done immediately.
     */
    public final void reportProgress(int loaded, int total) {
	if (progressDialog != null) {
	    EventQueue.invokeLater(new UpdateProgressTask(this, total, loaded));
            System.out.println("IDX = "+loaded+" count = "+total);
	    if (loaded >= total) {
                System.out.println("Set done true" );
		this.done = true;
		// notifyAll must be called while holding this store's monitor, hence the synchronized
		// block; done is set first so a woken waiter sees it.
		synchronized (this) {
		    this.notifyAll();
		}
		progressDialog.dismiss(false);
	    }
	}
    }

    /** Set when contacts are requested from the phone; the loading task waits while it is set. */
    boolean pending;

    public final com.obdelia.desktopcontroller.sms.ContactComboModel getContactModel() {
        return getSmsList();
    }

    /**
     * This and the following short methods are alternative entry points that forward unchanged.
     * They cover loading from a session, loading the file for an account, merging, progress,
     * rebuilding the display list and saving for an account. The boolean results of the forwarded
     * load and save calls are dropped.
     */
    public final void loadContacts(DeviceSession connection, Component parent) {
        fetchContacts(connection, parent);
    }

    final void add(String pin) {
        loadContacts(pin);
    }

    public final void addContacts(Vector contacts) {
        mergeContacts(contacts);
    }

    public final void setProgress(int loaded, int total) {
        reportProgress(loaded, total);
    }

    final void placeAt(int loaded, int total) {
        reportProgress(loaded, total);
    }

    public final void contactsLoaded() {
        rebuildDisplayEntries();
    }

    final void activate() {
        rebuildDisplayEntries();
    }

    public final void setPin(String pin) {
        saveContacts(pin);
    }

    final void setContent(String pin) {
        saveContacts(pin);
    }
}
