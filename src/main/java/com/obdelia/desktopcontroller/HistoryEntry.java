package com.obdelia.desktopcontroller;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * type selects the fields toString reads. 1 is a message (from, message), 2 is a call (status,
 * name, number), and 3 is mail (from_name, from_email, subject).
 */
public final class HistoryEntry
{
    String  id;
    int     type;
    long    timestamp;
    HashMap fields = new HashMap();
    
    HistoryEntry()
    {
        // Every entry gets a fresh random id.
        id = UUID.randomUUID().toString();
    }
    
    final void putField(String key, String value)
    {
        fields.put(key, value);
    }
    
    @Override
    public final String toString()
    {
        StringBuilder   result  = new StringBuilder();
        // timestamp is in epoch milliseconds.
        Date            date    = new Date(timestamp);
        String          value;
        
        result.append(DateFormat.getDateTimeInstance().format(date));
        result.append(" ");
        
        // Other types print only the date and a space. An absent field prints as "null".
        switch (type) {
        case 3:
            result.append((String) fields.get("from_name")).append(" <");
            result.append((String) fields.get("from_email")).append(">");
            result.append((String) fields.get("subject")).append(" ");
            break;
            
        case 2:
            value = (String) fields.get("status");
            // An unparsable status counts as 0, Incoming Call. Values outside 0..3 print no label,
            // only " - ".
            int status = TextUtil.parseIntOr(value, 0);
            
            switch (status) {
            case 0:
                result.append("Incoming Call");
                break;
                
            case 1:
                result.append("Outgoing Call");
                break;
                
            case 2:
                result.append("Missed Call");
                break;
                
            // Statuses 2 and 3 render the same text.
            case 3:
                result.append("Missed Call");
                break;
            }
                
            result.append(" - ");
            
            value = (String) fields.get("name");
            result.append(value).append(" ");
            result.append((String) fields.get("number")).append(" ");
            break;
            
        case 1:
            result.append((String) fields.get("from")).append(": ");
            result.append((String) fields.get("message"));
            break;
        }
        
        return result.toString();
    }
}
