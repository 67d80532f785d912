/*
 * Sends one integer from server to client on the classement_response channel. The codec maps that
 * int to and from the record's only component.
 */
package xyz.mirator.ucclassement.Common;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RequestToClientIntPayload(int i) implements class_8710 {
    public static final class_8710.class_9154<RequestToClientIntPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("uc-classement", "classement_response"));

    public static final class_9139<class_9129, RequestToClientIntPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, RequestToClientIntPayload::i, RequestToClientIntPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Although the channel name says response, this is registered server-to-client; the client
     * also has to run it before it can decode one.
     */
    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(ID, RequestToClientIntPayload.CODEC);
    }
}
