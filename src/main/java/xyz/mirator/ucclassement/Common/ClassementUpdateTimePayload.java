/*
 * Sends a single text message from server to client on the update_time channel. The codec maps the
 * string directly to and from the record.
 */
package xyz.mirator.ucclassement.Common;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ClassementUpdateTimePayload(String message) implements class_8710 {
    public static final class_8710.class_9154<ClassementUpdateTimePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("uc-classement", "update_time"));

    /**
     * Unlike the other payload codecs, this one is typed on the plain netty ByteBuf rather than
     * class_9129.
     */
    public static final class_9139<ByteBuf, ClassementUpdateTimePayload> CODEC =
            class_9135.field_48554.method_56432(ClassementUpdateTimePayload::new, ClassementUpdateTimePayload::message);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }


    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(ID, ClassementUpdateTimePayload.CODEC);
    }
}
