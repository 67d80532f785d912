/*
 * Carries one leaderboard from server to client: a category label plus its ordered rows. CODEC
 * writes the label, then the entries collected into an ArrayList, and passes both to the record
 * constructor. ID names the channel, and registerCommon binds ID to CODEC for server-to-client
 * play traffic. Both sides must do this before any payload is sent.
 */
package xyz.mirator.ucclassement.Common;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ClassementDataPayload(String type, List<ClassementEntry> entries) implements class_8710 {
    public static final class_8710.class_9154<ClassementDataPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("uc-classement", "classement_data"));

    public static final class_9139<class_9129, ClassementDataPayload> CODEC =
            class_9139.method_56435(class_9135.field_48554, ClassementDataPayload::type, class_9135.method_56376(ArrayList::new,
                    ClassementEntry.CODEC), ClassementDataPayload::entries, ClassementDataPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public record ClassementEntry(int position, String pseudo, int valeur) {
        /**
         * Fields are written as position, pseudo, valeur and are read back in that same order,
         * because Java evaluates constructor arguments left to right. Changing only one side
         * breaks decoding.
         */
        public static final class_9139<class_9129, ClassementEntry> CODEC = class_9139.method_56437((buf, entry) -> {
            buf.method_10804(entry.position);
            buf.method_10814(entry.pseudo);
            buf.method_10804(entry.valeur);
        }, buf -> new ClassementEntry(buf.method_10816(), buf.method_19772(), buf.method_10816()));
    }

    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(ID, ClassementDataPayload.CODEC);
    }
}
