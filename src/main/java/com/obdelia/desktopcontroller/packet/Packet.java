/*
 * Base packet holding a type number, a sequence number, a timestamp and raw payload bytes.
 * Incoming subclasses copy these from a received Packet and decode the payload in parse. Outgoing
 * ones fill the payload and write it out. TYPE_NAMES gives each type a name for logging.
 */
package com.obdelia.desktopcontroller.packet;

public class Packet {
	/**
	 * Callers stamp just before a packet is queued, so the timestamp reflects queueing time, not
	 * creation time.
	 */
	public final void stamp() {
		timestamp = System.currentTimeMillis();
	}

	/** Other name of stamp(). */
	public final void prepare() {
		stamp();
	}
	
	public Packet(int thePacketType) {
		// Sequence numbers step by 2 from 0, giving 0, 2, 4 and so on. Incoming subclasses also
		// pass through here, so they advance the counter before overwriting sequence.
		this.sequence = nextSequence;
		nextSequence += 2;
		this.type = thePacketType;
	}
	
    public Packet(int thePacketType, int seq){
    	this.sequence = seq;
		this.type = thePacketType;
	}


	/**
	 * Does nothing here; decoding subclasses override it and call it from their constructors.
	 */
	public void parse() {
		
	}

	@Override
	public String toString() {
		
		// type must be between 0 and 64, the indexes of TYPE_NAMES, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		return "Packet " + TYPE_NAMES[type]+"/"+type +" (#" + sequence +") ts=" + timestamp;
	}
	
    public int type;
    int sequence;
	public long timestamp;
	public byte[] payload;
		
	private static int nextSequence = 0;
	public static String TYPE_NAMES[] = {	"ACK", 						//0
		"KEYPRESS", 						//1
		"SCREEN", 							//2
		"BITMAP", 							//3
		"CMD_LIST_RUNNING_APP", 			//4
		"LIST_RUNNING_APP", 				//5
		"GET_FOREGROUND_PROCESS", 			//6
		"FOREGROUND_PROCESS", 				//7
		"START_SENDING_SCREEN_UPDATES", 	//8
		"STOP_SENDING_SCREEN_UPDATES", 		//9
		"GET_SCREEN", 						//10
		"SEND_TEXT", 						//11
		"TOUCH_EVENT", 						//12
		"GET_INFO", 						//13
		"INFO", 							//14
		"GET_SCREEN_JPG", 					//15
		"SCREEN_JPG", 						//16
		"SWITCH_PID", 						//17
		"SHORT_LIST_APP",					//18
		"CMD_LIST_MEMO", 					//19
		"CMD_LIST_MEMO_CATEGORIES", 		//20
		"CMD_GET_MEMO", 					//21
		"CMD_DELETE_MEMO", 					//22
		"CMD_ADD_MEMO", 					//23
		"MEMO_LIST", 						//24
		"CATEGORY_LIST", 					//25
		"MEMO_CONTENT", 					//26
		"MEMO_UID", 						//27
		"GENERIC_RESPONSE", 				//28
		"SMS_NOTIFICATION", 				//29
		"MAIL_NOTIFICATION", 				//30
		"SEND_SMS_MESSAGE", 				//31
		"SEND_MAIL_MESSAGE", 				//32
		"UPDATE_MEMO", 						//33
		"SMS_RESULT", 						//34	
		"MAIL_RESULT", 						//35
		"CALL_NOTIFICATION", 				//36
		"CALLLOG_NOTIFICATION", 			//37
		"CMD_GET_CONTACT_LIST",     		//38
		"CONTACT_LIST",						//39
		"NOT_REGISTERED",					//40
		"DISCONNECT",						//41
		"STILLCONNECTED",					//42
		"MENULIST",							//43
		"SELECTMENU",						//44
		"DISMISSMENU",						//45	
		"GOTBBMLINK",						//46
		"BBMCONTACTNAMES",					//47
		"BBMCONTACTJPEG",					//48
		"BBGETCLIPBOARD",					//49
		"BBCLIPBOARD",						//50
		"BBGETPARTIALCONTACT",				//51
		"BBPARTIALCONTACT",					//52
		"SCREENLOCKED",						//53
		"LISTDIR",							//54
		"DIRCONTENT",						//55	
		"GETFILE",							//56
		"FILECONTENT",						//57
		"GETBBMDB",							//58
		"BBMDB",							//59	
		"DIRERROR",							//60
		"FILEERROR",						//61	
		"BACKLIGHTON",						//62
		"CANCELPARTIALCONTACT",				//63	
		"ERRORPARTIALCONTACT"				//64	
	};
}
