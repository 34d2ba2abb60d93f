package com.ralnelin.maptenna.israelanttennamapping.fcm;

import com.ralnelin.maptenna.israelanttennamapping.fcm.data.FCMMessageType;

/** Maps each FCMMessageType ordinal to the case index used when switching on the message type. */
public final class FcmMessageTypeSwitchMap {
    public static final int[] $SwitchMap$com$ralnelin$maptenna$israelanttennamapping$fcm$data$FCMMessageType;

    static {
        // Case indexes start at 1 because unlisted constants keep the array's default 0, which a
        // switch sends to its default branch.
        int[] mapping = new int[FCMMessageType.values().length];
        mapping[FCMMessageType.NEW_UPDATE.ordinal()] = 1;
        mapping[FCMMessageType.NOTIFICATION.ordinal()] = 2;
        $SwitchMap$com$ralnelin$maptenna$israelanttennamapping$fcm$data$FCMMessageType = mapping;
    }
}
