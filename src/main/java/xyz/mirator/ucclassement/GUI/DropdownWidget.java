/*
 * A selector button that shows the current option with a down arrow and, when expanded, a column
 * of 16-pixel option rows directly below it. A click on the button toggles the column, and a click
 * on a row selects that index and copies its text into the button's label. Any other click
 * collapses the column. The selection is kept as an index into options, which the screen reads on
 * every frame.
 */
package xyz.mirator.ucclassement.GUI;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class DropdownWidget extends class_339 {
    private final List<String> options;
    private boolean expanded = false;
    private int selectedOption = 0;
    /**
     * Used by the drawing code and the click test alike, so rows stay where they are clicked.
     */
    private final int optionHeight = 16; 

    public DropdownWidget(int x, int y, int width, int height, List<String> options) {
        // options must not be empty, because getFirst throws on an empty list; the label starts on
        // the first option to match selectedOption 0.
        super(x, y, width, height, class_2561.method_43470(options.getFirst()));
        this.options = options;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, 0xFF555555);
        context.method_25300(
                class_310.method_1551().field_1772,
                this.method_25369().getString() + " \u25bc",
                this.method_46426() + this.field_22758 / 2,
                this.method_46427() + (this.field_22759 - 8) / 2,
                0xFFFFFF
        );

        if (expanded) {
            for (int i = 0; i < options.size(); i++) {
                // Rows start just below the button; with y = 100 and height 20, they begin at 120,
                // 136, 152 and so on.
                int optionY = this.method_46427() + this.field_22759 + i * optionHeight;
                context.method_25294(this.method_46426(), optionY, this.method_46426() + this.field_22758, optionY + optionHeight, 0xFF333333);
                context.method_25303(
                        class_310.method_1551().field_1772,
                        options.get(i),
                        this.method_46426() + 5,
                        optionY + 4,
                        0xFFFFFF
                );
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The button itself is tested first, so a click on it only toggles and never selects.
        if (this.method_25405(mouseX, mouseY)) {
            expanded = !expanded;
            return true;
        }

        if (expanded) {
            for (int i = 0; i < options.size(); i++) {
                int optionY = this.method_46427() + this.field_22759 + i * optionHeight;
                // The bounds are inclusive, so a point on the edge between two rows selects the
                // earlier row, because the loop returns on the first match.
                if (mouseX >= this.method_46426() && mouseX <= this.method_46426() + this.field_22758 &&
                        mouseY >= optionY && mouseY <= optionY + optionHeight) {
                    selectedOption = i;
                    this.method_25355(class_2561.method_43470(options.get(i)));
                    expanded = false;
                    return true;
                }
            }
        }

        // Returns false, so the click is not reported as handled here.
        expanded = false;
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, class_2561.method_43470("Dropdown: " + this.method_25369().getString()));
    }

    /**
     * Uses the same row layout as method_48579 so that the screen can draw the column again on
     * top; any change to one layout must match the other and the click test.
     */
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        if (!expanded) return;

        for (int i = 0; i < options.size(); i++) {
            int optionY = this.method_46427() + this.field_22759 + i * optionHeight;
            context.method_25294(this.method_46426(), optionY, this.method_46426() + this.field_22758, optionY + optionHeight, 0xFF333333);
            context.method_25303(
                    class_310.method_1551().field_1772,
                    options.get(i),
                    this.method_46426() + 5,
                    optionY + 4,
                    0xFFFFFF
            );
        }
    }

    public String getSelectedOption() {
        // Always a valid index, since it is only set from the loop index or from a found indexOf
        // result.
        return options.get(selectedOption);
    }

    public boolean isExpanded() {
        return expanded;
    }
    public void setSelectedOption(String value) {
        // An unknown value leaves both the index and the label unchanged.
        int index = options.indexOf(value);
        if (index != -1) {
            selectedOption = index;
            this.method_25355(class_2561.method_43470(value));
        }
    }

}
