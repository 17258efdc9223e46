/*
 * Writes one entry of a preset color's transform lists by index. The variant, fixed at
 * construction, picks the list, and accept receives the index and the new element. Cases 0 to 21
 * cover the red, green, blue, hue, saturation, luminance and alpha lists plus tint, shade and
 * complement. Any other variant sets the saturation-modulation list.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorModSetter implements BiConsumer {

    public final int variant;
    public final CTPresetColorImpl color;

    /**
     * The color reference is held rather than copied, so each accept writes into that same
     * instance.
     */
    public PresetColorModSetter(final CTPresetColorImpl color, final int variant) {
        this.variant = variant;
        this.color = color;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                // The default sets satMod, so only values 0 to 21 reach the named setters below.
                this.color.setSatModArray((int)o, (CTPercentage)o2);
                return;
            }
            case 21: {
                // The element type differs by list: most take CTPercentage; alphaMod and hueMod
                // take CTPositivePercentage; alpha, tint and shade take CTPositiveFixedPercentage;
                // alphaOff takes CTFixedPercentage; hue takes CTPositiveFixedAngle; and comp takes
                // CTComplementTransform. A wrong type throws on the cast before the setter runs.
                this.color.setRedArray((int)o, (CTPercentage)o2);
                return;
            }
            case 20: {
                this.color.setAlphaModArray((int)o, (CTPositivePercentage)o2);
                return;
            }
            case 19: {
                this.color.setLumModArray((int)o, (CTPercentage)o2);
                return;
            }
            case 18: {
                this.color.setHueArray((int)o, (CTPositiveFixedAngle)o2);
                return;
            }
            case 17: {
                this.color.setBlueOffArray((int)o, (CTPercentage)o2);
                return;
            }
            case 16: {
                this.color.setLumOffArray((int)o, (CTPercentage)o2);
                return;
            }
            case 15: {
                this.color.setGreenOffArray((int)o, (CTPercentage)o2);
                return;
            }
            case 14: {
                this.color.setCompArray((int)o, (CTComplementTransform)o2);
                return;
            }
            case 13: {
                this.color.setSatOffArray((int)o, (CTPercentage)o2);
                return;
            }
            case 12: {
                this.color.setSatArray((int)o, (CTPercentage)o2);
                return;
            }
            case 11: {
                this.color.setBlueArray((int)o, (CTPercentage)o2);
                return;
            }
            case 10: {
                this.color.setRedOffArray((int)o, (CTPercentage)o2);
                return;
            }
            case 9: {
                this.color.setTintArray((int)o, (CTPositiveFixedPercentage)o2);
                return;
            }
            case 8: {
                this.color.setAlphaArray((int)o, (CTPositiveFixedPercentage)o2);
                return;
            }
            case 7: {
                this.color.setLumArray((int)o, (CTPercentage)o2);
                return;
            }
            case 6: {
                this.color.setShadeArray((int)o, (CTPositiveFixedPercentage)o2);
                return;
            }
            case 5: {
                this.color.setAlphaOffArray((int)o, (CTFixedPercentage)o2);
                return;
            }
            case 4: {
                this.color.setBlueModArray((int)o, (CTPercentage)o2);
                return;
            }
            case 3: {
                this.color.setGreenArray((int)o, (CTPercentage)o2);
                return;
            }
            case 2: {
                this.color.setRedModArray((int)o, (CTPercentage)o2);
                return;
            }
            case 1: {
                this.color.setHueModArray((int)o, (CTPositivePercentage)o2);
                return;
            }
            case 0: {
                // The last case has no return and simply falls off the end of the switch.
                this.color.setGreenModArray((int)o, (CTPercentage)o2);
            }
        }
    }
}
