/*
 * An empty message the client sends to the server on classement_request; with no fields, it acts
 * only as a signal.
 */
package xyz.mirator.ucclassement.Common;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestToServerPayload() implements class_8710 {
    public static final class_8710.class_9154<RequestToServerPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("uc-classement", "classement_request"));

    /**
     * The codec is built around one fixed instance, which works because the record holds no state.
     */
    public static final class_9139<class_9129, RequestToServerPayload> CODEC =
            class_9139.method_56431(new RequestToServerPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void registerCommon() {
        // Of the payloads here, this is the only one registered client-to-server.
        PayloadTypeRegistry.playC2S().register(ID, RequestToServerPayload.CODEC);
    }
}
