/*
 * Applies one of 29 fixed conversions to its argument, chosen by an integer fixed at construction,
 * so one class can serve as many different Function instances. apply casts the argument to the
 * type that the chosen branch expects. It then returns the result of a static helper, an accessor,
 * a copy or a copying constructor. An argument of the wrong type fails with ClassCastException at
 * that cast.
 */
package unnamed;

import java.text.AttributedCharacterIterator;
import java.util.function.Function;

import org.apache.commons.codec.language.DaitchMokotoffSoundex;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.ColorStyle;
import org.apache.poi.xslf.util.DummyGraphics2d;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class DispatchFunction2
    implements Function
{
    /**
     * Values 0 to 28 each pick their own case; every other value, negative ones included, takes
     * the default branch.
     */
    public final int $selector;

    public DispatchFunction2(int i)
    {
        $selector = i;
    }

    // The selector picks which conversion is applied to the argument.
    @Override
    public final Object apply(Object obj)
    {
        // Each case returns at once, so no case falls through into the next.
        switch($selector)
        {
        case 0:
            return DaitchMokotoffSoundex.b((Character)obj);
        case 1:
            return ((Pair)obj).getValue();
        case 2:
            // Unlike case 1, the key is cast to String, so a pair whose key is not a String fails
            // here with ClassCastException.
            return (String)((Pair)obj).getKey();
        case 3:
            return DomImpl.attributes_getLength((DomImpl.Dom)obj);
        case 4:
            return DomImpl.document_getDocumentElement((DomImpl.Dom)obj);
        case 5:
            return DomImpl.impl_saajCallback_ensureSoapTextNode((DomImpl.Dom)obj);
        case 6:
            return DomImpl.node_getParentNode((DomImpl.Dom)obj);
        case 7:
            return DomImpl.document_createDocumentFragment((DomImpl.Dom)obj);
        case 8:
            return DomImpl.node_getOwnerDocument((DomImpl.Dom)obj);
        case 9:
            return DomImpl.node_getPreviousSibling((DomImpl.Dom)obj);
        case 10:
            return DomImpl.node_getFirstChild((DomImpl.Dom)obj);
        case 11:
            return DomImpl.getXmlStreamReader((DomImpl.Dom)obj);
        case 12:
            return DomImpl.document_getDoctype((DomImpl.Dom)obj);
        case 13:
            return DomImpl.node_hasAttributes((DomImpl.Dom)obj);
        case 14:
            return DomImpl.impl_saajCallback_getSaajData((DomImpl.Dom)obj);
        case 15:
            return DomImpl.node_getNextSibling((DomImpl.Dom)obj);
        case 16:
            return DomImpl.childNodes_getLength((DomImpl.Dom)obj);
        case 17:
            return DomImpl.getXmlCursor((DomImpl.Dom)obj);
        case 18:
            return DomImpl.attr_getOwnerElement((DomImpl.Dom)obj);
        case 19:
            return DomImpl.node_getLastChild((DomImpl.Dom)obj);
        case 20:
            return DomImpl.getXmlObject((DomImpl.Dom)obj);
        case 21:
            return DomImpl.node_getNodeValue((DomImpl.Dom)obj);
        case 22:
            return DrawPaint.b((ColorStyle)obj);
        case 23:
            return DrawPaint.applyColorTransform((ColorStyle)obj);
        case 24:
            return DummyGraphics2d.b((AttributedCharacterIterator.Attribute)obj);
        case 25:
            return ((Entry)obj).getName();
        case 26:
            // Returns the constant's declared name, whatever enum type the argument belongs to.
            return ((Enum)obj).name();
        case 27:
            // Returns the record's copy rather than the argument itself.
            return ((EscherRecord)obj).copy();
        case 28:
            // Builds a new cluster from the given one through its copying constructor, so the
            // caller gets a separate object.
            return new EscherDggRecord.FileIdCluster((EscherDggRecord.FileIdCluster)obj);
        default:
            // Reached for any selector outside 0 to 28, so an unexpected selector value expects an
            // EscherPropertyTypes argument.
            return ((EscherPropertyTypes)obj).getPropertyId();
        }
    }
}
