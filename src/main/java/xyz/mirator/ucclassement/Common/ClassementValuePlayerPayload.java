/*
 * Pairs a category label with a single int for server-to-client delivery. The tuple codec encodes
 * type first and value second, then rebuilds the record from the two.
 */
package xyz.mirator.ucclassement.Common;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ClassementValuePlayerPayload(String type, int value) implements class_8710 {
    public static final class_8710.class_9154<ClassementValuePlayerPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("uc-classement", "classement_value"));

    public static final class_9139<class_9129, ClassementValuePlayerPayload> CODEC =
            class_9139.method_56435(class_9135.field_48554, ClassementValuePlayerPayload::type, class_9135.field_48550,
                    ClassementValuePlayerPayload::value, ClassementValuePlayerPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * This must run on both client and server before the server sends one, because Fabric looks up
     * the registered codec to encode and decode the payload.
     */
    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(ID, ClassementValuePlayerPayload.CODEC);
    }
}
