/*
 * Pairs one paragraph run-properties object with a selector, so that a Function taking an index
 * can read or add one kind of child element at that position. apply unboxes the argument as an
 * Integer index, then runs the array getter or insertNew method the selector names. Getter cases
 * return the element already stored at that index. Insert cases create a new element there and
 * return it. Selectors outside 0 to 28 insert a NoProof element.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class RunPropertiesFunction
    implements Function
{
    /**
     * Fixed per instance; the cases do not pair getters and inserters in a regular order, so check
     * the switch before picking a value.
     */
    public final int $selector;
    /**
     * Every call to apply reads or changes this same object, so insert cases mutate it.
     */
    public final CTParaRPrImpl runProperties;

    public RunPropertiesFunction(CTParaRPrImpl ctpararprimpl, int i)
    {
        $selector = i;
        runProperties = ctpararprimpl;
    }

    // The selector picks which array accessor or inserter runs on the given index.
    @Override
    public final Object apply(Object obj)
    {
        int selector = $selector;
        CTParaRPrImpl properties = runProperties;
        // A null argument throws NullPointerException during unboxing, and a non-Integer argument
        // throws ClassCastException, before any case runs.
        int index = (Integer)obj;
        switch(selector)
        {
        case 0:
            return properties.getSzArray(index);
        case 1:
            return properties.getDstrikeArray(index);
        case 2:
            return properties.insertNewDstrike(index);
        case 3:
            return properties.getShadowArray(index);
        case 4:
            return properties.insertNewShadow(index);
        case 5:
            return properties.getICsArray(index);
        case 6:
            // Cases 5 and 14 together cover the ICs element, reading it and inserting it.
            return properties.getCapsArray(index);
        case 7:
            return properties.insertNewCaps(index);
        case 8:
            return properties.getSmallCapsArray(index);
        case 9:
            return properties.insertNewSmallCaps(index);
        case 10:
            return properties.getPositionArray(index);
        case 11:
            return properties.insertNewPosition(index);
        case 12:
            return properties.getIArray(index);
        case 13:
            return properties.insertNewI(index);
        case 14:
            return properties.insertNewICs(index);
        case 15:
            return properties.getOutlineArray(index);
        case 16:
            return properties.insertNewOutline(index);
        case 17:
            return properties.getRtlArray(index);
        case 18:
            return properties.insertNewRtl(index);
        case 19:
            return properties.getSzCsArray(index);
        case 20:
            return properties.insertNewSzCs(index);
        case 21:
            return properties.getWebHiddenArray(index);
        case 22:
            return properties.insertNewWebHidden(index);
        case 23:
            return properties.getOMathArray(index);
        case 24:
            return properties.insertNewOMath(index);
        case 25:
            return properties.getCsArray(index);
        case 26:
            return properties.insertNewCs(index);
        case 27:
            // Effect and NoProof have getters here with no matching inserter in their neighbouring
            // cases; NoProof insertion is only reachable through the default branch.
            return properties.getEffectArray(index);
        case 28:
            return properties.getNoProofArray(index);
        default:
            // Any selector not listed above lands here.
            return properties.insertNewNoProof(index);
        }
    }
}
