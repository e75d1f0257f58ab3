/*
 * Builds and reads the frames exchanged with the button. To send, msg must be set before calling
 * fill with a frame type and a sequence. fill has the content object write its own bytes into
 * buffer, then patches in the length, the checksum and the end marker. check() validates the bytes
 * in buffer from index 0 to its limit. parse() reads a frame from the buffer it is given, using
 * newContent to pick a content class from the frame and message types and then letting that class
 * read itself. Each content class's fill writes its fields in the order its parse reads them.
 */
package com.renledex.buttonsdk.bluetooth;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * One frame between the phone and the button, big-endian:
 * <pre>
 * [0] frame type (1 device push, 2 request, 3 reply)  [1] sequence  [2-3] content length
 * [4] message type  [5..] content  [n-5] checksum (sum of bytes 0..n-6)  [n-4..n-1] end marker
 * </pre>
 * A reply carries the sequence of its request. The content class follows from the frame and
 * message types (see {@link #newContent}).
 */
public class DataPacket {
    /**
     * Closes every frame as four big-endian bytes right after the checksum byte. Together with the
     * checksum, this is why check() and parse() set aside 5 trailing bytes.
     */
    public static final int END_MARKER = 610222125;
    /**
     * Bytes 0..4 are the frame type, the sequence, the two-byte content length and the message
     * type, so content always starts at index 5.
     */
    private static final int HEAD_LENGTH = 5;

    /**
     * Set by fill from its arguments and by parse from the frame's first two bytes.
     */
    public PacketHead head;
    /**
     * Must be non-null before fill, which reads msg.type and msg.content.
     */
    public PacketBody msg;
    /**
     * Holds one whole frame starting at index 0; a frame longer than 1024 bytes makes fill's
     * relative puts throw BufferOverflowException.
     */
    public ByteBuffer buffer = ByteBuffer.allocate(1024);

    /**
     * Writes the whole frame into buffer from index 0; buffer's limit is then the frame length.
     */
    public void fill(byte frameType, byte senquence) {
        // A new head object on each call, so anything still holding the previous head keeps its
        // old values.
        head = new PacketHead();
        head.type = frameType;
        head.senquence = senquence;
        ((Buffer) buffer).clear();
        // Writes a zero placeholder at bytes 2-3, because the content length is known only after
        // the content has written itself.
        buffer.put(frameType).put(senquence).putShort((short) 0).put(msg.type);
        // The content writes from the current position, index 5, and leaves the position just
        // after its last byte.
        msg.content.fill(buffer);
        // This absolute put does not move the position. It must come before the checksum, because
        // the checksum covers bytes 2-3. For example, SyncTimeRequ leaves the position at 18, so
        // the length written is 18 - 5 = 13.
        buffer.putShort(2, (short) (buffer.position() - HEAD_LENGTH));
        // The position here is the checksum's own index, so the sum covers every byte written
        // before it.
        buffer.put(checksum(buffer.position()));
        // After this the position is the frame length, content length + 10, e.g. 23 for a time
        // sync; the flip then makes that the limit.
        buffer.putInt(END_MARKER);
        ((Buffer) buffer).flip();
    }

    /**
     * True when the frame from index 0 to the limit has the length its head names and a matching
     * checksum.
     */
    public boolean check() {
        // Right after fill this returns true, since fill writes exactly the length and checksum
        // tested here.
        int len = buffer.limit();
        // The 10-byte minimum (head, checksum, marker) is tested first so the absolute gets below
        // stay inside the frame. For an empty request, 0 + 5 + 5 = 10 must equal the limit. The
        // checksum sits at len - 5.
        return len >= HEAD_LENGTH + 5 && buffer.getShort(2) + HEAD_LENGTH + 5 == len
                && buffer.get(len - 5) == checksum(len - 5);
    }

    /**
     * Reads head and body from a checked frame; false when the message type is unknown or the
     * content is shorter than its class needs.
     */
    public boolean parse(ByteBuffer buf) {
        // Absolute gets, so buf's position is neither used nor moved.
        head = new PacketHead();
        head.type = buf.get(0);
        head.senquence = buf.get(1);
        // Index 4 together with the frame type selects the content class.
        byte msgType = buf.get(4);
        BasePacket content = newContent(head.type, msgType);
        // An unknown type pair leaves msg as it was.
        if (content == null) {
            return false;
        }
        // The duplicate shares buf's bytes but has its own position and limit, so reading the
        // content leaves buf's position and limit unchanged.
        ByteBuffer in = buf.duplicate();
        ((Buffer) in).limit(buf.limit() - 5);
        ((Buffer) in).position(HEAD_LENGTH);
        // Content is read from index 5 up to len - 5, so a class wanting more bytes hits that
        // limit rather than reading the checksum or marker. Extra bytes before the checksum are
        // left unread and cause no failure.
        try {
            content.parse(in);
        } catch (BufferUnderflowException e) {
            return false;
        }
        // Assigned only after a complete read, so a failed parse keeps the earlier msg.
        msg = new PacketBody(msgType, content);
        return true;
    }

    /**
     * Adds buffer's bytes at indexes 0..end-1 as signed values. The byte cast keeps the low 8
     * bits, which is the sum mod 256. For example, bytes 2, 1, 0, 0, 17 give 20, and bytes -16 and
     * 32 give 16, the same as unsigned 240 + 32 mod 256.
     */
    private byte checksum(int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += buffer.get(i);
        }
        return (byte) sum;
    }

    /**
     * The content class of a message: requests (frame type 2) as the phone sends them, replies and
     * device pushes as the button sends them.
     */
    public static BasePacket newContent(byte frameType, byte msgType) {
        // Frame type 2 is a request. Every other frame type, 1 and 3 included, uses the reply
        // table below.
        if (frameType == 2) {
            switch (msgType) {
                // Request objects start zero-filled; their parse overwrites each field.
                case 16: return new SyncTimeRequ(0, 0, (byte) 0, 0);
                // Requests that carry no content: the plain BasePacket reads nothing.
                case 17: case 18: case 64: case 65: case 66: return new BasePacket();
                case 32: return new SetUserCfgRequ(0);
                // The SleepCfg needs a real WeekBase here, since its parse fills xWeek in place
                // rather than creating one.
                case 33: return new SetSleepCfgRequ(new SleepCfg((byte) 0, (byte) 0, (short) 0, new WeekBase()));
                case 34: return new SetAlarmCfgRequ();
                case 48: return new CollectStatusRequ();
                case 80: return new HistorySummaryRequ(0, 0);
                case 81: return new HistoryDetailRequ(0, (short) 0, (byte) 0);
                case 82: return new UpgradeSummary((short) 0, 0, 0, 0);
                case 83: return new UpgradeDetail(0, (short) 0, new byte[0]);
                // null makes parse return false.
                default: return null;
            }
        }
        // Replies and pushes share one table keyed by message type. Several requests share the
        // one-byte result-code reply.
        switch (msgType) {
            case 16: case 34: case 48: case 82: case 83: return new MsgResultCodeResp();
            case 17: return new DeviceInfoResp();
            case 18: return new VerInfoResp();
            case 32: return new UserCfgResp();
            case 33: return new SleepCfgResp();
            case 64: return new PowerResp();
            case 65: return new SleepStatusResp();
            case 66: return new CollectStatusResp();
            case 80: return new HistorySummaryResp();
            case 81: return new HistoryDetailResp();
            default: return null;
        }
    }

    /**
     * Frame type and sequence of one frame, plus the process-wide counter for new sequence
     * numbers.
     */
    public static class PacketHead {
        /**
         * One counter shared by all packets. It starts at 0, so the first sequence handed out is
         * 1.
         */
        private static byte sSenquence;

        public byte type;
        public byte senquence;

        /**
         * The next request's sequence number; it wraps after 256 requests.
         */
        public static synchronized byte getSenquence() {
            // Pre-increment under the class lock, so concurrent callers each get their own step.
            // After 127 the byte wraps to -128, and the 256th call returns 0.
            return ++sSenquence;
        }
    }

    /**
     * A message type with its content, either to be written by fill or decoded by parse.
     */
    public static class PacketBody {
        public byte type;
        public BasePacket content;

        public PacketBody(byte type, BasePacket content) {
            this.type = type;
            this.content = content;
        }
    }

    /**
     * A message's content; the plain one is empty (the requests that only name their type).
     */
    public static class BasePacket {
        /**
         * Subclasses override fill and parse to write and read their fields at the buffer's
         * current position.
         */
        public void fill(ByteBuffer out) {
        }

        public void parse(ByteBuffer in) {
        }
    }

    /** Days of the week as bits, Monday in bit 0 to Sunday in bit 6. */
    public static class WeekBase {
        public boolean bMON, bTUE, bWED, bTHU, bFRI, bSTA, bSUN;

        /**
         * Bit 7 is ignored.
         */
        public void parse(byte bits) {
            bMON = (bits & 1) != 0;
            bTUE = (bits & 2) != 0;
            bWED = (bits & 4) != 0;
            bTHU = (bits & 8) != 0;
            bFRI = (bits & 16) != 0;
            bSTA = (bits & 32) != 0;
            bSUN = (bits & 64) != 0;
        }

        public byte toByte() {
            // Bit 7 is always 0; for example, Monday and Friday give 1 | 16 = 17.
            return (byte) ((bMON ? 1 : 0) | (bTUE ? 2 : 0) | (bWED ? 4 : 0) | (bTHU ? 8 : 0)
                    | (bFRI ? 16 : 0) | (bSTA ? 32 : 0) | (bSUN ? 64 : 0));
        }
    }

    // ---------- requests ----------

    public static class SyncTimeRequ extends BasePacket {
        public int timestamp;
        public int timezone;
        public byte dst;
        public int reserved;

        public SyncTimeRequ(int timestamp, int timezone, byte dst, int reserved) {
            this.timestamp = timestamp;
            this.timezone = timezone;
            this.dst = dst;
            this.reserved = reserved;
        }

        public void fill(ByteBuffer out) {
            // 13 bytes: three ints and a byte.
            out.putInt(timestamp).putInt(timezone).put(dst).putInt(reserved);
        }

        public void parse(ByteBuffer in) {
            timestamp = in.getInt();
            timezone = in.getInt();
            dst = in.get();
            reserved = in.getInt();
        }
    }

    public static class SetUserCfgRequ extends BasePacket {
        public int userId;

        public SetUserCfgRequ(int userId) {
            this.userId = userId;
        }

        public void fill(ByteBuffer out) {
            out.putInt(userId);
        }

        public void parse(ByteBuffer in) {
            userId = in.getInt();
        }
    }

    /** When collecting starts each night, for how many minutes, and on which days. */
    public static class SleepCfg extends BasePacket {
        public byte hour;
        public byte min;
        public short duration;
        /**
         * Must not be null: fill calls toByte on it and parse fills it in place.
         */
        public WeekBase xWeek;

        public SleepCfg(byte hour, byte min, short duration, WeekBase xWeek) {
            this.hour = hour;
            this.min = min;
            this.duration = duration;
            this.xWeek = xWeek;
        }

        public void fill(ByteBuffer out) {
            // 5 bytes: hour, minute, two-byte duration, day bits.
            out.put(hour).put(min).putShort(duration).put(xWeek.toByte());
        }

        public void parse(ByteBuffer in) {
            hour = in.get();
            min = in.get();
            duration = in.getShort();
            xWeek.parse(in.get());
        }
    }

    public static class SetSleepCfgRequ extends BasePacket {
        public SleepCfg cfg;

        public SetSleepCfgRequ(SleepCfg cfg) {
            this.cfg = cfg;
        }

        public void fill(ByteBuffer out) {
            // The same 5 bytes as SleepCfg; the request adds nothing of its own.
            cfg.fill(out);
        }

        public void parse(ByteBuffer in) {
            cfg.parse(in);
        }
    }

    public static class SetAlarmCfgRequ extends BasePacket {
        public byte validate;
        public byte offset;
        public byte hour;
        public byte min;
        /**
         * Created here so parse can fill it in place.
         */
        public WeekBase xWeek = new WeekBase();

        public void fill(ByteBuffer out) {
            // 5 bytes, in the same order parse reads them.
            out.put(validate).put(offset).put(hour).put(min).put(xWeek.toByte());
        }

        public void parse(ByteBuffer in) {
            validate = in.get();
            offset = in.get();
            hour = in.get();
            min = in.get();
            xWeek.parse(in.get());
        }
    }

    /** Sets the collecting state (0 stops collecting). */
    public static class CollectStatusRequ extends BasePacket {
        public byte status;

        public void fill(ByteBuffer out) {
            out.put(status);
        }

        public void parse(ByteBuffer in) {
            status = in.get();
        }
    }

    /** Asks for the summaries of the nights that started in [startTime, endTime). */
    public static class HistorySummaryRequ extends BasePacket {
        public int startTime;
        public int endTime;

        public HistorySummaryRequ(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void fill(ByteBuffer out) {
            // 8 bytes: start, then end.
            out.putInt(startTime).putInt(endTime);
        }

        public void parse(ByteBuffer in) {
            startTime = in.getInt();
            endTime = in.getInt();
        }
    }

    /** Asks for count records of the night that started at startTime, from record startPos. */
    public static class HistoryDetailRequ extends BasePacket {
        public int startTime;
        public short startPos;
        public byte count;

        public HistoryDetailRequ(int startTime, short startPos, byte count) {
            this.startTime = startTime;
            this.startPos = startPos;
            this.count = count;
        }

        public void fill(ByteBuffer out) {
            // 7 bytes: an int, a short and a byte.
            out.putInt(startTime).putShort(startPos).put(count);
        }

        public void parse(ByteBuffer in) {
            startTime = in.getInt();
            startPos = in.getShort();
            count = in.get();
        }
    }

    public static class UpgradeSummary extends BasePacket {
        public short version;
        public int length;
        public int crcDes;
        public int crcBin;

        public UpgradeSummary(short version, int length, int crcDes, int crcBin) {
            this.version = version;
            this.length = length;
            this.crcDes = crcDes;
            this.crcBin = crcBin;
        }

        public void fill(ByteBuffer out) {
            // 14 bytes: a short and three ints.
            out.putShort(version).putInt(length).putInt(crcDes).putInt(crcBin);
        }

        public void parse(ByteBuffer in) {
            version = in.getShort();
            length = in.getInt();
            crcDes = in.getInt();
            crcBin = in.getInt();
        }
    }

    public static class UpgradeDetail extends BasePacket {
        public int offset;
        public short length;
        public byte[] payload;

        public UpgradeDetail(int offset, short length, byte[] payload) {
            this.offset = offset;
            this.length = length;
            this.payload = payload;
        }

        public void fill(ByteBuffer out) {
            // Writes 6 header bytes, then the first length bytes of payload. payload must hold at
            // least length bytes, or put throws IndexOutOfBoundsException.
            out.putInt(offset).putShort(length).put(payload, 0, length);
        }

        public void parse(ByteBuffer in) {
            offset = in.getInt();
            length = in.getShort();
            // The array is sized from the length field, so after parse payload.length equals
            // length.
            payload = new byte[length];
            in.get(payload);
        }
    }

    // ---------- replies and device pushes ----------

    public static class MsgResultCodeResp extends BasePacket {
        /**
         * The first content byte of every reply built on this class.
         */
        public byte retCode;

        public void fill(ByteBuffer out) {
            out.put(retCode);
        }

        public void parse(ByteBuffer in) {
            retCode = in.get();
        }
    }

    public static class UserCfgResp extends BasePacket {
        /**
         * The same single byte as MsgResultCodeResp, but in a separate class hierarchy.
         */
        public byte btRspCode;

        public void fill(ByteBuffer out) {
            out.put(btRspCode);
        }

        public void parse(ByteBuffer in) {
            btRspCode = in.get();
        }
    }

    /**
     * The layout of UserCfgResp: one code byte.
     */
    public static class SleepCfgResp extends UserCfgResp {
    }

    public static class VerInfoResp extends UserCfgResp {
        /** Version times 100: 105 is "1.05". */
        public short usVerCode;

        public void fill(ByteBuffer out) {
            super.fill(out);
            // 3 bytes in all: the code, then the version.
            out.putShort(usVerCode);
        }

        public void parse(ByteBuffer in) {
            super.parse(in);
            usVerCode = in.getShort();
        }
    }

    /** Collecting state (CollectStatusResp) or battery percent (PowerResp). */
    public static class CollectStatusResp extends MsgResultCodeResp {
        /**
         * The second content byte, after retCode.
         */
        public byte status;

        public void fill(ByteBuffer out) {
            super.fill(out);
            out.put(status);
        }

        public void parse(ByteBuffer in) {
            super.parse(in);
            status = in.get();
        }
    }

    /**
     * The same two bytes as CollectStatusResp.
     */
    public static class PowerResp extends CollectStatusResp {
    }

    public static class SleepStatusResp extends MsgResultCodeResp {
        public byte sleepStatus;
        public byte wakeupStatus;

        public void fill(ByteBuffer out) {
            super.fill(out);
            // 3 bytes in all: retCode, then the sleep and wakeup flags.
            out.put(sleepStatus).put(wakeupStatus);
        }

        public void parse(ByteBuffer in) {
            super.parse(in);
            sleepStatus = in.get();
            wakeupStatus = in.get();
        }
    }

    public static class DeviceInfo {
        /**
         * parse reads as many bytes as this array holds, 16 as created, matching the 16 that fill
         * writes.
         */
        public byte[] xDeviceId = new byte[16];
    }

    public static class DeviceInfoResp extends MsgResultCodeResp {
        public DeviceInfo xDeviceInfo = new DeviceInfo();

        public void fill(ByteBuffer out) {
            super.fill(out);
            // 17 bytes in all: retCode, then the id.
            out.put(xDeviceInfo.xDeviceId, 0, 16);
        }

        public void parse(ByteBuffer in) {
            super.parse(in);
            in.get(xDeviceInfo.xDeviceId);
        }
    }

    /** One stored night: when it started, how many records, seconds per record, how it ended. */
    public static class HistorySummary extends BasePacket {
        public int startTime;
        public int recordCount;
        public int timeStep;
        public int stopMode;

        public void fill(ByteBuffer out) {
            // 9 bytes; a count or step above 65535 is cut to its low 16 bits.
            out.putInt(startTime).putShort((short) recordCount).putShort((short) timeStep).put((byte) stopMode);
        }

        public void parse(ByteBuffer in) {
            startTime = in.getInt();
            // Masking reads the shorts as unsigned, e.g. bytes FF FF give 65535 rather than -1.
            recordCount = in.getShort() & 0xffff;
            timeStep = in.getShort() & 0xffff;
            stopMode = in.get();
        }
    }

    public static class HistorySummaryResp extends BasePacket {
        /**
         * Empty rather than null, so a fresh reply fills just a zero count.
         */
        public HistorySummary[] responseMsg = new HistorySummary[0];

        public void fill(ByteBuffer out) {
            // There is no result-code byte here, unlike HistoryDetailResp, so the content starts
            // with the count.
            out.put((byte) responseMsg.length);
            for (HistorySummary s : responseMsg) {
                s.fill(out);
            }
        }

        public void parse(ByteBuffer in) {
            // The count is read unsigned, 0..255, and each summary then takes 9 bytes, so two
            // summaries need 1 + 18 = 19 content bytes.
            responseMsg = new HistorySummary[in.get() & 0xff];
            for (int i = 0; i < responseMsg.length; i++) {
                responseMsg[i] = new HistorySummary();
                responseMsg[i].parse(in);
            }
        }
    }

    /** One record of a night: two motion features and a status flag. */
    public static class HistoryDetail extends BasePacket {
        public int feature1;
        public int feature2;
        public int statusFlag;

        public void fill(ByteBuffer out) {
            // 5 bytes, each field cut to its wire width.
            out.putShort((short) feature1).putShort((short) feature2).put((byte) statusFlag);
        }

        public void parse(ByteBuffer in) {
            // All three fields are read unsigned.
            feature1 = in.getShort() & 0xffff;
            feature2 = in.getShort() & 0xffff;
            statusFlag = in.get() & 0xff;
        }
    }

    public static class HistoryDetailResp extends MsgResultCodeResp {
        public HistoryDetail[] responseMsg = new HistoryDetail[0];

        public void fill(ByteBuffer out) {
            super.fill(out);
            // The count is one byte after the code, so it can describe at most 255 entries.
            out.put((byte) responseMsg.length);
            for (HistoryDetail d : responseMsg) {
                d.fill(out);
            }
        }

        public void parse(ByteBuffer in) {
            super.parse(in);
            // For example, a count of 3 means 15 more bytes, 17 content bytes in all.
            responseMsg = new HistoryDetail[in.get() & 0xff];
            for (int i = 0; i < responseMsg.length; i++) {
                responseMsg[i] = new HistoryDetail();
                responseMsg[i].parse(in);
            }
        }
    }
}
