/*
 * Round-trips packets through DataPacket. frame() encodes a body with fill(), received() copies
 * those bytes into a new DataPacket the way incoming data arrives, and roundTrip() runs check()
 * and then parse() and returns the decoded body. The tests use values past the signed byte and
 * short ranges, a changed byte, a shortened frame and an unknown message type.
 */
package com.renledex.buttonsdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renledex.buttonsdk.bluetooth.DataPacket.BasePacket;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetail;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetailResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketBody;
import com.renledex.buttonsdk.bluetooth.DataPacket.SetSleepCfgRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.SleepCfg;
import com.renledex.buttonsdk.bluetooth.DataPacket.WeekBase;

import org.junit.Test;

import java.nio.Buffer;
import java.util.Arrays;

public class DataPacketTest {

    /**
     * The sequence byte is fixed at -7 for every frame, and roundTrip asserts that it comes back,
     * so a negative byte must survive. fill() must leave the buffer's limit at the end of the
     * frame, because callers take the frame length from that limit.
     */
    private static DataPacket frame(byte frameType, byte msgType, BasePacket content) {
        DataPacket pack = new DataPacket();
        pack.msg = new PacketBody(msgType, content);
        pack.fill(frameType, (byte) -7);
        return pack;
    }

    /** Received as ButtonHelper receives it: bytes put in, limit at the end marker. */
    private static DataPacket received(byte[] bytes, int length) {
        DataPacket pack = new DataPacket();
        // After the put, the limit is set to the length so that only the copied bytes count as the
        // frame. The cast makes that call bind to Buffer.limit(int), which exists on every Java
        // version, rather than a covariant override.
        pack.buffer.put(bytes, 0, length);
        ((Buffer) pack.buffer).limit(length);
        return pack;
    }

    private static BasePacket roundTrip(byte frameType, byte msgType, BasePacket content) {
        DataPacket sent = frame(frameType, msgType, content);
        DataPacket in = received(sent.buffer.array(), sent.buffer.limit());
        assertTrue(in.check());
        assertTrue(in.parse(in.buffer));
        assertEquals(Arrays.asList(frameType, (byte) -7, msgType), Arrays.asList(in.head.type, in.head.senquence, in.msg.type));
        return in.msg.content;
    }

    @Test
    public void requestsAndRepliesComeBackAsSent() {
        WeekBase week = new WeekBase();
        week.parse((byte) 0x41);
        SleepCfg cfg = ((SetSleepCfgRequ) roundTrip((byte) 2, (byte) 33,
                new SetSleepCfgRequ(new SleepCfg((byte) 22, (byte) 50, (short) 490, week)))).cfg;
        // Duration 490 does not fit in one byte, and the week mask is read back through toByte().
        // Hour, minute, a multi-byte duration and the mask must all round-trip.
        assertEquals(Arrays.asList(22, 50, 490, 0x41), Arrays.asList((int) cfg.hour, (int) cfg.min, (int) cfg.duration, (int) cfg.xWeek.toByte()));
        assertTrue(cfg.xWeek.bMON && cfg.xWeek.bSUN && !cfg.xWeek.bSTA);

        HistoryDetailResp page = new HistoryDetailResp();
        page.responseMsg = new HistoryDetail[100];
        for (int i = 0; i < 100; i++) {
            page.responseMsg[i] = new HistoryDetail();
            // 65000 - i runs from 65000 down to 64901, which is above the signed short range, and
            // 200 is above the signed byte range. The last entry therefore checks that
            // unsigned-sized values survive across a full page of 100 entries.
            page.responseMsg[i].feature1 = 65000 - i;
            page.responseMsg[i].feature2 = i;
            page.responseMsg[i].statusFlag = 200;
        }
        HistoryDetail[] back = ((HistoryDetailResp) roundTrip((byte) 3, (byte) 81, page)).responseMsg;
        assertEquals(100, back.length);
        assertEquals(Arrays.asList(64901, 99, 200), Arrays.asList(back[99].feature1, back[99].feature2, back[99].statusFlag));
    }

    @Test
    public void damagedOrUnknownFramesAreRefused() {
        DataPacket sent = frame((byte) 3, (byte) 64, new DataPacket.PowerResp());
        // The bytes are cloned so that changing one of them leaves the sent buffer intact for the
        // cut-frame case.
        byte[] bytes = sent.buffer.array().clone();
        int length = sent.buffer.limit();
        bytes[6]++;
        assertFalse("changed byte", received(bytes, length).check());
        assertFalse("cut frame", received(sent.buffer.array(), length - 1).check());

        // This frame has type 99 and an empty body. Its 10 bytes pass check(), so the framing
        // itself is sound, yet parse() refuses the unknown type.
        DataPacket unknown = received(frame((byte) 3, (byte) 99, new BasePacket()).buffer.array(), 10);
        assertTrue(unknown.check());
        assertFalse(unknown.parse(unknown.buffer));
    }
}
