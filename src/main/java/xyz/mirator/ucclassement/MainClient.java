/*
 * Client-side entry point that registers the same five payload types as the server, plus receivers
 * for the three kinds of reply the classement command sends back. Leaderboard payloads are
 * converted into ClassementManagerClient entries and stored by category title; then a sound plays
 * and the leaderboard screen opens. The update-time message and per-player counts go into the
 * static fields below. Each receiver reads the payload on the networking thread and defers every
 * state change and screen action to the client thread through execute.
 */
package xyz.mirator.ucclassement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import xyz.mirator.ucclassement.Classement.ClassementManagerClient;
import xyz.mirator.ucclassement.Common.ClassementDataPayload;
import xyz.mirator.ucclassement.Common.ClassementUpdateTimePayload;
import xyz.mirator.ucclassement.Common.ClassementValuePlayerPayload;
import xyz.mirator.ucclassement.Common.RequestToClientIntPayload;
import xyz.mirator.ucclassement.Common.RequestToServerPayload;
import xyz.mirator.ucclassement.GUI.ClassementScreen;

@Environment(EnvType.CLIENT)
public class MainClient implements ClientModInitializer {
    /**
     * Counts keyed by the exact category titles the server sends. A later value for a title
     * overwrites the earlier one, and nothing here ever clears the map.
     */
    public static final Map<String, Integer> playerClassementValues = new HashMap<>();
    /**
     * Holds the whole server message, not just the time, and stays null until the first update
     * payload arrives.
     */
    public static String lastClassementUpdateClient;

    class_2960 soundId = class_2960.method_60655("cobblemon", "item.pokedex.scan_register_aspect");
    /**
     * Looked up once, when the instance is built. If the lookup gives null, playback is skipped by
     * the check below.
     */
    class_3414 sound = class_7923.field_41172.method_10223(soundId);

    @Override
    public void onInitializeClient() {
        // Initialisation des deux côtés
        RequestToServerPayload.registerCommon();
        RequestToClientIntPayload.registerCommon();
        ClassementDataPayload.registerCommon();
        ClassementUpdateTimePayload.registerCommon();
        ClassementValuePlayerPayload.registerCommon();

        ClientPlayNetworking.registerGlobalReceiver(ClassementDataPayload.ID, (payload, context) -> {
            // Title and entries are taken off the payload on the networking thread so the deferred
            // task only touches local values.
            String type = payload.type();
            List<ClassementDataPayload.ClassementEntry> entries =
                    payload.entries();

            class_310 client = context.client();
            client.execute(() -> {
                List<ClassementManagerClient.ClassementEntry> converted =
                        entries.stream()
                                .map(e -> new ClassementManagerClient.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                .toList();
                // A title that matches no case stores nothing, but the sound and the screen still
                // run below.
                switch (type) {
                    case "Pokémon Evolué" -> ClassementManagerClient.setClassementEvolue(converted);
                    case "Pokémon Tué" -> ClassementManagerClient.setClassementTue(converted);
                    case "Pokémon Capturé" -> ClassementManagerClient.setClassementCapture(converted);
                    case "Pokémon Shiny Capturé" -> ClassementManagerClient.setClassementShiny(converted);
                    case "Pokémon Légendaire Capturé" -> ClassementManagerClient.setClassementLegendary(converted);
                    case "Pokémon DW Capturé" -> ClassementManagerClient.setClassementDW(converted);
                    case "Pokémon Pêché" -> ClassementManagerClient.setClassementPeche(converted);
                    case "Ditto Capturé" -> ClassementManagerClient.setClassementDitto(converted);
                }

                if (sound != null) {
                    client.method_1483().method_4873(
                            class_1109.method_4758(sound, 0.8F)
                    );
                }
                // The server sends eight leaderboard payloads per command, so a fresh
                // ClassementScreen replaces the previous one each time and the one opened for the
                // last category stays.
                client.method_1507(new ClassementScreen());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ClassementUpdateTimePayload.ID, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> lastClassementUpdateClient = payload.message());
        });

        ClientPlayNetworking.registerGlobalReceiver(ClassementValuePlayerPayload.ID, (payload, context) -> {
            String type = payload.type();
            int value = payload.value();

            class_310 client = context.client();
            // The server sends these after the eight leaderboard payloads and the update time, so
            // they are stored only after the screen has been opened.
            client.execute(() -> playerClassementValues.put(type, value));
        });
    }
}
