/*
 * Converts between a tagged text framing and application events. Outgoing content is split by
 * buildChunks into frames of the form <B><code>text<E>. Incoming lines go through parseInput and
 * findTags into handleTag, which tracks one message at a time in state and collects its text in a
 * code-specific handler until <E> makes flushPending publish a typed event on EventCentre under
 * that code. Protocol errors publish an error frame under 1011 and reset to the idle state 200;
 * these are a new <B> mid-message, an unknown or mismatched code, an incomplete handler or any
 * exception. dispatch is a separate path that turns web responses, keyed by a request code and a
 * success flag, into parsed events. state, handler and buffer persist across calls, so the lines
 * of one message must be fed in order.
 */
package com.mitetro.mplus.protocol;

import java.util.ArrayList;

import com.mitetro.mplus.bt.event.AlarmSaveEvent;
import com.mitetro.mplus.bt.event.BtBytesMsg;
import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtCollectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtDeviceItemsMsg;
import com.mitetro.mplus.bt.event.BtDeviceListMsg;
import com.mitetro.mplus.bt.event.BtFloatPairMsg;
import com.mitetro.mplus.bt.event.BtListMsg;
import com.mitetro.mplus.bt.event.BtNamesMsg;
import com.mitetro.mplus.bt.event.BtPacketMsg;
import com.mitetro.mplus.bt.event.BtSessionMsg;
import com.mitetro.mplus.bt.event.BtEmptyMsg;
import com.mitetro.mplus.bt.event.BtUpdateStateMsg;
import com.mitetro.mplus.bt.event.BtUploadProgressMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.ScoreMessage;
import com.mitetro.mplus.bt.event.SignalReport;
import com.mitetro.mplus.event.message.ActorInfo;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.event.message.FileInfo;
import com.mitetro.mplus.event.message.ObjectStartInfo;
import com.mitetro.mplus.event.message.VersionInfo;
import com.mitetro.mplus.event.message.WebBreathEvent;
import com.mitetro.mplus.event.message.EmptyWebEvent;
import com.mitetro.mplus.event.message.WebFeedbackEvent;
import com.mitetro.mplus.event.message.WebSensorDataEvent;
import com.mitetro.mplus.event.message.WebSleepAssessEvent;
import com.mitetro.mplus.event.message.WebSleepDataEvent;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

public class MessageParser {
    /**
     * 200 means no message is in progress; any other value is the code of the message being
     * collected, and handleTag then accepts only further tags with that same code until <E> or an
     * error resets it to 200.
     */
    private int state = 200;
    /**
     * Collects the payload of the current message; it is created on the first code tag of a
     * message and reset to null together with state, so it is reused across continuation chunks.
     */
    private BaseMsg handler;
    /**
     * Unconsumed rest of the line being parsed; handleTag cuts consumed text off its front, which
     * is why tag offsets are recomputed with findTags after every cut.
     */
    private String buffer;

    // Splits the content into tagged chunks of at most 900 characters
    public ArrayList<String> buildChunks(int code, ContentSource source) {
        ArrayList<String> chunks = new ArrayList<String>();
        // A null source is handled the same way as null content.
        String content = null;
        if(source != null) {
            content = source.getContent();
        }
        // Null content yields one frame with no payload, e.g. code 16 gives "<B><16><E>". Empty
        // but non-null content skips the loop below and returns an empty list.
        if (content == null) {
            // No data: one empty packet
            chunks.add(String.format("<B><%d><E>", code));
        } else {
            int msize = 900;
            // Worked example: 2000 characters give starts 0, 900 and 1800, producing "<B><c>" plus
            // 900 chars, "<c>" plus 900 chars, then "<c>" plus 200 chars and "<E>". Repeating the
            // code tag on every chunk lets handleTag accept each one as a continuation, since
            // state already equals that code.
            for (int start = 0; start < content.length(); start += msize) {
                StringBuilder msg = new StringBuilder();
                if (start == 0) {
                    // Begin marker on the first chunk
                    msg.append("<B>");
                }
                msg.append("<");
                msg.append(code);
                msg.append(">");

                // Fill in chunk up to msize or end of data
                int end = start + msize;
                // Because of >=, content of exactly 900 characters fits in one chunk that carries
                // both <B> and <E>.
                if (end >= content.length()) {
                    msg.append(content.substring(start, content.length()));
                    // Terminate packet
                    msg.append("<E>");
                } else {
                    msg.append(content.substring(start, end));
                }
                chunks.add(msg.toString());
            }
        }
        return chunks;
    }


    /**
     * Publishes the outcome of a web request as an event. Every failure goes out under 1018 as an
     * ErrorInfo whose status is the request code; successes go out under the request code itself.
     * Any exception while parsing or publishing is printed and swallowed, so that call may publish
     * nothing.
     */
    public void dispatch(String content, int what, boolean isSuccess
            , Object obj) {
        try {
            if(!isSuccess){
            	
            	// For every code except 1016 and 1017 the error details are parsed from the
            	// response body.
            	if(what != 1016 && what != 1017){
            		ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setStatus(what);
                    errorInfo.parse(content);
                    EventCentre
                            .getInstance()
                            .attachEvent(
                                    1018,
                                    errorInfo);
            	}
            	else{
            		ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setStatus(what);
                    // For 1016 and 1017 the body is not parsed; code2 is fixed at 400 and the
                    // error text comes from obj, which must be a String or null, otherwise the
                    // cast throws and the catch below swallows it.
                    errorInfo.setCode2(400);
            		errorInfo.setError((String)obj);
                    EventCentre.getInstance().attachEvent(
                            1018, errorInfo);
            	}
                
            }else{

                // Each case publishes under the code it received; codes without a case, including
                // 1018, publish nothing on success.
                switch (what) {
                    
                    case 1014:
                    {
                        ActorInfo deviceInfo = new ActorInfo();

                        deviceInfo.parse(content);

                        EventCentre.getInstance().attachEvent(
                                1014,
                                deviceInfo);
                        break;
                    }
                    case 1015:
                    {
                        ActorInfo failDeviceInfo = new ActorInfo();

                        failDeviceInfo.parse(content);

                        EventCentre
                                .getInstance()
                                .attachEvent(
                                        1015,
                                        failDeviceInfo);
                        break;
                    }
                    case 1016:
                    {
                    	// 1016, 1021 and 1031 carry no payload: content is ignored and an
                    	// EmptyWebEvent is published.
                    	EmptyWebEvent webEmptyEvent = new EmptyWebEvent();
                    	EventCentre.getInstance().attachEvent(1016,
                                webEmptyEvent);
                        break;
                    }
                    case 1017:
                    {
                        WebSleepDataEvent sleepDataEvent = new WebSleepDataEvent();
                        sleepDataEvent.parse(content);
                        EventCentre.getInstance()
                                .attachEvent(
                                        1017,
                                        sleepDataEvent);
                        break;
                    }
                    case 1019:
					{
						ObjectStartInfo sleepStartInfo = new ObjectStartInfo();
						sleepStartInfo.parse(content);
						EventCentre.getInstance().attachEvent(
								1019,
								sleepStartInfo);
						break;
					}
                    case 1021:
                    {
                        EmptyWebEvent emptyEvent = new EmptyWebEvent();
                        EventCentre.getInstance().attachEvent(
                                1021,
                                emptyEvent);
                        break;
                    }
                    case 1022:
                    {
                        WebSleepAssessEvent sleepAhiEvent = new WebSleepAssessEvent();
                        sleepAhiEvent.parse(content);
                        EventCentre.getInstance().attachEvent(
                                1022,
                                sleepAhiEvent);
                        break;
                    }
                    case 1023:
                    {
                        FileInfo eventInfo = new FileInfo();
                        eventInfo.parse(content);
                        EventCentre.getInstance().attachEvent(
                                1023,
                                eventInfo);
                        break;
                    }
                    case 1025:
					{
						WebBreathEvent breathEvent = new WebBreathEvent();
						breathEvent.parse(content);
						EventCentre.getInstance().attachEvent(
								1025,
								breathEvent);
						break;
					}
                    case 1027:
					{
						WebSensorDataEvent sensorDataEvent = new WebSensorDataEvent();
						sensorDataEvent.parse(content);
						EventCentre.getInstance().attachEvent(
								1027,
								sensorDataEvent);
						break;
					}
                    case 1029:
                    {
                        ActorInfo deviceInfo = new ActorInfo();
                        deviceInfo.parse(content);
                        EventCentre.getInstance().attachEvent(
                                1029,
                                deviceInfo);
                        break;
                    }
                    case 1031:
                    {
                        EmptyWebEvent webEvent = new EmptyWebEvent();
                        EventCentre.getInstance().attachEvent(
                                1031,
                                webEvent);
                        break;
                    }
                    case 1034:
					{
						VersionInfo versionInfo = new VersionInfo();
						versionInfo.parse(content);
						LogUtil.logDebug("DataTransferred", "transterredWebRcvMsg msg:"+ content);
						// Version number and md5 are stored in SleepDataManager before 1034 is
						// published.
						SleepDataManager.getInstance().setToken(versionInfo.getVersionNo());
						SleepDataManager.getInstance().setServerUrl(versionInfo.getMd5());
						EventCentre.getInstance().attachEvent(1034, versionInfo);
						break;
					}
                    case 1035:
					{
						WebFeedbackEvent feedbackEvent = new WebFeedbackEvent();
						// 1035 to 1037 pass the body to log instead of parse before publishing the
						// WebFeedbackEvent.
						feedbackEvent.log(content);
						EventCentre.getInstance().attachEvent(1035, feedbackEvent);
						break;
					}
                    case 1036:
					{
						WebFeedbackEvent feedbackEvent = new WebFeedbackEvent();
						feedbackEvent.log(content);
						EventCentre.getInstance().attachEvent(1036, feedbackEvent);
						break;
					}
                    case 1037:
					{
						WebFeedbackEvent feedbackEvent = new WebFeedbackEvent();
						feedbackEvent.log(content);
						EventCentre.getInstance().attachEvent(1037, feedbackEvent);
						break;
					}
                    case 1038:
					{
						// 1038 and 1039 use the same WebBreathEvent parsing as 1025 but publish
						// under their own codes.
						WebBreathEvent breathEvent = new WebBreathEvent();
						breathEvent.parse(content);
						EventCentre.getInstance().attachEvent(1038, breathEvent);
						break;
					}
                    case 1039:
					{
						WebBreathEvent breathEvent = new WebBreathEvent();
						breathEvent.parse(content);
						EventCentre.getInstance().attachEvent(1039, breathEvent);
						break;
					}
                    case 1040:
					{
						ObjectStartInfo startInfo = new ObjectStartInfo();
						startInfo.parse(content);
						EventCentre.getInstance().attachEvent(1040, startInfo);
						break;
					} 
                   
					default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Feeds one received line through the tag state machine. A message may span several calls:
     * text after the last tag is appended to the current handler, and the next call continues from
     * the saved state.
     */
    public void parseInput(String line) {
        // Text left from the previous call was already appended to the handler, so only this line
        // is scanned; a tag cut between two lines, such as "<2" then "12>", is therefore seen as
        // plain text.
        buffer = String.copyValueOf(line.toCharArray());
        
        // Let's find the tags
        ArrayList<Tag> tags = findTags(buffer);
        // handleTag always replaces the list with the tags of the shortened buffer or clears it,
        // so the loop ends once no complete tag remains.
        while (tags.size() > 0) {
            handleTag(tags, line);
        }
        // Trailing payload belongs to the message in progress, e.g. "<B><211>abc" leaves "abc"
        // appended to a TimedHandler; with no handler, because the parser is idle or was just
        // reset, it is dropped.
        if (!buffer.isEmpty() && handler != null) {
            handler.append(buffer);
        }
    }

    /**
     * Returns each <...> pair in order with indices into the given string, e.g. "<B><212>ab<E>"
     * yields B(0,2), 212(3,7) and E(10,12). A '<' with no later '>' stops the scan. Names are
     * taken verbatim, so "<>" gives an empty name and "<a<b>" gives "a<b".
     */
    private ArrayList<Tag> findTags(String line) {
        ArrayList<Tag> tags = new ArrayList<Tag>();
        int offset = 0;
        while (offset <= line.length()) {
            int start = line.indexOf("<", offset);
            if (start == -1)
                break;
            int end = line.indexOf(">", start);
            if (end == -1)
                break;
            Tag t = new Tag();
            t.setStart(start);
            t.setEnd(end);
            t.setName(line.substring(start + 1, end));
            tags.add(t);

            // Resuming at the '>' is enough because the next search looks for '<'.
            offset = end;
        }
        return tags;
    }

    /**
     * Handles only the first tag, trims the buffer past it and refills tags from the new buffer,
     * since the old indices no longer match. Returns true when the tag was accepted or a message
     * was published, false on an error or on <E> with nothing pending; parseInput ignores the
     * result.
     */
    private Boolean handleTag(ArrayList<Tag> tags, String line) {

        boolean isSuccess = true;
        Tag first = tags.get(0);
        try{
        if (first.getName().equals("B")) {
            // A <B> while a message is in progress means the previous one never received its <E>:
            // the abandoned code is reported and its handler discarded.
            if (state != 200) {

                ErrorReport msg = new ErrorReport("", state);
                ArrayList<String> resp = buildChunks(1, msg);
                BtListMsg msg1 = new BtListMsg(resp);
                EventCentre.getInstance().attachEvent(1011,
                        msg1);
                // Something went wrong: report it, start over
                state = 200;
                handler = null;
            }

            // Skip over the tag
            buffer = buffer.substring(first.getEnd() + 1);
            // Any text before <B> is dropped together with the tag; the list is emptied before
            // being refilled with offsets into the trimmed buffer.
            tags.removeAll(tags);
            tags.addAll(findTags(buffer));
        } else if (first.getName().equals("E")) {
            // Found end tag: hand over the last part of the message
            String msg = buffer.substring(0, first.getStart());
            // While idle there is no handler, so the text before an <E> is dropped.
            if (handler != null) {
                handler.append(msg);
            }
            // Skip over the tag
            buffer = buffer.substring(first.getEnd() + 1);
            tags.removeAll(tags);
            tags.addAll(findTags(buffer));

            // Dispatch the pending message, if any
            if (state != 200) {
                return flushPending();
            }
            // An <E> with no message in progress is consumed without an error frame.
            isSuccess = false;
        } else {
            // A non-numeric name such as "X" makes parseInt throw NumberFormatException, which the
            // catch below turns into a protocol error.
            int code = Integer.parseInt(first.getName());
            // A code tag is accepted when idle, starting a message, or when it repeats the current
            // code, as every chunk from buildChunks does; the handler is only created on the first
            // one, so later chunks keep appending to it.
            if (state == 200 || state == code) {
                // Each code maps to one handler class, and flushPending casts the handler back to
                // that class for the same code, so a new code must be added to both switches with
                // matching types.
                switch (code) {
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 214:
                    case 215:
                    case 220:
                    case 221:
                    case 228: {
                        state = code;
                        if (handler == null) {
                            handler = new TextHandler();
                        }
                        break;
                    }
                    case 211: {
                        state = code;
                        if (handler == null) {
                            handler = new TimedHandler();
                        }
                        break;
                    }
                    case 212: {
                        state = code;
                        if (handler == null) {
                            handler = new LongFieldHandler();
                        }
                        break;
                    }
                    case 213: {
                        state = code;
                        if (handler == null) {
                            handler = new SensorMsg();
                        }
                        break;
                    }
                    case 216: {
                        state = code;
                        if (handler == null) {
                            handler = new WifiListMsg();
                        }
                        break;
                    }
                    case 217: {
                        state = code;
                        if (handler == null) {
                            handler = new WifiStateMsg();
                        }
                        break;
                    }
                    case 218: {
                        state = code;
                        if (handler == null) {
                            handler = new DeviceInfoMsg();
                        }
                        break;
                    }
                    case 219: {
                        state = code;
                        if (handler == null) {
                            handler = new TripleFieldHandler();
                        }
                        break;
                    }
                    case 222: {
                        state = code;
                        if (handler == null) {
                            handler = new QuadHandler();
                        }
                        break;
                    }
                    case 223: {
                        state = code;
                        if (handler == null) {
                            handler = new SleepMsg();
                        }
                        break;
                    }
                    case 224: {
                        state = code;
                        if (handler == null) {
                            handler = new TripleHandler();
                        }
                        break;
                    }
                    case 225: {
                        state = code;
                        if (handler == null) {
                            handler = new StatusMsg();
                        }
                        break;
                    }
                    case 227: {
                        state = code;
                        if (handler == null) {
                            handler = new SimpleHandler();
                        }
                        break;
                    }
                    case 226: {
                        state = code;
                        if (handler == null) {
                            handler = new SingleHandler();
                        }
                        break;
                    }
                    case 229: {
                        state = code;
                        if(handler == null) {
                            handler = new ProgressMsg();
                        }
                        break;
                    }
                    case 230: {
                        state = code;
                        if(handler == null) {
                            handler = new FileInfoMsg();
                        }
                        break;
                    }
                    case 233: {
                        state = code;
                        if (handler == null) {
                            handler = new DeviceUpdateMsg();
                        }
                        break;
                    }
                    // Codes with no case here, such as 206 or 231, are protocol errors; the report
                    // carries the state before the reset, which is 200 when idle.
                    default:{
                        ErrorReport msg = new ErrorReport("", state);
                        ArrayList<String> resp = buildChunks(1, msg);
                        BtListMsg msg1 = new BtListMsg(resp);
                        EventCentre.getInstance().attachEvent(1011,
                                msg1);
                        // Something went wrong: report it, start over
                        state = 200;
                        handler = null;
                        // Skip over the tag
                        buffer = buffer.substring(first.getEnd() + 1);
                        tags.removeAll(tags);
                        tags.addAll(findTags(buffer));
                        return false;
                    }
                }
                // Worked example: for "<B><201>hello<E>", once <B> is consumed the buffer is
                // "<201>hello<E>", so the text before <201> is empty; the <E> step later appends
                // "hello".
                String msg = buffer.substring(0, first.getStart());
                // Every non-default case above leaves handler non-null and the default case
                // returns, so this branch always trims the buffer.
                if(handler != null) {
                    buffer = buffer.substring(first.getEnd() + 1);
                }
                handler.append(msg);

                // Skip over the tag
                tags.removeAll(tags);
                tags.addAll(findTags(buffer));

            } else {
                // Interleaved data: report it, start over
                ErrorReport msg = new ErrorReport("", state);
                ArrayList<String> resp = buildChunks(1, msg);
                BtListMsg msg1 = new BtListMsg(resp);
                EventCentre.getInstance().attachEvent(1011,
                        msg1);
                state = 200;
                handler = null;
                // Skip over the tag
                buffer = buffer.substring(first.getEnd() + 1);
                tags.removeAll(tags);
                tags.addAll(findTags(buffer));
                // A mismatched code abandons both messages: the one in progress is reset and the
                // new tag skipped, and the text that follows is dropped because no handler exists.
                isSuccess = false;
            }
        }
        return isSuccess;
        }catch (Exception e){
            // Any exception, such as from parseInt, is reported like other protocol errors; the
            // loop body returns on its first pass.
            while (true) {
                ErrorReport msg = new ErrorReport("", state);
                ArrayList<String> resp = buildChunks(1, msg);
                BtListMsg msg1 = new BtListMsg(resp);
                EventCentre.getInstance().attachEvent(1011,
                        msg1);
                // Something went wrong: report it, start over
                state = 200;
                handler = null;

                // Clearing tags ends the loop in parseInput; buffer is not trimmed, but with
                // handler null its remaining text is not appended.
                tags.clear();
                return  false;
            }
        }



    }

    /**
     * Runs on <E> while a message is in progress: it checks the handler, publishes a typed event
     * under the state code, may publish a remaining-count frame, then returns to idle.
     */
    private Boolean flushPending() {
        // Dispatch the collected message
        boolean isSuccess = true;
        // Unlike the other exits, this one leaves state unchanged.
        if(handler == null) {
            return false;
        }
        // A handler that reports itself incomplete is dropped, and an error frame carrying its
        // code is published instead of the event.
        if(!handler.isComplete()) {
            ErrorReport msg = new ErrorReport("", state);
            ArrayList<String> resp = buildChunks(1, msg);
            BtListMsg msg1 = new BtListMsg(resp);
            EventCentre.getInstance().attachEvent(1011,
                    msg1);
            // Something went wrong: report it, start over
            state = 200;
            handler = null;
            return false;
        }
        // state selects the cast, which matches the class handleTag created for the same code.
        switch (state){
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 207:
            case 208:
            case 209:
            case 210:
            case 214:
            case 215:
            case 220:
            case 221:
            case 228:{
                TextHandler cur = (TextHandler) handler;
                BtCodeMsg temp = new BtCodeMsg(cur.getMessage(), cur.getCode());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 211:{
                TimedHandler cur = (TimedHandler) handler;
                BtBytesMsg temp = new BtBytesMsg(cur.getMessage(), cur.getCode());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 212:{
                LongFieldHandler cur = (LongFieldHandler) handler;
                BtPacketMsg temp = new BtPacketMsg(cur.getCmd(), cur.getSeq(), cur.getData(),
                        cur.getLength(), cur.getName(), cur.getTag(),cur.getCount(),cur.getAck());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 213:{
                SensorMsg cur = (SensorMsg) handler;
                BtFloatPairMsg temp = new BtFloatPairMsg(cur.getTemp(), cur.getHumidity());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 216:{
                WifiListMsg cur = (WifiListMsg) handler;
                BtDeviceListMsg temp = new BtDeviceListMsg(cur.getWifiList());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 217:{
                WifiStateMsg cur = (WifiStateMsg) handler;
                BtWifiSyncMsg temp = new BtWifiSyncMsg(cur.isOpen(), cur.getSsid(),cur.getState(),cur.getNetCollect());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 218:{
                DeviceInfoMsg cur = (DeviceInfoMsg) handler;
                BtDeviceInfoMsg temp = new BtDeviceInfoMsg(cur);
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 219:{
                TripleFieldHandler cur = (TripleFieldHandler) handler;
                SignalReport temp = new SignalReport(cur.getFirst(), cur.getSecond(),cur.getThird());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 222:{
                QuadHandler cur = (QuadHandler) handler;
                BtCollectMsg temp = new BtCollectMsg(cur.getFirst(),cur.getSecond(), cur.getThird(),cur.getFourth());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 223:{
                SleepMsg cur = (SleepMsg) handler;
                ScoreMessage music = new ScoreMessage(cur.getTotalSleep(),cur.getDeepSleep(), cur.getRemSleep(),
                        cur.getWeakSleep(),cur.getIntoSleep(),cur.getShallowSleep(), cur.getAhi(),
                        cur.getSleepData(),cur.getUser());
                EventCentre.getInstance().attachEvent(state, music);
                break;
            }
            case 224:{
                TripleHandler cur = (TripleHandler) handler;
                // The arguments are passed in the order first, third, second.
                BtSessionMsg temp = new BtSessionMsg(cur.getFirst(),cur.getThird(), cur.getSecond());
                EventCentre.getInstance().attachEvent(state, temp);
                break;
            }
            case 225:{
                StatusMsg cur = (StatusMsg) handler;
                AlarmSaveEvent music = new AlarmSaveEvent(cur.getStatus(),cur.getMsg(), cur.getDateType());
                EventCentre.getInstance().attachEvent(state, music);
                break;
            }
            case 227:{
                SimpleHandler cur = (SimpleHandler) handler;
                BtNamesMsg list = new BtNamesMsg(cur.getNames());
                EventCentre.getInstance().attachEvent(state, list);
                break;
            }
            case 226:{
                SingleHandler cur = (SingleHandler) handler;
                BtDeviceItemsMsg list = new BtDeviceItemsMsg(cur.getItems());
                EventCentre.getInstance().attachEvent(state, list);
                break;
            }
            case 229:
            {
                ProgressMsg cur = (ProgressMsg) handler;
                BtUploadProgressMsg prog = new BtUploadProgressMsg(cur);
                EventCentre.getInstance().attachEvent(state, prog);
                break;
            }
            case 230:
            {
                FileInfoMsg cur = (FileInfoMsg) handler;
                BtUpdateStateMsg info = new BtUpdateStateMsg(cur);
                EventCentre.getInstance().attachEvent(state, info);
                break;
            }
            case 233:
            {
            	// 233 publishes an empty BtEmptyMsg; the collected text is not read.
            	BtEmptyMsg info = new BtEmptyMsg();
                EventCentre.getInstance().attachEvent(state, info);
                break;
            }
            // state is only ever set to codes from handleTag's switch, and each of them has a case
            // here.
            default:
                break;
        }

        // A non-negative remaining count, including 0, is published as a code-16 frame under 1011;
        // a negative count sends nothing. handler cannot be null here because it was checked at
        // the top.
        if(handler != null && handler.getRemaining() >= 0 ){
            ProgressInfo msg = new ProgressInfo(handler.getRemaining());

            ArrayList<String> resp = buildChunks(16, msg);
            BtListMsg msg1 = new BtListMsg(resp);
            EventCentre.getInstance().attachEvent(1011,
                    msg1);
        }
        //Clear
        state = 200;
        handler = null;

        // isSuccess is not changed after its initialization, so any message that reaches this
        // point returns true.
        return  isSuccess;
    }
}
