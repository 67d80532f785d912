/*
 * Draws players' head images, downloading each one from minotar.net the first time its name is
 * drawn and registering it as a texture for later frames. READY maps lowercased names to
 * registered texture ids, and LOADING holds names that have a download in progress; both are
 * concurrent because HTTP callbacks change them. Until a texture is ready, that head is simply not
 * drawn. A failed download or decode only clears LOADING, so a later call retries.
 */
package xyz.mirator.ucclassement.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class PlayerHeadsUtil {

    /** Cache pseudo.lower() -> identifiant de texture prête. */
    private static final Map<String, class_2960> READY = new ConcurrentHashMap<>();
    /** Pseudos en cours de chargement (évite de spammer le téléchargement). */
    private static final Set<String> LOADING = ConcurrentHashMap.newKeySet();

    private static final int TEX_SIZE = 110;

    /** Client HTTP minimal avec timeouts. */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(3))
            .build();

    /**
     * Affiche la tête du joueur si prête, sinon lance son téléchargement
     * asynchrone et l'enregistre comme texture une fois reçue.
     */
    public static void renderPlayerHead(class_332 ctx, String playerName, int x, int y, int size) {
        final class_310 mc = class_310.method_1551();
        // The cache key is lowercased, so "Steve" and "steve" share one texture, but the download
        // still uses the name as given.
        final String key = playerName.toLowerCase(Locale.ROOT);

        class_2960 tex = READY.get(key);
        // A cached id is used only if the texture lookup still finds it; otherwise the name is
        // loaded again under a new id that replaces the READY entry.
        if (tex != null && mc.method_1531().method_4619(tex) != null) {
            drawHead(ctx, tex, x, y, size);
            return;
        }

        // add returns false while a load is pending, so repeated frames start only one download
        // per name.
        if (LOADING.add(key)) {
            fetchHeadPng(playerName)
                    .thenAccept(bytes -> {
                        if (bytes == null) { LOADING.remove(key); return; }

                        // Each load gets a random id, so a reloaded texture never reuses an
                        // earlier id.
                        class_2960 id = class_2960.method_60655("uc-classement", "head_" + UUID.randomUUID());

                        // Decoding and registration run through mc.execute, and READY is filled
                        // only after registration, so a render never sees an id that is not
                        // registered.
                        mc.execute(() -> {
                            try (ByteArrayInputStream in = new ByteArrayInputStream(bytes)) {
                                class_1011 img = class_1011.method_4309(in);
                                mc.method_1531().method_4616(id, new class_1043(img));
                                READY.put(key, id);
                            } catch (IOException ignored) {
                            } finally {
                                // Runs after both success and an IOException, so a failed decode
                                // can be retried.
                                LOADING.remove(key);
                            }
                        });
                    })
                    .exceptionally(ex -> { LOADING.remove(key); return null; });
        }
    }

    /** Télécharge le PNG 110px de la tête (minotar) de manière asynchrone. */
    private static CompletableFuture<byte[]> fetchHeadPng(String name) {
        // Encoded for the URL path; a space, for example, becomes "+".
        String encodedName = URLEncoder.encode(name, StandardCharsets.UTF_8);
        return fetchUrl("https://minotar.net/cube/" + encodedName + "/" + TEX_SIZE);
    }



    /** GET bytes sur URL (null si erreur / non-2xx). */
    private static CompletableFuture<byte[]> fetchUrl(String url) {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(4))
                .header("User-Agent", "UCClassement/1.0 (+fabric)")
                .GET()
                .build();
        return HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofByteArray())
                .thenApply(resp -> (resp.statusCode() / 100 == 2) ? resp.body() : null)
                .exceptionally(ex -> null);
    }

    /**
     * Scales the full 110×110 texture into a size×size square, for example 13 pixels for the
     * leaderboard rows.
     */
    private static void drawHead(class_332 ctx, class_2960 tex, int x, int y, int size) {
        // U,V = (0,0) ; w,h = (110,110) ; textureW,H = (110,110) => pas d'upscale
        ctx.method_25293(tex, x, y, size, size, 0, 0, TEX_SIZE, TEX_SIZE, TEX_SIZE, TEX_SIZE);
    }
}
