/*
 * Draws a leaderboard window centred on the screen, holding a type selector, up to eight ranked
 * rows for the chosen type, a scroll track, a centred title and, when one exists, the local
 * player's own value for that type. Initialisation places the 390×230 window and creates the
 * selector with the last choice. Each frame reads the selector and fetches rows from
 * ClassementManagerClient only when the choice has changed. It then draws rows from that cached
 * list, starting at scrollOffset, which the vertical-amount handler moves between frames.
 * lastSelectedClassement is static, so the choice is kept when the screen is closed and opened
 * again.
 */
package xyz.mirator.ucclassement.GUI;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import xyz.mirator.ucclassement.Classement.ClassementManagerClient;
import xyz.mirator.ucclassement.MainClient;
import xyz.mirator.ucclassement.Utils.PlayerHeadsUtil;

@Environment(EnvType.CLIENT)
public class ClassementScreen extends class_437 {

    private static final class_2960 GOLD_MEDAL = class_2960.method_60655("uc-classement", "emoji/premier.png");
    private static final class_2960 SILVER_MEDAL = class_2960.method_60655("uc-classement", "emoji/second.png");
    private static final class_2960 BRONZE_MEDAL = class_2960.method_60655("uc-classement", "emoji/troisieme.png");
    private static final class_2960 BACKGROUND = class_2960.method_60655("uc-classement", "background.png");
    private static final class_2960 PLAYER_BACKGROUND = class_2960.method_60655("uc-classement", "player_background.png");

    private static final int UI_WIDTH = 390;
    private static final int UI_HEIGHT = 230;
    /**
     * Set during initialisation so the window is centred; for example, a width of 854 gives uiLeft
     * = (854 - 390) / 2 = 232.
     */
    private int uiLeft;
    private int uiTop;


    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_HEIGHT = 20;
    private static final int LIST_OFFSET_Y = 50;

    /**
     * Index of the first visible entry, kept as a float so that fractional scroll amounts add up
     * across events.
     */
    private float scrollOffset = 0;
    /**
     * The starting 20 is replaced on every frame by the computed value, which is 8.
     */
    private int maxVisibleRows = 20;
    private DropdownWidget dropdown;
    private String currentClassementType = null;
    /**
     * Stays empty until the first frame loads the selected type.
     */
    private List<ClassementManagerClient.ClassementEntry> cachedClassementData = Collections.emptyList();

    /**
     * Static, so every instance shares it; if the name is not among the types, setSelectedOption
     * leaves the selector on its first option.
     */
    private static String lastSelectedClassement = "Pok\u00e9mon Tu\u00e9";

    public ClassementScreen() {
        super(class_2561.method_43470("Classements du serveur"));
    }

    @Override
    protected void method_25426() {
        uiLeft = (this.field_22789 - UI_WIDTH) / 2;
        uiTop = (this.field_22790 - UI_HEIGHT) / 2;
        dropdown = new DropdownWidget(uiLeft + 30, uiTop + 25, BUTTON_WIDTH, BUTTON_HEIGHT, ClassementManagerClient.getClassementTypes());
        dropdown.setSelectedOption(lastSelectedClassement); // Définir la dernière sélection avant ajout
        this.method_37063(dropdown);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(uiLeft + 10, uiTop + 10, uiLeft + UI_WIDTH - 10, uiTop + UI_HEIGHT - 10, 0xFFFFFFFF);

        if (dropdown != null) {
            String selected = dropdown.getSelectedOption();
            // Saved each frame so that the next instance of the screen opens on the same type.
            lastSelectedClassement = selected;

            // Data is fetched only when the selection changes, and the list then starts at its top;
            // every other frame reuses the cache. currentClassementType starts as null, so the
            // first frame always loads.
            if (!selected.equals(currentClassementType)) {
                currentClassementType = selected;
                cachedClassementData = ClassementManagerClient.getClassementData(selected);
                // A new type starts at its first entry, so an offset from a longer list cannot
                // point past the end of a shorter one.
                scrollOffset = 0;
            }



            // 230 - 20 - 25 - 20 = 165 pixels, and 165 / 20 gives 8 rows.
            int availableHeight = UI_HEIGHT - 20 - 25 - 20;
            maxVisibleRows = availableHeight / ROW_HEIGHT;

            // The cast truncates, so an offset of 2.5 starts the list at entry 2.
            int startIndex = (int) scrollOffset;
            // Bounded by the list size, so the last page may show fewer than 8 rows and an empty
            // list shows none.
            int endIndex = Math.min(startIndex + maxVisibleRows, cachedClassementData.size());

            int xPosition = uiLeft + 46;
            int xPseudo = uiLeft + 135;
            int xValeur = uiLeft + 255;
            int startY = uiTop + LIST_OFFSET_Y;
            int textYOffset = 6;

            for (int i = startIndex; i < endIndex; i++) {
                int row = i - startIndex;
                int y = startY + row * ROW_HEIGHT;
                ClassementManagerClient.ClassementEntry entry = cachedClassementData.get(i);

                // The stripe colour comes from the entry's own index rather than its row on
                // screen, so each entry keeps its colour while the list scrolls.
                int bgColor = (i % 2 == 0) ? 0xFFFFFFFF : 0xFFE0E0E0;
                context.method_25294(uiLeft + 5, y - 1, uiLeft + UI_WIDTH - 5, y + ROW_HEIGHT - 1, bgColor);

                // Positions 1 to 3 get a medal icon and a coloured text; every other position gets
                // no icon and white text.
                class_2960 medal = null;
                if (entry.position == 1) medal = GOLD_MEDAL;
                else if (entry.position == 2) medal = SILVER_MEDAL;
                else if (entry.position == 3) medal = BRONZE_MEDAL;

                int color = switch (entry.position) {
                    case 1 -> 0xFFFFD700;
                    case 2 -> 0xFFB0B0B0;
                    case 3 -> 0xFFCD7F32;
                    default -> 0xFFFFFFFF;
                };

                if (medal != null) {
                    int iconSize = 10;
                    // The 10-pixel icon ends 4 pixels left of the number column, at xPosition -
                    // 14.
                    int iconX = xPosition - iconSize - 4;
                    int iconY = y + 4;
                    context.method_25290(medal, iconX, iconY, 0, 0, iconSize, iconSize, iconSize, iconSize);
                }

                context.method_25303(this.field_22793, entry.position + ".", xPosition, y + textYOffset, color);
                // " (Vous)" is added when the entry's name equals the local player's name.
                context.method_25303(this.field_22793, entry.pseudo.equals(this.field_22787.method_1548().method_1676()) ? entry.pseudo + " (Vous)" : entry.pseudo, xPseudo, y + textYOffset, color);
                context.method_25303(this.field_22793, String.valueOf(entry.valeur), xValeur, y + textYOffset, color);

                int headSize = 13;
                // The 13-pixel head ends 4 pixels left of the name column.
                int headX = xPseudo - headSize - 4;
                PlayerHeadsUtil.renderPlayerHead(context, entry.pseudo, headX, y + 3, headSize);
                if(MainClient.lastClassementUpdateClient != null){
                    context.method_51448().method_22903();
                    context.method_51448().method_46416(uiLeft + 259, (uiTop + UI_HEIGHT) - 19, 100.0f);
                    context.method_51448().method_22905(0.61f, 0.61f, 1.0f);
                    context.method_25303(this.field_22793, MainClient.lastClassementUpdateClient, 0, 0, 0xFFFFFF);
                    context.method_51448().method_22909();
                }
            }
        }


        int totalRows = 50;

        if (totalRows > maxVisibleRows) {
            int scrollbarX = uiLeft + UI_WIDTH - 24;
            int scrollbarY = uiTop + LIST_OFFSET_Y - 1;
            int scrollbarHeight = 160;

            // With 8 visible rows: thumbHeight = max(10, 160 * 8 / 50) = 25 and maxScroll = 42, so
            // an offset of 21 puts the thumb 0.5 * (160 - 25) = 67 pixels down the track.
            int thumbHeight = Math.max(10, (scrollbarHeight * maxVisibleRows) / totalRows);
            int maxScroll = totalRows - maxVisibleRows;

            float scrollPercent = scrollOffset / maxScroll;
            int thumbY = (int)(scrollbarY + scrollPercent * (scrollbarHeight - thumbHeight));

            // Fond de la barre
            context.method_25294(scrollbarX, scrollbarY, scrollbarX + 4, scrollbarY + scrollbarHeight, 0xFFAAAAAA);

            // Curseur
            context.method_25294(scrollbarX, thumbY, scrollbarX + 5, thumbY + thumbHeight, 0xFF555555);
        }



        // Dessiner le fond après les données
        context.method_25290(BACKGROUND, uiLeft, uiTop, 0, 0, UI_WIDTH, UI_HEIGHT, UI_WIDTH, UI_HEIGHT);

        context.method_51448().method_22903();
        // The title is moved to the window's horizontal centre and scaled to 0.7. The text is then
        // drawn at -width / 2, so its centre falls on that point; the unscaled width matches
        // because the scale applies to the text as well.
        context.method_51448().method_46416(uiLeft + (UI_WIDTH / 2.0f), uiTop + 12, 100.0f);
        context.method_51448().method_22905(0.7f, 0.7f, 1.0f);
        float textWidth = this.field_22793.method_27525(this.field_22785);
        context.method_27535(this.field_22793, this.field_22785, (int)(-textWidth / 2.0f), 0, 0xFFFFFF);
        context.method_51448().method_22909();


        // Looked up by the selected type name; with no value for that type, no player badge is
        // drawn.
        Integer playerValue = MainClient.playerClassementValues.get(dropdown.getSelectedOption());
        if (playerValue != null) {
            String text = this.field_22787.method_1548().method_1676() + " - " + playerValue;

            context.method_51448().method_22903();
            context.method_51448().method_46416(0.0f, 0.0f, 100.0f);
            context.method_51448().method_22905(0.75f, 0.75f, 1.0f);

            // The positions are divided by 0.75 because the scale is already applied, so on screen
            // the text ends at uiLeft + 285 and its top is at uiTop + 32.
            float x = (uiLeft + UI_WIDTH - 105) / 0.75f;
            float y = (uiTop + 32) / 0.75f;

            int textWidthPlayer = this.field_22793.method_1727(text);
            int textX = (int)(x - textWidthPlayer);
            int textY = (int)y;

            int headSize = 11;
            int padding = 4;
            // The background starts at bgX = textX - 19 and is 23 + text width wide, so it runs
            // from 4 pixels left of the head to 4 pixels right of the text.
            int bgWidth = headSize + padding + textWidthPlayer + 8;
            int bgHeight = 16;
            int bgX = textX - headSize - padding - 4;
            int bgY = textY - 4;

            context.method_25290(PLAYER_BACKGROUND, bgX, bgY, 0, 0, bgWidth, bgHeight, bgWidth, bgHeight);

            int headX = textX - headSize - padding;
            int headY = textY - 2;
            PlayerHeadsUtil.renderPlayerHead(context, this.field_22787.method_1548().method_1676(), headX, headY, headSize);

            context.method_25303(this.field_22793, text, textX, textY, 0xFFFFFF);
            context.method_51448().method_22909();
        }



        // Dessiner les overlays du dropdown au-dessus de tout
        if (dropdown != null && dropdown.isExpanded()) {
            // Drawn after the background texture, so the open option list is not hidden under it.
            context.method_51448().method_22903();
            context.method_51448().method_46416(0.0f, 0.0f, 100.0f);  // Forcer au-dessus de l'image de fond
            dropdown.renderOverlay(context, mouseX, mouseY, delta);
            context.method_51448().method_22909();
        }



        super.method_25394(context, mouseX, mouseY, delta);
    }






    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The limit is the entry count minus the visible rows, never below zero; for example, 30
        // entries give 22, and fewer than 8 give 0.
        int maxScroll = Math.max(0, ClassementManagerClient.getClassementData(dropdown.getSelectedOption()).size() - maxVisibleRows);
        // A positive vertical amount lowers the offset and moves the list towards its top.
        scrollOffset -= (float) verticalAmount;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        // Always returns true, whether or not the offset changed.
        return true;
    }
}
